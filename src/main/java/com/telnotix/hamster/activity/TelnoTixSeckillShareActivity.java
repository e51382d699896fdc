/*
 * A bottom-docked share sheet that builds a WeChat webpage message from the intent extras, with a
 * fixed thumbnail. The message goes to a chat when the WeChat button is tapped and to the moments
 * for the other share button. Every path, sharing or closing, ends in finish(), which plays the
 * slide-down animation.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The seckill share sheet: sends the seckill page's link (extra share_goods_url) to a WeChat chat
 * or to the moments, titled by share_goods_name and described by share_content.
 */
public class TelnoTixSeckillShareActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Kept from getIntent() so onClick can read the share extras when a button is tapped.
     */
    protected Intent shareIntent;
    private IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seckill_share);
        Window window = getWindow();
        // Docks the window at the bottom at full width and content height, so the activity appears
        // as a sheet over the previous screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        shareIntent = getIntent();
        findViewById(R.id.share_weixin_layout).setOnClickListener(this);
        findViewById(R.id.share_weixin_circle_layout).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        // The API object must be registered before sendReq in onClick can hand a message to
        // WeChat.
        wxApi = WXAPIFactory.createWXAPI(this, null);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close) {
            finish();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = shareIntent.getStringExtra("share_goods_url");
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareIntent.getStringExtra("share_goods_name");
        msg.description = shareIntent.getStringExtra("share_content");
        msg.setThumbImage(BitmapFactory.decodeResource(getResources(), R.drawable.share_image2));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time serves as the request's transaction id, telling one send apart from
        // another.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The chat button picks a session share; the other share button picks the timeline.
        req.scene = v.getId() == R.id.share_weixin_layout ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        wxApi.sendReq(req);
        // The sheet closes right after the hand-off, without waiting for WeChat's reply.
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish applies the slide animation on every close, including the one after
        // sharing.
        overridePendingTransition(R.anim.activity_up2down_in, R.anim.activity_up2down_out);
    }
}
