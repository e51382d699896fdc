/*
 * Shows a bottom-anchored share sheet for a brand and sends its picture to WeChat, or saves it to
 * the device gallery. The picture comes from the static BrandDetailActivity.shareBitmap. The
 * options row previews that bitmap, the save row writes it to MediaStore, and the share rows hand
 * it to the WeChat SDK. A WeChat friend share with no "share_webview" extra goes out as a
 * mini-program card instead, built from intent extras and the user's share code. The static
 * helpers shrink a bitmap by decoding at a power-of-two sample size and encode thumbnails as PNG
 * bytes.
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
import android.view.Window;
import android.view.WindowManager;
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

public class TelnoTixBrandShareActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    LinearLayout                     sinaLayout;
    LinearLayout                     wechatLayout;
    LinearLayout                     wechatCircleLayout;
    LinearLayout                     backLayout;
    LinearLayout                     optionsLayout;
    LinearLayout                     saveLayout;
    FrameLayout                      imageLayout;

    /**
     * Set from getIntent() in onCreate before initViews runs, because initViews and share both
     * read extras from it and would fail on a null reference.
     */
    Intent                           intent;

    protected ImageLoaderHelper imageLoader;

    private IWXAPI                   wxApi;
    private ImageView                share_image;

    public TelnoTixDarenModel daren_model;
    /**
     * Holds the drawable decoded for the mini-program cover; each mini-program share decodes it
     * again and replaces it.
     */
    private Bitmap share_bm;
    private String brand_id;
    private BrandDetailActivity brandDetailActivity;


    //bitmap转PNG byte数组
    public static byte[] compressToPng(Bitmap bitmap, boolean needRecycle) {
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
     * Turns the raw factor from computeSampleSize into the value used for inSampleSize. Up to 8 it
     * rounds up to the next power of two (5 gives 8, 3 gives 4). Above 8 it rounds up to a
     * multiple of 8 (11 gives (11+7)/8*8 = 16).
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        int initialSize = computeSampleSize(options, minSideLength, maxNumOfPixels);

        int roundedSize;
        if (initialSize <= 8) {
            roundedSize = 1;
            while (roundedSize < initialSize) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (initialSize + 7) / 8 * 8;
        }

        return roundedSize;
    }

    /**
     * Inserts the shared bitmap into MediaStore under the current millisecond time as its title
     * and an empty description, then shows a success toast. A missing bitmap or missing external
     * storage only produces a toast. An insert failure is only printed, so the user sees no
     * message.
     */
    private void saveImageToGallery() {
        // 首先保存图片
        if (FileUtil.existsSdcard()) {
            Bitmap map = BrandDetailActivity.shareBitmap;
            if (map != null ) {
                try {
                    MediaStore.Images.Media.insertImage(this.getContentResolver(), map, String.valueOf(System.currentTimeMillis()), "");
                    Toast.makeText(TelnoTixBrandShareActivity.this, getString(R.string.share_carete_success),Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(TelnoTixBrandShareActivity.this, getString(R.string.not_share_pic),Toast.LENGTH_SHORT).show();
            }

        } else {
            Toast.makeText(TelnoTixBrandShareActivity.this, getString(R.string.open_sdcard),Toast.LENGTH_SHORT).show();
        }
        // 最后通知图库更新
        this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    }



    /**
     * Looks up the sheet's views and wires the six clickable rows to onClick; the other lookups
     * stay local and keep no reference.
     */
    void initViews() {
        FrameLayout top_view = (FrameLayout) findViewById(R.id.top_view);
        sinaLayout = (LinearLayout) findViewById(R.id.share_sina);
        wechatLayout = (LinearLayout) findViewById(R.id.share_wechat);
        wechatCircleLayout = (LinearLayout) findViewById(R.id.share_wechat_circle);
        optionsLayout = (LinearLayout) findViewById(R.id.share_options);
        saveLayout = (LinearLayout) findViewById(R.id.ll_share_save);
        imageLayout = (FrameLayout) findViewById(R.id.layout_detail_sharepop);
        share_image = (ImageView) findViewById(R.id.share_image);
        backLayout = (LinearLayout) findViewById(R.id.share_back);
        ImageView goods_image = (ImageView) findViewById(R.id.iv_share_good);
        ScrollView sv_share_scroll = (ScrollView) findViewById(R.id.sv_share_scroll);
        TextView phone_text = (TextView) findViewById(R.id.tv_share_phone);
        TelnoTixCircleImage avatar = (TelnoTixCircleImage) findViewById(R.id.iv_share_avatar);

        sinaLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        wechatCircleLayout.setOnClickListener(this);
        optionsLayout.setOnClickListener(this);
        saveLayout.setOnClickListener(this);
        backLayout.setOnClickListener(this);

        // Defaults to false when the caller passed no "is_refresh" extra.
        isRefresh = intent.getBooleanExtra("is_refresh", false);

    }

    boolean isRefresh;

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide-to-bottom exit animation replaces the default
        // transition.
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to UMShareAPI so its share flows receive the outcome of activities
        // they launched.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_sina:
                share(SHARE_MEDIA.SINA);
                break;
            case R.id.share_wechat:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.share_wechat_circle:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;

            case R.id.share_back:
                finish();
                break;
            case R.id.share_options:
                // Previews the same static bitmap used for saving and sharing, then swaps the
                // options row for the save row, the same visibility change that onParserResult
                // makes.
                share_image.setImageBitmap(BrandDetailActivity.shareBitmap);
                imageLayout.setVisibility(View.VISIBLE);
                saveLayout.setVisibility(View.VISIBLE);
                optionsLayout.setVisibility(View.GONE);

                break;
            case R.id.ll_share_save:
                saveImageToGallery();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        PushAgent.getInstance(this).onAppStart();
        // Anchoring the window to the bottom at full width and wrapped height makes the activity
        // look like a bottom sheet.
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        intent = getIntent();
        brandDetailActivity = BrandDetailActivity.getInstance(this);


        brand_id = getIntent().getStringExtra("brand_id");

        initViews();


        // The API object is created and registered here, before any click can reach share, which
        // calls sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");


        // Created once, with this activity registered as listener, so network replies reach
        // onParserResult.
        if (daren_model == null) {
            daren_model = new TelnoTixDarenModel(this);
            daren_model.addResponseListener(this);
        }

        imageLoader = ImageLoaderHelper.getInstance(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onParserResult(String urlAction, String responseResult, TelnoTix_STATUS status) {

        // Only a successful reply for this action shows the image loaded from
        // daren_model.haibao_img_url; other actions and failures are ignored.
        if (urlAction.equals("drp/share") && status.getSucceed() == 1) {
            imageLoader.displayImage2(share_image, daren_model.haibao_img_url);

            imageLayout.setVisibility(View.VISIBLE);
            saveLayout.setVisibility(View.VISIBLE);
            optionsLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Re-encodes the image as JPEG, reads its size without decoding pixels, then decodes it again
     * with a sample size chosen from the target width and height and the RGB_565 config. The
     * result is smaller in memory than the input but only by power-of-two or multiple-of-8 steps,
     * so it is not exactly targetW by targetH.
     */
    public static Bitmap compressBitmap(Bitmap image, int targetW, int targetH) {

        Bitmap bitmap;
        // 压缩图片(返回即是压缩后的bitmap)
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 512) { // 判断如果图片大于512K,重新压缩
            baos.reset();// 重置baos即清空baos
            image.compress(Bitmap.CompressFormat.JPEG, 100, baos);// 把压缩后的数据存放到baos中
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode fills outWidth and outHeight, which computeSampleSize needs,
        // without allocating a bitmap.
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.RGB_565;// 默认是Bitmap.Config.ARGB_8888
        BitmapFactory.decodeStream(isBm, null, options);
        options.inJustDecodeBounds = false;

        // The smaller target side becomes the minimum side length, and their product becomes the
        // pixel budget. For a 1000x800 source with targets 900x720: minSide 720, budget 648000, so
        // lowerBound = ceil(sqrt(800000/648000)) = 2 and upperBound = min(floor(1000/720),
        // floor(800/720)) = 1. Since 1 < 2 the factor is 2, which rounds to 2 and decodes at
        // 500x400.
        int sampleSize = (targetH > targetW ? targetW : targetH);
        int outMaxValue = targetW * targetH;
        options.inSampleSize = calculateInSampleSize(options, sampleSize, outMaxValue);
        // A fresh stream is needed because the bounds decode already consumed the first one.
        isBm = new ByteArrayInputStream(baos.toByteArray());
        bitmap = BitmapFactory.decodeStream(isBm, null, options);

        return bitmap;

    }


    /**
     * A value of -1 means no limit. lowerBound is the smallest factor that brings the pixel count
     * within maxNumOfPixels. upperBound is the largest factor that keeps both sides at least
     * minSideLength, or 128 with no side limit. When the bounds conflict, the pixel budget wins.
     * With only a side limit, upperBound is used.
     */
    private static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        double w = options.outWidth;
        double h = options.outHeight;
        int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
        int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength), Math.floor(h / minSideLength));

        int initialSize;
        if (upperBound < lowerBound) {
            initialSize = lowerBound;
        } else if (maxNumOfPixels == -1 && minSideLength == -1) {
            initialSize = 1;
        } else if (minSideLength == -1) {
            initialSize = lowerBound;
        } else {
            initialSize = upperBound;
        }

        return initialSize;
    }

    private void share(SHARE_MEDIA shareMedia) {
        // 微信好友且无网页分享链接时,以小程序形式分享
        if (shareMedia == SHARE_MEDIA.WEIXIN && TextUtils.isEmpty(intent.getStringExtra("share_webview"))) {
            WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
            miniProgramObj.webpageUrl = intent.getStringExtra("share_goods_url");
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
            miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
            String  share_code = AppConfigCache.getUser().getShare_code();
            // String concatenation turns a missing brand_id or share code into the literal text
            // "null" in the path.
            miniProgramObj.path = "/pages/brandDetail/brandDetail?brand_id=" + brand_id +"&share_code="+share_code ;            // 小程序页面路径
            WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
            msg.title = intent.getStringExtra("share_goods_name"); // 小程序消息title
            msg.description = intent.getStringExtra("share_content");
            share_bm = BitmapFactory.decodeResource(getResources(), R.drawable.telnotix_share); // 小程序消息封面图片，小于128k
            // Scales the cover to 300x240 first; the true flag recycles that scaled copy after
            // encoding, not share_bm itself.
            msg.thumbData = TelnoTixBrandShareActivity.compressToPng(Bitmap.createScaledBitmap(share_bm, 300, 240, true), true);  // 小程序消息封面图片，小于128k

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";  // transaction字段用于唯一标识一个请求
            req.scene = SendMessageToWX.Req.WXSceneSession; // 目前支持会话
            req.message = msg;
            //调用api接口发送消息到微信
            wxApi.sendReq(req);

        } else {

            // The image branch needs the static bitmap, and without it only a toast is shown
            // before returning.
            Bitmap bitmap = BrandDetailActivity.shareBitmap;
            if (bitmap == null) {
                Toast.makeText(TelnoTixBrandShareActivity.this, getString(R.string.not_share_pic),Toast.LENGTH_SHORT).show();
                return;
            }
            // Targets 90% of each side; for example, 1000x800 gives 900x720, which compressBitmap
            // turns into a sample size of 2.
            float width = (9 * (float) bitmap.getWidth() / 10);
            float height = (9 * (float) bitmap.getHeight() / 10);
            Bitmap bitmap1 = TelnoTixBrandShareActivity.compressBitmap(bitmap, Math.round(width), Math.round(height));
            WXImageObject image = new WXImageObject(bitmap1);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = image;
            // The thumbnail is a 10x10 scaled copy, and false leaves that copy unrecycled.
            msg.thumbData = TelnoTixBrandShareActivity.compressToPng(Bitmap.createScaledBitmap(bitmap1, 10, 10, true), false);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            // This branch always uses the timeline scene, whichever SHARE_MEDIA value was passed.
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }
}
