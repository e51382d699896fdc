/*
 * Shows a pager of share QR images and lets the user save the current one to the gallery, share it
 * to WeChat chats or moments, or open it in DarenSharePicActivity. The image URLs arrive
 * serialized in the "data" bundle under "qrcode_list_pic", are kept in qrcodeImages and are handed
 * to the banner, which builds its image views from them. currentPage is the state shared by the
 * pager listener, which writes it, and by saving, sharing and opening, which read it. onCreate
 * registers the WeChat API, then initViews must run before bindClickListeners, because the
 * listeners attach to the views it looks up.
 */
package com.telnotix.hamster.daren;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Px;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.component.view.banner.TelnoTixBannerView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.TelnoTix_PHOTO;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.FileUtil;

/**
 * 我的分享二维码页
 */
public class TelnoTixMyShareCodeActivity extends BaseActivity {

    private ImageView backButton;
    private TextView sharePicButton;
    private TelnoTixBannerView<TelnoTix_PHOTO> bannerView;
    private LinearLayout saveButton, wechatShareButton, momentsShareButton;

    /**
     * Indexes into this list subtract one from currentPage.
     */
    public ArrayList<String> qrcodeImages;


    Bundle dataBundle;
    Intent intent;
    private IWXAPI wxApi;
    /**
     * Starts at 1 and then takes the pager position from onPageSelected.
     */
    public int currentPage = 1;


    /**
     * 保存二维码的方法
     *
     */
    private void saveImage() {
        // Reads the drawable of the banner image view at index currentPage and turns it into a
        // bitmap.
        if (FileUtil.existsSdcard()) {
            List listQrcode = new ArrayList<>();
            listQrcode.addAll(bannerView.getAllImageView());
            // The cast assumes the banner's image views are TelnoTixSelectableRoundedImageView
            // holding a RoundedCornerDrawable. Any other view or drawable throws
            // ClassCastException here.
            Bitmap bmp = TelnoTixSelectableRoundedImageView.RoundedCornerDrawable.toBitmap(
                    (TelnoTixSelectableRoundedImageView.RoundedCornerDrawable) ((TelnoTixSelectableRoundedImageView) listQrcode.get(currentPage)).getDrawable());

            if (bmp != null) {
                try {
                    // The image is stored with the current time in milliseconds as its title and
                    // an empty description; if the insert throws, the stack trace is printed and
                    // no success toast appears.
                    MediaStore.Images.Media.insertImage(getContentResolver(), bmp, System.currentTimeMillis() + "", "");
                    Toast.makeText(this, getString(R.string.save_share_string), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(this, getString(R.string.empty_bitmap), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, getString(R.string.no_sd_card), Toast.LENGTH_SHORT).show();
        }
        //刷新图库
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
    }


    private void bindClickListeners() {

        backButton.setOnClickListener(view -> handleClick(view));

        sharePicButton.setOnClickListener(view -> handleClick(view));

        saveButton.setOnClickListener(view -> handleClick(view));

        wechatShareButton.setOnClickListener(view -> handleClick(view));

        momentsShareButton.setOnClickListener(view -> handleClick(view));
    }

    private void initViews() {
        backButton = findViewById(R.id.back_btn);
        sharePicButton = findViewById(R.id.share_original_image);
        bannerView = findViewById(R.id.banner_qrcode);
        saveButton = findViewById(R.id.save_qrcode);

        wechatShareButton = findViewById(R.id.wechat_share_btn);
        momentsShareButton = findViewById(R.id.moments_btn);

        String qrcodeOne = getIntent().getStringExtra("qrcode");
        dataBundle = getIntent().getBundleExtra("data");
        // Throws NullPointerException if the launching intent carries no "data" bundle; the raw
        // cast accepts any ArrayList.
        qrcodeImages = (ArrayList) dataBundle.getSerializable("qrcode_list_pic");

        bannerView.setBannerStyle(1);
        bannerView.setViewPagerBottomDaren();
        bannerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, @Px int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A selected position is stored only when it is not larger than the list size.
                if (qrcodeImages.size() >= i) {
                    currentPage = i;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        bannerView.setImagesQrcode(qrcodeImages);

        // bannerRatioView is the same view as bannerView, looked up again with the raw type.
        bannerRatioView = findViewById(R.id.banner_qrcode);
        ViewTreeObserver vto = bannerRatioView.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on its first call, so the resize happens once, after
                // the first layout pass.
                bannerRatioView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int width = bannerRatioView.getMeasuredWidth();//组件宽度
                int height = bannerRatioView.getMeasuredHeight();//组件高度
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerRatioView.getLayoutParams();

                params.height = height;
                // Width follows the measured height; a measured height of 906 gives round(906 ×
                // 0.5739514) = 520. The cast requires the banner's parent to be a RelativeLayout.
                params.width = Math.round(height * 0.5739514f);

                bannerRatioView.setLayoutParams(params);
            }
        });
    }

    private TelnoTixBannerView bannerRatioView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.telnotix_share_qrcode_layout);

        wxApi = WXAPIFactory.createWXAPI(TelnoTixMyShareCodeActivity.this, null);
        // The app is registered with the WeChat SDK once, before any share can be started.
        wxApi.registerApp("WECHAT_APP_ID");


        intent = getIntent();
        String qrcodeUrl = intent.getStringExtra("img_url");

        initViews();
        bindClickListeners();
    }

    /**
     * 分享功能
     *
     * @param share_media 分享平台
     */
    private void shareTo(SHARE_MEDIA share_media) {
        // currentPage 1 picks index 0. The image source falls back in order: a non-empty URL, then
        // a non-zero int "img_url" extra used as a local image, then the bundled qrcode_open_app
        // drawable.
        String url = qrcodeImages.get(currentPage - 1);

        int qrcodeFiles = intent.getIntExtra("img_url", 0);

        UMImage image;
        /** 使用网络图片 */
        if (!TextUtils.isEmpty(url)) {
            image = new UMImage(this, url);
        }
        /** 使用本地图片 */
        else if (qrcodeFiles != 0) {
            image = new UMImage(this, qrcodeFiles);
        } else {
            image = new UMImage(this, R.drawable.qrcode_open_app);
        }
        ;

        //分享功能
        new ShareAction(this).setPlatform(share_media).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {

                if (share_media != SHARE_MEDIA.EMAIL && share_media != SHARE_MEDIA.SMS) {
                    MessageToast toast = new MessageToast(TelnoTixMyShareCodeActivity.this, resources.getString(R.string.telnotix_share_success));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                MessageToast toast = new MessageToast(TelnoTixMyShareCodeActivity.this, resources.getString(R.string.telnotix_share_err));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(200);
                toast.show();
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                MessageToast toast = new MessageToast(TelnoTixMyShareCodeActivity.this, resources.getString(R.string.telnotix_share_cancel));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setDuration(200);
                toast.show();
            }
        }).withMedia(image).share();
    }

    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:  //返回按钮
                finish();
                break;
            case R.id.save_qrcode:  //保存二维码
                /**弹出toast提示用户下载成功*/
                saveImage();
                break;
            case R.id.wechat_share_btn:
                shareTo(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.moments_btn:
                shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            // Opens the full picture of the current page with a push-up transition; control then
            // reaches default, which does nothing.
            case R.id.share_original_image:
                Intent it = new Intent(TelnoTixMyShareCodeActivity.this, DarenSharePicActivity.class);
                it.putExtra("img_url", qrcodeImages.get(currentPage - 1));
                startActivity(it);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            default:
                break;
        }
    }

}
