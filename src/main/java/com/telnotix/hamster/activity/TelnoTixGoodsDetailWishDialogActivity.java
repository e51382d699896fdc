/*
 * Shares a wish item to WeChat in two ways: a mini-program card to a chat, or a web page to
 * Moments. onCreate fixes the window to a transparent full-screen status area, reads the wish and
 * goods extras, registers with the WeChat SDK and asks Glide for the goods thumbnail, which lands
 * in goodsBitmap. The click handler builds each share from those fields and sends nothing while
 * goodsBitmap is null. The Moments path also calls shareWish on the server, and onParserResult
 * does nothing with the reply.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.telnotix.component.network.GoodsDetailRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.meltarix.android.aladingzg.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

/**
 * 心愿商品微信分享弹框
 */

public class TelnoTixGoodsDetailWishDialogActivity extends BaseActivity implements ResponseListener {

    private ImageView shareImage;

    private View miniProgramButton;
    private View webpageButton;
    private IWXAPI wxApi;

    private String wishLogId;
    private String wishNum;
    private TextView wishNumView;
    private String wishHelpUrl;

    private String goodsId;
    private String wishId;
    private String wishShareCode;
    private String goodsThumb;

    Intent intent;

    /**
     * Only created in onCreate when still null, and registered so that replies reach
     * onParserResult.
     */
    public GoodsDetailRequest apiRequest;

    /**
     * Remains null until Glide calls onResourceReady. Load failures are not handled, so after a
     * failed load both share buttons do nothing.
     */
    private Bitmap goodsBitmap;

    private void bindListeners() {
        View.OnClickListener clickListener = this::handleClick;

        shareImage.setOnClickListener(clickListener);
        miniProgramButton.setOnClickListener(clickListener);
        webpageButton.setOnClickListener(clickListener);
        // A missing "wish_num" extra is shown as the text "null", because concatenation turns null
        // into that string.
        wishNumView.setText(wishNum + "");

    }

    private void findViews() {
        shareImage = findViewById(R.id.imgCLose);
        miniProgramButton = findViewById(R.id.miniProgramButton);
        webpageButton = findViewById(R.id.share_webpage_button);
        wishNumView = findViewById(R.id.text_total_price);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giveher_wish_dialog);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        if (apiRequest == null) {
            apiRequest = new GoodsDetailRequest(this);
            apiRequest.addResponseListener(this);
        }

        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WX_APP_ID");

        wishShareCode = getIntent().getStringExtra("wish_share_code");
        wishHelpUrl = getIntent().getStringExtra("wish_help_url");
        goodsId = getIntent().getStringExtra("goods_id");
        wishId = getIntent().getStringExtra("wish_id");
        wishLogId = getIntent().getStringExtra("wish_log_id");
        goodsThumb = getIntent().getStringExtra("goods_thumb");
        wishNum = getIntent().getStringExtra("wish_num");

        // With SIZE_ORIGINAL, Glide delivers the full-size image. The bitmap is kept as is and is
        // scaled and compressed only when a share is built.
        Glide.with(this)
                .load(goodsThumb)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        TelnoTixGoodsDetailWishDialogActivity.this.goodsBitmap = resource;
                    }
                });
        // bindListeners depends on the views that findViews looks up, and it also shows the
        // wishNum value read above.
        findViews();
        bindListeners();
        intent = getIntent();
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.imgCLose:
                this.finish();
                break;
            case R.id.miniProgramButton: {
                WXMiniProgramObject miniProgram = new WXMiniProgramObject();
                miniProgram.webpageUrl = wishHelpUrl;
                miniProgram.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                miniProgram.miniprogramType = 0;// 正式版
                // The share code is read from the app config. A null in any field shows up as
                // "null" in the path. For example, goods 7 and wish 3 give
                // ...groupBookingGoodDetail?id=7&share_code=...&team_id=3&is_wish_goods=1 followed
                // by the wish share code and log id.
                String share_code = AppConfigCache.getConfig().getShare_code();
                String path = "/pagesA/groupBooking/groupBookingGoodDetail?id=" + goodsId + "&share_code=" + share_code + "&team_id=" + wishId + "&is_wish_goods=1" + "&wish_share_code=" + wishShareCode + "&wish_log_id=" + wishLogId;//拼接多个字段
                miniProgram.path = path;            //小程序页面路径
                WXMediaMessage msg1 = new WXMediaMessage(miniProgram);
                msg1.title = intent.getStringExtra("share_goods_name");                    // 小程序消息title
                msg1.description = "content";               // 小程序消息desc

                // While the thumbnail is still loading, clicking sends nothing. The dialog is not
                // closed on either outcome.
                if (goodsBitmap != null) {

                    Bitmap bmp = goodsBitmap;
                    // The fixed 400 by 320 size ignores the source aspect ratio, so other shapes
                    // are stretched to 5:4.
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 400, 320, true);
                    // The scaled bitmap is compressed with a 32 byte limit.
                    msg1.thumbData = TelnoTixGoodsDetailWishDialogActivity.compressBitmap(thumbBmp, 32);             // 小程序消息封面图片

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";
                    req.scene = SendMessageToWX.Req.WXSceneSession;  // Session 好友；
                    req.message = msg1;

                    wxApi.sendReq(req);
                }
            }
            break;

            case R.id.share_webpage_button:

                // This server call happens before the bitmap check, so it is made even when no
                // WeChat request is sent.
                apiRequest.shareWish(wishLogId);

                WXWebpageObject webpageObject = new WXWebpageObject();
                webpageObject.webpageUrl = wishHelpUrl;
                WXMediaMessage message = new WXMediaMessage(webpageObject);
                message.title = intent.getStringExtra("share_goods_name");// 网页的标题

                message.description = "";// 网页描述

                if (goodsBitmap != null) {

                    Bitmap bitmap = Bitmap.createScaledBitmap(goodsBitmap, 400, 320, true);
                    message.thumbData = TelnoTixGoodsDetailWishDialogActivity.compressBitmap(bitmap, 32);  // 网页缩略图

                    // 构建一个Req
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "";

                    req.message = message;
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;//朋友圈

                    // 调用api接口发送数据到微信
                    wxApi.sendReq(req);
                }
                break;
        }
    }

    @Override
    public void onParserResult(String method, String info, TelnoTix_STATUS result) {
    }

    /**
     * Starts with a PNG at quality 100 and returns it unchanged if it is within maxSize. Otherwise
     * it loops, each pass re-encoding as JPEG at the current quality and then lowering quality by
     * 10. The loop stops once the bytes fit or quality reaches 10, so the JPEG qualities tried run
     * from 100 to 20, nine passes at most. If every encoding stays over maxSize 32, the quality 20
     * JPEG is what is returned.
     */
    public static byte[] compressBitmap(Bitmap bitmap, int maxSize) {
        int quality = 100;
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, outStream);     // 保存bitmap至outStream

        while (quality != 10 && outStream.toByteArray().length > maxSize) {
            outStream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outStream);
            quality -= 10;
        }
        return outStream.toByteArray();
    }

}
