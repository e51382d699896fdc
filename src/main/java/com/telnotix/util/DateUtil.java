/*
 * Every string reader funnels into read, which takes the flexible server forms, or into parse,
 * which takes one strict pattern. Both return null instead of throwing, and the public methods
 * turn that null into 0, false, an empty string or the input unchanged. Many one-line methods are
 * only other names for the same calls. Formatting makes a new SimpleDateFormat on each call and
 * uses the device's default time zone and locale.
 */
package com.telnotix.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates as the app and the server write them. The app's own clock strings are
 * "yyyy/MM/dd HH:mm:ss"; the server's dates are read in that form or with "-" between the date
 * parts, with or without seconds, as a time of day alone (today's), or as a Unix time in seconds.
 * Comparisons give -1, 0 or 1 for before, same and after; a countdown part is days as a plain
 * number and hours, minutes and seconds as two digits ("1", "05", "00", "09"). Remaining times in
 * seconds feed the goods screens' countdown, and in milliseconds the cart's and the group teams'
 * countdowns.
 */
public class DateUtil {
	public static final String CLOCK = "yyyy/MM/dd HH:mm:ss";
	/**
	 * SimpleDateFormat.parse accepts trailing text, so the patterns go longest first; trying a
	 * shorter pattern first would silently drop the time.
	 */
	private static final String[] READ_PATTERNS = {CLOCK, "yyyy/MM/dd HH:mm", "yyyy/MM/dd"};

	/** Reads a server or clock date, null when it holds none. */
	static Date read(String date) {
		if (date == null || date.trim().length() == 0) {
			return null;
		}
		String text = date.trim();
		// Only nine or ten digits count as seconds since 1970; a millisecond value of 13 digits
		// does not match here.
		if (text.matches("\\d{9,10}")) {
			return new Date(Long.parseLong(text) * 1000);
		}
		if (text.matches("\\d{1,2}:\\d{2}(:\\d{2})?")) {
			// a time of day alone (a seckill's hours) is today's
			text = getCurrentTime("yyyy/MM/dd ") + text;
		}
		// Dashes become slashes, so a dash-separated date reads with the same patterns.
		text = text.replace('-', '/');
		for (String pattern : READ_PATTERNS) {
			Date parsed = parse(text, pattern);
			if (parsed != null) {
				return parsed;
			}
		}
		return null;
	}

	private static Date parse(String date, String pattern) {
		if (date == null) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern);
			// Strict parsing rejects out-of-range fields, such as month 13, instead of rolling
			// them over into the next month or year.
			format.setLenient(false);
			return format.parse(date.trim());
		} catch (ParseException e) {
			return null;
		}
	}

	private static int compare(Date a, Date b) {
		if (a == null || b == null) {
			// A missing date on either side counts as equal.
			return 0;
		}
		return Integer.signum(a.compareTo(b));
	}

	/** Part 0 days, 1 hours, 2 minutes, 3 seconds of a span in seconds. */
	private static String part(long seconds, int index) {
		// 90061 seconds split into 1 day, 1 hour, 1 minute and 1 second, shown as "1", "01", "01",
		// "01".
		long[] parts = {seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
		return index == 0 ? String.valueOf(parts[0]) : String.format("%02d", parts[index]);
	}

	private static long secondsUntil(Date date) {
		// Integer division truncates toward zero, so 1.9 s left gives 1 and 1.9 s past gives -1.
		return date == null ? 0 : (date.getTime() - System.currentTimeMillis()) / 1000;
	}

	// ---- comparisons

	public static int compareDate(String a, String b) {
		return compare(read(a), read(b));
	}

	public static int compareTime(String a, String b) {
		return compareDate(a, b);
	}

	public static int compareDate(String a, String b, String pattern) {
		return compare(parse(a, pattern), parse(b, pattern));
	}

	/**
	 * Where now stands against today's session from start to end (times of day in the pattern): -1
	 * while it runs and ends today, 1 while it runs and ends tomorrow (a session past midnight), 0
	 * outside it.
	 */
	public static int compareTimeRange(String start, String end, String pattern) {
		Date from = parse(start, pattern);
		Date to = parse(end, pattern);
		// Now is re-read through the same pattern, so only the fields the pattern holds are
		// compared, and all three dates share the same base day.
		Date now = parse(getCurrentTime(pattern), pattern);
		if (from == null || to == null || now == null) {
			return 0;
		}
		// A start before the end is a session within one day.
		if (from.before(to)) {
			return !now.before(from) && now.before(to) ? -1 : 0;
		}
		// Otherwise the session crosses midnight: for 22:00 to 02:00, 23:00 gives 1, 01:00 gives
		// -1, and 12:00 gives 0.
		if (!now.before(from)) {
			return 1;
		}
		return now.before(to) ? -1 : 0;
	}

	/** Whether now falls in the daily span from start to end ("19:00" to "7:00" spans midnight). */
	public static boolean isInTimeRange(String start, String end) {
		Date from = parse(start, "H:mm");
		Date to = parse(end, "H:mm");
		// now is not null-checked because getCurrentTime("H:mm") always fits its own pattern.
		Date now = parse(getCurrentTime("H:mm"), "H:mm");
		if (from == null || to == null) {
			return false;
		}
		if (from.before(to)) {
			return !now.before(from) && now.before(to);
		}
		// Across midnight the span is after the start or before the end: for 19:00 to 7:00, 23:00
		// and 6:00 are in and 12:00 is out. Equal start and end times count as the whole day.
		return !now.before(from) || now.before(to);
	}

	// ---- countdown parts

	/** A part of the time between the two dates, whichever comes first. */
	public static String getTimeDiff(String from, String to, int index) {
		Date a = read(from);
		Date b = read(to);
		// abs makes the order of the two dates irrelevant, and an unreadable date gives a zero
		// span, so every part is "0" or "00".
		long seconds = a == null || b == null ? 0 : Math.abs(b.getTime() - a.getTime()) / 1000;
		return part(seconds, index);
	}

	public static String getTimeDifference(String from, String to, int index) {
		return getTimeDiff(from, to, index);
	}

	public static String getCountdownPart(long millis, int index) {
		// Negative millis are clamped to 0, so a finished countdown shows zeros; 3661500 ms gives
		// "0", "01", "01", "01".
		return part(Math.max(0, millis / 1000), index);
	}

	// ---- the app's ticking clock strings

	public static String addOneSecond(String clock) {
		Date date = read(clock);
		// The result is always in the CLOCK form, whichever form the input was read from, and
		// unreadable input comes back unchanged, so a clock built on it does not advance.
		return date == null ? clock : new SimpleDateFormat(CLOCK).format(new Date(date.getTime() + 1000));
	}

	public static String nextSecond(String clock) {
		return addOneSecond(clock);
	}

	public static String nextTime(String clock) {
		return addOneSecond(clock);
	}

	public static String getNextTime(String clock) {
		return addOneSecond(clock);
	}

	public static String convertTime(String clock) {
		return addOneSecond(clock);
	}

	// ---- time left

	/** Seconds from now until the date, negative once it has passed, 0 when there is no date. */
	public static long getRemainingSeconds(String date) {
		return secondsUntil(read(date));
	}

	public static long getSecondsUntil(String date) {
		return getRemainingSeconds(date);
	}

	public static long getCountdownTime(String date) {
		return getRemainingSeconds(date);
	}

	public static long getTimeUntil(String date) {
		return getRemainingSeconds(date);
	}

	/** The time left until the date as "d HH:mm:ss", empty once it has passed or with no date. */
	public static String formatRemaining(String date) {
		long seconds = getRemainingSeconds(date);
		// 3725 seconds left gives "0 01:02:05".
		return seconds <= 0 ? "" : part(seconds, 0) + " " + part(seconds, 1) + ":" + part(seconds, 2) + ":" + part(seconds, 3);
	}

	/** The date in the app's clock form, empty when it holds no date. */
	public static String normalizeDate(String date) {
		Date parsed = read(date);
		return parsed == null ? "" : new SimpleDateFormat(CLOCK).format(parsed);
	}

	/** Milliseconds from now until the date, 0 when there is no date. */
	public static long toMillis(String date) {
		// Built from whole seconds, so it is a multiple of 1000 and is negative once the date has
		// passed.
		return getRemainingSeconds(date) * 1000;
	}

	/** The moment in milliseconds, 0 when the text holds no date in the pattern. */
	public static long toMillis(String date, String pattern) {
		Date parsed = parse(date, pattern);
		// Unlike the one-argument toMillis, this gives the moment itself, not the time left.
		return parsed == null ? 0 : parsed.getTime();
	}

	public static long getRemainingTime(long millis) {
		// Takes a moment in epoch milliseconds, such as toMillis(date, pattern) gives, and returns
		// the milliseconds left, negative once the moment has passed.
		return millis - System.currentTimeMillis();
	}

	public static Date parseDate(String date, String pattern) {
		return parse(date, pattern);
	}

	public static long millisUntil(Date date) {
		return date == null ? 0 : date.getTime() - System.currentTimeMillis();
	}

	// ---- formatting

	public static String getCurrentTime(String pattern) {
		return new SimpleDateFormat(pattern).format(new Date());
	}

	public static String getTodayDate(String pattern) {
		return getCurrentTime(pattern);
	}

	public static String getTomorrowDate(String pattern) {
		Calendar calendar = Calendar.getInstance();
		// Adding to DAY_OF_MONTH rolls over into the next month and year when needed.
		calendar.add(Calendar.DAY_OF_MONTH, 1);
		return new SimpleDateFormat(pattern).format(calendar.getTime());
	}

	/** A Unix time in seconds in the pattern. */
	public static String formatTimestamp(long seconds, String pattern) {
		// seconds is a long, so multiplying by 1000 stays in long arithmetic.
		return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
	}

	public String format(long seconds, String pattern) {
		return formatTimestamp(seconds, pattern);
	}

	/** The text re-written from one pattern to another; left as it is when it does not fit. */
	public static String convertDateFormat(String date, String from, String to) {
		Date parsed = parse(date, from);
		// Both patterns come from the caller, and text that does not fit the first one is returned
		// as it was.
		return parsed == null ? date : new SimpleDateFormat(to).format(parsed);
	}

	/** The day of a news item's time, "yyyy/MM/dd". */
	public static String formatDate(String date) {
		Date parsed = read(date);
		return parsed == null ? date : new SimpleDateFormat("yyyy/MM/dd").format(parsed);
	}

	/** The clock time of a news item's time, "HH:mm". */
	public static String formatCreateTime(String date) {
		Date parsed = read(date);
		return parsed == null ? date : new SimpleDateFormat("HH:mm").format(parsed);
	}
}
