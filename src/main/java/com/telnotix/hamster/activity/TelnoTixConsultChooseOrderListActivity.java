/*
 * Lists the user's orders under tabs for all, awaiting payment, awaiting shipment, shipped and
 * after-sales, and opens a Unicorn customer-service chat that carries the tapped order's details.
 * onCreate binds the views, reads the starting tab and group flag from the Intent, then builds the
 * request models and starts the first fetch. Every model reports back through onParserResult,
 * which stops both list spinners and then, by command string, rebinds adapters, toggles paging and
 * shows toasts. The fields orderType and isGroup are shared by the tab, refresh, load-more and
 * result handlers to choose the list and whether to pass the team_buy filter.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.OrderListModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.TelnoTixXListView.XListViewListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.TelnoTix_GOODORDER;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.module.goodsReturn.GoodsReturnRequest;
import com.telnotix.hamster.module.goodsReturn.adapter.ReturnListAdapter;
import com.telnotix.util.DebugLog;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.ShareHelper;
import com.telnotix.util.event.EventMessage2;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import app.listener.ItemActionListener;
import app.order.adapter.OrderGoodsAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * Two list views share one screen: orderListView is fed by OrderListModel and serviceListView by
 * GoodsReturnRequest, and only one is visible at a time. The activity is the response listener for
 * all its request objects, the list listener for both lists, and the action listener for the
 * return adapter.
 */
public class TelnoTixConsultChooseOrderListActivity extends BaseActivity implements OnClickListener, XListViewListener,
		ResponseListener, ItemActionListener
{

	/**
	 * When true, the next updateOrderList call jumps the order list back to its first row and then
	 * clears the flag, so the jump happens once per request.
	 */
	private boolean scrollToTopPending = false;

	@Override
	public void initWindow() {
		super.initWindow();

	}

	private ImageView backButton;

	private LinearLayout tabAll;
	private LinearLayout tabAwaitPay;
	private LinearLayout tabAwaitShip;
	private LinearLayout tabShipped;
	private LinearLayout tabService;
	private TelnoTixErrorView errorView;

	private View allIndicator;
	private View payIndicator;
	private View shipIndicator;
	private View shippedIndicator;
	private View serviceIndicator;
	private TextView allText;
	private TextView awaitPayText;
	private TextView awaitShipText;
	private TextView shippedText;
	private TextView serviceText;

	private TelnoTixXListView orderListView;
	private OrderGoodsAdapter orderAdapter;
	private ArrayList<TelnoTix_ORDER_GOODS_LIST> goodsList;
	private TelnoTix_GOODORDER goodOrder;

	private TelnoTixXListView serviceListView;
	private ReturnListAdapter returnAdapter;

	/**
	 * Public and created lazily in initRequests; its url is read when a drp/share response
	 * arrives.
	 */
	public TelnoTixDarenModel darenModel;
	/**
	 * When true, order and return requests carry the team_buy filter as their last argument;
	 * otherwise they pass an empty string.
	 */
	private boolean isGroup;

	// Only evaluates the status code; no branch acts on the result.
	private void checkOrderStatus(String order_status_code) {

		if (order_status_code.equals("await_pay") || order_status_code.equals("await_ship")
				|| order_status_code.equals("shipped") || order_status_code.equals("finished")
				|| order_status_code.equals("canceled") 
				|| order_status_code.equals("all_refound")
				|| order_status_code.equals("only_refound")
				|| order_status_code.equals("returned_part")
				|| order_status_code.equals("section_shipped")
				|| order_status_code.equals("wait_team")
				|| order_status_code.equals("few_people")
				|| order_status_code.equals("full_people")){
			
		} else {

		}

	}

	/**
	 * Key of the current tab. "all" becomes an empty status in order requests, "service" routes
	 * every request to the return list, and any other value is passed to the order list as the
	 * status itself.
	 */
	private String orderType;

	/**
	 * 初始化订单状态
	 */
	void initOrderType() {
		// A missing or empty extra falls back to "all", so orderType is never null after this
		// method and the equals calls elsewhere are safe.
		orderType = getIntent().getStringExtra("order_type");
		if (TextUtils.isEmpty(orderType)) {
			orderType = "all";
		}
		DebugLog.logError("===orderType===" + orderType);

		// Read here, before initRequests runs, because initRequests uses it to choose the filter
		// for the first fetch.
		isGroup = getIntent().getBooleanExtra("isGroup", false);

		// Only shows the matching indicator and highlights its label; fetching is left to
		// initRequests. "finished" and unknown values change nothing here, so the tabs keep their
		// layout defaults while the order list is still fetched with that status.
		switch (orderType) {
		case "all":
			orderListView.setVisibility(View.VISIBLE);
			serviceListView.setVisibility(View.GONE);
			shippedIndicator.setVisibility(View.INVISIBLE);
			allIndicator.setVisibility(View.VISIBLE);
			payIndicator.setVisibility(View.INVISIBLE);
			shipIndicator.setVisibility(View.INVISIBLE);
			serviceIndicator.setVisibility(View.INVISIBLE);
			shippedText.setTextColor(getResources().getColor(R.color.store_grey));
			allText.setTextColor(getResources().getColor(R.color.main_text_color));
			awaitPayText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitShipText.setTextColor(getResources().getColor(R.color.store_grey));
			serviceText.setTextColor(getResources().getColor(R.color.store_grey));
			break;
		case "await_pay":
			orderListView.setVisibility(View.VISIBLE);
			serviceListView.setVisibility(View.GONE);
			shippedIndicator.setVisibility(View.INVISIBLE);
			allIndicator.setVisibility(View.INVISIBLE);
			payIndicator.setVisibility(View.VISIBLE);
			shipIndicator.setVisibility(View.INVISIBLE);
			serviceIndicator.setVisibility(View.INVISIBLE);
			shippedText.setTextColor(getResources().getColor(R.color.store_grey));
			allText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitPayText.setTextColor(getResources().getColor(R.color.main_text_color));
			awaitShipText.setTextColor(getResources().getColor(R.color.store_grey));
			serviceText.setTextColor(getResources().getColor(R.color.store_grey));
			break;
		case "await_ship":
			orderListView.setVisibility(View.VISIBLE);
			serviceListView.setVisibility(View.GONE);
			shippedIndicator.setVisibility(View.INVISIBLE);
			allIndicator.setVisibility(View.INVISIBLE);
			payIndicator.setVisibility(View.INVISIBLE);
			shipIndicator.setVisibility(View.VISIBLE);
			serviceIndicator.setVisibility(View.INVISIBLE);
			shippedText.setTextColor(getResources().getColor(R.color.store_grey));
			allText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitPayText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitShipText.setTextColor(getResources().getColor(R.color.main_text_color));
			serviceText.setTextColor(getResources().getColor(R.color.store_grey));
			break;
		case "shipped":
			orderListView.setVisibility(View.VISIBLE);
			serviceListView.setVisibility(View.GONE);
			shippedIndicator.setVisibility(View.VISIBLE);
			allIndicator.setVisibility(View.INVISIBLE);
			payIndicator.setVisibility(View.INVISIBLE);
			shipIndicator.setVisibility(View.INVISIBLE);
			serviceIndicator.setVisibility(View.INVISIBLE);
			shippedText.setTextColor(getResources().getColor(R.color.main_text_color));
			allText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitPayText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitShipText.setTextColor(getResources().getColor(R.color.store_grey));
			serviceText.setTextColor(getResources().getColor(R.color.store_grey));
			break;
		case "finished":
			break;
		// The after-sales tab is the only one that swaps in serviceListView and hides the order
		// list.
		case "service":
			orderListView.setVisibility(View.GONE);
			serviceListView.setVisibility(View.VISIBLE);
			shippedIndicator.setVisibility(View.INVISIBLE);
			allIndicator.setVisibility(View.INVISIBLE);
			payIndicator.setVisibility(View.INVISIBLE);
			shipIndicator.setVisibility(View.INVISIBLE);
			serviceIndicator.setVisibility(View.VISIBLE);
			shippedText.setTextColor(getResources().getColor(R.color.store_grey));
			allText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitPayText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitShipText.setTextColor(getResources().getColor(R.color.store_grey));
			serviceText.setTextColor(getResources().getColor(R.color.main_text_color));
			break;

		default:
			break;
		}

	}

	private OrderListModel orderListModel;
	private GoodsReturnRequest goodsReturnRequest;
	private CartCreateRequest cartCreateRequest;
	/**
	 * Count of cart items still to be added by the chain of cart/create requests in
	 * onParserResult; each success decrements it by one.
	 */
	private int remaining;

	/**
	 * Must run after initOrderType, because the first fetch depends on orderType and isGroup. Each
	 * model registers this activity as its listener, so every reply lands in onParserResult.
	 */
	void initRequests() {
		
		// darenModel is public and may already be set, so it is created only when missing, which
		// keeps a second listener from being registered.
		if (darenModel==null) {
			darenModel=new TelnoTixDarenModel(this);
			darenModel.addResponseListener(this);
		}

		goodsReturnRequest = new GoodsReturnRequest(this);
		goodsReturnRequest.addResponseListener(this);

		orderListModel = new OrderListModel(this);
		orderListModel.addResponseListener(this);
		// The starting tab selects the request: "all" sends an empty status, "service" asks for
		// the return list, and any other type is sent as the order status. With isGroup true and
		// orderType "await_pay" this calls getOrderList("await_pay", "", true, "team_buy").
		if (isGroup) {
			if (orderType.equals("all")) {
				orderListModel.getOrderList("", "", true, "team_buy");
			} else if (orderType.equals("service")) {
				goodsReturnRequest.getReturnList("", "team_buy");
			} else {
				orderListModel.getOrderList(orderType, "", true, "team_buy");
			}
		} else {
			if (orderType.equals("all")) {
				orderListModel.getOrderList("", "", true, "");
			} else if (orderType.equals("service")) {
				goodsReturnRequest.getReturnList("", "");
			} else {
				orderListModel.getOrderList(orderType, "", true, "");
			}
		}
		cartCreateRequest = new CartCreateRequest(this);
		cartCreateRequest.addResponseListener(this);

	}

	/**
	 * Must run before initOrderType, which writes to the indicator, text and list views looked up
	 * here.
	 */
	void initViews() {
		initWindow();
		allIndicator = (View) findViewById(R.id.all_indicator);
		payIndicator = (View) findViewById(R.id.pay_indicator);
		shipIndicator = (View) findViewById(R.id.ship_indicator);
		shippedIndicator = (View) findViewById(R.id.shipped_indicator);
		serviceIndicator = (View) findViewById(R.id.service_indicator);
		allText = (TextView) findViewById(R.id.all_text);
		awaitPayText = (TextView) findViewById(R.id.awaitpay_text);
		awaitShipText = (TextView) findViewById(R.id.awaitship_text);
		shippedText = (TextView) findViewById(R.id.shipped_text);
		serviceText = (TextView) findViewById(R.id.service_text);

		backButton = (ImageView) findViewById(R.id.top_view_back);

		tabAll = (LinearLayout) findViewById(R.id.order_all_tab);
		tabAwaitPay = (LinearLayout) findViewById(R.id.order_awaitpay_tab);
		tabAwaitShip = (LinearLayout) findViewById(R.id.order_awaitship_tab);
		tabService = (LinearLayout) findViewById(R.id.order_service_tab);
		tabShipped = (LinearLayout) findViewById(R.id.order_shipped_tab);

		// All five tabs share this activity's onClick, which switches on the view id.
		tabAll.setOnClickListener(this);
		tabAwaitPay.setOnClickListener(this);
		tabAwaitShip.setOnClickListener(this);
		tabService.setOnClickListener(this);
		tabShipped.setOnClickListener(this);

		errorView = (TelnoTixErrorView) findViewById(R.id.ecjiaerrorview);

		orderListView = (TelnoTixXListView) findViewById(R.id.fg_ordergoods_list);
		orderListView.setPullLoadEnable(true);
		orderListView.setRefreshTime();
		// Both lists register with id 0, and onRefresh and onLoadMore ignore the id, choosing the
		// list by orderType instead.
		orderListView.setXListViewListener(this, 0);

		serviceListView = (TelnoTixXListView) findViewById(R.id.fg_service_list);
		serviceListView.setPullLoadEnable(true);
		serviceListView.setRefreshTime();
		serviceListView.setXListViewListener(this, 0);

		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}

		});

	}

	/**
	 * Called after a successful order/list reply. The adapter is built once on
	 * orderListModel.orderList; later calls only notify it, so new rows appear only if the model
	 * refills that same list object.
	 */
	public void updateOrderList() {

		if (orderAdapter == null) {
			orderAdapter = new OrderGoodsAdapter(this, orderListModel.orderList);
			String order = "orderList==" + orderListModel.orderList.toArray();
			orderAdapter.setListener(new OrderGoodsAdapter.OnOrderItemClickListener() {

				@Override
				public void onItemClick(View v, int position) {
					// Every tapped row calls into the Unicorn chat, whatever its status code.
					checkOrderStatus(orderAdapter.getItem(position).getOrder_status_code());
					/**
					 * 用户信息相关
					 */
					YSFUserInfo userInfo = new YSFUserInfo();
					// The chat user id is the app user's id prefixed with "qy_", so a user with id
					// 42 is sent as "qy_42".
					userInfo.userId = "qy_" + application.getUser().getId();
					// Profile data goes to Unicorn as a JSON array of objects with "key" and
					// "value" entries, one each for real_name, mobile_phone and avatar, in that
					// order.
					JSONArray array = new JSONArray();
					Map<String, String> nameMap = new HashMap<String, String>();
					Map<String, String> mobileMap = new HashMap<String, String>();
					Map<String, String> avatarMap = new HashMap<String, String>();

					nameMap.put("key", "real_name");
					nameMap.put("value", application.getUser().getNick_name());
					mobileMap.put("key", "mobile_phone");
					mobileMap.put("value", application.getUser().getMobile_phone());
					avatarMap.put("key", "avatar");
					avatarMap.put("value", application.getUser().getAvatar_img());
					array.add(nameMap);
					array.add(mobileMap);
					array.add(avatarMap);
					userInfo.data = array.toJSONString();
					Unicorn.setUserInfo(userInfo);
					/**
					 * 咨询入口相关
					 */
					ConsultSource source = new ConsultSource("订单详情页", "订单咨询", "");
					/**
					 * 商品信息相关
					 */
					ProductDetail.Builder builder = new ProductDetail.Builder();
					// The order card shown in the chat uses the order number as title, the status
					// label as note, and the formatted total plus order time as description.
					builder.setTitle(orderAdapter.getItem(position).getOrder_sn());// 商品标题
					builder.setNote(orderAdapter.getItem(position).getLabel_order_status());// 商品简述
					builder.setDesc(
							"金额："+orderAdapter.getItem(position).getFormated_total_fee()+"  "+"时间:"+orderAdapter.getItem(position).getOrder_time());// 商品描述
					builder.setPicture("https://images.example/customer-service/logo.png");
					builder.setShow(1);// 是否显示发送按钮，1为显示，0为不显示
					builder.setAlwaysSend(true);// 每次咨询都发送此条商品信息
					source.productDetail = builder.create();
					// Adds a single quick-entry button to the chat screen, with id 0.
					source.quickEntryList = new ArrayList<QuickEntry>();
					source.quickEntryList.add(new QuickEntry(0L, "发送订单", ""));

					Unicorn.openServiceActivity(TelnoTixConsultChooseOrderListActivity.this, "订单咨询", source);
					
					
				}

			});
			orderListView.setAdapter(orderAdapter);
		} else {
			orderAdapter.notifyDataSetChanged();

		}
		// An empty order list hides the list and shows the error view in its place; a non-empty
		// one does the reverse.
		if (orderListModel.orderList.size() == 0) {
			errorView.setVisibility(View.VISIBLE);
			orderListView.setVisibility(View.GONE);
		} else {
			errorView.setVisibility(View.GONE);
			orderListView.setVisibility(View.VISIBLE);
		}

		if (scrollToTopPending) {
			orderListView.setSelection(0);
			scrollToTopPending = false;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.logDebug("===requestCode===" + requestCode + "===resultCode===" + resultCode);
		if (resultCode == RESULT_OK) {

			if (isGroup) {
				if (orderType.equals("all")) {
					orderListModel.getOrderList("", "", true, "team_buy");
				} else if (orderType.equals("service")) {
					goodsReturnRequest.getReturnList("", "team_buy");
				} else {
					orderListModel.getOrderList(orderType, "", true, "team_buy");
				}
			} else {
				if (orderType.equals("all")) {
					orderListModel.getOrderList("", "", true, "");
				} else if (orderType.equals("service")) {
					goodsReturnRequest.getReturnList("", "");
				} else {
					orderListModel.getOrderList(orderType, "", true, "");
				}
			}
		} else {
			finish();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.order_shipped_tab:

			// Every tab click clears isGroup, so from the first tab switch on, requests from this
			// screen go out without the team_buy filter, including refreshes and load-more.
			isGroup = false;

			orderListView.setVisibility(View.VISIBLE);
			serviceListView.setVisibility(View.GONE);
			shippedIndicator.setVisibility(View.VISIBLE);
			allIndicator.setVisibility(View.INVISIBLE);
			payIndicator.setVisibility(View.INVISIBLE);
			shipIndicator.setVisibility(View.INVISIBLE);
			serviceIndicator.setVisibility(View.INVISIBLE);
			shippedText.setTextColor(getResources().getColor(R.color.main_text_color));
			allText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitPayText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitShipText.setTextColor(getResources().getColor(R.color.store_grey));
			serviceText.setTextColor(getResources().getColor(R.color.store_grey));
			// orderType is updated before the request so that later refresh and load-more calls
			// fetch the same tab.
			orderType = "shipped";
			if (isGroup) {
				orderListModel.getOrderList(orderType, "", true, "team_buy");
			} else {
				orderListModel.getOrderList(orderType, "", true, "");
			}

			break;
		case R.id.order_all_tab:
			isGroup = false;
			orderListView.setVisibility(View.VISIBLE);
			serviceListView.setVisibility(View.GONE);
			shippedIndicator.setVisibility(View.INVISIBLE);
			allIndicator.setVisibility(View.VISIBLE);
			payIndicator.setVisibility(View.INVISIBLE);
			shipIndicator.setVisibility(View.INVISIBLE);
			serviceIndicator.setVisibility(View.INVISIBLE);
			shippedText.setTextColor(getResources().getColor(R.color.store_grey));
			allText.setTextColor(getResources().getColor(R.color.main_text_color));
			awaitPayText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitShipText.setTextColor(getResources().getColor(R.color.store_grey));
			serviceText.setTextColor(getResources().getColor(R.color.store_grey));
			// The "all" tab sends an empty status rather than the string "all".
			orderType = "all";
			if (isGroup) {
				orderListModel.getOrderList("", "", true, "team_buy");
			} else {
				orderListModel.getOrderList("", "", true, "");
			}
			break;

		case R.id.order_awaitpay_tab:
			isGroup = false;
			orderListView.setVisibility(View.VISIBLE);
			serviceListView.setVisibility(View.GONE);
			shippedIndicator.setVisibility(View.INVISIBLE);
			allIndicator.setVisibility(View.INVISIBLE);
			payIndicator.setVisibility(View.VISIBLE);
			shipIndicator.setVisibility(View.INVISIBLE);
			serviceIndicator.setVisibility(View.INVISIBLE);
			shippedText.setTextColor(getResources().getColor(R.color.store_grey));
			allText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitPayText.setTextColor(getResources().getColor(R.color.main_text_color));
			awaitShipText.setTextColor(getResources().getColor(R.color.store_grey));
			serviceText.setTextColor(getResources().getColor(R.color.store_grey));
			orderType = "await_pay";
			if (isGroup) {
				orderListModel.getOrderList(orderType, "", true, "team_buy");
			} else {
				orderListModel.getOrderList(orderType, "", true, "");
			}
			break;

		case R.id.order_awaitship_tab:
			isGroup = false;
			orderListView.setVisibility(View.VISIBLE);
			serviceListView.setVisibility(View.GONE);
			shippedIndicator.setVisibility(View.INVISIBLE);
			allIndicator.setVisibility(View.INVISIBLE);
			payIndicator.setVisibility(View.INVISIBLE);
			shipIndicator.setVisibility(View.VISIBLE);
			serviceIndicator.setVisibility(View.INVISIBLE);
			shippedText.setTextColor(getResources().getColor(R.color.store_grey));
			allText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitPayText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitShipText.setTextColor(getResources().getColor(R.color.main_text_color));
			serviceText.setTextColor(getResources().getColor(R.color.store_grey));
			orderType = "await_ship";
			if (isGroup) {
				orderListModel.getOrderList(orderType, "", true, "team_buy");
			} else {
				orderListModel.getOrderList(orderType, "", true, "");
			}
			break;

		// The after-sales tab fetches from GoodsReturnRequest instead of the order model, and its
		// reply is handled under order/return/list.
		case R.id.order_service_tab:
			isGroup = false;
			orderListView.setVisibility(View.GONE);
			serviceListView.setVisibility(View.VISIBLE);
			shippedIndicator.setVisibility(View.INVISIBLE);
			allIndicator.setVisibility(View.INVISIBLE);
			payIndicator.setVisibility(View.INVISIBLE);
			shipIndicator.setVisibility(View.INVISIBLE);
			serviceIndicator.setVisibility(View.VISIBLE);
			shippedText.setTextColor(getResources().getColor(R.color.store_grey));
			allText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitPayText.setTextColor(getResources().getColor(R.color.store_grey));
			awaitShipText.setTextColor(getResources().getColor(R.color.store_grey));
			serviceText.setTextColor(getResources().getColor(R.color.main_text_color));
			orderType = "service";
			if (isGroup) {
				goodsReturnRequest.getReturnList("", "team_buy");
			} else {
				goodsReturnRequest.getReturnList("", "");
			}

			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view setup has to follow setContentView, since initViews looks up views from this
		// layout.
		setContentView(R.layout.activity_consultchooseorderlist);
		// Registered here and unregistered in onDestroy, so events reach onEvent only while the
		// activity exists.
		EventBus.getDefault().register(this);
		initViews();
		initOrderType();
		initRequests();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();

	}

	public void onEvent(EventMessage2 eventMessage2) {
		eventMessage2.getMessage();
	}

	@Override
	public void onParserResult(String cmd, String status_code, TelnoTix_STATUS status) {
		orderListView.stopRefresh();
		orderListView.stopLoadMore();
		serviceListView.stopRefresh();
		serviceListView.stopLoadMore();

		switch (cmd) {
		case "order/list":
			if (status.getSucceed() == 1) {

				orderListView.setRefreshTime();

				// A getMore value of 0 from the paging info turns off pull-to-load-more; any other
				// value turns it back on.
				if (orderListModel.paginated.getMore() == 0) {
					orderListView.setPullLoadEnable(false);
				} else {
					orderListView.setPullLoadEnable(true);
				}

				updateOrderList();

			}
			break;
		// After a successful cancel the current tab is fetched again, passing false as the third
		// order-list argument where the first load passes true. A failure shows the server's error
		// text.
		case "order/cancel":
			if (status.getSucceed() == 1) {
				MessageToast mt = new MessageToast(TelnoTixConsultChooseOrderListActivity.this,
						resources.getString(R.string.toast_cancel_order_success));
				// Gravity 17 is the center of the screen.
				mt.setGravity(17, 0, 0);
				mt.show();

				if (isGroup) {
					if (orderType.equals("all")) {
						orderListModel.getOrderList("", "", false, "team_buy");
					} else if (orderType.equals("service")) {
						goodsReturnRequest.getReturnList("", "team_buy");
					} else {
						orderListModel.getOrderList(orderType, "", false, "team_buy");
					}
				} else {
					if (orderType.equals("all")) {
						orderListModel.getOrderList("", "", false, "");
					} else if (orderType.equals("service")) {
						goodsReturnRequest.getReturnList("", "");
					} else {
						orderListModel.getOrderList(orderType, "", false, "");
					}
				}
			} else {
				MessageToast mt = new MessageToast(TelnoTixConsultChooseOrderListActivity.this, status.getError_desc());
				mt.setGravity(17, 0, 0);
				mt.show();
			}
			break;
		// A successful receipt confirmation shows a toast for 3000 ms and reloads the current tab;
		// a failure shows the server's error text.
		case "order/affirmReceived":
			if (status.getSucceed() == 1) {
				MessageToast mt = new MessageToast(TelnoTixConsultChooseOrderListActivity.this,
						R.string.toast_affirm_received_success);
				mt.setDuration(3000);
				mt.show();
				if (isGroup) {
					if (orderType.equals("all")) {
						orderListModel.getOrderList("", "", true, "team_buy");
					} else if (orderType.equals("service")) {
						goodsReturnRequest.getReturnList("", "team_buy");
					} else {
						orderListModel.getOrderList(orderType, "", true, "team_buy");
					}
				} else {
					if (orderType.equals("all")) {
						orderListModel.getOrderList("", "", true, "");
					} else if (orderType.equals("service")) {
						goodsReturnRequest.getReturnList("", "");
					} else {
						orderListModel.getOrderList(orderType, "", true, "");
					}
				}
			} else {
				MessageToast mt = new MessageToast(TelnoTixConsultChooseOrderListActivity.this, status.getError_desc());
				mt.setGravity(17, 0, 0);
				mt.show();
			}
			break;
		case "order/reminder":
			if (status.getSucceed() == 1) {
				MessageToast mt = new MessageToast(TelnoTixConsultChooseOrderListActivity.this,
						resources.getString(R.string.reminder_success));
				mt.setGravity(17, 0, 0);
				mt.show();
			} else {
				MessageToast mt = new MessageToast(TelnoTixConsultChooseOrderListActivity.this,
						resources.getString(R.string.reminder_fail));
				mt.setGravity(17, 0, 0);
				mt.show();
			}
			break;
		// Handles the after-sales list the same way updateOrderList handles orders: the adapter is
		// built once on goodsReturnRequest.returnList and notified afterwards, paging follows
		// isCanLoadMore, and an empty list swaps in the error view.
		case "order/return/list":

			if (status.getSucceed() == 1) {

				if (returnAdapter == null) {
					returnAdapter = new ReturnListAdapter(this, goodsReturnRequest.returnList);
					// The return adapter reports row actions back to onAction, which asks before
					// confirming receipt.
					returnAdapter.setActionListener(this);
					serviceListView.setAdapter(returnAdapter);
				} else {
					returnAdapter.notifyDataSetChanged();
				}

				if (goodsReturnRequest.isCanLoadMore(goodsReturnRequest.paginated)) {
					serviceListView.setPullLoadEnable(true);
				} else {
					serviceListView.setPullLoadEnable(false);
				}
				if (goodsReturnRequest.returnList.size() > 0) {
					errorView.setVisibility(View.GONE);
					serviceListView.setVisibility(View.VISIBLE);
				} else {
					errorView.setVisibility(View.VISIBLE);
					serviceListView.setVisibility(View.GONE);
				}
			}
			break;
		// The cart screen opens only on success; a failed buy-again leaves the user here without a
		// message.
		case "cart/buyagain":
			if (status.getSucceed() == 1) {
				startActivity(new Intent(this, TelnoTixShoppingCartActivity.class));
			}
			break;
		case "cart/create":
			if (status.getSucceed() == 1) {
				// Each success moves to the next goods item at index size minus remaining. With 3
				// goods and remaining dropping from 2 to 1, index 3 - 1 = 2 is sent next; once
				// remaining reaches 0, the cart screen opens instead.
				remaining--;
				if (remaining > 0) {
					for (int i = 0; i < goodsList.size(); i++) {
						try {
							String string = "butList===" + goodsList.get(i).toJson();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					ArrayList<Integer> median = new ArrayList<Integer>();

					// The goods id and quantity are turned into integers with parsePriceAsInt
					// before sending, and the id is then turned back into a string by
					// concatenating it with "".
					cartCreateRequest.createCart(
							"" + PriceUtil
									.parsePriceAsInt(goodsList.get(goodsList.size() - remaining).getGoods_id()),
							median,
							PriceUtil.parsePriceAsInt(
									goodsList.get(goodsList.size() - remaining).getGoods_number()),
							null, null, false, "");
				} else {
					startActivity(new Intent(this, TelnoTixShoppingCartActivity.class));
				}
			}
			break;
		// This branch does not check the status, so sharing starts with darenModel.url and
		// goodOrder whatever the reply said.
		case "drp/share":
			ShareHelper shareHelper = new ShareHelper(TelnoTixConsultChooseOrderListActivity.this, orderListModel);
			shareHelper.shareOrderGoods("4", darenModel.url, "", goodOrder);
			break;

		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	public void onLoadMore(int id) {
		if (isGroup) {
			if (orderType.equals("all")) {
				orderListModel.getOrderListMore("", "", "team_buy");
			} else if (orderType.equals("service")) {
				goodsReturnRequest.getReturnListMore("", "team_buy");
			} else {
				orderListModel.getOrderListMore(orderType, "", "team_buy");
			}
		} else {
			if (orderType.equals("all")) {
				orderListModel.getOrderListMore("", "", "");
			} else if (orderType.equals("service")) {
				goodsReturnRequest.getReturnListMore("", "");
			} else {
				orderListModel.getOrderListMore(orderType, "", "");
			}
		}
	}

	@Override
	public void onRefresh(int id) {
		if (isGroup) {
			if (orderType.equals("all")) {
				orderListModel.getOrderList("", "", false, "team_buy");
			} else if (orderType.equals("service")) {
				goodsReturnRequest.getReturnList("", "team_buy");
			} else {
				orderListModel.getOrderList(orderType, "", false, "team_buy");
			}
		} else {
			if (orderType.equals("all")) {
				orderListModel.getOrderList("", "", false, "");
			} else if (orderType.equals("service")) {
				goodsReturnRequest.getReturnList("", "");
			} else {
				orderListModel.getOrderList(orderType, "", false, "");
			}
		}
	}

	@Override
	public void onAction(int position, int key, Object value) {

		if (value instanceof String) {
			final String orderid = (String) value;
			final ConfirmDialog confirmDialog = new ConfirmDialog(this, "", resources.getString(R.string.want_to_affirm_received));
			confirmDialog.okButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// The dialog is dismissed right after the request is sent, without waiting for
					// its reply.
					goodsReturnRequest.affirmReceived(orderid);
					confirmDialog.dismiss();

				}

			});
			confirmDialog.cancelButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
				}
			});

			confirmDialog.show();
		}

	}

}
