/*
 * A screen that lists goods fetched through a NetworkRequest in a pull-to-refresh list. Views, the
 * request and the adapter are wired once in initViews. The adapter reads the request's goodsList.
 * Refresh and load-more gestures call back into the request. Each reply arrives in onParserResult,
 * which stops the list's indicators, enables load-more only when the reply's pagination says more
 * pages exist, and then shows either the list or the error view.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.NetworkRequest;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.MobileBuyGoodsAdapter;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.umeng.message.PushAgent;

public class TelnoTixMobilebuyGoodsActivity extends BaseActivity implements ResponseListener , TelnoTixXListView.XListViewListener{

	private ImageView backButton;
	private TextView titleView;
	private TelnoTixXListView goodsListView;
	private MobileBuyGoodsAdapter goodsAdapter;
	private NetworkRequest request;
	private TelnoTixErrorView errorView;

	
	
	/**
	 * Runs from onCreate after setContentView, because the findViewById calls need the inflated
	 * layout. Load-more starts off and is switched on only by a reply that reports more pages.
	 */
	private void initViews(){
	    PushAgent.getInstance(this).onAppStart();
		request = new NetworkRequest(this);
		backButton = findViewById(R.id.back);
		titleView = findViewById(R.id.title);
		goodsListView = findViewById(R.id.listview);
		errorView = findViewById(R.id.error_layout);
		titleView.setText(resources.getString(R.string.sweep_mobilebuy));
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		goodsListView.setPullLoadEnable(false);
		goodsListView.setPullRefreshEnable(true);
		goodsListView.setXListViewListener(this,1);

		// The listener is registered before the first getGoodsList call so that call's result can
		// reach onParserResult.
		request.addResponseListener(this);
		request.getGoodsList(true);
		goodsAdapter = new MobileBuyGoodsAdapter( this,request.goodsList);
		goodsListView.setAdapter(goodsAdapter);
	}


	/**
	 * An empty goodsList shows the error view instead of the list, so a successful but empty reply
	 * looks the same as a failure.
	 */
	private void showGoodsList() {
		if (request.goodsList.size() > 0) {
			goodsListView.setVisibility(View.VISIBLE);
		    errorView.setVisibility(View.GONE);
			goodsAdapter.setGoodsList(request.goodsList);
			goodsAdapter.notifyDataSetChanged();
		} else {
			goodsListView.setVisibility(View.GONE);
		    errorView.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onRefresh(int id) {
		request.getGoodsList(false);

	}

	@Override
	public void onLoadMore(int id) {
		request.getMoreGoodsList();
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mobilebuy_goods);
		initViews();
	}



	@Override
	public void onParserResult(String api_method, String result, TelnoTix_STATUS status) {
		// Replies for any other API method are ignored.
		if (api_method.equals("goods/mobilebuygoods")) {
			if (status.getSucceed() == 1) {
				goodsListView.setRefreshTime();
				goodsListView.stopRefresh();
				goodsListView.stopLoadMore();
				// A getMore() of 1 turns pull-to-load on; any other value, such as 0, turns it
				// off, so the last page stops further loads.
				if (request.paginated.getMore() == 1) {
					goodsListView.setPullLoadEnable(true);
				} else {
					goodsListView.setPullLoadEnable(false);
				}
				showGoodsList();
			} else {
				goodsListView.setVisibility(View.GONE);
				errorView.setVisibility(View.VISIBLE);
				new MessageToast(TelnoTixMobilebuyGoodsActivity.this, getResources().getString(R.string.network_request_failure)).show();
			}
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
}
