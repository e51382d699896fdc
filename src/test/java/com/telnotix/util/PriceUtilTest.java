/*
 * Checks that PriceUtil strips either yen sign, rounds to at most two decimals, drops trailing
 * zeros, and reads prices as numbers with 0 for null or non-numeric text.
 */
package com.telnotix.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PriceUtilTest {

    @Test
    public void pricesShowAtMostTwoDecimalsWithoutCurrencyOrTrailingZeros() {
        assertEquals("12.5", PriceUtil.formatPrice("¥12.50"));
        assertEquals("755", PriceUtil.formatPrice("￥755.00"));
        // 12.345 rounds up to 12.35.
        assertEquals("12.35", PriceUtil.formatPrice("12.345"));
        assertEquals("2.5", PriceUtil.formatPrice(2500f / 1000));
        // Text that is not a number comes back unchanged.
        assertEquals("免费", PriceUtil.formatPrice("免费"));
    }

    @Test
    public void pricesReadAsNumbersAndZeroWhenThereIsNone() {
        assertEquals(605.52f, PriceUtil.parseFloatPrice("￥605.52"), 0.001f);
        assertEquals(0f, PriceUtil.toFloat(null), 0f);
        assertEquals(150, PriceUtil.parsePriceAsInt("150"));
        assertEquals(0, PriceUtil.parsePriceAsInt("abc"));
        // A null price comes back as the four-letter text "null".
        assertEquals("null", PriceUtil.normalizePrice(null));
    }
}
