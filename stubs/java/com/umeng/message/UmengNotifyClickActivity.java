/*
 * Without a "body" extra, onMessage is never called.
 */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for Umeng push's UmengNotifyClickActivity (see PushAgent): the screen that a tapped
 * push notification opens. It hands the notification's intent, whose "body" extra holds the
 * message, to onMessage.
 */
public class UmengNotifyClickActivity extends Activity {

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		if (getIntent() != null && getIntent().hasExtra("body")) {
			onMessage(getIntent());
		}
	}

	public void onMessage(Intent intent) {
	}
}
