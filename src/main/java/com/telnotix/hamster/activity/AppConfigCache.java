/*
 * Static pass-throughs that store nothing themselves. Each call asks
 * TelnoTixApplication.getInstance() again, so it depends on that instance existing and sees
 * whatever it holds at that moment.
 */
package com.telnotix.hamster.activity;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_USER;

/**
 * The signed-in user and the shop configuration that the application holds, for code without a
 * reference to it; null while none is held.
 */
public class AppConfigCache {

	public static TelnoTix_USER getUser() {
		return TelnoTixApplication.getInstance().getUser();
	}

	public static TelnoTix_CONFIG getConfig() {
		return TelnoTixApplication.getInstance().getConfig();
	}
}
