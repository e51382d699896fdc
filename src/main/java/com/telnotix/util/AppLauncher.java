/*
 * Works through the package manager. The install check asks for the package info and treats a
 * not-found error as meaning the app is absent, and opening asks for the package's launch intent
 * and starts it. A package with no launch intent, such as one that is not installed, makes opening
 * do nothing.
 */
package com.telnotix.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.meltarix.android.aladingzg.TelnoTixApplication;

/**
 * Checks for and opens the payment apps the member code screen points to (WeChat and Alipay).
 */
public class AppLauncher {
	private static final String WECHAT = "com.tencent.mm";
	private static final String ALIPAY = "com.eg.android.AlipayGphone";

	public static boolean isAppInstalled(String packageName) {
		try {
			// Goes through the application object, so the check needs no activity.
			TelnoTixApplication.getInstance().getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static void openWeChat(Activity activity) {
		open(activity, WECHAT);
	}

	public static void openAlipay(Activity activity) {
		open(activity, ALIPAY);
	}

	private static void open(Activity activity, String packageName) {
		Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
