/*
 * Immutable countdown value split into day, hour, minute and second strings; the caller computes
 * the parts and passes them to the constructor, and nothing here parses, checks or formats them.
 */
package com.telnotix.hamster.model;

import java.io.Serializable;

/**
 * The time left until a promotion starts or ends, as the countdown shows it.
 */
public class TelnoTix_PROMOTETIME implements Serializable {
	private final String day;
	private final String hour;
	private final String minute;
	private final String second;

	public TelnoTix_PROMOTETIME(String day, String hour, String minute, String second) {
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public String getDay() {
		return day;
	}

	public String getHour() {
		return hour;
	}

	public String getMinute() {
		return minute;
	}

	public String getSecond() {
		return second;
	}
}
