/*
 * Runs a product detail page. onCreateView creates the requests, and onStart binds every view and
 * requests goods detail, related goods and browse history. Each response returns to onParserResult
 * under its API path. The goods/detail branch fills prices, specs, coupons, merchant and images,
 * and picks one price layout from the server's activity type. SpecSelection is state shared with
 * the spec picker: setupSpecs resets it, the openSpecDialog methods add defaults and open the
 * picker as 10015, and onActivityResult reads the choice to create a cart or share a wish. A
 * created cart leads to an address lookup and then a checkout activity.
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
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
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
import android.view.WindowManager;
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
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.CouponDialog;
import com.telnotix.component.view.CouponReceivedToast;
import com.telnotix.component.view.TelnoTixFlowLayout;
import com.telnotix.component.view.TelnoTixMyListView;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.banner.TelnoTixBannerView;
import com.telnotix.component.view.timecount.TelnoTixCountDownGroupBuyView;
import com.telnotix.component.view.timecount.TelnoTixCountDownView;
import com.telnotix.hamster.activity.TelnoTixAddressAddActivity;
import com.telnotix.hamster.activity.TelnoTixBalanceActivity;
import com.telnotix.hamster.activity.TelnoTixFullScreenViewPagerActivity;
import com.telnotix.hamster.activity.TelnoTixGiftBalanceActivity;
import com.telnotix.hamster.activity.TelnoTixGiveGiftDialogActivity;
import com.telnotix.hamster.activity.TelnoTixGoodsDetailJustCircleWishDialogActivity;
import com.telnotix.hamster.activity.TelnoTixGoodsDetailWishDialogActivity;
import com.telnotix.hamster.activity.TelnoTixGoodsDetailsGuiGeActivity;
import com.telnotix.hamster.activity.TelnoTixGroupBuyGoodsDetailActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixShopListActivity;
import com.telnotix.hamster.activity.TelnoTixWishGoodsListActivity;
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
import com.telnotix.hamster.adapter.TeamOpenAdapter;
import com.telnotix.hamster.adapter.TeamOpenDialogAdapter;
import com.telnotix.hamster.coupon.view.TelnoTixCouponGoodsDetailDialog;
import com.telnotix.hamster.model.TelnoTix_CITY;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_FAVOUR;
import com.telnotix.hamster.model.TelnoTix_GOODS;
import com.telnotix.hamster.model.TelnoTix_GOODSTIP;
import com.telnotix.hamster.model.TelnoTix_GOODS_COUPON;
import com.telnotix.hamster.model.TelnoTix_MERCHANTINFO;
import com.telnotix.hamster.model.TelnoTix_PHOTO;
import com.telnotix.hamster.model.TelnoTix_PRODUCT_SPECIFICATION;
import com.telnotix.hamster.model.TelnoTix_SPECIFICATION;
import com.telnotix.hamster.model.TelnoTix_SPECIFICATION_VALUE;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_TEAMOPENLISTBEAN;
import com.telnotix.hamster.utils.RoundBackgroundSpan;
import com.telnotix.hamster.view.MyGoodsDetailRelativeSwitcherView;
import com.telnotix.hamster.view.PromptDialog;
import com.telnotix.hamster.view.ResizableImageView;
import com.telnotix.hamster.view.TipDialog;
import com.telnotix.util.BrowseHistoryHelper;
import com.telnotix.util.DateUtil;
import com.telnotix.util.DebugLog;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * As a ResponseListener, every request built here reports to onParserResult. As a
 * View.OnClickListener, it handles the comment, tab and coupon views wired in initBannerViews and
 * initFlowViews. As the coupon adapter listener, it receives taps in CouponDialog through
 * onCouponSelected. The inherited activity field is set in onAttach, and most methods reach the
 * host through it.
 */
public class TelnoTixGroupBuyProductFragment extends TelnoTixGroupBuyGoodsDetailBaseFragment
        implements ResponseListener, View.OnClickListener, CouponAdapter.OnCouponClickListener {

    /**
     * Tab labels that selectTab recolors: the chosen one turns red and the other takes the color
     * state list.
     */
    private TextView tabOneText;
    private TextView tabTwoText;

    /**
     * Comment list request. After its goods/comment/list response, bindComments reads commentList,
     * totalCount and goodCount from it.
     */
    private GoodsCommentRequest commentRequest;
    /**
     * Holds the parsed goods, coupons, related goods, merchant, team and wish data that almost
     * every bind method reads. Those methods expect goods to be set by a goods/detail response
     * before they run.
     */
    public GoodsDetailRequest goodsRequest;
    /**
     * Created lazily by showCouponPicker, so onCouponSelected relies on the picker having been
     * opened first.
     */
    BonusRequest couponReceiveRequest;

    /**
     * goods_id extra, taken from the host's intent in initRequests and sent with every detail,
     * team, comment and cart request.
     */
    private String goodsId;
    private String inviteCode;
    /**
     * team_id extra. requestGoodsData turns null or empty into an empty string before the first
     * request, and submitOrder sends it as the object id for group buys.
     */
    private String teamId;
    /**
     * Replaced by the rec_type extra in initRequests, and then by the server's activity type on
     * each detail response. Code across the fragment compares it as a string against values such
     * as TEAM_GOODS, WISH_GOODS or DRP_VIP_GOODS.
     */
    private String recType = "";
    /**
     * object_id extra, replaced by the goods' object id on each detail response. It is passed to
     * the spec row activity and used as the cart object id for purchases that are not group buys.
     */
    private String objectId = "";

    private String seckillFlag = "";
    /**
     * Set to the buy-now argument at the end of submitOrder, and to true when an address list
     * arrives. The cart/create branch reads it to choose between continuing to checkout and only
     * showing an added-to-cart toast.
     */
    private boolean isBuyNow = false;

    LinearLayout commentListLayout;
    /**
     * Set by onActivityResult after a login result with RESULT_OK. onResume and reloadGoods clear
     * it and reload the detail. While it is still true, the detail response skips the banner
     * rebuild and the comment request.
     */
    private boolean loggedIn = false;
    /**
     * Set by request 10011 after a login. The next detail response opens the coupon picker and
     * clears it.
     */
    private boolean refreshOnReturn = false;
    /**
     * Keeps the browse history write to one per fragment instance, even though the detail arrives
     * again on every start or refresh.
     */
    boolean hasSavedBrowse = false;

    private AddressListRequest addressRequest;
    private CartCreateRequest cartRequest;
    private ConfigRequest shopConfigRequest;

    /**
     * Chosen in the address/list branch and passed to both checkout activities. It is never
     * cleared, so a later lookup that finds no default address keeps the id from before.
     */
    private String addressId;
    private String priceValue;

    private TextView weixinText;
    private LinearLayout couponLayout;
    private TextView couponText;

    private TextView salesLabel1;
    private TextView salesLabel2;
    private MyGoodsDetailRelativeSwitcherView tipsSwitcher;

    private TextView wishDiscountText;
    private TextView teamDiscountText;

    private TextView tipTitleText;
    private TextView tipShortText;

    View tabDivider;

    private View merchantView;

    TelnoTixFlowLayout teamFlowLayout;
    TelnoTixFlowLayout propertyFlow;

    private RelativeLayout specSelectLayout;
    private LinearLayout commentCountLayout;
    private LinearLayout commentEntryLayout;
    private LinearLayout buyButtonLayout;
    private LinearLayout serviceLayout;
    private LinearLayout taxLayout;
    private TextView taxText;
    private TextView taxStrikeText;
    private TextView specSummaryText;

    private TextView specText;
    private TextView countText;
    private LinearLayout specLinkLayout;

    private TextView nameText;

    private TextView marketPriceText;
    private TextView originalPriceText;
    private TextView currentPriceText;
    private TextView groupPriceText;

    private TextView commentRateText;
    private TextView commentCountText;
    private View commentEmptyView;

    private TextView tabFirstTitle;
    private TextView tabSecondTitle;
    private View tabSecondIndicator;
    private View tabFirstIndicator;

    View emptyView;
    private View countdownLayout;
    private View plainPriceLayout;

    private LinearLayout tabSecondLayout;
    private LinearLayout tabFirstLayout;

    View teamEmptyView;

    private View rootView;
    private View headerView;
    View commendView;
    private ScrollView mainScroll;
    private TextView spikeEndText;

    private LinearLayout teamCountLayout;
    private TelnoTixCountDownGroupBuyView groupBuyCountDown;

    private LinearLayout inviteLayout;
    private LinearLayout groupBuyLayout;

    private TextView shopPriceText;
    private TextView promoteNumberText;
    private TextView promotePriceText;
    private TextView wishShopPriceText;

    private TextView savingText;
    private LinearLayout savingLayout;
    private SharedPreferences userPrefs;
    private SharedPreferences.Editor prefsEditor;

    private ListView propertyListView;

    /**
     * Starts as an empty config. onCreateView or the shop/config response replaces it, and the
     * sales volume checks, the Weixin text and the wish share choice read it.
     */
    private TelnoTix_CONFIG shopConfig = new TelnoTix_CONFIG();

    private TipDialog tipDialog;
    private PromptDialog teamDialog;

    private TextView newUserTag;

    private LinearLayout shortTipLayout;
    private LinearLayout tipsLayout;

    private LinearLayout realnameLayout;

    private View descriptionContainer;

    private LinearLayout teamListLayout;
    private TelnoTixMyListView teamOpenList;

    private TextView teamOpenText;
    private TextView teamCountText;

    private WebView descWebView;

    private ProductPropertyAdapter propertyAdapter;

    private RelativeLayout specRow;
    private RelativeLayout commentRow;

    private LinearLayout giveGiftLayout;
    private LinearLayout hiddenLayout;
    private LinearLayout imageContainer;

    private LinearLayout wishBannerLayout;
    private LinearLayout wishInfoLayout;
    private LinearLayout wishHelpLayout;
    private ImageView wishBadgeImage;

    private LinearLayout recommendLayout;
    private LinearLayout countdownContainer;
    private LinearLayout commentSection;
    private LinearLayout detailSection;

    private LinearLayout merchantInfoLayout;
    private LinearLayout shopLayout;
    private ImageView merchantLogo;
    private TextView merchantName;
    private TextView followerText;
    private TextView commentText;
    private TextView serviceCommentText;
    private TextView deliveryCommentText;

    TelnoTixBannerView<TelnoTix_PHOTO> photoBanner;
    TelnoTixCountDownView countDown;

    /**
     * Variant list parsed from the teamgoods/attrprice response. openSpecDialogForGroup swaps it
     * into the goods for group purchases, and its first entry's discount label feeds the team or
     * wish badge.
     */
    private ArrayList<TelnoTix_PRODUCT_SPECIFICATION> wishSpecList;
    /**
     * Copy of the regular variant list from each detail response. openSpecDialogForGroup puts it
     * back into the goods for single purchases after a group swap.
     */
    private ArrayList<TelnoTix_PRODUCT_SPECIFICATION> normalSpecList;
    /**
     * Set by openSpecDialogForGroup and possibly cleared by an EventBus price event. It decides
     * whether submitOrder sends the team id and activity type, and what isGroup and rec_type the
     * checkout activities receive.
     */
    private boolean isGroupBuy;
    /**
     * Reset to 0 on every activity result and set to 1 only on the gift purchase paths. When 1, a
     * successful cart/create opens the gift checkout instead of loading addresses.
     */
    private int returnCode;

    /**
     * Spec groups and product variants copied from SpecSelection near the end of each detail
     * response. updateSelectedPrice matches the joined selected ids against productSpecs.
     */
    private ArrayList<TelnoTix_SPECIFICATION> specifications;
    private ArrayList<TelnoTix_PRODUCT_SPECIFICATION> productSpecs = new ArrayList<>();
    /**
     * Price per spec group, index-aligned with specifications. A single-select group holds the
     * chosen value's price; a multiple-select group holds the sum of its chosen values' prices.
     */
    private float[] specPrices;
    /**
     * One chosen value id per spec group, index-aligned with specifications. updateSelectedPrice
     * joins them with '|' to find the matching variant.
     */
    private String[] selectedValueIds;
    /**
     * Ids of the first value of each spec group joined with '|', rebuilt on each detail response.
     * For example, first values 12 and 34 give "12|34".
     */
    private String specKey = "";
    /**
     * Stays -1 until a variant price is stored for the current selection.
     */
    private float selectedPrice = -1.0F;

    /**
     * Stays -1 until the banner reports a selected page. getCurrentPage returns it to the host.
     */
    public int currentPage = -1;
    /**
     * Set when the detail request fails. submitOrder then refuses to create a cart and shows a
     * toast.
     */
    public boolean isDelisted = false;

    CouponDialog couponDialog;
    /**
     * Position of the coupon last tapped in CouponDialog. The receive/coupon response marks the
     * goods coupon at this index as received.
     */
    private int couponIndex;

    /**
     * Side length of each recommendation tile. It is 0 until initDetailViews computes it, which
     * happens before initFlowViews and bindPropertyList use it.
     */
    int imageSize = 0;

    // 倒计时结束后延迟 2 秒重新请求商品详情
    private Handler refreshHandler = new Handler() {
        // Both countdown views receive this handler through setHandler. A message with arg1 0 is
        // posted again with the same what and arg1 set to 1, so only the second delivery refreshes
        // anything. If the fragment is destroyed in between, onDestroy removes the pending
        // message.
        @Override
        public void handleMessage(Message msg) {
            // The delay gives the server time to switch the activity state before detail and
            // team data are fetched again: the message comes back two seconds later, and the main
            // thread is not held meanwhile.
            if (msg.arg1 == 0) {
                sendMessageDelayed(obtainMessage(msg.what, 1, 0), 2000);
                return;
            }
            // Reuses the stored goods id, team id and activity type. The detail response then
            // rebinds the whole page through onParserResult.
            goodsRequest.getGoodsDetail(goodsId, teamId, recType, true);
            goodsRequest.getTeamData(goodsId, teamId, recType);
            activity.refreshDetail();
        }
    };

    /**
     * Filled on a worker thread by loadBrowsedGoods, and read on the main thread by
     * bindBrowsedList and the first recommendation tab. Each load clears it first.
     */
    ArrayList<TelnoTix_GOODS> browsedGoods = new ArrayList<TelnoTix_GOODS>();

    // 浏览记录读取完成后刷新列表
    private Handler browsedHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.obj is not checked, so any message rebuilds the browsed list. The handler uses
            // the looper of the thread that constructed the fragment.
            bindBrowsedList();
        }
    };
    /**
     * Mirrors the favourite state shown on the host's collect button. It is set from each detail
     * response and from the collect create and delete responses.
     */
    public boolean isCollected = false;

    /**
     * Height shared by the description WebView, its container and the property list: screen height
     * minus three bWidth dimensions minus the status bar height. With a 1920 px screen, a 150 px
     * bWidth and a 60 px status bar, it gives 1920 - 450 - 60 = 1410. The logged figure follows a
     * different formula from the one returned.
     */
    private int getDescriptionHeight() {
        int screenHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();

        int bWidth = (int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_b_width);
        int tabHeight = (int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_tab_height);

        DebugLog.logDebug("screemHeight:  " + screenHeight + "   getGoodsDesHeight:  " + (screenHeight - bWidth * 2 - tabHeight - getStatusBarHeight()));

        return (screenHeight - bWidth * 3 - getStatusBarHeight());
    }

    /**
     * Finds the product variant whose goods_attr_ids string equals the selected ids joined with
     * '|', then shows its prices. The match is on the exact string, so order counts: ids "12" and
     * "34" match "12|34" but not "34|12".
     */
    private void updateSelectedPrice() {
        String mValsAA = "";
        String mValsBB = "";
        float price = -1;
        float price2 = 0;

        for (int i = 0; i < selectedValueIds.length; i++) {
            if (i > 0) {
                mValsAA = mValsAA + "|" + selectedValueIds[i];
            } else {
                mValsAA = mValsAA + selectedValueIds[i];
            }
        }

        mValsBB = mValsAA;
        DebugLog.logDebug("===mValsAA=" + mValsAA);
        // For goods other than NEWUSER_GOODS, the shown price is the promote price when present
        // and not the text "null", with the product price struck out. Otherwise it is the product
        // price with the market price struck out. For example, promote "79" and product "99" give
        // price 79.0 and price2 99.0.
        for (int i = 0; i < productSpecs.size(); i++) {
            if (productSpecs.get(i).getGoods_attr_ids().equals(mValsBB)) {
                if (!recType.equals("NEWUSER_GOODS")) {
                    if (!TextUtils.isEmpty(productSpecs.get(i).getProduct_promote_price()) && !"null".equals(productSpecs.get(i).getProduct_promote_price())) {
                        price = PriceUtil.parseFloatPrice(productSpecs.get(i).getProduct_promote_price());
                        price2 = PriceUtil.parseFloatPrice(productSpecs.get(i).getProduct_price());
                    } else {
                        price = PriceUtil.parseFloatPrice(productSpecs.get(i).getProduct_price());
                        price2 = PriceUtil.parseFloatPrice(productSpecs.get(i).getProduct_market_price());
                    }
                } else {
                    // For NEWUSER_GOODS only selectedPrice is stored. price stays -1, so the views
                    // below keep their text.
                    selectedPrice = PriceUtil.parseFloatPrice(goodsRequest.goods.product_specification.get(i).getProduct_price());
                    PriceUtil.parseFloatPrice(goodsRequest.goods.product_specification.get(i).getProduct_market_price());
                }
                break;
            }
        }

        DebugLog.logDebug("===" + price + "+" + price2 + "+" + mValsBB);

        // -1 means no variant matched or the goods is NEWUSER_GOODS. The float is turned into text
        // by concatenation, so 79 reaches formatPriceDisplay as "79.0". The spec text is refreshed
        // together with the prices.
        if (price != -1) {
            try {
                groupPriceText.setText(price + "");
                currentPriceText.setText(PriceUtil.formatPriceDisplay(price + ""));

                originalPriceText.setText(resources.getString(R.string.telno_tix_group_buy_product_fragment_string_034e) + PriceUtil.formatPriceDisplay(price2 + ""));
                marketPriceText.setText(resources.getString(R.string.telno_tix_group_buy_product_fragment_string_034e) + PriceUtil.formatPriceDisplay(price2 + ""));
                specText.setText(getSpecText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called from onStart after initDetailViews, so the views each response writes to already
     * exist.
     */
    private void startLoading() {
        requestGoodsData();
    }

    /**
     * Fills the image banner from the goods pictures. If the goods has none, a one-item list built
     * from its main image replaces them first, so the banner has at least that slide. Called from
     * every detail response, and a second time in that response while loggedIn is false.
     */
    private void setupBanner() {
        try {
            String json = goodsRequest.goods.toJson() + "";
        } catch (JSONException e) {
            e.printStackTrace();
        }

        int picCount = goodsRequest.goods.getPictures().size();
        if (picCount <= 0) {
            ArrayList<TelnoTix_PHOTO> PHOTOList = new ArrayList<>();

            TelnoTix_PHOTO photo = new TelnoTix_PHOTO();
            photo.setThumb(goodsRequest.goods.getImg().getThumb());
            photo.setUrl(goodsRequest.goods.getImg().getUrl());
            photo.setSmall(goodsRequest.goods.getImg().getSmall());
            PHOTOList.add(photo);

            goodsRequest.goods.setPictures(PHOTOList);
        }

        TelnoTix_PHOTO[] mSlideImages = new TelnoTix_PHOTO[goodsRequest.goods.getPictures().size()];
        if (mSlideImages.length > 0) {
            for (int i = 0; i < picCount; i++) {
                mSlideImages[i] = (TelnoTix_PHOTO) goodsRequest.goods.getPictures().get(i);
            }

            photoBanner.setBannerStyle(2);

            // Each slide loads its photo's full url through the shared ImageLoader.
            photoBanner.setOnBannerImageListener(new TelnoTixBannerView.BannerImageLoader<TelnoTix_PHOTO>() {
                @Override
                public void onDisplayImage(ImageView imageView, TelnoTix_PHOTO path) {
                    ImageLoader.getInstance().displayImage(path.getUrl(), imageView);
                }
            });
            // A tap opens the full-screen pager at the tapped position. The pager receives the url
            // of every picture and their count, read from the goods at tap time.
            photoBanner.setOnBannerClickListener(new TelnoTixBannerView.BannerClickListener() {
                @Override
                public void onBannerClick(View view, int position) {
                    Intent intent = new Intent(getActivity(), TelnoTixFullScreenViewPagerActivity.class);
                    intent.putExtra("position", position);

                    ArrayList<String> pictures = new ArrayList<>();
                    for (int i = 0; i < goodsRequest.goods.getPictures().size(); i++) {
                        pictures.add(((TelnoTix_PHOTO) goodsRequest.goods.getPictures().get(i)).getUrl());
                    }
                    intent.putExtra("size", goodsRequest.goods.getPictures().size());
                    intent.putExtra("pictures", pictures);
                    startActivity(intent);
                    getActivity().overridePendingTransition(2130772000, 2130772000);
                }
            });
            photoBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Records the shown page in currentPage, which the host reads through
                    // getCurrentPage.
                    if (goodsRequest.goods.getPictures().size() >= position) {
                        currentPage = position;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });

            if (!(goodsRequest.goods.getPictures().size() <= 0)) {
            } else {
                ArrayList<TelnoTix_PHOTO> PHOTOList = new ArrayList<>();

                TelnoTix_PHOTO photo = new TelnoTix_PHOTO();
                photo.setThumb(goodsRequest.goods.getImg().getThumb());
                PHOTOList.add(photo);

                goodsRequest.goods.setPictures(PHOTOList);
            }

            photoBanner.setImages(goodsRequest.goods.getPictures());
        }
    }

    /**
     * Reads the ids and activity type from the host's intent, then creates the comment, detail and
     * address requests with this fragment as listener. It runs in onCreateView, so goodsRequest
     * exists before onStart calls requestGoodsData. The cart request is made later, on first use
     * in submitOrder.
     */
    private void initRequests() {
        goodsId = getActivity().getIntent().getStringExtra("goods_id");
        objectId = getActivity().getIntent().getStringExtra("object_id");
        recType = getActivity().getIntent().getStringExtra("rec_type");
        seckillFlag = getActivity().getIntent().getStringExtra("seckill");

        teamId = getActivity().getIntent().getStringExtra("team_id");

        commentRequest = new GoodsCommentRequest(getActivity());
        commentRequest.addResponseListener(this);
        goodsRequest = new GoodsDetailRequest(getActivity());
        goodsRequest.addResponseListener(this);

        addressRequest = new AddressListRequest(getActivity());
        addressRequest.addResponseListener(this);
    }

    /**
     * Binds the merchant card inside merchantView, which initBottomViews must look up first.
     */
    private void bindMerchantViews() {
        merchantInfoLayout = (LinearLayout) merchantView.findViewById(R.id.merchantInfoLayout);
        merchantLogo = (ImageView) merchantView.findViewById(R.id.merchantLogo);
        merchantName = (TextView) merchantView.findViewById(R.id.merchantName);
        followerText = (TextView) merchantView.findViewById(R.id.collected_num);
        commentText = (TextView) merchantView.findViewById(R.id.commentText);
        serviceCommentText = (TextView) merchantView.findViewById(R.id.serviceCommentText);
        deliveryCommentText = (TextView) merchantView.findViewById(R.id.deliveryCommentText);
        shopLayout = (LinearLayout) merchantView.findViewById(R.id.shopLayout);

        ImageView iconImage = (ImageView) merchantView.findViewById(R.id.iconImage);
        // Tints the shop icon white whatever colors its drawable has.
        iconImage.setColorFilter(Color.parseColor("#FFFFFF"));
        shopLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opened for result 10019. onActivityResult reads collect_num from the result and
                // refreshes the follower count without a new detail request.
                Intent intent = new Intent(getActivity(), TelnoTixShopListActivity.class);
                intent.putExtra("merchant_id", goodsRequest.merchantId);
                startActivityForResult(intent, 10019);
                getActivity().overridePendingTransition(2130772011, 2130772012);
            }
        });
    }

    /**
     * Gives the tip switcher the goods tips with a blank entry, flagged by setSelfAdd(true), after
     * each real tip. For example, tips A and B become A, blank, B, blank. The goods' own tip list
     * is replaced by this new list, so the goods object carries the blank entries too. An empty or
     * null list hides the switcher.
     */
    private void updateTips() {
        if (goodsRequest.goods.getTip_list() != null) {
            if (goodsRequest.goods.getTip_list().size() > 0) {
                tipsSwitcher.setVisibility(View.VISIBLE);

                ArrayList<TelnoTix_GOODSTIP> tipList = new ArrayList<>();
                for (int i = 0; i < goodsRequest.goods.getTip_list().size(); i++) {
                    ((TelnoTix_GOODSTIP) goodsRequest.goods.getTip_list().get(i)).setSelfAdd(false);
                    tipList.add((TelnoTix_GOODSTIP) goodsRequest.goods.getTip_list().get(i));

                    TelnoTix_GOODSTIP t = new TelnoTix_GOODSTIP();
                    t.setSelfAdd(true);
                    tipList.add(t);
                }
                goodsRequest.goods.getTip_list().clear();
                goodsRequest.goods.setTip_list(tipList);

                tipsSwitcher.setGoodsDetailTipsArticleList(goodsRequest.goods, getActivity());
            } else {
                tipsSwitcher.setVisibility(View.GONE);
            }
        } else {
            tipsSwitcher.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the wish price views in headerView, so it must run after initBannerViews. Each tap on
     * the help row builds a new TipDialog with the wish price explanation, shows it and dims the
     * host window to 0.6 alpha.
     */
    private void initHelpDialog() {
        promotePriceText = (TextView) headerView.findViewById(R.id.promotePriceText);
        wishDiscountText = (TextView) headerView.findViewById(R.id.wishDiscountText);
        wishShopPriceText = (TextView) headerView.findViewById(R.id.wishShopPriceText);
        wishHelpLayout = (LinearLayout) headerView.findViewById(R.id.wishHelpLayout);
        wishInfoLayout = (LinearLayout) headerView.findViewById(R.id.wishInfoLayout);
        wishBannerLayout = (LinearLayout) headerView.findViewById(R.id.wishBannerLayout);

        wishHelpLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipDialog = new TipDialog(activity, new int[]{R.id.closeButton, R.id.descText});

                View rootView = LayoutInflater.from(activity).inflate(R.layout.telno_tix_group_buy_product_fragment_layout_0148, null);
                TextView titleText = (TextView) rootView.findViewById(R.id.titleText);
                ImageView closeImage = (ImageView) rootView.findViewById(R.id.closeButton);
                TextView msgText = (TextView) rootView.findViewById(R.id.descText);
                titleText.setText("关于许愿价");
                msgText.setText("许愿价是指分享该商品到微信好友/群或朋友圈。按照对应许愿商品需助力人数，分享未注册过平台的用户产生对应助力次数即可以许愿价购买该商品。");

                tipDialog.setContentView(rootView);
                tipDialog.setCanceledOnTouchOutside(false);

                tipDialog.attachActivity(activity);
                tipDialog.show();
                setWindowAlpha(0.6f);
            }
        });
    }

    /**
     * Saves the goods to browse history once per fragment instance. Later detail responses, which
     * come on every start or login refresh, skip the save.
     */
    private void saveBrowseRecord() {
        if (!hasSavedBrowse) {
            BrowseHistoryHelper.saveGoods(activity, goodsRequest.goods);
            hasSavedBrowse = true;
        }
        DebugLog.logDebug("保存浏览记录");
    }

    /**
     * 显示普通价格
     */
    private void showNormalPrice() {
        // The plain price layout uses the first sales label. The check below hides both labels
        // when the config's show_sales_volume is "0", and it must come after so it wins.
        salesLabel1.setVisibility(View.VISIBLE);
        salesLabel2.setVisibility(View.GONE);

        if (shopConfig.getShow_sales_volume().equals("0")) {
            salesLabel1.setVisibility(View.GONE);
            salesLabel2.setVisibility(View.GONE);
        }

        // bindPrices also fills the promote and shop price texts, even though this layout shows
        // the plain price views.
        bindPrices();

        countdownLayout.setVisibility(View.GONE);
        plainPriceLayout.setVisibility(View.VISIBLE);
    }

    private void addImages() {
        // the detail comes again on each start, login or area change; its images replace the ones shown
        imageContainer.removeAllViews();
        // Adds one ResizableImageView per detail image url, in the order the request parsed them.
        for (int i = 0; i < goodsRequest.detailImages.size(); i++) {
            ResizableImageView view = new ResizableImageView(getActivity());
            ImageLoader.getInstance().displayImage(goodsRequest.detailImages.get(i), view);
            imageContainer.addView(view);
        }
    }

    /**
     * Fills the team counts. For TEAM_GOODS it shows the group buy block with its own countdown in
     * place of both price layouts. The countdown starts only when DateUtil.toMillis gives a
     * positive value for the promote end date; otherwise the view is shown but not started.
     */
    private void showTeamPrice() {
        salesLabel1.setVisibility(View.GONE);
        salesLabel2.setVisibility(View.VISIBLE);

        if (shopConfig.getShow_sales_volume().equals("0")) {
            salesLabel1.setVisibility(View.GONE);
            salesLabel2.setVisibility(View.GONE);
        }

        bindPrices();

        teamCountText.setText("已拼" + goodsRequest.goods.getDtg_buy_num() + "件");
        teamOpenText.setText(goodsRequest.goods.getTeam_open_num() + "人在拼单，可直接参与");

        if (recType.equals("TEAM_GOODS")) {
            teamCountLayout.setVisibility(View.VISIBLE);
            groupBuyLayout.setVisibility(View.VISIBLE);

            countdownLayout.setVisibility(View.GONE);
            plainPriceLayout.setVisibility(View.GONE);

            // counts down to the group buy's end
            long countdownTime = DateUtil.toMillis(goodsRequest.goods.getPromote_end_date());
            if (countdownTime > 0) {
                groupBuyCountDown.setTime(countdownTime);
                groupBuyCountDown.start();
            }
        } else {
            teamCountLayout.setVisibility(View.GONE);
            groupBuyLayout.setVisibility(View.GONE);

            plainPriceLayout.setVisibility(View.VISIBLE);
            countdownContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Used for MOBILEBUY_GOODS: shows the formatted saving amount in savingLayout. No other method
     * in this fragment hides that layout again.
     */
    private void showSavingPrice() {
        salesLabel1.setVisibility(View.VISIBLE);
        salesLabel2.setVisibility(View.GONE);

        bindPrices();

        savingText.setText(goodsRequest.goods.getFormatted_saving_price());

        savingLayout.setVisibility(View.VISIBLE);

        if (shopConfig.getShow_sales_volume().equals("0")) {
            salesLabel1.setVisibility(View.GONE);
            salesLabel2.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between the countdown and the plain price for PROMOTE_GOODS; the second check
     * decides the result. A null or empty end date, or one that DateUtil.normalizeDate turns into
     * an empty string, gives the plain price. Any other date shows the countdown, which is started
     * only when DateUtil.getCountdownTime is positive.
     */
    private void showPromoteCountdown() {
        salesLabel1.setVisibility(View.GONE);
        salesLabel2.setVisibility(View.VISIBLE);

        if (shopConfig.getShow_sales_volume().equals("0")) {
            salesLabel1.setVisibility(View.GONE);
            salesLabel2.setVisibility(View.GONE);
        }

        bindPrices();

        if (!(goodsRequest.goods.getPromote_end_date() == null || goodsRequest.goods.getPromote_end_date().length() <= 0)) {
            countdownLayout.setVisibility(View.VISIBLE);
            plainPriceLayout.setVisibility(View.GONE);
        } else {
            countdownLayout.setVisibility(View.GONE);
            plainPriceLayout.setVisibility(View.VISIBLE);
        }

        if (!(goodsRequest.goods.getPromote_end_date() == null || goodsRequest.goods.getPromote_end_date().length() <= 0)) {
            if (DateUtil.normalizeDate(goodsRequest.goods.getPromote_end_date()).length() == 0) {
                countdownLayout.setVisibility(View.GONE);
                plainPriceLayout.setVisibility(View.VISIBLE);
            } else {
                long countdownTime = DateUtil.getCountdownTime(goodsRequest.goods.getPromote_end_date());
                if (countdownTime > 0) {
                    countDown.setTime(countdownTime);
                    countDown.start();
                }

                countdownLayout.setVisibility(View.VISIBLE);
                plainPriceLayout.setVisibility(View.GONE);
            }
        } else {
            countdownLayout.setVisibility(View.GONE);
            plainPriceLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * For SPIKE_GOODS, picks one of three states: before start, running, or ended. It compares the
     * server's start and end timestamps, each shifted by 28800 seconds, with the current time in
     * seconds.
     */
    private void showSpikeCountdown() {
        salesLabel1.setVisibility(View.GONE);
        salesLabel2.setVisibility(View.VISIBLE);

        if (shopConfig.getShow_sales_volume().equals("0")) {
            salesLabel1.setVisibility(View.GONE);
            salesLabel2.setVisibility(View.GONE);
        }

        bindPrices();

        if (recType.equals("SPIKE_GOODS")) {
            countdownLayout.setVisibility(View.VISIBLE);
            plainPriceLayout.setVisibility(View.GONE);

            countdownContainer.setVisibility(View.VISIBLE);
            // Current epoch seconds, padded to ten digits and parsed back, so the padding does not
            // change the value. For example, 12345 becomes "0000012345" and then 12345 again.
            String timestamp = String.format("%010d", System.currentTimeMillis() / 1000);
            // 时间戳加 8 小时后与当前时间比较
            if (Long.parseLong(goodsRequest.goods.getPromote_start_timestamp()) + 28800 > Long.parseLong(timestamp)) {
                new SimpleDateFormat("yyyy/MM/dd ").format(Calendar.getInstance().getTime());
                // Before the start, it counts down to a moment built from the start timestamp's
                // day, formatted yyyy/MM/dd, and the promote start time string.
                long countdownTime = DateUtil.getTimeUntil(DateUtil.formatTimestamp(Long.parseLong(goodsRequest.goods.getPromote_start_timestamp()), "yyyy/MM/dd") + " " + goodsRequest.goods.getPromote_start_date());

                if (countdownTime > 0) {
                    countDown.setTile("距离活动开始还有");
                    countDown.setTime(countdownTime);
                    countDown.start();
                }
            } else if (Long.parseLong(goodsRequest.goods.getPromote_end_timestamp()) + 28800 > Long.parseLong(timestamp)) {
                // Between start and end, it counts down to today's date joined with the end time
                // string, so the end is read as a time on the current day.
                SimpleDateFormat s = new SimpleDateFormat("yyyy/MM/dd ");
                Calendar current = Calendar.getInstance();
                String nowTime = s.format(current.getTime());

                long countTime = DateUtil.getTimeUntil(s.format(current.getTime()) + goodsRequest.goods.getPromote_end_date());

                if (countTime > 0) {
                    countDown.setTile("距离活动结束还有");
                    countDown.setTime(countTime);
                    countDown.start();
                }

            } else {
                // After the end, the countdown is hidden and the ended text takes its place.
                spikeEndText.setVisibility(View.VISIBLE);
                spikeEndText.setText("活动已结束");
                countDown.setVisibility(View.GONE);
            }
        } else {
            countdownLayout.setVisibility(View.GONE);
            plainPriceLayout.setVisibility(View.VISIBLE);

            countdownContainer.setVisibility(View.GONE);
        }
    }

    /**
     * For WISH_GOODS, shows the wish banner, info rows and badge image. It hides the team block
     * and both price layouts, so only the wish price block is left.
     */
    private void showWishPrice() {
        salesLabel1.setVisibility(View.GONE);
        salesLabel2.setVisibility(View.VISIBLE);

        if (shopConfig.getShow_sales_volume().equals("0")) {
            salesLabel1.setVisibility(View.GONE);
            salesLabel2.setVisibility(View.GONE);
        }

        bindPrices();

        if (recType.equals("WISH_GOODS")) {
            wishBannerLayout.setVisibility(View.VISIBLE);
            wishInfoLayout.setVisibility(View.VISIBLE);
            teamCountLayout.setVisibility(View.GONE);
            groupBuyLayout.setVisibility(View.GONE);

            countdownLayout.setVisibility(View.GONE);
            plainPriceLayout.setVisibility(View.GONE);

            wishBadgeImage.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().displayImage("https://img.shop.example/public_imgs/icon_bwbt.png", wishBadgeImage);
        } else {
            wishBannerLayout.setVisibility(View.GONE);
            wishInfoLayout.setVisibility(View.GONE);
            teamCountLayout.setVisibility(View.GONE);
            groupBuyLayout.setVisibility(View.GONE);
            plainPriceLayout.setVisibility(View.VISIBLE);
            countdownContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the goods coupon dialog only when the detail response parsed at least one coupon. The
     * give-points text is passed only when give_integral is non-empty and parses to a non-zero
     * number; for example, "0" passes an empty string.
     */
    private void showCouponDialog() {
        if (goodsRequest.coupons.size() > 0) {
            String giveInter = "";
            if (!TextUtils.isEmpty(goodsRequest.goods.getGive_integral()) &&
                    PriceUtil.parseFloatPrice(goodsRequest.goods.getGive_integral()) != 0) {
                giveInter = goodsRequest.goods.getGive_integral();
            }

            TelnoTixCouponGoodsDetailDialog dialog = new TelnoTixCouponGoodsDetailDialog(activity, goodsRequest.coupons, giveInter, application);
            dialog.show();
        }
    }

    /**
     * Opens the list of coupons that can be received. The bonus request and the dialog are both
     * built on first use and kept, so later opens show the coupon list captured from the goods at
     * that first build. The adapter reports taps to onCouponSelected.
     */
    private void showCouponPicker() {
        if (couponReceiveRequest == null) {
            couponReceiveRequest = new BonusRequest(getActivity());
            couponReceiveRequest.addResponseListener(this);
        }

        if (couponDialog == null) {
            couponDialog = new CouponDialog(getActivity(), goodsRequest.goods.getGoods_coupon());
            couponDialog.couponAdapter.setListener(this);
        }
        couponDialog.showDialog();
    }

    /**
     * Opened when checkout finds no saved address. A RESULT_OK for 10018 reloads the address list,
     * and that response continues to the checkout activity.
     */
    private void startAddressAdd() {
        Intent intent = new Intent(getActivity(), TelnoTixAddressAddActivity.class);
        intent.putExtra("isfirst", true);
        startActivityForResult(intent, 10018);
        getActivity().overridePendingTransition(2130772011, 2130772012);
    }

    /**
     * Fills the merchant card when the detail response carried merchant info, and hides it
     * otherwise.
     */
    private void bindMerchant() {
        if (goodsRequest.merchantInfo != null) {
            merchantInfoLayout.setVisibility(View.VISIBLE);
            TelnoTix_MERCHANTINFO merchant = goodsRequest.merchantInfo;
            ImageLoader.getInstance().displayImage(merchant.getSeller_logo(), merchantLogo);
            merchantName.setText(merchant.getSeller_name());
            followerText.setText("(" + merchant.getFollower() + getResources().getString(R.string.telno_tix_group_buy_product_fragment_string_01ca) + ")");
            commentText.setText(merchant.getComment());
            serviceCommentText.setText(merchant.getComment_server());
            deliveryCommentText.setText(merchant.getComment_delivery());
        } else {
            merchantInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most one comment: count is 1 when any comment came back and 0 otherwise. The good
     * rate is goodCount / totalCount * 100, truncated; for example, 47 of 50 gives 94, shown as
     * 94%. With no comments, the count and rate texts are cleared.
     */
    private void bindComments() {
        commentListLayout.removeAllViews();
        int count;
        if (commentRequest.commentList.size() >= 1) {
            count = 1;
        } else {
            count = 0;
        }
        if (count == 0) {
            commentCountText.setText("");
            commentRateText.setText("");
            commentEmptyView.setVisibility(View.GONE);
            return;
        }
        commentCountText.setText("(" + commentRequest.totalCount + resources.getString(R.string.telno_tix_group_buy_product_fragment_string_020a) + ")");
        // 好评率
        int rate = (int) ((float) commentRequest.goodCount / commentRequest.totalCount * 100.0F);
        Spanned spanned = Html.fromHtml(activity.getResources().getString(R.string.telno_tix_group_buy_product_fragment_spanned) + "<font color=#d8261b>" + rate
                + "%</font><font color=#333333></font>");
        commentRateText.setText(spanned);
        commentEmptyView.setVisibility(View.GONE);
        for (int i = 0; i < count; i++) {
            TelnoTixGoodsCommetView commentView = (TelnoTixGoodsCommetView) LayoutInflater.from(activity).inflate(R.layout.telno_tix_group_buy_product_fragment_comment_view, null);
            commentView.bindData(commentRequest.commentList.get(i));
            // With at most one row, this always picks the hidden divider.
            if (i != 0 && count != 1) {
                commentView.setDivliverVisible(View.VISIBLE);
            } else {
                commentView.setDivliverVisible(View.GONE);
            }
            commentListLayout.addView(commentView);
        }
    }

    /**
     * Fills the team and wish price texts used by every show*Price method, and strikes through the
     * single-buy and wish shop prices with paint flags. setFlags replaces all paint flags, which
     * is why anti-alias is passed along with strikethrough. Any exception is printed, and the
     * texts set before it stay.
     */
    private void bindPrices() {
        try {
            goodsRequest.goods.toJson().toString();
            promoteNumberText.setText("¥" + goodsRequest.goods.getPromote_price());
            promotePriceText.setText(goodsRequest.goods.getFormated_promote_price());
            shopPriceText.setText("单买价：" + goodsRequest.goods.getShop_price());
            shopPriceText.getPaint().setAntiAlias(true);
            shopPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
            wishShopPriceText.setText("任性价：" + goodsRequest.goods.getShop_price());
            wishShopPriceText.getPaint().setAntiAlias(true);
            wishShopPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every row of the browse history table on a new thread, parsing the JSON in column 2
     * into goods; rows that are empty or fail to parse are left out. It then posts to
     * browsedHandler to rebuild the list. browsedGoods is cleared first, so each call starts over.
     */
    private void loadBrowsedGoods() {
        Runnable loadTask = new Runnable() {
            @Override
            public void run() {
                browsedGoods.clear();
                Cursor cursor = new BrowseHistoryDao(activity).queryAll();
                // Runs on a worker thread. Rows that are empty or fail to parse are left out. The
                // handler then rebuilds the view on the main thread.
                while (cursor.moveToNext()) {
                    cursor.getInt(1);
                    String browsedJson = cursor.getString(2);
                    TelnoTix_GOODS goods = null;
                    if (!TextUtils.isEmpty(browsedJson)) {
                        try {
                            goods = TelnoTix_GOODS.fromJson(new JSONObject(browsedJson));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (goods != null) {
                        browsedGoods.add(goods);
                    }
                }
                // The cursor is closed before the handler message is posted; browsedHandler does
                // not read the message's obj text.
                cursor.close();
                Message message = new Message();
                message.obj = "get_history_succeed";
                browsedHandler.sendMessage(message);
            }
        };
        new Thread(loadTask).start();
    }

    /**
     * Starts the loads made on every onStart: goods detail, up to 10 related goods, and browse
     * history. teamId and seckillFlag are turned from null into empty strings first. When the
     * intent carried no rec_type, recType is still null here and the new user tag is left as it
     * was.
     */
    private void requestGoodsData() {
        if (TextUtils.isEmpty(teamId)) {
            teamId = "";
        }
        if (seckillFlag == null) {
            seckillFlag = "";
        }
        if (recType != null) {
            if (recType.equals("NEWUSER_GOODS")) {
                newUserTag.setVisibility(View.VISIBLE);
            } else {
                newUserTag.setVisibility(View.GONE);
            }
        }
        goodsRequest.getGoodsDetail(goodsId, teamId, recType, true);
        goodsRequest.getRelatedGoods(goodsId, "10", teamId, false);
        loadBrowsedGoods();
    }

    /**
     * Its response arrives in the user/collect/delete branch of onParserResult, which updates the
     * host's collect button.
     */
    public void requestCancelCollect() {
        goodsRequest.collectDelete("" + goodsRequest.goods.getId());
    }

    /**
     * Inflates the layout and sets up the requests but binds no child views; initDetailViews does
     * that in onStart. The shop config comes from the application when it already has one;
     * otherwise it is requested here, and shopConfig keeps its empty default until the shop/config
     * response.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        userPrefs = activity.getSharedPreferences("userInfo", Context.MODE_PRIVATE);

        prefsEditor = userPrefs.edit();
        rootView = inflater.inflate(R.layout.telno_tix_group_buy_product_fragment_layout_0124, null);
        ImageLoaderHelper.getInstance(getActivity());

        shopConfigRequest = new ConfigRequest(getActivity());
        if (application.getConfig() == null) {
            shopConfigRequest.addResponseListener(this);
            shopConfigRequest.requestConfig();
        } else {
            shopConfig = application.getConfig();
        }

        initRequests();

        FrameLayout searchEditFrameLayout = (FrameLayout) rootView.findViewById(R.id.searchEditFrameLayout);
        searchEditFrameLayout.setFocusable(true);
        searchEditFrameLayout.setFocusableInTouchMode(true);
        // Gives focus to the search frame, so no other view in the page takes it when the page
        // opens.
        searchEditFrameLayout.requestFocus();
        activity.applySystemBarStyle();
        return rootView;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * Smaller of the display width and height, which is the portrait width in either orientation;
     * for example, 1080 by 1920 gives 1080.
     */
    public int getScreenMinSide() {
        return Math.min(getActivity().getWindowManager().getDefaultDisplay().getWidth(), getActivity().getWindowManager().getDefaultDisplay().getHeight());
    }

    /**
     * Dispatches on the request code. Each login code sets loggedIn, so onResume reloads the
     * detail, and then continues the action the login interrupted. returnCode is reset to 0 on
     * every result and set to 1 only on the gift paths, and the cart/create branch reads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        returnCode = 0;
        // 10010: login finished. The detail is requested at once, and again by onResume because
        // loggedIn is now true.
        if (requestCode == 10010) {
            if (resultCode == Activity.RESULT_OK) {
                loggedIn = true;
                goodsRequest.getGoodsDetail(goodsId, teamId, recType, false);
            }
        } else if (requestCode == 10011) {
            if (resultCode == Activity.RESULT_OK) {
                loggedIn = true;
                refreshOnReturn = true;
            }
        } else if (requestCode == 10020) {
            if (resultCode == Activity.RESULT_OK) {
                loggedIn = true;
                showCouponDialog();
            }
        } else if (requestCode == 10012) {
            if (resultCode == Activity.RESULT_OK) {
                loggedIn = true;
                submitOrder(false);
            }
        } else if (requestCode == 10013) {
            if (resultCode == Activity.RESULT_OK) {
                loggedIn = true;

                if (recType.equals("WISH_GOODS") && isGroupBuy) {
                    // Collects the selected value ids, then takes the id order of the product
                    // variant that holds the same ids. For example, selected 34 and 12 with a
                    // variant "12|34" become [12, 34].
                    ArrayList<Integer> selectedValueCache = new ArrayList<>();
                    TelnoTix_GOODS mGoods = SpecSelection.getInstance().goods;

                    for (int i = 0; i < SpecSelection.getInstance().selectedValues.size(); i++) {
                        selectedValueCache.add(SpecSelection.getInstance().selectedValues.get(i).getId());
                    }

                    for (int i = 0; i < SpecSelection.getInstance().goods.getProduct_specification().size(); i++) {
                        String[] iids = ((TelnoTix_PRODUCT_SPECIFICATION) SpecSelection.getInstance().goods.getProduct_specification().get(i)).getGoods_attr_ids().split("\\|");

                        ArrayList<Integer> valueCache = new ArrayList<>();
                        for (int j = 0; j < iids.length; j++) {
                            valueCache.add(Integer.parseInt(iids[j]));
                        }

                        if (sameElements(selectedValueCache, valueCache)) {
                            selectedValueCache.clear();
                            selectedValueCache.addAll(valueCache);
                        }
                    }

                    goodsRequest.shareWishGoods(goodsId, selectedValueCache, teamId, true);
                } else {
                    submitOrder(true);
                }
            }
        } else if (requestCode == 10111) {
            returnCode = 1;
            if (resultCode == Activity.RESULT_OK) {
                loggedIn = true;
                submitOrder(true);
            }
        } else if (requestCode == 10014) {
            if (resultCode == Activity.RESULT_OK) {
                loggedIn = true;
                activity.openCart();
            }
        } else if (requestCode == 10015) {
            DebugLog.logDebug("resultCode:" + resultCode);

            String labels = "";
            for (int i = 0; i < SpecSelection.getInstance().selectedValues.size(); i++) {
                if (i == SpecSelection.getInstance().selectedValues.size() - 1) {
                    labels = labels + SpecSelection.getInstance().selectedValues.get(i).getLabel();
                } else {
                    labels = labels + SpecSelection.getInstance().selectedValues.get(i).getLabel() + " ; ";
                }
            }

            specSummaryText.setText("' " + labels + " '      x" + SpecSelection.getInstance().quantity);

            // 10016 means add to cart. It happens at once for a user with an id; otherwise it
            // happens after login through 10012.
            if (resultCode == 10016) {
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    submitOrder(false);
                } else {
                    startLoginForResult(10012);
                }
            } else if (resultCode == 10017) {
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {

                    if (recType.equals("WISH_GOODS") && isGroupBuy) {
                        // Puts the ids in the same variant order as in the 10013 branch before the
                        // wish share request.
                        ArrayList<Integer> selectedValueCache = new ArrayList<>();
                        TelnoTix_GOODS mGoods = SpecSelection.getInstance().goods;

                        for (int i = 0; i < SpecSelection.getInstance().selectedValues.size(); i++) {
                            selectedValueCache.add(SpecSelection.getInstance().selectedValues.get(i).getId());
                        }

                        for (int i = 0; i < SpecSelection.getInstance().goods.getProduct_specification().size(); i++) {
                            String[] iids = ((TelnoTix_PRODUCT_SPECIFICATION) SpecSelection.getInstance().goods.getProduct_specification().get(i)).getGoods_attr_ids().split("\\|");

                            ArrayList<Integer> valueCache = new ArrayList<>();
                            for (int j = 0; j < iids.length; j++) {
                                valueCache.add(Integer.parseInt(iids[j]));
                            }

                            if (sameElements(selectedValueCache, valueCache)) {
                                selectedValueCache.clear();
                                selectedValueCache.addAll(valueCache);
                            }
                        }

                        goodsRequest.shareWishGoods(goodsId, selectedValueCache, teamId, true);
                    } else {
                        submitOrder(true);
                    }

                } else {
                    startLoginForResult(10013);
                }
            } else if (resultCode == 10110) {
                returnCode = 1;
                if (application.getUser() != null && !TextUtils.isEmpty(application.getUser().getId())) {
                    submitOrder(true);
                } else {
                    startLoginForResult(10111);
                }
            }

            // The spec text and quantity are refreshed for every picker result code, not only the
            // three handled above.
            if (!TextUtils.isEmpty(getSpecText())) {
                specText.setVisibility(View.VISIBLE);
                specText.setText(getSpecText());
            } else {
                specText.setVisibility(View.GONE);
            }

            countText.setText("" + SpecSelection.getInstance().quantity);
        } else if (requestCode == 10018) {
            if (resultCode == Activity.RESULT_OK) {
                addressRequest.getAddressList(false);
            }
        } else if (requestCode == 10019) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String followCount = data.getStringExtra("collect_num");
                followerText.setText("(" + followCount + getResources().getString(R.string.telno_tix_group_buy_product_fragment_string_01ca) + ")");
            }
        } else if (requestCode == 2) {
            if (data != null) {

                StringBuffer sb = new StringBuffer();
                sb.append(data.getStringExtra("country_name") + " ");
                sb.append(data.getStringExtra("province_name") + " ");
                sb.append(data.getStringExtra("city_name") + " ");
                sb.append(data.getStringExtra("county_name"));

                String location_id = data.getStringExtra("city_id");

                prefsEditor.putString("sendArea", sb.toString());
                SharedPrefsHelper.setString(activity, "location", "area_id", location_id);

                TelnoTix_CITY city = new TelnoTix_CITY();
                city.setId(location_id);
                city.setName(data.getStringExtra("city_name"));
                try {
                    prefsEditor.putString("localString", city.toJson().toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                prefsEditor.commit();

                EventBus.getDefault().post(new EventMessage2("refresh_sendarea"));

                goodsRequest.getGoodsDetail(goodsId, teamId, recType, true);//刷新商品详情
            }

        } else if (requestCode == 15000) {
            if (resultCode == 10000) {
                openSpecDialog(true);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be TelnoTixGroupBuyGoodsDetailActivity, or this cast throws. Registration
        // here is paired with the unregister in onDetach.
        this.activity = (TelnoTixGroupBuyGoodsDetailActivity) activity;
        EventBus.getDefault().register(this);
    }

    /**
     * Handles the comment entries, the two recommendation tabs and the coupon row. The first tab
     * shows teamFlowLayout, which bindBrowsedList fills from browse history; the second shows
     * propertyFlow, which bindPropertyList fills from related goods. In both cases recommendLayout
     * is hidden when the chosen list is empty.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commentView_all:
            case R.id.commentEntryLayout: {
                Intent intent = new Intent(getActivity(), TelnoTix_GoodsDetailCommentActivity.class);
                intent.putExtra("goods_id", goodsId);
                startActivity(intent);
                break;
            }
            case R.id.tabFirstLayout:
                tabSecondTitle.setTextColor(getResources().getColor(R.color.telno_tix_group_buy_product_fragment_color_00fe));
                tabSecondIndicator.setVisibility(View.GONE);

                tabFirstTitle.setTextColor(getResources().getColor(R.color.telno_tix_group_buy_product_fragment_color_00c9));
                tabFirstIndicator.setBackgroundResource(R.color.telno_tix_group_buy_product_fragment_color_00c9);

                tabFirstIndicator.setVisibility(View.VISIBLE);
                propertyFlow.setVisibility(View.GONE);

                teamFlowLayout.setVisibility(View.VISIBLE);
                if (browsedGoods.size() == 0) {
                    recommendLayout.setVisibility(View.GONE);
                    break;
                }
                recommendLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.tabSecondLayout:
                tabSecondTitle.setTextColor(getResources().getColor(R.color.telno_tix_group_buy_product_fragment_color_00c9));

                tabSecondIndicator.setBackgroundResource(R.color.telno_tix_group_buy_product_fragment_color_00c9);
                tabSecondIndicator.setVisibility(View.VISIBLE);

                tabFirstTitle.setTextColor(getResources().getColor(R.color.telno_tix_group_buy_product_fragment_color_00fe));

                tabFirstIndicator.setVisibility(View.GONE);
                propertyFlow.setVisibility(View.VISIBLE);

                teamFlowLayout.setVisibility(View.GONE);
                if (goodsRequest.relatedGoods.size() == 0) {
                    recommendLayout.setVisibility(View.GONE);
                    break;
                }
                recommendLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.couponLayout:
                showCouponDialog();
                break;
            default:
                break;
        }
    }

    /**
     * Stops the group countdown and drops any refresh message still queued in refreshHandler, so
     * no detail request is sent for a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        groupBuyCountDown.stop();
        refreshHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Detaches this fragment from its requests, so responses arriving after this do not reach
     * views that are gone. cartRequest is checked first because it exists only after the first
     * submitOrder.
     */
    @Override
    public void onDestroyView() {
        if (cartRequest != null) {
            cartRequest.removeAllResponseListener();
        }
        commentRequest.removeAllResponseListener();
        addressRequest.removeAllResponseListener();
        goodsRequest.removeAllResponseListener();

        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    /**
     * EventBus calls this for each posted EventMessage2, but only code 1000 is handled. That
     * message carries a price and an original price: the two price texts take the price as given,
     * and both struck texts take the original price.
     */
    public void onEvent(EventMessage2 event) {
        if (1000 == event.getCode()) {
            try {
                groupPriceText.setText(event.getPrice());
                currentPriceText.setText(PriceUtil.formatPriceDisplay(event.getPrice()));

                originalPriceText.setText(resources.getString(R.string.telno_tix_group_buy_product_fragment_string_034e) + PriceUtil.formatPriceDisplay(event.getOriginalPrice()));
                marketPriceText.setText(resources.getString(R.string.telno_tix_group_buy_product_fragment_string_034e) + PriceUtil.formatPriceDisplay(event.getOriginalPrice()));
                specText.setText(getSpecText());

                // Runs only while isGroupBuy is true. Equal prices such as "99" and "99.0" clear
                // it, and unequal ones leave it set. Float.parseFloat throws on non-numeric text,
                // and the catch below takes it.
                if (isGroupBuy && !TextUtils.isEmpty(event.getPrice()) && !TextUtils.isEmpty(event.getOriginalPrice())) {
                    if (Float.parseFloat(event.getPrice()) == Float.parseFloat(event.getOriginalPrice())) {
                        isGroupBuy = false;
                    } else {
                        isGroupBuy = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Single callback for every request this fragment listens to, dispatched on the API path given
     * as statusCode. Each branch reads the fields the matching request object holds after parsing,
     * such as goodsRequest.goods or addressRequest.addressList.
     */
    @Override
    public void onParserResult(String statusCode, String info, TelnoTix_STATUS status) {
        if ("goods/comment/list".equals(statusCode)) {
            if (status.getSucceed() == 1) {
                bindComments();
            } else {
                DebugLog.logDebug("=====获取评论失败======");
            }

        } else if ("goods/desc".equals(statusCode)) {
            // The description html is loaded with a null base URL, so relative links inside it
            // have no base to resolve against.
            if (status.getSucceed() == 1 && !TextUtils.isEmpty(goodsRequest.descHtml)) {
                descWebView.loadDataWithBaseURL(null, goodsRequest.descHtml, "text/html", "utf-8", null);
            }

        } else if ("user/collect/create".equals(statusCode)) {
            if (status.getSucceed() == 1) {
                // On success, fills the host's collect icon, records the state, posts
                // userinfo_refresh on the event bus and shows a toast.
                activity.collectButton.setImageResource(R.drawable.item_info_collection_btn);
                isCollected = true;
                EventBus.getDefault().post(new EventMessage2("userinfo_refresh"));
                MessageToast mToast = new MessageToast(getActivity(), R.string.telno_tix_group_buy_product_fragment_string_010b);
                mToast.setGravity(Gravity.CENTER);
                mToast.showToast();
            } else {
                // Error codes 13 and 10007 each show their own message. Any other failure shows
                // nothing.
                if (status.getError_code() == 13) {
                    String errorStr = getResources().getString(R.string.telno_tix_group_buy_product_fragment_error_str);
                    MessageToast mToast = new MessageToast(getActivity(), errorStr);
                    mToast.setGravity(Gravity.CENTER);
                    mToast.showToast();
                } else if (status.getError_code() == 10007) {
                    String errorStr = getResources().getString(R.string.telno_tix_group_buy_product_fragment_error_str_2);
                    MessageToast mToast = new MessageToast(getActivity(), errorStr);
                    mToast.setGravity(Gravity.CENTER);
                    mToast.showToast();
                }
            }
        } else if ("user/collect/delete".equals(statusCode)) {
            if (status.getSucceed() == 1) {
                // On success, empties the host's collect icon and posts userinfo_refresh; a failed
                // delete shows nothing.
                activity.collectButton.setImageResource(R.drawable.item_info_collection_disabled_btn);
                isCollected = false;
                EventBus.getDefault().post(new EventMessage2("userinfo_refresh"));
                MessageToast mToast = new MessageToast(getActivity(), R.string.telno_tix_group_buy_product_fragment_string_015f);
                mToast.setGravity(Gravity.CENTER);
                mToast.showToast();
            }

        } else if ("shop/config".equals(statusCode)) {
            if (status.getSucceed() == 1) {
                // Replaces the default config. Text already built from it, such as the Weixin line
                // made in initDetailViews, keeps the old values until the next onStart.
                shopConfig = shopConfigRequest.config;
            }

        } else if ("teamgoods/openlist".equals(statusCode)) {
            if (status.getSucceed() == 1) {
                // Shows the open team list with a new adapter whose clicks go to the host. A
                // missing or empty list hides the section.
                TelnoTix_TEAMOPENLISTBEAN teamOpenBean = goodsRequest.teamOpenBean;
                if (teamOpenBean != null && teamOpenBean.getData() != null && goodsRequest.teamOpenBean.getData().size() > 0) {
                    teamListLayout.setVisibility(View.VISIBLE);
                    TeamOpenAdapter adapter = new TeamOpenAdapter(goodsRequest.teamOpenBean.getData(), getActivity());
                    adapter.setListener(activity);
                    teamOpenList.setAdapter(adapter);
                } else {
                    teamListLayout.setVisibility(View.GONE);
                }
            }

        } else if ("goods/detail".equals(statusCode)) {
            // A failed detail marks the goods as delisted, which blocks submitOrder, and shows the
            // error. Nothing else on the page is bound.
            if (status.getSucceed() == 0) {
                isDelisted = true;
                activity.showError(status.getError_desc());
                return;
            }

            // The gift row shows only when alad_is_houniao is "1".
            if (goodsRequest.goods.getAlad_is_houniao().equals("1")) {
                giveGiftLayout.setVisibility(View.VISIBLE);
            } else {
                giveGiftLayout.setVisibility(View.GONE);
            }

            // Copy of the regular variant list, taken before openSpecDialogForGroup can swap the
            // wish list into the goods.
            normalSpecList = new ArrayList<>();
            normalSpecList.addAll(goodsRequest.goods.getProduct_specification());

            // Hides the comment count row when the count parses below 1; the server must send a
            // numeric string.
            if (Integer.parseInt(goodsRequest.goods.getComment_count()) < 1) {
                commentCountLayout.setVisibility(View.GONE);
            } else {
                commentCountLayout.setVisibility(View.VISIBLE);
            }

            // The tip block shows only when goods_tip_title is non-empty and not the text "null".
            // The short tip row follows the same rule for goods_tip_short.
            if (goodsRequest.goods.getPartner_attach().optString("goods_tip_title").length() > 0 && !goodsRequest.goods.getPartner_attach().optString("goods_tip_title").equals("null")) {
                tipsLayout.setVisibility(View.VISIBLE);

                if (goodsRequest.goods.getPartner_attach().optString("goods_tip_short").length() > 0 && !goodsRequest.goods.getPartner_attach().optString("goods_tip_short").equals("null")) {
                    shortTipLayout.setVisibility(View.VISIBLE);
                } else {
                    shortTipLayout.setVisibility(View.GONE);
                }

                tipsLayout.setVisibility(View.VISIBLE);
                String shortTipStr = goodsRequest.goods.getPartner_attach().optString("goods_tip_short");
                tipTitleText.setText(goodsRequest.goods.getPartner_attach().optString("goods_tip_title"));
                tipShortText.setText(shortTipStr);
            } else {
                tipsLayout.setVisibility(View.GONE);
            }

            // From here on, recType is the server's activity type, not the intent extra. Every
            // later branch and the price switch use this value.
            recType = goodsRequest.goods.getActivity_type();
            objectId = goodsRequest.goods.getObject_id();

            // specKey is rebuilt from scratch for each detail response.
            specKey = "";

            // Asks for team data using the server's activity type and the current team id.
            goodsRequest.getTeamData(goodsId, teamId, recType);

            if (this.recType.equals("DRP_VIP_GOODS")) {
                originalPriceText.setVisibility(View.GONE);
            } else {
                originalPriceText.setVisibility(View.VISIBLE);
            }

            // 设置规格价格
            if (goodsRequest.goods.specification.size() > 0) {
                // Takes the first value of each spec group as the default selection and joins
                // their ids with '|' into specKey.
                selectedValueIds = new String[goodsRequest.goods.specification.size()];

                for (int i = 0; i < goodsRequest.goods.specification.size(); i++) {
                    selectedValueIds[i] = goodsRequest.goods.specification.get(i).value.get(0).getId() + "";
                }

                for (int i = 0; i < selectedValueIds.length; i++) {
                    if (i > 0) {
                        specKey = specKey + "|" + selectedValueIds[i];
                    } else {
                        specKey = specKey + selectedValueIds[i];
                    }
                }

                String[] tt = specKey.split("|");

                List<String> mList = new ArrayList<String>();
                for (int i = 0; i < tt.length; i++) {
                    mList.add(tt[i]);
                }

                for (int i = 0; i < goodsRequest.goods.product_specification.size(); i++) {

                    String[] iids = goodsRequest.goods.product_specification.get(i).getGoods_attr_ids().split("|");

                    List<String> iList = new ArrayList<String>();
                    for (int j = 0; j < iids.length; j++) {
                        iList.add(iids[j]);
                    }

                    int count = 0;
                    int count2 = 0;
                    if (mList.size() == iList.size()) {
                        // 查询父集合中有几个包含子集合中的数据
                        for (int k = 0; k < mList.size(); k++) {
                            if (iList.contains(mList.get(k))) {
                                count++;
                            }
                        }

                        // 查询子集合中有几个包含父集合中的数据
                        for (int p = 0; p < iList.size(); p++) {
                            if (mList.contains(iList.get(p))) {
                                count2++;
                            }
                        }
                        if (count == mList.size() && count2 == iList.size()) {
                            if (recType.equals("NEWUSER_GOODS")) {
                                selectedPrice = PriceUtil.parseFloatPrice(goodsRequest.goods.product_specification.get(i).getProduct_price());
                                PriceUtil.parseFloatPrice(goodsRequest.goods.product_specification.get(i).getProduct_market_price());
                            } else {
                                if (!TextUtils.isEmpty(goodsRequest.goods.product_specification.get(i).getProduct_promote_price()) && !"null".equals(goodsRequest.goods.product_specification.get(i).getProduct_promote_price())) {
                                    selectedPrice = PriceUtil.parseFloatPrice(goodsRequest.goods.product_specification.get(i).getProduct_promote_price());
                                    PriceUtil.parseFloatPrice(goodsRequest.goods.product_specification.get(i).getProduct_price());
                                } else {
                                    selectedPrice = PriceUtil.parseFloatPrice(goodsRequest.goods.product_specification.get(i).getProduct_price());
                                    PriceUtil.parseFloatPrice(goodsRequest.goods.product_specification.get(i).getProduct_market_price());
                                }
                            }
                            break;
                        }
                    }
                }
            }

            // setupSpecs resets the shared SpecSelection to this goods, with or without
            // specifications, before it preselects the first value of each single-select spec.
            setupSpecs();

            activity.showContent();

            updateTips();

            setupBanner();

            // Plain name and brief. The spanned versions below replace it, unless realname check
            // is on and free_rate is neither "1" nor "0".
            nameText.setText(goodsRequest.goods.getGoods_name() + "\n" + goodsRequest.goods.getGoods_brief());

            String packageText = "";
            // Any is_shipping other than "0" puts a free-shipping tag before the name.
            if (!goodsRequest.goods.getIs_shipping().equals("0")) {
                packageText = "包邮";
            }

            // Without realname check, only the shipping tag is drawn, at 0.8 size on a red rounded
            // background. An empty tag gives empty spans, so the name is unchanged.
            if (goodsRequest.goods.getAlad_is_check_realname() == 0) {
                SpannableString mSpan = new SpannableString(packageText + goodsRequest.goods.getGoods_name() + "\n" + goodsRequest.goods.getGoods_brief());

                RelativeSizeSpan mSize = new RelativeSizeSpan(0.8f);

                mSpan.setSpan(mSize, 0, packageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSpan.setSpan(new RoundBackgroundSpan(Color.parseColor("#FF0000"), Color.parseColor("#FFFFFF"), 25), 0, packageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                nameText.setText(mSpan);
            } else {
                // With free_rate "1", a two-character tax tag follows, and each tag gets its own
                // rounded background. Both tags give a four-character prefix with spans [0, 2) and
                // [2, 4); the tax tag alone gives [0, 0) and [0, 2).
                if (goodsRequest.goods.getFree_rate().equals("1")) {
                    packageText = packageText + "包税";

                    SpannableString mSpan = new SpannableString(packageText + goodsRequest.goods.getGoods_name() + "\n" + goodsRequest.goods.getGoods_brief());

                    RelativeSizeSpan mSize = new RelativeSizeSpan(0.8f);
                    RelativeSizeSpan mSize2 = new RelativeSizeSpan(0.8f);

                    mSpan.setSpan(mSize, 0, packageText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpan.setSpan(mSize2, packageText.length() - 2, packageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mSpan.setSpan(new RoundBackgroundSpan(Color.parseColor("#FF0000"), Color.parseColor("#FFFFFF"), 25), 0, packageText.length() - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mSpan.setSpan(new RoundBackgroundSpan(Color.parseColor("#FF0000"), Color.parseColor("#FFFFFF"), 25), packageText.length() - 2, packageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    nameText.setText(mSpan);
                } else if (goodsRequest.goods.getFree_rate().equals("0")) {
                    SpannableString mSpan = new SpannableString(packageText + goodsRequest.goods.getGoods_name() + "\n" + goodsRequest.goods.getGoods_brief());
                    RelativeSizeSpan mSize = new RelativeSizeSpan(0.8f);
                    mSpan.setSpan(mSize, 0, packageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mSpan.setSpan(new RoundBackgroundSpan(Color.parseColor("#FF0000"), Color.parseColor("#FFFFFF"), 25), 0, packageText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    nameText.setText(mSpan);
                }
            }

            // A long press copies only the goods name, without the tags or the brief.
            nameText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View arg0) {
                    // 获取ClipboardManager对象
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(goodsRequest.goods.getGoods_name());
                    MessageToast mToast = new MessageToast(activity, "已复制");
                    mToast.setGravity(Gravity.CENTER);
                    mToast.showToast();
                    return true;
                }
            });

            // The tax and service rows are shown only for goods with realname check.
            if (goodsRequest.goods.getAlad_is_check_realname() == 0) {
                taxLayout.setVisibility(View.GONE);
                serviceLayout.setVisibility(View.GONE);
            } else {
                taxLayout.setVisibility(View.VISIBLE);
                serviceLayout.setVisibility(View.VISIBLE);
            }

            // With free_rate "1", the amount after "估" is struck out and the extra tax text is
            // shown; for example, "税费：预估12.00" strikes "12.00".
            if (goodsRequest.goods.getFree_rate().equals("1")) {
                taxStrikeText.setVisibility(View.VISIBLE);

                String tax = "税费：预估" + goodsRequest.goods.getEstimate_tax();
                SpannableString taxSpan = new SpannableString(tax);
                taxSpan.setSpan(new StrikethroughSpan(), tax.indexOf("估") + 1, tax.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                taxText.setText(taxSpan);
                taxText.setVisibility(View.VISIBLE);
            } else {
                taxStrikeText.setVisibility(View.GONE);
                taxText.setVisibility(View.VISIBLE);
                taxText.setText("税费：预估" + goodsRequest.goods.getEstimate_tax());
            }

            // Both sales labels get the same text. The show*Price methods decide which one, if
            // either, is visible.
            salesLabel1.setText(resources.getString(R.string.telno_tix_group_buy_product_fragment_string_04f1) + "："
                    + goodsRequest.goods.getSales_volume());
            salesLabel2.setText(resources.getString(R.string.telno_tix_group_buy_product_fragment_string_04f1) + "："
                    + goodsRequest.goods.getSales_volume());
            DebugLog.logDebug("rec_type" + recType);

            // Picks the price layout from the server's activity type; any type not listed goes to
            // showNormalPrice.
            switch (recType) {
                case "PROMOTE_GOODS":
                    showPromoteCountdown();
                    break;
                case "TEAM_GOODS":
                    // 拼团商品
                    showTeamPrice();
                    break;
                case "SPIKE_GOODS":
                    // 限时抢购
                    showSpikeCountdown();
                    break;
                case "MOBILEBUY_GOODS":
                    showSavingPrice();
                    break;
                case "WISH_GOODS":
                    showWishPrice();
                    break;
                default:
                    // 普通商品
                    DebugLog.logDebug("===Promote_price=0=" + selectedPrice);
                    showNormalPrice();
            }

            // Adds tags to the goods' favour list: a shipping tag when is_shipping is "1", and a
            // points tag when give_integral parses to non-zero. Each is inserted at index 0, so
            // the points tag ends up ahead of the shipping tag.
            if (!goodsRequest.goods.getGive_integral().equals("0") || !goodsRequest.goods.getIs_shipping().equals("0")) {

                if (goodsRequest.goods.getIs_shipping().equals("1")) {
                    TelnoTix_FAVOUR favour = new TelnoTix_FAVOUR();
                    favour.setType_label("包邮");
                    goodsRequest.goods.getFavours().add(0, favour);
                }

                if (!TextUtils.isEmpty(goodsRequest.goods.getGive_integral()) &&
                        PriceUtil.parseFloatPrice(goodsRequest.goods.getGive_integral()) != 0) {
                    TelnoTix_FAVOUR favour = new TelnoTix_FAVOUR();
                    favour.setType_label("送");
                    favour.setName(goodsRequest.goods.getGive_integral() + getResources().getString(R.string.telno_tix_group_buy_product_fragment_string_007b));
                    goodsRequest.goods.getFavours().add(0, favour);
                }
            }

            if (goodsRequest.goods.getFavours().size() > 0) {
                // Builds one row per favour, including the tags added just above.
                addFavourViews();
            }

            goodsRequest.goods.getGoods_coupon().size();

            // Describes only the first coupon. A freeship coupon shows its minimum amount; others
            // show the minimum and the coupon value. Amounts are cast to int, so 99.9 shows as 99.
            if (goodsRequest.coupons.size() > 0) {
                couponLayout.setVisibility(View.VISIBLE);
                if (goodsRequest.coupons.get(0).getCoupon_type().equals("freeship")) {
                    couponText.setText("免邮 满" + (int) goodsRequest.coupons.get(0).getRequest_amount() + "可用");
                } else {
                    couponText.setText("满" + (int) goodsRequest.coupons.get(0).getRequest_amount() + "赠" + (int) goodsRequest.coupons.get(0).getCoupon_money() + "券");
                }

            } else {
                couponLayout.setVisibility(View.GONE);
            }

            // The spec text is hidden when getSpecText returns empty, which happens when the goods
            // has no spec groups.
            if (!TextUtils.isEmpty(getSpecText())) {
                specText.setVisibility(View.VISIBLE);
                specText.setText(getSpecText());
            } else {
                specText.setVisibility(View.GONE);
            }

            countText.setText("" + SpecSelection.getInstance().quantity);

            // The host's collect icon follows the server's collected flag, where 0 means not
            // collected.
            if (goodsRequest.goods.getCollected() == 0) {
                isCollected = false;
                activity.collectButton.setImageResource(R.drawable.item_info_collection_disabled_btn);
            } else {
                isCollected = true;
                activity.collectButton.setImageResource(R.drawable.item_info_collection_btn);
            }

            // The banner rebuild and the comment request are skipped while loggedIn is still true.
            // onResume and reloadGoods clear it before sending their own request.
            if (!loggedIn) {
                if (!(goodsRequest.goods.getPictures() == null || goodsRequest.goods.getPictures().size() <= 0)) {
                    setupBanner();
                }
                commentRequest.getComments(goodsId, "all", false);
            }

            saveBrowseRecord();

            // bindPropertyList uses the related goods list as it stands when this detail arrives.
            bindPropertyList();

            bindMerchant();

            addImages();

            // The property list gets a new adapter only when the goods has properties; otherwise
            // any earlier adapter stays.
            if (SpecSelection.getInstance().goods != null && SpecSelection.getInstance().goods.getProperties().size() > 0) {
                propertyAdapter = new ProductPropertyAdapter(getActivity(), SpecSelection.getInstance().goods.getProperties());
                propertyListView.setAdapter(propertyAdapter);
            }

            if (refreshOnReturn) {
                showCouponPicker();
                refreshOnReturn = false;
            }

            // Reads the first picture, which setupBanner has made sure exists.
            DebugLog.logDebug("===parentActivity=" + ((TelnoTix_PHOTO) goodsRequest.goods.getPictures().get(0)).getSmall());

            // This reads the goods that SpecSelection holds, which setupSpecs set from this response.
            specifications = SpecSelection.getInstance().goods.specification;
            productSpecs = SpecSelection.getInstance().goods.product_specification;

            specPrices = new float[specifications.size()];
            selectedValueIds = new String[specifications.size()];

            for (int i = 0; i < specifications.size(); i++) {
                for (int j = 0; j < specifications.get(i).value.size(); j++) {
                    if (specifications.get(i).value.get(j).getParent_attr_type().compareTo(TelnoTix_SPECIFICATION.MULTIPLE_SELECT) == 0) {
                        if (SpecSelection.getInstance().containsId(specifications.get(i).value.get(j).getId())) {
                            try {
                                specPrices[i] += Float.valueOf(PriceUtil.formatPriceString(specifications.get(i).value.get(j).getPrice()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (specifications.get(i).value.get(j).getParent_attr_type().compareTo(TelnoTix_SPECIFICATION.SINGLE_SELECT) == 0) {
                        if (SpecSelection.getInstance().containsId(specifications.get(i).value.get(j).getId())) {
                            try {
                                specPrices[i] = Float.valueOf(PriceUtil.formatPriceString(specifications.get(i).value.get(j).getPrice()));
                                selectedValueIds[i] = specifications.get(i).value.get(j).getId() + "";
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            updateSelectedPrice();

        } else if ("cart/create".equals(statusCode)) {
            DebugLog.logDebug("isBuyNow" + isBuyNow);
            // A successful cart create continues the purchase. For buy-now, returnCode 1 opens the
            // gift checkout; otherwise the address list is loaded, and its response opens the
            // normal checkout. A plain add-to-cart only shows a toast.
            if (status.getSucceed() == 1) {
                if (isBuyNow) {
                    if (returnCode == 1) {
                        startGiftBalance();
                    } else {
                        addressRequest.getAddressList(false);
                    }
                } else {
                    MessageToast mToast = new MessageToast(getActivity(), R.string.telno_tix_group_buy_product_fragment_string_0046);
                    mToast.setGravity(Gravity.CENTER);
                    mToast.showToast();
                }

                if (!(recType.equals("GROUPBUY_GOODS") && recType.equals("SPIKE_GOODS"))) {
                    cartRequest.getCartList(false);
                }

            } else {
                // A failed cart create shows the server's error text.
                MessageToast mToast = new MessageToast(getActivity(), status.getError_desc());
                mToast.showToast();
            }

        } else if ("address/list".equals(statusCode)) {
            if (status.getSucceed() == 1) {
                // A default address is taken first. When none is marked default and no id is kept
                // from earlier, the first address is used. isBuyNow is set to true as well.
                if (addressRequest.addressList.size() > 0) {
                    isBuyNow = true;
                    for (int i = 0; i < addressRequest.addressList.size(); i++) {
                        if (addressRequest.addressList.get(i).getDefault_address() == 1) {
                            addressId = addressRequest.addressList.get(i).getId() + "";
                            break;
                        }
                    }

                    if (TextUtils.isEmpty(addressId)) {
                        addressId = addressRequest.addressList.get(0).getId() + "";
                    }

                    goBalance(inviteCode);
                } else {

                    // With no saved address, a confirm dialog offers to add one. Accepting opens
                    // the address add screen for result 10018.
                    String str = getResources().getString(R.string.telno_tix_group_buy_product_fragment_str);
                    String title = getResources().getString(R.string.telno_tix_group_buy_product_fragment_title);
                    final ConfirmDialog dialog = new ConfirmDialog(getActivity(), str, title);
                    dialog.setStyle(2);
                    dialog.setLeftClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismissDialog();
                        }
                    });

                    dialog.setRightClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            dialog.dismissDialog();

                            startAddressAdd();

                            addressRequest.addressList.size();
                        }
                    });

                    dialog.showDialog();
                }
            }

        } else if ("cart/list".equals(statusCode)) {
            // Cart list responses only update the host's cart badge.
            activity.updateCartBadge();

        } else if ("user/info".equals(statusCode)) {
            status.getSucceed();

        } else if ("receive/coupon".equals(statusCode)) {
            if (status.getSucceed() == 1) {
                // Marks the coupon at couponIndex as received and refreshes the dialog's list.
                // couponDialog exists because the tap that led here came from it.
                CouponReceivedToast ct = new CouponReceivedToast(getActivity(), R.string.telno_tix_group_buy_product_fragment_string_020f);
                ct.setPosition(1, 0, 100);
                ct.showToast();

                ((TelnoTix_GOODS_COUPON) goodsRequest.goods.getGoods_coupon().get(couponIndex)).setReceived_coupon("1");
                couponDialog.couponAdapter.notifyDataSetChanged();
            }
        } else if ("wishgoods/share".equals(statusCode)) {
            if (status.getSucceed() == 1) {

                // Share state 1 opens a share dialog activity with the share code, help url, ids,
                // thumbnail, helper count and a message. A config share_wish_goods_setting of "1"
                // picks TelnoTixGoodsDetailJustCircleWishDialogActivity. Any other state opens the
                // wish goods list.
                if (goodsRequest.wishShareState == 1) {
                    if (!TextUtils.isEmpty(shopConfig.getShare_wish_goods_setting()) && shopConfig.getShare_wish_goods_setting().equals("1")) {
                        Intent intent3 = new Intent(activity, TelnoTixGoodsDetailJustCircleWishDialogActivity.class);
                        intent3.putExtra("wish_share_code", goodsRequest.wishShareCode);
                        intent3.putExtra("wish_help_url", goodsRequest.wishHelpUrl);
                        intent3.putExtra("goods_id", goodsId);
                        intent3.putExtra("wish_id", "" + goodsRequest.goods.getWish_id());
                        intent3.putExtra("wish_log_id", "" + goodsRequest.wishLogId);
                        intent3.putExtra("goods_thumb", goodsRequest.goodsThumb);
                        intent3.putExtra("wish_num", "" + goodsRequest.wishNum);
                        // isWholeNumber drops the decimals from the saving amount: 5.0 shows as 5,
                        // and 5.5 stays 5.5.
                        if (isWholeNumber(goodsRequest.wishSaveAmount)) {
                            intent3.putExtra("share_goods_name", "我正在许愿价抢购此商品！快来帮我许愿助力1次，为我省" + (int) (goodsRequest.wishSaveAmount) + "元吧！");
                        } else {
                            intent3.putExtra("share_goods_name", "我正在许愿价抢购此商品！快来帮我许愿助力1次，为我省" + goodsRequest.wishSaveAmount + "元吧！");
                        }
                        startActivity(intent3);
                        activity.overridePendingTransition(2130772007, 2130772008);

                    } else {

                        Intent intent3 = new Intent(activity, TelnoTixGoodsDetailWishDialogActivity.class);
                        intent3.putExtra("wish_share_code", goodsRequest.wishShareCode);
                        intent3.putExtra("wish_help_url", goodsRequest.wishHelpUrl);
                        intent3.putExtra("goods_id", goodsId);
                        intent3.putExtra("wish_id", "" + goodsRequest.goods.getWish_id());
                        intent3.putExtra("wish_log_id", "" + goodsRequest.wishLogId);
                        intent3.putExtra("goods_thumb", goodsRequest.goodsThumb);
                        intent3.putExtra("wish_num", "" + goodsRequest.wishNum);
                        if (isWholeNumber(goodsRequest.wishSaveAmount)) {
                            intent3.putExtra("share_goods_name", "我正在许愿价抢购此商品！快来帮我许愿助力1次，为我省" + (int) (goodsRequest.wishSaveAmount) + "元吧！");
                        } else {
                            intent3.putExtra("share_goods_name", "我正在许愿价抢购此商品！快来帮我许愿助力1次，为我省" + goodsRequest.wishSaveAmount + "元吧！");
                        }
                        startActivity(intent3);
                        activity.overridePendingTransition(2130772007, 2130772008);
                    }
                } else {
                    startActivity(new Intent(activity, TelnoTixWishGoodsListActivity.class));
                }
            }
        } else if ("teamgoods/attrprice".equals(statusCode)) {

            try {

                // Parses data.product_specification from the raw response text into wishSpecList,
                // which openSpecDialogForGroup hands to the picker for group buys. Missing fields
                // fall back to optString's empty string or optInt's 0.
                JSONArray specArray = new JSONObject(info).getJSONObject("data").getJSONArray("product_specification");

                wishSpecList = new ArrayList<>();
                for (int i = 0; i < specArray.length(); i++) {
                    JSONObject spec = specArray.getJSONObject(i);

                    TelnoTix_PRODUCT_SPECIFICATION p = new TelnoTix_PRODUCT_SPECIFICATION();
                    p.setGoods_attr_ids(spec.optString("goods_attr_ids"));
                    p.setProduct_number(spec.optInt("product_number") + "");
                    p.setWish_limit(spec.optInt("wish_limit"));
                    p.setProduct_price(spec.optString("product_price"));
                    p.setProduct_market_price(spec.optString("product_market_price"));
                    p.setProduct_promote_price(spec.optString("product_promote_price"));

                    p.setFormat_product_price(spec.optString("format_product_price"));
                    p.setFormat_product_market_price(spec.optString("format_product_market_price"));
                    p.setLabel_alad_discount(spec.optString("label_alad_discount"));

                    wishSpecList.add(p);
                }

                // Only the first variant's discount label is shown, in the team or wish badge
                // matching the activity type.
                if (recType.equals("TEAM_GOODS")) {
                    if (wishSpecList != null && wishSpecList.size() > 0 && !TextUtils.isEmpty(wishSpecList.get(0).getLabel_alad_discount())) {
                        teamDiscountText.setVisibility(View.VISIBLE);
                        teamDiscountText.setText(wishSpecList.get(0).getLabel_alad_discount());
                    } else {
                        teamDiscountText.setVisibility(View.GONE);
                    }
                }
                if (recType.equals("WISH_GOODS")) {
                    if (wishSpecList != null && wishSpecList.size() > 0 && !TextUtils.isEmpty(wishSpecList.get(0).getLabel_alad_discount())) {
                        wishDiscountText.setVisibility(View.VISIBLE);
                        wishDiscountText.setText(wishSpecList.get(0).getLabel_alad_discount());
                    } else {
                        wishDiscountText.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                // A malformed response leaves wishSpecList with whatever entries were built before
                // the error.
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Uses up the login flag: after a login result, the detail is reloaded once and the flag
     * cleared. goodsRequest is recreated only if it is missing.
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logDebug("isLogin:" + loggedIn);
        if (loggedIn) {
            loggedIn = false;
            if (goodsRequest == null) {
                goodsRequest = new GoodsDetailRequest(getActivity());
                goodsRequest.addResponseListener(this);
            }

            goodsRequest.getGoodsDetail(goodsId, teamId, recType, true);
        }
    }

    /**
     * Binds all views and starts every load on each start, so coming back to the page refreshes
     * all data. The image container and both recommendation flows are cleared before they are
     * refilled.
     */
    @Override
    public void onStart() {
        super.onStart();
        initDetailViews(rootView);
        startLoading();
    }

    /**
     * Builds one line per spec group as "name : values". Chosen values are matched to a group by
     * parent name and joined with "、". When nothing at all is chosen, the group lists every value.
     * When other groups have choices but this one has none, the special_value string is shown
     * instead. For example, Color [Red, Blue] and Size [S, M] with only Red chosen give "Color :
     * Red" and then "Size : " followed by that string.
     */
    public String getSpecText() {
        String o = "";
        String q = "";
        String specialValue = getResources().getString(R.string.telno_tix_group_buy_product_fragment_special_value);

        boolean hasSelected = false;

        if (SpecSelection.getInstance().selectedValues.size() > 0) {
            hasSelected = true;
        } else {
            hasSelected = false;
        }

        for (int i = 0; i < goodsRequest.goods.specification.size(); i++) {
            TelnoTix_SPECIFICATION s = goodsRequest.goods.specification.get(i);
            o += s.getName();
            o += " : ";

            q = "";

            for (int j = 0; j < SpecSelection.getInstance().selectedValues.size(); j++) {
                TelnoTix_SPECIFICATION_VALUE v = SpecSelection.getInstance().selectedValues.get(j);
                if (s.getName().compareTo(v.getParent_name()) == 0) {
                    q += v.getLabel();
                    q += "、";
                }
            }

            if (q.length() > 0) {

                // Drops the trailing separator left by the loop above.
                if (q.endsWith("、")) {
                    q = q.substring(0, q.length() - 1);
                }

                o += q;
            } else {
                if (!hasSelected) {
                    for (int j = 0; j < s.value.size(); j++) {
                        o += s.value.get(j).getLabel();
                        if (j != s.value.size() - 1) {
                            o += "、";
                        }
                    }
                } else {
                    o += specialValue;
                }
            }

            // Groups are separated by newlines, with none after the last group.
            if (i != goodsRequest.goods.specification.size() - 1) {
                o += "\n";
            }
        }

        return o;
    }

    /**
     * Same check as in onResume, for the host to call. It does nothing unless a login result has
     * set loggedIn.
     */
    public void reloadGoods() {
        if (loggedIn) {
            loggedIn = false;
            if (goodsRequest == null) {
                goodsRequest = new GoodsDetailRequest(getActivity());
                goodsRequest.addResponseListener(this);
            }
            goodsRequest.getGoodsDetail(goodsId, teamId, recType, true);
        }
    }

    public void scrollToComment() {
        // The offsets 500 and 300 match the thresholds in initScroll, so landing here switches the
        // host to the review or package panel.
        mainScroll.smoothScrollTo(0, commentSection.getTop() - 500);
    }

    public void scrollToDetail() {
        mainScroll.smoothScrollTo(0, detailSection.getTop() - 300);
    }

    public void scrollToTop() {
        mainScroll.fullScroll(ScrollView.FOCUS_UP);
    }

    /**
     * Opens the gift checkout for the cart ids returned by the last cart create, so it needs the
     * cartRequest made in submitOrder. Group buys send their own type and others send
     * GENERAL_GOODS; DRP_VIP_GOODS also adds is_daren_pay.
     */
    void startGiftBalance() {
        Intent intent = new Intent(activity, TelnoTixGiftBalanceActivity.class);
        intent.putExtra("rec_ids", cartRequest.recIds);
        intent.putExtra("address_id", addressId);
        if (isGroupBuy) {
            intent.putExtra("isGroup", true);
            intent.putExtra("rec_type", recType);
        } else {
            intent.putExtra("isGroup", false);
            intent.putExtra("rec_type", "GENERAL_GOODS");
        }

        if (recType.equals("DRP_VIP_GOODS")) {
            intent.putExtra("is_daren_pay", "1");
        }

        startActivity(intent);
        activity.overridePendingTransition(2130772011, 2130772012);
    }

    void setupSpecs() {
        SpecSelection.getInstance().reset();

        SpecSelection.getInstance().goods = goodsRequest.goods;

        ArrayList<TelnoTix_SPECIFICATION> specifications = SpecSelection.getInstance().goods.specification;

        // 设置默认选中
        if ((specifications != null) && (specifications.size() > 0)) {
            for (int i = 0; i < goodsRequest.goods.specification.size(); i++) {
                TelnoTix_SPECIFICATION specification = goodsRequest.goods.specification.get(i);
                if (specification.getAttr_type() != null && specification.getAttr_type().compareTo(TelnoTix_SPECIFICATION.SINGLE_SELECT) == 0) {
                    TelnoTix_SPECIFICATION_VALUE v = specification.value.get(0);
                    SpecSelection.getInstance().addValue(v);
                }
            }

            // The summary lists the preselected labels joined with " ; " and quantity 1, for
            // example "' Red ; S '      x1". With no spec groups, the summary keeps its old text.
            String labels = "";

            for (int i = 0; i < SpecSelection.getInstance().selectedValues.size(); i++) {
                if (i == SpecSelection.getInstance().selectedValues.size() - 1) {
                    labels = labels + SpecSelection.getInstance().selectedValues.get(i).getLabel();
                } else {
                    labels = labels + SpecSelection.getInstance().selectedValues.get(i).getLabel() + " ; ";
                }
            }

            specSummaryText.setText("' " + labels + " '      x1");
        }
    }

    /**
     * Tab "one" hides the description. Tab "two" shows the property list scrolled to the top when
     * the goods has properties, and the description container otherwise. Any other key changes
     * nothing.
     */
    private void selectTab(String key) {
        ColorStateList csl = this.getResources().getColorStateList(R.color.telno_tix_group_buy_product_fragment_csl);

        if ("one".equals(key)) {
            tabOneText.setTextColor(Color.RED);
            tabTwoText.setTextColor(csl);
            descriptionContainer.setVisibility(View.GONE);

        } else if ("two".equals(key)) {

            tabOneText.setTextColor(csl);
            tabTwoText.setTextColor(Color.RED);
            descriptionContainer.setVisibility(View.GONE);

            if (SpecSelection.getInstance().goods != null && SpecSelection.getInstance().goods.getProperties().size() > 0) {
                propertyListView.setSelection(0);
                descriptionContainer.setVisibility(View.GONE);
            } else {
                descriptionContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initCommentLayout(View view) {
        commentListLayout = (LinearLayout) view.findViewById(R.id.commentView_in);
    }

    /**
     * Binds the group buy views inside headerView, so initBannerViews must run first. Both the
     * group countdown and the countdown bound in initCountdownViews report to refreshHandler.
     */
    private void initTeamViews(View view) {
        promoteNumberText = (TextView) headerView.findViewById(R.id.promoteNumberText);
        shopPriceText = (TextView) headerView.findViewById(R.id.shopPriceText);
        teamDiscountText = (TextView) headerView.findViewById(R.id.teamDiscountText);

        inviteLayout = (LinearLayout) headerView.findViewById(R.id.inviteLayout);
        teamCountText = (TextView) headerView.findViewById(R.id.teamCountText);
        groupBuyLayout = (LinearLayout) headerView.findViewById(R.id.groupBuyLayout);
        teamOpenList = (TelnoTixMyListView) headerView.findViewById(R.id.teamOpenList);
        teamListLayout = (LinearLayout) headerView.findViewById(R.id.teamListLayout);
        teamOpenText = (TextView) headerView.findViewById(R.id.teamOpenText);
        teamCountLayout = (LinearLayout) headerView.findViewById(R.id.teamCountLayout);
        groupBuyCountDown = (TelnoTixCountDownGroupBuyView) headerView.findViewById(R.id.groupBuyCountDown);

        realnameLayout = (LinearLayout) headerView.findViewById(R.id.realnameLayout);

        groupBuyCountDown.setHandler(refreshHandler);

        realnameLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Each tap builds a new dialog that lists open teams from the last team data,
                // sends item clicks to the host and dims the window.
                teamDialog = new PromptDialog(activity, new int[]{R.id.backButton_2});

                View view1 = LayoutInflater.from(activity).inflate(R.layout.telno_tix_group_buy_product_fragment_view1, null);
                ImageView cancelButton = (ImageView) view1.findViewById(R.id.backButton_2);

                ListView teamOpenList = (TelnoTixMyListView) view1.findViewById(R.id.teamOpenList_2);

                TelnoTix_TEAMOPENLISTBEAN teamOpenBean = goodsRequest.teamOpenBean;
                if (teamOpenBean != null && teamOpenBean.getData() != null && goodsRequest.teamOpenBean.getData().size() > 0) {
                    TeamOpenDialogAdapter adapter = new TeamOpenDialogAdapter(goodsRequest.teamOpenBean.getData(), getActivity());
                    adapter.setClickListener(activity);
                    teamOpenList.setAdapter(adapter);
                }

                teamDialog.setContentView(view1);
                teamDialog.setCanceledOnTouchOutside(false);
                teamDialog.attachActivity(activity);
                teamDialog.show();
                setWindowAlpha(0.6f);
            }
        });

        inviteLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                tipDialog = new TipDialog(activity, new int[]{R.id.closeButton, R.id.descText});

                View rootView = LayoutInflater.from(activity).inflate(R.layout.telno_tix_group_buy_product_fragment_layout_0148, null);
                ImageView closeImage = (ImageView) rootView.findViewById(R.id.closeButton);
                TextView msgText = (TextView) rootView.findViewById(R.id.descText);
                ((TextView) rootView.findViewById(R.id.titleText)).setText("邀新团须知");
                // The invite tip gives the team size from the loaded goods.
                msgText.setText("邀新团是指平台用户支付发起" + goodsRequest.goods.getTeam_num() + "人邀新团后，分享给未注册过平台的会员进行支付成团。");

                tipDialog.setContentView(rootView);
                tipDialog.setCanceledOnTouchOutside(false);

                tipDialog.attachActivity(activity);
                tipDialog.show();
                setWindowAlpha(0.6f);
            }
        });
    }

    private void initScroll(View view) {
        // The cast requires the host to implement GoodsDetailMarker. The listener moves the host
        // between bar styles, and between the product, review and package panels, as the page
        // scrolls. View.setOnScrollChangeListener needs API 23.
        GoodsDetailMarker marker = (GoodsDetailMarker) getActivity();

        mainScroll = (ScrollView) view.findViewById(R.id.mainScroll);
        mainScroll.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Bar style: system style at the top and under 150 px, top bar from 150 px on.
                if (scrollY == 0) {
                    activity.applySystemBarStyle();
                } else if (scrollY >= 150) {
                    activity.showTopBar();
                } else if (scrollY < 150) {
                    activity.applySystemBarStyle();
                }
                // Panels: past detailSection's top minus 300, the package panel. Otherwise, past
                // commentSection's top minus 500, the review panel, but only when the goods has at
                // least one comment. In any other case, the product panel. For example, a detail
                // top of 2400 gives the package panel from scrollY 2100. An empty comment count
                // changes no panel.
                if (scrollY >= detailSection.getTop() - 300) {
                    activity.showPackagePanel();
                } else {
                    if (!TextUtils.isEmpty(goodsRequest.goods.getComment_count())) {
                        if (Integer.parseInt(goodsRequest.goods.getComment_count()) >= 1) {
                            if (scrollY >= commentSection.getTop() - 500) {
                                activity.showReviewPanel();
                            } else {
                                activity.showProductPanel();
                            }
                        } else {
                            activity.showProductPanel();
                        }
                    }
                }
            }
        });
    }

    /*
     * 详情
     */
    private void initDetailViews(View view) {
        // Binds every view of the page and sets the click handlers, on every onStart. Order
        // matters: initBannerViews sets headerView and plainPriceLayout, which initCountdownViews,
        // initTeamViews and initHelpDialog use. imageSize is also computed before initBottomViews
        // sizes the history block with it.
        specSelectLayout = (RelativeLayout) view.findViewById(R.id.specSelectLayout);
        specSelectLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The spec row opens its activity without a result, so a choice made there does
                // not come back through onActivityResult.
                Intent intent = new Intent(activity, TelnoTixGoodsDetailsGuiGeActivity.class);
                intent.putExtra("goods_id", goodsId);
                intent.putExtra("object_id", objectId);
                intent.putExtra("rec_type", recType);
                intent.putExtra("tomorrow", "");
                if (!TextUtils.isEmpty(teamId)) {
                    intent.putExtra("team_id", teamId);
                }
                startActivity(intent);
            }
        });

        TextView addText = (TextView) view.findViewById(R.id.addText);
        giveGiftLayout = (LinearLayout) view.findViewById(R.id.giveGiftLayout);
        hiddenLayout = (LinearLayout) view.findViewById(R.id.hiddenLayout);
        imageContainer = (LinearLayout) view.findViewById(R.id.imageContainer);
        // Three tiles with four gaps of the dimen_00df size across the screen's short side. A 1080
        // px side with 30 px gaps gives (1080 - 120) / 3 = 320.
        imageSize = (getScreenMinSide() - (int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00df) * 4) / 3;

        commentSection = (LinearLayout) view.findViewById(R.id.commentSection);
        detailSection = (LinearLayout) view.findViewById(R.id.detailSection);

        buyButtonLayout = (LinearLayout) view.findViewById(R.id.buyButtonLayout);
        specSummaryText = (TextView) view.findViewById(R.id.specSummaryText);
        taxLayout = (LinearLayout) view.findViewById(R.id.taxLayout);
        serviceLayout = (LinearLayout) view.findViewById(R.id.serviceLayout);
        weixinText = (TextView) view.findViewById(R.id.weixinText);

        taxStrikeText = (TextView) view.findViewById(R.id.taxStrikeText);
        spikeEndText = (TextView) view.findViewById(R.id.spikeEndText);
        TextView spikeEndText2 = (TextView) view.findViewById(R.id.spikeEndText2);

        countdownContainer = (LinearLayout) view.findViewById(R.id.countdownContainer);

        newUserTag = (TextView) view.findViewById(R.id.newUserTag);

        shortTipLayout = (LinearLayout) view.findViewById(R.id.shortTipLayout);
        tipsLayout = (LinearLayout) view.findViewById(R.id.tipsLayout);
        tipTitleText = (TextView) view.findViewById(R.id.tipTitleText);
        tipShortText = (TextView) view.findViewById(R.id.tipShortText);
        TextView tipShowAppText = (TextView) view.findViewById(R.id.tipShowAppText);

        tipsSwitcher = (MyGoodsDetailRelativeSwitcherView) view.findViewById(R.id.tipsSwitcher);

        // 微信号部分可点击复制
        String desc = "示例优选店官网微信：" + shopConfig.getKefu_weixin() + "（点击复制），添加好友入群获得专属服务，还有粉丝群专享福利等你来哦";
        SpannableString desc1 = new SpannableString(desc);
        desc1.setSpan(new ForegroundColorSpan(Color.parseColor("#0099EE")), 10, desc.indexOf("添") - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        desc1.setSpan(new WeixinCopySpan(shopConfig.getKefu_weixin()), 10, desc.indexOf("添") - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod lets the ClickableSpan receive taps.
        weixinText.setMovementMethod(LinkMovementMethod.getInstance());
        weixinText.setText(desc1);

        // The buy row opens the spec picker without the gift flag; the row is hidden right after.
        buyButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                openSpecDialog(false);
            }
        });

        buyButtonLayout.setVisibility(View.GONE);

        hiddenLayout.setVisibility(View.GONE);

        // The gift row opens the gift dialog for result 15000, which can lead to the spec picker.
        giveGiftLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, TelnoTixGiveGiftDialogActivity.class);
                startActivityForResult(intent, 15000);
                activity.overridePendingTransition(2130772007, 2130772008);
            }
        });

        // The service row passes the loaded goods' shipping flag.
        serviceLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), GoodsServiceActivity.class);
                intent.putExtra("is_shipping", goodsRequest.goods.getIs_shipping());
                startActivity(intent);
                getActivity().overridePendingTransition(2130772007, 2130772008);
            }
        });

        // The tax row opens a fixed explanation image full screen.
        taxLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(getActivity(), ShuiFeiImgActivity.class);
                intent.putExtra("pictures", "http://www.shop.example/img/wxapp/file-read-497.jpg");
                startActivity(intent);
                getActivity().overridePendingTransition(2130772000, 2130772000);
            }
        });

        initScroll(view);
        initBannerViews(view);
        initCountdownViews(view);

        initCommentLayout(view);

        initBottomViews(view);
        initWebView(view);

        initListViews(view);
        initTabs(view);
        initTeamViews(view);
        initHelpDialog();
    }

    /**
     * Binds the header views. The banner's layout params are changed in place into a square of the
     * screen's short side, for example 1080 by 1080, before the first layout. The coupon, spec and
     * comment entries are routed to onClick.
     */
    void initBannerViews(View view) {
        headerView = view.findViewById(R.id.headerView);

        LinearLayout photoLayout = (LinearLayout) view.findViewById(R.id.photoLayout);
        photoBanner = (TelnoTixBannerView) headerView.findViewById(R.id.detail_banner);

        ViewGroup.LayoutParams bh = photoBanner.getLayoutParams();
        bh.height = getScreenMinSide();
        bh.width = getScreenMinSide();

        wishBadgeImage = (ImageView) headerView.findViewById(R.id.wishBadgeImage);

        salesLabel1 = (TextView) headerView.findViewById(R.id.salesLabel1);
        salesLabel2 = (TextView) headerView.findViewById(R.id.salesLabel2);
        nameText = (TextView) headerView.findViewById(R.id.nameText);
        plainPriceLayout = headerView.findViewById(R.id.plainPriceLayout);

        groupPriceText = (TextView) headerView.findViewById(R.id.groupPriceText);

        originalPriceText = (TextView) headerView.findViewById(R.id.originalPriceText);
        taxText = (TextView) headerView.findViewById(R.id.taxText);

        currentPriceText = (TextView) headerView.findViewById(R.id.currentPriceText);
        marketPriceText = (TextView) headerView.findViewById(R.id.marketPriceText);
        marketPriceText.getPaint().setAntiAlias(true); // 抗锯齿
        marketPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        originalPriceText.getPaint().setAntiAlias(true); // 抗锯齿
        originalPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        couponLayout = (LinearLayout) headerView.findViewById(R.id.couponLayout);
        couponLayout.setOnClickListener(this);
        couponText = (TextView) headerView.findViewById(R.id.couponText);

        savingLayout = (LinearLayout) headerView.findViewById(R.id.savingLayout);
        savingText = (TextView) headerView.findViewById(R.id.savingText);

        specLinkLayout = (LinearLayout) headerView.findViewById(R.id.specLinkLayout);
        specText = (TextView) headerView.findViewById(R.id.specText);
        countText = (TextView) headerView.findViewById(R.id.countText);

        specText.setSingleLine(false);

        specLinkLayout.setOnClickListener(this);

        commentCountLayout = (LinearLayout) headerView.findViewById(R.id.commentCountLayout);//评论
        commentEntryLayout = (LinearLayout) headerView.findViewById(R.id.commentEntryLayout);
        commentCountText = (TextView) headerView.findViewById(R.id.commentCountText);

        commentRateText = (TextView) headerView.findViewById(R.id.commentRateText);
        headerView.findViewById(R.id.commentView_all).setOnClickListener(this);
        commentEntryLayout.setOnClickListener(this);
        commentEmptyView = headerView.findViewById(R.id.commentEmptyView);
    }

    /**
     * Binds the related goods flow and its empty view. The empty view starts hidden until
     * bindPropertyList decides.
     */
    void initPropertyViews(View view) {
        propertyFlow = (TelnoTixFlowLayout) view.findViewById(R.id.propertyFlow);
        emptyView = view.findViewById(R.id.emptyView_2);
        emptyView.setVisibility(View.GONE);

        recommendLayout = (LinearLayout) view.findViewById(R.id.recommendLayout);
    }

    /**
     * Starts with the plain price showing; plainPriceLayout must already be bound by
     * initBannerViews.
     */
    void initCountdownViews(View view) {
        countdownLayout = headerView.findViewById(R.id.countdownLayout);
        countdownLayout.setVisibility(View.GONE);
        plainPriceLayout.setVisibility(View.VISIBLE);

        countDown = (TelnoTixCountDownView) headerView.findViewById(R.id.countDown);
        countDown.setHandler(refreshHandler);
    }

    /**
     * The property list height is fixed to getDescriptionHeight, so it fills the same area as the
     * description.
     */
    public void initListViews(View view) {
        propertyListView = (ListView) view.findViewById(R.id.propertyListView);

        propertyListView.getLayoutParams().height = getDescriptionHeight();
    }

    /**
     * The container and the WebView get the same fixed height. Returning the super result from
     * shouldOverrideUrlLoading lets the WebView load tapped links itself. An initial scale of 25
     * with wide viewport, overview mode and single-column layout fits wide html to the view's
     * width.
     */
    public void initWebView(View view) {
        descriptionContainer = view.findViewById(R.id.descriptionContainer);
        descriptionContainer.setVisibility(View.VISIBLE);

        descriptionContainer.getLayoutParams().height = getDescriptionHeight();

        descWebView = (WebView) view.findViewById(R.id.descWebView);

        descWebView.getLayoutParams().height = getDescriptionHeight();

        descWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        descWebView.setInitialScale(25);
        WebSettings settings = descWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }

    /**
     * The spec and comment rows switch tabs through selectTab, and tab one is selected on every
     * bind.
     */
    void initTabs(View view) {

        tabDivider = view.findViewById(R.id.buttom_toolbar);
        tabDivider.setVisibility(View.GONE);

        specRow = (RelativeLayout) view.findViewById(R.id.specRow);
        commentRow = (RelativeLayout) view.findViewById(R.id.commentRow);

        tabOneText = (TextView) view.findViewById(R.id.tabOneText);
        tabTwoText = (TextView) view.findViewById(R.id.tabTwoText);

        specRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectTab("one");
            }
        });

        commentRow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                selectTab("two");
            }
        });

        selectTab("one");
    }

    /**
     * Inflates one row per favour with its label and name, and gives it 15 dp side margins and 5
     * dp top and bottom margins, converted through ScreenUtil.dpToPx.
     */
    void addFavourViews() {
        for (int i = 0; i < goodsRequest.goods.getFavours().size(); i++) {
            View v = LayoutInflater.from(activity).inflate(R.layout.telno_tix_product_fragment_tem_view, null);
            TextView textView1 = (TextView) v.findViewById(R.id.textView1);
            TextView textView2 = (TextView) v.findViewById(android.support.design.R.id.content);

            DebugLog.logDebug("===valueText=" + ((TelnoTix_FAVOUR) goodsRequest.goods.getFavours().get(i)).getType_label() + "+" + ((TelnoTix_FAVOUR) goodsRequest.goods.getFavours().get(i)).getType_label());

            textView1.setText(((TelnoTix_FAVOUR) goodsRequest.goods.getFavours().get(i)).getType_label());
            textView2.setText(((TelnoTix_FAVOUR) goodsRequest.goods.getFavours().get(i)).getName());

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(ScreenUtil.dpToPx(activity, 15), ScreenUtil.dpToPx(activity, 5), ScreenUtil.dpToPx(activity, 15), ScreenUtil.dpToPx(activity, 5));

            v.setLayoutParams(layoutParams);
        }
    }

    /**
     * Scans all installed packages for com.tencent.mm. It returns false when the package manager
     * returns null or the package is not found.
     */
    public static boolean isWeixinInstalled(Context context) {
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fills the related goods flow with at most six tiles: 9 goods show 6, and 4 show 4. With
     * none, the flow and the recommend block are hidden. Each tile is imageSize wide with a square
     * image. The price is the promote price unless it is empty or the text "null".
     */
    void bindPropertyList() {
        propertyFlow.removeAllViews();

        int size = 6;
        if (goodsRequest.relatedGoods.size() < 6) {
            size = goodsRequest.relatedGoods.size();
        }

        DebugLog.logDebug("===size=0=" + size);
        if (size == 0) {
            emptyView.setVisibility(View.VISIBLE);
            propertyFlow.setVisibility(View.GONE);
            recommendLayout.setVisibility(View.GONE);
            return;
        }
        emptyView.setVisibility(View.VISIBLE);
        propertyFlow.setVisibility(View.VISIBLE);
        recommendLayout.setVisibility(View.VISIBLE);
        propertyFlow.setBackgroundColor(getResources().getColor(R.color.telno_tix_group_buy_product_fragment_color_005f));

        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < size; i++) {
            DebugLog.logDebug("===size=1=" + size);
            LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.telno_tix_product_fragment_goods_details_history_recommendations_layout, null);

            LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            TextView nationText = (TextView) view.findViewById(R.id.nationText);
            TextView measurementText = (TextView) view.findViewById(R.id.measurementText);
            RelativeLayout imageContainer = (RelativeLayout) view.findViewById(R.id.imageContainer_2);
            TelnoTixSelectableRoundedImageView goodsImage = (TelnoTixSelectableRoundedImageView) view.findViewById(R.id.goodsImage);
            TextView goodsNameText = (TextView) view.findViewById(R.id.goodsNameText);
            TextView goodsPriceText = (TextView) view.findViewById(R.id.goodsPriceText);
            TextView goodsMarketPriceText = (TextView) view.findViewById(R.id.goodsMarketPriceText);
            goodsMarketPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

            ImageLoader.getInstance().displayImage(goodsRequest.relatedGoods.get(i).getImg().getThumb(), goodsImage);
            goodsNameText.setText(goodsRequest.relatedGoods.get(i).getGood_name());

            if (goodsRequest.relatedGoods.get(i).getCountryBean() != null) {
                if (!TextUtils.isEmpty(goodsRequest.relatedGoods.get(i).getCountryBean().getFlag_emoji())) {
                    titleLayout.setVisibility(View.VISIBLE);
                    nationText.setText(goodsRequest.relatedGoods.get(i).getCountryBean().getFlag_emoji());
                    measurementText.setText(goodsRequest.relatedGoods.get(i).getCountryBean().getName());
                } else {
                    titleLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                titleLayout.setVisibility(View.INVISIBLE);
            }

            if (!TextUtils.isEmpty(goodsRequest.relatedGoods.get(i).getPromote_price())
                    && !(goodsRequest.relatedGoods.get(i).getPromote_price().equals("null"))) {
                goodsPriceText.setText(goodsRequest.relatedGoods.get(i).getPromote_price());
                goodsMarketPriceText.setText(goodsRequest.relatedGoods.get(i).getShop_price());
            } else {
                goodsPriceText.setText(goodsRequest.relatedGoods.get(i).getShop_price());
                goodsMarketPriceText.setText(goodsRequest.relatedGoods.get(i).getMarket_price());
            }

            // The index is copied into a final local, so each click listener opens the goods at
            // its own tile's position.
            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(getActivity(), TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", goodsRequest.relatedGoods.get(index).getId() + "");
                    startActivity(intent);
                    getActivity().overridePendingTransition(2130772011, 2130772012);
                }
            });

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(imageSize, imageSize);
            imageContainer.setLayoutParams(params1);
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(imageSize, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins((int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00a8), (int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00a8), 0, 0);
            view.setLayoutParams(params2);
            propertyFlow.addView(view, params2);
        }
    }

    /**
     * Sets the host window's alpha. The dialogs opened from this page call it with 0.6 to dim the
     * page behind them.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lps = activity.getWindow().getAttributes();
        lps.alpha = alpha;
        activity.getWindow().setAttributes(lps);
    }

    void initBottomViews(View view) {
        // merchantView must be set before bindMerchantViews reads from it. The empty listener
        // makes tempView clickable, so taps on it stop there.
        merchantView = view.findViewById(R.id.merchantView);

        merchantView.findViewById(R.id.tempView).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
            }
        });

        TextView specialTitle = (TextView) merchantView.findViewById(R.id.specialTitle);

        initPropertyViews(view);
        initFlowViews(view);
        bindMerchantViews();
    }

    /**
     * Opens login for the given request code, which onActivityResult uses to resume the
     * interrupted action, and shows a login-needed toast at the same time.
     */
    void startLoginForResult(int requestCode) {
        Intent intent = new Intent(activity, TelnoTixLoginActivity.class);
        startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(2130772007, 2130772008);

        String errorStr = getResources().getString(R.string.telno_tix_group_buy_product_fragment_error_str_3);
        MessageToast mToast = new MessageToast(activity, errorStr);
        mToast.setGravity(Gravity.CENTER);
        mToast.showToast();
    }

    /**
     * Rebuilds the browse history flow with at most six tiles from browsedGoods. The flow stays
     * hidden until the first tab is chosen in onClick. isAdded guards getResources, because the
     * handler message can arrive after the fragment is detached.
     */
    void bindBrowsedList() {
        teamFlowLayout.removeAllViews();

        int size = 6;
        if (browsedGoods.size() < 6) {
            size = browsedGoods.size();
        }
        if (size == 0) {
            teamEmptyView.setVisibility(View.VISIBLE);
            teamFlowLayout.setVisibility(View.GONE);
            return;
        } else {
            teamEmptyView.setVisibility(View.GONE);
            teamFlowLayout.setVisibility(View.GONE);
            if (isAdded()) {
                teamFlowLayout.setBackgroundColor(getResources().getColor(R.color.telno_tix_group_buy_product_fragment_color_005f));
            }
        }

        for (int i = 0; i < size; i++) {
            LinearLayout view = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.telno_tix_product_fragment_goods_details_history_recommendations_layout, null);

            LinearLayout titleLayout = (LinearLayout) view.findViewById(R.id.titleLayout);
            TextView nationText = (TextView) view.findViewById(R.id.nationText);
            TextView measurementText = (TextView) view.findViewById(R.id.measurementText);
            RelativeLayout imageContainer = (RelativeLayout) view.findViewById(R.id.imageContainer_2);
            ImageView goodsImage = (ImageView) view.findViewById(R.id.goodsImage);
            TextView goodsNameText = (TextView) view.findViewById(R.id.goodsNameText);
            TextView goodsPriceText = (TextView) view.findViewById(R.id.goodsPriceText);
            TextView goodsMarketPriceText = (TextView) view.findViewById(R.id.goodsMarketPriceText);
            goodsMarketPriceText.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

            ImageLoader.getInstance().displayImage(browsedGoods.get(i).getImg().getThumb(), goodsImage);
            goodsNameText.setText(browsedGoods.get(i).getGoods_name());

            if (browsedGoods.get(i).getCountryBean() != null) {
                if (!TextUtils.isEmpty(browsedGoods.get(i).getCountryBean().getFlag_emoji())) {
                    titleLayout.setVisibility(View.VISIBLE);
                    nationText.setText(browsedGoods.get(i).getCountryBean().getFlag_emoji());
                    measurementText.setText(browsedGoods.get(i).getCountryBean().getName());
                } else {
                    titleLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                titleLayout.setVisibility(View.INVISIBLE);
            }

            // A formatted promote price that parses to 0 means no promotion, so the shop price is
            // shown over the market price. Otherwise the promote price is shown over the shop
            // price.
            if (PriceUtil.parseFloatPrice(browsedGoods.get(i).getFormated_promote_price()) == 0) {
                goodsPriceText.setText(browsedGoods.get(i).getShop_price());
                goodsMarketPriceText.setText(browsedGoods.get(i).getMarket_price());
            } else {
                goodsPriceText.setText(browsedGoods.get(i).getFormated_promote_price());
                goodsMarketPriceText.setText(browsedGoods.get(i).getShop_price());
            }

            final int index = i;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // A tap opens that browsed goods' detail page with its id.
                    Intent intent = new Intent(activity, TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", browsedGoods.get(index).getId() + "");
                    startActivity(intent);
                    activity.overridePendingTransition(2130772011, 2130772012);
                }
            });

            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(imageSize, imageSize);
            imageContainer.setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(imageSize, LinearLayout.LayoutParams.WRAP_CONTENT);
            params2.setMargins((int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00a8), (int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00a8), 0, 0);
            view.setLayoutParams(params2);
            teamFlowLayout.addView(view, params2);
        }
    }

    /**
     * Opens the spec picker for a group or single purchase. It stores the invite code and group
     * flag that submitOrder and goBalance use, and fills unchosen single-select groups with their
     * first value. It then swaps the variant list of the goods held by SpecSelection: the
     * attrprice list for groups, the regular copy otherwise. That goods is goodsRequest.goods
     * itself, so the swap changes the detail data too.
     */
    public void openSpecDialogForGroup(boolean groupBuy, boolean group, String inviteCode) {
        this.inviteCode = inviteCode;
        this.isGroupBuy = group;

        for (int i = 0; i < goodsRequest.goods.specification.size(); i++) {
            TelnoTix_SPECIFICATION s = goodsRequest.goods.specification.get(i);
            if (s.getAttr_type() != null && s.getAttr_type().compareTo(TelnoTix_SPECIFICATION.SINGLE_SELECT) == 0) {
                if (!SpecSelection.getInstance().containsParentName(s.getName())) {
                    TelnoTix_SPECIFICATION_VALUE v = s.value.get(0);
                    SpecSelection.getInstance().addValue(v);
                }
            }
        }

        // A goods without a stock number shows a toast instead of opening the picker.
        if (goodsRequest.goods.getGoods_number() != null) {
            if ((goodsRequest != null) && (goodsRequest.goods != null)) {
                SpecSelection.getInstance().goods = goodsRequest.goods;
            }

            if (group) {
                SpecSelection.getInstance().goods.setProduct_specification(wishSpecList);
            } else {
                SpecSelection.getInstance().goods.setProduct_specification(normalSpecList);
            }

            Intent intent = new Intent(activity, TelnoTixSpecificationActivity.class);
            DebugLog.logDebug("===++" + goodsRequest.goods.getObject_id());
            intent.putExtra("object_id", goodsRequest.goods.getObject_id());
            intent.putExtra("num", Integer.valueOf(goodsRequest.goods.getGoods_number()));
            intent.putExtra("imgurl", goodsRequest.goods.getImg().getThumb());
            intent.putExtra("goods_id", goodsRequest.goods.getId() + "");
            intent.putExtra("isbynow", groupBuy);
            intent.putExtra("price", priceValue);
            intent.putExtra("store", goodsRequest.goods.getGoods_number());
            intent.putExtra("goods_id", goodsRequest.goods.getId() + "");
            intent.putExtra("area_id", SharedPrefsHelper.getString(activity, "location", "area_id"));

            // Wish goods bought as a group use the wish promote limit; every other case uses the
            // regular promote limit.
            if (recType.equals("WISH_GOODS")) {
                if (group) {
                    intent.putExtra("promote_limit", goodsRequest.goods.getWish_promote_limit() + "");
                } else {
                    intent.putExtra("promote_limit", goodsRequest.goods.getPromote_limit());
                }

            } else {
                intent.putExtra("promote_limit", goodsRequest.goods.getPromote_limit());
            }

            intent.putExtra("alad_xiangou_num", goodsRequest.goods.getAlad_xiangou_num());
            intent.putExtra("isTop", false);
            intent.putExtra("rec_type", goodsRequest.goods.getActivity_type());
            intent.putExtra("isGroup", group);

            // The picker's result comes back as 10015 in onActivityResult.
            startActivityForResult(intent, 10015);
            activity.overridePendingTransition(2130772007, 2130772008);
        } else {
            String errorStr = getResources().getString(R.string.telno_tix_group_buy_product_fragment_error_str_4);
            MessageToast mToast = new MessageToast(activity, errorStr);
            mToast.setPosition(Gravity.CENTER, 0, 0);
            mToast.showToast();
        }
    }

    /**
     * Opens the same picker as openSpecDialogForGroup but keeps the current variant list and group
     * flag. It passes isBuyNow as isbynow, sets isTop, and sends its argument as isFromGiveGift.
     */
    public void openSpecDialog(boolean groupBuy) {

        for (int i = 0; i < goodsRequest.goods.specification.size(); i++) {
            TelnoTix_SPECIFICATION s = goodsRequest.goods.specification.get(i);
            if (s.getAttr_type() != null && s.getAttr_type().compareTo(TelnoTix_SPECIFICATION.SINGLE_SELECT) == 0) {
                if (!SpecSelection.getInstance().containsParentName(s.getName())) {
                    TelnoTix_SPECIFICATION_VALUE v = s.value.get(0);
                    SpecSelection.getInstance().addValue(v);
                }
            }
        }

        if (goodsRequest.goods.getGoods_number() != null) {
            if ((goodsRequest != null) && (goodsRequest.goods != null)) {
                SpecSelection.getInstance().goods = goodsRequest.goods;
            }
            Intent intent = new Intent(activity, TelnoTixSpecificationActivity.class);
            DebugLog.logDebug("===++" + goodsRequest.goods.getObject_id());
            intent.putExtra("object_id", goodsRequest.goods.getObject_id());
            intent.putExtra("num", Integer.valueOf(goodsRequest.goods.getGoods_number()));
            intent.putExtra("imgurl", goodsRequest.goods.getImg().getThumb());
            intent.putExtra("goods_id", goodsRequest.goods.getId() + "");
            intent.putExtra("isbynow", isBuyNow);
            intent.putExtra("price", priceValue);
            intent.putExtra("store", goodsRequest.goods.getGoods_number());
            intent.putExtra("goods_id", goodsRequest.goods.getId() + "");
            intent.putExtra("area_id", SharedPrefsHelper.getString(activity, "location", "area_id"));

            intent.putExtra("promote_limit", goodsRequest.goods.getPromote_limit());

            intent.putExtra("alad_xiangou_num", goodsRequest.goods.getAlad_xiangou_num());
            intent.putExtra("isTop", true);
            intent.putExtra("isFromGiveGift", groupBuy);
            intent.putExtra("rec_type", goodsRequest.goods.getActivity_type());

            startActivityForResult(intent, 10015);
            activity.overridePendingTransition(2130772007, 2130772008);
        } else {
            String errorStr = getResources().getString(R.string.telno_tix_group_buy_product_fragment_error_str_4);
            MessageToast mToast = new MessageToast(activity, errorStr);
            mToast.setPosition(Gravity.CENTER, 0, 0);
            mToast.showToast();
        }
    }

    /**
     * Opens the normal checkout for the created cart. It sends the same extras as
     * startGiftBalance, plus the team invite code when one was given.
     */
    void goBalance(String inviteCode) {
        Intent intent = new Intent(activity, TelnoTixBalanceActivity.class);
        intent.putExtra("rec_ids", cartRequest.recIds);
        intent.putExtra("address_id", addressId);
        if (isGroupBuy) {
            intent.putExtra("isGroup", true);
            intent.putExtra("rec_type", recType);
        } else {
            intent.putExtra("isGroup", false);
            intent.putExtra("rec_type", "GENERAL_GOODS");
        }

        if (recType.equals("DRP_VIP_GOODS")) {
            intent.putExtra("is_daren_pay", "1");
        }

        if (!TextUtils.isEmpty(inviteCode)) {
            intent.putExtra("team_invite_code", inviteCode);
        }
        startActivity(intent);
        activity.overridePendingTransition(2130772011, 2130772012);
    }

    /**
     * Its response arrives in the user/collect/create branch of onParserResult.
     */
    public void requestCollect() {
        goodsRequest.collectCreate(goodsRequest.goods.getId() + "");
    }

    /**
     * Creates a cart entry from SpecSelection's choice and quantity; delisted goods stop here with
     * a toast. Group buys send the team id and activity type, and others send the object id and an
     * empty type, with the invite code either way. isBuyNow is set to the argument after the
     * request is sent, and the cart/create branch reads it.
     */
    public void submitOrder(boolean isByNow) {

        if (isDelisted) {
            new MessageToast(activity,
                    "该商品已下架").showToast();
            return;
        }

        // The selected ids are put into the id order of the matching variant; for example, [34,
        // 12] with variant "12|34" become [12, 34]. With no matching variant they stay in
        // selection order.
        ArrayList<Integer> selectedValueCache = new ArrayList<>();
        TelnoTix_GOODS mGoods = SpecSelection.getInstance().goods;

        for (int i = 0; i < SpecSelection.getInstance().selectedValues.size(); i++) {
            selectedValueCache.add(SpecSelection.getInstance().selectedValues.get(i).getId());
        }

        for (int i = 0; i < SpecSelection.getInstance().goods.getProduct_specification().size(); i++) {
            String[] iids = ((TelnoTix_PRODUCT_SPECIFICATION) SpecSelection.getInstance().goods.getProduct_specification().get(i)).getGoods_attr_ids().split("\\|");

            ArrayList<Integer> valueCache = new ArrayList<>();
            for (int j = 0; j < iids.length; j++) {
                valueCache.add(Integer.parseInt(iids[j]));
            }

            if (sameElements(selectedValueCache, valueCache)) {
                selectedValueCache.clear();
                selectedValueCache.addAll(valueCache);
            }
        }

        // Created on first use and reused for later purchases and the cart list refresh.
        if (cartRequest == null) {
            cartRequest = new CartCreateRequest(activity);
            cartRequest.addResponseListener(this);
        }

        if (goodsRequest.cartFlag) {
            if (isGroupBuy) {
                cartRequest.createCart(goodsId, selectedValueCache, SpecSelection.getInstance().quantity, teamId,
                        recType, isByNow, inviteCode);
            } else {
                cartRequest.createCart(goodsId, selectedValueCache, SpecSelection.getInstance().quantity, objectId,
                        "", isByNow, inviteCode);
            }
        } else {
            if (isGroupBuy) {
                cartRequest.createCart(goodsId, selectedValueCache, SpecSelection.getInstance().quantity, teamId,
                        recType, isByNow, inviteCode);
            } else {
                cartRequest.createCart(goodsId, selectedValueCache, SpecSelection.getInstance().quantity, objectId,
                        "", isByNow, inviteCode);
            }
        }
        isBuyNow = isByNow;
    }

    /**
     * Binds the two recommendation tabs. The flow's parent and the empty view both get a minimum
     * height of seven dimen_00a8 margins plus one tile; for example, 7 × 20 + 320 = 460 px.
     */
    void initFlowViews(View view) {

        commendView = view.findViewById(R.id.commendView);

        teamEmptyView = commendView.findViewById(R.id.teamEmptyView);
        teamEmptyView.setVisibility(View.GONE);

        teamFlowLayout = (TelnoTixFlowLayout) commendView.findViewById(R.id.teamFlowLayout);
        ((LinearLayout) teamFlowLayout.getParent()).setMinimumHeight((int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00a8) * 7 + imageSize);
        teamEmptyView.setMinimumHeight((int) getResources().getDimension(R.dimen.telno_tix_group_buy_product_fragment_dimen_00a8) * 7 + imageSize);

        tabSecondLayout = (LinearLayout) commendView.findViewById(R.id.tabSecondLayout);
        tabFirstLayout = (LinearLayout) commendView.findViewById(R.id.tabFirstLayout);

        tabSecondTitle = (TextView) commendView.findViewById(R.id.tabSecondTitle);
        tabFirstTitle = (TextView) commendView.findViewById(R.id.tabFirstTitle);

        tabSecondIndicator = commendView.findViewById(R.id.tabSecondIndicator);
        tabFirstIndicator = commendView.findViewById(R.id.tabFirstIndicator);

        tabSecondLayout.setOnClickListener(this);
        tabFirstLayout.setOnClickListener(this);
    }

    /**
     * Remembers the tapped position for the receive/coupon response and asks the server to grant
     * that coupon. couponReceiveRequest exists because showCouponPicker creates it before showing
     * the dialog.
     */
    @Override
    public void onCouponSelected(int position, String couponId) {
        couponIndex = position;
        couponReceiveRequest.receiveCoupon(couponId);
    }

    /**
     * Compares the lists as sets: [12, 34] and [34, 12] match, and so do [12, 12] and [12],
     * because duplicates are not counted.
     */
    private boolean sameElements(List<Integer> list1, List<Integer> list2) {
        // 分别判断两个 list 是否包括对方所有元素，如果同时包括，则认为元素相同。
        boolean flag1 = list1.containsAll(list2);
        boolean flag2 = list2.containsAll(list1);
        return flag1 && flag2;
    }

    /**
     * True when the fractional part, x minus floor(x), is below 1e-10. So 5.0 gives true, 5.5
     * gives false, and -2.5 gives false because floor is -3 and the part is 0.5.
     */
    public static boolean isWholeNumber(double x) {
        return (x - Math.floor(x)) < 0.0000000001;
    }

    /**
     * Clickable span over the Weixin id and copy hint in weixinText.
     */
    class WeixinCopySpan extends ClickableSpan {
        public WeixinCopySpan(String mUrl) {
        }

        @Override
        public void onClick(View view) {
            // When the app is installed, the id in shopConfig at click time is copied and the
            // app's launcher activity is opened in a new task. Otherwise a toast asks the user to
            // install it.
            if (isWeixinInstalled(getActivity())) {
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setText(shopConfig.getKefu_weixin());
                MessageToast mToast = new MessageToast(activity, "已复制");
                mToast.setGravity(Gravity.CENTER);
                mToast.showToast();

                Intent intent2 = new Intent(Intent.ACTION_MAIN);
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent2.setComponent(cmp);
                startActivity(intent2);

            } else {
                MessageToast mToast = new MessageToast(activity, "请先安装微信客户端");
                mToast.setGravity(Gravity.CENTER);
                mToast.showToast();
            }
        }

        /**
         * Removes the underline a ClickableSpan would draw. The blue color comes from the
         * ForegroundColorSpan on the same range.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }
}
