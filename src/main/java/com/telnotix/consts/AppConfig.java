package com.telnotix.consts;

import android.os.Environment;

import java.io.File;

public class AppConfig {

	/**
	 * Read as global switches; these are mutable statics, so any code can change them at runtime.
	 */
	public static boolean debugEnabled = true;
	public static String appName = "demoshop";

	public static String getApiPrefix() {
    	return "";
    }
	
	/**
	 * The shop API's address; the system property shop.api.base.url points the app elsewhere
	 * (at the server stand-in on this machine).
	 */
	public static String getApiBaseUrl() {
    	return System.getProperty("shop.api.base.url", "https://app.demoshop.example/?url=");
	}
	
	/**
	 * Built once when the class loads, from the external storage root plus a fixed relative path.
	 */
	public static final String shopConfigPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "com.example.android.demoshop/shop_config";
	public static boolean logEnabled = false;

	
}
