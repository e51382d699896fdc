/*
 * Shows a bottom-anchored window for sharing, viewing or saving the yearly-bill screenshot that
 * TelnoTixOneYearActivity keeps in its static screenshot field. onCreate sizes the window, binds
 * the buttons in initViews, and sets up the WeChat API and a TelnoTixDarenModel whose "drp/share"
 * response fills the poster view. onClick routes each button. The share buttons go through
 * shareToPlatform, which shrinks the screenshot with decodeSampledBitmap and its sample-size
 * helpers and encodes thumbnails with compressToBytes. The poster button shows the screenshot, and
 * the save button writes it to the media store.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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

/**
 * Bottom sheet that shares, shows or saves the screenshot captured by TelnoTixOneYearActivity.
 */
public class TelnoTixOneYearShareActivity extends BaseActivity implements OnClickListener, ResponseListener {
    /**
     * Given this activity as response listener in onCreate; onParserResult reads haibao_img_url
     * from it after a successful drp/share response.
     */
    public TelnoTixDarenModel darenModel;
    LinearLayout closeButton;
    private TelnoTixOneYearActivity parentActivity;

    LinearLayout posterButton;

    FrameLayout posterLayout;

    LinearLayout saveButton;

    LinearLayout sinaButton;

    boolean isRefresh;

    /**
     * Encodes the bitmap as PNG, which is lossless, so the quality value has no effect. Pass
     * recycle as true only for a bitmap nothing else uses, since it is recycled right after
     * encoding; shareToPlatform does this for its scaled launcher-icon copy. Closing a
     * ByteArrayOutputStream has no effect, so the bytes are returned either way.
     */
    public static byte[] compressToBytes(Bitmap bitmap, boolean recycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (recycle) {
            bitmap.recycle();
        }
        byte[] bytes = output.toByteArray();
        try {
            output.close();
            return bytes;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bytes;
    }

    private IWXAPI wxApi;
    Intent intent;
    LinearLayout weixinButton, weixinCircleButton;
    private ImageView posterImage;
    protected ImageLoaderHelper imageLoader;

    /**
     * Rounds the estimate from computeInitialSampleSize up: to the next power of two when it is at
     * most 8, otherwise to the next multiple of 8. E.g. 3 gives 4, 8 stays 8, and 13 gives (13 +
     * 7) / 8 * 8 = 16.
     */
    public static int calculateInSampleSize(Options options, int reqWidth, int pintuList) {
        int n = computeInitialSampleSize(options, reqWidth, pintuList);

        int roundedSize;
        if (n <= 8) {
            roundedSize = 1;
            while (roundedSize < n) {
                roundedSize <<= 1;
            }
        } else {
            roundedSize = (n + 7) / 8 * 8;
        }
        return roundedSize;
    }

    /**
     * Saves the screenshot to the media store with the current time in milliseconds as its title,
     * but only when FileUtil.existsSdcard() is true and a screenshot exists. Each of those failing
     * cases shows its own toast, while an insert exception is only printed. The scan broadcast
     * after the if is sent in every case, whether or not anything was saved.
     */
    private void saveImageToGallery() {
        if (FileUtil.existsSdcard()) {
            Bitmap bitmap = TelnoTixOneYearActivity.screenshot;
            if (bitmap != null) {
                try {
                    MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, String.valueOf(System.currentTimeMillis()), "");
                    Toast.makeText(this, this.getString(R.string.share_poster_saved), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, this.getString(R.string.telno_tix_one_year_share_activity_string_0194), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, this.getString(R.string.telno_tix_one_year_share_activity_string_019e), Toast.LENGTH_SHORT).show();
        }
        sendBroadcast(new Intent(android.content.Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    }

    /**
     * Binds the buttons to this listener, including both WeChat buttons even though they are
     * hidden. It reads the is_refresh extra from the intent field, so onCreate must assign that
     * field first.
     */
    void initViews() {
        FrameLayout share_popup = (FrameLayout) findViewById(R.id.share_popup);

        sinaButton = (LinearLayout) findViewById(R.id.share_weibo);
        weixinButton = (LinearLayout) findViewById(R.id.share_weixin);
        weixinButton.setVisibility(View.GONE);
        weixinCircleButton = (LinearLayout) findViewById(R.id.share_weixincircle);
        weixinCircleButton.setVisibility(View.GONE);
        posterButton = (LinearLayout) findViewById(R.id.share_poster);
        saveButton = (LinearLayout) findViewById(R.id.layout_save_image);
        posterLayout = (FrameLayout) findViewById(R.id.poster_layout);
        closeButton = (LinearLayout) findViewById(R.id.close_btn);
        posterImage = (ImageView) findViewById(R.id.poster_image);

        ScrollView scrollView = (ScrollView) findViewById(R.id.scrollview);

        ImageView logo = (ImageView) findViewById(R.id.logo);
        TextView userName = (TextView) findViewById(R.id.user_name);
        TelnoTixCircleImage userAvatar = (TelnoTixCircleImage) findViewById(R.id.user_avatar);

        sinaButton.setOnClickListener(this);
        weixinButton.setOnClickListener(this);
        weixinCircleButton.setOnClickListener(this);
        posterButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        isRefresh = intent.getBooleanExtra("is_refresh", false);
    }

    /**
     * Every close plays the bottom slide animation, set right after super.finish() so it takes the
     * place of the default exit transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.activity_bottom_pop_bottom_in, R.anim.activity_bottom_pop_bottom_out);
    }

    /**
     * Forwards every result, whatever its request code, to UMShareAPI.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Dispatches by view id. The Weibo and both WeChat ids go to shareToPlatform. The poster id
     * puts the current screenshot into the poster view (a null screenshot leaves it empty) and
     * swaps the poster button for the save button, the same switch a drp/share response makes.
     * Unknown ids do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_weibo:
                shareToPlatform(SHARE_MEDIA.SINA);
                return;
            case R.id.share_weixin:
                shareToPlatform(SHARE_MEDIA.WEIXIN);
                return;
            case R.id.share_weixincircle:
                shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                return;
            case R.id.layout_save_image:
                saveImageToGallery();
                return;
            case R.id.share_poster:
                posterImage.setImageBitmap(TelnoTixOneYearActivity.screenshot);
                posterLayout.setVisibility(View.VISIBLE);
                saveButton.setVisibility(View.VISIBLE);
                posterButton.setVisibility(View.GONE);
                return;
            case R.id.close_btn:
                finish();
                return;
            default:
                return;
        }
    }

    /**
     * Pins the window to the bottom at full width and content height (-1 and -2 are MATCH_PARENT
     * and WRAP_CONTENT). intent is stored before initViews because initViews reads it, and
     * darenModel gets this activity as its response listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one_year_layout);
        PushAgent.getInstance(this).onAppStart();

        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(-1, -2);

        intent = getIntent();
        parentActivity = TelnoTixOneYearActivity.getInstance(this);
        getIntent().getStringExtra("brand_id");
        initViews();

        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        if (darenModel == null) {
            darenModel = new TelnoTixDarenModel(this);
            darenModel.addResponseListener(this);
        }

        imageLoader = ImageLoaderHelper.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Only a successful drp/share response acts: it loads the poster from
     * darenModel.haibao_img_url and swaps the poster button for the save button. Other URLs and
     * failures change nothing.
     */
    @Override
    public void onParserResult(String urlStr, String json_str, TelnoTix_STATUS json_status) {
        switch (urlStr) {
            case "drp/share":
                if (json_status.getSucceed() == 1) {
                    imageLoader.displayImage2(posterImage, darenModel.haibao_img_url);
                    posterLayout.setVisibility(View.VISIBLE);
                    saveButton.setVisibility(View.VISIBLE);
                    posterButton.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Re-encodes the bitmap as JPEG in memory and decodes it again at a reduced size. The first
     * decode only fills outWidth and outHeight. The second reads a fresh stream because the first
     * is used up. E.g. a 1080 x 3161 screenshot from shareToPlatform asks for 972 x 2845; the
     * smaller side 972 and the area 2765340 go to calculateInSampleSize, giving inSampleSize 2,
     * about half the size on each side.
     */
    public static Bitmap decodeSampledBitmap(Bitmap bitmap, int reqWidth, int reqHeight) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        if (baos.toByteArray().length / 1024 > 512) {
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        }
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Config.RGB_565;
        BitmapFactory.decodeStream(isBm, null, options);

        options.inJustDecodeBounds = false;
        // the smaller of the two requested dimensions
        int i = reqHeight;
        if (reqHeight > reqWidth) {
            i = reqWidth;
        }

        options.inSampleSize = calculateInSampleSize(options, i, reqWidth * reqHeight);

        Bitmap localBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);

        return localBitmap;
    }

    /**
     * The lower bound comes from the pixel limit, ceil(sqrt(w * h / pintuList)). The upper bound
     * comes from the side limit, min(floor(w / reqWidth), floor(h / reqWidth)); -1 turns these
     * into 1 and 128. If the upper bound is below the lower one, the lower wins; otherwise the
     * upper is used unless reqWidth is -1. E.g. 1080 x 3161 with 972 and 2765340: lower
     * ceil(sqrt(1.2345)) = 2, upper min(1, 3) = 1, so 2.
     */
    private static int computeInitialSampleSize(Options options, int reqWidth, int pintuList) {

        double w = options.outWidth;
        double h = options.outHeight;
        int lower_bound;
        if (pintuList == -1) {
            lower_bound = 1;
        } else {
            lower_bound = (int) Math.ceil(Math.sqrt(w * h / pintuList));
        }
        int upper_bound;
        if (reqWidth == -1) {
            upper_bound = 128;
        } else {
            upper_bound = (int) Math.min(Math.floor(w / reqWidth), Math.floor(h / reqWidth));
        }
        if (upper_bound < lower_bound) {
            return lower_bound;
        }
        int roundedSize;
        if ((pintuList == -1) && (reqWidth == -1)) {
            roundedSize = 1;
        } else {
            if (reqWidth == -1) {
                roundedSize = lower_bound;
            } else {
                roundedSize = upper_bound;
            }
        }
        return roundedSize;
    }

    private Bitmap thumbnail;

    /**
     * Only WEIXIN with an absent or empty share_webview extra takes the first branch. It sends a
     * WeChat mini-program card to a chat, built from the share_goods_* and share_content extras
     * and the current user's share code, so UserManager.getUser() must be non-null. Every other
     * call, whatever the platform, sends the screenshot, shrunk by decodeSampledBitmap, as an
     * image to the WeChat timeline, and needs the screenshot to be set.
     */
    private void shareToPlatform(SHARE_MEDIA platform) {
        if ((platform == SHARE_MEDIA.WEIXIN) && (TextUtils.isEmpty(intent.getStringExtra("share_webview")))) {
            WXMiniProgramObject wxmp = new WXMiniProgramObject();
            wxmp.webpageUrl = intent.getStringExtra("share_goods_url");
            wxmp.userName = "YOUR_MINI_PROGRAM_ID";
            wxmp.miniprogramType = 0;
            wxmp.path = "/pagesA/groupBooking/groupBooking?share_code=" + UserManager.getUser().getShare_code();
            WXMediaMessage msg = new WXMediaMessage(wxmp);
            msg.title = intent.getStringExtra("share_goods_name");
            msg.description = intent.getStringExtra("share_content");
            thumbnail = BitmapFactory.decodeResource(getResources(), R.drawable.icon_launcher);
            msg.thumbData = compressToBytes(Bitmap.createScaledBitmap(thumbnail, 400, 320, true), true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;
            wxApi.sendReq(req);
        } else {
            Bitmap bitmapCanvas = TelnoTixOneYearActivity.screenshot;
            bitmapCanvas = decodeSampledBitmap(bitmapCanvas, Math.round(TelnoTixOneYearActivity.screenshot.getWidth() * 9 / 10f), Math.round(TelnoTixOneYearActivity.screenshot.getHeight() * 9 / 10f));
            WXImageObject imgObj = new WXImageObject(bitmapCanvas);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;
            msg.thumbData = compressToBytes(Bitmap.createScaledBitmap(bitmapCanvas, 10, 10, true), false);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = "";
            req.message = msg;
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
            wxApi.sendReq(req);
        }
    }
}
