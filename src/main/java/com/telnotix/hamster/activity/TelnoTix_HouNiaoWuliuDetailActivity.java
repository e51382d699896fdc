/*
 * Lists the packages shipped for one order, whose ID comes from the intent's "order_id" extra, and
 * may show a coupon banner. onCreate sends the tracking request and, only when no config is
 * cached, a config request. Both replies come back through onParserResult, matched by URL. A
 * successful tracking reply copies the packages into the list backing PackageAdapter, and each row
 * opens the logistics screen for its package.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.OrderListModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_HOUNIAOWULIU;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class TelnoTix_HouNiaoWuliuDetailActivity extends BaseActivity implements ResponseListener {
	private OrderListModel trackingRequest;
	/**
	 * Backing list of PackageAdapter; loadPackages replaces its contents in place.
	 */
	private List<TelnoTix_HOUNIAOWULIU.DataBean> packages = new ArrayList<TelnoTix_HOUNIAOWULIU.DataBean>();
	private TelnoTixMyListView listView;
	private PackageAdapter adapter;
	private ImageView couponImage;
	private TelnoTix_CONFIG config;
	private ConfigRequest configRequest;

	public void initView() {
		topView = (TelnoTixTopView) findViewById(R.id.topView);
		topView.setTitleText(R.string.telno_tix_hou_niao_wuliu_detail_activity_string_02a1);
		topView.setLeftBackImage(R.drawable.back, new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TelnoTix_HouNiaoWuliuDetailActivity.this.finish();
			}
		});

		listView = (TelnoTixMyListView) findViewById(R.id.listView);
		couponImage = (ImageView) findViewById(R.id.couponImage);

		// The banner spans the screen width with a 1125:273 aspect; for example, 1080 px wide
		// gives 1080 × 273 / 1125 = 262.08, rounded to 262 px.
		LayoutParams params = (LayoutParams) couponImage.getLayoutParams();
		params.width = ScreenUtil.getScreenWidth(TelnoTix_HouNiaoWuliuDetailActivity.this);
		params.height = Math.round(ScreenUtil.getScreenWidth(TelnoTix_HouNiaoWuliuDetailActivity.this) * 273 / 1125f);
		couponImage.setLayoutParams(params);
		couponImage.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(TelnoTix_HouNiaoWuliuDetailActivity.this, TelnoTixHuDeQuanActivity.class));
			}
		});

	}

	private void loadPackages() {
		// With no package data nothing changes, so the list stays without an adapter.
		if (trackingRequest.trackingData.getData() != null && trackingRequest.trackingData.getData().size() > 0) {
			// Marks the first package open before it is copied into packages.
			trackingRequest.trackingData.getData().get(0).setOpen(true);
			packages.clear();
			packages.addAll(trackingRequest.trackingData.getData());
			adapter = new PackageAdapter();
			listView.setAdapter(adapter);
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.telno_tix_hou_niao_wuliu_detail_activity);
		trackingRequest = new OrderListModel(this);
		trackingRequest.addResponseListener(this);
		// loadPackages needs listView, which initView assigns, so the tracking reply must not be
		// handled before initView returns.
		trackingRequest.fetchTracking(getIntent().getStringExtra("order_id"));
		initView();

		configRequest = new ConfigRequest(TelnoTix_HouNiaoWuliuDetailActivity.this);
		// The listener is registered only when the config has to be fetched; otherwise the cached
		// config sets the banner right away.
		if (appCache.getConfig() == null) {
			configRequest.addResponseListener(this);
			configRequest.fetchConfig();
		} else {
			config = appCache.getConfig();
			if (config.getCoupons_mutual().equals("1")) {
				couponImage.setVisibility(View.VISIBLE);
			} else {
				couponImage.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onParserResult(String url, String string, TelnoTix_STATUS status) {
		// Both requests report here; a reply whose succeed flag is not 1 leaves the screen
		// unchanged.
		if (url.equals("order/houniao_shipped_tracking")) {
			if (status.getSucceed() == 1) {
				loadPackages();
				
			}
		} else if (url.equals("shop/config")) {
			if (status.getSucceed() == 1) {
				// Reads the config from the request, not from appCache.
				config = configRequest.config;
				if (config.getCoupons_mutual().equals("1")) {
					couponImage.setVisibility(View.VISIBLE);
				} else {
					couponImage.setVisibility(View.GONE);
				}
			}
		}

	}

	public class PackageAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return packages.size();
		}

		@Override
		public Object getItem(int position) {
			return packages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			// A recycled row skips inflation but still has every field rebound below.
			if (null == convertView) {
				convertView = LayoutInflater.from(TelnoTix_HouNiaoWuliuDetailActivity.this)
						.inflate(R.layout.telno_tix_hou_niao_wuliu_detail_activity_layout_0198, null);
			}
				LinearLayout layout = convertView.findViewById(R.id.telno_tix_hou_niao_wuliu_detail_activity_id_0546);
				TextView delivery_no = convertView.findViewById(R.id.delivery_no);
				TextView company = convertView.findViewById(R.id.company);
				TextView delivery_status = convertView.findViewById(R.id.delivery_status);
				TextView index = convertView.findViewById(R.id.index);
				delivery_no.setText(packages.get(position).getDelivery_no());
				// Status 1 reads as signed for (已签收); any other value reads as in transit (运输中).
				if(packages.get(position).getDelivery_status() == 1){
					delivery_status.setText("已签收");
				}else{
					delivery_status.setText("运输中");
				}
				company.setText(packages.get(position).getDelivery_company());
				// Labels are 1-based: position 0 shows 包裹1.
				index.setText("包裹"+(position+1));
				
				// A new listener is set on each bind, so a recycled row opens the package for its
				// current position.
				layout.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(TelnoTix_HouNiaoWuliuDetailActivity.this,TelnoTixHouNiaoLogisticsActivity.class);
						intent.putExtra("hn_order_no", packages.get(position).getHn_order_no());
						// Forwards this screen's own order_id alongside the package's hn_order_no.
						intent.putExtra("order_id", getIntent().getStringExtra("order_id"));
						startActivity(intent);
					}
				});

			return convertView;

		}
	}

}
