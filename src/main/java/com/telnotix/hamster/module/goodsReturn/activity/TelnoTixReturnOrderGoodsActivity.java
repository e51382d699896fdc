/*
 * Loads the order's detail on each resume and shows its goods in a ReturnGoodsAdapter, which
 * reports the chosen goods through onAction. onAction stores the goods and opens the reason screen
 * for a result. onActivityResult then sends applyReturn with the chosen reason_id. onParserResult
 * for order/return/apply either opens the new return's detail or shows the server's error in a
 * centred toast. Both request objects report to this activity, which tells their replies apart by
 * url.
 */
package com.telnotix.hamster.module.goodsReturn.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;

import app.listener.ItemActionListener;

import com.telnotix.component.network.OrderListModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.activity.TelnoTixCauseOfReturnActivity;
import com.telnotix.hamster.model.TelnoTix_ORDER_GOODS_LIST;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.module.goodsReturn.GoodsReturnRequest;
import com.telnotix.hamster.module.goodsReturn.adapter.ReturnGoodsAdapter;

import com.meltarix.android.aladingzg.R;

/**
 * The goods of an order ("order_id"), each with its return state. "Apply" asks for the reason
 * (TelnoTixCauseOfReturnActivity) and then applies for the goods' return, whose detail opens; a
 * goods already applied for opens its return's detail.
 */
public class TelnoTixReturnOrderGoodsActivity extends BaseActivity implements ResponseListener, ItemActionListener {

	/**
	 * Request code for the reason screen, checked in onActivityResult.
	 */
	private static final int REQUEST_REASON = 1;

	private String orderId;
	private OrderListModel orderRequest;
	private GoodsReturnRequest returnRequest;
	/**
	 * Kept while the reason screen is open, so onActivityResult knows which goods to apply for;
	 * only onAction sets it.
	 */
	private TelnoTix_ORDER_GOODS_LIST selectedGoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_order_goods);
		topView = (TelnoTixTopView) findViewById(R.id.top_view);
		topView.setTitleText(R.string.order_apply_return);
		topView.setLeftBackImage(R.drawable.back_icon_w, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		orderId = getIntent().getStringExtra("order_id");
		orderRequest = new OrderListModel(this);
		orderRequest.addResponseListener(this);
		returnRequest = new GoodsReturnRequest(this);
		returnRequest.addResponseListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The goods' return states change in the return screens, so they are read again each time.
		orderRequest.getOrderDetail(orderId);
	}

	@Override
	public void onAction(int position, int actionType, Object data) {
		selectedGoods = (TelnoTix_ORDER_GOODS_LIST) data;
		// Only a RESULT_OK answer leads on to the application; leaving the reason screen any other
		// way applies for nothing.
		startActivityForResult(new Intent(this, TelnoTixCauseOfReturnActivity.class), REQUEST_REASON);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_REASON && resultCode == RESULT_OK) {
			returnRequest.applyReturn(orderId, selectedGoods.getGoods_id(), data.getStringExtra("reason_id"));
		}
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		if (url.equals("order/detail") && status.getSucceed() == 1) {
			// A new adapter on every successful order/detail reply, so the list shows the return
			// states read on this resume.
			ReturnGoodsAdapter adapter = new ReturnGoodsAdapter(this, orderRequest.order.getGoods_list(), orderRequest.order.getOrder_status_code());
			adapter.setListener(this);
			((ListView) findViewById(R.id.return_goods_list)).setAdapter(adapter);
		} else if (url.equals("order/return/apply")) {
			if (status.getSucceed() == 1) {
				// returnRequest.returnId was filled from this same reply in
				// GoodsReturnRequest.onHttpResult before this callback ran.
				startActivity(new Intent(this, TelnoTixReturnDetailActivity.class).putExtra("return_id", returnRequest.returnId));
			} else {
				MessageToast toast = new MessageToast(this, status.getError_desc());
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
}
