/*
 * Opens one of several share screens, each for a different kind of share, and passes it the image
 * URL, link, caption and QR-code link it needs through Intent extras. Which data field is filled
 * depends on the constructor used, and each share method reads only its own field: shareGroupBuy
 * needs groupBuyList, shareNewcomer needs handler, shareBrand needs brandDetail, and shareSeckill
 * and sharePromote read goodsPromoteShare only when it is set. Every share method first checks
 * network availability and shows a centered toast instead of navigating when offline. The context
 * must be an Activity, since each launch is followed by a cast to set the transition animation.
 */
package com.telnotix.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;

import com.telnotix.component.network.GoodsListFragment;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.TelnoTixBrandShareActivity;
import com.telnotix.hamster.activity.TelnoTixCouponShareActivity;
import com.telnotix.hamster.activity.TelnoTixGroupBuyShareActivity;
import com.telnotix.hamster.activity.TelnoTixOneYearShareActivity;
import com.telnotix.hamster.activity.TelnoTixPromoteShareActivity;
import com.telnotix.hamster.activity.TelnoTixSeckillShareActivity;
import com.telnotix.hamster.activity.TelnoTixXinrenShareActivity;
import com.telnotix.hamster.model.TelnoTix_BRANDDETAIL;
import com.telnotix.hamster.model.TelnoTix_GOODS_PROMOTE_SHARE;
import com.telnotix.hamster.model.TelnoTix_GROUPBUYALLLIST;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.umeng.socialize.media.UMImage;

import ru.truba.touchgallery.R;

public class ShareLauncher {

    /**
     * Used for resources, the network check, starting activities and the Activity cast after each
     * launch, so a non-Activity context fails right after startActivity.
     */
    private Context context;
    /**
     * Set only by the promote-share constructor; shareSeckill and sharePromote null-check it and
     * fall back to empty URLs.
     */
    private TelnoTix_GOODS_PROMOTE_SHARE goodsPromoteShare;
    /**
     * Read by shareGroupBuy without a null check, so only an instance built with the group-buy
     * constructor can call that method without a NullPointerException.
     */
    private TelnoTix_GROUPBUYALLLIST groupBuyList;
    /**
     * Its imgUrl and linkUrl feed shareNewcomer, which dereferences it unchecked, so that method
     * needs the GoodsListFragment constructor.
     */
    private GoodsListFragment handler;
    /**
     * Read unchecked by shareBrand, so that method needs the brand-detail constructor.
     */
    private TelnoTix_BRANDDETAIL brandDetail;

    /**
     * Used for shares that need no stored data, such as the one-year, coupon, seckill and promote
     * shares. The cast requires the application object to be an TelnoTixApplication, or construction
     * throws.
     */
    public ShareLauncher(Context context) {
        this.context = context;
        TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
    }

    /**
     * Brand share: fills only brandDetail, leaving the other data fields null.
     */
    public ShareLauncher(Context context, TelnoTix_BRANDDETAIL brandDetail) {
        this.context = context;
        TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
        this.brandDetail = brandDetail;
    }

    /**
     * Group-buy share: fills only groupBuyList.
     */
    public ShareLauncher(Context context, TelnoTix_GROUPBUYALLLIST groupBuyList) {
        this.context = context;
        TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
        this.groupBuyList = groupBuyList;
    }

    /**
     * Newcomer share: keeps the fragment whose image and link URLs are shared.
     */
    public ShareLauncher(Context context, GoodsListFragment goodsListFragment) {
        this.context = context;
        TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
        this.handler = goodsListFragment;
    }

    /**
     * Seckill or promote share: fills only goodsPromoteShare.
     */
    public ShareLauncher(Context context, TelnoTix_GOODS_PROMOTE_SHARE goodsPromoteShare) {
        this.context = context;
        TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
        this.goodsPromoteShare = goodsPromoteShare;
    }

    /**
     * Decodes the bundled umeng_socialize_share_pic drawable on every call, wraps it in a new
     * UMImage and compares the given image against it; shareNewcomer and shareBrand use the result
     * to pick an image URL.
     */
    public boolean isDefaultImage(UMImage umImage) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.umeng_socialize_share_pic);
        UMImage defaultImage = new UMImage(context, bitmap);
        return umImage == defaultImage;
    }

    //分享团购
    public void shareGroupBuy(String title, String content) {
        String failtitle = context.getResources().getString(R.string.share_launcher_failtitle);
        String failcontent = context.getResources().getString(R.string.share_launcher_failcontent);
        String successtitle = context.getResources().getString(R.string.share_launcher_successtitle);
        String failimg = context.getResources().getString(R.string.share_launcher_failimg);
        String netferr = context.getResources().getString(R.string.share_launcher_netferr);
        String appname = context.getResources().getString(R.string.app_name);

        // Everything below runs only when a network is available; otherwise the netferr message is
        // toasted and nothing is launched.
        if (NetworkUtils.isNetworkAvailable(context)) {

            // Extras use the same keys as the other share methods, so the receiving screens can
            // read them alike.
            Intent intent = new Intent(context, TelnoTixGroupBuyShareActivity.class);

            intent.putExtra("share_content", "content");
            // Image and link come from banner_list of the group-buy data; the first entry of the
            // image URL list is shared, and the banner URL serves as both goods link and
            // erweima_url.
            intent.putExtra("share_image_url", groupBuyList.getData().getBanner_list().getImgUrl().get(0));
            intent.putExtra("share_goods_url", groupBuyList.getData().getBanner_list().getUrl());
            intent.putExtra("share_goods_name", "拼团商品等你来发现");
            intent.putExtra("erweima_url", groupBuyList.getData().getBanner_list().getUrl());

            // The transition override on the next line has to come immediately after startActivity
            // to apply to this launch.
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(2130772007, 2130772008);//跳转过渡动画

        } else {
            // Offline path: a centered toast with the network-error text, and no activity is
            // started.
            MessageToast toast = new MessageToast(context, netferr);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    //分享显示新人专享
    public void shareNewcomer(String title, String content) {
        String failtitle = context.getResources().getString(R.string.share_launcher_failtitle);
        String failcontent = context.getResources().getString(R.string.share_launcher_failcontent);
        String successtitle = context.getResources().getString(R.string.share_launcher_successtitle);
        String failimg = context.getResources().getString(R.string.share_launcher_failimg);
        String netferr = context.getResources().getString(R.string.share_launcher_netferr);
        String appname = context.getResources().getString(R.string.app_name);
        if (NetworkUtils.isNetworkAvailable(context)) {

            // Stays null unless the loop accepts a URL; the loop runs over a one-element array, so
            // at most one candidate is checked.
            String rightimg = null;
            String[] 测试 = new String[]{handler.imgUrl};
            for (int i = 0; i < 测试.length; i++) {
                String string = 测试[i];
                UMImage umImage = new UMImage(context, string);
                // The first URL that isDefaultImage does not report as the default is taken, and
                // the loop stops there.
                if (!isDefaultImage(umImage)) {
                    rightimg = string;
                    break;
                }
            }
            // isEmpty is true for both null and "", so if handler.imgUrl is "" or null, either
            // rightimg stays null or it takes that empty value, and the failure toast shows
            // without launching.
            if (TextUtils.isEmpty(rightimg)) {
                MessageToast toast = new MessageToast(context, failcontent);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            Intent intent = new Intent(context, TelnoTixXinrenShareActivity.class);

            intent.putExtra("share_content", "content");
            // Passes handler.imgUrl directly; with the one-element array this is the same value
            // that passed the check above.
            intent.putExtra("share_image_url", handler.imgUrl);
            intent.putExtra("share_goods_url", handler.linkUrl);
            // Caption is fixed here, and linkUrl is used for both the goods link and the QR-code
            // link.
            intent.putExtra("share_goods_name", "示例商城新人专享商品");
            intent.putExtra("erweima_url", handler.linkUrl);

            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(2130772007, 2130772008);//跳转过渡动画

        } else {
            MessageToast toast = new MessageToast(context, netferr);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    //秒杀分享
    public void shareSeckill(String title, String content, String goodsName) {
        String failtitle = context.getResources().getString(R.string.share_launcher_failtitle);
        String failcontent = context.getResources().getString(R.string.share_launcher_failcontent);
        String successtitle = context.getResources().getString(R.string.share_launcher_successtitle);
        String failimg = context.getResources().getString(R.string.share_launcher_failimg);
        String netferr = context.getResources().getString(R.string.share_launcher_netferr);
        String appname = context.getResources().getString(R.string.app_name);
        if (NetworkUtils.isNetworkAvailable(context)) {

            Intent intent = new Intent(context, TelnoTixSeckillShareActivity.class);

            intent.putExtra("share_content", "content");
            // No image URL is passed for seckill shares.
            intent.putExtra("share_image_url", "");
            // When built without promote data, for example with ShareLauncher(context), both the
            // goods link and erweima_url become "".
            intent.putExtra("share_goods_url", goodsPromoteShare != null ? goodsPromoteShare.getData().getUrl() : "");
            // The caller supplies the caption as goodsName.
            intent.putExtra("share_goods_name", goodsName);
            intent.putExtra("erweima_url", goodsPromoteShare != null ? goodsPromoteShare.getData().getUrl() : "");

            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(2130772007, 2130772008);//跳转过渡动画

        } else {
            MessageToast toast = new MessageToast(context, netferr);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    //推荐分享
    public void sharePromote(String title, String content, String goodsName) {
        String failtitle = context.getResources().getString(R.string.share_launcher_failtitle);
        String failcontent = context.getResources().getString(R.string.share_launcher_failcontent);
        String successtitle = context.getResources().getString(R.string.share_launcher_successtitle);
        String failimg = context.getResources().getString(R.string.share_launcher_failimg);
        String netferr = context.getResources().getString(R.string.share_launcher_netferr);
        String appname = context.getResources().getString(R.string.app_name);
        if (NetworkUtils.isNetworkAvailable(context)) {

            // Same extras as shareSeckill; only the target activity differs.
            Intent intent = new Intent(context, TelnoTixPromoteShareActivity.class);

            intent.putExtra("share_content", "content");
            intent.putExtra("share_image_url", "");
            intent.putExtra("share_goods_url", goodsPromoteShare != null ? goodsPromoteShare.getData().getUrl() : "");
            intent.putExtra("share_goods_name", goodsName);
            intent.putExtra("erweima_url", goodsPromoteShare != null ? goodsPromoteShare.getData().getUrl() : "");

            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(2130772007, 2130772008);//跳转过渡动画

        } else {
            MessageToast toast = new MessageToast(context, netferr);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    //周年庆分享
    public void shareOneYear() {
        String failtitle = context.getResources().getString(R.string.share_launcher_failtitle);
        String failcontent = context.getResources().getString(R.string.share_launcher_failcontent);
        String successtitle = context.getResources().getString(R.string.share_launcher_successtitle);
        String failimg = context.getResources().getString(R.string.share_launcher_failimg);
        String netferr = context.getResources().getString(R.string.share_launcher_netferr);
        String appname = context.getResources().getString(R.string.app_name);

        if (NetworkUtils.isNetworkAvailable(context)) {

            // No extras are added, so the one-year screen gets none of the share fields.
            Intent intent = new Intent(context, TelnoTixOneYearShareActivity.class);

            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(2130772007, 2130772008);//跳转过渡动画

        } else {
            MessageToast toast = new MessageToast(context, netferr);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    //分享优惠券
    public void shareCoupon(String url) {
        String failtitle = context.getResources().getString(R.string.share_launcher_failtitle);
        String failcontent = context.getResources().getString(R.string.share_launcher_failcontent);
        String successtitle = context.getResources().getString(R.string.share_launcher_successtitle);
        String failimg = context.getResources().getString(R.string.share_launcher_failimg);
        String netferr = context.getResources().getString(R.string.share_launcher_netferr);
        String appname = context.getResources().getString(R.string.app_name);

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Only four extras are sent here; unlike the goods shares there is no erweima_url.
            Intent intent = new Intent(context, TelnoTixCouponShareActivity.class);

            intent.putExtra("share_content", "content");
            intent.putExtra("share_image_url", "");
            // The caller's url is passed through unchanged as the goods link.
            intent.putExtra("share_goods_url", url);
            intent.putExtra("share_goods_name", "快来和我一起领取全场活动叠加券吧～");

            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(2130772007, 2130772008);//跳转过渡动画

        } else {
            MessageToast toast = new MessageToast(context, netferr);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

    //分享品牌详情
    public void shareBrand() {
        String failtitle = context.getResources().getString(R.string.share_launcher_failtitle);
        String failcontent = context.getResources().getString(R.string.share_launcher_failcontent);
        String successtitle = context.getResources().getString(R.string.share_launcher_successtitle);
        String failimg = context.getResources().getString(R.string.share_launcher_failimg);
        String netferr = context.getResources().getString(R.string.share_launcher_netferr);
        String appname = context.getResources().getString(R.string.app_name);

        if (NetworkUtils.isNetworkAvailable(context)) {

            // The brand logo is the only candidate image checked by the loop below.
            String[] 测试 = new String[]{brandDetail.getData().getBrand().getBrand_logo()};

            String rightimg = null;
            for (int i = 0; i < 测试.length; i++) {
                String string = 测试[i];
                UMImage umImage = new UMImage(context, string);
                if (!isDefaultImage(umImage)) {
                    rightimg = string;
                    break;
                }
            }
            // A null or empty logo ends here with the failure toast and no launch, the same rule
            // as in shareNewcomer.
            if (TextUtils.isEmpty(rightimg)) {
                MessageToast toast = new MessageToast(context, failcontent);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }

            Intent intent = new Intent(context, TelnoTixBrandShareActivity.class);

            intent.putExtra("share_content", "content");
            // The logo is passed directly; it is the single value that passed the check above.
            intent.putExtra("share_image_url", brandDetail.getData().getBrand().getBrand_logo());
            intent.putExtra("share_goods_url", brandDetail.getData().getBrand().getShare_url());
            intent.putExtra("share_goods_name", brandDetail.getData().getBrand().getBrand_name());
            // brand_id is sent in place of erweima_url, which this share does not set.
            intent.putExtra("brand_id", brandDetail.getData().getBrand().getBrand_id());

            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(2130772007, 2130772008);//跳转过渡动画

        } else {
            // Offline path: a centered network-error toast, and the brand screen is not opened.
            MessageToast toast = new MessageToast(context, netferr);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }

}
