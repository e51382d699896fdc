/*
 * Shows one order and lets the user act on it. onCreate requests the detail of the "order_id"
 * extra, and onParserResult fills the screen from orderRequest.order. The order's status code
 * decides which action button is visible: cancel while unpaid, confirm while shipped. A successful
 * cancel or confirmation sets RESULT_OK and requests the detail again, so the screen redraws with
 * the new status. Cancelling is confirmed through an OrderCancelDialog first; confirming receipt
 * is sent at once.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.telnotix.component.network.OrderListModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.OrderCancelDialog;
import com.telnotix.component.view.TelnoTixHorizontalListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.adapter.OrderGoodsImageAdapter;
import com.telnotix.hamster.model.TelnoTix_GOODORDER;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * One order ("order_id" extra): its status, number, time, goods and total, with the actions its
 * status allows: cancel an unpaid order, confirm the receipt of a shipped one. Whatever changes the
 * order sets the result OK, so that the list that opened it reloads.
 */
public class TelnoTixOrderdetailActivity extends BaseActivity implements OnClickListener, ResponseListener {

	/**
	 * Sends the detail, cancel and confirm requests for this screen and holds the loaded order;
	 * this activity listens to all of its responses.
	 */
	private OrderListModel orderRequest;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);
		initTopView();
		// Only these two buttons use this activity as their click listener, which onClick relies
		// on to tell them apart.
		for (int id : new int[]{R.id.order_detail_cancel, R.id.order_detail_confirm}) {
			findViewById(id).setOnClickListener(this);
		}
		orderId = getIntent().getStringExtra("order_id");
		orderRequest = new OrderListModel(this);
		orderRequest.addResponseListener(this);
		// Nothing is drawn until this request answers; showOrder runs from onParserResult.
		orderRequest.getOrderDetail(orderId);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		topView = (TelnoTixTopView) findViewById(R.id.top_view);
		topView.setTitleText(R.string.order_detail);
		topView.setLeftBackImage(R.drawable.back_icon_w, new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// A failed detail load is silent: no toast and no redraw, so the screen keeps whatever it
		// last showed.
		if (url.equals("order/detail")) {
			if (status.getSucceed() == 1) {
				showOrder(orderRequest.order);
			}
			return;
		}
		// Every other url is an action on the order. On success, RESULT_OK tells the opener its
		// list is stale, and reloading the detail updates the status and the button visibility.
		if (status.getSucceed() == 1) {
			setResult(RESULT_OK, new Intent());
			orderRequest.getOrderDetail(orderId);
		}
		// Any successful url other than "order/cancel" gets the receipt-confirmed message; a
		// failure shows the server's error text.
		MessageToast toast = status.getSucceed() == 1
				? new MessageToast(this, url.equals("order/cancel") ? R.string.toast_cancel_order_success : R.string.toast_affirm_received_success)
				: new MessageToast(this, status.getError_desc());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	private void showOrder(TelnoTix_GOODORDER order) {
		((TextView) findViewById(R.id.order_detail_status)).setText(order.getLabel_order_status());
		((TextView) findViewById(R.id.order_detail_sn)).setText(order.getOrder_sn());
		((TextView) findViewById(R.id.order_detail_time)).setText(order.getOrder_time());
		((TextView) findViewById(R.id.order_detail_total)).setText(order.getFormated_total_fee());
		((TelnoTixHorizontalListView) findViewById(R.id.order_detail_goods)).setAdapter(new OrderGoodsImageAdapter(this, order.getGoods_list()));
		String code = order.getOrder_status_code();
		// Exactly one button, or neither, is shown: "await_pay" shows cancel, "shipped" shows
		// confirm, and any other code hides both.
		findViewById(R.id.order_detail_cancel).setVisibility(code.equals("await_pay") ? View.VISIBLE : View.GONE);
		findViewById(R.id.order_detail_confirm).setVisibility(code.equals("shipped") ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		// Any click other than confirm comes from the cancel button, since onCreate registered
		// only these two.
		if (v.getId() == R.id.order_detail_confirm) {
			orderRequest.affirmReceived(orderId);
		} else {
			final OrderCancelDialog dialog = new OrderCancelDialog(this);
			dialog.confirmButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
					// The dialog is dismissed before the request is sent; the outcome arrives in
					// onParserResult as a toast plus a reload.
					orderRequest.cancelOrder(orderId);
				}
			});
			dialog.cancelButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}
}
