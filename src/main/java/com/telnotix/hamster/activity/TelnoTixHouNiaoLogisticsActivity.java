/*
 * Shows shipment tracking for an order. onCreate binds the views, then asks an OrderListModel for
 * express data using the "order_id" and "hn_order_no" intent extras. A successful "order/express"
 * callback runs fillData. fillData copies the model's order number, courier name, status text,
 * avatar and track list into the views and wires the copy button. Until that callback, the views
 * show only what the layout defines.
 */
package com.telnotix.hamster.activity;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.network.OrderListModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.ExpressTrackAdapter;
import com.telnotix.hamster.adapter.TrackCallback;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ImageLoaderHelper;
import com.umeng.message.PushAgent;

/**
 * 物流详情
 *
 */
public class TelnoTixHouNiaoLogisticsActivity extends BaseActivity implements ResponseListener, TrackCallback {

	private TextView orderSnView;
	private TextView copyView;
	private TextView nameView;
	private TextView infoView;
	private TelnoTixSelectableRoundedImageView avatarImage;

	private ExpressTrackAdapter adapter;
	private TelnoTixMyListView listView;

	/**
	 * Read from the "hn_order_no" extra and sent with the "order_id" extra to loadExpress.
	 */
	private String orderNo;

	private OrderListModel network;

	/**
	 * Sets up the title bar and looks up views, so it must run after setContentView.
	 */
	private void initViews() {
		getResources();
		initTopView();

		TextView courierLabel = (TextView) findViewById(R.id.biaoqian_text);
		orderSnView = (TextView) findViewById(R.id.shipping_sn);
		copyView = (TextView) findViewById(R.id.shipping_sn_copy);
		nameView = (TextView) findViewById(R.id.courier_name);
		infoView = (TextView) findViewById(R.id.status_infoes);
		avatarImage = (TelnoTixSelectableRoundedImageView) findViewById(R.id.imag_touxiang);
		TelnoTixMyListView storelist = (TelnoTixMyListView) findViewById(R.id.store_list);
		listView = (TelnoTixMyListView) findViewById(R.id.mylist);
	}

	/**
	 * Runs only from a successful "order/express" callback, so the model fields it reads are
	 * filled by then. The annotation covers the clipboard setText call.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void fillData() {
		orderSnView.setText(network.orderSn);
		copyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				// Copies the order number held by the model at click time, the same one shown in
				// orderSnView.
				cmb.setText(network.orderSn);
				// A short confirmation toast follows each copy.
				MessageToast mt = new MessageToast(TelnoTixHouNiaoLogisticsActivity.this,"已复制");
				mt.setToastGravity(17);
				mt.show();
			}
		});
		nameView.setText(network.courierName);
		infoView.setText(network.statusInfo);
		ImageLoaderHelper.getInstance(this).displayImage2(avatarImage, network.avatarUrl);
		// Each successful callback builds a new adapter over the model's expressList.
		adapter = new ExpressTrackAdapter(this, network.expressList);
		listView.setAdapter(adapter);
	}

	@Override
	public void initTopView() {
		super.initTopView();
		topView = (TelnoTixTopView) findViewById(R.id.top_view);
		topView.setTitleText(R.string.express_detail);
		topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expresstrack_logistics);
		PushAgent.getInstance(this).onAppStart();
		initViews();

		orderNo = getIntent().getStringExtra("hn_order_no");
		network = new OrderListModel(this);
		network.addResponseListener(this);
		// The listener is registered before the request so the reply reaches onParserResult.
		network.loadExpress(getIntent().getStringExtra("order_id"), orderNo);
	}

	@Override
	public void onParserResult(String getdata, String apicode, TelnoTix_STATUS status) {
		// Other results and failed statuses are ignored, leaving the views unfilled.
		if (getdata.equals("order/express") && status.getSucceed() == 1) {
			fillData();
		}
	}

}
