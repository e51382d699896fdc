package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.GoodsApiClient;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.GoodsListAdapter;
import com.telnotix.hamster.adapter.GoodsListAdapter2;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The goods of a filter: a category, a country, a brand or a search keyword, as the extras give it
 * ("filter" as JSON, or category_id, country_id, brand_id, keywords, intro; search_content is the
 * text shown in the search box). Sorts (default, hot, new, price up and down), a list/grid switch
 * (kept in the preferences), load more, and the filter screen.
 */
public class TelnoTixGoodsListActivity extends BaseActivity implements View.OnClickListener, ResponseListener,
		TelnoTixXListView.XListViewListener {

	private static final int LIST = 1;
	private static final int GRID = 3;

	private TelnoTix_FILTER filter = new TelnoTix_FILTER();
	private TelnoTix_CONFIG config = new TelnoTix_CONFIG();
	private GoodsApiClient goodsRequest;
	private ConfigRequest configRequest;

	private TelnoTixXListView listView;
	private View emptyView;
	private ImageView toggleButton;
	private TextView[] sortTabs;
	private GoodsListAdapter gridAdapter;
	private GoodsListAdapter2 listAdapter;
	private int listType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_list);
		readFilter(getIntent());

		if (app.getConfig() == null) {
			configRequest = new ConfigRequest(this);
			configRequest.addResponseListener(this);
			configRequest.requestConfig();
		} else {
			config = app.getConfig();
		}

		EditText searchInput = (EditText) findViewById(R.id.goods_list_search);
		searchInput.setFocusable(false);
		String searchText = TextUtils.isEmpty(filter.getKeywords()) ? getIntent().getStringExtra("search_content") : filter.getKeywords();
		searchInput.setText(searchText);
		searchInput.setOnClickListener(this);
		findViewById(R.id.goods_list_back).setOnClickListener(this);
		toggleButton = (ImageView) findViewById(R.id.goods_list_toggle);
		toggleButton.setOnClickListener(this);
		emptyView = findViewById(R.id.goods_list_empty);
		sortTabs = new TextView[] {(TextView) findViewById(R.id.goods_sort_default), (TextView) findViewById(R.id.goods_sort_hot),
				(TextView) findViewById(R.id.goods_sort_new), (TextView) findViewById(R.id.goods_sort_price)};
		for (TextView tab : sortTabs) {
			tab.setOnClickListener(this);
		}
		findViewById(R.id.goods_sort_filter).setOnClickListener(this);

		goodsRequest = new GoodsApiClient(this);
		goodsRequest.addResponseListener(this);
		listView = (TelnoTixXListView) findViewById(R.id.goods_list_view);
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this, 1);
		gridAdapter = new GoodsListAdapter(this, goodsRequest.goodsList, config);
		listAdapter = new GoodsListAdapter2(this, goodsRequest.goodsList, config);
		showListType(getSharedPreferences("userInfo", MODE_PRIVATE).getInt("goodlist_type", GRID));
		markSort(sortTabs[0]);

		goodsRequest.refreshGoods(filter, true);
	}

	/** The filter that the extras describe. */
	private void readFilter(Intent intent) {
		String json = intent.getStringExtra("filter");
		if (json != null) {
			try {
				filter = TelnoTix_FILTER.fromJson(new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (intent.getStringExtra("category_id") != null) {
			filter.setCategory_id(intent.getStringExtra("category_id"));
		}
		if (intent.getStringExtra("country_id") != null) {
			filter.setCountry_id(intent.getStringExtra("country_id"));
		}
		if (intent.getStringExtra("brand_id") != null) {
			filter.setBrand_id(intent.getStringExtra("brand_id"));
		}
		if (intent.getStringExtra("keywords") != null) {
			filter.setKeywords(intent.getStringExtra("keywords"));
		}
		if (intent.getStringExtra("intro") != null) {
			filter.setIntro(intent.getStringExtra("intro"));
		}
	}

	private void showListType(int type) {
		listType = type;
		toggleButton.setImageResource(type == LIST ? R.drawable.short_bar_list : R.drawable.short_bar_shopping);
		listView.setAdapter(type == LIST ? listAdapter : gridAdapter);
	}

	private void markSort(TextView chosen) {
		for (TextView tab : sortTabs) {
			tab.setTextColor(getResources().getColor(tab == chosen ? R.color.goods_sort_chosen : R.color.goods_sort_text));
		}
	}

	private void sortBy(TextView tab, String sortBy) {
		markSort(tab);
		filter.setSort_by(sortBy);
		goodsRequest.refreshGoods(filter, true);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.goods_list_back) {
			finish();
		} else if (id == R.id.goods_list_search) {
			// the search screen opens the goods of the new keyword in this filter
			Intent intent = new Intent(this, TelnoTixSearchNewActivity.class);
			intent.putExtra("filter", filter);
			startActivity(intent);
			finish();
		} else if (id == R.id.goods_list_toggle) {
			showListType(listType == LIST ? GRID : LIST);
		} else if (id == R.id.goods_sort_default) {
			sortBy(sortTabs[0], "");
		} else if (id == R.id.goods_sort_hot) {
			sortBy(sortTabs[1], "is_hot");
		} else if (id == R.id.goods_sort_new) {
			sortBy(sortTabs[2], "is_new");
		} else if (id == R.id.goods_sort_price) {
			// a second tap turns the price order round
			sortBy(sortTabs[3], "price_asc".equals(filter.getSort_by()) ? "price_desc" : "price_asc");
			sortTabs[3].setText("price_asc".equals(filter.getSort_by()) ? R.string.goods_sort_price_up : R.string.goods_sort_price_down);
		}
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		if (url.equals("shop/config") && status.getSucceed() == 1) {
			config = configRequest.config;
		} else if (url.equals("goods/list")) {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime();
			listView.setPullLoadEnable(goodsRequest.isCanLoadMore(goodsRequest.paginated));
			boolean empty = goodsRequest.goodsList.isEmpty();
			emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
			listView.setVisibility(empty ? View.GONE : View.VISIBLE);
			gridAdapter.notifyDataSetChanged();
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh(int id) {
		goodsRequest.refreshGoods(filter, false);
	}

	@Override
	public void onLoadMore(int id) {
		goodsRequest.loadMoreGoods(filter, "");
	}

	@Override
	protected void onPause() {
		super.onPause();
		getSharedPreferences("userInfo", MODE_PRIVATE).edit().putInt("goodlist_type", listType).apply();
	}
}
