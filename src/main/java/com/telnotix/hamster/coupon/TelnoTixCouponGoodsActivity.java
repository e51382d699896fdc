/*
 * Shows the goods that go with one coupon in a pull-to-refresh list that can switch between a grid
 * adapter and a list adapter, with a sort bar, a search box and a separate filter screen. One
 * shared TelnoTix_FILTER holds the sort, keyword, category and filter fields, and every goods load
 * sends it to CouponRequest together with couponId. Server replies come back through
 * onParserResult, which picks a branch from the request path: it updates the list, the filter
 * option lists, the cart badge or the shop config, or handles a coupon claim. When the goods reply
 * carries result code 207, a claim dialog is built, and its button moves through claim, login and
 * use. onCreate must set up the tabs, the loader and the adapters before its final applySort(-2),
 * because that call starts the first goods load.
 */
package com.telnotix.hamster.coupon;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.network.FilterDataRequest;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.activity.TelnoTixFilterActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixSearchNewActivity;
import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;
import com.telnotix.hamster.adapter.GoodsListAdapter;
import com.telnotix.hamster.adapter.GoodsListAdapter2;
import com.telnotix.hamster.coupon.data.CouponRequest;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_FILTER_ATTR;
import com.telnotix.hamster.model.TelnoTix_FILTER_BRAND;
import com.telnotix.hamster.model.TelnoTix_FILTER_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_FILTER_COUNTRY;
import com.telnotix.hamster.model.TelnoTix_FILTER_PARENT;
import com.telnotix.hamster.model.TelnoTix_FILTER_PRICE;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.view.CouponDialog;
import com.telnotix.util.DebugLog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索显示商品列表
 * 
 */
public class TelnoTixCouponGoodsActivity extends BaseActivity implements TelnoTixXListView.IXListViewListener, OnClickListener,
		ResponseListener, CouponDialog.ButtonClickListener {
	
	/**
	 * Shows the cart count; hidden when the count is zero, and also hidden after a list update
	 * when no "uid" is stored.
	 */
	private TextView cartBadge;
	private ImageView leftBackButton;
	private EditText searchInput;
	private ImageView searchButton;
	private ImageView cartButton;
	// 刷新
	private TelnoTixXListView listView;
	/**
	 * Holds containGoods, paginated, resultCode and couponsData; both adapters are built on its
	 * containGoods list, so a list update only needs a notify on the active adapter.
	 */
	private CouponRequest goodsLoader;
	//传入排序所需要的参数
	public static String sortPriceDesc = "price_desc";
	public static String sortPriceAsc = "price_asc";
	public static String sortIsHot = "is_hot";
	public static String sortIsNew= "is_new";
	public static String sortGoodsId= "goods_id";
	/**
	 * Category from the intent's "category_id"; onRefresh and the dialog's use branch send it to
	 * requestFilter, or "0" when it is null or empty.
	 */
	public String categoryId;

	/**
	 * The label, icon and clickable container of one tab in the sort bar, so applySort can recolor
	 * and re-icon each tab.
	 */
	protected class SortTab {
		public TextView label;
		public ImageView icon;
		public RelativeLayout container;
	}

	private SortTab hotSortTab;
	private SortTab newSortTab; // 最新上市
	private SortTab priceSortTab;
	private SortTab filterTab;
	private SortTab defaultSortTab;

	/**
	 * For each code it handles, applySort makes one of these markers visible and hides the other
	 * four.
	 */
	private View sortIndicatorHot;
	private View sortIndicatorNew;
	private View sortIndicatorPrice;
	private View sortIndicatorFilter;
	private View sortIndicatorDefault;
	private int sortStep;

	private ImageView layoutToggleButton;
	/**
	 * 1 selects listAdapter and 3 selects gridAdapter; any other value leaves both the adapter
	 * choice and toggleListMode unchanged. Stored under "goodlist_type", default 3.
	 */
	public int listType;
	/**
	 * onCreate sets this to true and clears it right after attaching the first adapter.
	 */
	public boolean needsAdapter = false;

	/**
	 * contentLayout takes the slide-in animation after each activity result; filterOverlay is
	 * shown while the filter screen is open and hidden when its result returns.
	 */
	private FrameLayout contentLayout, filterOverlay;
	/**
	 * Vertical start offset of that slide-in; with 0 the translate begins at the view's resting
	 * position.
	 */
	private float slideDistance = 0;
	
	/**
	 * The two adapters share goodsLoader.containGoods and shopConfig; case 3 of onParserResult
	 * rebuilds both when a fresh config arrives.
	 */
	private GoodsListAdapter gridAdapter; // grid layout
	private GoodsListAdapter2 listAdapter; // list layout
	private View emptyView;
	/**
	 * Starts as the intent's "coupon_id" and goes with every goods load and claim; the 207 dialog
	 * replaces it with the coupon id from couponsData.
	 */
	private String couponId;

	/**
	 * Taken from userManager when it is cached; otherwise this default instance is used until the
	 * shop/config reply replaces it.
	 */
	private TelnoTix_CONFIG shopConfig = new TelnoTix_CONFIG();
	private ConfigRequest configRequest;
	
	private FilterDataRequest filterRequest;
	/**
	 * Filter option lists: filled from filterRequest on a "goods/filter" reply, sent to the filter
	 * screen as serializables, and swapped for the lists it returns.
	 */
	public ArrayList<TelnoTix_FILTER_CATEGORY> categoryFilters = new ArrayList<TelnoTix_FILTER_CATEGORY>();
	public ArrayList<TelnoTix_FILTER_BRAND> brandFilters = new ArrayList<TelnoTix_FILTER_BRAND>();
	public ArrayList<TelnoTix_FILTER_COUNTRY> countryFilters = new ArrayList<TelnoTix_FILTER_COUNTRY>();
	public ArrayList<TelnoTix_FILTER_PARENT> parentFilters = new ArrayList<TelnoTix_FILTER_PARENT>();
	public ArrayList<TelnoTix_FILTER_PRICE> priceFilters = new ArrayList<TelnoTix_FILTER_PRICE>();
	public ArrayList<TelnoTix_FILTER_ATTR> attrFilters = new ArrayList<TelnoTix_FILTER_ATTR>();
	
	private String keyword;
	/**
	 * "userInfo" preferences: "uid" serves as the login check for the cart, and "goodlist_type"
	 * stores the layout mode.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private CouponDialog couponDialog;
	
	//优惠券dialog
	private TextView ownerNameView,claimButton,claimTextPart1,claimTextPart2,claimTextPart3,claimTextPart4;
	
	/**
	 * The one filter mutated by sort taps, search results and filter results; each load sends its
	 * current state, so earlier choices carry over.
	 */
	private TelnoTix_FILTER filter = new TelnoTix_FILTER();
	
	/**
	 * Request code of the filter screen; onActivityResult also handles 100 for search and 11111
	 * for login.
	 */
	private static final int SettingToFiltersCode = 1;
	private String originCategory; // category passed in

	
	private void initFilterView() {
		filterOverlay = (FrameLayout) findViewById(R.id.shop_filter_overlay);
	}

	/**
	 * Hides the keyboard only when the activity was opened without a "keyword" extra; it reads the
	 * intent, not the current keyword field.
	 */
	public void clearSearchFocus() {
		String inputValue = getIntent().getStringExtra("keyword");
		if (org.apache.commons.lang3.StringUtils.isEmpty(inputValue)) {
			searchInput.clearFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
		}
	}

	/**
	 * Codes -2 (default, goods_id), -1 (newest), 0 (hot) and 1 (price) each mark their own tab in
	 * color and grey the others, write sort_by, reload with true and show the matching marker; any
	 * other code changes nothing.
	 */
	void applySort(int code) {
		DebugLog.logDebug("运行==");
		// Color for the tabs that are not selected.
		ColorStateList csl = resources.getColorStateList(R.color.zise);
		
		if (code == -1) {
			newSortTab.icon.setImageResource(R.drawable.sort_selected);
			newSortTab.icon.setWillNotCacheDrawing(true);
			newSortTab.label.setTextColor(resources.getColor(R.color.new_red_color));

			defaultSortTab.label.setTextColor(csl);
			hotSortTab.label.setTextColor(csl);
			filterTab.label.setTextColor(csl);
			priceSortTab.label.setTextColor(csl);
			
			filter.setSort_by(sortIsNew);
			// true is passed on sort changes and filter or search results, while pull-to-refresh
			// passes false.
			goodsLoader.loadCouponGoods(couponId, filter, true);
			
			sortIndicatorNew.setVisibility(View.VISIBLE);
			sortIndicatorHot.setVisibility(View.GONE);
			sortIndicatorPrice.setVisibility(View.GONE);
			sortIndicatorFilter.setVisibility(View.GONE);
			sortIndicatorDefault.setVisibility(View.GONE);
			
		} else if (code == 0) {// code==0
			hotSortTab.icon.setImageResource(R.drawable.sort_selected);
			hotSortTab.label.setTextColor(resources.getColor(R.color.new_red_color));
			
			newSortTab.label.setTextColor(csl);
			priceSortTab.label.setTextColor(csl);
			filterTab.label.setTextColor(csl);
			defaultSortTab.label.setTextColor(csl);
			
			filter.setSort_by(sortIsHot);
			goodsLoader.loadCouponGoods(couponId,  filter, true);
			
			sortIndicatorNew.setVisibility(View.GONE);
			sortIndicatorHot.setVisibility(View.VISIBLE);
			sortIndicatorPrice.setVisibility(View.GONE);
			sortIndicatorFilter.setVisibility(View.GONE);
			sortIndicatorDefault.setVisibility(View.GONE);
			
		} else if (code == 1) {
			priceSortTab.label.setTextColor(resources.getColor(R.color.new_red_color));
			
			newSortTab.label.setTextColor(csl);
			filterTab.label.setTextColor(csl);
			hotSortTab.label.setTextColor(csl);
			defaultSortTab.label.setTextColor(csl);
			

			// Price toggles: from goods_id the first tap gives price_asc with an up arrow, the
			// second gives price_desc with a down arrow, the third returns to asc. applySort(-2)
			// at the end of onCreate sets sort_by before any tap can reach here.
			if (filter.getSort_by().equals("price_asc")) {
				filter.setSort_by(sortPriceDesc);
				priceSortTab.icon.setImageResource(R.drawable.arrow_down);
			} else if (filter.getSort_by().equals("price_desc")) {
				filter.setSort_by(sortPriceAsc);
				priceSortTab.icon.setImageResource(R.drawable.arrow_up);
			} else {
				filter.setSort_by(sortPriceAsc);
				priceSortTab.icon.setImageResource(R.drawable.arrow_up);
			}
			goodsLoader.loadCouponGoods(couponId, filter, true);
			
			sortIndicatorNew.setVisibility(View.GONE);
			sortIndicatorHot.setVisibility(View.GONE);
			sortIndicatorPrice.setVisibility(View.VISIBLE);
			sortIndicatorFilter.setVisibility(View.GONE);
			sortIndicatorDefault.setVisibility(View.GONE);
			
		}else if(code==-2){
			defaultSortTab.icon.setImageResource(R.drawable.sort_selected);
			defaultSortTab.icon.setWillNotCacheDrawing(true);
			defaultSortTab.label.setTextColor(getResources().getColor(R.color.redpage_btn_color));
			
			newSortTab.label.setTextColor(csl);
			hotSortTab.label.setTextColor(csl);
			filterTab.label.setTextColor(csl);
			priceSortTab.label.setTextColor(csl);
			
			filter.setSort_by(sortGoodsId);
			goodsLoader.loadCouponGoods(couponId, filter, true);
			
			sortIndicatorNew.setVisibility(View.GONE);
			sortIndicatorHot.setVisibility(View.GONE);
			sortIndicatorPrice.setVisibility(View.GONE);
			sortIndicatorFilter.setVisibility(View.GONE);
			sortIndicatorDefault.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Called after a successful goods reply: an empty containGoods shows emptyView instead of the
	 * list; otherwise the adapter for listType is notified and given the list.
	 */
	public void updateGoodsList() {
		// update listView data source
		// switch between empty view and listView
		if (goodsLoader.containGoods.size() == 0) {
			
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		} else {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			if (listType == 3) {
				gridAdapter.notifyDataSetChanged();
				gridAdapter.setGoodsList(goodsLoader.containGoods);
			} else if (listType == 1) {
				listAdapter.notifyDataSetChanged();
				listAdapter.setGoods(goodsLoader.containGoods);
			}
		}
		// The badge is refreshed only for a logged-in user with a non-zero cart count; in every
		// other case it is hidden.
		if (!"".equals(preferences.getString("uid", "")) && userManager.getCartCount() != 0) {
			updateCartBadge();
		} else {
			cartBadge.setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Count 0 hides the badge, 1 to 99 shows the number, and above 99 shows "99+", so 150 becomes
	 * "99+"; a negative count leaves the badge visible with its old text.
	 */
	public void updateCartBadge() {
		if (userManager.getCartCount() == 0) {
			cartBadge.setVisibility(View.GONE);
		} else {
			cartBadge.setVisibility(View.VISIBLE);
			if (userManager.getCartCount() > 0 && userManager.getCartCount() <= 99) {
				cartBadge.setText("" + userManager.getCartCount());
			} else if (userManager.getCartCount() > 99) {
				cartBadge.setText("99+");
			}
		}
	}

	/**
	 * Fades the overlay in over 10 ms, packs the origin category and the six option lists into a
	 * "data" bundle, and opens the filter screen for SettingToFiltersCode; onActivityResult hides
	 * the overlay again.
	 */
	public void openFilter() {
		applySort(3);

		AlphaAnimation aam = new AlphaAnimation(0.0f, 1.0f);
		aam.setDuration(10);
		filterOverlay.setAnimation(aam);
		filterOverlay.setVisibility(View.VISIBLE);
		aam.start();
		Intent targetIntent = new Intent(TelnoTixCouponGoodsActivity.this, TelnoTixFilterActivity.class);
		
		Bundle bundle2 = new Bundle();  
		bundle2.putSerializable("origin_category", originCategory);
		bundle2.putSerializable("category", categoryFilters);  
		bundle2.putSerializable("brand", brandFilters);
		bundle2.putSerializable("country", countryFilters);
		bundle2.putSerializable("parent", parentFilters);
		bundle2.putSerializable("price", priceFilters);
		bundle2.putSerializable("filter_attr", attrFilters);
		
		targetIntent.putExtra("data", bundle2);
		startActivityForResult(targetIntent, SettingToFiltersCode);
		TelnoTixCouponGoodsActivity.this.overridePendingTransition(R.anim.half_translate_still, R.anim.push_bottom_out);
	}

	/**
	 * Setup order matters: views and intent extras first, then the loader and both adapters, then
	 * the sort tabs; the filter options request and applySort(-2) come last, and the latter makes
	 * the first goods load.
	 */
	@Override
	@SuppressLint("NewApi") protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_goods_item);
		PushAgent.getInstance(this).onAppStart();
		
		initFilterView();
		
		searchInput = (EditText) findViewById(R.id.searchbar_input);
		layoutToggleButton = (ImageView) findViewById(R.id.listview_toggle_button);

		configRequest = new ConfigRequest(this);
		// When no config is cached, this activity waits for the shop/config reply (case 3) and
		// runs with the default shopConfig until it arrives.
		if (userManager.getConfig()==null) {
			configRequest.addResponseListener(this);
			configRequest.requestConfig();
		}else {
			shopConfig = userManager.getConfig();
		}
		
		sortIndicatorNew = findViewById(R.id.sort_indicator_new);
		sortIndicatorHot = findViewById(R.id.sort_indicator_hot);
		sortIndicatorPrice = findViewById(R.id.sort_indicator_price);
		sortIndicatorFilter = findViewById(R.id.sort_indicator_filter);
		sortIndicatorDefault = findViewById(R.id.sort_indicator_default);
		
		listView = (TelnoTixXListView) findViewById(R.id.shopDetail_goods_list);
		contentLayout = (FrameLayout) findViewById(R.id.frame_content);
		
		searchButton = (ImageView) findViewById(R.id.search_img);
		searchButton.setOnClickListener(this);
		
		searchInput.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		searchInput.setInputType(InputType.TYPE_CLASS_TEXT); // forces single line
		// Not focusable, so a tap goes to the click listener below instead of opening the keyboard
		// for editing.
		searchInput.setFocusable(false);
		searchInput.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no keyword, opens the search screen with the current filter and coupon id
				// and closes this one; with a keyword, it just closes this one.
				if (TextUtils.isEmpty(keyword)) {
					Intent intent = new Intent();
					intent.setClass(TelnoTixCouponGoodsActivity.this, TelnoTixSearchNewActivity.class);
					intent.putExtra("filter", filter);
					intent.putExtra("coupon_id", couponId);
					TelnoTixCouponGoodsActivity.this.startActivityForResult(intent, 100);
					TelnoTixCouponGoodsActivity.this.finish();
				} else {
					TelnoTixCouponGoodsActivity.this.finish();
				}
			}
		});
		couponId = getIntent().getStringExtra("coupon_id");
		keyword = getIntent().getStringExtra("keyword");
		//搜索的关键字
		if (!TextUtils.isEmpty(keyword)) {
			searchInput.setText(keyword);
			// A keyword from the intent is applied to the filter before the first load, so the
			// first results are already searched.
			filter.setKeywords(keyword);
		}
		originCategory = getIntent().getStringExtra("category_id");
		
		if (!TextUtils.isEmpty(originCategory)) {
			filter.setCategory_id(originCategory);
			categoryId = originCategory;
		}
		
		layoutToggleButton.setOnClickListener(this);
		
		preferences = getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		
		// Restores the layout mode saved by onPause; 3, the grid, is used on first launch.
		listType = preferences.getInt("goodlist_type", 3);
		
		leftBackButton = (ImageView) findViewById(R.id.top_view_back);
		leftBackButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				clearSearchFocus();
				finish();
				overridePendingTransition(R.anim.left_in, R.anim.right_out);
			}
		});
		
		cartButton = (ImageView) findViewById(R.id.shop_cart);
		cartButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// check login status and go to the shopping cart if logged in
				String SESSID = preferences.getString("uid", "");
				clearSearchFocus();
				if (SESSID.equals("")) {
					Intent intent = new Intent(TelnoTixCouponGoodsActivity.this, TelnoTixLoginActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
					//这里给个提示
					String content = resources.getString(R.string.login_hint);
					MessageToast  toast = new MessageToast(TelnoTixCouponGoodsActivity.this, content);
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				} else {
					Intent intent = new Intent(TelnoTixCouponGoodsActivity.this, TelnoTixShoppingCartActivity.class);
					startActivity(intent);
				}
			}
		});
		
		cartBadge = (TextView) findViewById(R.id.shop_cart_badge);
		
		emptyView = findViewById(R.id.empty_view);
		
		// Load-more starts enabled; case 0 of onParserResult enables or disables it from the
		// loader's pagination.
		listView.setPullLoadEnable(true);
		listView.setRefreshTime();
		// Both onRefresh and onLoadMore ignore the id given here.
		listView.setXListViewListener(this, 1);

		goodsLoader = new CouponRequest(this);
		goodsLoader.addResponseListener(this);
		
		if (listAdapter == null) {
			// Built with the shopConfig known at this point, which is the default one when the
			// config request is still pending.
			listAdapter = new GoodsListAdapter2(TelnoTixCouponGoodsActivity.this, goodsLoader.containGoods, shopConfig);
		}
		if (gridAdapter == null) {
			gridAdapter = new GoodsListAdapter(TelnoTixCouponGoodsActivity.this, goodsLoader.containGoods, shopConfig);
		}
		needsAdapter = true;
		
		if (needsAdapter) {
			if (listType == 1) {
				layoutToggleButton.setBackgroundResource(R.drawable.short_bar_list);
				listView.setAdapter(listAdapter);
			} else if (listType == 3) {
				layoutToggleButton.setBackgroundResource(R.drawable.short_bar_shopping);
				listView.setAdapter(gridAdapter);
			}
			needsAdapter = false;
		}
		
		defaultSortTab = new SortTab();
		newSortTab = new SortTab();
		hotSortTab = new SortTab();
		priceSortTab = new SortTab();
		filterTab = new SortTab();
		
		// upper tab buttons
		defaultSortTab.label = (TextView) findViewById(R.id.sort_label_default);
		defaultSortTab.icon = (ImageView) findViewById(R.id.sort_icon_default);
		defaultSortTab.container = (RelativeLayout) findViewById(R.id.coupon_sort_default_container);
		defaultSortTab.container.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				applySort(-2);
			}
		});
		
		newSortTab.label = (TextView) findViewById(R.id.sort_label_new);
		newSortTab.icon = (ImageView) findViewById(R.id.sort_icon_new);
		newSortTab.container = (RelativeLayout) findViewById(R.id.coupon_sort_new_container);
		newSortTab.container.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				applySort(-1);
			}
		});
		
		hotSortTab.label = (TextView) findViewById(R.id.sort_label_hot);
		hotSortTab.icon = (ImageView) findViewById(R.id.sort_icon_hot);
		hotSortTab.container = (RelativeLayout) findViewById(R.id.coupon_sort_hot_container);
		hotSortTab.container.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				applySort(0);
			}
		});
		
		priceSortTab.label = (TextView) findViewById(R.id.sort_label_price);
		priceSortTab.icon = (ImageView) findViewById(R.id.sort_icon_price);
		priceSortTab.container = (RelativeLayout) findViewById(R.id.coupon_sort_price_container);
		priceSortTab.container.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				sortStep = 1;
				applySort(1);
			}
		});
		
		filterTab.label = (TextView) findViewById(R.id.sort_label_filter);
		filterTab.icon = (ImageView) findViewById(R.id.sort_icon_filter);
		filterTab.container = (RelativeLayout) findViewById(R.id.shop_sort_filter_container);
		// Routed to this activity's onClick, which opens the filter screen by the container's view
		// id.
		filterTab.container.setOnClickListener(this);
		
		filterRequest = new FilterDataRequest(this);
		filterRequest.addResponseListener(this);
		// Coupon filters are requested once at startup. A refresh uses requestFilter with the
		// category instead.
		filterRequest.requestCouponFilters("", "", "", "", couponId);
		
		// initialize with the default sort button active
		applySort(-2);
		
	}
	
	/**
	 * Maps the request path to a branch: goods list (0), filter options (1), cart (2), shop config
	 * (3), coupon claim (4); an unknown path reaches default and does nothing.
	 */
	@Override
	public void onParserResult(String request, String response, TelnoTix_STATUS status) {
		int i= -1;
		
		if (request.equals("coupon/contain/goods")) {
			i = 0;
		} else if (request.equals("goods/filter")) {
			i = 1;
		} else if (request.equals("cart/list")) {
			i = 2;
		} else if (request.equals("shop/config")) {
			i = 3;
		}else if (request.equals("coupon/user/receive")) {
			
			i = 4;
			
		}
		
		switch (i) {
			case 0:
				// Both pull indicators are stopped before the status is checked, so a failed load
				// does not leave a spinner running.
				listView.stopRefresh();
				listView.stopLoadMore();
				if (status.getSucceed() == 1) {
					listView.setRefreshTime();
					
					updateGoodsList();
					
					// Load-more stays on only while the loader says more pages remain.
					if (goodsLoader.isCanLoadMore(goodsLoader.paginated)) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
					
					// Result code 207 from the loader leads to building and showing the claim
					// dialog from couponsData.
					if (goodsLoader.resultCode == 207) {
						couponDialog = new CouponDialog(
								TelnoTixCouponGoodsActivity.this, 
								new int[] { R.id.coupon_dialog_close_iv,R.id.coupon_dialog_dailog_Button,R.id.coupon_dialog_lay, });		
						//初始化布局
						View layout = LayoutInflater.from(TelnoTixCouponGoodsActivity.this).inflate(R.layout.coupon_dialog_layout, null);
						TextView dialogTitle = (TextView) layout.findViewById(R.id.coupon_dialog_title_tv);
						ownerNameView = (TextView) layout.findViewById(R.id.coupon_dialog_userName_tv);
						TextView dialogPrice = (TextView) layout.findViewById(R.id.coupon_dialog_price_tv);
						TextView dialogSubTitle = (TextView) layout.findViewById(R.id.coupon_dialog_subTitle_tv);
						TextView dialogDetail = (TextView) layout.findViewById(R.id.coupon_dialog_detail_tv);
						ImageView mSawtooth_l= (ImageView) layout.findViewById(R.id.coupon_dialog_sawtooth_l);
						ImageView mSawtooth_r= (ImageView) layout.findViewById(R.id.coupon_dialog_sawtooth_r);
						ImageView mBg_img = (ImageView) layout.findViewById(R.id.coupon_dialog_bg_img);
						RelativeLayout mTicket_bodyLay = (RelativeLayout) layout.findViewById(R.id.coupon_ticket_body_lay);
						LinearLayout mCouponLay = (LinearLayout) layout.findViewById(R.id.coupon_dialog_coupon_lay);
						LinearLayout mCouponLay_right = (LinearLayout) layout.findViewById(R.id.coupon_dialog_coupon_lay_right);
						TelnoTixCircleImage mStore_logoImv = (TelnoTixCircleImage) layout.findViewById(R.id.coupon_dialog_logo_IV);
						RelativeLayout mDialog_Bottom = (RelativeLayout) layout.findViewById(R.id.coupon_dialog_lay);	
						claimTextPart1= (TextView) layout.findViewById(R.id.coupon_dialog_textPart1);
						claimTextPart2= (TextView) layout.findViewById(R.id.coupon_dialog_textPart2);
						claimTextPart3= (TextView) layout.findViewById(R.id.coupon_dialog_textPart3);
						claimTextPart4= (TextView) layout.findViewById(R.id.coupon_dialog_textPart4);
						claimButton= (TextView) layout.findViewById(R.id.coupon_dialog_dailog_Button);	
						
						dialogTitle.setText(goodsLoader.couponsData.getCoupon_name());
						dialogSubTitle.setText(goodsLoader.couponsData.getCoupon_name());
						dialogPrice.setText(goodsLoader.couponsData.getCoupon_money());
						
						// Needs both formatted dates to be at least 10 characters long, or
						// substring throws; only the date part is kept.
						String start=goodsLoader.couponsData.getFormatted_start_date().substring(0, 10);
						String end=goodsLoader.couponsData.getFormatted_end_date().substring(0, 10);
						
						String [] startArr = start.split("-");
						String [] endrr = end.split("-");
						
						String startStr = "";
						String endStr = "";
						// Joins the dash-separated parts with dots, so YYYY-MM-DD becomes
						// YYYY.MM.DD; the end date goes the same way, and the two are joined by a
						// dash.
						for(int idx = 0;idx<startArr.length;idx++){
							if(idx!=startArr.length-1){
								startStr = startStr+startArr[idx]+".";
							}else{
								startStr = startStr+startArr[idx];
							}
						}
						for(int idx = 0;idx<endrr.length;idx++){
							if(idx!=endrr.length-1){
								endStr = endStr+endrr[idx]+".";
							}else{
								endStr = endStr+endrr[idx];
							}
						}
						
						dialogDetail.setText(startStr+"—"+endStr);
						ownerNameView.setText("\""+goodsLoader.couponsData.getNick_name()+"\"");
						claimButton.setVisibility(View.VISIBLE);
						claimButton.setText("立即领取");
						if(!TextUtils.isEmpty(goodsLoader.couponsData.getAvatar())){
							ImageLoader.getInstance().displayImage(goodsLoader.couponsData.getAvatar(), mStore_logoImv);
						}else{
							mStore_logoImv.setImageResource(R.drawable.default_head);
						}
						
						
						Display display = getWindowManager().getDefaultDisplay();
						getWindow().getAttributes();
						// Ticket width is five sixths of the screen; height keeps the 905:193
						// ratio in double math and is rounded once. A 1080 px screen gives 5400/6
						// = 900 and 900*193/905 ≈ 191.93, so 192.
						int wt = display.getWidth() * 5/ 6;
						android.widget.LinearLayout.LayoutParams cp = (android.widget.LinearLayout.LayoutParams)mTicket_bodyLay.getLayoutParams();
						cp.width = wt;
						double ht = Double.valueOf(wt) * 193/905;
						
						cp.height = (int) Math.round(ht);
						mTicket_bodyLay.setLayoutParams(cp);
						
						RelativeLayout.LayoutParams lp = (android.widget.RelativeLayout.LayoutParams) mBg_img.getLayoutParams();
						lp.width = wt;
						lp.height = (int) Math.round(ht);
						mBg_img.setLayoutParams(lp);
						
						// match the sawtooth edges and the right part to the coupon body height
						mCouponLay.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								// Once: setting the heights lays the dialog out again, which would call this again.
								mCouponLay.getViewTreeObserver().removeOnGlobalLayoutListener(this);
								// The coupon body's height as laid out, copied to both sawtooth
								// edges and the right-hand panel so all three line up.
								int childHeight = mCouponLay.getHeight();
								RelativeLayout.LayoutParams childParam = (android.widget.RelativeLayout.LayoutParams)mSawtooth_l.getLayoutParams();
								childParam.height = childHeight;
								mSawtooth_l.setLayoutParams(childParam);
								
								childParam = (android.widget.RelativeLayout.LayoutParams)mSawtooth_r.getLayoutParams();
								childParam.height = childHeight;
								mSawtooth_r.setLayoutParams(childParam);
								
								LinearLayout.LayoutParams child_lay_right = (LinearLayout.LayoutParams) mCouponLay_right.getLayoutParams();
								child_lay_right.height = childHeight;
								mCouponLay_right.setLayoutParams(child_lay_right);
							}
						});
						
						// From here on, claims and reloads use the coupon id from the reply.
						couponId=""+goodsLoader.couponsData.getCoupon_id();
						
						couponDialog.setContentView(layout);
						couponDialog.setCanceledOnTouchOutside(true);
						couponDialog.setButtonClickListener(TelnoTixCouponGoodsActivity.this);
						// Cancel, by an outside touch, the close icon or the use branch, resets
						// the status code set by a claim and removes the dimming.
						couponDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							
							@Override
							public void onCancel(DialogInterface dialog) {
								userManager.setStatusCode(0);
								setWindowAlpha(1.0f);
							}
						});
						couponDialog.show();
						// Dims the activity window while the dialog is shown; every cancel path
						// sets it back to 1.0.
						setWindowAlpha(0.6f);
					}
				}
				break;
			case 1:
				// Lists are cleared and refilled from filterRequest whatever the status, so a
				// failed reply leaves them as filterRequest's lists stand.
				categoryFilters.clear();
				brandFilters.clear();
				countryFilters.clear();
				parentFilters.clear();
				priceFilters.clear();
				attrFilters.clear();
				
				categoryFilters.addAll(filterRequest.categoryList);
				brandFilters.addAll(filterRequest.brandList);
				countryFilters.addAll(filterRequest.countryList);
				parentFilters.addAll(filterRequest.parentList);
				priceFilters.addAll(filterRequest.priceList);
				attrFilters.addAll(filterRequest.filterAttrList);
				break;
			case 2:
				updateCartBadge();
				break;
			case 3:
				if (status.getSucceed() == 1) {
					// New adapters are needed because the first pair was built with the old
					// config; only the one matching listType is attached.
					shopConfig = configRequest.config;
					listAdapter = new GoodsListAdapter2(TelnoTixCouponGoodsActivity.this, goodsLoader.containGoods, shopConfig);
					gridAdapter = new GoodsListAdapter(TelnoTixCouponGoodsActivity.this, goodsLoader.containGoods, shopConfig);
					if (listType == 1) {
						listView.setAdapter(listAdapter);
					} else if (listType == 3) {
						listView.setAdapter(gridAdapter);
					}
				}
				break;
			case 4:
				// Success relabels the button and the four text parts, so the next tap takes the
				// use branch in onCouponDialogClick; failure closes the dialog, and its cancel
				// listener restores the window.
				userManager.setStatusCode(0);
				if (status.getSucceed() == 1){
					claimButton.setText("立即使用");
					claimTextPart1.setText("成");
					claimTextPart2.setText("功");
					claimTextPart3.setText("领");
					claimTextPart4.setText("取");
				}else{
					if(couponDialog.isShowing()){
						couponDialog.cancel();
					}
				}
				break;
				
			default:
				break;
		}
		
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// commit writes the layout mode synchronously, so onCreate's next read gets it back.
		preferencesEditor.putInt("goodlist_type", listType);
		preferencesEditor.commit();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshes the badge on return, for example from the cart or the login screen.
		updateCartBadge();
	}
	
	@Override
	public void onClick(View view) {
		resources = getBaseContext().getResources();
		resources.getString(R.string.telno_tix_coupon_goods_activity_string_01f5);
		
		switch (view.getId()) {
			case R.id.listview_toggle_button:
				clearSearchFocus();
				toggleListMode();
				break;
			case R.id.shop_sort_filter_container:
				openFilter();
				break;
			default:
				break;
		}
	}
	
	/**
	 * Asks for the next page with the same coupon and filter; the reply lands in case 0.
	 */
	@Override
	public void onLoadMore(int id) {
		goodsLoader.loadMoreCouponGoods(couponId, filter);
	}
	
	/**
	 * Reloads the first page with false and fetches filter options again for the current category,
	 * or "0" when none is set.
	 */
	@Override
	public void onRefresh(int id) {
		goodsLoader.loadCouponGoods(couponId, filter, false);
		if (categoryId == null || org.apache.commons.lang3.StringUtils.isEmpty(categoryId)) {
			filterRequest.requestFilter("0", "", "", "");
		} else {
			filterRequest.requestFilter(categoryId, "", "", "");
		}
	}
	
	/**
	 * Handles filter (SettingToFiltersCode), search (100) and login (11111) results, then runs the
	 * content slide-in for every request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch (requestCode) {
		
			case SettingToFiltersCode: // switching sub filters
				// When data is present it must carry a "data" bundle; the six option lists are
				// replaced by the ones the filter screen returns.
				if (data != null) {
					String jsonStr = data.getStringExtra("filter");
					Bundle bundle = data.getBundleExtra("data"); 
					
					categoryFilters.clear();
					brandFilters.clear();
					countryFilters.clear();
					parentFilters.clear();
					priceFilters.clear();
					attrFilters.clear();
					
					categoryFilters = (ArrayList<TelnoTix_FILTER_CATEGORY>) bundle.getSerializable("category");
					brandFilters = (ArrayList<TelnoTix_FILTER_BRAND>) bundle.getSerializable("brand");
					countryFilters = (ArrayList<TelnoTix_FILTER_COUNTRY>) bundle.getSerializable("country");
					parentFilters = (ArrayList<TelnoTix_FILTER_PARENT>) bundle.getSerializable("parent");
					priceFilters = (ArrayList<TelnoTix_FILTER_PRICE>) bundle.getSerializable("price");
					attrFilters =  (ArrayList<TelnoTix_FILTER_ATTR>) bundle.getSerializable("filter_attr");
					// Only six filter fields are copied from the returned JSON, so sort_by and
					// keywords stay; a parse error is printed and no reload is made.
					if (jsonStr != null) {
						try {
							TelnoTix_FILTER tmpFilter = TelnoTix_FILTER.fromJson(new JSONObject(jsonStr));
							filter.setCategory_id(tmpFilter.getCategory_id());
							filter.setPrice_range(tmpFilter.getPrice_range());
							filter.setBrand_id(tmpFilter.getBrand_id());
							filter.setCountry_id(tmpFilter.getCountry_id());
							filter.setPartner_ru_id(tmpFilter.getPartner_ru_id());
							filter.setFilter_attr(tmpFilter.getFilter_attr());
							goodsLoader.loadCouponGoods(couponId, filter, true);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// The overlay fades out and hides even when the filter screen returns no data.
				AlphaAnimation aam = new AlphaAnimation(1.0f, 0.0f);
				aam.setDuration(10);
				filterOverlay.setAnimation(aam);
				aam.start();
				
				filterOverlay.setVisibility(View.GONE);
				break;
			case 100:
				// A confirmed search replaces the keyword in the box and in the filter, then
				// reloads.
				if(resultCode==RESULT_OK){
					if(data!=null){
						keyword = data.getStringExtra("keyword");
						searchInput.setText(keyword);
						filter.setKeywords(keyword);
						goodsLoader.loadCouponGoods(couponId, filter, true);
					}
				}
				break;
				
			case 11111:
				// After a successful login, the claim that the dialog started is sent again using
				// couponId.
				if(resultCode==RESULT_OK){
					userManager.setStatusCode(1);
					goodsLoader.receiveCouponWithSession(couponId);	
				}
				break;
		}

		// Runs for 200 ms; fillAfter keeps the content at its final position once it ends.
		TranslateAnimation ta = new TranslateAnimation(0, 0, -slideDistance, 0);
		ScaleAnimation sa = new ScaleAnimation(0.85f, 1.0f, 1.0f, 1.0f);
		TranslateAnimation sd = new TranslateAnimation(-150, 0, 0, 0);
		ta.setDuration(200);
		sa.setDuration(150);
		sd.setDuration(150);
		
		ta.setFillAfter(true);
		sa.setFillAfter(true);
		sd.setFillAfter(true);
		
		contentLayout.startAnimation(ta);
		
	}
	
	/**
	 * Switches between 1 (list) and 3 (grid) and swaps adapter and button art; onPause saves the
	 * new mode.
	 */
	public void toggleListMode() {
		if (listType == 1) {
			listType = 3;
			listView.setAdapter(gridAdapter);
			layoutToggleButton.setBackgroundResource(R.drawable.short_bar_shopping);
		} else if (listType == 3) {
			listType = 1;
			listView.setAdapter(listAdapter);
			layoutToggleButton.setBackgroundResource(R.drawable.short_bar_list);
		}
	}
	
	/**
	 * 设置窗口透明度
	 */
	public void setWindowAlpha(float alpha) {

		// 1.0 is fully opaque; the claim dialog uses 0.6 to dim the activity behind it.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = alpha;
		getWindow().setAttributes(params);
	}
	
	@Override
	public void onCouponDialogClick(CouponDialog dailog, View v) {
		switch (v.getId()) {
			case R.id.coupon_dialog_lay:
			case R.id.coupon_dialog_dailog_Button:
				if(claimButton.getText().toString().equals("立即领取")){
					
					userManager.setStatusCode(1);
					if(userManager.getUser()==null||TextUtils.isEmpty(userManager.getUser().getId())){
						Intent intent = new Intent(TelnoTixCouponGoodsActivity.this, TelnoTixLoginActivity.class);
						startActivityForResult(intent, 11111);
						TelnoTixCouponGoodsActivity.this.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
						
						//这里给个提示
						String content = getResources().getString(R.string.login_hint);
						MessageToast toast = new MessageToast(TelnoTixCouponGoodsActivity.this, content);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}else{
						goodsLoader.receiveCouponWithSession(couponId);						
					}
				}else if(claimButton.getText().toString().equals("立即使用")){
					couponDialog.cancel();
					setWindowAlpha(1.0f);
					searchInput.setText("");
					filter.setKeywords("");
					goodsLoader.loadCouponGoods(couponId, filter, false);
					if (categoryId == null || org.apache.commons.lang3.StringUtils.isEmpty(categoryId)) {
						filterRequest.requestFilter("0", "", "", "");
					} else {
						filterRequest.requestFilter(categoryId, "", "", "");
					}
				}

				break;
			// Closes without claiming; the cancel listener also resets the status code.
			case R.id.coupon_dialog_close_iv:
				couponDialog.cancel();
				setWindowAlpha(1.0f);

				break;
			
		}
	}

}
