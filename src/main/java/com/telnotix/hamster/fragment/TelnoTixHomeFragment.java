/*
 * Drives the home tab: a pull-to-refresh, load-more list whose header views are torn down and
 * re-added in the order of a server-supplied module list, with a goods list below them. Network
 * replies come back through onParserResult. It dispatches on the request path string and updates
 * headers, adapters, badges and the flash-sale countdown from one shared HomeDataRequest object.
 * Lifecycle callbacks create that object, register EventBus and listener hooks and start
 * refreshes, and onCreateView must run its init steps in order because later steps read views and
 * fields that earlier ones set. A background thread posts to a Handler once a second to tick the
 * countdown until a shared flag ends its loop.
 */
package com.telnotix.hamster.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.support.v7.graphics.Palette;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.BrandFilterRequest;
import com.telnotix.component.network.ResponseRequester;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.component.view.TelnoTixAutoReturnView;
import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.component.view.TelnoTixMyXListView;
import com.telnotix.consts.AppGlobals;
import com.telnotix.hamster.activity.TelnoTixChooseCityActivity;
import com.telnotix.hamster.activity.TelnoTixSearchNewActivity;
import com.telnotix.hamster.activity.TelnoTixSeckillActivity;
import com.telnotix.hamster.activity.TelnoTixWishDialogActivity;
import com.telnotix.hamster.activity.MyGroupBuyActivityActivity;
import com.telnotix.hamster.activity.NewUserActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.adapter.TelnoTixCirculatoryPagerAdapter;
import com.telnotix.hamster.adapter.HomeGoodsAdapter;
import com.telnotix.hamster.adapter.TeamGoodsAdapter;
import com.telnotix.hamster.adapter.SellerListAdapter;
import com.telnotix.hamster.adapter.SearchKeywordAdapter;
import com.telnotix.hamster.adapter.QuickListAdapter;
import com.telnotix.hamster.model.ArticleListBean;
import com.telnotix.hamster.model.TelnoTix_CITY;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_MyBrandList;
import com.telnotix.hamster.model.TelnoTix_PERIOD;
import com.telnotix.hamster.model.TelnoTix_SELLERINFO;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.view.RelativeSwitcherView;
import com.telnotix.hamster.view.WrapContentHeightViewPager;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.SharedPrefsHelper;
import com.telnotix.util.DateUtil;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.DebugLog;
import com.telnotix.util.event.EventMessage;
import com.meltarix.android.aladingzg.TelnoTixPushActivity;
import com.google.gson.Gson;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;
import com.umeng.analytics.MobclickAgent;

import app.home.ui.section.ComplexAdsenseTwoSection;
import app.home.ui.section.ComplexAdsenseOneSection;
import app.home.ui.section.SellerListSection;
import app.home.ui.section.GroupBuySection;
import app.home.section.SeckillSection;
import app.home.section.MobileBuySection;
import app.home.section.BannerSection;
import app.home.section.PromoSection;
import app.home.section.HomeHeaderAdapter;
import app.home.section.QuickSection;
import app.home.section.ToplineSection;
import app.home.ui.section.PromoteGoodsSection;
import app.home.ui.section.ComplexAdsenseThreeSection;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页模块
 *
 */
@SuppressLint("ValidFragment")
public class TelnoTixHomeFragment extends TelnoTixBaseFragment implements TelnoTixMyXListView.XListViewListener, AppGlobals.Listener, ResponseListener {
    /**
     * Opened on "userInfo" in initTopBar. It holds the chosen city as JSON under "localString" and
     * the user id under "uid". It must be set before onResume, onActivityResult, onEvent or
     * updateAvatar read it.
     */
    private SharedPreferences prefs;
    private View rootView;
    private Activity attachedActivity;
    public ImageView avatarImage;
    private ViewPager seckillPager;
    private WrapContentHeightViewPager quickbuyPager;
    private ArrayList<View> seckillViews, quickbuyViews;
    private TelnoTixCirculatoryPagerAdapter seckillPagerAdapter, quickbuyPagerAdapter;
    private TelnoTixMyGridView groupBuyGrid, quickbuyGrid;
    private LinearLayout seckillIndicator, quickbuyIndicator;
    /**
     * Index of the indicator dot currently enabled for each pager. The page listeners disable the
     * dot at this index before enabling the new one, so it must always point at the last enabled
     * dot.
     */
    private int seckillIndex = 0, quickbuyIndex = 0;
    private TelnoTixMyXListView listView;

    public LinearLayout normalTitleBar;
    public LinearLayout searchTitleBar;
    private TextView searchBar;

    /**
     * Shared requester and result holder for the home screen. onParserResult and the binders read
     * its lists after a reply arrives. It is created lazily by initDataAndAdapter, onResume or
     * refreshHomeData, whichever runs first, and each creation registers this fragment as its
     * listener.
     */
    private HomeDataRequest homeData;
    private BrandFilterRequest homeRequest;
    /**
     * Supplies sellerList and paginated for the seller section. Its request is fired only when the
     * module list contains home_sellerlist.
     */
    private ResponseRequester goodsModel;
    private HomeHeaderAdapter newYearGiftModel;
    private BannerSection cycleImageModel;
    private PromoteGoodsSection promoteModel;
    ToplineSection toutiaoModel;
    private PromoSection newGoodsModel;
    private MobileBuySection mobileBuyModel;
    private QuickSection topicModel;
    private SeckillSection seckillModel;
    private ComplexAdsenseOneSection complexAdsenseOneModel;
    private ComplexAdsenseTwoSection complexAdsenseTwoModel;
    private ComplexAdsenseThreeSection complexAdsenseThreeModel;
    private GroupBuySection groupBuyModel;
    SellerListSection sellerListModel;
    private HomeGoodsAdapter mainListAdapter;
    private SellerListAdapter sellerAdapter;
    private QuickListAdapter quickbuyItemAdapter;
    private TeamGoodsAdapter teamGoodsAdapter;
    private TelnoTixDarenModel darenModel;
    private LinearLayout quickbuyHeaderLayout;
    private LinearLayout seckillHeaderLayout;
    private View teamHeaderView;
    private View searchHeaderView;
    private View countryHeaderView;

    private LinearLayout newUserHeader;
    private View cycleHeaderView;

    private LinearLayout newUserEntry;
    private TextView teamTitleView, teamSubtitleView;
    private RecyclerView teamGoodsList;
    private ImageView teamBannerImage;
    private LinearLayout teamContainer;
    private TextView groupTeamLink;
    private TextView hoursView, minutesView, secondsView;
    private LinearLayout seckillMoreLayout;
    /**
     * Set only at its declaration. Both pager binders rebuild their indicator dots only while it
     * is true.
     */
    private boolean boolean_run = true;
    private SimpleDateFormat sdf;

    /**
     * Static, so it holds the button from the most recently created view of this fragment.
     */
    public static ImageView backToTopButton;

    /**
     * True once the list is scrolled past its first four rows or comes to rest on its last row.
     * initBackToTop reads it to choose which tab-bar button to show when the view is created
     * again.
     */
    private boolean showBackToTop;
    private TelnoTix_CITY currentCity;

    private UiModeManager uiModeManager;
    private TextView cityName;
    private LinearLayout cityLayout;
    public LinearLayout areaHeadLayout;

    private FrameLayout messageContainer;
    private FrameLayout pushButtonContainer;
    private ImageView pushIcon;
    private ImageView spikeRemindIcon;
    private TextView spikeHintView;
    private ImageView chinaSeckillBadge;
    private TextView spikeStatusView;
    private TextView messageBadge;
    /**
     * The message badge shows messageCount plus unreadCount. The server's message count reply
     * updates this half and the Unicorn unread listener updates the other. Each source redraws the
     * badge from its new value and the stored other half.
     */
    private int messageCount;
    private int unreadCount;
    /**
     * Updated from the first visible position only while a finger is dragging the list. The
     * back-to-top click resets it to 0.
     */
    private int scrollPosition;
    private boolean userScrolling;
    private LinearLayout entryBar;
    private ImageView entryIcon1;
    private ImageView entryIcon2;
    private ImageView entryIcon3;
    private ImageView entryIcon4;
    private TextView entryLabel1;
    private TextView entryLabel2;
    private TextView entryLabel3;
    private TextView entryLabel4;
    private ImageView newUserIcon;
    private LinearLayout quickbuyContainer;
    private LinearLayout seckillContainer;
    private ImageView spikeItemIcon;
    private TelnoTixAutoReturnView spikeItemName;
    private TextView spikeItemPrice;
    private TextView spikeItemMarketPrice;
    private String userId;
    /**
     * Number of distinct quick-buy pages, ceil(items / 10). The quick-buy page listener uses it as
     * the modulus that maps pager positions to dots, so it must be nonzero before any page is
     * selected.
     */
    private int quickbuyPageCount;
    /**
     * 1 makes the next home/newdata reply refresh content without rebuilding the headers. The
     * reply handler resets it to 0, and onHiddenChanged sets it when the tab is shown again.
     */
    private int isCache = 0;

    private ConfigRequest shopConfigModel;
    /**
     * Starts as an empty config. It is replaced by the application's cached config in onCreateView
     * or by the shop/config reply.
     */
    private TelnoTix_CONFIG shopConfig = new TelnoTix_CONFIG();

    public TelnoTixHomeFragment() {
        new TelnoTix_FILTER();
        new TelnoTix_PERIOD();
    }

    @Override
    public void onAttach(Activity activity) {
        // Kept for later use; most init code inflates layouts and reads resources through this
        // activity rather than through getActivity().
        attachedActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Events posted on the default bus arrive at onEvent. The matching unregister call is in
        // onDestroyView.
        EventBus.getDefault().register(this);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent. The fragment attaches the returned view itself.
        rootView = inflater.inflate(R.layout.telno_tix_home_fragment_layout_011c, null);

        uiModeManager = (UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE);


        attachedActivity.getResources().getDimensionPixelOffset(R.dimen.telno_tix_home_fragment_dimen_00e5);
        attachedActivity.getResources().getDimensionPixelOffset(R.dimen.telno_tix_home_fragment_dimen_01fc);




        shopConfigModel = new ConfigRequest(getActivity());
        // The shop config is fetched only when the application has none cached. Its reply is
        // handled under shop/config in onParserResult.
        if (application.getConfig() == null) {
            shopConfigModel.addResponseListener(this);
            shopConfigModel.fetchConfig();
        } else {
            shopConfig = application.getConfig();
        }

        // Both branches fetch the brand list; only the first call creates the requester. The
        // listener is added after the fetch call, and the reply is handled under brand/list.
        if (homeRequest == null) {
            homeRequest = new BrandFilterRequest(getActivity());

            homeRequest.fetchBrandList();

        } else {

            homeRequest.fetchBrandList();
        }
        homeRequest.addResponseListener(this);
        // Order matters. initTopBar sets prefs and the title views, and initListView creates
        // listView. initModels builds the section objects and fixed headers that the home data
        // reply attaches, and initDataAndAdapter creates homeData and goodsModel and sets the
        // adapter. goodsModel is read just below, so initDataAndAdapter must run before that
        // check.
        initTopBar();
        initBackToTop();
        initListView();
        initModels();
        initDataAndAdapter();
        // paginated stays null until goodsModel has data. When it exists, getMore() == 0 turns
        // load-more off and any other value turns it on.
        if (goodsModel.paginated != null) {
            if (goodsModel.paginated.getMore() == 0) {
                listView.setPullLoadEnable(false);
            } else {
                listView.setPullLoadEnable(true);
            }
        }
        // Only created here, not started. startCountdown starts it once the home data reply gives
        // a countdown target.
        if (countdownThread == null) {
            countdownThread = new CountdownThread();
        }
        searchBox.setBackground(attachedActivity.getResources().getDrawable(R.drawable.home_top_search));
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 is used by both the city chooser and the search screen. Returning from
        // either one reloads the city saved under "localString" and redraws its name.
        if (requestCode == 100) {
            loadCity(prefs.getString("localString", ""));
            cityName.setText(currentCity.getName());
        }
    }

    @Override
    public void onDestroyView() {
        // Ends the countdown thread's loop after its current one-second sleep, so no further ticks
        // reach the handler for this view.
        countdownFinished = true;
        // The seckill section's countdown stops with the view; a new view makes a new section.
        if (seckillModel != null) {
            seckillModel.detachHeader(listView);
        }
        EventBus.getDefault().unregister(this);
        toutiaoModel.onShow();
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        toutiaoModel.onHide();
        super.onDetach();
    }

    /**
     * Called by EventBus for each posted EventMessage. Its checks run one after another on the
     * message text, and each text matches at most one block.
     */
    @SuppressWarnings("unused")
    public void onEvent(EventMessage event) {
        // The follower count changes by one only on the first seller whose id equals the event
        // value; break stops at that match. The seller adapter is redrawn only if it has been
        // created.
        if ("add_collect_seller".equals(event.getMessage())) {
            for (TelnoTix_SELLERINFO seller : homeData.sellerList) {
                if (seller.getId().equals(event.getValue())) {
                    seller.setFollower(seller.getFollower() + 1);
                    if (sellerAdapter != null) {
                        sellerAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        } else if ("minus_collect_seller".equals(event.getMessage())) {
            for (TelnoTix_SELLERINFO seller : homeData.sellerList) {
                if (seller.getId().equals(event.getValue())) {
                    seller.setFollower(seller.getFollower() - 1);
                    if (sellerAdapter != null) {
                        sellerAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }

        // Same effect as returning from a screen with request code 100: the city is reloaded from
        // prefs and its name redrawn.
        if ("refresh_sendarea".equals(event.getMessage())) {
            loadCity(prefs.getString("localString", ""));
            cityName.setText(currentCity.getName());
        }
        // Login, photo download, photo change and "exsit" all redraw the avatar from the uid
        // stored in prefs.
        if (event.getMessage().equals("USER_LOGIN_SUCCESS")) {
            DebugLog.logDebug("TelnoTixHomeFragment 收到消息");
            updateAvatar();
        }
        if (event.getMessage().equals("USER_PHOTO_DOWNLOAD_SUCCESS")) {
            DebugLog.logDebug("TelnoTixHomeFragment 收到消息");
            updateAvatar();
        }
        if (event.getMessage().equals("exsit")) {
            DebugLog.logDebug("TelnoTixHomeFragment 收到消息");
            updateAvatar();
        }
        if (event.getMessage().equals("USER_CHANGE_PHOTO")) {
            DebugLog.logDebug("TelnoTixHomeFragment 收到消息");
            updateAvatar();
        }
        // The badge text here comes from the event count alone, capped at "99+" above 99. For
        // example, 120 shows "99+" and 42 shows "42". Visibility is left as it is.
        if (event.getMessage().equals("TelnoTix_MESSAGE")) {
            String countStr;
            if (event.getCount() > 99) {
                countStr = "99+";
            } else {
                countStr = "" + event.getCount();
            }
            messageBadge.setText(countStr);
        }

        // refreshHomeData re-requests only the message count, whose reply redraws the badge under
        // user/message/count.
        if (event.getMessage().equals("UPDATE_MESSAGE")) {
            refreshHomeData();
        }

    }

    /**
     * Called when this tab is shown or hidden among its sibling fragments.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // isCache is set before the request so the coming home/newdata reply updates content
            // but skips tearing down and re-adding every header.
            isCache = 1;
            homeData.requestNewHomeData();
            homeData.requestMessageCount();
            // The isInApp flag is cleared before the wish request, so one set of the flag produces
            // one wish check.
            if (SharedPrefsHelper.getBoolean(activity, "AppStatus", "isInApp", false)) {
                SharedPrefsHelper.setBoolean(activity, "AppStatus", "isInApp", false);
                homeData.requestWishSuccess();
            }
        } else {
            listView.getFirstVisiblePosition();
            // When the tab is hidden, the home button in the tab bar is reset.
            TelnoTixTabsFragment.getInstance().resetHomeTab();
        }
    }

    /**
     * Single entry point for every request reply; url is the request path and picks the branch.
     * Most branches act only when getSucceed() is 1. The home/country and user/message/count
     * branches act on any status.
     */
    @Override
    public void onParserResult(String url, String response, TelnoTix_STATUS status) {
        if (url.equals("seller/list")) {
            if (status.getSucceed() == 1) {
                // Both list spinners stop before the footer state is set. Load-more follows
                // homeData's paging flag, and the sellers come from goodsModel.
                listView.stopLoadMore();
                listView.stopRefresh();
                listView.setRefreshTime();
                if (homeData.paginated.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }
                sellerListModel.setData(goodsModel.sellerList);
            }
        } else if (url.equals("goods/suggestlist")) {
            if (status.getSucceed() == 1) {
                mainListAdapter.updateData(homeData);
                listView.stopLoadMore();
                listView.stopRefresh();
                listView.setRefreshTime();
                // An empty seller list is handed to the section as null rather than as an empty
                // list.
                if (goodsModel.sellerList.size() == 0) {
                    sellerListModel.setData((ArrayList) null);
                } else {
                    sellerListModel.setData(goodsModel.sellerList);
                }
                mainListAdapter.notifyDataSetChanged();

            }
        } else if (url.equals("goods/ultimate_list")) {
            if (status.getSucceed() == 1) {
                mainListAdapter.updateData(homeData);
                listView.stopLoadMore();
                listView.stopRefresh();
                listView.setRefreshTime();
                if (goodsModel.sellerList.size() == 0) {
                    sellerListModel.setData((ArrayList) null);
                } else {
                    sellerListModel.setData(goodsModel.sellerList);
                }
                mainListAdapter.notifyDataSetChanged();

            }
        } else if (url.equals("home/newdata")) {
            if (status.getSucceed() == 1) {
                // With isCache 0 the headers are rebuilt from homeList; with 1 the flag is cleared
                // and the existing headers stay.
                if (isCache == 0) {
                    refreshHomeModules();
                } else {
                    isCache = 0;
                }
                // Banner autoplay restarts on every successful reply, whether or not the headers
                // were rebuilt.
                cycleImageModel.startAutoPlay();


                DebugLog.logDebug("quicklist===" + homeData.quickList.size());
                // The quick-buy header is hidden when there are no quick items and rebuilt into
                // pages otherwise. The seckill container below follows the same rule with
                // periodList.
                if (homeData.quickList.size() > 0) {
                    quickbuyHeaderLayout.setVisibility(LinearLayout.VISIBLE);
                    bindQuickbuyItems();
                } else {
                    quickbuyHeaderLayout.setVisibility(LinearLayout.GONE);
                }

                DebugLog.logDebug("spike_goodslist===" + homeData.periodList.size());
                if (homeData.periodList.size() > 0) {
                    seckillContainer.setVisibility(LinearLayout.VISIBLE);
                    bindSeckillItems();
                } else {
                    seckillContainer.setVisibility(LinearLayout.GONE);
                }
                articleSwitcher.setArticleList(homeData.articleList, activity);


                mainListAdapter.updateData(homeData);
                listView.stopLoadMore();
                listView.stopRefresh();
                listView.setRefreshTime();
                if (goodsModel.sellerList.size() == 0) {
                    sellerListModel.setData((ArrayList) null);
                } else {
                    sellerListModel.setData(goodsModel.sellerList);
                }
                mainListAdapter.notifyDataSetChanged();
                // The extra header is removed if present, then a fresh one is inflated and added.
                // addHeaderView appends, so after a rebuild it ends up after all module headers.
                if (extraHeaderAdded) {
                    listView.removeHeaderView(extraHeaderView);
                }
                extraHeaderView = LayoutInflater.from(activity).inflate(R.layout.telno_tix_home_fragment_extra_header_view, null);
                listView.addHeaderView(extraHeaderView);

                extraHeaderAdded = true;
                if (homeData.paginated.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }

                // customTheme "1" selects the alternate artwork and colors for the header area,
                // the four entry icons and labels, the pull header, the load-more background, the
                // entry bar and the quick-buy container. Any other value, including empty,
                // restores the defaults. Both branches set the same views, so a later reply fully
                // overrides the earlier theme.
                if (!TextUtils.isEmpty(homeData.customTheme) && homeData.customTheme.equals("1")) {
                    newUserIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.main_new_user_logo));
                    areaHeadLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.home_newyear_top_img1));
                    entryIcon1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.small1));
                    entryIcon2.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.small2));
                    entryIcon3.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.small3));
                    entryIcon4.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.small4));
                    entryLabel1.setTextColor(getActivity().getResources().getColor(R.color.telno_tix_home_fragment_color_008c));
                    entryLabel2.setTextColor(getActivity().getResources().getColor(R.color.telno_tix_home_fragment_color_008c));
                    entryLabel3.setTextColor(getActivity().getResources().getColor(R.color.telno_tix_home_fragment_color_008c));
                    entryLabel4.setTextColor(getActivity().getResources().getColor(R.color.telno_tix_home_fragment_color_008c));
                    listView.getXlistviewHeaderContentLin(R.color.brand_detail_activity_color_012a);
                    listView.setLoadMoreBackGroundColor("#f4f4f4");
                    entryBar.setBackgroundColor(getActivity().getResources().getColor(R.color.telno_tix_home_fragment_color_00c7));
                    quickbuyContainer.setBackground(getActivity().getResources().getDrawable(R.drawable.act_min_head_back_new_year));

                } else {
                    newUserIcon.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.xinren_new));
                    areaHeadLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.home_top_img_new));
                    entryIcon1.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.home_haiwai1));
                    entryIcon2.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.home_zhengpin1));
                    entryIcon3.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.home_baoshui1));
                    entryIcon4.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.home_shouhou1));
                    entryLabel1.setTextColor(getActivity().getResources().getColor(R.color.telno_tix_home_fragment_color_008a));
                    entryLabel2.setTextColor(getActivity().getResources().getColor(R.color.telno_tix_home_fragment_color_008a));
                    entryLabel3.setTextColor(getActivity().getResources().getColor(R.color.telno_tix_home_fragment_color_008a));
                    entryLabel4.setTextColor(getActivity().getResources().getColor(R.color.telno_tix_home_fragment_color_008a));
                    listView.getXlistviewHeaderContentLin(R.color.brand_detail_activity_color_0027);
                    listView.setLoadMoreBackGroundColor("#00000000");
                    entryBar.setBackgroundColor(getActivity().getResources().getColor(R.color.brand_detail_activity_color_005a));
                    quickbuyContainer.setBackground(getActivity().getResources().getDrawable(R.drawable.act_min_head_back));

                }

                // A countdown runs only when both spike times are present and there is at least
                // one period. Otherwise any existing thread is interrupted and its reference
                // cleared.
                if (TextUtils.isEmpty(homeData.spikeEndTime) || TextUtils.isEmpty(homeData.spikeBeginTime) || homeData.periodList == null || homeData.periodList.size() <= 0) {
                    if (countdownThread != null) {
                        countdownThread.interrupt();
                        countdownThread = null;
                    }
                } else {
                    // DateUtil.compareTimeRange returns -1, 0 or 1 for the begin and end times. On
                    // -1 the target is today's date plus spikeEndTime, and on 1 it is tomorrow's
                    // date plus spikeEndTime. On 0 the thread is interrupted and cleared. For
                    // example, -1 with an end time of 20:00:00 gives today's yyyy/MM/dd date, a
                    // space and 20:00:00.
                    int timeCheck = DateUtil.compareTimeRange(homeData.spikeBeginTime, homeData.spikeEndTime, "HH:mm:ss");

                    switch (timeCheck) {
                        case -1:
                            countLong = DateUtil.getTodayDate("yyyy/MM/dd ") + homeData.spikeEndTime;

                            try {
                                startCountdown();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // serverTime is taken from the device clock after the thread has been
                            // started. The handler counts down from it and advances it one second
                            // per tick.
                            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            serverTime = sdf.format(new Date());
                            break;
                        case 0:
                            if (countdownThread != null) {
                                countdownThread.interrupt();
                                countdownThread = null;
                            }

                            break;
                        case 1:
                            countLong = DateUtil.getTomorrowDate("yyyy/MM/dd ") + homeData.spikeEndTime;
                            try {
                                startCountdown();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }

                            sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                            serverTime = sdf.format(new Date());
                            break;
                    }
                }


                toutiaoModel.refreshMarqueeItems();
            }
        } else if (url.equals("shop/config")) {
            if (status.getSucceed() == 1) {
                // The fetched config replaces the field; nothing else is refreshed here.
                shopConfig = shopConfigModel.config;
            }
        } else if (url.equals("goods/list")) {
            if (status.getSucceed() == 1) {
                mainListAdapter.updateData(homeData);
                listView.stopLoadMore();
                listView.stopRefresh();
                listView.setRefreshTime();
                if (homeData.paginated.getMore() == 0) {
                    listView.setPullLoadEnable(false);
                } else {
                    listView.setPullLoadEnable(true);
                }

                if (goodsModel.sellerList.size() == 0) {
                    sellerListModel.setData((ArrayList) null);
                } else {
                    sellerListModel.setData(goodsModel.sellerList);
                }
                mainListAdapter.notifyDataSetChanged();
            }
        } else if (url.equals("user/info_drp")) {
            if (status.getSucceed() == 1) {
                // Shop flag 3 clears the share marker (0) on every goods, suggested and category
                // item, and any other flag sets it to 1. The adapter is then given the updated
                // homeData and redrawn.
                if (darenModel.mineuserdrp.getData().getUser_info().getIs_drp_shop_flag() == 3) {
                    for (int i = 0; i < homeData.goodsList.size(); i++) {
                        homeData.goodsList.get(i).setIsShowShare(0);
                    }
                    for (int i = 0; i < homeData.suggestList.size(); i++) {
                        homeData.suggestList.get(i).setIsShowShare(0);
                    }
                    for (int i = 0; i < homeData.categoryGoods.size(); i++) {
                        homeData.categoryGoods.get(i).setIsShowShare(0);

                    }
                } else {
                    for (int i = 0; i < homeData.goodsList.size(); i++) {
                        homeData.goodsList.get(i).setIsShowShare(1);
                    }
                    for (int i = 0; i < homeData.suggestList.size(); i++) {
                        homeData.suggestList.get(i).setIsShowShare(1);
                    }
                    for (int i = 0; i < homeData.categoryGoods.size(); i++) {
                        homeData.categoryGoods.get(i).setIsShowShare(1);

                    }
                }


                mainListAdapter.updateData(homeData);
                mainListAdapter.notifyDataSetChanged();
            }
        } else if (url.equals("home/country")) {
            // The article list is parsed straight from the raw JSON reply with Gson and handed to
            // the switcher. This branch does not check the status.
            Gson gson = new Gson();
            articleList = gson.fromJson(response, ArticleListBean.class);
            articleSwitcher.setArticleList(articleList.getData(), activity);

        } else if (url.equals("brand/list")) {
            // Joins each brand's info with commas: infos A, B and C give "A,B,C", and an empty
            // list stores an empty string. commit() writes the LETTERS preferences synchronously.
            String letterString = "";
            if (status.getSucceed() == 1) {
                Gson gson = new Gson();
                TelnoTix_MyBrandList brandList = gson.fromJson(response, TelnoTix_MyBrandList.class
                );
                for (int i = 0; i < brandList.getData().size(); i++) {
                    String string = brandList.getData().get(i).getInfo();
                    if (i == 0) {
                        letterString = letterString + string;
                    } else {
                        letterString = letterString + "," + string;
                    }
                }
                SharedPreferences sp = activity.getSharedPreferences("LETTERS", 0);
                SharedPreferences.Editor et = sp.edit();
                et.putString("letterString", letterString);
                et.commit();
            }
        } else if (url.equals("user/message/count")) {
            // The badge shows messageCount plus the last unread count from the Unicorn listener.
            // Zero hides it, above 99 shows "99+". For example, 95 messages and 7 unread give 102,
            // shown as "99+".
            messageCount = homeData.messageCount;
            int count = unreadCount + messageCount;
            if (count == 0) {
                messageBadge.setVisibility(View.GONE);
            } else {
                String countStr;

                if (count > 99) {
                    countStr = "99+";
                } else {
                    countStr = "" + count;
                }

                messageBadge.setVisibility(View.VISIBLE);
                messageBadge.setText(countStr);
            }


        } else if (url.equals("wishgoods/wish_success")) {
            if (status.getSucceed() == 1) {
                // The dialog opens only when hasHelpedWish is 1. It carries the helper's phone and
                // the helper user list as a Serializable extra, so that list's runtime type must
                // be Serializable.
                if (homeData.hasHelpedWish == 1) {
                    Intent wishDiaIntent = new Intent(activity, TelnoTixWishDialogActivity.class);
                    wishDiaIntent.putExtra("formated_mobile_phone", homeData.helpedWishPhone);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("icon", (Serializable) homeData.wishSuccessData.getData().getHelped_wish_users());

                    wishDiaIntent.putExtras(bundle);


                    startActivity(wishDiaIntent);

                    activity.overridePendingTransition(2130772007, 2130772008);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page-end tracking and removal of the unread listener pair with page-start and
        // registration in onResume.
        MobclickAgent.onPageEnd("Home");
        registerUnreadListener(false);
    }


    @Override
    public void onResume() {
        super.onResume();
        // listeningForLogin keeps the AppGlobals listener from being registered twice. onStop
        // clears it only once the app is no longer in the foreground, so the next resume registers
        // again.
        if (!listeningForLogin) {
            listeningForLogin = true;
            AppGlobals.registerListener(this);
        }
        userId = prefs.getString("uid", "");
        MobclickAgent.onPageStart("Home");
        updateAvatar();
        registerUnreadListener(true);
        // Unicorn notifications stay off while this page is resumed. onStop turns them back on
        // when the app has left the foreground.
        Unicorn.toggleNotification(false);
        if (homeData == null) {
            homeData = new HomeDataRequest(attachedActivity);
            homeData.addResponseListener(this);
        }
        // The badge is refreshed on every resume through the user/message/count reply.
        homeData.requestMessageCount();

    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isAppForeground()) {
            listeningForLogin = false;
            Unicorn.toggleNotification(true);
        }

    }

    /**
     * Builds every section object and fixed header view once per created view. refreshHomeModules
     * only attaches and detaches them, so all of these must exist before the first home/newdata
     * reply is handled.
     */
    private void initModels() {
        promoteModel = new PromoteGoodsSection(attachedActivity);
        newYearGiftModel = new HomeHeaderAdapter(attachedActivity);
        cycleImageModel = new BannerSection(attachedActivity);
        groupBuyModel = new GroupBuySection(attachedActivity);
        toutiaoModel = new ToplineSection(attachedActivity);
        newGoodsModel = new PromoSection(attachedActivity);
        mobileBuyModel = new MobileBuySection(attachedActivity);
        topicModel = new QuickSection(attachedActivity);
        complexAdsenseOneModel = new ComplexAdsenseOneSection(attachedActivity);
        complexAdsenseTwoModel = new ComplexAdsenseTwoSection(attachedActivity);
        complexAdsenseThreeModel = new ComplexAdsenseThreeSection(attachedActivity);
        sellerListModel = new SellerListSection(attachedActivity);
        initQuickbuyHeader();
        initSeckillHeader();
        initNewUserHeader();
        seckillModel = new SeckillSection(attachedActivity);
        initSearchKeywordHeader();
        initCountryHeader();
        initTeamHeader();
    }

    private void initTopBar() {
        getResources().getString(R.string.telno_tix_home_fragment_string_018d);

        // prefs is set here, first among the init steps, because loadCity and the later callbacks
        // read it.
        prefs = attachedActivity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        String localString = prefs.getString("localString", "");
        // currentCity must be loaded before the city name view is filled below.
        loadCity(localString);

        areaHeadLayout = (LinearLayout) rootView.findViewById(R.id.areaHeadLayout);

        areaHeadLayout.setBackground(getActivity().getResources().getDrawable(R.drawable.home_top_img_new));
        avatarImage = (ImageView) rootView.findViewById(R.id.avatarImage_2);
        cycleHeaderView = LayoutInflater.from(attachedActivity).inflate(R.layout.telno_tix_home_fragment_cycle_header_view, null);
        entryIcon1 = (ImageView) cycleHeaderView.findViewById(R.id.entryIcon1);
        entryIcon2 = (ImageView) cycleHeaderView.findViewById(R.id.entryIcon2);
        entryIcon3 = (ImageView) cycleHeaderView.findViewById(R.id.entryIcon3);
        entryIcon4 = (ImageView) cycleHeaderView.findViewById(R.id.entryIcon4);

        entryLabel1 = (TextView) cycleHeaderView.findViewById(R.id.entryLabel1);
        entryLabel2 = (TextView) cycleHeaderView.findViewById(R.id.entryLabel2);

        entryLabel3 = (TextView) cycleHeaderView.findViewById(R.id.entryLabel3);
        entryLabel4 = (TextView) cycleHeaderView.findViewById(R.id.entryLabel4);
        entryBar = (LinearLayout) rootView.findViewById(R.id.entryBar);
        messageContainer = (FrameLayout) rootView.findViewById(R.id.messageContainer);
        pushIcon = (ImageView) rootView.findViewById(R.id.pushIcon);
        FrameLayout.LayoutParams pushIconParams = (FrameLayout.LayoutParams) pushIcon.getLayoutParams();
        // 99 / 3 is integer arithmetic, so 33 goes to ScreenUtil.scaleTo1080Design; the push icon
        // gets that scaled size for both width and height.
        pushIconParams.height = ScreenUtil.scaleTo1080Design(99 / 3, activity);
        pushIconParams.width = ScreenUtil.scaleTo1080Design(99 / 3, activity);
        pushIcon.setLayoutParams(pushIconParams);


        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int zy = dm.widthPixels;
        // The header height keeps a 302:750 ratio to the screen width. On a 1080-pixel-wide
        // screen, 1080 * 302 = 326160 divided by 750 gives 434.88, rounded to 435.
        int layoutHeight = Math.round(zy * 302 / 750f);

        LinearLayout.LayoutParams cityLayoutLLP = (LinearLayout.LayoutParams) areaHeadLayout.getLayoutParams();
        cityLayoutLLP.width = zy;
        cityLayoutLLP.height = layoutHeight;
        areaHeadLayout.setLayoutParams(cityLayoutLLP);
        areaHeadLayout.setPadding(0, ScreenUtil.scaleTo1080Design(99 / 3, activity), 0, 0);

        avatarImage = (ImageView) rootView.findViewById(R.id.avatarImage_2);
        // The avatar view is looked up again and hidden. updateAvatar still sets its image on
        // resume and on login events.
        avatarImage.setVisibility(View.GONE);
        avatarImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        cityLayout = (LinearLayout) rootView.findViewById(R.id.city_item);
        cityName = (TextView) rootView.findViewById(R.id.city_name);
        cityName.setText(currentCity.getName());
        // Opens the city chooser with request code 100. onActivityResult reloads the city from
        // prefs when it returns.
        cityLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TelnoTixChooseCityActivity.class);
                intent.putExtra("chooseagain", "chooseagain");
                startActivityForResult(intent, 100);
                attachedActivity.overridePendingTransition(2130772007, 2130772008);
            }
        });


        // The push-message screen opens from the same container view that is held in
        // messageContainer.
        pushButtonContainer = (FrameLayout) rootView.findViewById(R.id.messageContainer);
        pushButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TelnoTixPushActivity.class);
                startActivity(intent);
                attachedActivity.overridePendingTransition(2130772011, 2130772012);
            }
        });
        messageBadge = (TextView) rootView.findViewById(R.id.messageBadge);
        normalTitleBar = (LinearLayout) rootView.findViewById(R.id.normalTitleBar);
        searchTitleBar = (LinearLayout) rootView.findViewById(R.id.searchTitleBar);
        searchBar = (TextView) rootView.findViewById(R.id.searchBar);
        // The search bar and the message container share one height scaled from 32 (96 / 3). The
        // text size is scaled from 12 (36 / 3).
        int searchBarHeight = ScreenUtil.scaleTo1080Design(96 / 3, activity);
        FrameLayout.LayoutParams searchBarLayoutParams = (FrameLayout.LayoutParams) searchBar.getLayoutParams();
        searchBarLayoutParams.height = searchBarHeight;
        searchBar.setLayoutParams(searchBarLayoutParams);
        searchBar.setTextSize(ScreenUtil.scaleFontTo1080Design(36 / 3, activity));

        LinearLayout.LayoutParams messageContainerParams = (LinearLayout.LayoutParams) messageContainer.getLayoutParams();
        messageContainerParams.height = searchBarHeight;
        messageContainer.setLayoutParams(messageContainerParams);

        // Opens search with a fresh filter and request code 100, so returning from search also
        // reloads the city.
        searchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchnewIntent = new Intent();
                searchnewIntent.setClass(attachedActivity, TelnoTixSearchNewActivity.class);
                TelnoTix_FILTER filter2 = new TelnoTix_FILTER();
                searchnewIntent.putExtra("filter", filter2);

                startActivityForResult(searchnewIntent, 100);
                attachedActivity.overridePendingTransition(2130772011, 2130772012);
            }
        });


    }

    /**
     * Parses the city from the JSON text stored in prefs. An empty string yields a new city named
     * from a string resource. On a JSON error the exception is printed and currentCity keeps its
     * previous value.
     */
    private void loadCity(String citySource) {
        if (!TextUtils.isEmpty(citySource)) {
            try {
                currentCity = TelnoTix_CITY.fromJson(new JSONObject(citySource));
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            currentCity = new TelnoTix_CITY();
            currentCity.setName(attachedActivity.getResources().getString(R.string.telno_tix_home_fragment_string_0386));
        }
    }

    /**
     * Inflated once. refreshHomeModules adds it when homeList contains home_newuser. Margins of
     * 10, 8, 10 and 0 dp are set in code on the icon.
     */
    private void initNewUserHeader() {
        newUserHeader = (LinearLayout) LayoutInflater.from(attachedActivity).inflate(R.layout.telno_tix_home_fragment_new_user_header, null);
        newUserIcon = (ImageView) newUserHeader.findViewById(R.id.newUserIcon);
        newUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newuserIntent = new Intent(getActivity(), NewUserActivity.class);
                startActivity(newuserIntent);
            }
        });
        LinearLayout.LayoutParams newUserParams = (LinearLayout.LayoutParams) newUserIcon.getLayoutParams();
        newUserParams.setMargins(ScreenUtil.dpToPx(activity, 10), ScreenUtil.dpToPx(activity, 8), ScreenUtil.dpToPx(activity, 10), 0);
        newUserIcon.setLayoutParams(newUserParams);
    }


    /**
     * The adapter is built over the searchKeywords field. refreshHomeModules clears and refills
     * that same list and passes it through setData before redrawing.
     */
    private void initSearchKeywordHeader() {
        searchHeaderView = LayoutInflater.from(activity).inflate(R.layout.telno_tix_home_fragment_search_header_view, null);
        searchKeywordTitle = (TextView) searchHeaderView.findViewById(R.id.searchKeywordTitle);

        searchKeywordList = (RecyclerView) searchHeaderView.findViewById(R.id.searchKeywordList);
        searchKeywordTitle.setTextSize(ScreenUtil.scaleFontTo1080Design(39 / 3, activity));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(attachedActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        searchKeywordList.setLayoutManager(linearLayoutManager);
        searchKeywordAdapter = new SearchKeywordAdapter(activity, searchKeywords);
        searchKeywordList.setAdapter(searchKeywordAdapter);
    }

    /**
     * Inflated once. Its switcher is filled from homeData.articleList on each home data reply and
     * from the home/country reply.
     */
    private void initCountryHeader() {
        countryHeaderView = LayoutInflater.from(activity).inflate(R.layout.telno_tix_home_fragment_country_header_view, null);
        articleSwitcher = (RelativeSwitcherView) countryHeaderView.findViewById(R.id.tipsSwitcher);
    }

    /**
     * Inflated once and wired with click handlers. bindTeamHeader fills its title, subtitle and
     * goods when the home_team module is present.
     */
    private void initTeamHeader() {
        teamHeaderView = LayoutInflater.from(activity).inflate(R.layout.telno_tix_home_fragment_team_header_view, null);
        LinearLayout teamLayout = (LinearLayout) teamHeaderView.findViewById(R.id.teamLayout);
        TextView teamNameView = (TextView) teamHeaderView.findViewById(R.id.teamNameView);
        TextView teamDescView = (TextView) teamHeaderView.findViewById(R.id.teamDescView);
        groupBuyGrid = (TelnoTixMyGridView) teamHeaderView.findViewById(R.id.groupBuyGrid);
        teamTitleView = (TextView) teamHeaderView.findViewById(R.id.teamTitleView);
        teamSubtitleView = (TextView) teamHeaderView.findViewById(R.id.teamSubtitleView);
        teamBannerImage = (ImageView) teamHeaderView.findViewById(R.id.teamBannerImage);
        newUserEntry = (LinearLayout) teamHeaderView.findViewById(R.id.newUserEntry);
        teamGoodsList = (RecyclerView) teamHeaderView.findViewById(R.id.teamGoodsList);
        teamContainer = (LinearLayout) teamHeaderView.findViewById(R.id.teamContainer);
        groupTeamLink = (TextView) teamHeaderView.findViewById(R.id.groupTeamLink);
        // Captures the laid-out height before the background is set and then pins it. This keeps
        // the drawable's own size from changing the container's height. The listener removes
        // itself on its first call.
        teamContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                teamContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 保持背景设置前的高度
                int height = teamContainer.getHeight();
                teamContainer.setBackground(getResources().getDrawable(R.drawable.home_group_bg));
                LinearLayout.LayoutParams teamContainerParams = (LinearLayout.LayoutParams) teamContainer.getLayoutParams();
                teamContainerParams.height = height;
                teamContainer.setLayoutParams(teamContainerParams);
            }
        });
        groupTeamLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), MyGroupBuyActivityActivity.class));
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(attachedActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        teamGoodsList.setLayoutManager(linearLayoutManager);
        teamBannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, MyGroupBuyActivityActivity.class));
            }
        });
        newUserEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(activity, NewUserActivity.class));
            }
        });
        // The grid position indexes homeData.teamGoodsItems directly, so the grid's items must be
        // in that list's order.
        groupBuyGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(activity, TelnoTixGoodsDetailActivity.class);
                intent.putExtra("goods_id", "" + homeData.teamGoodsItems.get(position).getGoods_id());
                startActivity(intent);
                activity.overridePendingTransition(2130772011, 2130772012);
            }
        });
    }

    private LinearLayout searchBannerHeader;
    private TextView searchBox;
    private LinearLayout searchBanner;

    /**
     * Estimates how far the list has scrolled from the first visible row. With no child it returns
     * 0, and past position 1 it returns the fixed value 2000 instead of measuring. Otherwise it
     * returns -top + position * rowHeight: position 1 with top -40 and height 300 gives 40 + 300 =
     * 340. Rows above are taken to have the current row's height.
     */
    public int getScrollOffset() {
        View view = listView.getChildAt(0);
        if (view == null) {
            return 0;
        }
        int firstVisiblePos = listView.getFirstVisiblePosition();
        int top = listView.getChildAt(0).getTop();
        if (firstVisiblePos > 1) {
            return 2000;
        }
        return -top + firstVisiblePos * listView.getChildAt(0).getHeight();
    }


    /**
     * Sets up the search banner header and the main list. Pull-to-refresh and load-more are both
     * on, and this fragment is the list listener. A scroll listener switches the title bar focus
     * and background and the tab bar's home or scroll-to-top button.
     */
    private void initListView() {
        searchBannerHeader = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.telno_tix_home_fragment_search_banner_header, null);
        searchBox = (TextView) searchBannerHeader.findViewById(R.id.searchBox);
        searchBanner = (LinearLayout) searchBannerHeader.findViewById(R.id.searchBanner);
        searchBanner = (LinearLayout) searchBannerHeader.findViewById(R.id.searchBanner);

        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        int zy = dm.widthPixels;
        // The search banner keeps a 410:750 ratio to the screen width. At 1080 pixels this gives
        // 1080 * 410 / 750 = 590.4, rounded to 590.
        int layoutHeight = Math.round(zy * 410 / 750f);

        LinearLayout.LayoutParams searchBannerLLP = (LinearLayout.LayoutParams) searchBanner.getLayoutParams();
        searchBannerLLP.width = zy;
        searchBannerLLP.height = layoutHeight;
        searchBanner.setLayoutParams(searchBannerLLP);

        searchBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent searchnewIntent = new Intent();
                searchnewIntent.setClass(attachedActivity, TelnoTixSearchNewActivity.class);
                TelnoTix_FILTER filter2 = new TelnoTix_FILTER();
                searchnewIntent.putExtra("filter", filter2);
                startActivityForResult(searchnewIntent, 100);
                attachedActivity.overridePendingTransition(2130772011, 2130772012);
            }
        });

        FrameLayout bannerLayout = (FrameLayout) rootView.findViewById(R.id.bannerLayout);
        LinearLayout.LayoutParams bannerLP = (LinearLayout.LayoutParams) bannerLayout.getLayoutParams();
        // A negative top margin of 76 scaled units pulls the banner layout up over the view above
        // it.
        bannerLP.setMargins(0, -ScreenUtil.scaleTo1080Design(76, activity), 0, 0);
        bannerLayout.setLayoutParams(bannerLP);

        listView = (TelnoTixMyXListView) rootView.findViewById(R.id.listView_2);
        listView.setPullLoadEnable(true, true);
        listView.setPullRefreshEnable(true);
        // The id 0 comes back in onRefresh and onLoadMore, which do not use it.
        listView.setXListViewListener(this, 0);
        listView.setRefreshTime();
        listView.getXlistviewHeaderContentLin(R.color.brand_detail_activity_color_0027);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

                // An offset of exactly 0 or below 610 (height - 500 < 110) focuses the banner's
                // search box and sets the fixed background. An offset of 610 or more, including
                // the 2000 returned past position 1, focuses the title search bar and picks the
                // background from customTheme. The title bar visibility is the same in every
                // branch.
                int height = getScrollOffset();
                if (height == 0) {

                    normalTitleBar.setVisibility(View.GONE);
                    searchTitleBar.setVisibility(View.VISIBLE);
                    searchBox.requestFocus();
                    searchBox.setFocusableInTouchMode(true);
                    searchBox.setFocusable(true);
                    listView.setBackgroundColor(attachedActivity.getResources().getColor(R.color.telno_tix_home_fragment_color_010c));
                } else {
                    DebugLog.logDebug("===onScroll" + height + "+500");
                    if ((height - 500) < 110) {
                        normalTitleBar.setVisibility(View.GONE);
                        searchTitleBar.setVisibility(View.VISIBLE);

                        searchBox.requestFocus();
                        searchBox.setFocusableInTouchMode(true);
                        searchBox.setFocusable(true);
                        listView.setBackgroundColor(attachedActivity.getResources().getColor(R.color.telno_tix_home_fragment_color_010c));
                    } else {
                        normalTitleBar.setVisibility(View.GONE);
                        searchTitleBar.setVisibility(View.VISIBLE);
                        searchBar.requestFocus();
                        searchBar.setFocusableInTouchMode(true);

                        searchBar.setFocusable(true);
                        if (!TextUtils.isEmpty(homeData.customTheme) && homeData.customTheme.equals("1")) {
                            listView.setBackgroundColor(attachedActivity.getResources().getColor(R.color.telno_tix_home_fragment_color_010c));
                        } else {
                            listView.setBackgroundColor(attachedActivity.getResources().getColor(R.color.brand_detail_activity_color_005a));
                        }


                    }
                }

                // arg1 is the first visible position. Up to 3 the tab bar shows the home button,
                // and from 4 on it shows the scroll-to-top button. The floating button stays
                // hidden either way.
                if (arg1 <= 3) {
                    backToTopButton.setVisibility(View.GONE);
                    showBackToTop = false;
                    TelnoTixTabsFragment.getInstance().showHomeTab();
                    TelnoTixTabsFragment.getInstance().resetHomeTab();
                } else {
                    backToTopButton.setVisibility(View.GONE);
                    showBackToTop = true;
                    TelnoTixTabsFragment.getInstance().showScrollTopTab();

                }

                if (userScrolling) {
                    scrollPosition = arg1;
                }

            }

            @Override
            public void onScrollStateChanged(AbsListView arg0, int scrollState) {
                switch (scrollState) {
                    // When the list comes to rest, reaching the last item shows the scroll-to-top
                    // tab and position 0 shows the home tab. The top check runs second, so a list
                    // that shows both its first and last item ends on the home tab.
                    case SCROLL_STATE_IDLE:
                        // "空闲状态"
                        userScrolling = false;
                        if (listView.getLastVisiblePosition() == listView.getCount() - 1) {
                            backToTopButton.setVisibility(View.GONE);
                            showBackToTop = true;
                            TelnoTixTabsFragment.getInstance().showScrollTopTab();
                        }

                        if (listView.getFirstVisiblePosition() == 0) {
                            backToTopButton.setVisibility(View.GONE);
                            showBackToTop = false;
                            TelnoTixTabsFragment.getInstance().showHomeTab();
                            TelnoTixTabsFragment.getInstance().resetHomeTab();
                        }
                        break;
                    // Only a finger-driven drag counts as user scrolling; a fling and the idle
                    // state both clear the flag.
                    case SCROLL_STATE_FLING:
                        // "快速滚动状态"
                        userScrolling = false;
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        // "滚动状态"
                        userScrolling = true;
                        break;

                    default:
                        break;
                }
            }
        });
        searchBox.requestFocus();
        searchBox.setFocusableInTouchMode(true);
        searchBox.setFocusable(true);


    }


    /**
     * Pull-to-refresh re-enables load-more and re-requests the home data. The reply rebuilds the
     * headers unless isCache is set.
     */
    @Override
    public void onRefresh(int id) {

        listView.setPullLoadEnable(true, true);
        homeData.requestNewHomeData();

    }

    /**
     * Outside night mode, loads the image as a bitmap at its original size (Integer.MIN_VALUE is
     * Glide's original-size value) and picks the Palette swatch with the largest pixel population.
     * That color goes to the toutiao section only when the second module in homeList is toutiao.
     * In night mode the pull header gets a fixed color instead.
     */
    private void applyPaletteFromImage(String photo) {
        if (uiModeManager.getNightMode() != UiModeManager.MODE_NIGHT_YES) {

            com.bumptech.glide.BitmapTypeRequest<String> request = com.bumptech.glide.Glide.with(attachedActivity).load(photo).asBitmap();
            request.placeholder(ru.truba.touchgallery.R.drawable.ic_launcher);
            request.dontAnimate();
            request.into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                @Override
                public void onResourceReady(Bitmap bmp, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                    // The bitmap arrives asynchronously, so the fragment may no longer be added by
                    // then; in that case nothing is done.
                    if (isAdded()) {
                        Palette palette = Palette.from(bmp).generate();
                        List<Palette.Swatch> swatchList = palette.getSwatches();
                        int temp = 0 ;
                        Palette.Swatch result = null ;

                        int size = swatchList.size() ;
                        // A strictly greater test keeps the first swatch on ties: with populations
                        // 120, 300 and 300 the second swatch wins.
                        for(int i=0;i<size;i++){
                            Palette.Swatch swatch = swatchList.get(i) ;
                            if(swatch!=null&&temp<swatch.getPopulation()){
                                result = swatch ;
                                temp = swatch.getPopulation() ;
                            }
                        }
                        // A homeList with fewer than two modules throws here. The catch ignores
                        // it, and no color is applied.
                        try {
                            if(result!=null && homeData.homeList.get(1).getModule().equals("toutiao")){
                                toutiaoModel.setStateColor(true, result.getRgb());
                            }
                        } catch (Exception e) {

                        }

                    }
                }
            });
        } else{
            listView.getXlistviewHeaderContentLin(resources.getColor(R.color.brand_detail_activity_color_0027));
        }

    }

    @Override
    public void onLoadMore(int id) {
        // Requests the next goods page. The goods/list reply refreshes the adapter and sets
        // load-more from the paging flag.
        homeData.requestGoodsList();
    }

    /**
     * Current time as yyyy/MM/dd HH:mm:ss text. It is set when a countdown starts and advanced one
     * second per handler tick.
     */
    private String serverTime;


    /**
     * Re-inflated on each home data reply and tracked by extraHeaderAdded so it can be removed
     * before the next one is added.
     */
    private View extraHeaderView;
    public boolean listeningForLogin;
    private boolean extraHeaderAdded;

    /**
     * Detaches every section header and removes each fixed header whose flag says it was added,
     * clearing the flag. The flags matter because refreshHomeModules adds only the headers named
     * in homeList. The search keyword header has no flag and is removed unconditionally.
     */
    private void removeAllHeaders() {
        promoteModel.detachHeader(listView);
        newYearGiftModel.detachHeader(listView);
        cycleImageModel.detachHeader(listView);
        groupBuyModel.detachHeader(listView);
        toutiaoModel.detachHeader(listView);
        newGoodsModel.detachHeader(listView);
        mobileBuyModel.detachHeader(listView);
        topicModel.detachHeader(listView);
        complexAdsenseOneModel.detachHeader(listView);
        complexAdsenseTwoModel.detachHeader(listView);
        complexAdsenseThreeModel.detachHeader(listView);
        sellerListModel.detachHeader(listView);
        if (quickbuyHeaderAdded) {
            listView.removeHeaderView(quickbuyHeaderLayout);
            quickbuyHeaderAdded = false;
        }
        if (seckillListHeaderAdded) {
            listView.removeHeaderView(seckillHeaderLayout);
            seckillListHeaderAdded = false;
        }
        if (countryHeaderAdded) {
            listView.removeHeaderView(countryHeaderView);
            countryHeaderAdded = false;
        }
        if (teamHeaderAdded) {
            listView.removeHeaderView(teamHeaderView);
            teamHeaderAdded = false;
        }
        if (newUserHeaderAdded) {
            listView.removeHeaderView(newUserHeader);
            newUserHeaderAdded = false;
        }
        if (cycleHeaderAdded) {
            listView.removeHeaderView(cycleHeaderView);
            cycleHeaderAdded = false;
        }
        if (seckillModuleAdded) {
            seckillModel.detachHeader(listView);
            seckillModuleAdded = false;
        }
        if (extraHeaderAdded) {
            listView.removeHeaderView(extraHeaderView);
            extraHeaderAdded = false;
        }
        listView.removeHeaderView(searchHeaderView);
    }

    /**
     * Clears all headers, then walks homeList in server order and adds each known module's header,
     * so the on-screen header order follows that list. home_cate_goods and unknown module names
     * add nothing. Fixed header views set their flag as they are added so removeAllHeaders can
     * take them out on the next rebuild.
     */
    private void refreshHomeModules() {
        removeAllHeaders();
        for (int i = 0; i < homeData.homeList.size(); i++) {
            if (homeData.homeList.get(i).getModule().equals("promote_goods")) {
                attachPromoteModel();
                promoteModel.setData(homeData.promoteGoods);
            } else if (homeData.homeList.get(i).getModule().equals("home_newyear_gift")) {
                attachNewYearGiftModel();
                newYearGiftModel.bindData(homeData.newYearGift);
            } else if (homeData.homeList.get(i).getModule().equals("alad_seckill_goods")) {
                // The flag is set before attaching, so removeAllHeaders will detach this section
                // on the next rebuild.
                seckillModuleAdded = true;
                attachSeckillModel();
                seckillModel.setData(homeData.seckillData.getData());
            } else if (homeData.homeList.get(i).getModule().equals("groupbuy_goods")) {
                attachGroupBuyModel();
                groupBuyModel.setData(homeData.groupBuyGoods);
            } else if (homeData.homeList.get(i).getModule().equals("home_shortcut")) {
                quickbuyHeaderAdded = true;
                listView.addHeaderView(quickbuyHeaderLayout);
            } else if (homeData.homeList.get(i).getModule().equals("home_cycleimage")) {
                attachCycleModel();
                cycleImageModel.setData(homeData.playerList);
                // Records where the banner sits in homeList. The field starts at 0 and is not
                // reset between rebuilds.
                cycleModuleIndex = i;

                cycleHeaderAdded = true;
                // The entry-icon header is added right after the banner section.
                listView.addHeaderView(cycleHeaderView);
            } else if (homeData.homeList.get(i).getModule().equals("toutiao")) {
                attachToutiaoModel();
                toutiaoModel.setData(homeData.toplineList);
            } else if (homeData.homeList.get(i).getModule().equals("new_goods")) {
                attachNewGoodsModel();
                newGoodsModel.setData(homeData.newGoods);
            } else if (homeData.homeList.get(i).getModule().equals("mobile_buy_goods")) {
                attachMobileBuyModel();
                mobileBuyModel.setData(homeData.mobileGoods);
            } else if (homeData.homeList.get(i).getModule().equals("topic")) {
                attachTopicModel();
                topicModel.setData(homeData.topicList);
            } else if (homeData.homeList.get(i).getModule().equals("seckill_goods")) {
                seckillListHeaderAdded = true;
                listView.addHeaderView(seckillHeaderLayout);
            } else if (homeData.homeList.get(i).getModule().equals("home_complex_adsense_one")) {
                attachComplexAdsenseOne();
                complexAdsenseOneModel.setData(homeData.adsenseGroupOne);
            } else if (homeData.homeList.get(i).getModule().equals("home_complex_adsense_two")) {
                attachComplexAdsenseTwo();
                complexAdsenseTwoModel.setData(homeData.adsenseGroupTwo);

            } else if (homeData.homeList.get(i).getModule().equals("home_complex_adsense_three")) {
                attachComplexAdsenseThree();
                complexAdsenseThreeModel.setData(homeData.adsenseGroupThree);

            } else if (homeData.homeList.get(i).getModule().equals("home_sellerlist")) {
                // Attaching the seller list also fires goodsModel's request; its reply is handled
                // in onParserResult.
                attachSellerList();
            } else if (homeData.homeList.get(i).getModule().equals("search-keyword")) {
                // The header title comes from the module's own title, and the keyword list is
                // replaced in place with the hot keywords.
                String sKeyword = homeData.homeList.get(i).getTitle();
                searchKeywordTitle.setText(sKeyword);
                searchKeywords.clear();
                searchKeywords.addAll(homeData.searchHotData.getData().getKeywords());
                searchKeywordAdapter.setData(searchKeywords);
                searchKeywordAdapter.notifyDataSetChanged();
                listView.addHeaderView(searchHeaderView);
            } else if (homeData.homeList.get(i).getModule().equals("home_cate_goods")) {
                // 分类商品模块不添加头部

            } else if (homeData.homeList.get(i).getModule().equals("home_country")) {
                countryHeaderAdded = true;
                listView.addHeaderView(countryHeaderView);

            } else if (homeData.homeList.get(i).getModule().equals("home_team")) {
                teamHeaderAdded = true;
                listView.addHeaderView(teamHeaderView);
                bindTeamHeader();
            } else if (homeData.homeList.get(i).getModule().equals("home_newuser")) {
                newUserHeaderAdded = true;
                listView.addHeaderView(newUserHeader);

            }
        }


        // When cycleModuleIndex is 0, the toutiao color comes from the first banner image and is
        // updated on each banner image click. Otherwise the pull header gets the fixed color.
        if (cycleModuleIndex == 0) {
            DebugLog.logDebug("===posnum=" + cycleModuleIndex);

            if (homeData.playerList.size() > 0) {
                applyPaletteFromImage(homeData.playerList.get(0).getPhoto().getUrl());
            }
            cycleImageModel.setImageClickListener(new BannerSection.ImageClickListener() {
                @Override
                public void onImageClick(String photoImage) {
                    DebugLog.logDebug("===posnum=2=" + photoImage);
                    applyPaletteFromImage(photoImage);
                }
            });
        } else {
            listView.getXlistviewHeaderContentLin(resources.getColor(R.color.brand_detail_activity_color_0027));
        }
    }

    private boolean cycleHeaderAdded;

    private void attachCycleModel() {
        cycleImageModel.attachHeader(listView);
    }

    private ArticleListBean articleList;

    private RelativeSwitcherView articleSwitcher;
    private boolean countryHeaderAdded;
    private boolean teamHeaderAdded;
    private int cycleModuleIndex = 0;
    private RecyclerView searchKeywordList;
    private TextView searchKeywordTitle;
    private SearchKeywordAdapter searchKeywordAdapter;
    private List<String> searchKeywords = new ArrayList<String>();

    private void attachSeckillModel() {
        seckillModel.attachHeader(listView);
    }

    private void attachMobileBuyModel() {
        mobileBuyModel.attachHeader(listView);
    }

    private void attachNewGoodsModel() {
        newGoodsModel.attachHeader(listView);
    }

    private void attachToutiaoModel() {
        toutiaoModel.attachHeader(listView);
    }

    private void attachTopicModel() {
        topicModel.attachHeader(listView);
    }

    private boolean newUserHeaderAdded;
    private boolean seckillModuleAdded;

    private void attachGroupBuyModel() {
        groupBuyModel.attachHeader(listView);
    }

    private void attachSellerList() {
        sellerListModel.attachHeader(listView);
        goodsModel.request();
    }

    private void attachComplexAdsenseOne() {
        complexAdsenseOneModel.attachHeader(listView);
    }

    private void attachComplexAdsenseTwo() {
        complexAdsenseTwoModel.attachHeader(listView);
    }

    private void attachComplexAdsenseThree() {
        complexAdsenseThreeModel.attachHeader(listView);
    }

    private void attachNewYearGiftModel() {
        newYearGiftModel.attachHeader(listView);
    }

    private void attachPromoteModel() {
        promoteModel.attachHeader(listView);
    }

    /**
     * Creates homeData if needed and fires the message count and home data requests, whose replies
     * land in onParserResult. goodsModel is created here too. The adapter is built around the same
     * homeData object, and later replies pass it back through updateData before redrawing.
     */
    private void initDataAndAdapter() {
        if (homeData == null) {
            homeData = new HomeDataRequest(attachedActivity);
            homeData.addResponseListener(this);
        }
        homeData.requestMessageCount();
        homeData.requestNewHomeData();
        if (goodsModel == null) {
            goodsModel = new ResponseRequester(attachedActivity);
            goodsModel.addResponseListener(this);
        }

        if (mainListAdapter == null) {
            mainListAdapter = new HomeGoodsAdapter(attachedActivity, homeData, shopConfig);
        }
        listView.setAdapter(mainListAdapter);
    }

    /**
     * Recreated in startCountdown once it has terminated. Interrupting it only cuts its current
     * sleep short, because its loop ends only when countdownFinished is true.
     */
    private CountdownThread countdownThread;
    /**
     * Countdown target as yyyy/MM/dd HH:mm:ss text: today's or tomorrow's date, a space, then
     * spikeEndTime.
     */
    private String countLong;

    /**
     * A new goods adapter over teamGoodsItems is set only when the team data has a goods list.
     * Otherwise the previous adapter stays.
     */
    private void bindTeamHeader() {
        teamTitleView.setText(homeData.teamTitle);
        teamSubtitleView.setText(homeData.teamSubTitle);
        if (homeData.teamData.getData().getGoods_list() != null) {
            teamGoodsAdapter = new TeamGoodsAdapter(attachedActivity, homeData.teamGoodsItems);
            teamGoodsList.setAdapter(teamGoodsAdapter);
        }
    }

    /**
     * Splits quickList into pages of 10 and wraps each page in its own grid view. The page count
     * is ceil(size / 10): 23 items give 23 % 10 = 3, so 23 / 10 = 2 plus 1 = 3 pages, while 20
     * items give exactly 2. With exactly two pages the outer loop runs twice, so the pager holds
     * four views (pages 1, 2, 1, 2). Any other count gets one view per page.
     */
    public void bindQuickbuyItems() {
        int pageTwo, itemsPerPage;
        quickbuyViews.clear();
        quickbuyPageCount = 0;
        if (homeData.quickList.size() % 10 == 0) {
            quickbuyPageCount = homeData.quickList.size() / 10;
        } else {
            quickbuyPageCount = (int) Math.floor(homeData.quickList.size() / 10) + 1;
        }

        pageTwo = quickbuyPageCount == 2 ? 2 : 1;
        itemsPerPage = 10;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        String items = "dataModel.quicklist.size()==" + homeData.quickList.size();
        if (homeData.quickList.size() > 0) {
            for (int i = 0; i < pageTwo; i++) {
                for (int j = 0; j < quickbuyPageCount; j++) {
                    ArrayList group = new ArrayList();
                    int count = 0;
                    // Page j takes items from j * 10 until 10 are collected or the list ends. With
                    // 23 items, page index 2 holds items 20 to 22.
                    for (int k = j * itemsPerPage; k < homeData.quickList.size(); k++) {
                        count++;
                        group.add(homeData.quickList.get(k));
                        if (count == itemsPerPage)
                            break;
                    }
                    items = "quicks.size==" + group.size();
                    itemView = LayoutInflater.from(attachedActivity).inflate(R.layout.telno_tix_home_fragment_layout_0234, null);
                    quickbuyGrid = (TelnoTixMyGridView) itemView.findViewById(R.id.quickbuyGrid);
                    // The grid adapter gets "1" for the alternate theme and "0" otherwise.
                    if (!TextUtils.isEmpty(homeData.customTheme) && homeData.customTheme.equals("1")) {
                        quickbuyItemAdapter = new QuickListAdapter(attachedActivity, group, "1");
                    } else {
                        quickbuyItemAdapter = new QuickListAdapter(attachedActivity, group, "0");
                    }

                    quickbuyGrid.setAdapter(quickbuyItemAdapter);
                    quickbuyViews.add(itemView);
                }
            }
            // The dot count is the page count, not the view count: two pages with four views still
            // get two dots.
            if (boolean_run) {
                rebuildQuickbuyDots(quickbuyPageCount);
            }
            quickbuyPagerAdapter.views = quickbuyViews;
            quickbuyPager.setAdapter(quickbuyPagerAdapter);
            // 在中间位置开始
            int startingPage = quickbuyViews.size() * 1000;
            // The view count is always a multiple of quickbuyPageCount, so the start position
            // modulo the page count is 0 and the first dot matches the first page. For example,
            // four views give 4000, and 4000 % 2 = 0.
            quickbuyPager.setCurrentItem(startingPage);
            quickbuyPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflated once. The pager adapter keeps the quickbuyViews list, and bindQuickbuyItems refills
     * that list and sets it on the adapter again.
     */
    private void initQuickbuyHeader() {
        quickbuyHeaderLayout = (LinearLayout) LayoutInflater.from(attachedActivity).inflate(R.layout.telno_tix_home_fragment_quickbuy_header_layout, null);
        quickbuyPager = (WrapContentHeightViewPager) quickbuyHeaderLayout.findViewById(R.id.quickbuyPager);
        quickbuyIndicator = (LinearLayout) quickbuyHeaderLayout.findViewById(R.id.quickbuyIndicator);
        quickbuyContainer = (LinearLayout) quickbuyHeaderLayout.findViewById(R.id.quickbuyContainer);
        quickbuyViews = new ArrayList<View>();
        DebugLog.logDebug("===quickbuyListView=0=" + quickbuyViews.size());
        quickbuyPagerAdapter = new TelnoTixCirculatoryPagerAdapter(quickbuyViews);
        quickbuyPager.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                DebugLog.logDebug("===quickbuyListView=1=" + position);
                // Maps the pager position back to a dot. With two pages and four views, positions
                // 4001 and 4003 both light dot 1.
                int secondPosition = position % quickbuyPageCount;
                View oldDot = quickbuyIndicator.getChildAt(quickbuyIndex);
                if (oldDot != null) {
                    oldDot.setEnabled(false);
                }
                quickbuyIndicator.getChildAt(secondPosition).setEnabled(true);
                quickbuyIndex = secondPosition;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    /**
     * Inflated once. It wires the more link, the countdown text views and a page listener that
     * moves the enabled dot.
     */
    private void initSeckillHeader() {
        seckillHeaderLayout = (LinearLayout) LayoutInflater.from(attachedActivity).inflate(R.layout.telno_tix_home_fragment_seckill_header_layout, null);
        seckillContainer = (LinearLayout) seckillHeaderLayout.findViewById(R.id.seckillContainer);
        RelativeLayout seckillTitleLayout = (RelativeLayout) seckillHeaderLayout.findViewById(R.id.banner_groupbuy_layout_in);
        seckillPager = (ViewPager) seckillHeaderLayout.findViewById(R.id.banner_groupbuy_viewpager);
        seckillViews = new ArrayList<View>();
        DebugLog.logDebug("groupbuyListView=" + seckillViews.size());
        seckillPagerAdapter = new TelnoTixCirculatoryPagerAdapter(seckillViews);
        seckillIndicator = (LinearLayout) seckillHeaderLayout.findViewById(R.id.seckillIndicator);
        chinaSeckillBadge = (ImageView) seckillHeaderLayout.findViewById(R.id.chinaSeckillBadge);
        // In the China locale the badge and one title view are shown. Any other locale shows the
        // other title view instead.
        if (getResources().getConfiguration().locale.equals(Locale.CHINA)) {
            chinaSeckillBadge.setVisibility(View.VISIBLE);
            seckillHeaderLayout.findViewById(R.id.telno_tix_home_fragment_id_0623).setVisibility(View.VISIBLE);
            seckillHeaderLayout.findViewById(R.id.telno_tix_home_fragment_id_0621).setVisibility(View.GONE);
        } else {
            chinaSeckillBadge.setVisibility(View.GONE);
            seckillHeaderLayout.findViewById(R.id.telno_tix_home_fragment_id_0623).setVisibility(View.GONE);
            seckillHeaderLayout.findViewById(R.id.telno_tix_home_fragment_id_0621).setVisibility(View.VISIBLE);
        }
        seckillMoreLayout = (LinearLayout) seckillHeaderLayout.findViewById(R.id.seckillMoreLayout);
        seckillMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(attachedActivity, TelnoTixSeckillActivity.class);
                attachedActivity.startActivity(intent);
                attachedActivity.overridePendingTransition(2130772011, 2130772012);
            }
        });
        hoursView = (TextView) seckillHeaderLayout.findViewById(R.id.hoursView);
        minutesView = (TextView) seckillHeaderLayout.findViewById(R.id.minutesView);
        secondsView = (TextView) seckillHeaderLayout.findViewById(R.id.secondsView);
        seckillPager.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The modulus is the period count, matching the dots built in rebuildSeckillDots.
                int secondPosition = position % homeData.periodList.size();
                View oldDot = seckillIndicator.getChildAt(seckillIndex);
                if (oldDot != null) {
                    oldDot.setEnabled(false);
                }
                seckillIndicator.getChildAt(secondPosition).setEnabled(true);
                seckillIndex = secondPosition;
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    private boolean quickbuyHeaderAdded;
    private View itemView;
    private boolean seckillListHeaderAdded;

    /**
     * Builds one card per period. Exactly two periods are laid out twice, so the pager holds four
     * views while the dot count stays at the period count.
     */
    public void bindSeckillItems() {
        int pageTwo;
        seckillViews.clear();
        pageTwo = homeData.periodList.size() == 2 ? 2 : 1;
        DebugLog.logDebug("===spike_goodslist==" + homeData.periodList.size());
        if (homeData.periodList.size() > 0) {
            for (int i = 0; i < pageTwo; i++) {
                for (int j = 0; j < homeData.periodList.size(); j++) {
                    // When spikeEndTime is empty, each period's end time is overwritten with the
                    // fixed text above before its card is built.
                    String endTime = "2000-01-01 00:00:00";
                    if (TextUtils.isEmpty(homeData.spikeEndTime)) {
                        homeData.periodList.get(j).setEnd_time(endTime);
                    }

                    TelnoTix_PERIOD period = homeData.periodList.get(j);

                    itemView = LayoutInflater.from(attachedActivity).inflate(R.layout.telno_tix_home_fragment_layout_0247, null);

                    spikeItemIcon = (ImageView) itemView.findViewById(R.id.spikeItemIcon);
                    spikeItemName = (TelnoTixAutoReturnView) itemView.findViewById(R.id.spikeItemName);
                    spikeItemPrice = (TextView) itemView.findViewById(R.id.spikeItemPrice);
                    spikeItemMarketPrice = (TextView) itemView.findViewById(R.id.spikeItemMarketPrice);
                    spikeItemMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    spikeRemindIcon = (ImageView) itemView.findViewById(R.id.spikeRemindIcon);
                    spikeHintView = (TextView) itemView.findViewById(R.id.spikeHintView);
                    spikeStatusView = (TextView) itemView.findViewById(R.id.spikeStatusView);

                    // A spike number of "0" shows one status text with the remind icon and hint
                    // visible. Any other value shows the other status text and hides them. Cards
                    // with "0" do not open the detail screen on click.
                    if (period.getSpike_num().equals("0")) {
                        spikeStatusView.setText(resources.getString(R.string.telno_tix_home_fragment_string_046b));
                        spikeStatusView.setBackgroundResource(R.drawable.selector_login_button_two);
                        spikeRemindIcon.setVisibility(View.VISIBLE);
                        spikeHintView.setVisibility(View.VISIBLE);
                    } else {
                        spikeStatusView.setText(resources.getString(R.string.telno_tix_home_fragment_string_046d));
                        spikeStatusView.setBackgroundResource(R.drawable.selector_login_button);
                        spikeRemindIcon.setVisibility(View.GONE);
                        spikeHintView.setVisibility(View.GONE);
                    }

                    spikeItemName.setContent(period.getGoods_name());
                    spikeItemPrice.setText(period.getSpike_price());
                    spikeItemMarketPrice.setText(period.getMarket_price());

                    ImageLoaderHelper.getInstance(attachedActivity).displayImage(spikeItemIcon, period.getImg().getUrl());
                    // The period is stored as the view tag, so the click handler reads the card's
                    // own period.
                    itemView.setTag(period);

                    itemView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // The detail screen gets the goods id, the spike goods id, the seckill
                            // label and rec_type SPIKE_GOODS.
                            TelnoTix_PERIOD qData = (TelnoTix_PERIOD) v.getTag();
                            if (!qData.getSpike_num().equals("0")) {
                                Intent intent = new Intent(attachedActivity, TelnoTixGoodsDetailActivity.class);
                                intent.putExtra("goods_id", "" + qData.getGoods_id());
                                intent.putExtra("object_id", qData.getSpike_goods_id());
                                intent.putExtra("seckill", resources.getString(R.string.telno_tix_home_fragment_string_046d));
                                intent.putExtra("rec_type", "SPIKE_GOODS");
                                attachedActivity.startActivity(intent);
                                attachedActivity.overridePendingTransition(2130772011, 2130772012);
                            }
                        }
                    });
                    seckillViews.add(itemView);
                }
            }
            DebugLog.logDebug("==groupbuyListView=1=" + seckillViews.size());
            if (boolean_run) {
                rebuildSeckillDots();
            }
            seckillPagerAdapter.views = seckillViews;
            seckillPager.setAdapter(seckillPagerAdapter);
            // 在中间位置开始
            int startingPage = seckillViews.size() * 1000;
            seckillPager.setCurrentItem(startingPage);
            seckillPagerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds one disabled dot per period, so two periods get two dots although four views exist. A
     * single view hides the indicator. No dot is enabled until a page is selected.
     */
    public void rebuildSeckillDots() {
        seckillIndicator.removeAllViews();
        if (seckillViews.size() != 0) {
            if (seckillViews.size() == 1) {
                seckillIndicator.setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < homeData.periodList.size(); i++) {
                View dotView = new View(attachedActivity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.telno_tix_home_fragment_dimen_0069), (int) resources.getDimension(R.dimen.telno_tix_home_fragment_dimen_0069));
                params.setMargins((int) resources.getDimension(R.dimen.telno_tix_home_fragment_dimen_0068), 0, (int) resources.getDimension(R.dimen.telno_tix_home_fragment_dimen_0068), 0);
                dotView.setLayoutParams(params);
                dotView.setBackgroundResource(R.drawable.selector_red_point_bg);
                dotView.setEnabled(false);
                seckillIndicator.addView(dotView);
            }
        }
    }

    /**
     * Adds num disabled dots, where num is the quick-buy page count. A single view hides the
     * indicator.
     */
    public void rebuildQuickbuyDots(int num) {
        quickbuyIndicator.removeAllViews();
        if (quickbuyViews.size() != 0) {
            if (quickbuyViews.size() == 1) {
                quickbuyIndicator.setVisibility(View.INVISIBLE);
            }
            for (int i = 0; i < num; i++) {
                View dotView = new View(attachedActivity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) resources.getDimension(R.dimen.telno_tix_home_fragment_dimen_0069), (int) resources.getDimension(R.dimen.telno_tix_home_fragment_dimen_0069));
                params.setMargins((int) resources.getDimension(R.dimen.telno_tix_home_fragment_dimen_0068), 0, (int) resources.getDimension(R.dimen.telno_tix_home_fragment_dimen_0068), 0);
                dotView.setLayoutParams(params);
                dotView.setBackgroundResource(R.drawable.selector_red_point_bg);
                dotView.setEnabled(false);
                quickbuyIndicator.addView(dotView);
            }
        }
    }

    /**
     * Clears the stop flag first so the thread's loop keeps running. An existing thread is
     * interrupted, which wakes it from its sleep so it ticks at once. A thread that is not alive
     * is started, and one that has already terminated is replaced first because a Thread cannot be
     * started twice.
     */
    private void startCountdown() throws InterruptedException {
        countdownFinished = false;
        if (countdownThread != null) {
            countdownThread.interrupt();
        } else {
            countdownThread = new CountdownThread();
        }
        if (!countdownThread.isAlive()) {
            // 已结束的线程不能再次启动
            if (countdownThread.getState() == Thread.State.TERMINATED) {
                countdownThread = new CountdownThread();
            }
            countdownThread.start();
        }
    }

    private boolean countdownFinished = false;  //倒计时是否停止

    /**
     * Posts message 101 to countdownHandler, sleeps one second and repeats until countdownFinished
     * is true. An interrupt during the sleep is printed and the loop continues.
     */
    private class CountdownThread extends Thread {
        @Override
        public void run() {
            while (!countdownFinished) {
                countdownHandler.sendEmptyMessage(101);
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment and can update the countdown views there.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 101:
                    int count = 0;
                    // Hours, minutes and seconds are each computed from the same serverTime and
                    // countLong pair.
                    String hour = DateUtil.getTimeDifference(serverTime, countLong, 1);
                    String minute = DateUtil.getTimeDifference(serverTime, countLong, 2);
                    String second = DateUtil.getTimeDifference(serverTime, countLong, 3);

                    // At 00:00:00 the home data is requested again, and its reply may start a new
                    // countdown. count becomes 1 only then, so reaching zero stops the loop only
                    // when there is exactly one period. With an empty periodList, 0 == 0 stops it
                    // on the first tick.
                    if (hour.equals("00") && minute.equals("00") && second.equals("00")) {
                        homeData.requestNewHomeData();
                        count = 1;
                    }

                    hoursView.setText(hour);
                    minutesView.setText(minute);
                    secondsView.setText(second);
                    if (count == homeData.periodList.size()) {
                        countdownFinished = true;
                    }
                    // serverTime advances one second per tick from its start value instead of
                    // re-reading the clock.
                    serverTime = DateUtil.nextSecond(serverTime);

                    break;
            }
        }
    };

    /**
     * Walks the running processes and returns true only for one whose name equals the package name
     * and whose importance is IMPORTANCE_FOREGROUND. A null process list returns false.
     */
    public boolean isAppForeground() {
        ActivityManager activityManager = (ActivityManager) attachedActivity.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = attachedActivity.getApplicationContext().getPackageName();
        List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates homeData if needed and requests only the message count, whose reply redraws the
     * badge.
     */
    private void refreshHomeData() {
        if (homeData == null) {
            homeData = new HomeDataRequest(attachedActivity);
            homeData.addResponseListener(this);
        }
        homeData.requestMessageCount();
    }

    /**
     * Keeps the floating button hidden on every path. showBackToTop chooses which tab-bar button
     * to show when the view is created again. A tap on the button jumps to the top and resets the
     * scroll state and the tab bar.
     */
    void initBackToTop() {
        backToTopButton = (ImageView) rootView.findViewById(R.id.back_top);
        userScrolling = false;
        if (showBackToTop) {
            backToTopButton.setVisibility(View.GONE);
            TelnoTixTabsFragment.getInstance().showScrollTopTab();
        } else {
            backToTopButton.setVisibility(View.GONE);
            TelnoTixTabsFragment.getInstance().showHomeTab();
            TelnoTixTabsFragment.getInstance().resetHomeTab();
        }
        backToTopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelnoTixTabsFragment.getInstance().showHomeTab();
                TelnoTixTabsFragment.getInstance().resetHomeTab();
                listView.setSelection(0);
                backToTopButton.setVisibility(View.GONE);
                showBackToTop = false;
                userScrolling = false;
                scrollPosition = 0;
            }
        });
    }

    /**
     * No stored uid shows the default avatar. A uid with a stored profile photo shows that bitmap.
     * A uid without one shows the light default icon.
     */
    void updateAvatar() {
        userId = prefs.getString("uid", "");
        if (TextUtils.isEmpty(userId)) {
            avatarImage.setImageResource(R.drawable.profile_no_avarta_icon);
        } else {
            if (ProfilePhotoManager.getInstance().hasProfilePhoto(userId)) {
                avatarImage.setImageBitmap(ProfilePhotoManager.getInstance().getPhoto(userId));
            } else { // profile photo not found
                avatarImage.setImageResource(R.drawable.profile_no_avarta_icon_light);
            }
        }

    }

    /**
     * true adds the unread listener and false removes it; onResume and onPause pair the two calls.
     */
    private void registerUnreadListener(boolean is_register) {
        Unicorn.addUnreadCountChangeListener(unreadCountListener, is_register);
    }

    /**
     * Stores the new unread count and redraws the badge from it plus messageCount. Zero hides the
     * badge and above 99 shows "99+": for example, 3 unread and 0 messages show "3".
     */
    private UnreadCountChangeListener unreadCountListener = new UnreadCountChangeListener() {
        @Override
        public void onUnreadCountChange(int count) {
            unreadCount = count;

            count = unreadCount + messageCount;
            if (count == 0) {
                messageBadge.setVisibility(View.GONE);
            } else {
                String countStr;

                if (count > 99) {
                    countStr = "99+";
                } else {
                    countStr = "" + count;
                }

                messageBadge.setVisibility(View.VISIBLE);
                messageBadge.setText(countStr);
            }


        }
    };

}
