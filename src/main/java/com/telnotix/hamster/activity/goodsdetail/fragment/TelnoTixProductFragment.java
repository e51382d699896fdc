/*
 * Shows one product's detail page inside the goods-detail activity and drives the buy flows that
 * start from it. onStart binds the views and requests the goods detail. The "goods/detail" branch
 * of onParserResult then fills the banner, title badges, the price block chosen by the server's
 * activity type, tips, coupons, spec summary, merchant header and related goods, while browse
 * history is read on a worker thread and handed back through historyHandler. Spec choices and
 * quantity live in the shared SpecSelection singleton, which initSpecSelection resets on each load
 * and which getSpecLabel, the spec screen and addToCart all read. Buy actions are chained through
 * request codes: the spec screen's result code picks cart, buy-now or gift buy, and login results
 * resume that action. A successful "cart/create" leads to "address/list" and then the balance
 * screen, and response handlers write straight into views, so views must be bound before any
 * response arrives.
 */
package com.telnotix.hamster.activity.goodsdetail.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StrikethroughSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.AddressListRequest;
import com.telnotix.component.network.BonusRequest;
import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.GoodsCommentRequest;
import com.telnotix.component.network.GoodsDetailRequest;
import com.telnotix.component.network.ResponseHandler;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.CouponDialog;
import com.telnotix.component.view.CouponReceivedToast;
import com.telnotix.component.view.TelnoTixFlowLayout;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.banner.TelnoTixBannerView;
import com.telnotix.component.view.timecount.TelnoTixCountDownView;
import com.telnotix.hamster.activity.TelnoTixAddressAddActivity;
import com.telnotix.hamster.activity.TelnoTixBalanceActivity;
import com.telnotix.hamster.activity.TelnoTixFullScreenViewPagerActivity;
import com.telnotix.hamster.activity.TelnoTixGiftBalanceActivity;
import com.telnotix.hamster.activity.TelnoTixGiveGiftDialogActivity;
import com.telnotix.hamster.activity.TelnoTixGoodsDetailsGuiGeActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixShopListActivity;
import com.telnotix.hamster.activity.TelnoTix_GoodsDetailCommentActivity;
import com.telnotix.hamster.activity.GoodsServiceActivity;
import com.telnotix.hamster.activity.ShuiFeiImgActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixSpecificationActivity;
import com.telnotix.hamster.activity.goodsdetail.view.TelnoTixGoodsCommetView;
import com.telnotix.hamster.adapter.BrowseHistoryDao;
import com.telnotix.hamster.adapter.CouponAdapter;
import com.telnotix.hamster.adapter.ProductPropertyAdapter;
import com.telnotix.hamster.adapter.SpecSelection;
import com.telnotix.hamster.coupon.view.TelnoTixCouponGoodsDetailDialog;
import com.telnotix.hamster.model.TelnoTix_CITY;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_FAVOUR;
import com.telnotix.hamster.model.TelnoTix_GOODS;
import com.telnotix.hamster.model.TelnoTix_GOODSTIP;
import com.telnotix.hamster.model.TelnoTix_MERCHANTINFO;
import com.telnotix.hamster.model.TelnoTix_PHOTO;
import com.telnotix.hamster.model.TelnoTix_PRODUCT_SPECIFICATION;
import com.telnotix.hamster.model.TelnoTix_SPECIFICATION;
import com.telnotix.hamster.model.TelnoTix_SPECIFICATION_VALUE;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.utils.RoundBackgroundSpan;
import com.telnotix.hamster.view.MyGoodsDetailRelativeSwitcherView;
import com.telnotix.hamster.view.ResizableImageView;
import com.telnotix.util.DateUtil;
import com.telnotix.util.DebugLog;
import com.telnotix.util.GoodsCartHelper;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.SharedPrefsHelper;
import com.telnotix.util.event.EventMessage2;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for three kinds of events: its own network responses in onParserResult, keyed by request
 * type string; clicks routed through onClick by view id; and coupon taps from CouponDialog's
 * adapter in onCouponSelected. activity, application and resources are not declared here, so they
 * come from TelnoTixGoodsDetailBaseFragment. onAttach casts the host to
 * TelnoTixGoodsDetailActivity, so attaching to any other activity type throws.
 */
public class TelnoTixProductFragment extends TelnoTixGoodsDetailBaseFragment implements ResponseHandler.ResponseListener,
        View.OnClickListener, CouponAdapter.OnCouponClickListener {

    private ListView specListView;
    private View placeholderView;
    /**
     * Position of the coupon last tapped in CouponDialog, set by onCouponSelected just before the
     * receive request is sent. The "receive/coupon" success branch reads it to mark that same
     * entry of the goods coupon list as received.
     */
    private int couponIndex;
    /**
     * Taken from the "goods_id" intent extra in initRequests and reused for every detail reload,
     * the comment request, the comment screen and cart creation, so it stays the id the page was
     * opened with even after the server replies.
     */
    private String goodsId;
    private CartCreateRequest cartRequest;
    private AddressListRequest addressRequest;
    /**
     * Chosen in the "address/list" branch: the first address whose default flag is 1, otherwise
     * the first address in the list. It is passed to both balance screens and keeps its value
     * between responses, so a later list only falls back to its first entry while this is still
     * empty.
     */
    private String addressId;
    private SharedPreferences userPrefs;
    private SharedPreferences.Editor prefsEditor;
    private TextView commentPercentText;
    private TextView currentPriceText;
    private TextView shopPriceText;
    private View promoteTimerBlock;
    private LinearLayout shippingTagLayout;
    private View normalPriceBlock;
    private TextView salesVolumeText;
    private TextView salesVolumeBackText;
    private LinearLayout couponButton;
    private TextView couponText;
    private LinearLayout recommendLayout;
    private TextView estimateTaxText;
    private ConfigRequest shopConfigRequest;
    /**
     * Spec groups of the loaded goods, taken from SpecSelection.getInstance().goods after
     * initSpecSelection has pointed the singleton at the same goods object.
     */
    private ArrayList<TelnoTix_SPECIFICATION> specifications;
    /**
     * One price adjustment per spec group, rebuilt on each detail load. A single-select group
     * takes the price of its selected value, and a multiple-select group sums the prices of all
     * its selected values; for example, selected values priced 5 and 3 give 8.
     */
    private float[] specPriceAdjust;
    private LinearLayout addToCartLayout;
    private TextView specSummaryText;
    /**
     * One attribute id per spec group, in group order, joined with "|" by updateSpecPrice to find
     * the matching product row. For example, ids "12" and "34" give "12|34". A group with no
     * recorded id leaves its slot null.
     */
    private String[] selectedAttrIds;
    TelnoTixBannerView<TelnoTix_PHOTO> bannerView;
    TelnoTixCountDownView countDownView;
    public GoodsDetailRequest goodsDetailRequest;
    private View priceBlockView;
    private View shopHeaderView;
    private TextView goodsNameText;
    private TextView promotePriceText;
    private TextView marketPriceText;
    private LinearLayout savingLayout;
    private TextView savingText;
    private ScrollView scrollView;
    private LinearLayout couponSummaryLayout;
    private TextView specSelectedText;
    private TextView cartCountText;
    private LinearLayout commentEntry;
    private LinearLayout commentCountLayout;
    private TextView commentHeaderText;
    private View commentsEmptyView;
    /**
     * Price text last computed by showPrice, either the matched spec price or the
     * member-rank-adjusted goods price; both spec screens receive it as the "price" extra.
     */
    private String currentPriceString;
    private GoodsCommentRequest commentRequest;
    private ProductPropertyAdapter specListAdapter;
    private LinearLayout spikeStockLayout;
    private LinearLayout houniaoLayout;
    /**
     * 1 marks the gift-buy path, set for spec result 10110 and login request 10111. The
     * "cart/create" success branch then opens the gift balance screen instead of fetching
     * addresses. onActivityResult resets it to 0 on entry, so it only survives for the action that
     * set it.
     */
    private int actionType;
    private TextView discountLabel;
    private TextView flashDiscountLabel;
    private View rootView;
    private LinearLayout shopEntryLayout;
    private LinearLayout merchantInfoLayout;
    private ImageView sellerLogo;
    private TextView sellerName;
    private TextView collectCountText;
    private TextView sellerCommentText;
    private TextView sellerServerText;
    private TextView sellerDeliveryText;
    private RelativeLayout tabOneButton;
    private RelativeLayout tabTwoButton;
    private TextView tabOneText;
    private TextView tabTwoText;
    private WebView descWebView;
    View tabContentView;
    TelnoTixFlowLayout recommendFlow;
    View recommendDivider;
    private LinearLayout realnameLayout;
    LinearLayout commentsContainer;
    private LinearLayout serviceLayout;
    private TextView serviceTipText;
    CouponDialog couponDialog;
    private LinearLayout tipsLayout;
    BonusRequest couponReceiveRequest;
    private TextView tipTitleText;
    private TextView tipShortText;
    View historyContainer;
    private MyGoodsDetailRelativeSwitcherView tipsSwitcher;
    View emptyHistoryView;
    private TextView taxFreeLabel;
    TelnoTixFlowLayout historyFlow;
    private LinearLayout recommendTabButton;
    private TextView activityEndedText;
    private LinearLayout historyTabButton;
    private LinearLayout spikeBlock;
    private TextView recommendTabText;
    private TextView historyTabText;
    private TextView newUserTag;
    private View recommendTabIndicator;
    private View historyTabIndicator;
    private LinearLayout commentsBlock;
    private LinearLayout pictureStrip;
    private LinearLayout detailSection;
    private LinearLayout shortTipLayout;
    private RelativeLayout specEntryLayout;
    private TextView discountedPriceText;
    private TextView strikePriceText;
    private TextView labelDiscountText;
    private LinearLayout discountLayout;
    private ImageView discountIcon;
    /**
     * Guards saveBrowseHistory so the goods is handed to GoodsCartHelper once per fragment
     * instance, even though the detail is requested again on every onStart and after many results.
     */
    boolean historySaved = false;
    /**
     * Set when a returning activity reported success. onResume and reloadIfNeeded then request the
     * detail again and clear it. While it is still true, the "goods/detail" branch skips its
     * second banner setup and the comment request.
     */
    private boolean needReload = false;
    /**
     * Last buy mode passed to addToCart; the "cart/create" branch reads it to choose between a
     * toast and continuing to checkout. The "address/list" branch also sets it to true, and
     * openSpecificationTop forwards it as "isbynow".
     */
    private boolean isBuyNow = false;
    /**
     * Starts as an empty config so getters can be called before any config arrives. onCreateView
     * replaces it with the application's cached config, or the "shop/config" response replaces it
     * once the fetch returns.
     */
    private TelnoTix_CONFIG shopConfig = new TelnoTix_CONFIG();
    /**
     * Product rows of the goods. Each row has a goods_attr_ids string such as "5|9" naming one
     * value per spec group, plus its own promote, sale and market prices.
     */
    private ArrayList<TelnoTix_PRODUCT_SPECIFICATION> productSpecifications = new ArrayList<TelnoTix_PRODUCT_SPECIFICATION>();
    /**
     * Intent extra "tomorrow", sent with every detail request; loadGoods turns a missing extra
     * into "0" first.
     */
    private String tomorrowFlag = "0";
    /**
     * Banner page index last selected by the user, -1 until a page change is reported; exposed
     * through getCurrentPicIndex.
     */
    public int currentPicIndex = -1;
    private String objectId = "";
    private String recType = "";
    private String seckillFlag = "";
    public boolean goodsOffShelf = false;
    /**
     * Default combination string, built in the "goods/detail" branch from the first value id of
     * each spec group joined with "|", and reset to empty at the start of each successful load.
     */
    private String specAttrIds = "";
    /**
     * "-1" means no product row matched the chosen combination. showPrice only uses this value
     * when it parses to something other than -1 and the goods has spec groups; otherwise it falls
     * back to goods-level prices.
     */
    private String selectedPrice = "-1";
    /**
     * Set when request 10011 returns RESULT_OK. The next successful "goods/detail" response opens
     * the receive-coupon dialog once and then clears it.
     */
    private boolean needAddressRefresh = false;
    /**
     * Filled by the worker thread in loadBrowseHistory, which clears it before each query.
     * showBrowseHistory and the history tab in onClick read it on the main thread.
     */
    ArrayList<TelnoTix_GOODS> historyGoods = new ArrayList<TelnoTix_GOODS>();
    /**
     * Side length of each history and related-goods tile: the shorter screen side minus four gaps,
     * divided by three, so three tiles and four gaps fill the width. For example, 1080 px with a
     * 30 px gap gives (1080 - 120) / 3 = 320. It stays 0 until initViews sets it.
     */
    int thumbnailSize = 0;
    /**
     * Given to countDownView by initPriceViews. A message that arrives with arg1 0 is sent again
     * with the same what and arg1 1; only that second delivery shows the progress indicator and
     * requests the detail again, rebuilding the page through the "goods/detail" branch. onDestroy
     * drops pending messages, so a delayed reload cannot run after the fragment is destroyed.
     */
    private Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message comes back two seconds later; the main thread is not held meanwhile.
            if (msg.arg1 == 0) {
                // arg1 1 marks the re-sent copy so the next delivery falls through to the reload
                // instead of looping.
                sendMessageDelayed(obtainMessage(msg.what, 1, 0), 2000);
                return;
            }
            activity.showProgress();
            // The ids are read when the message is handled, so objectId and recType may already
            // hold the server values stored by the previous "goods/detail" response rather than
            // the intent extras.
            goodsDetailRequest.getGoodsDetail(goodsId, objectId, recType, true, tomorrowFlag);
        }
    };
    /**
     * The browse-history worker thread posts here so that showBrowseHistory builds tiles on the
     * handler's thread instead of the worker; the message content is not read.
     */
    private Handler historyHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showBrowseHistory();
        }
    };
    /**
     * Mirrors the server's collected flag. The "goods/detail", "user/collect/create" and
     * "user/collect/delete" branches update it together with the host's collect button icon.
     */
    public boolean isCollected = false;// 收藏状态

    /**
     * Creates the requests and starts the config fetch, but binds no views beyond the focus frame;
     * view lookup and the first detail request happen in onStart, so they run again each time the
     * fragment starts.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The "userInfo" preferences and editor are written later in onActivityResult for request
        // 2, where the chosen delivery area is stored.
        userPrefs = activity.getSharedPreferences("userInfo", Activity.MODE_PRIVATE);
        prefsEditor = userPrefs.edit();

        rootView = inflater.inflate(R.layout.telno_tix_group_buy_product_fragment_layout_0124, null);

        ImageLoaderHelper.getInstance(getActivity());

        initRequests();

        shopConfigRequest = new ConfigRequest(getActivity());

        // The fragment only listens on shopConfigRequest when it has to fetch, so "shop/config"
        // responses arrive here only from this call. initViews reads shopConfig in onStart, before
        // that response may have come, and so can still see the empty default.
        if (application.getConfig() == null) {
            shopConfigRequest.addResponseListener(this);
            shopConfigRequest.requestConfig();
        } else {
            shopConfig = application.getConfig();
        }

        FrameLayout frameLayout = (FrameLayout) rootView.findViewById(R.id.searchEditFrameLayout);
        frameLayout.setFocusable(true);//这句很关键，设置可聚焦
        frameLayout.setFocusableInTouchMode(true);//这句也很关键，设置触摸聚焦
        frameLayout.requestFocus();//请求焦点
        // The page starts with a transparent title bar; the scroll listener in initScrollView
        // switches it to opaque once the content scrolls down.
        activity.setTitleBarTransparent();
        return rootView;
    }

    /**
     * Called from initData after initViews, so newUserTag is already bound. It fills defaults for
     * null intent extras, shows the new-user tag only for "NEWUSER_GOODS", requests the detail,
     * and starts the browse-history query in parallel.
     */
    private void loadGoods() {

        if (tomorrowFlag == null) {
            tomorrowFlag = "0";
        }
        if (seckillFlag == null) {
            seckillFlag = "";
        }

        // When the "rec_type" extra is missing, the tag keeps the visibility from the layout; the
        // server's activity type replaces recType later in the "goods/detail" branch.
        if (recType != null) {
            if (recType.equals("NEWUSER_GOODS")) {
                newUserTag.setVisibility(View.VISIBLE);
            } else {
                newUserTag.setVisibility(View.GONE);
            }
        }

        // Passes true as the fourth argument, like the countdown and onResume reloads; only the
        // request-10010 result passes false.
        goodsDetailRequest.getGoodsDetail(goodsId, objectId, recType, true, tomorrowFlag);

        // Runs on its own thread, so history tiles can appear before or after the detail response.
        loadBrowseHistory();
    }

    /**
     * Height shared by the spec property list, the description placeholder and the description
     * WebView, so they fill the area below the tabs and status bar.
     */
    private int getGoodsDescHeight() {
        int screemHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();// 手机屏幕的高度
        int tabHeight = (int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_b_width);
        DebugLog.log("screemHeight:  " + screemHeight + "   getGoodsDesHeight:  " + (screemHeight - tabHeight * 2 - (int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_tab_height) - getStatusBarHeight()));

        // Screen height minus three times the tab dimension, minus getStatusBarHeight(). For
        // example, a 1920 px screen with a 150 px tab dimension and 72 from getStatusBarHeight
        // gives 1920 - 450 - 72 = 1398.
        return screemHeight - tabHeight * 3 - getStatusBarHeight();
    }

    /**
     * Applies the prices of the product row that matches selectedAttrIds to the price views.
     * Called at the end of the "goods/detail" branch, after the recType price method has run, so a
     * matched row's prices overwrite the goods-level ones. For "NEWUSER_GOODS" it only stores the
     * row price in selectedPrice and leaves the views as they are.
     */
    private void updateSpecPrice() {

        String mValsAA = "";
        // Joins the ids in spec-group order. For example, ["12", "34"] gives "12|34". A null slot
        // joins as the text "null" and then matches no row.
        for (int i = 0; i < selectedAttrIds.length; i++) {
            if (i > 0) {
                mValsAA = mValsAA + "|" + selectedAttrIds[i];
            } else {
                mValsAA = mValsAA + selectedAttrIds[i];
            }

        }
        DebugLog.log("===mValsAA=" + mValsAA);
        String formatedSellPriceAA = "-1";
        String formatedProductPriceAA = "0";
        // The match here is an exact string comparison, so it is order-sensitive: "12|34" matches
        // a row "12|34" but not "34|12". The set comparison in the "goods/detail" branch does not
        // depend on order.
        for (int i = 0; i < productSpecifications.size(); i++) {
            if (!productSpecifications.get(i).getGoods_attr_ids().equals(mValsAA)) {
                continue;
            }
            // For goods other than "NEWUSER_GOODS", the sell price is the row's promote price when
            // that is neither empty nor the text "null", otherwise the row's sale price. The
            // strike price is always the row's market price.
            if (!recType.equals("NEWUSER_GOODS")) {
                if (!TextUtils.isEmpty(productSpecifications.get(i).getProduct_promote_price()) && !"null".equals(productSpecifications.get(i).getProduct_promote_price())) {
                    formatedSellPriceAA = PriceUtil.normalizePrice(productSpecifications.get(i).getProduct_promote_price());
                    formatedProductPriceAA = PriceUtil.normalizePrice(productSpecifications.get(i).getProduct_market_price());
                } else {
                    formatedSellPriceAA = PriceUtil.normalizePrice(productSpecifications.get(i).getProduct_price());
                    formatedProductPriceAA = PriceUtil.normalizePrice(productSpecifications.get(i).getProduct_market_price());
                }
            } else {
                // Index i is also valid for goodsDetailRequest.goods.product_specification,
                // because productSpecifications was taken from the SpecSelection goods, which
                // initSpecSelection set to the same goods object.
                selectedPrice = PriceUtil.normalizePrice(goodsDetailRequest.goods.product_specification.get(i).getProduct_price());
                PriceUtil.toFloat(goodsDetailRequest.goods.product_specification.get(i).getProduct_market_price());
            }
            break;
        }

        DebugLog.log("===" + formatedSellPriceAA + "+" + formatedProductPriceAA + "+" + mValsAA);
        try {
            // The sell price stays "-1" when no row matched or for new-user goods, and then none
            // of the price views change. A value that normalizePrice leaves non-numeric throws
            // inside the try and is only printed.
            if (Float.parseFloat(formatedSellPriceAA) != -1) {
                promotePriceText.setText("" + formatedSellPriceAA);
                currentPriceText.setText(PriceUtil.formatPrice("" + formatedSellPriceAA));
                discountedPriceText.setText(PriceUtil.formatPrice("" + formatedSellPriceAA));
                marketPriceText.setText("" + PriceUtil.formatPrice("" + formatedProductPriceAA));
                shopPriceText.setText("" + PriceUtil.formatPrice("" + formatedProductPriceAA));

                // Promote and spike goods show the goods-level shop price as the second strike
                // price instead of the row's market price, matching what showPrice does for them.
                if (recType.equals("PROMOTE_GOODS") || recType.equals("SPIKE_GOODS")) {
                    shopPriceText.setText("" + PriceUtil.formatPrice(goodsDetailRequest.goods.getShop_price()));
                }

                strikePriceText.setText("" + PriceUtil.formatPrice("" + formatedProductPriceAA));
                // Refreshes the spec summary together with the prices so both reflect the same
                // selection.
                specSelectedText.setText(getSpecLabel());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from onStart after initViews, so each restart triggers a fresh detail request and
     * history query.
     */
    private void initData() {
        loadGoods();
    }

    /**
     * Sets up the banner from the goods pictures and writes the fallback picture back into the
     * goods, so the click handler and the later log of the first picture's small image always find
     * at least one entry. It can run twice per load, from the start of the "goods/detail" branch
     * and again when needReload is false, each time replacing listeners and images.
     */
    private void initBanner() {

        try {
            // The JSON text is not kept; any JSONException from toJson is caught and printed.
            String goodsInfoJson = "" + goodsDetailRequest.goods.toJson();
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        int imageCount = goodsDetailRequest.goods.getPictures().size();
        // With no pictures, a single photo is built from the goods main image (thumb, url and
        // small) and stored as the goods picture list.
        if (imageCount <= 0) {
            ArrayList<TelnoTix_PHOTO> pics = new ArrayList<TelnoTix_PHOTO>();
            TelnoTix_PHOTO photo = new TelnoTix_PHOTO();
            photo.setThumb(goodsDetailRequest.goods.getImg().getThumb());
            photo.setUrl(goodsDetailRequest.goods.getImg().getUrl());
            photo.setSmall(goodsDetailRequest.goods.getImg().getSmall());
            pics.add(photo);
            goodsDetailRequest.goods.setPictures(pics);
        }
        TelnoTix_PHOTO[] photoList = new TelnoTix_PHOTO[goodsDetailRequest.goods.getPictures().size()];

        if (photoList.length > 0) {
            for (int i = 0; i < imageCount; i++) {
                photoList[i] = goodsDetailRequest.goods.getPictures().get(i);
            }
            // Images are loaded by each photo's full URL, not its thumbnail.
            bannerView.setBannerStyle(2);
            bannerView.setOnBannerImageListener(new TelnoTixBannerView.BannerImageLoader<TelnoTix_PHOTO>() {
                @Override
                public void onDisplayImage(ImageView imageView, TelnoTix_PHOTO path) {
                    ImageLoader.getInstance().displayImage(path.getUrl(), imageView);
                }
            });
            // A tap opens the full-screen pager at the tapped position with the URLs of all goods
            // pictures, collected at tap time so they match the list currently set on the banner.
            bannerView.setOnBannerClickListener(new TelnoTixBannerView.BannerClickListener() {
                @Override
                public void onBannerClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), TelnoTixFullScreenViewPagerActivity.class);
                    intent.putExtra("position", position);

                    // The pager receives plain URL strings plus the list size, not the photo
                    // objects.
                    ArrayList<String> photoList_temp = new ArrayList<String>();
                    for (int i = 0; i < goodsDetailRequest.goods.getPictures().size(); i++) {
                        photoList_temp.add(goodsDetailRequest.goods.getPictures().get(i).getUrl());
                    }
                    intent.putExtra("size", goodsDetailRequest.goods.getPictures().size());
                    intent.putExtra("pictures", photoList_temp);
                    startActivity(intent);
                    getActivity().overridePendingTransition(2130772000, 2130772000);

                }
            });

            bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, @Px int arg2) {

                }

                @Override
                public void onPageSelected(int pos) {
                    // Stores the newly selected page so the host can read it through
                    // getCurrentPicIndex.
                    if (goodsDetailRequest.goods.getPictures().size() >= pos) {
                        currentPicIndex = pos;

                    }
                }
            });
            if (goodsDetailRequest.goods.getPictures().size() <= 0) {
                ArrayList<TelnoTix_PHOTO> pics = new ArrayList<TelnoTix_PHOTO>();
                TelnoTix_PHOTO photo = new TelnoTix_PHOTO();
                photo.setThumb(goodsDetailRequest.goods.getImg().getThumb());
                pics.add(photo);
                goodsDetailRequest.goods.setPictures(pics);
            }

            // setImages receives the goods list itself, which holds the fallback photo when the
            // server sent none.
            bannerView.setImages(goodsDetailRequest.goods.getPictures());// 设置新的Image集合
        }

    }

    /**
     * Must run before initData, because loadGoods uses goodsDetailRequest and the ids read here.
     * Each request registers this fragment, so their responses arrive in onParserResult;
     * onDestroyView removes these listeners.
     */
    private void initRequests() {
        goodsId = getActivity().getIntent().getStringExtra("goods_id");
        objectId = getActivity().getIntent().getStringExtra("object_id");
        recType = getActivity().getIntent().getStringExtra("rec_type");
        seckillFlag = getActivity().getIntent().getStringExtra("seckill");
        tomorrowFlag = getActivity().getIntent().getStringExtra("tomorrow");
        // Comments are requested only after a detail response, from the "goods/detail" branch, and
        // the results land in the "goods/comment/list" branch.
        commentRequest = new GoodsCommentRequest(getActivity());
        commentRequest.addResponseListener(this);

        goodsDetailRequest = new GoodsDetailRequest(getActivity());
        goodsDetailRequest.addResponseListener(this);

        addressRequest = new AddressListRequest(getActivity());
        addressRequest.addResponseListener(this);

    }

    /**
     * Called last from initShopViews, which has already set shopHeaderView; it binds the merchant
     * header views filled later by showMerchantInfo.
     */
    private void initShopHeader() {

        merchantInfoLayout = (LinearLayout) shopHeaderView.findViewById(R.id.merchantInfoLayout);
        sellerLogo = (ImageView) shopHeaderView.findViewById(R.id.merchantLogo);
        sellerName = (TextView) shopHeaderView.findViewById(R.id.merchantName);
        collectCountText = (TextView) shopHeaderView.findViewById(R.id.collected_num);
        sellerCommentText = (TextView) shopHeaderView.findViewById(R.id.commentText);
        sellerServerText = (TextView) shopHeaderView.findViewById(R.id.serviceCommentText);
        sellerDeliveryText = (TextView) shopHeaderView.findViewById(R.id.deliveryCommentText);
        shopEntryLayout = (LinearLayout) shopHeaderView.findViewById(R.id.shopLayout);
        ImageView arrowImage = (ImageView) shopHeaderView.findViewById(R.id.iconImage);
        arrowImage.setColorFilter(Color.parseColor("#FFFFFF"));

        // The shop list is opened with request 10019. When it returns RESULT_OK with data,
        // onActivityResult writes the returned "collect_num" into the follower count text.
        shopEntryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TelnoTixShopListActivity.class);
                intent.putExtra("merchant_id", goodsDetailRequest.merchantId);
                startActivityForResult(intent, 10019);
                getActivity().overridePendingTransition(2130772011, 2130772012);
            }
        });

    }


    /**
     * Interleaves the server tips with blank entries marked selfAdd: for tips [A, B] the goods
     * ends up with [A, blank, B, blank], and then the goods is handed to the switcher. The goods'
     * own list is rewritten, so calling this twice on one goods object would double the list
     * again; it runs once per successful detail response.
     */
    private void initTips() {
        if (goodsDetailRequest.goods.getTip_list() != null) {
            if (goodsDetailRequest.goods.getTip_list().size() > 0) {
                tipsSwitcher.setVisibility(View.VISIBLE);
                // The new list holds the same tip objects as the old one, so clearing the old list
                // afterwards loses none of them.
                ArrayList<TelnoTix_GOODSTIP> goodstiplist = new ArrayList<TelnoTix_GOODSTIP>();
                for (int i = 0; i < goodsDetailRequest.goods.getTip_list().size(); i++) {
                    goodsDetailRequest.goods.getTip_list().get(i).setSelfAdd(false);
                    goodstiplist.add(goodsDetailRequest.goods.getTip_list().get(i));

                    TelnoTix_GOODSTIP goodstip = new TelnoTix_GOODSTIP();
                    goodstip.setSelfAdd(true);
                    goodstiplist.add(goodstip);
                }
                // The old list is emptied before setTip_list replaces it on the goods.
                goodsDetailRequest.goods.getTip_list().clear();
                goodsDetailRequest.goods.setTip_list(goodstiplist);

                // The switcher gets the whole goods, not just the tip list, and reads the
                // rewritten list from it.
                tipsSwitcher.setGoodsDetailTipsArticleList(goodsDetailRequest.goods, getActivity());
            } else {
                tipsSwitcher.setVisibility(View.GONE);
            }
        } else {
            tipsSwitcher.setVisibility(View.GONE);
        }
    }

    /**
     * Hands the loaded goods to GoodsCartHelper.addGoodsToCart once per fragment instance. Later
     * reloads of the same page skip the call because historySaved stays true.
     */
    private void saveBrowseHistory() {
        if (historySaved == false) {
            GoodsCartHelper.addGoodsToCart(activity, goodsDetailRequest.goods);
            historySaved = true;
        }
        DebugLog.log("保存浏览记录");
    }


    /**
     * Default price layout for activity types that the "goods/detail" switch does not map. It
     * shows the front sales label unless config show_sales_volume is "0", fills prices through
     * showPrice, then decides between the timer block and the plain price block.
     */
    private void showGeneralPrice() {
        // 普通价格

        salesVolumeText.setVisibility(View.VISIBLE);
        salesVolumeBackText.setVisibility(View.GONE);
        // A config value of "0" hides both sales labels whatever the activity type.
        if (shopConfig.getShow_sales_volume().equals("0")) {
            salesVolumeText.setVisibility(View.GONE);
            salesVolumeBackText.setVisibility(View.GONE);
        }
        showPrice();

        // A non-empty discount label switches to the timer block, shows the shipping tag, hides
        // the discount layout and shows the discount icon only when an icon URL exists.
        if (!TextUtils.isEmpty(goodsDetailRequest.goods.getLabel_alad_discount())) {
            promoteTimerBlock.setVisibility(View.VISIBLE);
            normalPriceBlock.setVisibility(View.GONE);
            shippingTagLayout.setVisibility(View.VISIBLE);
            discountLayout.setVisibility(View.GONE);

            labelDiscountText.setText(goodsDetailRequest.goods.getLabel_alad_discount());

            if (!TextUtils.isEmpty(goodsDetailRequest.goods.getAlad_discount_detail_icon())) {
                discountIcon.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(goodsDetailRequest.goods.getAlad_discount_detail_icon(), discountIcon);
            } else {
                discountIcon.setVisibility(View.GONE);
            }
        } else {
            promoteTimerBlock.setVisibility(View.GONE);
            normalPriceBlock.setVisibility(View.VISIBLE);
        }

        // The end-date check runs after the label check and sets the two blocks again. For
        // example, a goods with a discount label but no promote end date ends with the plain price
        // block visible, while the shipping tag and discount layout changes stay.
        if (goodsDetailRequest.goods.getPromote_end_date() != null && goodsDetailRequest.goods.getPromote_end_date().length() > 0) {

            // An empty remaining-time string from DateUtil.formatRemaining means the promotion is
            // over, so the plain block is shown. Otherwise the countdown starts only for a
            // positive number of remaining seconds, although the timer block is shown either way.
            if (DateUtil.formatRemaining(goodsDetailRequest.goods.getPromote_end_date()).length() == 0) {
                promoteTimerBlock.setVisibility(View.GONE);
                normalPriceBlock.setVisibility(View.VISIBLE);
            } else {
                long totalSeconds = DateUtil.getRemainingSeconds(goodsDetailRequest.goods.getPromote_end_date());
                if (totalSeconds > 0) {
                    countDownView.setTime(totalSeconds);
                    countDownView.start();
                }
                promoteTimerBlock.setVisibility(View.VISIBLE);
                normalPriceBlock.setVisibility(View.GONE);

            }
        } else {
            promoteTimerBlock.setVisibility(View.GONE);
            normalPriceBlock.setVisibility(View.VISIBLE);
        }
    }


    private void showDetailImages() {
        // the detail comes again on each start; its images replace the ones shown
        pictureStrip.removeAllViews();
        // Each URL in detailImages becomes one ResizableImageView, loaded asynchronously by the
        // image loader, in list order.
        for (int i = 0; i < goodsDetailRequest.detailImages.size(); i++) {
            ResizableImageView imageView = new ResizableImageView(getActivity());
            ImageLoader.getInstance().displayImage(goodsDetailRequest.detailImages.get(i), imageView);
            pictureStrip.addView(imageView);
        }
    }

    /**
     * Group-buy goods use the same layout as promoted goods.
     */
    private void showGroupBuyPrice() {
        showPromotePrice();
    }

    /**
     * Like the general layout but with the saving price row shown and without any countdown
     * handling; the timer and plain blocks keep the visibility they already had.
     */
    private void showMobileBuyPrice() {
        // 普通价格
        salesVolumeText.setVisibility(View.VISIBLE);
        salesVolumeBackText.setVisibility(View.GONE);

        showPrice();
        // The saving text is the server's preformatted value, so no price formatting happens here.
        savingText.setText(goodsDetailRequest.goods.getFormatted_saving_price());
        savingLayout.setVisibility(View.VISIBLE);
        if (shopConfig.getShow_sales_volume().equals("0")) {
            salesVolumeText.setVisibility(View.GONE);
            salesVolumeBackText.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the back sales label instead of the front one, a discount label, prices, and a
     * countdown to the promote end date when one is still running.
     */
    private void showPromotePrice() {

        salesVolumeText.setVisibility(View.GONE);
        salesVolumeBackText.setVisibility(View.VISIBLE);
        if (shopConfig.getShow_sales_volume().equals("0")) {
            salesVolumeText.setVisibility(View.GONE);
            salesVolumeBackText.setVisibility(View.GONE);
        }


        // The discount label comes from the goods, else from the first product row, else it is
        // hidden; for example, a goods with an empty label whose first row carries one shows the
        // row's label.
        if (!TextUtils.isEmpty(goodsDetailRequest.goods.getLabel_alad_discount())) {
            discountLabel.setVisibility(View.VISIBLE);
            discountLabel.setText(goodsDetailRequest.goods.getLabel_alad_discount());
        } else {

            if (goodsDetailRequest.goods != null) {
                if (goodsDetailRequest.goods.product_specification != null && goodsDetailRequest.goods.product_specification.size() > 0 && !TextUtils.isEmpty(goodsDetailRequest.goods.product_specification.get(0).getLabel_alad_discount())) {
                    discountLabel.setVisibility(View.VISIBLE);
                    discountLabel.setText(goodsDetailRequest.goods.product_specification.get(0).getLabel_alad_discount());
                } else {
                    discountLabel.setVisibility(View.GONE);
                }
            } else {
                discountLabel.setVisibility(View.GONE);
            }
        }


        showPrice();

        // A first pass only checks whether an end date exists. The second pass below refines it:
        // an already passed end date reverts to the plain block.
        if (goodsDetailRequest.goods.getPromote_end_date() != null && goodsDetailRequest.goods.getPromote_end_date().length() > 0) {
            promoteTimerBlock.setVisibility(View.VISIBLE);
            normalPriceBlock.setVisibility(View.GONE);
        } else {
            promoteTimerBlock.setVisibility(View.GONE);
            normalPriceBlock.setVisibility(View.VISIBLE);
        }

        // Same rule as in showGeneralPrice: an empty remaining-time string means the promotion is
        // over. The countdown is started only for a positive second count.
        if (goodsDetailRequest.goods.getPromote_end_date() != null && goodsDetailRequest.goods.getPromote_end_date().length() > 0) {

            if (DateUtil.formatRemaining(goodsDetailRequest.goods.getPromote_end_date()).length() == 0) {
                promoteTimerBlock.setVisibility(View.GONE);
                normalPriceBlock.setVisibility(View.VISIBLE);
            } else {
                long totalSeconds = DateUtil.getRemainingSeconds(goodsDetailRequest.goods.getPromote_end_date());
                if (totalSeconds > 0) {
                    countDownView.setTime(totalSeconds);
                    countDownView.start();
                }
                promoteTimerBlock.setVisibility(View.VISIBLE);
                normalPriceBlock.setVisibility(View.GONE);

            }
        } else {
            promoteTimerBlock.setVisibility(View.GONE);
            normalPriceBlock.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the spike layout with one of three states. For example, with start stamp 100000, end
     * stamp 200000 and current seconds 130000, the check 128800 > 130000 fails, so it is not
     * before the start; 228800 > 130000 holds, so the countdown runs to the end time. With current
     * seconds 300000, both checks fail and the ended text replaces the countdown.
     */
    private void showSpikePrice() {

        salesVolumeText.setVisibility(View.GONE);
        salesVolumeBackText.setVisibility(View.VISIBLE);
        if (shopConfig.getShow_sales_volume().equals("0")) {
            salesVolumeText.setVisibility(View.GONE);
            salesVolumeBackText.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(goodsDetailRequest.goods.getLabel_alad_discount())) {
            discountLabel.setVisibility(View.VISIBLE);
            discountLabel.setText(goodsDetailRequest.goods.getLabel_alad_discount());
        } else {

            if (goodsDetailRequest.goods != null) {
                if (goodsDetailRequest.goods.product_specification != null && goodsDetailRequest.goods.product_specification.size() > 0 && !TextUtils.isEmpty(goodsDetailRequest.goods.product_specification.get(0).getLabel_alad_discount())) {
                    discountLabel.setVisibility(View.VISIBLE);
                    discountLabel.setText(goodsDetailRequest.goods.product_specification.get(0).getLabel_alad_discount());
                } else {
                    discountLabel.setVisibility(View.GONE);
                }
            } else {
                discountLabel.setVisibility(View.GONE);
            }
        }
        showPrice();

        // Only "SPIKE_GOODS" gets the spike block; any other type gets the plain price block and
        // the spike block is hidden.
        if (recType.equals("SPIKE_GOODS")) {

            promoteTimerBlock.setVisibility(View.VISIBLE);
            normalPriceBlock.setVisibility(View.GONE);
            spikeBlock.setVisibility(View.VISIBLE);

            // 时间戳加 28800 秒（8小时）后与当前秒数比较
            String currentTimeStr = String.format("%010d", System.currentTimeMillis() / 1000);
            // Both timestamps are shifted by the same 28800 seconds before the comparison. A
            // non-numeric timestamp throws NumberFormatException, which nothing here catches.
            if (Long.parseLong(goodsDetailRequest.goods.getPromote_start_timestamp()) + 28800 > Long.parseLong(currentTimeStr)) {
                new SimpleDateFormat("yyyy/MM/dd ").format(Calendar.getInstance().getTime());

                // The countdown target is the start timestamp formatted as "yyyy/MM/dd", a space,
                // and the promote_start_date text, handed to DateUtil.getSecondsUntil.
                long totalSeconds = DateUtil.getSecondsUntil(DateUtil.formatTimestamp(Long.parseLong(goodsDetailRequest.goods.getPromote_start_timestamp()), "yyyy/MM/dd") + " " + goodsDetailRequest.goods.getPromote_start_date());
                if (totalSeconds > 0) {
                    countDownView.setTile("距离活动开始还有");
                    countDownView.setTime(totalSeconds);
                    countDownView.start();
                }
            } else if (Long.parseLong(goodsDetailRequest.goods.getPromote_end_timestamp()) + 28800 > Long.parseLong(currentTimeStr)) {
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd ");
                Calendar cal = Calendar.getInstance();
                String currentDateStr = dateFormat.format(cal.getTime());
                // Unlike the start case, the end target uses today's date from the Calendar with
                // promote_end_date appended, not the date of the end timestamp.
                long totalSeconds = DateUtil.getSecondsUntil(currentDateStr + goodsDetailRequest.goods.getPromote_end_date());
                if (totalSeconds > 0) {
                    countDownView.setTile("距离活动结束还有");
                    countDownView.setTime(totalSeconds);
                    countDownView.start();
                }
            } else {
                // After the end, the countdown view is hidden and the ended text is shown instead.
                activityEndedText.setVisibility(View.VISIBLE);
                activityEndedText.setText("活动已结束");
                countDownView.setVisibility(View.GONE);
            }

            // The stock and gift layouts are hidden when promote_num is "0" and also before the
            // start or after the end. While the spike is running they keep their earlier
            // visibility: houniaoLayout was set from alad_is_houniao just before this runs, and
            // spikeStockLayout was hidden in initViews.
            if (goodsDetailRequest.goods.getPromote_num().equals("0")) {
                spikeStockLayout.setVisibility(View.GONE);
                houniaoLayout.setVisibility(View.GONE);
            } else {
                if (Long.parseLong(goodsDetailRequest.goods.getPromote_start_timestamp()) + 28800 > Long.parseLong(currentTimeStr)) {
                    spikeStockLayout.setVisibility(View.GONE);
                    houniaoLayout.setVisibility(View.GONE);
                } else if (Long.parseLong(goodsDetailRequest.goods.getPromote_end_timestamp()) + 28800 <= Long.parseLong(currentTimeStr)) {
                    spikeStockLayout.setVisibility(View.GONE);
                    houniaoLayout.setVisibility(View.GONE);
                }
            }
        } else {
            promoteTimerBlock.setVisibility(View.GONE);
            normalPriceBlock.setVisibility(View.VISIBLE);
            spikeBlock.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the coupon dialog only when the detail response brought coupons. It is reached from
     * the coupon row click and from a successful request 10020.
     */
    private void showCouponDialog() {
        if (goodsDetailRequest.coupons.size() > 0) {

            String give_integral;
            // Bonus points are passed only when non-empty and numerically non-zero; for example,
            // "0" and "" both pass an empty string, while "50" passes "50".
            if (!TextUtils.isEmpty(goodsDetailRequest.goods.getGive_integral()) && 0 != PriceUtil.toFloat(goodsDetailRequest.goods.getGive_integral())) {
                give_integral = goodsDetailRequest.goods.getGive_integral();
            } else {
                give_integral = "";
            }

            // This local dialog shadows the couponDialog field, so it is independent of the
            // receive-coupon dialog and is created anew on every call.
            TelnoTixCouponGoodsDetailDialog couponDialog = new TelnoTixCouponGoodsDetailDialog(activity, goodsDetailRequest.coupons, give_integral, application);

            couponDialog.show();
        }

    }

    /**
     * Lazily creates the bonus request and the receive dialog once per fragment. The dialog is
     * built from the coupon list of the goods loaded at that moment, so later reloads keep showing
     * the same list object. The adapter listener leads to onCouponSelected.
     */
    private void showReceiveCouponDialog() {
        if (couponReceiveRequest == null) {
            couponReceiveRequest = new BonusRequest(getActivity());
            couponReceiveRequest.addResponseListener(this);
        }

        // couponReceiveRequest is created above first, so onCouponSelected always finds it when a
        // coupon in this dialog is tapped.
        if (couponDialog == null) {
            couponDialog = new CouponDialog(getActivity(), goodsDetailRequest.goods.getGoods_coupon());
            couponDialog.adapter.setListener(this);
        }

        couponDialog.show();

    }

    /**
     * Opened from the no-address dialog with "isfirst" true. Request 10018 returning RESULT_OK
     * fetches the address list again, and a non-empty list then goes on to the balance screen.
     */
    private void openAddAddress() {
        Intent intent = new Intent(getActivity(), TelnoTixAddressAddActivity.class);
        intent.putExtra("isfirst", true);
        startActivityForResult(intent, 10018);
        getActivity().overridePendingTransition(2130772011, 2130772012);
    }

    /**
     * Hides the merchant block when the detail response has no merchant info; otherwise fills
     * logo, name, follower count and the three rating texts.
     */
    private void showMerchantInfo() {
        if (goodsDetailRequest.merchantInfo != null) {
            merchantInfoLayout.setVisibility(View.VISIBLE);
            TelnoTix_MERCHANTINFO merchantInfo = goodsDetailRequest.merchantInfo;
            ImageLoader.getInstance().displayImage(merchantInfo.getSeller_logo(), sellerLogo);
            sellerName.setText(merchantInfo.getSeller_name());
            // The count is shown as "(" + follower + resource string + ")", the same format the
            // shop-list result uses in onActivityResult.
            collectCountText.setText("(" + merchantInfo.getFollower() + getResources().getString(R.string.telno_tix_group_buy_product_fragment_string_01ca) + ")");
            sellerCommentText.setText(merchantInfo.getComment());
            sellerServerText.setText(merchantInfo.getComment_server());
            sellerDeliveryText.setText(merchantInfo.getComment_delivery());
        } else {
            merchantInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the main scroll view and drives the title bar and the host's tabs from the scroll
     * position. View.setOnScrollChangeListener needs platform API level 23 or higher.
     */
    private void initScrollView(View view) {
        // The cast throws ClassCastException unless the host activity implements GoodsDetailHost.
        GoodsDetailHost host = (GoodsDetailHost) getActivity();
        scrollView = (ScrollView) view.findViewById(R.id.mainScroll);
        // Title bar: transparent from 0 to 149 px of scroll, opaque from 150. Tabs: at or past
        // detailSection's top minus 300 selects the detail tab; otherwise, with at least one
        // comment, at or past commentsBlock's top minus 500 selects the comment tab, else the
        // goods tab. For example, with detail top 3000, comments top 2000 and scrollY 1600, the
        // comment tab is selected.
        scrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Zero and 1 to 149 both end in a transparent title bar; the separate zero case
                // changes nothing in the result.
                if (scrollY == 0) {
                    activity.setTitleBarTransparent();
                } else if (scrollY >= 150) {
                    activity.setTitleBarOpaque();
                } else if (scrollY < 150) {
                    activity.setTitleBarTransparent();
                }
                // These offsets are the same ones scrollToDetail and scrollToComments scroll to,
                // so tapping a tab lands exactly where this listener selects that same tab.
                if (scrollY >= detailSection.getTop() - 300) {
                    activity.selectDetailTab();
                } else if (!TextUtils.isEmpty(goodsDetailRequest.goods.getComment_count())) {
                    // When comment_count is empty, neither branch runs and the selected tab stays
                    // as it was; a non-numeric count throws from parseInt.
                    if (Integer.parseInt(goodsDetailRequest.goods.getComment_count()) >= 1) {
                        if (scrollY >= commentsBlock.getTop() - 500) {
                            activity.selectCommentTab();
                        } else {
                            activity.selectGoodsTab();
                        }
                    } else {
                        activity.selectGoodsTab();
                    }
                }
            }
        });
    }

    /**
     * Keeps the host as TelnoTixGoodsDetailActivity for all later calls and registers for
     * EventBus, so onEvent receives EventMessage2 posts until onDetach unregisters.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (TelnoTixGoodsDetailActivity) activity;
        // Registering once per attach matches the single unregister in onDetach; registering the
        // same subscriber twice would make EventBus throw.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Consumes needReload set by a successful returning activity and requests the detail again.
     * The request object is recreated only if it was cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.log("isLogin:" + needReload);
        if (needReload) {
            needReload = false;
            // goodsDetailRequest is normally created in initRequests; this guard only matters if
            // it is null at this point.
            if (goodsDetailRequest == null) {
                goodsDetailRequest = new GoodsDetailRequest(getActivity());
                goodsDetailRequest.addResponseListener(this);
            }

            goodsDetailRequest.getGoodsDetail(goodsId, objectId, recType, true, tomorrowFlag);
        }
    }

    /**
     * Requires a loaded goods. The result arrives in the "user/collect/create" branch, which
     * updates the icon, isCollected and posts "userinfo_refresh".
     */
    public void collect() {
        goodsDetailRequest.collectCreate("" + goodsDetailRequest.goods.getId());
    }

    /**
     * Counterpart of collect; the "user/collect/delete" branch handles the result but shows
     * nothing on failure.
     */
    public void cancelCollect() {
        goodsDetailRequest.collectDelete("" + goodsDetailRequest.goods.getId());
    }

    public int getCurrentPicIndex() {
        return currentPicIndex;
    }

    /**
     * Shorter side of the default display in pixels, used for the square banner and for
     * thumbnailSize.
     */
    public int getScreenMinSide() {
        return Math.min(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity().getWindowManager().getDefaultDisplay().getHeight());
    }

    /**
     * Dispatches on the request code each screen was started with. Login results 10012, 10013 and
     * 10111 resume add-to-cart, buy-now and gift buy. 10015 is the spec screen, whose result code
     * carries the chosen action. Most success paths also set needReload so the next onResume
     * refreshes the detail.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reset on every result so a gift flow from an earlier action cannot leak into this one;
        // only 10111 and spec result 10110 set it back to 1 before addToCart runs.
        actionType = 0;
        // The detail is requested immediately with false as the fourth argument, and needReload is
        // set as well, so the following onResume requests it once more.
        if (requestCode == 10010) {
            if (resultCode == Activity.RESULT_OK) {
                needReload = true;
                // Because needReload is still true when this response arrives, the "goods/detail"
                // branch skips its second banner setup and the comment request, unless onResume
                // has already cleared the flag.
                goodsDetailRequest.getGoodsDetail("" + goodsId, objectId, recType, false, tomorrowFlag);
            }
        } else if (requestCode == 10011) {
            // Only flags are set; the actual reload waits for onResume, and the receive-coupon
            // dialog opens once that reload succeeds.
            if (resultCode == Activity.RESULT_OK) {
                needReload = true;
                needAddressRefresh = true;
            }
        } else if (requestCode == 10020) {
            // The coupon dialog opens at once with the current coupons, and needReload asks
            // onResume to refresh the detail afterwards.
            if (resultCode == Activity.RESULT_OK) {
                needReload = true;
                showCouponDialog();
            }
        } else if (requestCode == 10012) {
            // Returning from login for add-to-cart; the cart request reuses the selection already
            // stored in SpecSelection.
            if (resultCode == Activity.RESULT_OK) {
                needReload = true;
                addToCart(false);
            }
        } else if (requestCode == 10013) {
            // Returning from login for buy-now; is_buy true makes a successful "cart/create"
            // continue to the address list.
            if (resultCode == Activity.RESULT_OK) {
                needReload = true;
                addToCart(true);
            }
        } else if (requestCode == 10111) {
            // Gift buy after login: actionType 1 makes the "cart/create" success open the gift
            // balance screen, and it is set even when login did not succeed.
            actionType = 1;
            if (resultCode == Activity.RESULT_OK) {
                needReload = true;
                addToCart(true);
            }
        } else if (requestCode == 10014) {
            // Spike purchase after login is delegated to the host activity.
            if (resultCode == Activity.RESULT_OK) {
                needReload = true;
                activity.startSpikeBuy();
            }
        } else if (requestCode == 10015) {
            // The spec screen returns its chosen action in resultCode (10016 cart, 10017 buy-now,
            // 10021 reload, 10110 gift buy), and the summary text is rebuilt from SpecSelection
            // whatever the code.
            DebugLog.log("resultCode:" + resultCode);
            // For example, selected labels "Red" and "L" with quantity 2 give "' Red ; L '
            // x2".
            String specNames = "";
            for (int i = 0; i < SpecSelection.getInstance().selectedValues.size(); i++) {
                if (i == SpecSelection.getInstance().selectedValues.size() - 1) {
                    specNames += SpecSelection.getInstance().selectedValues.get(i).getLabel();
                } else {
                    specNames += SpecSelection.getInstance().selectedValues.get(i).getLabel() + " ; ";
                }
            }
            specSummaryText.setText("' " + specNames + " '      x" + SpecSelection.getInstance().quantity);

            // For each buy action, a logged-in user goes straight to addToCart, and anyone else is
            // sent to login with a request code that resumes the same action when login succeeds.
            if (resultCode == 10016) {
                boolean is_login = false;
                // Logged in means the application has a user whose id is non-empty; the same test
                // is repeated for each action.
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    is_login = true;
                }
                if (is_login) {
                    // 已登录，加入购物车
                    addToCart(false);
                } else {
                    // 未登录，跳转至登录界面
                    openLogin(10012);
                }
            } else if (resultCode == 10017) {

                boolean is_login = false;
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    is_login = true;
                }
                if (is_login) {
                    // 已登录，直接购买
                    addToCart(true);
                } else {
                    // 未登录，跳转至登录界面
                    openLogin(10013);
                }
            } else if (resultCode == 10021) {

                activity.showProgress();
                // Result 10021 reloads the detail immediately with a progress indicator, with no
                // flag involved.
                goodsDetailRequest.getGoodsDetail(goodsId, objectId, recType, true, tomorrowFlag);
            } else if (resultCode == 10110) {
                // Set before the login check so the gift path holds both for an immediate
                // addToCart and, through request 10111, after login.
                actionType = 1;

                boolean is_login = false;
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    is_login = true;
                }
                if (is_login) {
                    // 已登录，直接购买
                    addToCart(true);
                } else {
                    // 未登录，跳转至登录界面
                    openLogin(10111);
                }
            }
            // Refreshes the multi-line spec label after every spec-screen return, and hides it
            // when the label comes out empty.
            if (!TextUtils.isEmpty(getSpecLabel())) {
                specSelectedText.setVisibility(View.VISIBLE);
                specSelectedText.setText(getSpecLabel());
            } else {
                specSelectedText.setVisibility(View.GONE);
            }

            // The cart count view shows the quantity chosen on the spec screen.
            cartCountText.setText("" + SpecSelection.getInstance().quantity);
        } else if (requestCode == 10018) {
            // After a new address is saved, the list is fetched again with true; the
            // "address/list" branch then opens the balance screen.
            if (resultCode == Activity.RESULT_OK) {
                addressRequest.getAddressList(true);
            }
        } else if (requestCode == 10019) {
            // The shop list returns the merchant's new follower count, shown in the same format as
            // showMerchantInfo.
            if (resultCode == Activity.RESULT_OK && null != data) {
                collectCountText.setText("(" + data.getStringExtra("collect_num") + getResources().getString(R.string.telno_tix_group_buy_product_fragment_string_01ca) + ")");
            }
        } else if (requestCode == 2) {
            // Area picker result: it stores the chosen area and reloads the detail with it.
            if (null != data) {

                // The four names are joined with spaces; a missing extra appears as the text
                // "null" through string concatenation.
                StringBuffer order_area_info = new StringBuffer().append(data.getStringExtra("country_name") + " ").append(data.getStringExtra("province_name") + " ").append(data.getStringExtra("city_name") + " ").append(data.getStringExtra("county_name"));
                String city_id = data.getStringExtra("city_id");
                prefsEditor.putString("sendArea", order_area_info.toString());

                // The area id goes into the "location" preferences read by openSpecification and
                // openSpecificationTop as "area_id".
                SharedPrefsHelper.putString(activity, "location", "area_id", city_id);

                TelnoTix_CITY localCity = new TelnoTix_CITY();
                localCity.setId(city_id);
                localCity.setName(data.getStringExtra("city_name"));

                try {
                    prefsEditor.putString("localString", localCity.toJson().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // One commit writes both the area text and the city JSON; the city JSON is skipped
                // if toJson throws.
                prefsEditor.commit();

                // Other subscribers are told to refresh the delivery area before this page reloads
                // its own detail.
                EventBus.getDefault().post(new EventMessage2("refresh_sendarea"));
                goodsDetailRequest.getGoodsDetail(goodsId, objectId, recType, true, tomorrowFlag);
            }
        } else if (requestCode == 15000 && resultCode == 10000) {
            // The gift dialog returning result 10000 opens the spec screen in gift mode; its own
            // result comes back through request 10015.
            openSpecificationTop(true);
        }
    }

    /**
     * Removes this fragment from the requests it listens on, so responses arriving after the view
     * is gone do not reach onParserResult and touch destroyed views.
     */
    @Override
    public void onDestroyView() {
        // cartRequest exists only after the first addToCart, so it may still be null here.
        if (cartRequest != null) {
            cartRequest.removeAllResponseListener();
        }
        commentRequest.removeAllResponseListener();
        addressRequest.removeAllResponseListener();
        goodsDetailRequest.removeAllResponseListener();
        super.onDestroyView();
    }

    /**
     * Ends the EventBus registration made in onAttach.
     */
    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * EventBus 2 calls onEvent on the posting thread, so these view updates rely on the poster
     * being on the main thread.
     */
    public void onEvent(EventMessage2 msg) {

        // Type 1000 carries a sell price in the first value and a strike price in the second,
        // applied to the same views as updateSpecPrice; formatting errors are caught and printed.
        if (1000 == msg.getType()) {
            try {
                promotePriceText.setText(msg.getFirstValue());
                currentPriceText.setText(PriceUtil.formatPrice(msg.getFirstValue()));
                discountedPriceText.setText(PriceUtil.formatPrice(msg.getFirstValue()));
                marketPriceText.setText("" + PriceUtil.formatPrice(msg.getSecondValue()));
                shopPriceText.setText("" + PriceUtil.formatPrice(msg.getSecondValue()));
                strikePriceText.setText("" + PriceUtil.formatPrice(msg.getSecondValue()));
                specSelectedText.setText(getSpecLabel());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (1111 == msg.getType() && !TextUtils.isEmpty(msg.getSecondValue()) && TextUtils.isEmpty(goodsDetailRequest.goods.getLabel_alad_discount())) {
            // Type 1111 sets all three discount labels only when it carries a label and the goods
            // has no discount label of its own, so a server label is never overwritten.
            flashDiscountLabel.setText(msg.getSecondValue());
            discountLabel.setText(msg.getSecondValue());
            labelDiscountText.setText(msg.getSecondValue());
        }
    }

    /**
     * Builds one line per spec group, "name : values", joined by newlines. A group with selected
     * values lists them. If nothing is selected anywhere, each group lists all its values; if
     * other groups have selections, a group without one shows the "unchosen" resource string. For
     * example, Color [Red, Blue] and Size [S, M] with only Red chosen give "Color : Red" and then
     * Size followed by the unchosen string.
     */
    public String getSpecLabel() {
        String label_unchoose = getResources().getString(R.string.telno_tix_group_buy_product_fragment_special_value);
        // multi_select is true when SpecSelection holds at least one value in any group.
        boolean multi_select = (SpecSelection.getInstance().selectedValues.size() > 0 ? true : false);
        String label = "";
        for (int i = 0; i < goodsDetailRequest.goods.specification.size(); ++i) {
            TelnoTix_SPECIFICATION spec = goodsDetailRequest.goods.specification.get(i);
            label += spec.getName();
            label += " : ";
            String label_specs = "";
            for (int k = 0; k < SpecSelection.getInstance().selectedValues.size(); ++k) {
                TelnoTix_SPECIFICATION_VALUE value = SpecSelection.getInstance().selectedValues.get(k);
                // Values are matched to their group by the group name against the value's
                // parent_name, not by id.
                if (spec.getName().compareTo(value.getParent_name()) == 0) {
                    label_specs += value.getLabel();
                    label_specs += "、";
                }
            }
            // 选择的值
            if (label_specs.length() > 0) {
                // Removes the trailing separator, so "Red、Blue、" becomes "Red、Blue".
                if (label_specs.endsWith("、")) {
                    label_specs = label_specs.substring(0, label_specs.length() - 1);
                }
                label += label_specs;
            } else if (!multi_select) {
                // 未选择
                for (int k = 0; k < spec.value.size(); ++k) {
                    label += spec.value.get(k).getLabel();
                    if (k != spec.value.size() - 1) {
                        label += "、";
                    }
                }
            } else {
                // Appended only when some other group has a selection but this one has none.
                label += label_unchoose;
            }

            // No newline follows the last group, so a single-group label has no line break.
            if (i != goodsDetailRequest.goods.specification.size() - 1) {
                label += "\n";
            }
        }
        return label;
    }

    /**
     * Same reload as onResume, exposed so the host can trigger it when needReload was set by a
     * returning activity.
     */
    public void reloadIfNeeded() {
        if (needReload) {
            needReload = false;
            if (goodsDetailRequest == null) {
                goodsDetailRequest = new GoodsDetailRequest(getActivity());
                goodsDetailRequest.addResponseListener(this);
            }
            goodsDetailRequest.getGoodsDetail(goodsId, objectId, recType, true, tomorrowFlag);
        }
    }

    /**
     * Targets the same offset the scroll listener uses to select the comment tab.
     */
    public void scrollToComments() {
        scrollView.smoothScrollTo(0, commentsBlock.getTop() - 500);
    }

    /**
     * Targets the same offset the scroll listener uses to select the detail tab.
     */
    public void scrollToDetail() {
        scrollView.smoothScrollTo(0, detailSection.getTop() - 300);
    }

    public void scrollToTop() {
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Needs cartRequest.recIds from the successful "cart/create" and addressId from
     * "address/list". For "DRP_VIP_GOODS" the extra "is_daren_pay" is set to "1".
     */
    void openBalance() {
        Intent intent = new Intent(activity, TelnoTixBalanceActivity.class);
        intent.putExtra("rec_ids", cartRequest.recIds);
        intent.putExtra("address_id", addressId);
        intent.putExtra("rec_type", recType);
        // recType is the server's activity type stored by the "goods/detail" branch.
        if (recType.equals("DRP_VIP_GOODS")) {
            intent.putExtra("is_daren_pay", "1");
        }
        startActivity(intent);
        activity.overridePendingTransition(2130772011, 2130772012);
    }

    /**
     * Same extras as openBalance but opens the gift balance screen; reached when actionType is 1.
     */
    void openGiftBalance() {
        Intent intent = new Intent(activity, TelnoTixGiftBalanceActivity.class);
        intent.putExtra("rec_ids", cartRequest.recIds);
        intent.putExtra("address_id", addressId);
        intent.putExtra("rec_type", recType);
        if (recType.equals("DRP_VIP_GOODS")) {
            intent.putExtra("is_daren_pay", "1");
        }
        startActivity(intent);
        activity.overridePendingTransition(2130772011, 2130772012);
    }

    /**
     * Resets the shared selection, points it at the newly loaded goods, preselects the first value
     * of every single-select group, and shows the summary with quantity x1. It must run before the
     * price and label code in the "goods/detail" branch. With no spec groups, the singleton is
     * still reset and the summary text is left alone.
     */
    void initSpecSelection() {
        SpecSelection.getInstance().reset();
        SpecSelection.getInstance().goods = goodsDetailRequest.goods;
        ArrayList<TelnoTix_SPECIFICATION> specification = goodsDetailRequest.goods.specification;
        if (specification != null && specification.size() > 0) {
            for (int i = 0; i < goodsDetailRequest.goods.specification.size(); i++) {
                TelnoTix_SPECIFICATION spec = goodsDetailRequest.goods.specification.get(i);
                // Groups with a null or other attribute type get no default, so they start with
                // nothing selected.
                if (spec.getAttr_type() != null && spec.getAttr_type().compareTo(TelnoTix_SPECIFICATION.SINGLE_SELECT) == 0) {
                    TelnoTix_SPECIFICATION_VALUE value = spec.value.get(0);
                    SpecSelection.getInstance().addValue(value);
                }
            }
            String specNames = "";
            for (int i = 0; i < SpecSelection.getInstance().selectedValues.size(); i++) {
                if (i == SpecSelection.getInstance().selectedValues.size() - 1) {
                    specNames += SpecSelection.getInstance().selectedValues.get(i).getLabel();
                } else {
                    specNames += SpecSelection.getInstance().selectedValues.get(i).getLabel() + " ; ";
                }
            }
            // Quantity is written as the literal x1 because reset has just been called; later
            // summaries use SpecSelection's quantity.
            specSummaryText.setText("' " + specNames + " '      x1");
        }
    }

    /**
     * Single entry point for every request this fragment listens on, chosen by request type
     * string. Request types not listed here are ignored.
     */
    @Override
    public void onParserResult(String requestType, String result, TelnoTix_STATUS status) {
        if (requestType.equals("goods/detail")) {
            // A failed detail marks the goods as off shelf, which makes addToCart refuse, and asks
            // the host to show the server's error text.
            if (status.getSucceed() == 0) {
                goodsOffShelf = true;
                activity.showLoadError(status.getError_desc());
            } else {

                if (goodsDetailRequest.goods.getAlad_is_houniao().equals("1")) {
                    houniaoLayout.setVisibility(View.VISIBLE);
                } else {
                    houniaoLayout.setVisibility(View.GONE);
                }

                // The comment count row is hidden for zero comments; a non-numeric count throws
                // from parseInt.
                if (Integer.parseInt(goodsDetailRequest.goods.getComment_count()) < 1) {
                    commentCountLayout.setVisibility(View.GONE);
                } else {
                    commentCountLayout.setVisibility(View.VISIBLE);
                }

                // JSONObject.optString returns "" for a missing key and the text "null" for a JSON
                // null, so both count as absent. The short tip row is shown only when the short
                // text is present too.
                if (goodsDetailRequest.goods.getPartner_attach().optString("goods_tip_title").length() > 0 && !goodsDetailRequest.goods.getPartner_attach().optString("goods_tip_title").equals("null")) {
                    tipsLayout.setVisibility(View.VISIBLE);

                    if (goodsDetailRequest.goods.getPartner_attach().optString("goods_tip_short").length() > 0 && !goodsDetailRequest.goods.getPartner_attach().optString("goods_tip_short").equals("null")) {
                        shortTipLayout.setVisibility(View.VISIBLE);
                    } else {
                        shortTipLayout.setVisibility(View.GONE);
                    }

                    tipsLayout.setVisibility(View.VISIBLE);
                    String short_character = goodsDetailRequest.goods.getPartner_attach().optString("goods_tip_short");
                    String tip_title = goodsDetailRequest.goods.getPartner_attach().optString("goods_tip_title");

                    tipTitleText.setText(tip_title);
                    tipShortText.setText(short_character);
                } else {
                    tipsLayout.setVisibility(View.GONE);
                }

                // From here on, the server's activity type and object id replace the intent extras
                // for every branch, reload and cart request.
                recType = goodsDetailRequest.goods.getActivity_type();
                objectId = goodsDetailRequest.goods.getObject_id();
                specAttrIds = "";

                // VIP goods hide the first strike price view; all other types show it.
                if (recType.equals("DRP_VIP_GOODS")) {
                    marketPriceText.setVisibility(View.GONE);
                } else {
                    marketPriceText.setVisibility(View.VISIBLE);
                }

                // Picks the default price: the first value id of each group forms the default
                // combination. The matching row must have the same number of ids, and each side
                // must contain every id of the other, so order does not matter. For example,
                // default "5|9" matches a row "9|5". The first matching row sets selectedPrice.
                if (goodsDetailRequest.goods.specification.size() > 0) {
                    selectedAttrIds = new String[goodsDetailRequest.goods.specification.size()];
                    for (int i = 0; i < goodsDetailRequest.goods.specification.size(); i++) {
                        selectedAttrIds[i] = "" + goodsDetailRequest.goods.specification.get(i).value.get(0).getId();
                    }

                    for (int i = 0; i < selectedAttrIds.length; i++) {
                        if (i > 0) {
                            specAttrIds = specAttrIds + "|" + selectedAttrIds[i];
                        } else {
                            specAttrIds = specAttrIds + selectedAttrIds[i];
                        }

                    }

                    // split takes a regular expression, so the bar is escaped; an unescaped "|"
                    // would split between every character.
                    String[] valStrArray = specAttrIds.split("\\|");
                    List<String> list2 = new ArrayList<String>();
                    for (int i = 0; i < valStrArray.length; i++) {
                        list2.add(valStrArray[i]);
                    }
                    // 查找与默认规格组合一致的货品，取其价格
                    for (int i = 0; i < goodsDetailRequest.goods.product_specification.size(); i++) {
                        String[] valStrArray_sub = goodsDetailRequest.goods.product_specification.get(i).getGoods_attr_ids().split("\\|");
                        List<String> list1 = new ArrayList<String>();
                        for (int j = 0; j < valStrArray_sub.length; j++) {
                            list1.add(valStrArray_sub[j]);
                        }
                        // The size check plus the two containment counts amount to a set
                        // comparison; duplicate ids within one side could still pass it.
                        if (list2.size() == list1.size()) {
                            int count1 = 0;
                            for (int ii = 0; ii < list2.size(); ii++) {
                                if (list1.contains(list2.get(ii))) {
                                    count1 = count1 + 1;
                                }
                            }
                            if (count1 == list2.size()) {

                                int count2 = 0;
                                for (int jj = 0; jj < list1.size(); jj++) {
                                    if (list2.contains(list1.get(jj))) {
                                        count2 = count2 + 1;
                                    }
                                }
                                if (count2 == list1.size()) {

                                    // New-user goods always take the row's sale price, ignoring
                                    // any promote price.
                                    if (recType.equals("NEWUSER_GOODS")) {

                                        selectedPrice = PriceUtil.normalizePrice(goodsDetailRequest.goods.product_specification.get(i).getProduct_price());
                                        PriceUtil.toFloat(goodsDetailRequest.goods.product_specification.get(i).getProduct_market_price());
                                    } else {
                                        // Other goods take the row's promote price when it is
                                        // neither empty nor the text "null", else the row's sale
                                        // price.
                                        if (!TextUtils.isEmpty(goodsDetailRequest.goods.product_specification.get(i).getProduct_promote_price()) && !"null".equals(goodsDetailRequest.goods.product_specification.get(i).getProduct_promote_price())) {
                                            selectedPrice = PriceUtil.normalizePrice(goodsDetailRequest.goods.product_specification.get(i).getProduct_promote_price());
                                            PriceUtil.toFloat(goodsDetailRequest.goods.product_specification.get(i).getProduct_price());
                                        } else {
                                            selectedPrice = PriceUtil.normalizePrice(goodsDetailRequest.goods.product_specification.get(i).getProduct_price());
                                            PriceUtil.toFloat(goodsDetailRequest.goods.product_specification.get(i).getProduct_market_price());
                                        }
                                    }
                                    // The first matching row wins; later rows are not examined.
                                    break;
                                }
                            }
                        }
                    }

                }

                // initSpecSelection resets the shared SpecSelection singleton to this goods, with
                // or without specifications, so it must come before the price and spec-label code
                // below reads it.
                initSpecSelection();

                // The tip list is rewritten before the host is told that loading finished.
                initTips();
                // The host is notified before the banner, title and prices are filled, so anything
                // it reads from the views at this point still shows the previous state.
                activity.onGoodsLoaded();

                initBanner();

                // The plain name and brief stay visible only when none of the badge branches below
                // replaces them, for example a real-name goods whose free_rate is neither "0" nor
                // "1".
                goodsNameText.setText(goodsDetailRequest.goods.getGoods_name() + "\n" + goodsDetailRequest.goods.getGoods_brief());

                // Shipping badge text: when is_shipping is not "0", the config's free_shipping
                // JSON is looked up with the is_shipping value as key and its "title" is read. For
                // example, is_shipping "1" with free_shipping {"1":{"title":T}} gives T. A missing
                // key or malformed JSON leaves it empty, and new-user goods use "包邮" instead.
                String shippings = "";
                if (!goodsDetailRequest.goods.getIs_shipping().equals("0")) {
                    String free_shipping = shopConfig.getFree_shipping();
                    if (free_shipping != null) {
                        try {
                            // Any JSONException from parsing or from a missing key is caught and
                            // leaves the badge text empty.
                            JSONObject free_shipping_object = new JSONObject(free_shipping);
                            shippings = free_shipping_object.getJSONObject(goodsDetailRequest.goods.getIs_shipping()).getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Overrides the config title only for shipping goods, because the whole block
                    // sits inside the is_shipping check.
                    if (recType.equals("NEWUSER_GOODS")) {
                        shippings = "包邮";
                    }
                }

                // Goods without the real-name check get only the shipping badge, shrunk to 0.8
                // size on a red rounded background in front of the name. An empty badge text gives
                // zero-length spans.
                if (goodsDetailRequest.goods.getAlad_is_check_realname() == 0) {

                    SpannableString spannableString = new SpannableString(shippings + goodsDetailRequest.goods.getGoods_name() + "\n" + goodsDetailRequest.goods.getGoods_brief());
                    RelativeSizeSpan relativeSizeSpan01 = new RelativeSizeSpan(0.8f);
                    spannableString.setSpan(relativeSizeSpan01, 0, shippings.length(), 33);
                    RoundBackgroundSpan roundBackgroundSpan01 = new RoundBackgroundSpan(Color.parseColor("#FF0000"), Color.parseColor("#FFFFFF"), 25);
                    spannableString.setSpan(roundBackgroundSpan01, 0, shippings.length(), 33);

                    goodsNameText.setText(spannableString);

                } else {
                    // free_rate "1" adds a second badge, "包税", right after the shipping text,
                    // covering the range from the end of the shipping text to the end of both
                    // badges; each badge gets its own span pair.
                    if (goodsDetailRequest.goods.getFree_rate().equals("1")) {
                        String hatariu = shippings + "包税";
                        SpannableString spannableString = new SpannableString(hatariu + goodsDetailRequest.goods.getGoods_name() + "\n" + goodsDetailRequest.goods.getGoods_brief());
                        RelativeSizeSpan relativeSizeSpan01 = new RelativeSizeSpan(0.8f);
                        RelativeSizeSpan relativeSizeSpan02 = new RelativeSizeSpan(0.8f);
                        spannableString.setSpan(relativeSizeSpan01, 0, shippings.length(), 33);
                        // The second span ranges start where the first end, so the two badges are
                        // drawn as separate rounded backgrounds.
                        spannableString.setSpan(relativeSizeSpan02, shippings.length(), hatariu.length(), 33);

                        RoundBackgroundSpan roundBackgroundSpan01 = new RoundBackgroundSpan(Color.parseColor("#FF0000"), Color.parseColor("#FFFFFF"), 25);
                        RoundBackgroundSpan roundBackgroundSpan02 = new RoundBackgroundSpan(Color.parseColor("#FF0000"), Color.parseColor("#FFFFFF"), 25);
                        spannableString.setSpan(roundBackgroundSpan01, 0, shippings.length(), 33);
                        spannableString.setSpan(roundBackgroundSpan02, shippings.length(), hatariu.length(), 33);
                        goodsNameText.setText(spannableString);
                    } else if (goodsDetailRequest.goods.getFree_rate().equals("0")) {
                        SpannableString spannableString = new SpannableString(shippings + goodsDetailRequest.goods.getGoods_name() + "\n" + goodsDetailRequest.goods.getGoods_brief());
                        RelativeSizeSpan relativeSizeSpan01 = new RelativeSizeSpan(0.8f);
                        spannableString.setSpan(relativeSizeSpan01, 0, shippings.length(), 33);
                        RoundBackgroundSpan roundBackgroundSpan01 = new RoundBackgroundSpan(Color.parseColor("#FF0000"), Color.parseColor("#FFFFFF"), 25);
                        spannableString.setSpan(roundBackgroundSpan01, 0, shippings.length(), 33);
                        goodsNameText.setText(spannableString);
                    }

                }

                // Long press copies only the goods name, without badges or brief, and shows a
                // centered toast; returning true consumes the press.
                goodsNameText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        cm.setText(goodsDetailRequest.goods.getGoods_name());

                        MessageToast toast = new MessageToast(activity, "已复制");
                        toast.setGravity(Gravity.CENTER);
                        toast.show();
                        return true;
                    }
                });

                // The real-name row and the service row are shown or hidden together by the same
                // flag.
                if (goodsDetailRequest.goods.getAlad_is_check_realname() == 0) {
                    realnameLayout.setVisibility(View.GONE);
                    serviceLayout.setVisibility(View.GONE);
                } else {
                    realnameLayout.setVisibility(View.VISIBLE);
                    serviceLayout.setVisibility(View.VISIBLE);
                }

                // For tax-free goods the estimated tax is struck through: the span starts right
                // after "估" and runs to the end, so for "税费：预估12.00" only "12.00" is struck.
                if (goodsDetailRequest.goods.getFree_rate().equals("1")) {
                    taxFreeLabel.setVisibility(View.VISIBLE);

                    String yuguji = "税费：预估" + goodsDetailRequest.goods.getEstimate_tax();
                    SpannableString spannableString = new SpannableString(yuguji);
                    StrikethroughSpan strikethroughSpan01 = new StrikethroughSpan();
                    // Other goods show the same text without strikethrough, and the tax line is
                    // visible in both cases.
                    spannableString.setSpan(strikethroughSpan01, yuguji.indexOf("估") + 1, yuguji.length(), 17);

                    estimateTaxText.setText(spannableString);
                    estimateTaxText.setVisibility(View.VISIBLE);
                } else {
                    taxFreeLabel.setVisibility(View.GONE);

                    estimateTaxText.setVisibility(View.VISIBLE);
                    estimateTaxText.setText("税费：预估" + goodsDetailRequest.goods.getEstimate_tax());
                }

                // Both sales labels get the same text; the price methods below decide which one is
                // visible.
                salesVolumeText.setText(resources.getString(R.string.telno_tix_group_buy_product_fragment_string_04f1) + "：" + goodsDetailRequest.goods.getSales_volume());
                salesVolumeBackText.setText(resources.getString(R.string.telno_tix_group_buy_product_fragment_string_04f1) + "：" + goodsDetailRequest.goods.getSales_volume());// 销量

                DebugLog.log("rec_type" + recType);

                // Reset before the price method runs; showGeneralPrice may show the shipping tag
                // and hide the discount layout again.
                shippingTagLayout.setVisibility(View.GONE);
                discountLayout.setVisibility(View.VISIBLE);

                // Same fallback as the discount label: the goods label, else the first product
                // row's label, else hidden.
                if (!TextUtils.isEmpty(goodsDetailRequest.goods.getLabel_alad_discount())) {
                    flashDiscountLabel.setVisibility(View.VISIBLE);
                    flashDiscountLabel.setText(goodsDetailRequest.goods.getLabel_alad_discount());
                } else {

                    if (goodsDetailRequest.goods != null) {
                        if (goodsDetailRequest.goods.product_specification != null && goodsDetailRequest.goods.product_specification.size() > 0 && !TextUtils.isEmpty(goodsDetailRequest.goods.product_specification.get(0).getLabel_alad_discount())) {
                            flashDiscountLabel.setVisibility(View.VISIBLE);
                            flashDiscountLabel.setText(goodsDetailRequest.goods.product_specification.get(0).getLabel_alad_discount());
                        } else {
                            flashDiscountLabel.setVisibility(View.GONE);
                        }
                    } else {
                        flashDiscountLabel.setVisibility(View.GONE);
                    }
                }

                // Maps the server activity type to a layout: mobile buy 0, promote 1, group buy 2,
                // spike 3. Any other type, "GENERAL_GOODS" among them, leaves -1 and falls to
                // showGeneralPrice. A switch on a null string throws NullPointerException.
                int recommend = -1;
                switch (recType) {
                    case "PROMOTE_GOODS":
                        recommend = 1;
                        break;
                    case "MOBILEBUY_GOODS":
                        recommend = 0;
                        break;
                    case "GROUPBUY_GOODS":
                        recommend = 2;
                        break;
                    case "SPIKE_GOODS":
                        recommend = 3;
                        break;
                }
                // Each layout method calls showPrice, so prices are filled before updateSpecPrice
                // later overwrites them with a matched row's prices.
                switch (recommend) {

                    case 0:
                        showMobileBuyPrice();
                        break;
                    case 1:
                        showPromotePrice();
                        break;
                    case 2:
                        showGroupBuyPrice();
                        break;
                    case 3:
                        showSpikePrice();
                        break;
                    default:

                        DebugLog.log("===Promote_price=0=" + selectedPrice);
                        showGeneralPrice();
                        break;
                }

                // Inserts favours at the front of the server list: shipping first, then bonus
                // points, so points end up before shipping. For example, both present give [送…,
                // 包邮, server favours]. The goods' own favour list is modified.
                if (!goodsDetailRequest.goods.getGive_integral().equals("0") || !goodsDetailRequest.goods.getIs_shipping().equals("0")) {
                    if (goodsDetailRequest.goods.getIs_shipping().equals("1")) {
                        TelnoTix_FAVOUR ediitem = new TelnoTix_FAVOUR();
                        ediitem.setType_label("包邮");
                        goodsDetailRequest.goods.getFavours().add(0, ediitem);
                    }
                    // Points count only when non-empty and numerically non-zero, the same test
                    // showCouponDialog uses.
                    if (!TextUtils.isEmpty(goodsDetailRequest.goods.getGive_integral()) && 0 != PriceUtil.toFloat(goodsDetailRequest.goods.getGive_integral())) {
                        TelnoTix_FAVOUR ediitem = new TelnoTix_FAVOUR();
                        ediitem.setType_label("送");
                        ediitem.setName(goodsDetailRequest.goods.getGive_integral() + getResources().getString(R.string.telno_tix_group_buy_product_fragment_string_007b));
                        goodsDetailRequest.goods.getFavours().add(0, ediitem);
                    }
                }

                if (goodsDetailRequest.goods.getFavours().size() > 0) {
                    showFavours();
                }

                goodsDetailRequest.goods.getGoods_coupon().size();

                // The coupon row describes only the first coupon; amounts are truncated by the int
                // cast, so 99.9 shows as 99.
                if (goodsDetailRequest.coupons.size() > 0) {
                    couponButton.setVisibility(View.VISIBLE);
                    if (goodsDetailRequest.coupons.get(0).getCoupon_type().equals("freeship")) {
                        // "freeship" coupons show the request amount only; other types show the
                        // request amount and the coupon money.
                        couponText.setText("免邮 满" + (int) goodsDetailRequest.coupons.get(0).getRequest_amount() + "可用");
                    } else {
                        couponText.setText("满" + (int) goodsDetailRequest.coupons.get(0).getRequest_amount() + "赠" + (int) goodsDetailRequest.coupons.get(0).getCoupon_money() + "券");
                    }
                } else {
                    couponButton.setVisibility(View.GONE);
                }

                // The label is recomputed after initSpecSelection, so it reflects the defaults
                // just chosen.
                if (!TextUtils.isEmpty(getSpecLabel())) {
                    specSelectedText.setVisibility(View.VISIBLE);
                    specSelectedText.setText(getSpecLabel());
                } else {
                    specSelectedText.setVisibility(View.GONE);
                }

                cartCountText.setText("" + SpecSelection.getInstance().quantity);

                // Collected 0 means not collected; any other value counts as collected, and the
                // host's collect button icon follows.
                if (goodsDetailRequest.goods.getCollected() == 0) {
                    isCollected = false;
                    activity.collectButton.setImageResource(R.drawable.item_info_collection_disabled_btn);
                } else {
                    isCollected = true;
                    activity.collectButton.setImageResource(R.drawable.item_info_collection_btn);
                }

                // Skipped while needReload is still true, so no comment request is sent for the
                // detail fetch started by request 10010.
                if (!needReload) {
                    if (goodsDetailRequest.goods.getPictures() != null && goodsDetailRequest.goods.getPictures().size() > 0) {
                        initBanner();
                    }

                    // Comments are requested with the original goods id and filter "all"; the
                    // results land in the "goods/comment/list" branch.
                    commentRequest.getComments(goodsId, "all", false);
                }

                // Runs after prices and labels are set, so the history entry is saved only for a
                // successfully loaded goods.
                saveBrowseHistory();
                showRelatedGoods();
                showMerchantInfo();
                showDetailImages();

                // The property list gets a new adapter only when the goods has properties;
                // otherwise it keeps any earlier adapter.
                if (SpecSelection.getInstance().goods != null && SpecSelection.getInstance().goods.getProperties().size() > 0) {
                    specListAdapter = new ProductPropertyAdapter(getActivity(), SpecSelection.getInstance().goods.getProperties());
                    specListView.setAdapter(specListAdapter);
                }


                // The dialog opens after an address change reported by request 10011, and only
                // once, because the flag is cleared right after.
                if (needAddressRefresh) {
                    showReceiveCouponDialog();
                    needAddressRefresh = false;
                }

                // getPictures() holds at least one entry here because initBanner added a fallback
                // photo when the server sent none.
                DebugLog.log("===parentActivity=" + goodsDetailRequest.goods.getPictures().get(0).getSmall());

                //规格属性
                specifications = SpecSelection.getInstance().goods.specification;
                // Same list object as goodsDetailRequest.goods.product_specification, because
                // initSpecSelection pointed the singleton at that goods.
                productSpecifications = SpecSelection.getInstance().goods.product_specification;
                specPriceAdjust = new float[specifications.size()];
                // New arrays replace the defaults built earlier in this branch. Only single-select
                // groups with a selected value get an id, so multiple-select groups keep a null
                // slot.
                selectedAttrIds = new String[specifications.size()];
                // 各规格所调整的价格
                for (int i = 0; i < specifications.size(); ++i) {

                    for (int j = 0; j < specifications.get(i).value.size(); ++j) {

                        // 计算价格
                        if (specifications.get(i).value.get(j).getParent_attr_type().compareTo(TelnoTix_SPECIFICATION.MULTIPLE_SELECT) == 0) {
                            // 多选

                            // 计算选中项
                            if (SpecSelection.getInstance().containsId(specifications.get(i).value.get(j).getId())) {

                                try {
                                    // Adds each selected multiple-select value's price to the
                                    // group total; a price that cannot be parsed is printed and
                                    // skipped.
                                    specPriceAdjust[i] = specPriceAdjust[i] + Float.valueOf(PriceUtil.stripPrice(specifications.get(i).value.get(j).getPrice()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else if (specifications.get(i).value.get(j).getParent_attr_type().compareTo(TelnoTix_SPECIFICATION.SINGLE_SELECT) == 0
                                && SpecSelection.getInstance().containsId(specifications.get(i).value.get(j).getId())) {
                            // 单选，计算选中项
                            try {
                                // A single-select group keeps the price and id of its selected
                                // value; with more than one selected in the same group, the last
                                // in value order wins.
                                specPriceAdjust[i] = Float.valueOf(PriceUtil.stripPrice(specifications.get(i).value.get(j).getPrice()));

                                selectedAttrIds[i] = "" + specifications.get(i).value.get(j).getId();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }

                }

                // Runs last, so a row that matches the recorded single-select ids overwrites the
                // prices set by the layout methods.
                updateSpecSelection_done:
                updateSpecPrice();

            }
        } else if (requestType.equals("cart/list")) {

            // Cart count refresh is delegated to the host after the cart list request triggered by
            // "cart/create".
            activity.refreshCartCount();
        } else if (requestType.equals("cart/create")) {
            DebugLog.log("isBuyNow" + isBuyNow);
            // On success, buy-now continues to checkout (gift balance when actionType is 1,
            // otherwise the address list), while add-to-cart only shows a toast.
            if (status.getSucceed() == 1) {
                if (isBuyNow) {
                    // Gift buy skips the address fetch and opens the gift balance screen with the
                    // new record ids.
                    if (actionType == 1) {
                        openGiftBalance();
                    } else {
                        // The "address/list" branch continues this flow with the default address.
                        addressRequest.getAddressList(false);
                    }
                } else {
                    MessageToast messageToast = new MessageToast(getActivity(), R.string.telno_tix_group_buy_product_fragment_string_0046);
                    messageToast.setGravity(Gravity.CENTER);
                    messageToast.show();

                }
                if (recType.equals("GROUPBUY_GOODS") && recType.equals("SPIKE_GOODS")) {

                } else {
                    // Requests the cart list so the "cart/list" branch refreshes the host's cart
                    // count.
                    cartRequest.getCartList(false);
                }
            } else {
                // Failures show the server's error description without changing any state.
                MessageToast messageToast = new MessageToast(getActivity(), status.getError_desc());
                messageToast.show();

            }

        } else if (requestType.equals("user/collect/create")) {
            // Success updates icon and flag and posts "userinfo_refresh" for other screens; error
            // codes 13 and 10007 get their own messages, and other failures show nothing.
            if (status.getSucceed() == 1) {
                activity.collectButton.setImageResource(R.drawable.item_info_collection_btn);
                isCollected = true;
                // Other subscribers refresh user info because the collection count changed.
                EventBus.getDefault().post(new EventMessage2("userinfo_refresh"));
                MessageToast messageToast = new MessageToast(getActivity(), R.string.telno_tix_group_buy_product_fragment_string_010b);
                messageToast.setGravity(Gravity.CENTER);
                messageToast.show();

            } else if (status.getError_code() == 13) {
                // Error code 13 shows the first error resource string, centered.
                MessageToast messageToast = new MessageToast(getActivity(), getResources().getString(R.string.telno_tix_group_buy_product_fragment_error_str));
                messageToast.setGravity(Gravity.CENTER);
                messageToast.show();

            } else if (status.getError_code() == 10007) {
                MessageToast messageToast = new MessageToast(getActivity(), getResources().getString(R.string.telno_tix_group_buy_product_fragment_error_str_2));
                messageToast.setGravity(Gravity.CENTER);
                messageToast.show();

            }
        } else if (requestType.equals("user/collect/delete")) {
            if (status.getSucceed() == 1) {
                activity.collectButton.setImageResource(R.drawable.item_info_collection_disabled_btn);
                isCollected = false;
                EventBus.getDefault().post(new EventMessage2("userinfo_refresh"));
                MessageToast messageToast = new MessageToast(getActivity(), R.string.telno_tix_group_buy_product_fragment_string_015f);
                messageToast.setGravity(Gravity.CENTER);
                messageToast.show();
            }
        } else if (requestType.equals("address/list")) {
            if (status.getSucceed() == 1) {
                // A non-empty list means checkout can proceed, so buy-now is marked and the
                // balance screen opens with the chosen address.
                if (addressRequest.addresses.size() > 0) {
                    isBuyNow = true;
                    for (int i = 0; i < addressRequest.addresses.size(); i++) {
                        // The first default address wins; the loop stops there.
                        if (addressRequest.addresses.get(i).getDefault_address() == 1) {
                            addressId = "" + addressRequest.addresses.get(i).getId();
                            break;
                        }
                    }
                    // Falls back to the first address only when no default was found and no
                    // earlier response set an id.
                    if (TextUtils.isEmpty(addressId)) {
                        addressId = "" + addressRequest.addresses.get(0).getId();
                    }

                    // Also reached after adding a first address through request 10018.
                    openBalance();
                } else {// 没有设置收货地址

                    // With no address saved, a confirm dialog offers to add one; the left button
                    // only closes it.
                    String title = getResources().getString(R.string.telno_tix_group_buy_product_fragment_str);
                    String message = getResources().getString(R.string.telno_tix_group_buy_product_fragment_title);
                    final ConfirmDialog dialog = new ConfirmDialog(getActivity(), title, message);
                    dialog.setStyle(2);
                    dialog.setLeftClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    // The right button closes the dialog and opens the add-address screen with
                    // request 10018.
                    dialog.setRightClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            dialog.dismiss();
                            openAddAddress();
                        }
                    });
                    dialog.show();
                }
            }
        } else if (requestType.equals("shop/config")) {
            // A failed fetch keeps whatever shopConfig held before.
            if (status.getSucceed() == 1) {
                shopConfig = shopConfigRequest.config;
            }
        } else if (requestType.equals("goods/comment/list")) {
            if (status.getSucceed() == 1) {
                // Comment previews are built only on success; a failure is just logged.
                showComments();// 获取商品评论

            } else {
                DebugLog.log("=====获取评论失败======");
            }
        } else if (requestType.equals("goods/desc")) {
            if (status.getSucceed() == 1) {

                // An empty description leaves the WebView as it was.
                if (!TextUtils.isEmpty(goodsDetailRequest.descHtml)) {
                    // A null base URL loads the HTML with no origin of its own.
                    descWebView.loadDataWithBaseURL(null, goodsDetailRequest.descHtml, "text/html", "utf-8", null);
                }
            }
        } else if (requestType.equals("user/info")) {
            status.getSucceed();

        } else if (requestType.equals("receive/coupon")) {
            // On success the tapped coupon is marked received through couponIndex, and the
            // dialog's adapter redraws; failures show nothing.
            if (status.getSucceed() == 1) {// 获取优惠券成功
                CouponReceivedToast toast = new CouponReceivedToast(getActivity(), R.string.telno_tix_group_buy_product_fragment_string_020f);
                toast.setGravityOffset(Gravity.CENTER_HORIZONTAL, 0, 100);
                toast.show();

                // Marks the entry in the goods coupon list, the list the dialog was built from
                // when it was first created.
                goodsDetailRequest.goods.getGoods_coupon().get(couponIndex).setReceived_coupon("1");
                couponDialog.adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Shows the comment count, the share of good comments, and at most one comment preview; with
     * no comments, both header texts are cleared.
     */
    private void showComments() {
        commentsContainer.removeAllViews();
        // The preview count is capped at one whatever the number of comments returned.
        int count = commentRequest.comments.size() >= 1 ? 1 : 0;
        if (count == 0) {
            commentHeaderText.setText("");
            commentPercentText.setText("");
            commentsEmptyView.setVisibility(View.GONE);
            return;
        }
        commentHeaderText.setText("(" + commentRequest.commentCount + resources.getString(R.string.telno_tix_group_buy_product_fragment_string_020a) + ")");

        // Integer percentage of good comments, truncated. For example, 45 good out of 50 gives 90,
        // and 2 out of 3 gives 66.
        int percent = (int) ((float) commentRequest.goodCount / (float) commentRequest.commentCount * 100);
        Spanned percentSpannable = Html.fromHtml(activity.getResources().getString(R.string.telno_tix_group_buy_product_fragment_spanned) + "<font color=#d8261b>" + percent + "%</font>" + "<font color=#333333></font>");
        commentPercentText.setText(percentSpannable);
        commentsEmptyView.setVisibility(View.GONE);
        for (int i = 0; i < count; i++) {
            TelnoTixGoodsCommetView commetView = (TelnoTixGoodsCommetView) LayoutInflater.from(activity).inflate(R.layout.telno_tix_group_buy_product_fragment_comment_view, null);
            commetView.bindData(commentRequest.comments.get(i));
            if (i != 0 && count != 1) {
                commetView.setDivliverVisible(View.VISIBLE);
            } else {
                commetView.setDivliverVisible(View.GONE);
            }
            commentsContainer.addView(commetView);
        }
    }

    /**
     * Fills the main price views. With spec groups and a matched selectedPrice, that price is
     * shown with the raw market price as strike price. Otherwise a goods-level price is used and
     * may be lowered by the user's member rank. Type-specific overrides follow; any exception is
     * printed and leaves the views partly updated.
     */
    private void showPrice() {
        try {
            goodsDetailRequest.goods.toJson().toString();
            // A matched price of "-1" or a goods without spec groups falls through to the
            // goods-level prices.
            if (goodsDetailRequest.goods.specification.size() > 0 && Float.parseFloat(selectedPrice) != -1) {
                DebugLog.log("===Promote_price=0=" + selectedPrice);
                promotePriceText.setText(selectedPrice);
                currentPriceText.setText(PriceUtil.formatPrice("" + selectedPrice));
                discountedPriceText.setText(PriceUtil.formatPrice("" + selectedPrice));
                marketPriceText.setText("" + goodsDetailRequest.goods.getMarket_price());
                shopPriceText.setText("" + goodsDetailRequest.goods.getMarket_price());
                strikePriceText.setText("" + goodsDetailRequest.goods.getMarket_price());
                currentPriceString = "" + selectedPrice;
            } else {
                String userRankPrice = null;
                String price;
                // A shop price of zero switches to the promote price as the base; the strike texts
                // get the raw market price either way.
                if (PriceUtil.toFloat(goodsDetailRequest.goods.getShop_price()) == 0) {
                    price = PriceUtil.normalizePrice(goodsDetailRequest.goods.getPromote_price());
                    DebugLog.log("===Promote_price=11=" + goodsDetailRequest.goods.getMarket_price());
                    DebugLog.log("===Promote_price=12=" + price);
                    marketPriceText.setText("" + goodsDetailRequest.goods.getMarket_price());
                    shopPriceText.setText("" + goodsDetailRequest.goods.getMarket_price());
                    strikePriceText.setText("" + goodsDetailRequest.goods.getMarket_price());
                } else {
                    price = PriceUtil.normalizePrice(goodsDetailRequest.goods.getShop_price());
                    marketPriceText.setText("" + goodsDetailRequest.goods.getMarket_price());
                    shopPriceText.setText("" + goodsDetailRequest.goods.getMarket_price());
                    strikePriceText.setText("" + goodsDetailRequest.goods.getMarket_price());
                }
                // While the promote end date is still in the future and the normalized promote
                // price is not the text "null", the promote price replaces the base price.
                if (DateUtil.getRemainingSeconds(goodsDetailRequest.goods.getPromote_end_date()) > 0 && !PriceUtil.normalizePrice(goodsDetailRequest.goods.getPromote_price()).equals("null") && PriceUtil.normalizePrice(goodsDetailRequest.goods.getPromote_price()) != null) {
                    price = PriceUtil.normalizePrice(goodsDetailRequest.goods.getPromote_price());
                }
                // 会员等级折扣价
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    // If several rank entries share the user's rank name, the last one wins.
                    for (int i = 0; i < goodsDetailRequest.rankPrices.size(); i++) {
                        if (application.getUser().getRank_name().equals(goodsDetailRequest.rankPrices.get(i).getRank_name())) {
                            userRankPrice = goodsDetailRequest.rankPrices.get(i).getUnformatted_price();
                        }
                    }
                    // 实际价格低于会员等级折扣价，则显示实际价格
                    if (TextUtils.isEmpty(userRankPrice) || !(PriceUtil.toFloat(price) > PriceUtil.toFloat(userRankPrice))) {
                        // The rank price is kept only when it is non-empty and below the base
                        // price. For example, base 100 and rank 90 show 90, while base 80 and rank
                        // 90 show 80.
                        userRankPrice = price;
                    }
                } else {
                    userRankPrice = price;
                }
                // Stored for the spec screens, which receive it as "price".
                currentPriceString = userRankPrice;
                DebugLog.log("===Promote_price=1=" + userRankPrice);
                promotePriceText.setText("" + userRankPrice);
                currentPriceText.setText(PriceUtil.formatPrice(userRankPrice));
                discountedPriceText.setText(PriceUtil.formatPrice(userRankPrice));
            }
            // General goods get a formatted market price instead of the raw text set above.
            if (recType.equals("GENERAL_GOODS")) {
                marketPriceText.setText("" + PriceUtil.formatPrice(goodsDetailRequest.goods.getMarket_price()));
            }

            // Promote and spike goods show the formatted shop price as the second strike price.
            if (recType.equals("PROMOTE_GOODS") || recType.equals("SPIKE_GOODS")) {
                shopPriceText.setText("" + PriceUtil.formatPrice(goodsDetailRequest.goods.getShop_price()));
            }

        } catch (Exception e) {
            // A parse or formatting error stops at the failing view; earlier views keep their new
            // values.
            e.printStackTrace();
        }
    }

    /**
     * Reads the stored browse history on a new thread so the database query stays off the main
     * thread, then posts to historyHandler to build the tiles.
     */
    private void loadBrowseHistory() {
        Runnable queryHistory = new Runnable() {

            @Override
            public void run() {
                // The list is shared with the main thread, which reads it in showBrowseHistory and
                // in onClick.
                historyGoods.clear();
                BrowseHistoryDao browseHistoryDao = new BrowseHistoryDao(activity);
                // Every row of the history table is read; how many are shown is limited later by
                // showBrowseHistory.
                Cursor cursor = browseHistoryDao.queryAll();

                while (cursor.moveToNext()) {
                    cursor.getInt(1);
                    // Column 2 holds the goods as JSON, which is parsed back into a goods object.
                    String json_goods = cursor.getString(2);
                    TelnoTix_GOODS product_goods = null;
                    if (!TextUtils.isEmpty(json_goods)) {
                        try {
                            product_goods = TelnoTix_GOODS.fromJson(new JSONObject(json_goods));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // A row with empty or unparsable JSON is left out.
                    if (product_goods != null) {
                        historyGoods.add(product_goods);
                    }
                }
                String size = "size33====" + historyGoods.size();

                // Closed after the last row, before the main thread is notified.
                cursor.close();

                // The message object is not read by the handler; any message triggers
                // showBrowseHistory.
                Message msg = new Message();
                msg.obj = "get_history_succeed";
                historyHandler.sendMessage(msg);
            }
        };
        // A new thread is started per call, so each onStart runs its own query.
        new Thread(queryHistory).start();

    }

    /**
     * Scans the installed package list for the fixed package name used by WeixinCopySpan, returns
     * true on the first match, and false for a null list or no match.
     */
    public static boolean isWeixinInstalled(Context context) {
        List<PackageInfo> pinfo = context.getPackageManager()
                .getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Binds the container that showComments fills.
     */
    private void initComments(View view) {
        commentsContainer = (LinearLayout) view.findViewById(R.id.commentView_in);
    }

    /**
     * The request code tells onActivityResult which action to resume after a successful login:
     * 10012 add-to-cart, 10013 buy-now, 10111 gift buy. A hint toast is shown as the login screen
     * opens.
     */
    void openLogin(int buyAction) {
        Intent intent = new Intent(activity, TelnoTixLoginActivity.class);// 跳转到登陆界面
        startActivityForResult(intent, buyAction);
        activity.overridePendingTransition(2130772007, 2130772008);

        String hintStr = getResources().getString(R.string.telno_tix_group_buy_product_fragment_error_str_3);
        MessageToast messageToast = new MessageToast(activity, hintStr);
        messageToast.setGravity(Gravity.CENTER);
        messageToast.show();

    }

    /**
     * Binds the related-goods views; the divider starts hidden and showRelatedGoods shows it.
     */
    void initRecommend(View view) {
        recommendFlow = (TelnoTixFlowLayout) view.findViewById(R.id.propertyFlow);
        recommendDivider = view.findViewById(R.id.emptyView_2);
        recommendDivider.setVisibility(View.GONE);
        recommendLayout = (LinearLayout) view.findViewById(R.id.recommendLayout);

    }

    /**
     * Must run after initHeadViews, which sets priceBlockView and normalPriceBlock; initViews
     * calls them in that order. The view argument is not used, because all lookups go through
     * priceBlockView.
     */
    void initPriceViews(View view) {
        promoteTimerBlock = priceBlockView.findViewById(R.id.countdownLayout);
        shippingTagLayout = (LinearLayout) priceBlockView.findViewById(R.id.shippingTagLayout);
        discountLayout = (LinearLayout) priceBlockView.findViewById(R.id.discountLayout);
        discountedPriceText = (TextView) priceBlockView.findViewById(R.id.discountedPriceText);
        strikePriceText = (TextView) priceBlockView.findViewById(R.id.strikePriceText);
        labelDiscountText = (TextView) priceBlockView.findViewById(R.id.labelDiscountText);

        promoteTimerBlock.setVisibility(View.GONE);
        normalPriceBlock.setVisibility(View.VISIBLE);
        countDownView = (TelnoTixCountDownView) priceBlockView.findViewById(R.id.countDown);
        // Hands countdownHandler to the countdown view; onDestroy clears its pending messages.
        countDownView.setHandler(countdownHandler);
        strikePriceText.getPaint().setAntiAlias(true);// 抗锯齿
        // setFlags replaces all paint flags, so anti-aliasing is set again together with the
        // strikethrough.
        strikePriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中间划线
    }

    /**
     * Stops the countdown and drops pending handler messages, including a delayed reload, once the
     * fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        countDownView.stop();
        // A null token removes every callback and message on this handler.
        countdownHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The property list gets the same fixed height as the description area.
     */
    public void initPropertyList(View view) {
        specListView = (ListView) view.findViewById(R.id.propertyListView);
        specListView.getLayoutParams().height = getGoodsDescHeight();
    }

    /**
     * Binds views and loads data on every start, so returning from another screen re-binds
     * listeners and requests the detail and history again, in addition to any reload in onResume.
     */
    @Override
    public void onStart() {
        super.onStart();
        // initViews runs before initData, because loadGoods and the response handlers write into
        // the views bound here.
        initViews(rootView);
        initData();
    }


    /**
     * Binds the top-level views and listeners, then runs the sub-initializers in dependency order.
     * initHeadViews sets priceBlockView for initPriceViews, and initDescWebView sets
     * placeholderView, which initTabs uses when it selects the first tab.
     */
    private void initViews(final View view) {

        specEntryLayout = (RelativeLayout) view.findViewById(R.id.specSelectLayout);
        // The spec row opens the spec activity without expecting a result, passing the current ids
        // and tomorrow flag.
        specEntryLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity, TelnoTixGoodsDetailsGuiGeActivity.class);
                intent.putExtra("goods_id", goodsId);
                intent.putExtra("object_id", objectId);
                intent.putExtra("rec_type", recType);
                intent.putExtra("tomorrow", tomorrowFlag);
                startActivity(intent);

            }
        });

        // Both layouts start from the layout's visibility; the "goods/detail" branch and
        // showSpikePrice set them later.
        spikeStockLayout = (LinearLayout) view.findViewById(R.id.giveGiftLayout);
        houniaoLayout = (LinearLayout) view.findViewById(R.id.hiddenLayout);

        // Needs the display size only, so it can be computed before any data arrives.
        thumbnailSize = (getScreenMinSide() - (int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00df) * 4) / 3;

        pictureStrip = (LinearLayout) view.findViewById(R.id.imageContainer);
        commentsBlock = (LinearLayout) view.findViewById(R.id.commentSection);
        detailSection = (LinearLayout) view.findViewById(R.id.detailSection);
        addToCartLayout = (LinearLayout) view.findViewById(R.id.buyButtonLayout);
        specSummaryText = (TextView) view.findViewById(R.id.specSummaryText);
        realnameLayout = (LinearLayout) view.findViewById(R.id.taxLayout);
        serviceLayout = (LinearLayout) view.findViewById(R.id.serviceLayout);
        serviceTipText = (TextView) view.findViewById(R.id.weixinText);
        taxFreeLabel = (TextView) view.findViewById(R.id.taxStrikeText);
        activityEndedText = (TextView) view.findViewById(R.id.spikeEndText);
        spikeBlock = (LinearLayout) view.findViewById(R.id.countdownContainer);
        newUserTag = (TextView) view.findViewById(R.id.newUserTag);

        shortTipLayout = (LinearLayout) view.findViewById(R.id.shortTipLayout);
        tipsLayout = (LinearLayout) view.findViewById(R.id.tipsLayout);
        tipTitleText = (TextView) view.findViewById(R.id.tipTitleText);
        tipShortText = (TextView) view.findViewById(R.id.tipShortText);
        TextView tipTextView = (TextView) view.findViewById(R.id.tipShowAppText);
        tipsSwitcher = (MyGoodsDetailRelativeSwitcherView) view.findViewById(R.id.tipsSwitcher);


        // Built from shopConfig as it is in onStart, so with no cached config the contact id may
        // still be that of the empty default config.
        String serviceWeiXin = "示例好物店官网微信：" + shopConfig.getKefu_weixin() + "（点击复制），添加好友入群获得专属服务，还有粉丝群专享福利等你来哦";
        SpannableString spannableString = new SpannableString(serviceWeiXin);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
        int sp = 17;
        // 微信号从第10个字符开始，到“添”前的“，”之前结束
        int start = 10;
        // The fixed prefix is ten characters, so the span starts at the id. The end index is the
        // comma before "添", exclusive, so for an id "abc" the colored, clickable range covers
        // "abc（点击复制）".
        int end = serviceWeiXin.indexOf("添") - 1;
        spannableString.setSpan(foregroundColorSpan, start, end, sp);
        // The click handler reads the id from shopConfig when tapped, not when the span is
        // created.
        WeixinCopySpan weixinCopySpan = new WeixinCopySpan(shopConfig.getKefu_weixin());
        spannableString.setSpan(weixinCopySpan, start, end, sp);
        // LinkMovementMethod is needed for the ClickableSpan to receive taps in a TextView.
        serviceTipText.setMovementMethod(LinkMovementMethod.getInstance());
        serviceTipText.setText(spannableString);

        // The stock layout starts hidden; showSpikePrice can only hide it again.
        spikeStockLayout.setVisibility(View.GONE);

        // The buy button opens the top spec screen in non-gift mode; its result returns as request
        // 10015.
        addToCartLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                openSpecificationTop(false);
            }
        });

        // Opens the gift dialog with request 15000; result 10000 then opens the spec screen in
        // gift mode.
        houniaoLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, TelnoTixGiveGiftDialogActivity.class);
                startActivityForResult(intent, 15000);
                activity.overridePendingTransition(2130772007, 2130772008);
            }
        });

        // The service screen receives the shipping flag of the loaded goods, so it needs a loaded
        // goods when tapped.
        serviceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GoodsServiceActivity.class);
                intent.putExtra("is_shipping", goodsDetailRequest.goods.getIs_shipping());
                startActivity(intent);
                getActivity().overridePendingTransition(2130772007, 2130772008);
            }
        });


        // Opens the image screen with a fixed picture address as the "pictures" extra.
        realnameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ShuiFeiImgActivity.class);
                intent.putExtra("pictures", "http://img.shop.example/img/wxapp/file-read-497.jpg");
                startActivity(intent);
                getActivity().overridePendingTransition(2130772000, 2130772000);
            }
        });

        // The scroll listener reads detailSection and commentsBlock, which are bound above.
        initScrollView(view);

        initHeadViews(view);

        // Depends on the header views bound by the call just before.
        initPriceViews(view);

        initComments(view);

        initShopViews(view);

        initDescWebView(view);

        initPropertyList(view);

        // Must follow initDescWebView, because selectTab hides placeholderView.
        initTabs(view);
    }

    /**
     * Clickable span over the service contact id in the service text.
     */
    class WeixinCopySpan extends ClickableSpan {

        public WeixinCopySpan(String weixin) {

        }

        /**
         * When the package checked by isWeixinInstalled is present, copies the configured id,
         * toasts, and opens that package's launcher activity in a new task; otherwise it shows an
         * install hint.
         */
        @Override
        public void onClick(View widget) {
            // The package list is scanned on each tap.
            if (isWeixinInstalled(getActivity())) {
                ClipboardManager mClipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                mClipboardManager.setText(shopConfig.getKefu_weixin());
                MessageToast toast = new MessageToast(activity, "已复制");
                toast.setGravity(Gravity.CENTER);
                toast.show();

                // FLAG_ACTIVITY_NEW_TASK starts the other app in its own task.
                Intent intent = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            } else {

                MessageToast toast = new MessageToast(activity, "请先安装微信客户端");
                toast.setGravity(Gravity.CENTER);
                toast.show();
            }
        }

        /**
         * Does not call the superclass, so ClickableSpan's default link color and underline are
         * not applied; the ForegroundColorSpan on the same range supplies the blue.
         */
        @Override
        public void updateDrawState(TextPaint paint) {
            paint.setUnderlineText(false);
        }
    }

    /**
     * Sizes the placeholder and the description WebView to the same fixed height and sets zoom and
     * fit-to-width options; the HTML itself is loaded by the "goods/desc" branch.
     */
    public void initDescWebView(View view) {
        placeholderView = view.findViewById(R.id.descriptionContainer);
        placeholderView.setVisibility(View.VISIBLE);
        placeholderView.getLayoutParams().height = getGoodsDescHeight();

        descWebView = (WebView) view.findViewById(R.id.descWebView);
        descWebView.getLayoutParams().height = getGoodsDescHeight();
        // Having a WebViewClient whose override returns the default result keeps link navigation
        // inside this WebView.
        descWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

        });
        // The initial scale is a percentage, so 25 starts at a quarter size until the overview
        // mode below fits the content.
        descWebView.setInitialScale(25);
        WebSettings web_set = descWebView.getSettings();// 声明WebSettings子类
        // JavaScript is enabled for the HTML loaded from goodsDetailRequest.descHtml.
        web_set.setJavaScriptEnabled(true);// 支持JavaScript
        web_set.setBuiltInZoomControls(true);// 设置支持缩放按钮
        web_set.setSupportZoom(true);
        // Wide viewport together with overview mode fits the page width to the view.
        web_set.setUseWideViewPort(true);
        web_set.setLoadWithOverviewMode(true);
        web_set.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * Hides the bottom toolbar and wires the two tab rows, then starts on tab one.
     */
    void initTabs(View view) {
        tabContentView = view.findViewById(R.id.buttom_toolbar);
        tabContentView.setVisibility(View.GONE);
        tabOneButton = (RelativeLayout) view.findViewById(R.id.specRow);
        tabTwoButton = (RelativeLayout) view.findViewById(R.id.commentRow);
        tabOneText = (TextView) view.findViewById(R.id.tabOneText);
        tabTwoText = (TextView) view.findViewById(R.id.tabTwoText);
        tabOneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTab("one");
            }
        });
        tabTwoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                selectTab("two");
            }
        });
        // The initial selection hides the description placeholder.
        selectTab("one");
    }

    /**
     * Reads the platform's status_bar_height dimension in pixels. getIdentifier returns 0 when the
     * resource is absent, and getDimensionPixelSize then throws Resources.NotFoundException.
     */
    public static int readStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks the dimension up by name in the "android" package rather than in app resources.
        return resources.getDimensionPixelSize(resources.getIdentifier("status_bar_height", "dimen", "android"));
    }

    /**
     * Inflates one row per favour with its type label and name, and gives it 15 dp side and 5 dp
     * vertical margins.
     */
    void showFavours() {
        for (int i = 0; i < goodsDetailRequest.goods.getFavours().size(); i++) {

            View temView = LayoutInflater.from(activity).inflate(R.layout.telno_tix_product_fragment_tem_view, null);

            TextView labelText = (TextView) temView.findViewById(R.id.textView1);
            TextView valueText = (TextView) temView.findViewById(android.support.design.R.id.content);

            DebugLog.log("===valueText=" + goodsDetailRequest.goods.getFavours().get(i).getType_label() + "+" + goodsDetailRequest.goods.getFavours().get(i).getType_label());
            labelText.setText(goodsDetailRequest.goods.getFavours().get(i).getType_label());
            valueText.setText(goodsDetailRequest.goods.getFavours().get(i).getName());


            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are converted from dp to pixels with ScreenUtil so they scale with screen
            // density.
            params.setMargins(ScreenUtil.dpToPx(activity, 15), ScreenUtil.dpToPx(activity, 5), ScreenUtil.dpToPx(activity, 15), ScreenUtil.dpToPx(activity, 5));
            temView.setLayoutParams(params);
        }
    }

    /**
     * Builds up to six history tiles. With no history, the empty view is shown instead.
     */
    void showBrowseHistory() {
        historyFlow.removeAllViews();
        // The tile count is capped at six; for example, ten history entries show the first six in
        // query order.
        int size = 6;
        if (historyGoods.size() < 6) {
            size = historyGoods.size();
        }
        if (size == 0) {
            emptyHistoryView.setVisibility(View.VISIBLE);
            historyFlow.setVisibility(View.GONE);
            return;
        }
        emptyHistoryView.setVisibility(View.GONE);
        // The flow stays hidden after filling; the history tab in onClick makes it visible.
        historyFlow.setVisibility(View.GONE);
        // Runs from a handler message, so the fragment may no longer be added; the background
        // color is skipped in that case.
        if (isAdded())
            historyFlow.setBackgroundColor(getResources().getColor(R.color.telno_tix_group_buy_product_fragment_color_005f));
        for (int i = 0; i < size; i++) {
            LinearLayout GoodsDetailsHistoryRecommendationsLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.telno_tix_product_fragment_goods_details_history_recommendations_layout, null);
            LinearLayout countryDetailView = (LinearLayout) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.titleLayout);
            TextView countryFlagText = (TextView) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.nationText);
            TextView countryNameText = (TextView) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.measurementText);
            RelativeLayout goodsImageFlow = (RelativeLayout) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.imageContainer_2);
            ImageView goodsThumImg = (ImageView) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.goodsImage);
            TextView goodsNameText = (TextView) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.goodsNameText);
            TextView goodsPromotePriceText = (TextView) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.goodsPriceText);
            TextView goodsShopPriceText = (TextView) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.goodsMarketPriceText);
            goodsShopPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中间划线
            ImageLoader.getInstance().displayImage(historyGoods.get(i).getImg().getThumb(), goodsThumImg);

            goodsNameText.setText(historyGoods.get(i).getGoods_name());

            // The flag row is made INVISIBLE rather than GONE, so tiles without a country keep the
            // same height as those with one.
            if (historyGoods.get(i).getCountryBean() != null) {
                if (!TextUtils.isEmpty(historyGoods.get(i).getCountryBean().getFlag_emoji())) {
                    countryDetailView.setVisibility(View.VISIBLE);
                    countryFlagText.setText(historyGoods.get(i).getCountryBean().getFlag_emoji());
                    countryNameText.setText(historyGoods.get(i).getCountryBean().getName());
                } else {
                    // An empty flag emoji hides the row the same way as a missing country.
                    countryDetailView.setVisibility(View.INVISIBLE);
                }
            } else {
                countryDetailView.setVisibility(View.INVISIBLE);
            }

            // A promote price that converts to zero falls back to the shop price; the market price
            // is struck through in both cases.
            if (PriceUtil.toFloat(historyGoods.get(i).getFormated_promote_price()) == 0) {

                goodsPromotePriceText.setText(historyGoods.get(i).getShop_price());
                goodsShopPriceText.setText(historyGoods.get(i).getMarket_price());
            } else {
                goodsPromotePriceText.setText(historyGoods.get(i).getFormated_promote_price());
                goodsShopPriceText.setText(historyGoods.get(i).getMarket_price());
            }

            // The final copy lets the click listener open the detail of this tile's goods.
            final int index = i;
            GoodsDetailsHistoryRecommendationsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", "" + historyGoods.get(index).getId());
                    startActivity(intent);
                    activity.overridePendingTransition(2130772011, 2130772012);
                }
            });

            // The image area is a thumbnailSize square, and each tile is thumbnailSize wide with
            // the gap dimension as left and top margin.
            goodsImageFlow.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            LinearLayout.LayoutParams goodsDetaiListViewParams = new LinearLayout.LayoutParams(thumbnailSize, LinearLayout.LayoutParams.WRAP_CONTENT);
            goodsDetaiListViewParams.setMargins((int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00a8), (int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00a8), 0, 0);

            GoodsDetailsHistoryRecommendationsLayout.setLayoutParams(goodsDetaiListViewParams);
            historyFlow.addView(GoodsDetailsHistoryRecommendationsLayout, goodsDetaiListViewParams);

        }
    }

    /**
     * Binds the merchant header and then the related-goods, history and merchant views, in that
     * order; initShopHeader needs shopHeaderView from here.
     */
    void initShopViews(View view) {
        shopHeaderView = view.findViewById(R.id.merchantView);
        View tempView = shopHeaderView.findViewById(R.id.tempView);
        // An empty listener still makes the view clickable, so taps on it are consumed there.
        tempView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        TextView shopNameText = (TextView) shopHeaderView.findViewById(R.id.specialTitle);

        // initHistoryViews reads thumbnailSize, which initViews has already set.
        initRecommend(view);

        initHistoryViews(view);

        initShopHeader();

    }

    /**
     * Preselects the first value of each single-select group that has no choice yet, then opens
     * the spec screen as the top sheet with request 10015. A goods with no stock number only gets
     * a toast.
     */
    public void openSpecificationTop(boolean isGiveGift) {

        // Existing choices are kept; only groups missing from SpecSelection get a default.
        for (int i = 0; i < goodsDetailRequest.goods.specification.size(); ++i) {
            TelnoTix_SPECIFICATION spec = goodsDetailRequest.goods.specification.get(i);
            if (spec.getAttr_type() != null
                    && spec.getAttr_type().compareTo(TelnoTix_SPECIFICATION.SINGLE_SELECT) == 0
                    && !SpecSelection.getInstance().containsParentName(spec.getName())) {
                // 单选且未选择时默认选第一个
                TelnoTix_SPECIFICATION_VALUE value = spec.value.get(0);
                SpecSelection.getInstance().addValue(value);
            }
        }
        // The stock number is parsed with Integer.valueOf for the "num" extra, so a non-numeric
        // value throws NumberFormatException.
        if (goodsDetailRequest.goods.getGoods_number() != null) {
            if (goodsDetailRequest != null && goodsDetailRequest.goods != null) {
                SpecSelection.getInstance().goods = goodsDetailRequest.goods;
            }

            Intent intent = new Intent(activity, TelnoTixSpecificationActivity.class);
            DebugLog.log("===++" + goodsDetailRequest.goods.getObject_id());
            intent.putExtra("object_id", goodsDetailRequest.goods.getObject_id());
            // "num" carries the stock as an int and "store" carries the same value as text.
            intent.putExtra("num", Integer.valueOf(goodsDetailRequest.goods.getGoods_number()));
            intent.putExtra("imgurl", goodsDetailRequest.goods.getImg().getThumb());
            intent.putExtra("goods_id", "" + goodsDetailRequest.goods.getId());
            // Forwards the field set by the last addToCart or address response, not an argument.
            intent.putExtra("isbynow", isBuyNow);
            intent.putExtra("price", currentPriceString);
            intent.putExtra("store", goodsDetailRequest.goods.getGoods_number());
            intent.putExtra("goods_id", "" + goodsDetailRequest.goods.getId());
            intent.putExtra("area_id", SharedPrefsHelper.getString(activity, "location", "area_id"));
            intent.putExtra("promote_limit", goodsDetailRequest.goods.getPromote_limit());
            intent.putExtra("alad_xiangou_num", goodsDetailRequest.goods.getAlad_xiangou_num());
            // Differs from openSpecification only by "isTop" true, the gift flag, and the isbynow
            // source.
            intent.putExtra("isTop", true);
            intent.putExtra("isFromGiveGift", isGiveGift);
            intent.putExtra("rec_type", goodsDetailRequest.goods.getActivity_type());
            // The spec screen's result code selects cart, buy-now, reload or gift buy in
            // onActivityResult.
            startActivityForResult(intent, 10015);
            activity.overridePendingTransition(2130772007, 2130772008);
        } else {
            // Shown instead of the spec screen when the goods has no stock number.
            String hintStr = getResources().getString(R.string.telno_tix_group_buy_product_fragment_error_str_4);
            MessageToast messageToast = new MessageToast(activity, hintStr);
            messageToast.setGravityOffset(Gravity.CENTER, 0, 0);
            messageToast.show();
        }

    }

    /**
     * Binds the price header and sizes the banner as a square with the shorter screen side. The
     * coupon row, spec link and comment entries route their clicks to onClick.
     */
    void initHeadViews(View view) {
        readStatusBarHeight(getActivity());
        priceBlockView = view.findViewById(R.id.headerView);
        LinearLayout mainInfoLayout = (LinearLayout) view.findViewById(R.id.photoLayout);
        // Generic unchecked cast: the banner is only used with TelnoTix_PHOTO items.
        bannerView = (TelnoTixBannerView<TelnoTix_PHOTO>) priceBlockView.findViewById(R.id.detail_banner);
        ViewGroup.LayoutParams p = bannerView.getLayoutParams();
        // Width and height both use the shorter screen side, so the banner is square in either
        // orientation.
        p.height = getScreenMinSide();
        p.width = getScreenMinSide();

        discountIcon = (ImageView) priceBlockView.findViewById(R.id.wishBadgeImage);
        salesVolumeText = (TextView) priceBlockView.findViewById(R.id.salesLabel1);
        salesVolumeBackText = (TextView) priceBlockView.findViewById(R.id.salesLabel2);
        goodsNameText = (TextView) priceBlockView.findViewById(R.id.nameText);
        normalPriceBlock = priceBlockView.findViewById(R.id.plainPriceLayout);
        promotePriceText = (TextView) priceBlockView.findViewById(R.id.groupPriceText);
        marketPriceText = (TextView) priceBlockView.findViewById(R.id.originalPriceText);
        estimateTaxText = (TextView) priceBlockView.findViewById(R.id.taxText);
        currentPriceText = (TextView) priceBlockView.findViewById(R.id.currentPriceText);
        shopPriceText = (TextView) priceBlockView.findViewById(R.id.marketPriceText);
        discountLabel = (TextView) priceBlockView.findViewById(R.id.discountLabel);
        flashDiscountLabel = (TextView) priceBlockView.findViewById(R.id.flashDiscountLabel);
        shopPriceText.getPaint().setAntiAlias(true);// 抗锯齿
        // setFlags replaces the paint flags, so anti-aliasing is included again with the
        // strikethrough.
        shopPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中间划线
        marketPriceText.getPaint().setAntiAlias(true);// 抗锯齿
        marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中间划线

        couponButton = (LinearLayout) priceBlockView.findViewById(R.id.couponLayout);
        // The coupon row is handled by onClick's couponLayout case, which opens showCouponDialog.
        couponButton.setOnClickListener(this);
        couponText = (TextView) priceBlockView.findViewById(R.id.couponText);


        savingLayout = (LinearLayout) priceBlockView.findViewById(R.id.savingLayout);
        savingText = (TextView) priceBlockView.findViewById(R.id.savingText);
        couponSummaryLayout = (LinearLayout) priceBlockView.findViewById(R.id.specLinkLayout);

        specSelectedText = (TextView) priceBlockView.findViewById(R.id.specText);
        cartCountText = (TextView) priceBlockView.findViewById(R.id.countText);
        specSelectedText.setSingleLine(false);
        couponSummaryLayout.setOnClickListener(this);

        commentCountLayout = (LinearLayout) priceBlockView.findViewById(R.id.commentCountLayout);
        commentEntry = (LinearLayout) priceBlockView.findViewById(R.id.commentEntryLayout);
        commentHeaderText = (TextView) priceBlockView.findViewById(R.id.commentCountText);
        commentPercentText = (TextView) priceBlockView.findViewById(R.id.commentRateText);
        priceBlockView.findViewById(R.id.commentView_all).setOnClickListener(this);
        commentEntry.setOnClickListener(this);
        commentsEmptyView = priceBlockView.findViewById(R.id.commentEmptyView);
    }

    /**
     * Same flow as openSpecificationTop, but the buy mode comes from the argument, "isTop" is
     * false, and no gift flag is sent; the result returns through request 10015.
     */
    public void openSpecification(boolean is_buy) {

        for (int i = 0; i < goodsDetailRequest.goods.specification.size(); ++i) {
            TelnoTix_SPECIFICATION spec = goodsDetailRequest.goods.specification.get(i);
            if (spec.getAttr_type() != null
                    && spec.getAttr_type().compareTo(TelnoTix_SPECIFICATION.SINGLE_SELECT) == 0
                    && !SpecSelection.getInstance().containsParentName(spec.getName())) {
                // 单选且未选择时默认选第一个
                TelnoTix_SPECIFICATION_VALUE value = spec.value.get(0);
                SpecSelection.getInstance().addValue(value);
            }
        }
        if (goodsDetailRequest.goods.getGoods_number() != null) {
            if (goodsDetailRequest != null && goodsDetailRequest.goods != null) {
                SpecSelection.getInstance().goods = goodsDetailRequest.goods;
            }

            Intent intent = new Intent(activity, TelnoTixSpecificationActivity.class);
            DebugLog.log("===++" + goodsDetailRequest.goods.getObject_id());
            intent.putExtra("object_id", goodsDetailRequest.goods.getObject_id());
            intent.putExtra("num", Integer.valueOf(goodsDetailRequest.goods.getGoods_number()));
            intent.putExtra("imgurl", goodsDetailRequest.goods.getImg().getThumb());
            intent.putExtra("goods_id", "" + goodsDetailRequest.goods.getId());
            // Unlike openSpecificationTop, the caller decides the buy mode here.
            intent.putExtra("isbynow", is_buy);
            intent.putExtra("price", currentPriceString);
            intent.putExtra("store", goodsDetailRequest.goods.getGoods_number());
            intent.putExtra("goods_id", "" + goodsDetailRequest.goods.getId());
            intent.putExtra("area_id", SharedPrefsHelper.getString(activity, "location", "area_id"));
            intent.putExtra("promote_limit", goodsDetailRequest.goods.getPromote_limit());
            intent.putExtra("alad_xiangou_num", goodsDetailRequest.goods.getAlad_xiangou_num());
            // false tells the spec screen it was not opened as the top sheet.
            intent.putExtra("isTop", false);
            intent.putExtra("rec_type", goodsDetailRequest.goods.getActivity_type());
            startActivityForResult(intent, 10015);
            activity.overridePendingTransition(2130772007, 2130772008);
        } else {
            String hintStr = getResources().getString(R.string.telno_tix_group_buy_product_fragment_error_str_4);
            MessageToast messageToast = new MessageToast(activity, hintStr);
            messageToast.setGravityOffset(Gravity.CENTER, 0, 0);
            messageToast.show();
        }
    }

    /**
     * Called by CouponDialog's adapter. It stores the position for the "receive/coupon" branch and
     * sends the receive request through the BonusRequest created by showReceiveCouponDialog.
     */
    @Override
    public void onCouponSelected(int position, String bonusId) {
        couponIndex = position;
        // The position is stored before the request so the response marks the right coupon.
        couponReceiveRequest.receiveCoupon(bonusId);
    }

    /**
     * True when each list contains every element of the other, ignoring order and duplicates; for
     * example, [9, 5] and [5, 9] match, and so do [1, 1, 2] and [1, 2].
     */
    private boolean sameElements(List<Integer> list1, List<Integer> list2) {
        boolean flag1 = list1.containsAll(list2);
        boolean flag2 = list2.containsAll(list1);
        return flag1 && flag2;
    }

    /**
     * Binds the history and recommendation tab area and routes both tab buttons to onClick.
     */
    void initHistoryViews(View view) {
        historyContainer = view.findViewById(R.id.commendView);
        emptyHistoryView = historyContainer.findViewById(R.id.teamEmptyView);
        emptyHistoryView.setVisibility(View.GONE);
        historyFlow = (TelnoTixFlowLayout) historyContainer.findViewById(R.id.teamFlowLayout);
        LinearLayout historyFlowParentView = (LinearLayout) historyFlow.getParent();
        // The minimum height is seven gaps plus one tile, so the empty view and the filled flow
        // reserve the same space; it relies on thumbnailSize already being set.
        historyFlowParentView.setMinimumHeight((int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00a8) * 7 + thumbnailSize);

        emptyHistoryView.setMinimumHeight((int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00a8) * 7 + thumbnailSize);

        recommendTabButton = (LinearLayout) historyContainer.findViewById(R.id.tabSecondLayout);
        historyTabButton = (LinearLayout) historyContainer.findViewById(R.id.tabFirstLayout);

        recommendTabText = (TextView) historyContainer.findViewById(R.id.tabSecondTitle);
        historyTabText = (TextView) historyContainer.findViewById(R.id.tabFirstTitle);
        recommendTabIndicator = historyContainer.findViewById(R.id.tabSecondIndicator);
        historyTabIndicator = historyContainer.findViewById(R.id.tabFirstIndicator);

        recommendTabButton.setOnClickListener(this);
        historyTabButton.setOnClickListener(this);
    }


    /**
     * Dispatches clicks by view id. The comment entries open the comment screen, the two tabs
     * switch between history and related goods, and the coupon row opens the coupon dialog; other
     * ids do nothing.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {

            // Both comment entries open the comment screen for the original goods id.
            case R.id.commentView_all:
            case R.id.commentEntryLayout: {
                Intent intent = new Intent(getActivity(), TelnoTix_GoodsDetailCommentActivity.class);
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);
                break;
            }
            // History tab: it highlights itself, shows the history flow, and hides the whole block
            // when there is no history.
            case R.id.tabFirstLayout:
                recommendTabText.setTextColor(getResources().getColor(R.color.telno_tix_group_buy_product_fragment_color_00fe));
                recommendTabIndicator.setVisibility(View.GONE);
                historyTabText.setTextColor(getResources().getColor(R.color.telno_tix_group_buy_product_fragment_color_00c9));
                historyTabIndicator.setBackgroundResource(R.color.telno_tix_group_buy_product_fragment_color_00c9);
                historyTabIndicator.setVisibility(View.VISIBLE);
                recommendFlow.setVisibility(View.GONE);
                historyFlow.setVisibility(View.VISIBLE);
                // The block stays hidden only while the history list is empty.
                if (historyGoods.size() == 0) {
                    recommendLayout.setVisibility(View.GONE);
                    break;
                }
                recommendLayout.setVisibility(View.VISIBLE);
                break;
            // Related tab: mirror of the history tab, hiding the block when the detail response
            // had no related goods.
            case R.id.tabSecondLayout:
                recommendTabText.setTextColor(getResources().getColor(R.color.telno_tix_group_buy_product_fragment_color_00c9));
                recommendTabIndicator.setBackgroundResource(R.color.telno_tix_group_buy_product_fragment_color_00c9);
                recommendTabIndicator.setVisibility(View.VISIBLE);
                historyTabText.setTextColor(getResources().getColor(R.color.telno_tix_group_buy_product_fragment_color_00fe));
                historyTabIndicator.setVisibility(View.GONE);
                recommendFlow.setVisibility(View.VISIBLE);
                historyFlow.setVisibility(View.GONE);
                if (goodsDetailRequest.relatedGoods.size() == 0) {
                    recommendLayout.setVisibility(View.GONE);
                    break;
                }
                recommendLayout.setVisibility(View.VISIBLE);
                break;
            // Opens the coupon overview dialog, not the receive dialog.
            case R.id.couponLayout:
                showCouponDialog();
                break;
            default:
                break;
        }

    }


    /**
     * Builds up to six related-goods tiles from the detail response. With none, the flow and its
     * block are hidden, but the divider is still shown.
     */
    void showRelatedGoods() {
        recommendFlow.removeAllViews();
        int size = 6;
        if (goodsDetailRequest.relatedGoods.size() < 6) {
            size = goodsDetailRequest.relatedGoods.size();
        }
        DebugLog.log("===size=0=" + size);
        // The divider is made visible in both branches.
        if (size == 0) {
            recommendDivider.setVisibility(View.VISIBLE);
            recommendFlow.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
            return;
        }
        recommendDivider.setVisibility(View.VISIBLE);
        recommendFlow.setVisibility(View.VISIBLE);
        recommendLayout.setVisibility(View.VISIBLE);
        recommendFlow.setBackgroundColor(getResources().getColor(R.color.telno_tix_group_buy_product_fragment_color_005f));

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {
            DebugLog.log("===size=1=" + size);
            LinearLayout GoodsDetailsHistoryRecommendationsLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.telno_tix_product_fragment_goods_details_history_recommendations_layout, null);
            LinearLayout countryDetailView = (LinearLayout) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.titleLayout);
            TextView countryFlagText = (TextView) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.nationText);
            TextView countryNameText = (TextView) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.measurementText);
            RelativeLayout goodsImageFlow = (RelativeLayout) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.imageContainer_2);
            TelnoTixSelectableRoundedImageView goodsThumImg = (TelnoTixSelectableRoundedImageView) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.goodsImage);
            TextView goodsNameText = (TextView) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.goodsNameText);
            TextView goodsPromotePriceText = (TextView) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.goodsPriceText);
            TextView goodsShopPriceText = (TextView) GoodsDetailsHistoryRecommendationsLayout.findViewById(R.id.goodsMarketPriceText);
            goodsShopPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中间划线
            ImageLoader.getInstance().displayImage(goodsDetailRequest.relatedGoods.get(i).getImg().getThumb(), goodsThumImg);

            goodsNameText.setText(goodsDetailRequest.relatedGoods.get(i).getGood_name());

            if (goodsDetailRequest.relatedGoods.get(i).getCountryBean() != null) {
                if (!TextUtils.isEmpty(goodsDetailRequest.relatedGoods.get(i).getCountryBean().getFlag_emoji())) {
                    countryDetailView.setVisibility(View.VISIBLE);
                    countryFlagText.setText(goodsDetailRequest.relatedGoods.get(i).getCountryBean().getFlag_emoji());
                    countryNameText.setText(goodsDetailRequest.relatedGoods.get(i).getCountryBean().getName());
                } else {
                    countryDetailView.setVisibility(View.INVISIBLE);
                }
            } else {
                countryDetailView.setVisibility(View.INVISIBLE);
            }

            // A promote price that is neither empty nor the text "null" is shown; otherwise the
            // shop price is, with the market price struck through either way.
            if (!TextUtils.isEmpty(goodsDetailRequest.relatedGoods.get(i).getPromote_price()) && !goodsDetailRequest.relatedGoods.get(i).getPromote_price().equals("null")) {

                goodsPromotePriceText.setText(goodsDetailRequest.relatedGoods.get(i).getPromote_price());
                goodsShopPriceText.setText(goodsDetailRequest.relatedGoods.get(i).getMarket_price());
            } else {
                goodsPromotePriceText.setText(goodsDetailRequest.relatedGoods.get(i).getShop_price());
                goodsShopPriceText.setText(goodsDetailRequest.relatedGoods.get(i).getMarket_price());
            }

            final int index = i;
            // Each tile opens a new detail activity for its related goods.
            GoodsDetailsHistoryRecommendationsLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", "" + goodsDetailRequest.relatedGoods.get(index).getId());
                    startActivity(intent);
                    getActivity().overridePendingTransition(2130772011, 2130772012);
                }
            });

            goodsImageFlow.setLayoutParams(new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize));
            LinearLayout.LayoutParams goodsDetaiListViewParams1 = new LinearLayout.LayoutParams(thumbnailSize, LinearLayout.LayoutParams.WRAP_CONTENT);
            goodsDetaiListViewParams1.setMargins((int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00a8), (int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00a8), 0, 0);

            GoodsDetailsHistoryRecommendationsLayout.setLayoutParams(goodsDetaiListViewParams1);
            recommendFlow.addView(GoodsDetailsHistoryRecommendationsLayout, goodsDetaiListViewParams1);

        }

    }

    /**
     * Highlights the chosen tab in red and gives the other tab the color state list. Tab one
     * always hides the placeholder. Tab two shows the placeholder only when the goods has no
     * properties, and otherwise scrolls the property list to its first row.
     */
    private void selectTab(String tag) {
        ColorStateList tabOneTextColor = getResources().getColorStateList(R.color.telno_tix_group_buy_product_fragment_csl);
        if ("one".equals(tag)) {
            tabOneText.setTextColor(Color.RED);
            tabTwoText.setTextColor(tabOneTextColor);

            placeholderView.setVisibility(View.GONE);
        } else if ("two".equals(tag)) {
            tabOneText.setTextColor(tabOneTextColor);
            tabTwoText.setTextColor(Color.RED);
            placeholderView.setVisibility(View.GONE);
            // Depends on SpecSelection holding the loaded goods, which initSpecSelection sets on
            // each successful detail response.
            if (SpecSelection.getInstance().goods != null && SpecSelection.getInstance().goods.getProperties().size() > 0) {
                specListView.setSelection(0);
                placeholderView.setVisibility(View.GONE);
            } else {
                placeholderView.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Sends the current selection and quantity to the cart request. The "cart/create" branch then
     * uses isBuyNow and actionType to choose between a toast, the address list, or the gift
     * balance screen.
     */
    public void addToCart(boolean is_buy) {
        // Set by a failed detail response; no request is sent for such goods.
        if (goodsOffShelf) {
            MessageToast messageToast = new MessageToast(activity, "该商品已下架");
            messageToast.show();
            return;
        }
        // Collects the ids of all selected spec values as integers, in selection order.
        ArrayList<Integer> selectedIds = new ArrayList<Integer>();
        TelnoTix_GOODS goodsInfo = SpecSelection.getInstance().goods;
        for (int i = 0; i < SpecSelection.getInstance().selectedValues.size(); i++) {
            selectedIds.add(SpecSelection.getInstance().selectedValues.get(i).getId());
        }

        // When a product row holds the same id set, the selection takes that row's order; for
        // example, selected [9, 5] and row "5|9" give [5, 9]. If several rows match, the last one
        // wins, and with no match the selection order is kept.
        for (int i = 0; i < SpecSelection.getInstance().goods.getProduct_specification().size(); i++) {
            String valStr = SpecSelection.getInstance().goods.getProduct_specification().get(i).getGoods_attr_ids();
            String[] valStrArray = valStr.split("\\|");
            ArrayList<Integer> temp = new ArrayList<Integer>();
            for (int j = 0; j < valStrArray.length; j++) {
                temp.add(Integer.parseInt(valStrArray[j]));
            }
            // The row ids are parsed with Integer.parseInt, so a non-numeric id throws.
            if (sameElements(selectedIds, temp)) {
                selectedIds.clear();
                selectedIds.addAll(temp);
            }
        }
        // The cart request is created lazily on the first add and reused afterwards; onDestroyView
        // removes its listener if it exists.
        if (cartRequest == null) {
            cartRequest = new CartCreateRequest(activity);
            cartRequest.addResponseListener(this);
        }
        if (goodsDetailRequest.hasGift) {
            cartRequest.addToCart(goodsId, selectedIds, SpecSelection.getInstance().quantity, objectId, recType, is_buy, "");
        } else {
            cartRequest.addToCart(goodsId, selectedIds, SpecSelection.getInstance().quantity, objectId, recType, is_buy, "");
        }
        // Stored for the "cart/create" branch, which reads it when the response arrives.
        isBuyNow = is_buy;
    }

}
