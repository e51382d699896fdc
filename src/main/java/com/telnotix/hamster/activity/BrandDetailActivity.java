/*
 * Shows one brand's detail page: its header, category strip, goods list, a grid preview of up to
 * ten goods, and a share image. Two request clients report back through onParserResult, keyed by
 * URL: "brand/detail" fills the header and categories, and "goods/list" refreshes both goods
 * adapters. Every click handler changes the shared filter (brand, category, intro, sort_by) and
 * asks for a new list, so refresh and load-more always reuse the latest query. After each list
 * result, a Timer posts to handler every 500 ms until all pageGoods items report completed, or a
 * 3-second fallback ends the loading dialog. findViews must run before bindClickListeners, which
 * builds the adapters that the callbacks use.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.network.BrandFilterRequest;
import com.telnotix.component.network.GoodsApiClient;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixHorizontalListView;
import com.telnotix.component.view.TelnoTixScrollView_Main;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.adapter.CategoryAdapter;
import com.telnotix.hamster.adapter.GoodsListAdapter;
import com.telnotix.hamster.adapter.SimpleGoodsAdapter;
import com.telnotix.hamster.model.TelnoTix_BRANDDETAIL;
import com.telnotix.hamster.model.TelnoTix_BRANDDETAIL.DataBean.CatListBean;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.utils.QrCodeUtil;
import com.telnotix.hamster.view.TelnoTixMyListView;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.ShareLauncher;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class BrandDetailActivity extends BaseActivity implements ResponseListener, TelnoTixMyListView.OnLoadListener {
	/**
	 * Static cache filled only by getInstance; the activity that Android starts never assigns it.
	 */
	private static BrandDetailActivity instance = null;

	private TelnoTixMyListView goodsGridList;
	private TextView descText;
	private TextView sortTabOneText;
	private TextView sortTabTwoText;
	private TextView sortTabThreeText;
	private TextView sortTabFourText;
	private LinearLayout sortTabLayout;
	private TextView goodsNumTab;
	private TextView newGoodsTab;
	private TextView hotGoodsTab;
	private TextView goodsNumCountText;
	private TextView newGoodsCountText;
	private TextView hotGoodsCountText;
	private ImageView shareButton;
	private ImageView backButton;
	private ImageView shareButtonTop;
	private ImageView backButtonTop;
	private TextView recommendText;
	private TextView brandNameTopText;
	private TextView goodsNumLabelText;
	private RelativeLayout headerBannerLayout;
	private RelativeLayout headerLogoLayout;
	private RelativeLayout topBarLayout;
	private ImageView expandDescImage;
	private ImageView collapseDescImage;

	private TelnoTixSelectableRoundedImageView brandLogoRoundImage;
	private TelnoTixHorizontalListView categoryListBottom;
	private LinearLayout shareLayout;
	private TelnoTixScrollView_Main scrollView;
	private TelnoTixScrollView_Main shareScrollView;
	private LinearLayout defaultSortIndicator;
	private LinearLayout newSortIndicator;
	private LinearLayout hotSortIndicator;

	private TextView descShareText;
	private ImageView qrImage;
	private TelnoTixCircleImage avatarImage;
	private TextView brandNameShareText;

	/**
	 * Read from the intent extra "id" in onCreate and copied into filter before every goods
	 * request.
	 */
	private String brandId = "";
	private TextView allCategoryText;
	private TextView allCategoryTextBottom;
	/**
	 * An empty string means all categories. A category tap sets it and the all-categories text
	 * clears it.
	 */
	private String categoryId = "";
	/**
	 * Holds "", "new" or "hot". Category changes reuse it as the intro value, so the chosen sort
	 * survives a category switch.
	 */
	private String sortType = "";
	private LinearLayout defaultSortLayout;
	private LinearLayout newSortLayout;
	private LinearLayout hotSortLayout;
	private TelnoTixSelectableRoundedImageView brandLogoImage;
	private TelnoTixHorizontalListView categoryList;
	private TextView brandNameText;
	private TextView brandNameLabel;
	private TelnoTixMyListView goodsList;
	private TextView goodsTotalText;
	private BrandFilterRequest filterRequest;
	private GoodsApiClient goodsRequest;
	private TelnoTixTopView topView;
	private LoadingDialog loadingDialog;
	private TimerTask task;
	/**
	 * Shared by ca_adapter and therefore by both horizontal category lists. It is refilled in
	 * place with clear and addAll, so the adapter keeps the same list reference.
	 */
	private List<CatListBean> ca = new ArrayList<CatListBean>();
	private CategoryAdapter ca_adapter;
	/**
	 * Stays null until the first successful "brand/detail" result. Sharing and the description
	 * expand and collapse buttons read it.
	 */
	private TelnoTix_BRANDDETAIL breandDetail;
	private GoodsListAdapter adapter;
	private SimpleGoodsAdapter simpleGoodsAdapter;
	/**
	 * Query state shared by every goods request. The click handlers set its fields before calling
	 * refreshGoods, and onRefresh and onLoadMore send it unchanged.
	 */
	private TelnoTix_FILTER filter = new TelnoTix_FILTER();
	/**
	 * Written by shareBrand just before ShareLauncher is started, so it always holds the latest
	 * captured share image.
	 */
	public static Bitmap shareBitmap;
	private Timer timer;
	/**
	 * Holds at most the first ten goods of the current list. It backs goodsGridList and is what
	 * handler polls for completion.
	 */
	private List<TelnoTix_SIMPLEGOODS> pageGoods = new ArrayList<TelnoTix_SIMPLEGOODS>();
	/**
	 * Keeps this empty default unless the app already holds a config. The adapters receive
	 * whichever object is here when bindClickListeners runs.
	 */
	private TelnoTix_CONFIG config = new TelnoTix_CONFIG();
	private ConfigRequest configRequest;
	private View emptyView;
	private View emptyHintView;

	/**
	 * Scroll offset at which topBarLayout appears, compared with currentY in the scroll listener.
	 */
	int scrollThreshold = 200;
	/**
	 * Created while the activity is constructed, so what == 1 messages from the TimerTask are
	 * handled on that thread's looper rather than on the Timer thread.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Counts completed items in pageGoods. For example, with ten items and seven
			// completed, x is 7 and nothing happens until a later tick. With an empty pageGoods, x
			// and size are both 0, so the first tick closes the dialog.
			if (msg.what == 1) {
				int x = 0;
				for (int i=0;i<pageGoods.size();i++){
					if (pageGoods.get(i).isCompleted()){
						x++;
					}
				}
				// The isShowing check makes the cleanup run once: after timer is set to null the
				// dialog is already dismissed, so a late message skips the block and never touches
				// the null timer.
				if (x==pageGoods.size()&&loadingDialog!=null&&loadingDialog.isShowing()){
					shareScrollView.setVisibility(View.GONE);
					loadingDialog.dismiss();
					timer.cancel();
					timer.purge();
					timer=null;
				}

			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_detail_activity);
		// The config is fetched only when the app has none cached. Until the response arrives, the
		// adapters are built with the empty default TelnoTix_CONFIG.
		configRequest =new ConfigRequest(this);
		// The config is fetched only when the app has none cached. Until the response arrives, the
		// adapters are built with the empty default TelnoTix_CONFIG.
		if (app.getConfig()==null){
			configRequest.addResponseListener(this);
			configRequest.requestConfig();
		}else {
			config = app.getConfig();
		}
		loadingDialog = LoadingDialog.create(this);
		loadingDialog.setLoadingText("请稍等...");
		brandId = getIntent().getStringExtra("id");
		// filterRequest is always null on a fresh onCreate, so brand detail for all categories
		// (categoryId is still empty) is requested once here.
		if (filterRequest == null) {
			filterRequest = new BrandFilterRequest(this);
			filterRequest.getBrandDetail(brandId, categoryId);
		}
		filterRequest.addResponseListener(this);
		goodsRequest = new GoodsApiClient(this);
		goodsRequest.addResponseListener(this);
		// The first goods request carries only the brand id; intro, category and sort_by keep the
		// filter's defaults.
		filter.setBrand_id(brandId);
		goodsRequest.refreshGoods(filter, true);
		// A placeholder task exists so that the first "goods/list" result can call task.cancel()
		// without a null check.
		task = new TimerTask() {
			@Override
			public void run() {
				Message message = new Message();
				message.what =1;
				handler.sendMessage(message);
			}
		};
		// findViews has to come first because bindClickListeners dereferences every view field it
		// sets.
		findViews();
		bindClickListeners();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer is null when the poller or the 3-second fallback has already cleaned it up, or
		// when no list result has arrived yet.
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onParserResult(String url, String content, TelnoTix_STATUS status) {
		// Dispatches on the request URL. Results for other URLs, including the config request,
		// fall through to default and are ignored here.
		switch (url) {
		case "brand/detail":
			if (status.getSucceed() == 1) {
				
				breandDetail = new Gson().fromJson(content,
						TelnoTix_BRANDDETAIL.class);
				descText.setText(breandDetail.getData().getBrand().getBrand_desc());
				descShareText.setText(breandDetail.getData().getBrand().getBrand_desc());
				
				// Keeps the selected category across a reload by position, not by cat_id: the last
				// index flagged "1" is remembered, the list is replaced, and the same index is
				// flagged again if it still exists. For example, index 2 is flagged again in a new
				// list of 5, but not in a list of 2.
				int selectedIndex = -1;
				for (int i = 0; i < ca.size(); i++) {
					if (ca.get(i).getIsSelect().equals("1")) {
						selectedIndex = i;
					}
				}
				ca.clear();
				ca.addAll(breandDetail.getData().getCat_list());
				
				if (ca.size() > selectedIndex && selectedIndex != -1) {
					ca.get(selectedIndex).setIsSelect("1");
				}
				
				ca_adapter.notifyDataSetChanged();
				topView.setTitleText(breandDetail.getData().getBrand().getBrand_name());
				ImageLoaderHelper imageLoader = ImageLoaderHelper.getInstance(this);
                // The logo is loaded into both image views only for a non-empty URL, so an empty
                // one leaves the current images untouched.
                if (!breandDetail.getData().getBrand().getBrand_logo().equals("")) {
                    imageLoader.displayImage2(brandLogoImage, breandDetail.getData().getBrand().getBrand_logo());
					imageLoader.displayImage2(brandLogoRoundImage, breandDetail.getData().getBrand().getBrand_logo());
                }
				brandNameLabel.setText(breandDetail.getData().getBrand().getBrand_name());
				brandNameText.setText(breandDetail.getData().getBrand().getBrand_name());
				brandNameTopText.setText(breandDetail.getData().getBrand().getBrand_name());
				// The header lines and the three tab counters are filled from the same brand
				// fields, so each count appears twice.
				goodsTotalText.setText("在售商品 " + breandDetail.getData().getBrand().getGoods_total_num());
				goodsNumLabelText.setText("在售商品 " + breandDetail.getData().getBrand().getGoods_num());
				goodsNumTab.setText(breandDetail.getData().getBrand().getGoods_num());
				newGoodsTab.setText(breandDetail.getData().getBrand().getGoods_new());
				hotGoodsTab.setText(breandDetail.getData().getBrand().getGoods_hot());
				goodsNumCountText.setText(breandDetail.getData().getBrand().getGoods_num());
				newGoodsCountText.setText(breandDetail.getData().getBrand().getGoods_new());
				hotGoodsCountText.setText(breandDetail.getData().getBrand().getGoods_hot());

			}
			break;
		case "goods/list":
			if (status.getSucceed() == 1) {
				
				// Ends whichever pull-to-refresh or load-more state started this request.
				goodsList.stopRefresh();
				goodsList.stopLoadMore();
				goodsList.setRefreshTime();
				// A TimerTask cannot be scheduled again once scheduled or cancelled
				// (Timer.schedule throws IllegalStateException), so the old task is cancelled and
				// a fresh one is built.
				task.cancel();

				task = new TimerTask() {
					@Override
					public void run() {
						Message message = new Message();
						message.what =1;
						handler.sendMessage(message);
					}
				};
				timer = new Timer();
				// The dialog is shown before polling starts because handler acts only while it is
				// showing.
				loadingDialog.show();
				// Polls immediately and then every 500 ms.
				timer.schedule(task,0,500);
				// Fallback after 3000 ms: stops polling, dismisses the dialog and hides the share
				// view even if some pageGoods items never completed. The poller gets ticks at 0,
				// 500 … 3000 ms before this.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						if (timer!=null){
							timer.cancel();
							timer.purge();
							timer=null;
						}
						if (loadingDialog!=null&&loadingDialog.isShowing()){
							loadingDialog.dismiss();
						}
						shareScrollView.setVisibility(View.GONE);
					}
				},3000);
				// Fills pageGoods, which the poller then checks.
				refreshGoodsList();
				// Load-more is switched on only while the client reports further pages for its
				// current paginated state.
				if (goodsRequest.isCanLoadMore(goodsRequest.paginated)) {
					goodsList.setPullLoadEnable(true);
				} else {
					goodsList.setPullLoadEnable(false);
				}

			}
			break;
		default:
			break;
		}
	}

	private void bindClickListeners() {
		// The title stays blank until a "brand/detail" result sets the brand name.
		topView.setTitleText("");
		topView.setLeftBackImage(R.drawable.back , new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Each sort layout colours itself and its indicator with color_005a and the other two with
		// color_012a. The default sort sends an empty intro.
		defaultSortLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sortType = "";
				defaultSortLayout.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_005a));
				newSortLayout.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_012a));
				hotSortLayout.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_012a));
				
				defaultSortIndicator.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_005a));
				newSortIndicator.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_012a));
				hotSortIndicator.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_012a));
				filter.setBrand_id(brandId);
				filter.setCategory_id(categoryId);
				filter.setIntro("");
				goodsRequest.refreshGoods(filter, true);
			}
		});
		
		newSortLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sortType = "new";
				defaultSortLayout.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_012a));
				newSortLayout.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_005a));
				hotSortLayout.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_012a));
				
				defaultSortIndicator.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_012a));
				newSortIndicator.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_005a));
				hotSortIndicator.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_012a));
				filter.setBrand_id(brandId);
				filter.setCategory_id(categoryId);
				filter.setIntro("new");
				goodsRequest.refreshGoods(filter, true);
			}
		});
		
		hotSortLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sortType = "hot";
				defaultSortLayout.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_012a));
				newSortLayout.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_012a));
				hotSortLayout.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_005a));
				
				defaultSortIndicator.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_012a));
				newSortIndicator.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_012a));
				hotSortIndicator.setBackgroundColor(getResources().getColor(R.color.brand_detail_activity_color_005a));
				filter.setBrand_id(brandId);
				filter.setCategory_id(categoryId);
				filter.setIntro("hot");
				goodsRequest.refreshGoods(filter, true);
			}
		});
		// Applies the "hot" intro, clears sort_by and highlights tab three, but leaves the three
		// sort layouts' colours unchanged.
		sortTabLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				sortType = "hot";
				filter.setBrand_id(brandId);
				filter.setCategory_id(categoryId);
				filter.setIntro("hot");
				filter.setSort_by("");
				goodsRequest.refreshGoods(filter, true);
				sortTabThreeText.getPaint().setFakeBoldText(true);
				sortTabOneText.getPaint().setFakeBoldText(false);
				sortTabTwoText.getPaint().setFakeBoldText(false);
				sortTabFourText.getPaint().setFakeBoldText(false);
				sortTabOneText.setTextColor(getResources().getColor(R.color.brand_detail_activity_color_0121));
				sortTabTwoText.setTextColor(getResources().getColor(R.color.brand_detail_activity_color_0121));
				sortTabThreeText.setTextColor(getResources().getColor(R.color.brand_detail_activity_color_0027));
			}
		});

		// Clears every category flag and refreshes both the goods and the brand detail with an
		// empty category. Because no item is flagged "1", the detail reload selects nothing again.
		allCategoryText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				categoryId = "";
				filter.setBrand_id(brandId);
				filter.setCategory_id("");
				filter.setIntro(sortType);
				
				for (int i=0;i<ca.size();i++){
					ca.get(i).setIsSelect("0");
				}
				allCategoryText.setTextColor(getResources().getColor(R.color.brand_detail_activity_color_00c1));
				allCategoryTextBottom.setTextColor(getResources().getColor(R.color.brand_detail_activity_color_00c1));

				goodsRequest.refreshGoods(filter, true);
				filterRequest.getBrandDetail(brandId, categoryId);
			}
		});
		
		// Marks only the tapped category and colours both all-categories texts with color_0085.
		// The follow-up detail reload flags the same position again through the index logic in
		// onParserResult.
		categoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
									long arg3) {
					allCategoryText.setTextColor(getResources().getColor(R.color.brand_detail_activity_color_0085));
					allCategoryTextBottom.setTextColor(getResources().getColor(R.color.brand_detail_activity_color_0085));
					categoryId = ca.get(arg2).getCat_id();

					for (int i = 0; i < ca_adapter.getCount(); i++) {
						ca.get(i).setIsSelect("0");
					}
					ca.get(arg2).setIsSelect("1");

					filter.setBrand_id(brandId);
					filter.setCategory_id(categoryId);
					filter.setIntro(sortType);
					goodsRequest.refreshGoods(filter, true);
					filterRequest.getBrandDetail(brandId, categoryId);
			}
		});
		// One adapter backs both horizontal lists, so a selection shows in both.
		ca_adapter = new CategoryAdapter(BrandDetailActivity.this, ca);
		categoryList.setAdapter(ca_adapter);
		categoryListBottom.setAdapter(ca_adapter);
		goodsList.setPullLoadEnable(true);
		goodsList.setRefreshTime();
		goodsList.setXListViewListener(this,1);

		// Both goods adapters are built once over goodsRequest.goodsList. The grid adapter is
		// later switched to pageGoods through setGoodsList in refreshGoodsList.
		if (adapter==null){
			adapter = new GoodsListAdapter(BrandDetailActivity.this,
					goodsRequest.goodsList, config);
		}
		goodsList.setAdapter(adapter);
		if (simpleGoodsAdapter==null){
			simpleGoodsAdapter = new SimpleGoodsAdapter(BrandDetailActivity.this,
					goodsRequest.goodsList, config);
		}
		goodsGridList.setAdapter(simpleGoodsAdapter);

		// The casts require both header layouts to sit inside a LinearLayout. Width is the screen
		// width and height comes from ScreenUtil.scaleBySize with 750 and 206.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerBannerLayout.getLayoutParams();
		params.width = ScreenUtil.getScreenWidth(BrandDetailActivity.this);
		params.height = ScreenUtil.scaleBySize(750,206,BrandDetailActivity.this);
		headerBannerLayout.setLayoutParams(params);
		LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) headerLogoLayout.getLayoutParams();
		params2.width = ScreenUtil.getScreenWidth(BrandDetailActivity.this);
		params2.height = ScreenUtil.scaleBySize(750,206,BrandDetailActivity.this);
		headerLogoLayout.setLayoutParams(params2);
		
		//品牌介绍底栏单击事件
		expandDescImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Expanding allows up to 1000 lines and collapsing restores 5. Both re-set the
				// text from breandDetail and swap which arrow is visible.
				expandDescImage.setVisibility(View.GONE);
				collapseDescImage.setVisibility(View.VISIBLE);
				descText.setMaxLines(1000);
				descText.setText(breandDetail.getData().getBrand().getBrand_desc());
			}
		});
		collapseDescImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				collapseDescImage.setVisibility(View.GONE);
				expandDescImage.setVisibility(View.VISIBLE);
				descText.setMaxLines(5);
				descText.setText(breandDetail.getData().getBrand().getBrand_desc());
			}
		});
		
		backButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		shareButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareBrand();
			}
		});
		
		backButtonTop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		shareButtonTop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareBrand();
			}
		});
		
		//顶部标题随滚动条升降
		scrollView.setOnScrollListener(new TelnoTixScrollView_Main.OnScrollListener() {

			@Override
			public void onScroll(int infinateI, int currentY, int oldY, int totalHeight) {
				// Hides the top bar at the top and below the threshold. For example, currentY 150
				// keeps it hidden and 250 shows it.
				if (currentY == 0){
					topBarLayout.setVisibility(View.GONE);
				}else {
					if (currentY >= scrollThreshold){
						topBarLayout.setVisibility(View.VISIBLE);
					} else if (currentY < scrollThreshold){
						new Float(currentY).floatValue();
						new Float(scrollThreshold).floatValue();
						topBarLayout.setVisibility(View.GONE);
					}
				}
			}
		});
		
		scrollView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction();
				switch (action) {
					case MotionEvent.ACTION_DOWN:
						break;
					case MotionEvent.ACTION_UP:
						// On finger up, checks whether the bottom has been reached: child height
						// 3000, view height 1800 and scrollY 1200 give 3000 <= 3000, so the next
						// page is requested if more exist.
						if (scrollView.getChildAt(0).getMeasuredHeight() <= scrollView.getScrollY() + scrollView.getHeight()){
							if (goodsRequest.isCanLoadMore(goodsRequest.paginated)) {
								goodsList.setPullLoadEnable(true);
								goodsRequest.loadNextGoodsPage(filter);
							}else {
								goodsList.setPullLoadEnable(false);
							}
						}
						break;
				}
				// Returning false leaves the event to the ScrollView, so normal scrolling still
				// happens.
				return false;
			}
		});
	}
	
	private void findViews() {
		// Binds every view field. It must run before bindClickListeners and before any callback
		// touches a view.
		brandNameText = (TextView) findViewById(R.id.brandNameText);
		shareLayout = (LinearLayout) findViewById(R.id.shareLayout);
		qrImage = (ImageView) findViewById(R.id.qrImage);
		avatarImage = (TelnoTixCircleImage) findViewById(R.id.avatarImage);
		recommendText = (TextView) findViewById(R.id.recommendText);
		topView = (TelnoTixTopView) findViewById(R.id.brand_detail_topview);
		brandLogoImage = (TelnoTixSelectableRoundedImageView) findViewById(R.id.brandLogoImage);
		brandNameLabel = (TextView) findViewById(R.id.brandNameLabel);
		brandNameTopText = (TextView) findViewById(R.id.brandNameTopText);
		goodsNumLabelText = (TextView) findViewById(R.id.goodsNumLabelText);
		goodsTotalText = (TextView) findViewById(R.id.goodsTotalText);
		categoryList = (TelnoTixHorizontalListView) findViewById(R.id.cat_list_horilistview);
		categoryListBottom = (TelnoTixHorizontalListView) findViewById(R.id.cat_list_horilistview_gone);
		goodsList = (TelnoTixMyListView) findViewById(R.id.goodsList);
		goodsGridList = (TelnoTixMyListView) findViewById(R.id.goodsGridList);
		emptyView = findViewById(R.id.emptyView);
		emptyHintView = findViewById(R.id.emptyHintView);
		allCategoryText = (TextView) findViewById(R.id.allCategoryText);
		allCategoryTextBottom = (TextView) findViewById(R.id.allCategoryTextBottom);

		defaultSortLayout = (LinearLayout) findViewById(R.id.defaultSortLayout);
		newSortLayout = (LinearLayout) findViewById(R.id.newSortLayout);
		hotSortLayout = (LinearLayout) findViewById(R.id.hotSortLayout);
		
		defaultSortIndicator = (LinearLayout) findViewById(R.id.defaultSortIndicator);
		newSortIndicator = (LinearLayout) findViewById(R.id.newSortIndicator);
		hotSortIndicator = (LinearLayout) findViewById(R.id.hotSortIndicator);
		
		goodsNumTab = (TextView) findViewById(R.id.goodsNumTab);
		newGoodsTab = (TextView) findViewById(R.id.newGoodsTab);
		hotGoodsTab = (TextView) findViewById(R.id.hotGoodsTab);
		
		goodsNumCountText = (TextView) findViewById(R.id.goodsNumCountText);
		newGoodsCountText = (TextView) findViewById(R.id.newGoodsCountText);
		hotGoodsCountText = (TextView) findViewById(R.id.hotGoodsCountText);
		
		headerBannerLayout = (RelativeLayout) findViewById(R.id.headerBannerLayout);
		headerLogoLayout = (RelativeLayout) findViewById(R.id.headerLogoLayout);
		
		descText = (TextView) findViewById(R.id.descText);
		descShareText = (TextView) findViewById(R.id.descShareText);
		expandDescImage = (ImageView) findViewById(R.id.expandDescImage);
		collapseDescImage = (ImageView) findViewById(R.id.collapseDescImage);
		
		sortTabOneText = (TextView) findViewById(R.id.sortTabOneText);
		sortTabTwoText = (TextView) findViewById(R.id.sortTabTwoText);
		sortTabThreeText = (TextView) findViewById(R.id.sortTabThreeText);
		sortTabFourText = (TextView) findViewById(R.id.sortTabFourText);
		sortTabLayout = (LinearLayout) findViewById(R.id.sortTabLayout);

		shareButton = (ImageView) findViewById(R.id.shareButton);
		backButton = (ImageView) findViewById(R.id.backButton);
		shareButtonTop = (ImageView) findViewById(R.id.shareButtonTop);
		backButtonTop = (ImageView) findViewById(R.id.backButtonTop);
		
		scrollView = (TelnoTixScrollView_Main) findViewById(R.id.scrollView);
		shareScrollView = (TelnoTixScrollView_Main) findViewById(R.id.shareScrollView);
		topBarLayout = (RelativeLayout) findViewById(R.id.topBarLayout);

		brandLogoRoundImage = (TelnoTixSelectableRoundedImageView) findViewById(R.id.brandLogoRoundImage);
	}

	/**
	 * 分享品牌
	 */
    private void shareBrand(){
        // Shows the share layout and scrolls the main view to the top. The capture reads view
        // heights, which are set only by a layout pass, so the rest runs 300 ms later.
        shareScrollView.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);
        scrollView.post(new Runnable() {  
            public void run() {  
                scrollView.scrollTo(0, 0);
                scrollView.smoothScrollTo(0, 0);
            }  
        });
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Builds a 600 x 600 QR bitmap from the brand's share_url. breandDetail must
                // already be loaded at this point.
                Bitmap bitmap = QrCodeUtil.createQrCode(breandDetail.getData().getBrand().getShare_url(), 600, 600, null);
                qrImage.setImageBitmap(bitmap);
				// Uses the saved profile photo when a logged-in user has one, and the app logo
				// otherwise.
				if (app.getUser()!=null&&!TextUtils.isEmpty(app.getUser().getId())){
					if(ProfilePhotoManager.getInstance().hasProfilePhoto(app.getUser().getId())){
						avatarImage.setImageBitmap(ProfilePhotoManager.getInstance().getPhoto(app.getUser().getId()));
					}else {
						avatarImage.setImageResource(R.drawable.applog);
					}
					// Chooses the recommender text in order: the nickname if set, otherwise a
					// fixed text when is_bind_mobile is 0, otherwise the phone number masked to
					// its first three characters and characters 7 to 10 (for example "abcdefghijk"
					// becomes "abc****hijk").
					if(app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId()) && app.getUser().getNick_name() != null && !app.getUser().getNick_name().equals("")){
						recommendText.setText("\""+app.getUser().getNick_name()+"\""+"向你推荐~");
					}else if(app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId()) && app.getUser().getIs_bind_mobile() == 0){
						recommendText.setText("\"阿拉丁直购\""+"向你推荐~");
					}else{
						recommendText.setText("\""+ app.getUser().getMobile_phone().substring(0, 3)+"****"+app.getUser().getMobile_phone().substring(7, 11) + "\""+"向你推荐~");
					}
				}else {
					recommendText.setText("\"阿拉丁直购\""+"向你推荐~");
					avatarImage.setImageResource(R.drawable.applog);
				}

                // The captured share view goes into the static shareBitmap before ShareLauncher
                // starts. The share views are then hidden again.
                shareBitmap = BrandDetailActivity.captureScrollView(shareScrollView);
                ShareLauncher mShareLauncher = new ShareLauncher(BrandDetailActivity.this, breandDetail);
                mShareLauncher.shareBrand();
                shareScrollView.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);
            }
        },300);
    }
	
	/**
	 * 刷新商品列表
	 */
	public void refreshGoodsList(){
		// An empty result shows the two empty-state views and hides both lists. Otherwise the list
		// adapter gets the full list and the grid gets the first min(10, size) items, for example
		// 10 of 25 or all 4 of 4.
		if (goodsRequest.goodsList.size() == 0){
			emptyView.setVisibility(View.VISIBLE);
			emptyHintView.setVisibility(View.VISIBLE);
			goodsList.setVisibility(View.GONE);
			goodsGridList.setVisibility(View.GONE);

		}else {
			goodsList.setVisibility(View.VISIBLE);
			goodsGridList.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			emptyHintView.setVisibility(View.GONE);
			adapter.setGoodsList(goodsRequest.goodsList);
			adapter.notifyDataSetChanged();

			pageGoods.clear();
			if (goodsRequest.goodsList.size()>=10){
				for (int i = 0; i < 10; i++) {
					pageGoods.add(goodsRequest.goodsList.get(i));
				}
			}else {
				pageGoods.addAll(goodsRequest.goodsList);
			}
			simpleGoodsAdapter.setGoodsList(pageGoods);
			simpleGoodsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * The pull-to-refresh callback reloads the list from the start with the current filter.
	 */
	@Override
	public void onRefresh(int id) {
		// Unlike the click handlers, this passes false as the second argument to refreshGoods.
		goodsRequest.refreshGoods(filter,false);
	}

	/**
	 * Returns the cached static instance, creating it with new on the first call. The Context
	 * argument is not read.
	 */
	public static BrandDetailActivity getInstance(Context context) {

		if (instance == null) {
			instance = new BrandDetailActivity();
		}
		return instance;
	}
	
	/**
	 * 截屏
	 */
	public static Bitmap captureScrollView(ScrollView scrollView) {
		// height ends up as the height of the last child, since each pass of the loop overwrites
		// it. Each child is also given a white background so the capture has no transparent areas.
		int height = 0;
		Bitmap bitmap = null;
		for (int i = 0; i < scrollView.getChildCount(); i++) {
			height = scrollView.getChildAt(i).getHeight();
			scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
		}
		// RGB_565 uses 2 bytes per pixel with no alpha, for example 1080 x 3000 is 6,480,000
		// bytes. The view must already be laid out, because a zero width or height makes
		// createBitmap throw.
		bitmap = Bitmap.createBitmap(scrollView.getWidth(), height, Bitmap.Config.RGB_565);
		final Canvas canvas = new Canvas(bitmap);
		scrollView.draw(canvas);
		return bitmap;
	}

	/**
	 * The load-more callback requests the next page with the current filter.
	 */
	@Override
	public void onLoadMore(int id) {
		// Passes the same filter, so the next page keeps the current brand, category and sort.
		goodsRequest.loadNextGoodsPage(filter);
	}


}
