/*
 * The openid is "wx_" plus the device's ANDROID_ID, so repeated sign-ins give the same openid.
 */
package wechat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Stand-in for the WeChat sign-in service (the WeChat app and its authorization), which can't run
 * here. It asks nothing and answers at once, on the main thread, with this device's own WeChat
 * identity: an openid made from the device id, a nickname and no avatar. That is enough for the
 * app's third-party sign-in and mobile-binding path to run against the shop server stand-in.
 */
public class WechatSignIn {

	public interface Listener {
		void onSignedIn(String openid, String nickname, String avatarUrl);
	}

	public static void signIn(Context context, final Listener listener) {
		final String openid = "wx_" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onSignedIn(openid, "微信用户", "");
			}
		});
	}
}
