/*
 * Shows one group-buy or promotion product and lets the user share it, favourite it, ask customer
 * service, set a reminder, pick specs to buy or join a team, and open the cart. onCreate reads the
 * intent extras and sends the detail request, then builds the views, the single-page ViewPager
 * holding productFragment and the bottom action bar. onParserResult takes the detail response,
 * replaces recType with the server's activity type, fills the price bar and shows or hides the
 * review tab. Most purchase and collect actions go to productFragment, which loads the product
 * again and owns the spec dialog. Customer service and unread counts go through Unicorn, and the
 * cart badge reads from the application object.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.telnotix.component.network.GoodsDetailRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixGoodsViewPager;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.activity.goodsdetail.adapter.TelnoTixProductDetailPagerAdapter;
import com.telnotix.hamster.activity.goodsdetail.fragment.TelnoTixGroupBuyProductFragment;
import com.telnotix.hamster.activity.goodsdetail.fragment.TelnoTixProductCommonFragment;
import com.telnotix.hamster.activity.goodsdetail.fragment.TelnoTixProductNewDetailFragment;
import com.telnotix.hamster.activity.goodsdetail.fragment.GoodsDetailMarker;
import com.telnotix.hamster.adapter.SpecSelection;
import com.telnotix.hamster.adapter.TeamOpenAdapter;
import com.telnotix.hamster.adapter.TeamOpenAdapter2;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.view.ConfirmDialog;
import com.telnotix.hamster.view.PromptDialog;
import com.telnotix.util.DebugLog;
import com.telnotix.util.ShareHelper;
import com.telnotix.util.event.EventListener;
import com.telnotix.util.event.EventMessage;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.QuickEntry;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情
 */
public class TelnoTixGroupBuyGoodsDetailActivity extends TelnoTixBaseFragmentActivity implements ResponseListener, EventListener,
		OnClickListener, GoodsDetailMarker, ConfirmDialog.ConfirmListener, PromptDialog.PromptListener, TeamOpenAdapter2.InviteListener, TeamOpenAdapter.OnInviteListener{
	/**
	 * Set in onCreate before initViews, because updateCartBadge and the login checks read the user
	 * and cart count from it.
	 */
	private TelnoTixApplication app;

	/**
	 * Three panels for the detail, review and package sections; the tab listeners and the
	 * showXxxPanel methods keep exactly one of them visible.
	 */
	private View productPanel;
	private View commentLabel;
	private View reviewPanel;
	private View packagePanel;
	/**
	 * Starts from the "tab_id" extra, then follows page selections, and is applied to the
	 * ViewPager again on every onResume.
	 */
	int currentTabId;

	private TextView remindView;
	private TextView unreadCountView;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	private LinearLayout topBar;
	private LinearLayout bottomBar;

	private ImageView backButton;
	private ImageView shareIcon;
	private ImageView shareButton;
	private ImageView closeButton;
	private LinearLayout remindLayout;
	private LinearLayout detailTabLayout;
	private LinearLayout reviewTabLayout;
	private LinearLayout packageTabLayout;
	private String[] pageTitles;
	public ImageView collectButton;

	public ImageView brandButton;
	public ImageView serviceButton;
	private TextView cartButton;
	private TextView buyNowButton;

	public TelnoTixGoodsViewPager viewPager;
	TelnoTixErrorView errorView;

	TelnoTixGroupBuyProductFragment productFragment;

	/**
	 * Holds the view whose id is top_bar; it is switched with topBar, so only one of the two bars
	 * shows at a time.
	 */
	private LinearLayout bottomTabBar;
	private ArrayList<Fragment> fragments;
	private TelnoTixProductDetailPagerAdapter pagerAdapter;

	public GoodsDetailRequest detailRequest;

	private TextView priceLabelView;
	private TextView shopPriceView;
	private TextView promotePriceView;

	private LinearLayout buyLayout;
	private LinearLayout addCartLayout;

	private ImageView cartIcon;
	private TextView cartCountView;

	Resources resources2;
	private String goodsId;
	/**
	 * Sent with goodsId when a reminder is requested from the remind button.
	 */
	private String objectId;  //秒杀的秒杀id
	/**
	 * Read from the "rec_type" extra at first, and replaced by the server's activity type after
	 * each successful detail response; it picks the share code and the price label.
	 */
	private String recType;
	private String seckillFlag;
	/**
	 * Set to "0" when the extra is missing.
	 */
	private String tomorrowFlag = "0";

	/**
	 * Set to an empty string when the extra is missing or empty, so the detail request never gets
	 * null for it.
	 */
	private String teamId;

	@Override
	public void onPointerCaptureChanged(boolean hasCapture) {

	}

	/**
	 * Called from onCreate after setContentView, so every findViewById here finds the inflated
	 * layout. The bottom bar starts hidden and updatePriceViews shows it once the detail has
	 * loaded. setupViews runs before initViewPager, and its tab listeners call productFragment,
	 * which exists only after initViewPager has run.
	 */
	private void initViews() {
		commentLabel = findViewById(R.id.view_comment);
		productPanel = findViewById(R.id.view_product);
		reviewPanel = findViewById(R.id.view_review_);
		packagePanel = findViewById(R.id.view_package);
		errorView = (TelnoTixErrorView) findViewById(R.id.error_view);
		bottomTabBar = (LinearLayout) findViewById(R.id.top_bar);
		bottomBar = (LinearLayout) findViewById(R.id.bottombar);
		LinearLayout headerLayout = (LinearLayout) findViewById(R.id.ll_header);
		LinearLayout headerContentLayout = (LinearLayout) findViewById(R.id.ll_header_content);
		remindLayout = (LinearLayout) findViewById(R.id.ll_remind);
		backButton = (ImageView) findViewById(R.id.iv_back);
		shareIcon = (ImageView) findViewById(R.id.iv_share2);
		remindView = (TextView) findViewById(R.id.tv_remind);
		unreadCountView = (TextView) findViewById(R.id.unread_count);

		backButton.setOnClickListener(this);
		shareIcon.setOnClickListener(this);
		remindLayout.setOnClickListener(this);

		bottomBar.setVisibility(View.GONE);// bottombar

		setupViews();

		initActionViews();// 底部栏

		initViewPager(); // ViewPager tab

		updateCartBadge();
	}

	private void initViewPager() {

		// 以下三个是另外三个TAB页面的fragment
		{
			// The only fragment put into the adapter; the back, close, tab and buy handlers all
			// call into it.
			productFragment = new TelnoTixGroupBuyProductFragment();
			new TelnoTixProductCommonFragment();
			new TelnoTixProductNewDetailFragment();
		}

		viewPager = (TelnoTixGoodsViewPager) findViewById(R.id.view_pager);

		fragments = new ArrayList<Fragment>();

		fragments.add(productFragment);

		pageTitles = new String[] { getResources().getString(R.string.goods_detail) };

		pagerAdapter = new TelnoTixProductDetailPagerAdapter(getSupportFragmentManager(), fragments,
				Arrays.asList(pageTitles));

		// The limit equals the page count (one here), so no page is ever destroyed while it is off
		// screen.
		viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
		viewPager.setAdapter(pagerAdapter);

		viewPager.setCurrentItem(0);
		viewPager.setBackgroundColor(getResources().getColor(R.color.theme_background));

		viewPager.addOnPageChangeListener(new OnPageChangeListener() {

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {
				DebugLog.logDebug("===onPageScrolled=2=" + state);
			}

			@Override
			public void onPageSelected(int position) {
				// Kept so onResume can restore this page with setCurrentTab.
				currentTabId = position;

				DebugLog.logDebug("===onPageScrolled=1=" + position);

				// On page 0 the top bar is hidden only while scrollY is under 300; on any other
				// page the top bar is always shown and the tab bar hidden.
				if (currentTabId == 0) {
					if (scrollY < 300) {
						topBar.setVisibility(View.GONE);
						bottomTabBar.setVisibility(View.VISIBLE);
					}
				} else {
					topBar.setVisibility(View.VISIBLE);
					bottomTabBar.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * Shares the image of the carousel page the user is on. Page 0 leaves img as "0", and page n
	 * uses picture n-1; for example, page 3 takes getPictures().get(2). The type code passed to
	 * ShareHelper comes from recType, and only TEAM_GOODS passes 2 as the last argument, while
	 * every other type passes 0.
	 */
	private void shareGoods() {
		String s = "share_url===" +  productFragment.goodsRequest.goods.getShare_link();
		String img = "0";
		if (productFragment.getCurrentPage() > 0) {
			img = detailRequest.goods.getPictures().get(productFragment.getCurrentPage() - 1).getUrl();
		}

		if (recType.equals("SPIKE_GOODS")) {
			// 数字 1：秒杀商品分享，2、新人购商品,3、特价超值商品,4、组团购拼团商品,5、心愿单商品
			ShareHelper shareHelper = new ShareHelper(this, productFragment.goodsRequest);
			shareHelper.shareGoodsFromBean(img, "1", 0);
		} else if (recType.equals("NEWUSER_GOODS")) {
			ShareHelper shareHelper = new ShareHelper(this, productFragment.goodsRequest);
			shareHelper.shareGoodsFromBean(img, "2", 0);
		} else if (recType.equals("PROMOTE_GOODS")) {
			ShareHelper shareHelper = new ShareHelper(this, productFragment.goodsRequest);
			shareHelper.shareGoodsFromBean(img, "3", 0);
		} else if (recType.equals("TEAM_GOODS")) {
			ShareHelper shareHelper = new ShareHelper(this, productFragment.goodsRequest);
			shareHelper.shareGoodsFromBean(img, "4", 2);
		} else if (recType.equals("WISH_GOODS")) {
			ShareHelper shareHelper = new ShareHelper(this, productFragment.goodsRequest);
			shareHelper.shareGoodsFromBean(img, "5", 0);
		} else {
			ShareHelper shareHelper = new ShareHelper(this, productFragment.goodsRequest);
			// Any type not listed above, including a server type added later, shares with an empty
			// type code.
			shareHelper.shareGoodsFromBean(img, "", 0);
		}
	}

	/**
	 * Reads every extra this screen uses and starts the first detail request. The listener is
	 * added only when the request object is first created, so calling this again does not register
	 * the activity twice. Responses come back through onParserResult under "goods/detail".
	 */
	private void loadIntentData() {
		goodsId = getIntent().getStringExtra("goods_id");
		objectId = getIntent().getStringExtra("object_id");
		seckillFlag = getIntent().getStringExtra("seckill");
		recType = getIntent().getStringExtra("rec_type");
		tomorrowFlag = getIntent().getStringExtra("tomorrow");
		if (tomorrowFlag == null) tomorrowFlag = "0";
		if (seckillFlag == null) seckillFlag = "";

		String formate_end_time = getIntent().getStringExtra("formate_end_time");
		String formate_begin_time = getIntent().getStringExtra("formate_begin_time");
		String isHome = getIntent().getStringExtra("isHome");

		currentTabId = getIntent().getIntExtra("tab_id", 0);
		teamId = getIntent().getStringExtra("team_id");
		if (TextUtils.isEmpty(teamId)) {
			teamId = "";
		}

		if (detailRequest == null) {
			detailRequest = new GoodsDetailRequest(this);
			detailRequest.addResponseListener(this);
		}
		detailRequest.getGoodsDetail(goodsId, teamId,recType, false);
	}

	/**
	 * Finds the action bar buttons and sends their clicks to this activity's onClick. Both
	 * buy_button and action_buy_now open the spec dialog with the same arguments.
	 */
	private void initActionViews() {
		collectButton = (ImageView) findViewById(R.id.action_favourite);
		collectButton.setOnClickListener(this);
		brandButton = (ImageView) findViewById(R.id.action_brand);
		brandButton.setOnClickListener(this);
		serviceButton = (ImageView) findViewById(R.id.action_service);
		serviceButton.setOnClickListener(this);
		cartButton = (TextView) findViewById(R.id.action_cart);
		cartButton.setOnClickListener(this);
		buyNowButton = (TextView) findViewById(R.id.action_buy_now);
		buyNowButton.setOnClickListener(this);
		priceLabelView = (TextView) findViewById(R.id.price_label);
		promotePriceView = (TextView) findViewById(R.id.promote_price);
		shopPriceView = (TextView) findViewById(R.id.shop_price);

		buyLayout = (LinearLayout) findViewById(R.id.buy_button);
		buyLayout.setOnClickListener(this);

		TextView txt_buy = (TextView) findViewById(R.id.txt_buy);

		addCartLayout = (LinearLayout) findViewById(R.id.addcart_button);
		addCartLayout.setOnClickListener(this);
		cartIcon = (ImageView) findViewById(R.id.action_cart_icon);
		cartIcon.setOnClickListener(this);
		cartCountView = (TextView) findViewById(R.id.action_cart_count);

	}

	/**
	 * Only TEAM_GOODS and WISH_GOODS change the labels; other types keep the layout text. For
	 * TEAM_GOODS with team_num 3 the label reads "发起3人团:¥", followed by the promote price and the
	 * shop price. The bottom bar is shown here in every case, so it appears only after a
	 * successful detail response.
	 */
	private void updatePriceViews() {

		if (recType != null) {
			if (recType.equals("TEAM_GOODS")) {
				priceLabelView.setText("发起" + detailRequest.goods.getTeam_num() + "人团:\u00a5");
				promotePriceView.setText(detailRequest.goods.getPromote_price());
				shopPriceView.setText(detailRequest.goods.getShop_price());
			}else if (recType.equals("WISH_GOODS")) {
				priceLabelView.setText("许愿价:");
				promotePriceView.setText(detailRequest.goods.getFormated_promote_price());
				shopPriceView.setText(detailRequest.goods.getShop_price());
			}
		}

		bottomBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void finish() {
		super.finish();
		// Applied after super.finish() so the slide-down animation is used for the close rather
		// than the default one.
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	/**
	 * Finds the top bar, the three section tabs, and the share and close buttons. Each tab shows
	 * its own panel and scrolls productFragment to the matching section.
	 */
	@Override
	protected void setupViews() {
		super.setupViews();

		int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
		int statusBarHeight = 0;
		if (resourceId > 0) {
			statusBarHeight = getResources().getDimensionPixelSize(resourceId);

		}

		topBar = (LinearLayout) findViewById(R.id.topbar);
		shareButton = (ImageView) findViewById(R.id.action_share);
		closeButton = (ImageView) findViewById(R.id.action_close);
		detailTabLayout = (LinearLayout) findViewById(R.id.tab_detail);
		reviewTabLayout = (LinearLayout) findViewById(R.id.tab_review);
		packageTabLayout = (LinearLayout) findViewById(R.id.tab_package);

		detailTabLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				productPanel.setVisibility(View.VISIBLE);
				reviewPanel.setVisibility(View.GONE);
				packagePanel.setVisibility(View.GONE);
				productFragment.scrollToTop();
			}
		});

		reviewTabLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				productPanel.setVisibility(View.GONE);
				reviewPanel.setVisibility(View.VISIBLE);
				packagePanel.setVisibility(View.GONE);
				productFragment.scrollToComment();
			}
		});

		packageTabLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				productPanel.setVisibility(View.GONE);
				reviewPanel.setVisibility(View.GONE);
				packagePanel.setVisibility(View.VISIBLE);

				productFragment.scrollToDetail();
			}
		});

		shareButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				shareGoods();
			}
		});

		// Works like the back arrow in onClick: a delisted product closes at once; otherwise a
		// page other than 0 goes back to page 0, and page 0 finishes.
		closeButton.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {

				if(productFragment.isDelisted){
					finish();
					return;
				}
				if (viewPager.getCurrentItem() != 0) {
					viewPager.setCurrentItem(0);
				}else {
					finish();
				}
			}
		});
	}

	/**
	 * Resets the bars to their starting state, with the top bar hidden and the tab bar shown.
	 */
	public void applySystemBarStyle() {
		topBar.setVisibility(View.GONE);
		bottomTabBar.setVisibility(View.VISIBLE);
	}

	/**
	 * The fragment sees the result first, including results from the login screens started with
	 * request codes 10010 and 10014.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		productFragment.onActivityResult(requestCode, resultCode, data);
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.iv_back:{
				if(productFragment.isDelisted){
					finish();
					return;
				}
				if (viewPager.getCurrentItem() != 0) {
					viewPager.setCurrentItem(0);
				}else {
					finish();
				}
			}break;
			case R.id.action_brand: {
				Intent intent = new Intent(this, BrandDetailActivity.class);
				intent.putExtra("id", detailRequest.goods.getBrand_id() + "");
				startActivity(intent);
				break;
			}
			case R.id.action_favourite:
				// A missing user, or a user with an empty id, counts as signed out, so the login
				// screen is opened with code 10010 instead.
				if (app.getUser() == null || TextUtils.isEmpty(app.getUser().getId())) {
					requireLogin(10010);
					return;
				}
				// Toggles the favourite according to productFragment.isCollected.
				if (!productFragment.isCollected) {
					productFragment.requestCollect();
				} else {
					productFragment.requestCancelCollect();
				}
				break;
			case R.id.action_service: {
				ConsultSource source = new ConsultSource("商品详情页", "商品咨询", "");
				ProductDetail.Builder builder = new ProductDetail.Builder();
				builder.setTitle(detailRequest.goods.getGoods_name());
				builder.setDesc(detailRequest.goods.getGoods_name());
				// The note shows the shop price when the promote price is the literal string
				// "null" or parses to zero; for example, "0.00" parses to 0 and the shop price is
				// used. Any other value shows the formatted promote price. A value that is not a
				// number makes parseFloat throw.
				if (!"null".equals(detailRequest.goods.getPromote_price())) {
					if (Float.parseFloat(detailRequest.goods.getPromote_price()) == 0) {
						builder.setNote(detailRequest.goods.getShop_price());
					} else {
						builder.setNote(detailRequest.goods.getFormated_promote_price());
					}
				} else {
					builder.setNote(detailRequest.goods.getShop_price());
				}
				builder.setPicture(detailRequest.goods.getImg().getUrl());
				builder.setUrl(detailRequest.goods.getShare_link());
				builder.setShow(1);
				builder.setAlwaysSend(true);
				source.productDetail = builder.create();

				// 放置用户相关信息: only a signed-in user's; a signed-out user consults without them.
				if (app.getUser() != null) {
					YSFUserInfo userInfo = new YSFUserInfo();
					// The id is prefixed with "qy_"; a user id of 42 becomes "qy_42".
					userInfo.userId = "qy_" + app.getUser().getId(); // 用户ID

					JSONArray jsonArray = new JSONArray();

					Map<String, String> item = new HashMap<String, String>();
					Map<String, String> item1 = new HashMap<String, String>();
					Map<String, String> item2 = new HashMap<String, String>();

					item.put("key", "real_name");
					item.put("value", app.getUser().getNick_name());
					item1.put("key", "mobile_phone");
					item1.put("value", app.getUser().getMobile_phone());
					item2.put("key", "avatar");
					item2.put("value", app.getUser().getAvatar_img());

					jsonArray.add(item);
					jsonArray.add(item1);
					jsonArray.add(item2);

					// The three key/value maps are sent as one JSON array string in userInfo.data.
					userInfo.data = jsonArray.toJSONString();

					Unicorn.setUserInfo(userInfo);
				}

				// Adds a single quick-entry button to the consult screen before it opens.
				source.quickEntryList = new ArrayList<QuickEntry>();
				QuickEntry quickEntry = new QuickEntry(0, "发送订单", "");
				source.quickEntryList.add(quickEntry);

				Unicorn.openServiceActivity(TelnoTixGroupBuyGoodsDetailActivity.this, "商品咨询", source);

				break;
			}
			case R.id.action_cart: {
				productFragment.openSpecDialogForGroup(false,true,"");
				break;
			}
			case R.id.buy_button:
			case R.id.action_buy_now:{
				productFragment.openSpecDialogForGroup(true,true,"");
				break;
			}
			case R.id.ll_remind:
				// A request is sent only while the label reads exactly "提醒我"; any other label
				// makes the click do nothing. The answer arrives in onParserResult as
				// "user/remind".
				if (remindView.getText().toString().equals("提醒我")) {
					detailRequest.remindGoods(goodsId, objectId,"seckill", detailRequest.goods.getPromote_end_timestamp(), detailRequest.goods.getPromote_start_timestamp());
				}
				break;

			case R.id.iv_share2:
				shareGoods();

				break;
			case R.id.addcart_button:
				productFragment.openSpecDialogForGroup(true,false,"");
				break;
			case R.id.action_cart_icon:
				// The cart needs a signed-in user with an id; without one the login screen is
				// opened with code 10014.
				if (app.getUser() == null || TextUtils.isEmpty(app.getUser().getId())) {
					requireLogin(10014);
					return;
				}
				openCart();

				break;
		}
	}

	/**
	 * The order matters here: the layout is set before any view lookup, app is set before
	 * initViews reads it, and loadIntentData starts the detail request before initViews. The
	 * response handler touches the views and productFragment, so they must be built by the time
	 * the response is handled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PushAgent.getInstance(this).onAppStart();
		app = (TelnoTixApplication) getApplication();
		setContentView(R.layout.goods_detail_activity);

		EventBus.getDefault().register(this);

		SharedPreferences preferences = getSharedPreferences("userInfo", Context.MODE_PRIVATE);

		resources2 = this.getResources();

		// Only one goods detail screen is kept: an open TelnoTixGoodsDetailActivity is finished when
		// this one starts.
		if(TelnoTixGoodsDetailActivity.instance!=null){
			TelnoTixGoodsDetailActivity.instance.finish();
		}


		loadIntentData();
		initViews();

	}

	@Override
	protected void onDestroy() {
		// Pairs with the register in onCreate. The shared SpecSelection from getInstance is also
		// reset when this screen is destroyed.
		EventBus.getDefault().unregister(this);
		SpecSelection.getInstance().reset();
		super.onDestroy();

	}

	@Override
	public void onEvent(EventMessage event) {
		String tag = event.getMessage();

		if ("refresh_price".equals(tag)) {
		}
	}

	/**
	 * Back first returns from a non-zero page to page 0; only on page 0 does it finish and return
	 * false. Every other key goes to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// When delisted, finish is requested and the page check below still runs.
			if(productFragment.isDelisted){
				finish();
			}
			if (viewPager.getCurrentItem() != 0) {
				viewPager.setCurrentItem(0);
			}else {
				finish();
				return false;
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onParserResult(String urlString, String resultString, TelnoTix_STATUS status) {
		// Responses are routed by request path; any path not listed is ignored.
		switch (urlString) {

			case "goods/detail":
				if (status.getSucceed() == 1) {

					// From here on the server's activity type drives the share code and the price
					// labels, not the intent extra.
					recType = detailRequest.goods.getActivity_type();

					updatePriceViews();

					// 显示评论tab
					if(Integer.parseInt(detailRequest.goods.getComment_count())<1){
						reviewTabLayout.setVisibility(View.GONE);
						commentLabel.setVisibility(View.GONE);
					}else{
						reviewTabLayout.setVisibility(View.VISIBLE);
						commentLabel.setVisibility(View.VISIBLE);
					}

				}

				break;

			case "user/remind":
				if (status.getSucceed() == 1) {
					// On success the server's data.mess is shown. A JSON error is only printed,
					// and the fragment and the detail are still reloaded so the remind state is
					// refreshed.
					try {
						JSONObject result = new JSONObject(resultString.toString());
						JSONObject data = result.getJSONObject("data");
						String mess = data.getString("mess");
						MessageToast toast = new MessageToast(this, mess);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					productFragment.reloadGoods();
					detailRequest.getGoodsDetail(goodsId, teamId,recType, true);
				} else {
					try {
						JSONObject result = new JSONObject(resultString.toString());
						JSONObject data = result.getJSONObject("status");
						String error_desc = data.getString("error_desc");
						// On failure the toast shows a fixed retry prompt, not the server's text.
						MessageToast toast = new MessageToast(this, "请重试");
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					} catch (JSONException e) {
						e.printStackTrace();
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
		MobclickAgent.onPause(this);
		// Removes the Unicorn unread listener, which onResume adds back.
		registerUnreadListener(false);

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// The cart count may have changed on another screen, so the badge is refreshed on every
		// resume.
		updateCartBadge();
		setCurrentTab(currentTabId);
		registerUnreadListener(true);

	}

	/**
	 * Sends the detail request again with the last-chosen flag set to true. It does nothing if
	 * loadIntentData has not yet created the request.
	 */
	public void refreshDetail() {
		if (detailRequest != null) {
			detailRequest.getGoodsDetail(goodsId,teamId, recType, true);
		}
	}

	/**
	 * The badge is hidden when signed out or the count is 0. A count of 1 to 99 is shown as is,
	 * and 100 or more is shown as "99+"; for example, 150 shows "99+".
	 */
	public void updateCartBadge() {
		if (app.getUser() != null && app.getCartCount() != 0) {
			cartCountView.setVisibility(View.VISIBLE);
			if (app.getCartCount() < 100) {
				cartCountView.setText("" + app.getCartCount());
			} else if (app.getCartCount() >= 100) {
				cartCountView.setText("99+");
			}
		} else {
			cartCountView.setVisibility(View.GONE);
		}
	}

	public void showReviewPanel() {
		productPanel.setVisibility(View.GONE);
		reviewPanel.setVisibility(View.VISIBLE);
		packagePanel.setVisibility(View.GONE);

	}

	public void showPackagePanel() {
		productPanel.setVisibility(View.GONE);
		reviewPanel.setVisibility(View.GONE);
		packagePanel.setVisibility(View.VISIBLE);
	}

	public void showProductPanel() {
		productPanel.setVisibility(View.VISIBLE);
		reviewPanel.setVisibility(View.GONE);
		packagePanel.setVisibility(View.GONE);
	}

	public void showTopBar() {
		// mutate() gives the top bar its own drawable state, so setting the alpha to 255 (fully
		// opaque) does not change other views that share the same background drawable.
		topBar.getBackground().mutate().setAlpha(255);
		topBar.setVisibility(View.VISIBLE);
		bottomTabBar.setVisibility(View.GONE);
	}

	private int scrollY = 0;

	/**
	 * Shows the details and the share buttons; showError does the reverse.
	 */
	public void showContent() {
		findViewById(R.id.view_details).setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		shareButton.setVisibility(View.VISIBLE);
		shareIcon.setVisibility(View.VISIBLE);
		shareIcon.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.VISIBLE);
	}

	public void openCart() {
		Intent intent = new Intent(this, TelnoTixShoppingCartActivity.class);
		// Opens the cart for a result with request code 6; the result goes through
		// onActivityResult to productFragment.
		startActivityForResult(intent, 6);
		overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
	}

	/**
	 * Hides the unread badge when the count is 0; otherwise it shows the count.
	 */
	private UnreadCountChangeListener unreadListener = new UnreadCountChangeListener() {

		@Override
		public void onUnreadCountChange(int count) {
			if (count == 0) {
				unreadCountView.setVisibility(View.GONE);
			} else {
				unreadCountView.setVisibility(View.VISIBLE);
				String sessionUnreadStr = String.valueOf(count);
				unreadCountView.setText(sessionUnreadStr);
			}
		}

	};

	/**
	 * true adds the listener and false removes it; the calls are paired in onResume and onPause.
	 */
	private void registerUnreadListener(boolean register) {
		Unicorn.addUnreadCountChangeListener(unreadListener, register);
	}

	/**
	 * Sets the opacity of the whole window, where 1.0f is fully opaque; both dialog close handlers
	 * use it to undo dimming.
	 */
	public void setWindowAlpha(float alpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = alpha;
		getWindow().setAttributes(lp);
	}

	@Override
	public void onConfirmDialogClick(ConfirmDialog dialog, View view) {
		switch (view.getId()) {
			// Only the negative button is handled: it cancels the dialog and restores full
			// opacity.
			case R.id.confirm_negative_button:
				dialog.cancel();
				setWindowAlpha(1.0f);
				break;
		}
	}

	public void setCurrentTab(int tab) {
		viewPager.setCurrentItem(tab);
	}

	/**
	 * Opens the login screen for a result under the given request code and shows the login prompt
	 * toast.
	 */
	void requireLogin(int requestCode) {
		Intent intent = new Intent(this, TelnoTixLoginActivity.class);
		startActivityForResult(intent, requestCode);
		overridePendingTransition(R.anim.slide_up_in, R.anim.slide_up_out);

		String prompat = resources2.getString(R.string.prompt_login);
		MessageToast toast = new MessageToast(this, prompat);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	@Override
	public void onPromptDialogClick(PromptDialog dialog, View view) {
		switch (view.getId()) {
			case R.id.action_close:
				dialog.cancel();
				setWindowAlpha(1.0f);
				break;
		}
	}

	/**
	 * Shows the error view with the given text and hides both share buttons.
	 */
	public void showError(String error) {
		DebugLog.logDebug("errorView 显示了");
		errorView.setErrorText(error);
		errorView.setVisibility(View.VISIBLE);
		shareButton.setVisibility(View.GONE);
		shareIcon.setVisibility(View.GONE);
	}

	/**
	 * Opens the same spec dialog as the buy buttons, but passes the team code so the purchase
	 * joins that team.
	 */
	@Override
	public void onInviteClick(int position,String teamCode) {
		productFragment.openSpecDialogForGroup(true,true,teamCode);
	}
}
