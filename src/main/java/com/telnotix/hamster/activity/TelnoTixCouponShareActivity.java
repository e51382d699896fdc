/*
 * Bottom-anchored share sheet for a coupon. It sends WeChat messages built from intent extras,
 * shows a poster bitmap held statically by MyGroupBuyActivityActivity and saves it to the gallery.
 * onCreate sizes the window, reads the launching intent, wires every button to onClick and starts
 * an asynchronous Glide load of the share image. onClick routes each tap to shareToPlatform, the
 * poster display, saveImageToGallery or finish. A successful "drp/share" response from darenModel
 * also reveals the poster, using a URL instead of the static bitmap.
 */
package com.telnotix.hamster.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ImageLoaderHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;

import org.xutils.common.util.FileUtil;

/**
 * Acts as its own click listener for all six buttons and as the response listener for darenModel.
 */
public class TelnoTixCouponShareActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    LinearLayout sinaShareLayout;
    LinearLayout wechatShareLayout;
    LinearLayout wechatCircleShareLayout;
    LinearLayout posterButton;
    LinearLayout saveLayout;
    FrameLayout posterLayout;
    LinearLayout closeLayout;
    private ImageView posterImage;
    Intent intent;
    /**
     * Set from the "is_refresh" extra in initViews, and false when that extra is absent.
     */
    boolean isRefresh;
    private MyGroupBuyActivityActivity groupBuyActivity;
    public TelnoTixDarenModel darenModel;
    protected ImageLoaderHelper imageLoader;
    /**
     * Decoded from the app icon each time a mini-program share is built.
     */
    private Bitmap logoBitmap;
    private IWXAPI wxApi;
    /**
     * Stays null until the Glide load started in onCreate delivers its bitmap, and may never be
     * set if the load fails.
     */
    private Bitmap shareImageBitmap;


    /**
     * Reads the bitmap from MyGroupBuyActivityActivity's static field rather than from
     * posterImage, so it saves whatever bitmap is held there at tap time. Exceptions from the
     * insert are printed and produce no toast.
     */
    private void saveImageToGallery() {
        if (FileUtil.existsSdcard()) {
            Bitmap saveBitmap = MyGroupBuyActivityActivity.shareBitmap;
            if (saveBitmap != null) {
                try {
                    ContentResolver cr = getContentResolver();
                    // The current time in milliseconds serves as the image title, so repeated
                    // saves get distinct titles.
                    MediaStore.Images.Media.insertImage(cr, saveBitmap, String.valueOf(System.currentTimeMillis()), "");
                    Toast.makeText(this, getString(R.string.shop_coupe_share_saved), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, getString(R.string.bitmap_is_null), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_sdcard), Toast.LENGTH_SHORT).show();
        }
        // This broadcast runs on every path, including when no SD card is present or the bitmap is
        // null, and asks the scanner to scan the external storage root.
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    }

    /**
     * Must run after setContentView and after the intent field is assigned, because it finds views
     * in the inflated layout and reads from intent.
     */
    void initViews() {
        FrameLayout mlayout = (FrameLayout) findViewById(R.id.lay_share);
        ScrollView shareLayout = (ScrollView) findViewById(R.id.ll_share_content0);
        sinaShareLayout = (LinearLayout) findViewById(R.id.ll_share_to_sina);
        wechatShareLayout = (LinearLayout) findViewById(R.id.ll_share_to_wechat);
        wechatCircleShareLayout = (LinearLayout) findViewById(R.id.ll_share_to_wechat_pyq);
        posterButton = (LinearLayout) findViewById(R.id.ll_share_to_poster);
        // The poster button starts hidden, and the poster-showing paths below keep it hidden.
        posterButton.setVisibility(View.GONE);
        saveLayout = (LinearLayout) findViewById(R.id.ll_save);
        posterLayout = (FrameLayout) findViewById(R.id.ll_poster);
        closeLayout = (LinearLayout) findViewById(R.id.ll_share_close);
        posterImage = (ImageView) findViewById(R.id.iv_share_poster);
        ImageView img = (ImageView) findViewById(R.id.goods_img);
        TelnoTixCircleImage zhe = (TelnoTixCircleImage) findViewById(R.id.user_image_url);
        TextView brand = (TextView) findViewById(R.id.brand);
        sinaShareLayout.setOnClickListener(this);
        wechatShareLayout.setOnClickListener(this);
        wechatCircleShareLayout.setOnClickListener(this);
        posterButton.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        isRefresh = intent.getBooleanExtra("is_refresh", false);
    }

    @Override
    public void finish() {
        super.finish();
        // Applied right after super.finish() so the exit uses the slide-out animation instead of
        // the default transition.
        this.overridePendingTransition(R.anim.activity_none, R.anim.activity_on_out);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so the UMeng share SDK can finish any flow it started from this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // SINA, WEIXIN and WEIXIN_CIRCLE all go through shareToPlatform, which gives special
            // handling only to WEIXIN and sends every other choice as a webpage to WeChat Moments.
            case R.id.ll_share_to_sina:
                shareToPlatform(SHARE_MEDIA.SINA);
                break;
            case R.id.ll_share_to_wechat:
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ll_share_to_wechat_pyq:
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.ll_share_to_poster:
                // Shows the same static bitmap that saveImageToGallery later writes, then reveals
                // the save button.
                posterImage.setImageBitmap(MyGroupBuyActivityActivity.shareBitmap);
                posterLayout.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.VISIBLE);
                posterButton.setVisibility(View.GONE);
                break;
            case R.id.ll_save:
                saveImageToGallery();
                break;
            case R.id.ll_share_close:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telnotix_coupon_share_dialog);
        //初始化友盟推送服务
        PushAgent.getInstance(this).onAppStart();
        final Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height. With bottom
        // gravity, this makes the window a full-width sheet sized to its content.
        window.setLayout(-1, -2);
        // Assigned before initViews, which would throw a NullPointerException if intent were still
        // null.
        intent = this.getIntent();
        groupBuyActivity = MyGroupBuyActivityActivity.getInstance(this);
        getIntent().getStringExtra("brand_id");
        initViews();
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // Creates the model only once and registers this activity, so onParserResult receives its
        // responses.
        if (darenModel == null) {
            darenModel = new TelnoTixDarenModel(this);
            darenModel.addResponseListener(this);
        }
        imageLoader = ImageLoaderHelper.getInstance(this);
        // Integer.MIN_VALUE for both sizes is Glide's original-size marker, so the image is
        // decoded at its full dimensions.
        Glide.with(this).load(intent.getStringExtra("share_image_url")).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {
                shareImageBitmap = bitmap;
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onParserResult(String url, String response, TelnoTix_STATUS status) {
        // Acts only on a successful "drp/share" response, where getSucceed() is 1. Any other URL
        // or status is ignored.
        if (url.equals("drp/share") && status.getSucceed() == 1) {
            imageLoader.displayImage2(posterImage, darenModel.haibao_img_url);
            posterLayout.setVisibility(View.VISIBLE);
            saveLayout.setVisibility(View.VISIBLE);
            posterButton.setVisibility(View.GONE);
        }
    }

    /**
     * The PNG encoder ignores the quality value. The source is recycled only after compress has
     * written its bytes, so the returned array stays valid.
     */
    public static byte[] bitmapToPngBytes(Bitmap bitmap, boolean needRecycle) {

        ByteArrayOutputStream output = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

        if (needRecycle) {
            bitmap.recycle();

        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Starts with a PNG encode. While the result is larger than size bytes, it re-encodes as JPEG
     * at falling quality, from 100 down in steps of 10.
     */
    public static byte[] compressBitmapToSize(Bitmap mBitmap, int size) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        int options = 100;

        mBitmap.compress(Bitmap.CompressFormat.PNG, options, baos);

        while (baos.toByteArray().length > size && options != 10) {

            baos.reset();

            mBitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

            // Trace: the loop encodes at 100, 90 and so on down to 20. After the 20 encode, 20 -
            // 10 = 10 is not greater than 10, so options becomes 10 and the loop condition stops.
            // Quality 10 is never encoded, and the returned bytes can still exceed size.
            if (options - 10 > 10) {
                options -= 10;
            } else {
                options = 10;
            }
        }

        return baos.toByteArray();

    }

    /**
     * 分享到微信好友或朋友圈
     *
     * @param media
     */

    private void shareToPlatform(SHARE_MEDIA media) {
        // TextUtils.isEmpty treats both a missing and an empty "share_webview" extra as empty.
        // Only a WEIXIN tap without that extra sends a mini-program card to a chat.
        if (media == SHARE_MEDIA.WEIXIN && TextUtils.isEmpty(intent.getStringExtra("share_webview"))) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = intent.getStringExtra("share_goods_url"); // 兼容低版本的网页链接
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            // The path carries the current user's share code from AppConfigCache as the
            // cou_help_code query value.
            miniProgramObj.path = "/pagesB/inviteCoupon/inviteCoupon?cou_help_code=" + AppConfigCache.getUser().getShare_code();
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = intent.getStringExtra("share_goods_name"); // 小程序消息title
            msg.description = intent.getStringExtra("share_content"); // 小程序消息desc
            logoBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);   // 预览图按5:4缩放
            // A 400×320 copy keeps the 5:4 ratio. That scaled copy is recycled after encoding,
            // while logoBitmap itself is not.
            msg.thumbData = bitmapToPngBytes(Bitmap.createScaledBitmap(logoBitmap, 400, 320, true), true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;
            wxApi.sendReq(req);
        } else {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = intent.getStringExtra("share_goods_url");
            WXMediaMessage msg = new WXMediaMessage(webpageObject);
            msg.title = "快来和我一起领取全场活动叠加券吧～";
            msg.description = "";
            Bitmap thumb = BitmapFactory.decodeResource(this.getResources(), R.drawable.icon);
            // Passes a 32-byte limit, so the icon thumbnail goes through the JPEG quality loop in
            // compressBitmapToSize.
            msg.thumbData = compressBitmapToSize(thumb, 32);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }

}
