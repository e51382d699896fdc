/*
 * readFilter builds the filter from the extras, and then three requests start: goods/list with
 * that filter, goods/filter for the filter screen's choices, and shop/config when the application
 * has none. All replies come to onParserResult, which tells them apart by URL. Sorting, the filter
 * screen's result, pull to refresh and load more all change or reuse the same filter object and
 * ask for goods again. The two adapters share the request's goods list; only the list type decides
 * which one the list view shows.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.FilterDataRequest;
import com.telnotix.component.network.GoodsApiClient;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.hamster.adapter.GoodsListAdapter;
import com.telnotix.hamster.adapter.GoodsListAdapter2;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_FILTER_ATTR;
import com.telnotix.hamster.model.TelnoTix_FILTER_BRAND;
import com.telnotix.hamster.model.TelnoTix_FILTER_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_FILTER_COUNTRY;
import com.telnotix.hamster.model.TelnoTix_FILTER_PARENT;
import com.telnotix.hamster.model.TelnoTix_FILTER_PRICE;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import java.util.ArrayList;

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

	/**
	 * List types as stored in the preferences; showListType treats every value other than LIST as
	 * the grid.
	 */
	private static final int LIST = 1;
	private static final int GRID = 3;
	/**
	 * The filter screen's request code; onActivityResult matches its result against it.
	 */
	private static final int FILTER = 1;

	/**
	 * The one filter sent with every goods request; the extras, the sorts and the filter screen
	 * change it in place.
	 */
	private TelnoTix_FILTER filter = new TelnoTix_FILTER();
	/**
	 * Empty until a config is known. The adapters are given it when built, so a new config needs
	 * new adapters.
	 */
	private TelnoTix_CONFIG config = new TelnoTix_CONFIG();
	private GoodsApiClient goodsRequest;
	private ConfigRequest configRequest;
	private FilterDataRequest filterRequest;
	// the filter screen's choices, marked as last chosen
	private ArrayList<TelnoTix_FILTER_CATEGORY> categories = new ArrayList<TelnoTix_FILTER_CATEGORY>();
	private ArrayList<TelnoTix_FILTER_BRAND> brands = new ArrayList<TelnoTix_FILTER_BRAND>();
	private ArrayList<TelnoTix_FILTER_COUNTRY> countries = new ArrayList<TelnoTix_FILTER_COUNTRY>();
	private ArrayList<TelnoTix_FILTER_PARENT> parents = new ArrayList<TelnoTix_FILTER_PARENT>();
	private ArrayList<TelnoTix_FILTER_PRICE> prices = new ArrayList<TelnoTix_FILTER_PRICE>();
	private ArrayList<TelnoTix_FILTER_ATTR> attrs = new ArrayList<TelnoTix_FILTER_ATTR>();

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

		// The config is fetched only if the application has none; until its reply arrives, the
		// adapters below use the empty one.
		if (app.getConfig() == null) {
			configRequest = new ConfigRequest(this);
			configRequest.addResponseListener(this);
			configRequest.requestConfig();
		} else {
			config = app.getConfig();
		}

		EditText searchInput = (EditText) findViewById(R.id.goods_list_search);
		// Not focusable, so a tap opens the search screen instead of the keyboard.
		searchInput.setFocusable(false);
		// The filter's keywords win; without them, the caller's search_content is shown.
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
		// Load more stays off until a goods reply says there is more.
		listView.setPullLoadEnable(false);
		listView.setXListViewListener(this, 1);
		gridAdapter = new GoodsListAdapter(this, goodsRequest.goodsList, config);
		listAdapter = new GoodsListAdapter2(this, goodsRequest.goodsList, config);
		showListType(getSharedPreferences("userInfo", MODE_PRIVATE).getInt("goodlist_type", GRID));
		markSort(sortTabs[0]);

		goodsRequest.refreshGoods(filter, true);
		filterRequest = new FilterDataRequest(this);
		filterRequest.addResponseListener(this);
		// The filter screen's choices are requested with the list's category, keywords and brand;
		// the second argument is always empty.
		filterRequest.requestFilter(filter.getCategory_id(), "", filter.getKeywords(), filter.getBrand_id());
	}

	/** The filter that the extras describe. */
	private void readFilter(Intent intent) {
		String json = intent.getStringExtra("filter");
		// A "filter" extra is the base, and the single extras below then override its fields.
		if (json != null) {
			try {
				filter = TelnoTix_FILTER.fromJson(new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// the home page's category band gives its category id as a number
		if (intent.hasExtra("category_id")) {
			// get with String.valueOf accepts both an int and a String: 12 becomes "12".
			filter.setCategory_id(String.valueOf(intent.getExtras().get("category_id")));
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
		// LIST shows the list adapter; any other value, such as 3 or 2, shows the grid.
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
		// The sort rides on the shared filter, so later loads, refreshes and filter results keep
		// it.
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
			// This list closes once the search screen has started, so no copy of it is left
			// behind.
			finish();
		} else if (id == R.id.goods_list_toggle) {
			// Toggling goes from LIST to GRID, and from any other value to LIST.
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
			// Read after sortBy, so the label shows the new order. From "" or "is_hot", the first
			// tap gives price_asc and the up label; the next tap gives price_desc and the down
			// label.
			sortTabs[3].setText("price_asc".equals(filter.getSort_by()) ? R.string.goods_sort_price_up : R.string.goods_sort_price_down);
		} else if (id == R.id.goods_sort_filter) {
			// The current choices, marked or not, go to the filter screen in one bundle under
			// "data".
			Bundle choices = new Bundle();
			choices.putSerializable("category", categories);
			choices.putSerializable("brand", brands);
			choices.putSerializable("country", countries);
			choices.putSerializable("parent", parents);
			choices.putSerializable("price", prices);
			choices.putSerializable("filter_attr", attrs);
			startActivityForResult(new Intent(this, TelnoTixFilterActivity.class).putExtra("data", choices), FILTER);
		}
	}

	@Override
	public void onParserResult(String url, String result, TelnoTix_STATUS status) {
		// On a new config, both adapters are rebuilt with it and the current type is shown again,
		// because the adapters take the config when they are built.
		if (url.equals("shop/config") && status.getSucceed() == 1) {
			config = configRequest.config;
			gridAdapter = new GoodsListAdapter(this, goodsRequest.goodsList, config);
			listAdapter = new GoodsListAdapter2(this, goodsRequest.goodsList, config);
			showListType(listType);
		} else if (url.equals("goods/filter") && status.getSucceed() == 1) {
			// Appended, not replaced: each goods/filter reply adds its choices to these lists.
			categories.addAll(filterRequest.categoryList);
			brands.addAll(filterRequest.brandList);
			countries.addAll(filterRequest.countryList);
			parents.addAll(filterRequest.parentList);
			prices.addAll(filterRequest.priceList);
			attrs.addAll(filterRequest.filterAttrList);
		} else if (url.equals("goods/list")) {
			listView.stopRefresh();
			listView.stopLoadMore();
			listView.setRefreshTime();
			listView.setPullLoadEnable(goodsRequest.isCanLoadMore(goodsRequest.paginated));
			boolean empty = goodsRequest.goodsList.isEmpty();
			// An empty list hides the list view and shows the empty view, and a non-empty list
			// does the reverse.
			emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
			listView.setVisibility(empty ? View.GONE : View.VISIBLE);
			// Both adapters are notified, so the hidden one is current when the toggle shows it.
			gridAdapter.notifyDataSetChanged();
			listAdapter.notifyDataSetChanged();
		}
	}

	/** The filter screen's choices come back marked; the goods are those of the chosen filter. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Nothing changes when the filter screen is left without a result (by back, for example)
		// or returns no "filter".
		if (requestCode != FILTER || data == null || data.getStringExtra("filter") == null) {
			return;
		}
		// The returned lists, with the chosen ones marked, replace the ones sent and are ready for
		// the next opening.
		Bundle choices = data.getBundleExtra("data");
		categories = (ArrayList<TelnoTix_FILTER_CATEGORY>) choices.getSerializable("category");
		brands = (ArrayList<TelnoTix_FILTER_BRAND>) choices.getSerializable("brand");
		countries = (ArrayList<TelnoTix_FILTER_COUNTRY>) choices.getSerializable("country");
		parents = (ArrayList<TelnoTix_FILTER_PARENT>) choices.getSerializable("parent");
		prices = (ArrayList<TelnoTix_FILTER_PRICE>) choices.getSerializable("price");
		attrs = (ArrayList<TelnoTix_FILTER_ATTR>) choices.getSerializable("filter_attr");
		try {
			TelnoTix_FILTER chosen = TelnoTix_FILTER.fromJson(new JSONObject(data.getStringExtra("filter")));
			// An empty category keeps the current one, so a list opened for category 12 stays on
			// 12. The other fields are copied even when empty, which clears them.
			if (chosen.getCategory_id().length() > 0) {
				filter.setCategory_id(chosen.getCategory_id());
			}
			filter.setBrand_id(chosen.getBrand_id());
			filter.setCountry_id(chosen.getCountry_id());
			filter.setPartner_ru_id(chosen.getPartner_ru_id());
			filter.setPrice_range(chosen.getPrice_range());
			filter.setFilter_attr(chosen.getFilter_attr());
		} catch (JSONException e) {
			// A filter that doesn't parse is logged; the lists above are still replaced and the
			// goods are requested again.
			e.printStackTrace();
		}
		goodsRequest.refreshGoods(filter, true);
	}

	@Override
	public void onRefresh(int id) {
		goodsRequest.refreshGoods(filter, false);
	}

	@Override
	public void onLoadMore(int id) {
		// Requests the next page of the current filter; the second argument is always empty here.
		goodsRequest.loadMoreGoods(filter, "");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved on every pause, so the next list opened shows the last type.
		getSharedPreferences("userInfo", MODE_PRIVATE).edit().putInt("goodlist_type", listType).apply();
	}
}
