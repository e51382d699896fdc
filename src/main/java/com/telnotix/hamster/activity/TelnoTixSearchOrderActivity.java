/*
 * Searches the user's orders of the "flag" status by keyword in a pull-to-refresh list. Nothing
 * loads until the search button sets the keywords and calls onRefresh. Each response stops both
 * list spinners and, on success, binds or refreshes the adapter over orderRequest.orderList.
 * Tapping a row's button opens that order's detail.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.order.adapter.OrderListAdapter;

import com.telnotix.component.network.OrderListModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.TelnoTixXListView.XListViewListener;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * Searches the user's orders of a status ("flag", "" for all) by goods name or order number; a
 * found order opens its detail.
 */
public class TelnoTixSearchOrderActivity extends BaseActivity implements ResponseListener, XListViewListener {

	private OrderListModel orderRequest;
	private OrderListAdapter adapter;
	private TelnoTixXListView listView;
	/**
	 * Set only by the search button; onRefresh and onLoadMore reuse it, so paging keeps the last
	 * searched keyword.
	 */
	private String keywords = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_order);
		findViewById(R.id.search_order_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.search_order_go).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				keywords = ((TextView) findViewById(R.id.search_order_input)).getText().toString().trim();
				onRefresh(0);
			}
		});
		listView = (TelnoTixXListView) findViewById(R.id.search_order_list);
		// Loading more stays off until a response reports a further page.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this, 0);
		orderRequest = new OrderListModel(this);
		orderRequest.addResponseListener(this);
	}

	private String flag() {
		String flag = getIntent().getStringExtra("flag");
		// A missing flag becomes "", which the class doc treats as all statuses.
		return flag == null ? "" : flag;
	}

	@Override
	public void onRefresh(int id) {
		orderRequest.getOrderList(flag(), keywords, true, "");
	}

	@Override
	public void onLoadMore(int id) {
		orderRequest.getOrderListMore(flag(), keywords, "");
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// Spinners are stopped before the status check, so a failed request does not leave the
		// list stuck refreshing.
		listView.stopRefresh();
		listView.stopLoadMore();
		if (status.getSucceed() != 1) {
			return;
		}
		// Paging is re-decided on every successful response from the model's pagination.
		listView.setPullLoadEnable(orderRequest.isCanLoadMore(orderRequest.paginated));
		// The adapter is built once and wraps the model's own list, so later refreshes and pages
		// only need notifyDataSetChanged.
		if (adapter == null) {
			adapter = new OrderListAdapter(this, orderRequest.orderList);
			adapter.setOnItemButtonClickListener(new OrderListAdapter.OnItemButtonClickListener() {
				@Override
				public void onItemButtonClick(View v, int position) {
					Intent intent = new Intent(TelnoTixSearchOrderActivity.this, TelnoTixOrderdetailActivity.class);
					// The row's order id becomes the detail screen's "order_id" extra.
					intent.putExtra("order_id", adapter.getItem(position).getOrder_id());
					startActivity(intent);
				}
			});
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// The empty view follows the current list, so a search with no matches shows it and a
		// later match hides it.
		findViewById(R.id.search_order_empty).setVisibility(orderRequest.orderList.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
