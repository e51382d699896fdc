/*
 * Keeps the current tab in orderType and sends all loading through reload and onLoadMore. The
 * "service" tab asks GoodsReturnRequest for return requests; every other tab asks OrderListModel
 * for orders, filtered by status() and extensionCode(). Both requests report to onParserResult,
 * which tells the replies apart by url, sets paging, builds each adapter on its first reply and
 * shows one list or the shared empty view. OrderActions turns taps on an order's views into
 * dialogs, requests or screens, and every screen started for result causes a quiet reload when it
 * returns.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import app.listener.ItemActionListener;

import com.telnotix.component.network.OrderListModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.OrderCancelDialog;
import com.telnotix.component.view.TelnoTixActionSheetDialog;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.TelnoTixXListView.XListViewListener;
import com.telnotix.hamster.model.TelnoTix_GOODORDER;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.module.goodsReturn.GoodsReturnRequest;
import com.telnotix.hamster.module.goodsReturn.adapter.ReturnListAdapter;

/**
 * The user's orders by status, as tabs: all, to pay, to ship, shipped, and the return requests
 * ("service"). The "order_type" extra picks the first tab, "isGroup" shows only group-buy orders
 * until a tab is tapped. Each order's buttons pay, cancel, confirm receipt, show the logistics,
 * review the goods or open the order; the top bar opens the searchable list of the tab's orders and
 * the customer-service order picker.
 */
public class TelnoTixOrderListActivity extends BaseActivity implements OnClickListener, XListViewListener, ResponseListener,
		ItemActionListener {

	/**
	 * The four arrays are parallel: index i of TYPES, TABS, INDICATORS and TEXTS is the same tab,
	 * so they must keep the same order and length.
	 */
	private static final String[] TYPES = {"all", "await_pay", "await_ship", "shipped", "service"};
	private static final int[] TABS = {R.id.order_all_tab, R.id.order_awaitpay_tab, R.id.order_awaitship_tab, R.id.order_shipped_tab, R.id.order_service_tab};
	private static final int[] INDICATORS = {R.id.all_indicator, R.id.pay_indicator, R.id.ship_indicator, R.id.shipped_indicator, R.id.service_indicator};
	private static final int[] TEXTS = {R.id.all_text, R.id.awaitpay_text, R.id.awaitship_text, R.id.shipped_text, R.id.service_text};

	private String orderType;
	private boolean isGroup;

	private TelnoTixXListView orderListView;
	private TelnoTixErrorView errorView;
	/**
	 * Built on the first successful order-list reply; later replies only notify its adapter.
	 */
	private OrderActions orderActions;
	private OrderListModel orderListModel;
	private TelnoTixXListView serviceListView;
	/**
	 * Built on the first successful return-list reply, in the same way as orderActions.
	 */
	private ReturnListAdapter returnAdapter;
	private GoodsReturnRequest returnRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consultchooseorderlist);
		((TextView) findViewById(R.id.top_view_text)).setText(R.string.my_order);
		findViewById(R.id.top_view_back).setOnClickListener(this);
		for (int tab : TABS) {
			findViewById(tab).setOnClickListener(this);
		}
		for (int id : new int[]{R.id.order_search, R.id.order_consult}) {
			findViewById(id).setVisibility(View.VISIBLE);
			findViewById(id).setOnClickListener(this);
		}
		errorView = (TelnoTixErrorView) findViewById(R.id.ecjiaerrorview);
		orderListView = (TelnoTixXListView) findViewById(R.id.fg_ordergoods_list);
		orderListView.setPullLoadEnable(true);
		orderListView.setRefreshTime();
		orderListView.setXListViewListener(this, 0);

		serviceListView = (TelnoTixXListView) findViewById(R.id.fg_service_list);
		serviceListView.setPullLoadEnable(true);
		serviceListView.setRefreshTime();
		// Both lists report to this activity with the same id 0, so onRefresh and onLoadMore go by
		// orderType, not by which list fired.
		serviceListView.setXListViewListener(this, 0);

		orderListModel = new OrderListModel(this);
		orderListModel.addResponseListener(this);
		returnRequest = new GoodsReturnRequest(this);
		returnRequest.addResponseListener(this);

		orderType = getIntent().getStringExtra("order_type");
		// A missing or empty extra opens "all". A value that matches no entry in TYPES highlights
		// no tab, and its orders are still asked for with that value as the status.
		if (TextUtils.isEmpty(orderType)) {
			orderType = "all";
		}
		isGroup = getIntent().getBooleanExtra("isGroup", false);
		selectTab(orderType);
	}

	/** Highlights the tab of the type and loads its first page. */
	private void selectTab(String type) {
		orderType = type;
		for (int i = 0; i < TYPES.length; i++) {
			boolean selected = TYPES[i].equals(type);
			findViewById(INDICATORS[i]).setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
			((TextView) findViewById(TEXTS[i])).setTextColor(getResources().getColor(selected ? R.color.main_text_color : R.color.store_grey));
		}
		// The first page of a tab loads with the loading dialog; refreshes and returns from other
		// screens use reload(false).
		reload(true);
	}

	private String status() {
		// "all" means no status filter and is sent as an empty string; "await_pay", for example,
		// is sent unchanged.
		return orderType.equals("all") ? "" : orderType;
	}

	private String extensionCode() {
		// The extension code "team_buy" limits the list to group-buy orders; an empty code asks
		// for every kind.
		return isGroup ? "team_buy" : "";
	}

	private void reload(boolean showDialog) {
		if (orderType.equals("service")) {
			// The return list gets no status, only the group-buy code.
			returnRequest.getReturnList("", extensionCode());
		} else {
			orderListModel.getOrderList(status(), "", showDialog, extensionCode());
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.top_view_back) {
			finish();
		} else if (id == R.id.order_search) {
			// The search screen gets the tab's filter under "flag": empty for "all", the type
			// otherwise, including "service".
			startActivity(new Intent(this, TelnoTixOrderListAllActivity.class).putExtra("flag", status()));
		} else if (id == R.id.order_consult) {
			Intent intent = new Intent(this, TelnoTixConsultChooseOrderListActivity.class);
			intent.putExtra("order_type", orderType);
			intent.putExtra("isGroup", isGroup);
			startActivity(intent);
		} else {
			for (int i = 0; i < TABS.length; i++) {
				if (TABS[i] == id) {
					// A tab shows all the orders of its status, group buys or not.
					isGroup = false;
					selectTab(TYPES[i]);
				}
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		// A pull-down reloads the current tab without the loading dialog.
		reload(false);
	}

	@Override
	public void onLoadMore(int id) {
		// Paging starts enabled on both lists; after that, each successful reply sets it from the
		// request's pagination.
		if (orderType.equals("service")) {
			returnRequest.getReturnListMore("", extensionCode());
		} else {
			orderListModel.getOrderListMore(status(), "", extensionCode());
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Whatever the order screens changed (paid, cancelled, received, reviewed) shows on return.
		reload(false);
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// Both lists stop their spinners on every reply, whichever list asked and whatever the
		// outcome.
		for (TelnoTixXListView list : new TelnoTixXListView[]{orderListView, serviceListView}) {
			list.stopRefresh();
			list.stopLoadMore();
		}
		// A failed return-list reply changes nothing but the spinners.
		if (url.equals("order/return/list") && status.getSucceed() == 1) {
			serviceListView.setRefreshTime();
			serviceListView.setPullLoadEnable(returnRequest.isCanLoadMore(returnRequest.paginated));
			if (returnAdapter == null) {
				returnAdapter = new ReturnListAdapter(this, returnRequest.returnList);
				returnAdapter.setActionListener(this);
				serviceListView.setAdapter(returnAdapter);
			} else {
				returnAdapter.notifyDataSetChanged();
			}
			showList(serviceListView, returnRequest.returnList.isEmpty());
		} else if (url.equals("order/list")) {
			if (status.getSucceed() == 1) {
				orderListView.setRefreshTime();
				// A failed order-list reply likewise leaves the list and its paging as they were.
				orderListView.setPullLoadEnable(orderListModel.isCanLoadMore(orderListModel.paginated));
				showOrders();
			}
		} else if (url.equals("order/cancel") || url.equals("order/affirmReceived")) {
			MessageToast toast;
			if (status.getSucceed() == 1) {
				toast = new MessageToast(this, url.equals("order/cancel") ? R.string.toast_cancel_order_success : R.string.toast_affirm_received_success);
				// After a successful cancel or receipt, the current tab reloads so the changed
				// order shows its new status or leaves the tab.
				reload(false);
			} else {
				toast = new MessageToast(this, status.getError_desc());
			}
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	private void showOrders() {
		if (orderActions == null) {
			orderActions = new OrderActions();
			orderListView.setAdapter(orderActions.adapter);
		} else {
			orderActions.adapter.notifyDataSetChanged();
		}
		showList(orderListView, orderListModel.orderList.isEmpty());
	}

	/** Shows the list, or the empty view when it has no rows; the other list hides. */
	private void showList(TelnoTixXListView list, boolean empty) {
		errorView.setVisibility(empty ? View.VISIBLE : View.GONE);
		// Only the list passed in can show, and only when it has rows; an empty order list, for
		// example, hides both lists and shows the error view.
		orderListView.setVisibility(!empty && list == orderListView ? View.VISIBLE : View.GONE);
		serviceListView.setVisibility(!empty && list == serviceListView ? View.VISIBLE : View.GONE);
	}

	/** A return's row asks to confirm the receipt of its order (data: the order id). */
	@Override
	public void onAction(int position, int actionType, Object data) {
		// data is cast to String, so the return adapter must pass the order id as a String.
		final String orderId = (String) data;
		final ConfirmDialog dialog = new ConfirmDialog(this, "", getString(R.string.want_to_affirm_received));
		dialog.okButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// returnRequest was given this activity as its listener in onCreate, so its reply
				// also arrives in onParserResult.
				returnRequest.affirmReceived(orderId);
			}
		});
		dialog.cancelButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/** What a tap on an order's views does. */
	private class OrderActions implements app.order.adapter.OrderGoodsAdapter.OnOrderItemClickListener {
		/**
		 * Built on orderListModel.orderList itself, so later pages and reloads show after
		 * notifyDataSetChanged.
		 */
		final app.order.adapter.OrderGoodsAdapter adapter = new app.order.adapter.OrderGoodsAdapter(TelnoTixOrderListActivity.this, orderListModel.orderList);

		OrderActions() {
			adapter.setListener(this);
		}

		@Override
		public void onItemClick(View v, int position) {
			final TelnoTix_GOODORDER order = adapter.getItem(position);
			// The status code decides what the action and primary buttons do; the other views act
			// the same for every status.
			String code = order.getOrder_status_code();
			int id = v.getId();
			// On an unpaid order the action button cancels, after a confirmation dialog; on any
			// other order it opens the logistics.
			if (id == R.id.action_button && code.equals("await_pay")) {
				final OrderCancelDialog dialog = new OrderCancelDialog(TelnoTixOrderListActivity.this);
				dialog.confirmButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
						orderListModel.cancelOrder(order.getOrder_id());
					}
				});
				dialog.cancelButton.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						dialog.dismiss();
					}
				});
				dialog.show();
			} else if (id == R.id.action_button) {
				// An alad order type of "1" opens the cross-border logistics detail. Any other
				// value, null included, opens the order's own logistics screen.
				Intent intent = new Intent(TelnoTixOrderListActivity.this, "1".equals(order.getAlad_order_type())
						? TelnoTix_HouNiaoWuliuDetailActivity.class : TelnoTixLogisticsActivity.class);
				intent.putExtra("order_id", order.getOrder_id());
				startActivity(intent);
			} else if (id == R.id.primary_button && code.equals("await_pay")) {
				Intent intent = new Intent(TelnoTixOrderListActivity.this, TelnoTixChoosePayActivity.class);
				intent.putExtra("pay_type", "order_id");
				intent.putExtra("order_id", order.getOrder_id());
				intent.putExtra("pay_code", order.getOrder_info().getPay_code());
				intent.putExtra("pay_is_create", false);
				// The body joins fixed texts with the first goods' name and the number of goods
				// lines; an order with 3 lines, for example, puts 3 between the fixed texts.
				intent.putExtra("pay_body", getString(R.string.buy) + order.getGoods_list().get(0).getName() + getString(R.string.paybody2)
						+ order.getGoods_list().size() + getString(R.string.bu));
				intent.putExtra("pay_amount", order.getFormated_total_fee());
				// The request codes 1001, 2 and 1 are never compared: onActivityResult reloads on
				// every return, whatever the code or result.
				startActivityForResult(intent, 1001);
			} else if (id == R.id.primary_button && code.equals("shipped")) {
				final TelnoTixActionSheetDialog sheet = new TelnoTixActionSheetDialog(TelnoTixOrderListActivity.this);
				sheet.builder();
				sheet.setTitle(getString(R.string.want_to_affirm_received));
				sheet.addSheetItem(getString(R.string.confim_goods), TelnoTixActionSheetDialog.SheetItemColor.Red,
						new TelnoTixActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								sheet.dismiss();
								// Receipt is confirmed only when the user picks the red item; the
								// reply then reloads the tab through onParserResult.
								orderListModel.affirmReceived(order.getOrder_id());
							}
						});
				sheet.show();
			} else if (id == R.id.comment_button) {
				Intent intent = new Intent(TelnoTixOrderListActivity.this, TelnoTixOrderDetailCommentListActivity.class);
				intent.putExtra("order_id", order.getOrder_id());
				startActivityForResult(intent, 2);
			} else {
				// The goods and "view order" open the order; a group buy's team opens the group buy.
				Intent intent = new Intent(TelnoTixOrderListActivity.this, id == R.id.tv_wait_team
						? TelnoTixGroupBuyOrderdetailActivity.class : TelnoTixOrderdetailActivity.class);
				intent.putExtra("order_id", order.getOrder_id());
				startActivityForResult(intent, 1);
			}
		}
	}
}
