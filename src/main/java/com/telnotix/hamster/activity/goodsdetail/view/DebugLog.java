package com.telnotix.hamster.activity.goodsdetail.view;

public class DebugLog {
	/**
	 * Builds "Class.method(): message" from the frame two levels up, which is the caller of log()
	 * when reached through log().
	 */
	protected static String formatWithCaller(String message) {
		StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

		return caller.getClassName() + "." + caller.getMethodName()
				+ "(): " + message;
	}

	/**
	 * Only computes the formatted text and discards it, so nothing is written anywhere.
	 */
	public static void log(String message) {
		formatWithCaller(message);
	}
}
