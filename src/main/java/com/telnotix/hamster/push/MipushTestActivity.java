/*
 * Receives push-notification clicks and routes the user to the matching screen, then closes.
 * onMessage takes the "body" extra and posts it to a Handler. The handler parses the body as JSON
 * into TelnoTix_PUSHINFO and marks coupon or link messages read. It then opens the main activity
 * with coupon extras, opens the app_url through UrlRouter, or falls back to the push list. The
 * activity finishes after every branch.
 */
package com.telnotix.hamster.push;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.coupon.data.CouponRequest;
import com.telnotix.hamster.model.TelnoTix_PUSHINFO;
import com.telnotix.util.UrlRouter;
import com.meltarix.android.aladingzg.TelnoTixPushActivity;
import com.meltarix.android.aladingzg.R;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.umeng.message.UmengNotifyClickActivity;

public class MipushTestActivity extends UmengNotifyClickActivity {

	private static String TAG = MipushTestActivity.class.getName();

	/**
	 * Created in the instance initializer, which runs before any lifecycle callback, so it already
	 * exists when onMessage posts to it.
	 */
	private Handler messageHandler;
	private CouponRequest couponHelper;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.umeng_socialize_shareboard_animation);

	}

	@Override
	public void onMessage(Intent intent) {
		super.onMessage(intent);
		String body = intent.getStringExtra("body");
		// Queued rather than handled inline, so routing runs as a later message on the handler's
		// Looper.
		Message m = Message.obtain();
		m.obj = body;
		messageHandler.sendMessage(m);

		final String pushMsg = "pushMsg===" + body;

	}

	{
		messageHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String m = (String) msg.obj;

				// A null or malformed body leaves pushinfo null and falls through to the push list.
				TelnoTix_PUSHINFO pushinfo = null;
				try {
					pushinfo = new Gson().fromJson(m,TelnoTix_PUSHINFO.class);
				} catch (JsonParseException e) {
					pushinfo = null;
				}
				// A new request helper is built for every message, and the field holds only the
				// latest one.
				couponHelper = new CouponRequest(MipushTestActivity.this);

				// The read-marking tests and the routing tests share the same order, and a coupon
				// push (msg_type 1 with nonzero coupon_id) wins over app_url. For example,
				// msg_type 1 with coupon_id 0 and an empty app_url marks nothing and opens the
				// push list.
				if (pushinfo != null && pushinfo.getExtra() != null) {
					//标记已读
					if (pushinfo.getExtra().getMsg_type() == 1 && pushinfo.getExtra().getCoupon_id() != 0) {
						couponHelper.markMessageRead("1",pushinfo.getExtra().getMsg_log_id()+"",MipushTestActivity.this);
					}
					else if(pushinfo.getExtra().getApp_url()!=null&&!pushinfo.getExtra().getApp_url().equals("")){
						couponHelper.markMessageRead("1",pushinfo.getExtra().getMsg_log_id()+"",MipushTestActivity.this);
					}

					if (pushinfo.getExtra().getMsg_type() == 1 && pushinfo.getExtra().getCoupon_id() != 0) {
						Intent intent = new Intent(MipushTestActivity.this, TelnoTixMainActivity.class);
						intent.putExtra("isPushCoupon", true);
						intent.putExtra("coupon_id", pushinfo.getExtra().getCoupon_id() + "");
						intent.putExtra("msg_log_id", pushinfo.getExtra().getMsg_log_id() + "");

						// With CLEAR_TOP plus SINGLE_TOP, an existing main activity in the task is
						// brought to the top and receives the intent, instead of a second copy
						// being stacked.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);

						startActivity(intent);
					}else if(pushinfo.getExtra().getApp_url()!=null&&!pushinfo.getExtra().getApp_url().equals("")){
						UrlRouter.getInstance().open(MipushTestActivity.this, pushinfo.getExtra().getApp_url());
					} else {
						Intent intent = new Intent(MipushTestActivity.this, TelnoTixPushActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
								| Intent.FLAG_ACTIVITY_SINGLE_TOP
								| Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.putExtra("refresh", true);
						startActivity(intent);
					}
				} else {
					Intent intent = new Intent(MipushTestActivity.this, TelnoTixPushActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_SINGLE_TOP
							| Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("refresh", true);
					startActivity(intent);
				}
				// Reached after every branch, so this activity only relays the click and does not
				// stay on the back stack.
				finish();


			}
		};
	}

}
