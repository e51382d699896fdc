/*
 * Static logging helpers under the DebugLog tag. Debug and info output is written only when
 * AppConfig.debugEnabled is set, while logError always writes to the error log.
 */
package com.telnotix.util;

import android.util.Log;

import com.telnotix.consts.AppConfig;

public class DebugLog {
	protected static String formatWithCaller(String message) {
		// Index 0 is this method and 1 its direct caller, so index 2 names the code that called
		// that caller.
		StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

		return caller.getClassName() + "." + caller.getMethodName()
				+ "(): " + message;
	}

	public static void log(String message) {
		formatWithCaller(message);
	}

	public static void logDebug(String message) {
		if (AppConfig.debugEnabled) {
			Log.d("DebugLog", message);
		}
	}

	public static void LogDebug(String message) {
		logDebug(message);
	}

	public static void debug(Object message) {
		// String.valueOf turns null into the text null instead of throwing.
		logDebug(String.valueOf(message));
	}

	public static void info(String message) {
		if (AppConfig.debugEnabled) {
			Log.i("DebugLog", message);
		}
	}

	/**
	 * Not gated by debugEnabled, unlike the other helpers.
	 */
	public static void logError(String message) {
		Log.e("DebugLog", message);
	}
}
