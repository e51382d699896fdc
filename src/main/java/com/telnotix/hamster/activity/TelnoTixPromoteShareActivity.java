/*
 * Presents a bottom-anchored share sheet that sends a promotional poster or a mini-program card
 * through the WeChat SDK, previews the poster, or saves it to the device gallery. The poster is
 * read from the static shareBitmap field of TelnoTixNewPromotionalGoodsActivity, so that field
 * must be filled before the sheet's buttons do anything useful. onCreate sizes the window, stores
 * the launching intent in shareIntent, wires the buttons in initViews and registers the WeChat
 * API; onClick then routes each button to shareTo, saveImageToGallery, the poster preview or
 * finish. The static image helpers resample and PNG-encode bitmaps for message payloads and
 * thumbnails. A "drp/share" network result can also load a poster from a URL into the same
 * preview.
 */
package com.telnotix.hamster.activity;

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
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.ImageLoaderHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.xutils.common.util.FileUtil;

public class TelnoTixPromoteShareActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    LinearLayout sinaLayout, weixinLayout, weixinCircleLayout, closeLayout, createPosterLayout,
            saveLayout;
    /**
     * Hidden until a poster is shown, either by the create button or by a successful "drp/share"
     * response.
     */
    FrameLayout posterFrame;
    protected ImageLoaderHelper imageLoader;
    private ImageView posterImage;
    Intent shareIntent;
    /**
     * Read from the "is_refresh" extra in initViews, false when the extra is absent.
     */
    boolean isRefresh;
    /**
     * Created and registered in onCreate; shareTo sends every share request through it, so shareTo
     * must not run before onCreate.
     */
    private IWXAPI wxApi;

    /**
     * Created in onCreate only when still null, with this activity registered as its response
     * listener so its results reach onParserResult.
     */
    public TelnoTixDarenModel darenModel;
    /**
     * 缩略图的长宽
     */

    private final static int THUMB_SIZE_W = 400;
    /**
     * Target size of the mini-program cover: shareTo scales the drawable to exactly 400x320 before
     * encoding it.
     */
    private final static int THUMB_SIZE_H = 320;
    /**
     * Overwritten with a freshly decoded drawable on each mini-program share.
     */
    private Bitmap thumbBitmap;
    private TelnoTixNewPromotionalGoodsActivity goodsActivity;

    /**
     * Encodes the bitmap as lossless PNG and returns the bytes. When needRecycle is true the
     * bitmap is recycled after encoding, so the caller must not draw or reuse it afterwards.
     */
    public static byte[] compressToBytes(Bitmap bitmap, boolean needRecycle) {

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
     * Rounds the initial factor from computeInitialSampleSize: up to the next power of two when it
     * is at most 8, otherwise up to a multiple of 8. For example, 5 becomes 1, 2, 4, then 8; 3
     * becomes 4; 0 or 1 stays 1; 9 becomes 16 and 17 becomes 24.
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth,
                                            int reqHeight) {
        int initialSize = computeInitialSampleSize(options, reqWidth, reqHeight);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = ((initialSize + 7) / 8) * 8;
        }

        return roundedSize;
    }

    /**
     * 保存图片至相册
     */
    private void saveImageToGallery() {
        // 判断sd卡是否存在
        boolean sdCardExist = FileUtil.existsSdcard();
        // Without an SD card nothing is saved and only a toast is shown.
        if (sdCardExist) {
            // The bitmap comes from another activity's static field, so it is null until that
            // activity has produced a poster.
            Bitmap bitmap = TelnoTixNewPromotionalGoodsActivity.shareBitmap;
            if (bitmap != null) {
                // An exception from insertImage is only printed; no failure toast is shown in that
                // case. The title is the current time in milliseconds and the description is
                // empty.
                try {
                    // 保存图片至本地相册
                    MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, System
                            .currentTimeMillis() + "", "");
                    Toast.makeText(this, getString(R.string.save_image_success), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, getString(R.string.unable_to_get_image), Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(this, getString(R.string.unable_to_get_sdcard), Toast.LENGTH_SHORT).show();
        }
        // 通知图库更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://"
                + Environment.getExternalStorageDirectory())));
    }

    /**
     * Reads shareIntent at the end, so onCreate must assign shareIntent before calling this
     * method.
     */
    void initViews() {

        FrameLayout frameLayout = (FrameLayout) findViewById(R.id.null_frame_layout);
        sinaLayout = (LinearLayout) findViewById(R.id.share_sina_friend_layout);

        weixinLayout = (LinearLayout) findViewById(R.id.share_weixin_layout);
        weixinCircleLayout = (LinearLayout) findViewById(R.id.share_weixin_circle_layout);

        createPosterLayout = (LinearLayout) findViewById(R.id.share_create_layout);
        saveLayout = (LinearLayout) findViewById(R.id.share_save_layout);
        posterFrame = (FrameLayout) findViewById(R.id.poster_frame_layout);

        closeLayout = (LinearLayout) findViewById(R.id.close);
        posterImage = (ImageView) findViewById(R.id.poster_image);

        ScrollView scrollView = (ScrollView) findViewById(R.id.poster_scroll_view);
        ImageView qrImage = (ImageView) findViewById(R.id.qr_image);
        TextView mzSharePerson = (TextView) findViewById(R.id.mz_share_person);
        TelnoTixCircleImage mzShareAvatar = (TelnoTixCircleImage) findViewById(R.id.mz_share_avatar);

        sinaLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        weixinCircleLayout.setOnClickListener(this);
        createPosterLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        closeLayout.setOnClickListener(this);

        isRefresh = shareIntent.getBooleanExtra("is_refresh", false);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so that the top-to-bottom exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.activity_up2down_in, R.anim.activity_up2down_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that the Umeng share SDK receives results from the screens it launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onClick(View v) {
        // All three share buttons go to shareTo, which decides the WeChat scene. The create button
        // shows the in-memory poster and swaps itself for the save button; if shareBitmap is null,
        // the image view is left empty.
        switch (v.getId()) {
            case R.id.share_sina_friend_layout:
                shareTo(SHARE_MEDIA.SINA);
                break;

            case R.id.share_weixin_layout:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;

            case R.id.share_weixin_circle_layout:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;

            case R.id.share_create_layout:
                posterImage.setImageBitmap(TelnoTixNewPromotionalGoodsActivity.shareBitmap);
                posterFrame.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.VISIBLE);
                createPosterLayout.setVisibility(View.GONE);
                break;

            case R.id.share_save_layout:
                saveImageToGallery();
                break;

            case R.id.close:// 关闭按钮
                finish();
                break;

            default:
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promote_share);
        PushAgent.getInstance(this).onAppStart();
        Window window = this.getWindow();
        // Bottom gravity, full width and wrap-content height make the window appear as a sheet
        // along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Must be set before initViews, which reads the "is_refresh" extra from it.
        shareIntent = getIntent();
        goodsActivity = TelnoTixNewPromotionalGoodsActivity.getInstance(TelnoTixPromoteShareActivity.this);
        getIntent().getStringExtra("brand_id");
        initViews();
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        if (darenModel == null) {
            darenModel = new TelnoTixDarenModel(TelnoTixPromoteShareActivity.this);
            darenModel.addResponseListener(this);
        }

        imageLoader = ImageLoaderHelper.getInstance(TelnoTixPromoteShareActivity.this);


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only "drp/share" is handled. On success it loads haibao_img_url into the poster view and
     * switches to the same preview state as the create button; failures and other URLs are
     * ignored.
     */
    @Override
    public void onParserResult(String urlString, String resultString, TelnoTix_STATUS erroStatus) {
        switch (urlString) {
            case "drp/share":
                if (erroStatus.getSucceed() == 1) {
                    imageLoader.displayImage2(posterImage, darenModel.haibao_img_url);
                    posterFrame.setVisibility(View.VISIBLE);
                    saveLayout.setVisibility(View.VISIBLE);
                    createPosterLayout.setVisibility(View.GONE);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Encodes the bitmap as JPEG, decodes only its bounds, picks a sample size and decodes again
     * in RGB_565. The smaller requested side is passed as the minimum side and the requested area
     * as the pixel cap. For a 1000x800 poster shareTo asks for 900x720, so the minimum side is 720
     * and the cap is 648000. lowerBound is ceil(sqrt(800000/648000)) = 2 and upperBound is
     * min(1,1) = 1, so 2 is used and the result is 500x400.
     */
    public static Bitmap decodeSampledBitmap(Bitmap bmp, int reqWidth, int reqHeight) {
        Bitmap bitmap = null;
        // First decode with inJustDecodeBounds=true to check dimensions

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        if (baos.toByteArray().length / 1024 > 512) {
            // 大于512kb时重置baos并重新压缩
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }

        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        // 把压缩后的数据baos存放到ByteArrayInputStream中
        BitmapFactory.Options optionsw = new BitmapFactory.Options();
        // Fills outWidth and outHeight without allocating pixels, so the sample size can be chosen
        // first.
        optionsw.inJustDecodeBounds = true;
        // RGB_565 uses 2 bytes per pixel and has no alpha, which halves memory against ARGB_8888.
        optionsw.inPreferredConfig = Bitmap.Config.RGB_565;
        BitmapFactory.decodeStream(isBm, null, optionsw);
        optionsw.inJustDecodeBounds = false;

        optionsw.inSampleSize = calculateInSampleSize(optionsw, reqHeight > reqWidth ? reqWidth
                : reqHeight, reqHeight * reqWidth);
        // The first stream was consumed by the bounds pass, so a new stream over the same bytes is
        // needed for the real decode.
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null,
                optionsw);

        return bitmap;
    }

    /**
     * lowerBound is the smallest factor that keeps the pixel count within maxNumOfPixels, and
     * upperBound is the largest that keeps both sides at least minSideLength; -1 disables either
     * limit. When the limits conflict, lowerBound wins. For example, 2000x1500 with minimum side
     * 500 and cap 1000000 gives lower = ceil(sqrt(3)) = 2 and upper = min(4,3) = 3, so 3 is
     * returned.
     */
    private static int computeInitialSampleSize(BitmapFactory.Options optionsw, int minSideLength,
                                                int maxNumOfPixels) {
        double w = optionsw.outWidth;
        double h = optionsw.outHeight;

        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h
                / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
                Math.floor(h / minSideLength));

        if (upperBound < lowerBound) {
            // return the larger one when there is no overlapping zone.
            return lowerBound;
        }

        if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
            return 1;
        } else if (minSideLength == -1) {
            return lowerBound;
        } else {
            return upperBound;
        }
    }

    /**
     * Only WEIXIN with an empty or absent "share_webview" extra sends a mini-program card to a
     * chat session. Every other case, including SINA and WEIXIN_CIRCLE, posts the poster image to
     * WeChat Moments.
     */
    private void shareTo(SHARE_MEDIA platform) {
        if (platform == SHARE_MEDIA.WEIXIN && TextUtils.isEmpty(shareIntent.getStringExtra("share_webview"))) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = shareIntent.getStringExtra("share_goods_url"); // 兼容低版本的网页链接
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始ID
            miniProgramObj.miniprogramType = 0; // 格式

            // The share_code parameter is added only for a logged-in user with a non-empty id;
            // otherwise the path carries only fromid=0.
            if (AppConfigCache.getUser() != null && !TextUtils.isEmpty(AppConfigCache.getUser().getId())) {
                miniProgramObj.path = "/pages/newgoodsList/newgoodsList?fromid=0&" + "share_code=" + AppConfigCache.getUser().getShare_code();            // 小程序页面路径
            } else {
                miniProgramObj.path = "/pages/newgoodsList/newgoodsList?fromid=0";            // 小程序页面路径
            }

            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = shareIntent.getStringExtra("share_goods_name");                    // 小程序消息title
            msg.description = shareIntent.getStringExtra("share_content");               // 小程序消息desc
            thumbBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.share_image2);
            Bitmap thumbscaBitmap = Bitmap.createScaledBitmap(thumbBitmap, THUMB_SIZE_W, THUMB_SIZE_H, true);
            // Recycling here frees the scaled 400x320 copy once its PNG bytes are taken.
            msg.thumbData = compressToBytes(thumbscaBitmap, true);                      // 小程序消息封面图片

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;
            wxApi.sendReq(req);
        } else {
            // 分享海报
            Bitmap bitmap = TelnoTixNewPromotionalGoodsActivity.shareBitmap;
            // Without a poster nothing is sent and the user only sees a toast.
            if (bitmap == null) {
                Toast.makeText(this, getString(R.string.unable_to_get_image), Toast.LENGTH_SHORT).show();
                return;
            }
            // The image is re-sampled against 90% of its own size: for 1000x800 the request is
            // 900x720.
            Bitmap bitmap1 = decodeSampledBitmap(bitmap, Math.round(bitmap.getWidth() * 9 / 10f), Math.round(TelnoTixNewPromotionalGoodsActivity.shareBitmap.getHeight() * 9 / 10f));

            WXImageObject imgObj = new WXImageObject(bitmap1);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // The Moments thumbnail is a 10x10 downscale of the resampled poster, encoded as PNG.
            int THUMB_SIZE = 10;
            Bitmap thumbBitmap = Bitmap.createScaledBitmap(bitmap1, THUMB_SIZE, THUMB_SIZE, true);

            // bitmap1 is not recycled here because imgObj was built from it and the request still
            // has to be sent.
            msg.thumbData = compressToBytes(thumbBitmap, false);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }
}
