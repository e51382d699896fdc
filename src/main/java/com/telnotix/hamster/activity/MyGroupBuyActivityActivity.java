/*
 * Shows a paginated list of team-buy goods with a banner, a rolling list of users whose teams
 * completed, hot-link category chips, sort tabs, a search box and a separate filter screen. The
 * same header layout is inflated twice: topHeaderView heads the pull-to-refresh listView, and
 * headerView heads secondaryListView inside scrollView, so every banner, switcher and tab style
 * change is applied to both copies. Every query edits the shared filter model and sends it through
 * groupBuyRequest, and each answer comes back to onParserResult, which branches on the response
 * path. onCreate must create the request objects and hotLinkAdapter before the init methods run,
 * because those methods attach the adapter and send the first requests. Filter options fetched by
 * filterDataRequest are copied into the public lists, passed to the filter screen and replaced by
 * what it returns in onActivityResult.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.FilterDataRequest;
import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixMyXListView;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.GroupBuyAdapter;
import com.telnotix.hamster.adapter.GroupBuyListAdapter;
import com.telnotix.hamster.adapter.HotLinkAdapter;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_FILTER_ATTR;
import com.telnotix.hamster.model.TelnoTix_FILTER_BRAND;
import com.telnotix.hamster.model.TelnoTix_FILTER_CATEGORY;
import com.telnotix.hamster.model.TelnoTix_FILTER_COUNTRY;
import com.telnotix.hamster.model.TelnoTix_FILTER_PARENT;
import com.telnotix.hamster.model.TelnoTix_FILTER_PRICE;
import com.telnotix.hamster.model.TelnoTix_GROUPBUYALLLIST;
import com.telnotix.hamster.model.TelnoTix_PRICE_RANGE;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.utils.QrCodeUtil;
import com.telnotix.hamster.view.ConfirmDialog;
import com.telnotix.hamster.view.MyGroupBuyNewRelativeSwitcherView;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.DebugLog;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.ShareLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the response listener for all three request objects, the click listener for the category
 * button, the pull-to-refresh listener of listView, and the listener for team clicks, the invite
 * dialog and hot-link chip selection.
 */
public class MyGroupBuyActivityActivity extends BaseActivity implements ResponseListener, View.OnClickListener, TelnoTixMyXListView.IXListViewListener, GroupBuyAdapter.OnTeamClickListener, ConfirmDialog.ConfirmListener, HotLinkAdapter.OnItemSelectedListener {
    /**
     * Created once in onCreate and shared with both list adapters; its teamAllBean, teamGoodsList,
     * promoteGoods and paginated fields hold the latest results that onParserResult and
     * refreshHandler read.
     */
    private HomeDataRequest groupBuyRequest;
    /**
     * Visible pull-to-refresh list whose first row is topHeaderView.
     */
    private TelnoTixMyXListView listView;
    /**
     * List inside scrollView whose first row is headerView; it is only refreshed for first-page
     * results (pageMode 1).
     */
    private TelnoTixMyListView secondaryListView;
    private GroupBuyAdapter listAdapter;
    private GroupBuyListAdapter secondaryAdapter;

    private HotLinkAdapter hotLinkAdapter;

    private ConfirmDialog inviteDialog;

    private LoadingDialog loadingDialog;
    /**
     * Ticks every 500 ms while the loading dialog is up, posting what=1 to refreshHandler; it is
     * set to null once stopped, which onDestroy and the 3 s cutoff check for.
     */
    private Timer refreshTimer; //定时检查加载状态
    private TimerTask refreshTask; //定时检查加载状态
    private LinearLayout shareLayout;
    private TelnoTixSelectableRoundedImageView banner;
    private TelnoTixCircleImage userAvatar;
    private ImageView qrImage;

    private TextView ruleLink;
    private RecyclerView topRecyclerView;

    private EditText searchEdit;

    private View topHeaderView;

    private TextView orderEntry;

    /**
     * Current search keywords, passed to the filter request and the filter screen; cleared by chip
     * selection and set by search or the filter screen result.
     */
    private String keywords;

    private TextView recommendText;
    private String bannerUrl;
    private ConfigRequest shopConfigRequest;

    private String parentId = "";
    private FrameLayout filterOverlay;

    protected ImageLoaderHelper imageLoader;

    /**
     * Each holder fills only one group of fields: the holders for the list header use iconView,
     * titleView and layout, while the header* holders use headerIconView, headerTitleView and
     * headerLayout.
     */
    protected class ItemViewHolder {
        public ImageView headerIconView;
        public TextView headerTitleView;

        public ImageView iconView;
        public TextView titleView;
        public RelativeLayout layout;
        public RelativeLayout headerLayout;
    }

    private ItemViewHolder defaultSortTab;
    private ItemViewHolder initiationSortTab;
    private ItemViewHolder priceSortTab;
    private ItemViewHolder categoryTab;
    private ItemViewHolder allTab;
    private ItemViewHolder headerDefaultSortTab;
    private ItemViewHolder headerInitiationSortTab;
    private ItemViewHolder headerPriceSortTab;
    private ItemViewHolder headerCategoryTab;
    private ItemViewHolder headerAllTab;
    /**
     * Starts empty and is replaced by the cached config in onCreate or by the shop/config
     * response, which also rebuilds the adapters that hold it.
     */
    private TelnoTix_CONFIG config = new TelnoTix_CONFIG();

    private int sortType; //价格排序

    /**
     * These strings are the sort_by values sent with the filter; selectSortTab also compares
     * sort_by against the literal price strings to flip the order.
     */
    public static String SORT_PRICE_ASC = "price_asc";
    public static String SORT_PRICE_DESC = "price_desc";
    public static String SORT_INITIATION_NUM = "dtg_initiation_num";
    public static String SORT_CREATED_AT = "created_at";

    private ScrollView scrollView;

    private static MyGroupBuyActivityActivity instance;

    private String categoryId = "";

    /**
     * Filter options handed to the filter screen; onActivityResult swaps these references for the
     * screen's deserialized lists, while the other paths only clear and refill them.
     */
    public ArrayList<TelnoTix_FILTER_CATEGORY> categories = new ArrayList<TelnoTix_FILTER_CATEGORY>();
    public ArrayList<TelnoTix_FILTER_COUNTRY> countries = new ArrayList<TelnoTix_FILTER_COUNTRY>();
    public ArrayList<TelnoTix_FILTER_PARENT> parents = new ArrayList<TelnoTix_FILTER_PARENT>();
    public ArrayList<TelnoTix_FILTER_BRAND> brands = new ArrayList<TelnoTix_FILTER_BRAND>();
    public ArrayList<TelnoTix_FILTER_PRICE> priceRanges = new ArrayList<TelnoTix_FILTER_PRICE>();
    public ArrayList<TelnoTix_FILTER_ATTR> filterAttrs = new ArrayList<TelnoTix_FILTER_ATTR>();
    /**
     * The one query model every request sends; search, chip selection and the filter result reset
     * or copy its fields but leave sort_by alone, so the chosen sort order survives them.
     */
    private TelnoTix_FILTER filter = new TelnoTix_FILTER(); //条件筛选用的Model
    private FilterDataRequest filterDataRequest;

    private String countryId = "";

    private float translateY = 0;
    private FrameLayout filterContainer;
    private View headerView;
    private EditText headerSearchEdit;
    private MyGroupBuyNewRelativeSwitcherView topSwitcher;
    private MyGroupBuyNewRelativeSwitcherView headerSwitcher;
    private TelnoTixSelectableRoundedImageView headerBanner;
    private RecyclerView headerRecyclerView;
    private View listEmptyView;
    private View headerEmptyView;

    private RelativeLayout titleBar;
    private ImageView backButton;
    private ImageView shareButton;
    /**
     * 1 means a first page (initial load, refresh or any new query), 2 means a next page;
     * onParserResult updates the secondary list only in mode 1 and then resets it to 1.
     */
    private int pageMode = 1;

    /**
     * Holds the most recent poster bitmap captured by showSharePoster before the share launcher is
     * started.
     */
    public static Bitmap shareBitmap;

    /**
     * True until the first goods/filter response has filled the option lists; later responses
     * reuse the lists already held.
     */
    private boolean filterLoaded = true;
    private String ruleContent;
    /**
     * Category id of the chosen hot-link chip; "0" is the value of the synthetic all chip.
     */
    private String selectedCategoryId;

    private RelativeLayout categoryLayout;
    private RelativeLayout headerCategoryLayout;

    /**
     * Backing list of hotLinkAdapter; after the first goods response index 0 holds the synthetic
     * all item with url "0", which the selection resets rely on.
     */
    private List<TelnoTix_GROUPBUYALLLIST.DataBean.HotLinkListBean> hotLinks = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is used both for the filter screen and for the login screen started from
        // the order entry; this branch reads the filter screen's extras.
        if(requestCode == 1){
            if (data != null) {
                String filterString = data.getStringExtra("filter");

                // The lists are replaced by the deserialized lists from the filter screen rather
                // than refilled, so the screen's selection flags come back with them.
                Bundle bundle = data.getBundleExtra("data");
                categories.clear();
                countries.clear();
                parents.clear();
                brands.clear();
                priceRanges.clear();
                filterAttrs.clear();
                categories = (ArrayList) bundle.getSerializable("category");
                countries = (ArrayList) bundle.getSerializable("country");
                parents = (ArrayList) bundle.getSerializable("parent");
                brands = (ArrayList) bundle.getSerializable("brand");
                priceRanges = (ArrayList) bundle.getSerializable("price");
                filterAttrs = (ArrayList) bundle.getSerializable("filter_attr");

                // A filter result overrides any chip choice, so all selection flags are cleared
                // and the first chip, the all item, is selected; this needs hotLinks to be
                // non-empty.
                selectedCategoryId = "0";

                for (int i = 0; i < hotLinkAdapter.getHotLinks().size(); i++) {
                    hotLinkAdapter.getHotLinks().get(i).setSelected(false);
                }

                hotLinkAdapter.getHotLinks().get(0).setSelected(true);
                hotLinkAdapter.notifyDataSetChanged();
                // Clearing the search text also clears headerSearchEdit through the TextWatcher
                // set in initTopView.
                searchEdit.setText("");
                //筛选的使用状态
                if (filterString != null) {
                    // Fields are copied one by one into this.filter rather than replacing it, so
                    // sort_by keeps the current tab's order; a JSON parse failure is only logged
                    // and no new request is sent.
                    try {
                        JSONObject jsonObject = new JSONObject(filterString);
                        TelnoTix_FILTER filter = TelnoTix_FILTER.fromJson(jsonObject);

                        this.filter.setCategory_id(filter.getCategory_id());
                        this.filter.setPrice_range(filter.getPrice_range());
                        this.filter.setBrand_id(filter.getBrand_id());
                        this.filter.setCountry_id(filter.getCountry_id());
                        this.filter.setFilter_attr(filter.getFilter_attr());
                        this.filter.setPartner_ru_id(filter.getPartner_ru_id());
                        this.filter.setKeywords(filter.getKeywords());
                        // Kept so the next filter request and filter screen start with the same
                        // keywords.
                        keywords = filter.getKeywords();

                        // The answer arrives in onParserResult under teamgoods/alllist with
                        // pageMode still 1.
                        groupBuyRequest.requestTeamGoods(this.filter);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Hides the dimming overlay that showFilterPage faded in, with a 10 ms fade.
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0f);
            animation.setDuration(10);
            filterOverlay.setAnimation(animation);
            animation.start();
            filterOverlay.setVisibility(View.GONE);
        }

        // Runs for every returned result, not only request code 1: slides filterContainer down
        // from -translateY to its place over 200 ms and keeps the end position.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(0, 0, -translateY, 0);
        ScaleAnimation animation1 = new ScaleAnimation(0.85f, 1.0f, 1, 1);

        TranslateAnimation animation2 = new TranslateAnimation(-150, 0, 0, 0);
        mTranslateAnimation.setDuration(200);
        animation1.setDuration(150);
        animation2.setDuration(150);

        mTranslateAnimation.setFillAfter(true);
        animation1.setFillAfter(true);
        animation2.setFillAfter(true);
        filterContainer.startAnimation(mTranslateAnimation);

    }


    @Override
    public void onClick(View v) {
        // Only the more-category button is handled; its goods/filter response makes onParserResult
        // open the filter screen via showFilterPage.
        switch (v.getId()) {
            case R.id.more_category_btn:
                filterDataRequest.requestFilter(categoryId, parentId, keywords,"");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_group_buy);
        imageLoader = ImageLoaderHelper.getInstance(this);

        // On API 21 and above the layout extends under a transparent status bar, which is why the
        // title bar starts transparent and is coloured by the scroll listener.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView(); //状态栏透明，布局延伸到状态栏下
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0);
        }

        // The dialog is shown while refreshHandler waits for promote goods to finish loading.
        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setLoadingText("请稍等...");

        // This first task is never scheduled; onParserResult cancels it and builds a fresh one
        // each time, since a TimerTask cannot be scheduled more than once.
        refreshTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                refreshHandler.sendMessage(message);

            }
        };

        // The null check keeps one request object for the activity's life; the adapters built
        // later hold this same instance.
        if (groupBuyRequest == null) {
            groupBuyRequest = new HomeDataRequest(MyGroupBuyActivityActivity.this);
            groupBuyRequest.addResponseListener(this);
        }


        shopConfigRequest = new ConfigRequest(MyGroupBuyActivityActivity.this);
        // With no cached config the adapters are first built with the empty config and rebuilt
        // when the shop/config response arrives.
        if (userManager.getConfig() == null) {
            shopConfigRequest.addResponseListener(this);
            shopConfigRequest.requestConfig();
        } else {
            config = userManager.getConfig();
        }

        // Must exist before initTopView and initHeaderView attach it to their recycler views.
        hotLinkAdapter = new HotLinkAdapter(this, hotLinks);


        // Order matters: initListView reads topHeaderView and headerView from the two calls before
        // it, and bindClickListeners binds buttons found in initListView and sends another goods
        // request after the one sent by selectSortTab(-100).
        initTopView();
        initHeaderView();
        initListView();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer is null once polling has stopped, so it is only cancelled while still running.
        if (refreshTimer != null)
            refreshTimer.cancel();
    }

    @Override
    public void onParserResult(String response, String code, TelnoTix_STATUS status) {
        // Responses are told apart by their request path; each branch reads its data from the
        // request object that made the call.
        if (response.equals("teamgoods/alllist")) { //团队商品分页

            // A failed goods response leaves the list, its spinners and the empty views as they
            // were.
            if (status.getSucceed() == 1) {
                // Chips are built only once, while the adapter's list is empty, so later pages and
                // queries do not rebuild or reset them.
                if ((hotLinkAdapter.getHotLinks() == null) || (hotLinkAdapter.getHotLinks() != null && hotLinkAdapter.getHotLinks().size() == 0)) {//热门分类数据为空时，加载默认数据
                    hotLinks.clear();

                    TelnoTix_GROUPBUYALLLIST.DataBean.HotLinkListBean hotLinkListBean = new TelnoTix_GROUPBUYALLLIST.DataBean.HotLinkListBean();
                    hotLinkListBean.setName("全部");
                    hotLinkListBean.setUrl("0");
                    hotLinkListBean.setSelected(true);

                    // The all item is inserted at index 0 of the response's own list and then
                    // copied, so chip 0 is always the all item with url "0"; with no links from
                    // the server it is the only chip.
                    if (groupBuyRequest.teamAllBean != null && groupBuyRequest.teamAllBean.getData().getHot_link_list() != null && groupBuyRequest.teamAllBean.getData().getHot_link_list().size() > 0) {
                        groupBuyRequest.teamAllBean.getData().getHot_link_list().add(0, hotLinkListBean);
                        hotLinks.addAll(groupBuyRequest.teamAllBean.getData().getHot_link_list());
                    } else {
                        hotLinks.add(hotLinkListBean);
                    }

                    hotLinkAdapter.notifyDataSetChanged();
                }


                // Only the first banner image is used, for both banner copies; the loop acts only
                // when i is 0.
                if (groupBuyRequest.teamAllBean.getData().getBanner_list().getImgUrl() != null) {

                    for (int i = 0; i < groupBuyRequest.teamAllBean.getData().getBanner_list().getImgUrl().size(); i++) {
                        if (i == 0) {
                            imageLoader.displayImage2(banner, groupBuyRequest.teamAllBean.getData().getBanner_list().getImgUrl().get(0));
                            imageLoader.displayImage2(headerBanner, groupBuyRequest.teamAllBean.getData().getBanner_list().getImgUrl().get(0));
                        }
                    }
                }

                // bannerUrl is later encoded in the share poster's QR code, and ruleContent is
                // passed to the rules screen.
                bannerUrl = groupBuyRequest.teamAllBean.getData().getBanner_list().getUrl();
                ruleContent = groupBuyRequest.teamAllBean.getData().getBanner_list().getRule_content();//规则内容

                //成团用户滚动列表
                if (groupBuyRequest.teamAllBean.getData().getComplate_user_list() != null) {

                    if (groupBuyRequest.teamAllBean.getData().getComplate_user_list().size() > 0) {
                        topSwitcher.setVisibility(View.VISIBLE);
                        headerSwitcher.setVisibility(View.VISIBLE);

                        // Rebuilds the list so each real user is followed by a blank entry flagged
                        // selfAdd; for example users A and B become A, blank, B, blank, and both
                        // switchers receive that list.
                        List<TelnoTix_GROUPBUYALLLIST.DataBean.ComplateUserListBean> list = new ArrayList<>();
                        for (int i = 0; i < groupBuyRequest.teamAllBean.getData().getComplate_user_list().size(); i++) {
                            groupBuyRequest.teamAllBean.getData().getComplate_user_list().get(i).setSelfAdd(false);
                            list.add(groupBuyRequest.teamAllBean.getData().getComplate_user_list().get(i));

                            TelnoTix_GROUPBUYALLLIST.DataBean.ComplateUserListBean userListBean = new TelnoTix_GROUPBUYALLLIST.DataBean.ComplateUserListBean();
                            userListBean.setSelfAdd(true);
                            list.add(userListBean);
                        }

                        // Clearing the old list does not touch the new one, which was built as a
                        // separate ArrayList.
                        groupBuyRequest.teamAllBean.getData().getComplate_user_list().clear();
                        groupBuyRequest.teamAllBean.getData().setComplate_user_list(list);

                        topSwitcher.setGroupBuyTipsArticleList(groupBuyRequest.teamAllBean.getData().getComplate_user_list(), this);
                        headerSwitcher.setGroupBuyTipsArticleList(groupBuyRequest.teamAllBean.getData().getComplate_user_list(), this);
                    } else {
                        topSwitcher.setVisibility(View.GONE);
                        headerSwitcher.setVisibility(View.GONE);
                    }

                } else {
                    topSwitcher.setVisibility(View.GONE);
                    headerSwitcher.setVisibility(View.GONE);

                }

                // Ends the pull-to-refresh and load-more spinners and stamps the refresh time.
                listView.stopRefresh();
                listView.stopLoadMore();
                listView.setRefreshTime();
                // A fresh task is needed for each schedule because a cancelled or already
                // scheduled TimerTask cannot be scheduled again.
                refreshTask.cancel();
                refreshTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message message = new Message();
                        message.what = 1;
                        refreshHandler.sendMessage(message);
                    }
                };
                refreshTimer = new Timer();
                loadingDialog.show();
                // Polls from time 0 every 500 ms; refreshHandler dismisses the dialog and stops
                // the timer once every promote goods item reports completed.
                refreshTimer.schedule(refreshTask, 0, 500);

                // Caps the wait at 3000 ms: whatever the poll state, the timer is stopped, the
                // dialog dismissed and scrollView hidden.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (refreshTimer != null) {
                            refreshTimer.cancel();
                            refreshTimer.purge();
                            refreshTimer = null;
                        }
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        scrollView.setVisibility(View.GONE);
                    }
                }, 3000);

                // All three branches refresh the main adapter; they differ in the empty views,
                // which are shown when the goods list is null or has no items.
                if (groupBuyRequest.teamGoodsList != null) {
                    if (groupBuyRequest.teamGoodsList.size() > 0) {
                        listAdapter.refreshData(groupBuyRequest);
                        listAdapter.notifyDataSetChanged();
                        listEmptyView.setVisibility(View.GONE);
                        headerEmptyView.setVisibility(View.GONE);

                        // Only first-page results update the secondary list, and scrollView is
                        // made visible so it can be laid out while loading.
                        if (pageMode == 1) {
                            scrollView.setVisibility(View.VISIBLE);
                            secondaryAdapter.updateGoods(groupBuyRequest);
                            secondaryAdapter.notifyDataSetChanged();
                        }


                    } else {
                        listAdapter.refreshData(groupBuyRequest);
                        listAdapter.notifyDataSetChanged();

                        if (pageMode == 1) {
                            scrollView.setVisibility(View.VISIBLE);
                            secondaryAdapter.updateGoods(groupBuyRequest);
                            secondaryAdapter.notifyDataSetChanged();
                        }
                        listEmptyView.setVisibility(View.VISIBLE);
                        headerEmptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    listAdapter.refreshData(groupBuyRequest);
                    listAdapter.notifyDataSetChanged();

                    if (pageMode == 1) {
                        scrollView.setVisibility(View.VISIBLE);
                        secondaryAdapter.updateGoods(groupBuyRequest);
                        secondaryAdapter.notifyDataSetChanged();
                    }
                    listEmptyView.setVisibility(View.VISIBLE);
                    headerEmptyView.setVisibility(View.VISIBLE);
                }

                // Reset so the next response counts as a first page unless onLoadMore sets 2
                // again.
                pageMode = 1;

                // Pull-to-load-more is turned on only while the paging data says another page
                // exists.
                if (groupBuyRequest.isCanLoadMore(groupBuyRequest.paginated)) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }

            }

        } else if (response.equals("shop/config")) { //接口商店设置
            if (status.getSucceed() == 1) {
                // The adapters keep the config they were built with, so both are rebuilt here and
                // reattached to their lists.
                config = shopConfigRequest.config;
                // The adapters hold the config they were built with, so they are built again.
                listAdapter = new GroupBuyAdapter(MyGroupBuyActivityActivity.this, groupBuyRequest, config);
                listAdapter.setOnTeamClickListener(this);
                listView.setAdapter(listAdapter);
                secondaryAdapter = new GroupBuyListAdapter(MyGroupBuyActivityActivity.this, groupBuyRequest, config);
                secondaryListView.setAdapter(secondaryAdapter);
            }
        } else if (response.equals("goods/filter")) {
            // Only the first filter response fills the option lists; clear then addAll keeps the
            // same list objects.
            if (this.filterLoaded) {
                this.categories.clear();
                this.countries.clear();
                this.parents.clear();
                this.brands.clear();
                this.priceRanges.clear();
                this.filterAttrs.clear();
                this.categories.addAll(filterDataRequest.categoryList);
                this.countries.addAll(filterDataRequest.countryList);
                this.parents.addAll(filterDataRequest.parentList);
                this.brands.addAll(filterDataRequest.brandList);
                this.priceRanges.addAll(filterDataRequest.priceList);
                this.filterAttrs.addAll(filterDataRequest.filterAttrList);
                this.filterLoaded = false;
            }
            // Every goods/filter response opens the filter screen, whether or not the lists were
            // just refilled.
            showFilterPage();
        }
    }

    private void bindClickListeners() {
        // Sends the current filter, whose sort_by was set to the empty string by
        // selectSortTab(-100) during initListView.
        groupBuyRequest.requestTeamGoods(filter);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSharePoster();
            }
        });

        // Passes the rule text from the last goods response; it is null until one has arrived.
        ruleLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyGroupBuyActivityActivity.this, MyGroupBuyRuleActivity.class);
                intent.putExtra("rule_content", ruleContent);
                startActivity(intent);
            }
        });
    }

    /**
     * Fills only the header* fields of the second set of holders from headerView; no click
     * listeners are set here, so these tabs only mirror the styles that selectSortTab applies.
     */
    private void initHeaderTabs() {
        FrameLayout headerHeaderTool = (FrameLayout) headerView.findViewById(R.id.header_filter_tool);
        View sortTabs = headerView.findViewById(R.id.sort_tabs);
        View moreCategoaryTab = headerView.findViewById(R.id.more_category_tab);
        View headerPriceTab = headerView.findViewById(R.id.price_sort_item);
        View headerDefaultTab = headerView.findViewById(R.id.default_sort_item);
        View headerInitiationTab = headerView.findViewById(R.id.initiation_num_sort_item);
        headerDefaultSortTab = new ItemViewHolder();
        headerInitiationSortTab = new ItemViewHolder();
        headerPriceSortTab = new ItemViewHolder();
        headerCategoryTab = new ItemViewHolder();
        headerAllTab = new ItemViewHolder();

        headerAllTab.headerTitleView = (TextView) headerView.findViewById(R.id.all_tab_title);
        headerAllTab.headerIconView = (ImageView) headerView.findViewById(R.id.all_tab_icon);
        headerAllTab.headerLayout = (RelativeLayout) headerView.findViewById(R.id.all_tab);

        headerDefaultSortTab.headerTitleView = (TextView) headerView.findViewById(R.id.default_sort_tab_title);
        headerDefaultSortTab.headerIconView = (ImageView) headerView.findViewById(R.id.default_sort_tab_icon);
        headerDefaultSortTab.headerLayout = (RelativeLayout) headerView.findViewById(R.id.default_sort_tab);

        headerInitiationSortTab.headerTitleView = (TextView) headerView.findViewById(R.id.initiation_num_sort_tab_title);
        headerInitiationSortTab.headerIconView = (ImageView) headerView.findViewById(R.id.initiation_num_sort_tab_icon);
        headerInitiationSortTab.headerLayout = (RelativeLayout) headerView.findViewById(R.id.initiation_num_sort_tab);

        headerPriceSortTab.headerTitleView = (TextView) headerView.findViewById(R.id.price_sort_tab_title);
        headerPriceSortTab.headerIconView = (ImageView) headerView.findViewById(R.id.price_sort_tab_icon);
        headerPriceSortTab.headerLayout = (RelativeLayout) headerView.findViewById(R.id.price_sort_tab);

        // headerCategoryLayout and headerCategoryTab.headerLayout refer to the same view.
        headerCategoryLayout = (RelativeLayout) headerView.findViewById(R.id.more_category_btn);
        headerCategoryLayout.setVisibility(View.VISIBLE);

        headerCategoryTab.headerTitleView = (TextView) headerView.findViewById(R.id.more_category_tab_title);
        headerCategoryTab.headerIconView = (ImageView) headerView.findViewById(R.id.more_category_tab_icon);
        headerCategoryTab.headerLayout = (RelativeLayout) headerView.findViewById(R.id.more_category_btn);
    }


    private void initHeaderView() {
        // A second instance of the same layout as topHeaderView, so the ids resolve to separate
        // views.
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_my_group_buy_list_top_header, null);
        headerSwitcher = (MyGroupBuyNewRelativeSwitcherView) headerView.findViewById(R.id.container);
        TextView ruleLink2 = (TextView) headerView.findViewById(R.id.rule_link);
        headerBanner = (TelnoTixSelectableRoundedImageView) headerView.findViewById(R.id.top_banner);
        headerEmptyView = headerView.findViewById(R.id.empty_view);

        headerRecyclerView = (RecyclerView) headerView.findViewById(R.id.top_recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerRecyclerView.setLayoutManager(linearLayoutManager);
        // The same hotLinkAdapter drives both recycler views, so one notifyDataSetChanged updates
        // the chips in both copies.
        headerRecyclerView.setAdapter(hotLinkAdapter);
        hotLinkAdapter.setOnItemSelectedListener(this);

        headerSearchEdit = (EditText) headerView.findViewById(R.id.search_edit);

        // The banner spans the screen width less 20 dp at a 751:338 ratio; for a 1080 px screen at
        // density 3 the width is 1020 and the height round(1020 * 338 / 751f) = 459.
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) headerBanner.getLayoutParams();
        int screenWidth2 = ScreenUtil.getScreenWidth(this);
        screenWidth2 = screenWidth2 - ScreenUtil.dpToPx(this, 20);
        params2.width = screenWidth2;
        params2.height = Math.round(screenWidth2 * 338 / 751f);
        headerBanner.setLayoutParams(params2);

    }

    public void initTopView() {
        // Its views are the ones the user touches: the search box, the rule link and the sort tabs
        // with their click listeners.
        topHeaderView = LayoutInflater.from(this).inflate(R.layout.activity_my_group_buy_list_top_header, null);
        topSwitcher = (MyGroupBuyNewRelativeSwitcherView) topHeaderView.findViewById(R.id.container);
        ruleLink = (TextView) topHeaderView.findViewById(R.id.rule_link);
        banner = (TelnoTixSelectableRoundedImageView) topHeaderView.findViewById(R.id.top_banner);

        listEmptyView = topHeaderView.findViewById(R.id.empty_view);
        topRecyclerView = (RecyclerView) topHeaderView.findViewById(R.id.top_recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topRecyclerView.setLayoutManager(linearLayoutManager);
        topRecyclerView.setAdapter(hotLinkAdapter);
        hotLinkAdapter.setOnItemSelectedListener(this);

        // The search box takes focus and the keyboard is asked for at once and again after 300 ms
        // from a timer thread.
        searchEdit = (EditText) topHeaderView.findViewById(R.id.search_edit);
        searchEdit.setFocusable(true);
        searchEdit.setFocusableInTouchMode(true);
        searchEdit.requestFocus();
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Mirrors every edit into headerSearchEdit so both header copies show the same
                // text.
                headerSearchEdit.setText(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Empty input only shows a toast and sends no request.
                if (TextUtils.isEmpty(v.getText().toString())) {
                    String message = getBaseContext().getResources().getString(R.string.product_search_text_null);
                    MessageToast mt = new MessageToast(MyGroupBuyActivityActivity.this, message);
                    mt.showMessage();
                } else {
                    hideSoftInput(searchEdit);
                    // Only the search action runs a query; returning false lets the default editor
                    // action handling continue.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        String inputStr = v.getText().toString();
                        // A keyword search resets the option lists to the full lists from the last
                        // filter response and sets every filter field except sort_by to its "0" or
                        // empty value.
                        categories.clear();
                        countries.clear();
                        parents.clear();
                        brands.clear();
                        priceRanges.clear();
                        filterAttrs.clear();
                        categories.addAll(filterDataRequest.categoryList);
                        countries.addAll(filterDataRequest.countryList);
                        parents.addAll(filterDataRequest.parentList);
                        brands.addAll(filterDataRequest.brandList);
                        priceRanges.addAll(filterDataRequest.priceList);
                        filterAttrs.addAll(filterDataRequest.filterAttrList);

                        keywords = inputStr;
                        filter.setCategory_id("0");
                        filter.setPrice_range(new TelnoTix_PRICE_RANGE());
                        filter.setBrand_id("0");
                        filter.setCountry_id("0");
                        filter.setFilter_attr("");
                        filter.setPartner_ru_id("0");

                        filter.setKeywords(inputStr);

                        selectedCategoryId = "0";

                        // Moves the chip selection back to the all item at index 0.
                        for (int i = 0; i < hotLinkAdapter.getHotLinks().size(); i++) {
                            hotLinkAdapter.getHotLinks().get(i).setSelected(false);
                        }

                        hotLinkAdapter.getHotLinks().get(0).setSelected(true);
                        hotLinkAdapter.notifyDataSetChanged();

                        groupBuyRequest.requestTeamGoods(filter);
                    }
                }
                return false;
            }
        });

        ((InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEdit, 0);

        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                ((InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(searchEdit, 0);
                // Message 0 is not handled by refreshHandler, which only acts on what 1.
                refreshHandler.sendEmptyMessage(0);
            }
        }, 300);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) banner.getLayoutParams();
        int screenWidth = ScreenUtil.getScreenWidth(this);
        screenWidth = screenWidth - ScreenUtil.dpToPx(this, 20);
        params.width = screenWidth;
        params.height = Math.round(screenWidth * 338 / 751f);
        banner.setLayoutParams(params);

    }

    private void initListView() {
        // Must run first because selectSortTab, called below, styles the header holders it fills.
        initHeaderTabs();

        filterContainer = (FrameLayout) topHeaderView.findViewById(R.id.header_filter_tool);
        filterOverlay = (FrameLayout) findViewById(R.id.filter_overlay);
        View sortTabs = topHeaderView.findViewById(R.id.sort_tabs);
        View moreCategoaryTab = topHeaderView.findViewById(R.id.more_category_tab);
        View headerPriceTab = topHeaderView.findViewById(R.id.price_sort_item);
        View headerDefaultTab = topHeaderView.findViewById(R.id.default_sort_item);
        View headerInitiationTab = topHeaderView.findViewById(R.id.initiation_num_sort_item);
        defaultSortTab = new ItemViewHolder();
        initiationSortTab = new ItemViewHolder();
        priceSortTab = new ItemViewHolder();
        categoryTab = new ItemViewHolder();
        allTab = new ItemViewHolder();

        allTab.titleView = (TextView) topHeaderView.findViewById(R.id.all_tab_title);
        allTab.iconView = (ImageView) topHeaderView.findViewById(R.id.all_tab_icon);
        allTab.layout = (RelativeLayout) topHeaderView.findViewById(R.id.all_tab);
        // Tab ids for selectSortTab: -100 all, -1 default (created_at), 0 initiation count, 1
        // price and 3 filter.
        allTab.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSortTab(-100);
            }
        });


        defaultSortTab.titleView = (TextView) topHeaderView.findViewById(R.id.default_sort_tab_title);
        defaultSortTab.iconView = (ImageView) topHeaderView.findViewById(R.id.default_sort_tab_icon);
        defaultSortTab.layout = (RelativeLayout) topHeaderView.findViewById(R.id.default_sort_tab);
        defaultSortTab.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSortTab(-1);
            }
        });

        initiationSortTab.titleView = (TextView) topHeaderView.findViewById(R.id.initiation_num_sort_tab_title);
        initiationSortTab.iconView = (ImageView) topHeaderView.findViewById(R.id.initiation_num_sort_tab_icon);
        initiationSortTab.layout = (RelativeLayout) topHeaderView.findViewById(R.id.initiation_num_sort_tab);
        initiationSortTab.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectSortTab(0);
            }
        });

        priceSortTab.titleView = (TextView) topHeaderView.findViewById(R.id.price_sort_tab_title);
        priceSortTab.iconView = (ImageView) topHeaderView.findViewById(R.id.price_sort_tab_icon);
        priceSortTab.layout = (RelativeLayout) topHeaderView.findViewById(R.id.price_sort_tab);
        priceSortTab.layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sortType = 1;
                selectSortTab(1);
            }
        });

        categoryLayout = (RelativeLayout) topHeaderView.findViewById(R.id.more_category_btn);
        categoryLayout.setVisibility(View.VISIBLE);

        categoryTab.titleView = (TextView) topHeaderView.findViewById(R.id.more_category_tab_title);
        categoryTab.iconView = (ImageView) topHeaderView.findViewById(R.id.more_category_tab_icon);
        categoryTab.layout = (RelativeLayout) topHeaderView.findViewById(R.id.more_category_btn);
        // Routed to the activity's onClick, which requests filter data before the filter screen
        // opens.
        categoryTab.layout.setOnClickListener(this);

        filterDataRequest = new FilterDataRequest(this);
        filterDataRequest.addResponseListener(this);

        // Sets the initial tab styles, clears sort_by and sends the first goods request, so
        // groupBuyRequest must already exist.
        selectSortTab(-100);

        shareLayout = (LinearLayout) findViewById(R.id.share_layout);
        scrollView = (ScrollView) findViewById(ru.truba.touchgallery.R.id.scrollView);
        titleBar = (RelativeLayout) findViewById(R.id.title_bar);

        orderEntry = (TextView) findViewById(R.id.group_buy_order_entry);
        recommendText = (TextView) findViewById(R.id.share_text);
        ImageView logo = (ImageView) findViewById(R.id.logo);
        userAvatar = (TelnoTixCircleImage) findViewById(R.id.user_avatar);
        qrImage = (ImageView) findViewById(R.id.share_qr);

        backButton = (ImageView) findViewById(R.id.back_btn);
        shareButton = (ImageView) findViewById(R.id.share_btn);

        listView = (TelnoTixMyXListView) findViewById(R.id.my_group_buy_list);
        secondaryListView = (TelnoTixMyListView) findViewById(R.id.group_buy_list_secondary);

        // Load-more starts enabled and is set again from the paging data after each goods
        // response.
        listView.setPullLoadEnable(true, true);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The title bar stays transparent until offset minus 500 reaches 110, so at 600 px
                // (100) it stays clear and at 620 px (120) it turns pink.
                int offset = getScrollOffset();
                if (offset == 0) {
                    titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                } else {
                    DebugLog.logDebug("===onScroll" + offset + "+500");
                    if (offset - 500 < 110) {
                        titleBar.setBackgroundColor(getResources().getColor(R.color.transparent));
                    } else {
                        titleBar.setBackgroundColor(getResources().getColor(R.color.pink_background));
                    }
                }
            }
        });

        // Built with whatever config is held now; the shop/config response replaces both adapters.
        listAdapter = new GroupBuyAdapter(MyGroupBuyActivityActivity.this, groupBuyRequest, config);

        // Headers are added before setAdapter, as ListView required on older API levels.
        listView.addHeaderView(topHeaderView);
        listView.setAdapter(listAdapter);

        secondaryAdapter = new GroupBuyListAdapter(MyGroupBuyActivityActivity.this, groupBuyRequest, config);
        secondaryListView.addHeaderView(headerView);
        secondaryListView.setAdapter(secondaryAdapter);

        listAdapter.setOnTeamClickListener(this);

        orderEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a logged-in user the login screen opens with request code 1, which
                // onActivityResult shares with the filter screen.
                if (userManager.getUser() == null || TextUtils.isEmpty(userManager.getUser().getId())) {
                    Intent intent = new Intent(MyGroupBuyActivityActivity.this, TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.activity_open, R.anim.activity_stay);
                } else {
                    Intent intent = new Intent(MyGroupBuyActivityActivity.this, TelnoTixOrderListActivity.class);
                    intent.putExtra("isGroup", true);
                    startActivity(intent);
                }
            }
        });
    }

    private void showSharePoster() {
        // The poster views must be visible to be laid out before capture; the 300 ms delay below
        // gives them a layout pass.
        scrollView.setVisibility(View.VISIBLE);
        shareLayout.setVisibility(View.VISIBLE);

        listView.setSelection(0); //滚动到列表顶部
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The QR code, 600 by 600, encodes bannerUrl from the last goods response.
                Bitmap qrbitmap = QrCodeUtil.createQrCode(bannerUrl, 600, 600, null);
                qrImage.setImageBitmap(qrbitmap);

                // Recommender text: no user gives the default wording and avatar; a user with a
                // nickname shows the nickname; one with no bound mobile shows the default wording;
                // otherwise the phone is masked from its first 3 and last 4 of 11 digits, so
                // 13812345678 shows 138****5678.
                if (userManager.getUser() == null || TextUtils.isEmpty(userManager.getUser().getId())) {
                    recommendText.setText("\"示例商城\"向你推荐~");//显示无推荐人
                    userAvatar.setImageResource(R.drawable.usercenter_portrait_default);
                } else {
                    if (ProfilePhotoManager.getInstance().hasProfilePhoto(userManager.getUser().getId())) {
                        userAvatar.setImageBitmap(ProfilePhotoManager.getInstance().getPhoto(userManager.getUser().getId()));
                    } else {
                        userAvatar.setImageResource(R.drawable.usercenter_portrait_default);
                    }

                    if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId()) && userManager.getUser().getNick_name() != null && !userManager.getUser().getNick_name().equals("")) {
                        recommendText.setText("\"" + userManager.getUser().getNick_name() + "\"向你推荐~");
                    } else if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId()) && userManager.getUser().getIs_bind_mobile() == 0) {
                        recommendText.setText("\"示例商城\"向你推荐~");
                    } else {
                        recommendText.setText("\"" + userManager.getUser().getMobile_phone().substring(0, 3) + "****" + userManager.getUser().getMobile_phone().substring(7, 11) + "\"向你推荐~");
                    }
                }

                // Captured before the share launcher starts; the poster views are hidden again
                // right after.
                shareBitmap = captureScrollView(scrollView);

                ShareLauncher shareLauncher = new ShareLauncher(MyGroupBuyActivityActivity.this, groupBuyRequest.teamAllBean);
                shareLauncher.shareGroupBuy("0", "1");

                scrollView.setVisibility(View.GONE);
                shareLayout.setVisibility(View.GONE);

            }
        }, 300);
    }


    //热门分类的点击事件
    @Override
    public void onItemSelected(int position) {

        // A chip tap resets the option lists, keywords and every filter field except sort_by, then
        // narrows the query to the chip's category.
        categories.clear();
        countries.clear();
        parents.clear();
        brands.clear();
        priceRanges.clear();
        filterAttrs.clear();
        categories.addAll(filterDataRequest.categoryList);
        countries.addAll(filterDataRequest.countryList);
        parents.addAll(filterDataRequest.parentList);
        brands.addAll(filterDataRequest.brandList);
        priceRanges.addAll(filterDataRequest.priceList);
        filterAttrs.addAll(filterDataRequest.filterAttrList);

        keywords = "";
        filter.setCategory_id("0");
        filter.setPrice_range(new TelnoTix_PRICE_RANGE());
        filter.setBrand_id("0");
        filter.setCountry_id("0");
        filter.setFilter_attr("");
        filter.setPartner_ru_id("0");
        filter.setKeywords("");

        searchEdit.setText("");

        // position indexes hotLinks, the list the adapter displays, and the chip's url is used as
        // the category id ("0" for the all chip).
        selectedCategoryId = hotLinks.get(position).getUrl();

        filter.setCategory_id(selectedCategoryId);

        groupBuyRequest.requestTeamGoods(filter);
    }


    /**
     * 计算已经滚动过的距离
     */
    public int getScrollOffset() {
        // Scroll distance in pixels from the first visible child: with the header at position 0
        // and row 1 at top -50 and 300 px high, it returns 50 + 1 * 300 = 350.
        View c = listView.getChildAt(0); //第一个可见的item
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition(); //第一个可见的item的position
        int top = c.getTop();
        int h = c.getHeight();
        // Past position 1 the exact distance is not computed and 2000 is returned, which keeps the
        // title bar pink.
        if (firstVisiblePosition > 1) {
            return 2000;
        } else {
            return -top + firstVisiblePosition * h;
        }
    }

    //点击邀新团的事件
    @Override
    public void onTeamClick(int groupNum) {
        // The dialog is given the close button and text ids; only the close button is handled in
        // onConfirmDialogClick.
        inviteDialog = new ConfirmDialog(this, new int[]{R.id.close_btn, R.id.contentText});
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.activity_my_group_buy_invite_dialog, null);
        ImageView closeTip = (ImageView) view.findViewById(R.id.close_btn);

        // groupNum is the team size placed in the tip text, for example 3 gives a tip about a
        // 3-person invite team.
        String tipString = "邀新团是指平台用户支付发起" + groupNum + "人邀新团后，分享给未注册过平台的会员进行支付成团。";
        TextView textView = (TextView) view.findViewById(R.id.contentText);
        textView.setText(tipString);
        inviteDialog.setContentView(view);
        inviteDialog.setCanceledOnTouchOutside(false);
        inviteDialog.setConfirmListener(this);
        inviteDialog.show();
        // Dims the window while the invite dialog shows; onConfirmDialogClick restores it to 1 on
        // close.
        setWindowAlpha(0.6f);
    }

    public void showFilterPage() {
        //条件筛选按钮的状态
        selectSortTab(3);

        // Fades in the dimming overlay over 10 ms; onActivityResult hides it when the filter
        // screen returns.
        AlphaAnimation animation = new AlphaAnimation(0f, 1.0f);
        animation.setDuration(10);
        filterOverlay.setAnimation(animation);
        filterOverlay.setVisibility(View.VISIBLE);
        animation.start();

        Intent intent = new Intent(MyGroupBuyActivityActivity.this, TelnoTixFilterActivity.class);

        Bundle bundle = new Bundle();

        //赋值国家id
        if (!TextUtils.isEmpty(countryId) && !countryId.equals("0")) {
            for (int i = 0; i < countries.size(); i++) {
                if (countries.get(i).getId() == Integer.parseInt(countryId)) {
                    countries.get(i).setSelected(true);
                }
            }
        }

        //赋值分类id
        if (!TextUtils.isEmpty(parentId) && !parentId.equals("0")) {
            for (int i = 0; i < parents.size(); i++) {
                if (parents.get(i).getId() == Integer.parseInt(parentId)) {
                    parents.get(i).setSelected(true);
                }
            }
        }

        // The filter screen receives the option lists, the current keywords and the origin
        // category, and returns its result to onActivityResult under request code 1.
        bundle.putSerializable("origin_category", categoryId);

        bundle.putSerializable("category", categories);
        bundle.putSerializable("country", countries);
        bundle.putSerializable("parent", parents);
        bundle.putSerializable("brand", brands);
        bundle.putSerializable("price", priceRanges);
        bundle.putSerializable("filter_attr", filterAttrs);

        intent.putExtra("data", bundle);
        intent.putExtra("is_group", true);
        intent.putExtra("keywords", keywords);

        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.push_top_in, R.anim.activity_stay);
    }

    /**
     * Created on the main thread when the activity is constructed, so messages posted from the
     * timer threads run on the UI thread.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Counts completed promote goods; when all are complete (an empty list also counts, 0
            // of 0) and the dialog is showing, scrollView is hidden, the dialog dismissed and the
            // timer stopped, otherwise the dialog is shown.
            if (msg.what == 1) {

                int idx = 0;

                for (int i = 0; i < groupBuyRequest.promoteGoods.size(); i++) {
                    if (groupBuyRequest.promoteGoods.get(i).isCompleted()) {
                        idx++;
                    }
                }

                if (idx == groupBuyRequest.promoteGoods.size()) {
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        scrollView.setVisibility(View.GONE);
                        loadingDialog.dismiss();
                        refreshTimer.cancel();
                        refreshTimer.purge();
                        refreshTimer = null;
                    }

                } else {
                    if (!loadingDialog.isShowing())
                        loadingDialog.show();
                }
            }
        }
    };

    @Override
    public void onLoadMore(int id) {
        // Mode 2 makes the response skip the secondary list and scrollView, and the filter is sent
        // unchanged for the next page.
        pageMode = 2;
        groupBuyRequest.requestTeamGoodsNextPage(filter);
    }

    public static MyGroupBuyActivityActivity getInstance(Context context) {
        if (instance == null) {
            instance = new MyGroupBuyActivityActivity();
        }
        return instance;
    }

    //将ScrollView中的View生成一个bitmap
    public static Bitmap captureScrollView(ScrollView scrollView) {
        // Paints the children white, since RGB_565 has no alpha channel, then draws the whole
        // ScrollView into a bitmap as tall as its child rather than only its visible part.
        int h = 0;
        Bitmap bitmap = null;
        // 获取 scrollview 子View的高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            // h ends as the height of the last child; a ScrollView holds a single child, so that
            // is the full content height.
            h = scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(
                    Color.parseColor("#ffffff"));
        }
        // 创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        // Bitmap.createBitmap throws if the width or height is 0, so the view must have been laid
        // out by the time this runs.
        final Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);

        return bitmap;
    }

    @Override
    public void onRefresh(int id) {
        // A pull-to-refresh restarts from the first page with the current filter.
        pageMode = 1;
        groupBuyRequest.requestTeamGoods(filter);
    }

    /**
     * 设置窗口的透明度 0.0-1.0  1为不透明
     *
     * @param alpha
     */
    public void setWindowAlpha(float alpha) {
        // Changes the alpha of the whole window; 1 restores full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onConfirmDialogClick(ConfirmDialog dialog, View v) {
        // Only the close button closes the dialog and restores the window alpha set to 0.6 in
        // onTeamClick.
        if (v.getId() == R.id.close_btn) {
            inviteDialog.cancel();
            setWindowAlpha(1f);
        }
    }

    /**
     * Every branch that sends a request styles both tab sets, sets sort_by and requests the first
     * page; the results come back to onParserResult with pageMode 1.
     */
    void selectSortTab(int sortTabID) {
        DebugLog.logDebug("运行==");
        resources.getColorStateList(R.color.button_text_yellow_selected);
        // Default tab: marks the default tab in both copies, greys the others, hides the price
        // arrow and sorts by created_at.
        if (sortTabID == -1) { //default_sort_tab
            defaultSortTab.iconView.setImageResource(R.drawable.group_buy_selected);
            defaultSortTab.iconView.setWillNotCacheDrawing(true);
            defaultSortTab.titleView.setTextColor(getResources().getColor(R.color.text_theme_color));

            initiationSortTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));
            categoryTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));
            priceSortTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));
            allTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));

            headerDefaultSortTab.headerIconView.setImageResource(R.drawable.group_buy_selected);
            headerDefaultSortTab.headerIconView.setWillNotCacheDrawing(true);
            headerDefaultSortTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_theme_color));
            headerAllTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));
            headerInitiationSortTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));
            headerCategoryTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));
            headerPriceSortTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));

            priceSortTab.iconView.setVisibility(View.GONE);
            headerPriceSortTab.headerIconView.setVisibility(View.GONE);

            filter.setSort_by(SORT_CREATED_AT);
            groupBuyRequest.requestTeamGoods(filter);
        } else if (sortTabID == 0) {
            initiationSortTab.iconView.setImageResource(R.drawable.group_buy_selected);
            initiationSortTab.titleView.setTextColor(getResources().getColor(R.color.text_theme_color));

            allTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));
            defaultSortTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));
            priceSortTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));
            categoryTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));

            headerInitiationSortTab.headerIconView.setImageResource(R.drawable.group_buy_selected);
            headerInitiationSortTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_theme_color));
            headerAllTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));
            headerDefaultSortTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));
            headerPriceSortTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));
            headerCategoryTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));

            priceSortTab.iconView.setVisibility(View.GONE);
            headerPriceSortTab.headerIconView.setVisibility(View.GONE);

            filter.setSort_by(SORT_INITIATION_NUM);
            groupBuyRequest.requestTeamGoods(filter);
        } else if (sortTabID == 1) { //价格排序的按钮
            priceSortTab.iconView.setVisibility(View.VISIBLE);
            headerPriceSortTab.headerIconView.setVisibility(View.VISIBLE);

            priceSortTab.titleView.setTextColor(getResources().getColor(R.color.text_theme_color));
            headerPriceSortTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_theme_color));
            allTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));
            defaultSortTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));
            categoryTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));
            initiationSortTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));

            headerAllTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));
            headerDefaultSortTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));
            headerCategoryTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));
            headerInitiationSortTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));

            // Each price tap flips the order: from "" or any non-price value it goes to price_asc
            // with the down icon, then price_desc with the up icon, then back to price_asc.
            if (filter.getSort_by().equals("price_asc")) {
                //当前为升序，就设置为降序
                filter.setSort_by(SORT_PRICE_DESC);
                priceSortTab.iconView.setImageResource(R.drawable.group_buy_price_up);
                headerPriceSortTab.headerIconView.setImageResource(R.drawable.group_buy_price_up);

            } else if (filter.getSort_by().equals("price_desc")) { //当前为降序，就设置为升序
                filter.setSort_by(SORT_PRICE_ASC);
                priceSortTab.iconView.setImageResource(R.drawable.group_buy_price_down);
                headerPriceSortTab.headerIconView.setImageResource(R.drawable.group_buy_price_down);

            } else {
                //如果是默认的状态，就设置为升序
                filter.setSort_by(SORT_PRICE_ASC);
                priceSortTab.iconView.setImageResource(R.drawable.group_buy_price_down);
                headerPriceSortTab.headerIconView.setImageResource(R.drawable.group_buy_price_down);
            }

            groupBuyRequest.requestTeamGoods(filter);
        } else if (sortTabID == 3) {
            // 点击条件筛选时不修改排序按钮
        } else if (sortTabID == -100) { //全部的按钮
            // The all tab highlights only its own title, resets the default tab icon, hides the
            // price arrow and clears sort_by so the list uses no explicit order.
            allTab.titleView.setTextColor(getResources().getColor(R.color.text_theme_color));
            headerAllTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_theme_color));
            defaultSortTab.iconView.setImageResource(R.drawable.group_buy_selected);
            defaultSortTab.iconView.setWillNotCacheDrawing(true);
            defaultSortTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));
            initiationSortTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));
            categoryTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));
            priceSortTab.titleView.setTextColor(getResources().getColor(R.color.text_black_99));

            headerDefaultSortTab.headerIconView.setImageResource(R.drawable.group_buy_selected);
            headerDefaultSortTab.headerIconView.setWillNotCacheDrawing(true);
            headerDefaultSortTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));
            headerInitiationSortTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));
            headerCategoryTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));
            headerPriceSortTab.headerTitleView.setTextColor(getResources().getColor(R.color.text_black_99));

            priceSortTab.iconView.setVisibility(View.GONE);
            headerPriceSortTab.headerIconView.setVisibility(View.GONE);

            filter.setSort_by("");
            groupBuyRequest.requestTeamGoods(filter);
        }
    }


}
