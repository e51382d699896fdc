/*
 * Every method first removes the currency marks through stripCurrency, then reads the rest as a
 * number or rounds it for display. On text that is no number, the parse methods fall back to zero
 * and the display method returns the bare text.
 */
package com.telnotix.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Prices as the server sends them ("¥12.50", "￥755.00", "12.50", "免费") and as the screens show
 * them. The strip methods drop the currency marks and leave the bare number text; the parse
 * methods read that number, 0 when there is none; formatPrice shows at most two decimals without
 * trailing zeros ("12.50" shows "12.5", "12.00" shows "12"), like the adapters' own formatters.
 */
public class PriceUtil {

	public static String stripCurrency(String price) {
		if (price == null) {
			return "";
		}
		// Marks are removed anywhere in the text, then the ends are trimmed, so "¥ 12.50元" becomes
		// "12.50"; spaces inside the number stay and make the parsers fail.
		return price.replace("￥", "").replace("¥", "").replace("元", "").replace("yuan", "").trim();
	}

	public static String stripPrice(String price) {
		return stripCurrency(price);
	}

	public static String formatPriceString(String price) {
		return stripCurrency(price);
	}

	/** Like stripCurrency, except that null gives the text "null", which callers test for. */
	public static String normalizePrice(String price) {
		return stripCurrency(String.valueOf(price));
	}

	public static float parseFloatPrice(String price) {
		try {
			// An empty result or text such as a word throws NumberFormatException and reads 0.
			return Float.parseFloat(stripCurrency(price));
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	public static float toFloat(String price) {
		return parseFloatPrice(price);
	}

	/** Whole number of a count, id or flag; "2.0" reads 2, text that is no number reads 0. */
	public static int parsePriceAsInt(String price) {
		try {
			// intValue truncates toward zero, so "2.9" gives 2 and "-1.5" gives -1; values outside
			// the int range keep only the low 32 bits.
			return new BigDecimal(stripCurrency(price)).intValue();
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public static String formatPrice(float price) {
		// Goes through Float.toString so 0.1f becomes exactly 0.1 instead of its binary expansion.
		// NaN or infinity makes the BigDecimal constructor throw, and nothing here catches it.
		return format(new BigDecimal(Float.toString(price)));
	}

	/** Text that holds no number is shown as it is, without its currency marks. */
	public static String formatPrice(String price) {
		String bare = stripCurrency(price);
		try {
			return format(new BigDecimal(bare));
		} catch (NumberFormatException e) {
			return bare;
		}
	}

	public static String formatPriceDisplay(String price) {
		return formatPrice(price);
	}

	private static String format(BigDecimal price) {
		// HALF_UP at two places, so "12.345" gives 12.35. A whole hundred strips to 1E+2 with a
		// negative scale, so setScale(0) turns it back into "100" rather than exponent text.
		BigDecimal rounded = price.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
		return rounded.scale() < 0 ? rounded.setScale(0).toPlainString() : rounded.toPlainString();
	}
}
