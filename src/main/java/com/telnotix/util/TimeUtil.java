/*
 * Checks that the text is plain digits before handing the number to DateUtil.
 */
package com.telnotix.util;

/**
 * Turns the server's Unix times into the clock times the home screen's countdown uses.
 */
public class TimeUtil {

	/** A Unix time in seconds as "HH:mm:ss"; text that is no such number is returned as it is. */
	public static String convertTimestamp(String timestamp) {
		// A sign, a decimal point or an inner space fails the match and returns the text
		// unchanged; more digits than a long holds make parseLong throw NumberFormatException.
		if (timestamp == null || !timestamp.trim().matches("\\d+")) {
			return timestamp;
		}
		return DateUtil.formatTimestamp(Long.parseLong(timestamp.trim()), "HH:mm:ss");
	}
}
