/*
 * Runs the screen shown after a gift order is paid, letting the buyer share the gift as a WeChat
 * mini program card. onCreate registers the WeChat API, then asks CartCreateRequest for the
 * order's share data, with this activity as the listener. onParserResult handles the
 * "gifttrade/share" reply: it stores the present share code and loads the share image through
 * Glide into shareBitmap. The share button sends a card only once shareCode and shareBitmap are
 * both set, so a tap before both replies arrive does nothing.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;

public class TelnoTixGiftPaySuccessActivity extends BaseActivity implements ResponseListener {

    private ImageView backButton;
    private TextView orderListButton;

    private String orderId;
    /**
     * Read from the "isBeforehoosePay" extra; when true, onDestroy opens the main activity.
     */
    private boolean beforeChoosePay;
    private CartCreateRequest orderRequest;

    private String shareCode;

    private IWXAPI wxApi;
    private Bitmap thumbnail;
    private String shareImageUrl;
    /**
     * Filled asynchronously by Glide and stays null until the image finishes loading.
     */
    private Bitmap shareBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_paysuccess);
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(0);
        }
        wxApi = WXAPIFactory.createWXAPI(this, null);
        // 将该app注册到微信
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        if (orderRequest == null) {
            orderRequest = new CartCreateRequest(this);
            // Registering the listener before loadGiftShare ensures the reply reaches
            // onParserResult.
            orderRequest.addResponseListener(this);
        }

        beforeChoosePay = getIntent().getBooleanExtra("isBeforehoosePay", false);
        orderId = getIntent().getStringExtra("order_id");
        // The reply comes back through onParserResult, so shareCode and shareBitmap stay unset
        // until then.
        orderRequest.loadGiftShare(orderId);

        backButton = (ImageView) findViewById(R.id.backButton_2);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        orderListButton = (TextView) findViewById(R.id.orderList);
        orderListButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(TelnoTixGiftPaySuccessActivity.this, TelnoTixOrderListActivity.class);
                startActivity(intent);
                finish();
            }
        });
        TextView goShare = (TextView) findViewById(R.id.go_share);
        goShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享小程序
                if (!TextUtils.isEmpty(shareCode)) {
                    WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                    miniProgramObj.webpageUrl = "http://www.shop.example/mobile#/home";

                    miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                    miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2

                    //获取用户分享码
                    String share_code = appSession.getUser().getShare_code();
                    // The path carries two codes: the gift's present share code from the server
                    // reply and the sharing user's own code from the session.
                    miniProgramObj.path = "/pagesA/gift/receiveGift?present_share_code=" + shareCode + "&share_code=" + share_code;            //小程序页面路径；
                    WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                    // an 11-digit mobile is masked; a shorter one (none bound) is used as it is
                    String mobile = appSession.getUser().getMobile_phone();
                    // For example, "13812345678" becomes "138****5678", keeping characters 0–2 and
                    // 7–10.
                    msg.title = "好友" + (mobile.length() < 11 ? mobile : mobile.substring(0, 3) + "****" + mobile.substring(7, 11)) + "赠送你一件礼物快去领取好友送你的礼物吧！";                    // 小程序消息title
                    msg.description = "";               // 小程序消息desc
                    if (shareBitmap != null) {
                        // The image is scaled to a fixed 400x320 size before compression, whatever
                        // its original aspect ratio.
                        thumbnail = Bitmap.createScaledBitmap(shareBitmap, 400, 320, true);
                        msg.thumbData = compressThumbnail(thumbnail, 32);                      // 小程序消息封面图片

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = "";
                        req.scene = SendMessageToWX.Req.WXSceneSession;  // 可选发送给会话(WXSceneSession)或者朋友圈(WXSceneTimeline)。默认发送给会话。
                        req.message = msg;
                        wxApi.sendReq(req);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        //判断是哪里跳转支付
        if (beforeChoosePay) {
            Intent intent = new Intent(this, TelnoTixMainActivity.class);
            startActivity(intent);
            finish();
        }
        super.onDestroy();
    }

    @Override
    public void onParserResult(String type, String urlString, TelnoTix_STATUS status) {
        // Only the share reply is handled, and only when the call succeeded; other replies leave
        // the stored share data unchanged.
        if (type.equals("gifttrade/share")) {
            if (status.getSucceed() == 1) {
                shareCode = orderRequest.presentShareCode;
                shareImageUrl = orderRequest.shareImageUrl;
                Glide.with(this)
                        .load(shareImageUrl)
                        .asBitmap()//强制生成bitmap对象，在回调里拿到bitmap
                        .into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation glideAnimation) {
                                shareBitmap = resource;
                            }
                        });
            }
        }
    }

    /**
     * Encodes the bitmap as PNG first, and while the bytes exceed maxByteSize re-encodes it as
     * JPEG at falling quality.
     */
    public static byte[] compressThumbnail(Bitmap bitmap, int maxByteSize) {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outstream);
        int quality = 100;
        // Trace: if the PNG is too big, JPEG passes run at qualities 100, 90, … 20. The loop stops
        // at the first one that fits, or stops once quality reaches 10 without trying it. The
        // result can therefore still exceed maxByteSize.
        while (outstream.toByteArray().length > maxByteSize) {
            if (quality == 10) {
                break;
            }
            // Resetting keeps each pass's bytes from being appended to the previous encoding.
            outstream.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outstream);
            quality -= 10;
        }
        // Returns the last encoding tried, which is PNG when the first pass already fits.
        return outstream.toByteArray();
    }

}
