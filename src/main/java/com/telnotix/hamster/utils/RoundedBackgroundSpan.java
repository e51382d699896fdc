package com.telnotix.hamster.utils;

/**
 * The same tag span as RoundBackgroundSpan, under the name the goods adapters use.
 */
public class RoundedBackgroundSpan extends RoundBackgroundSpan {

    public RoundedBackgroundSpan(int backgroundColor, int textColor, int cornerRadius) {
        super(backgroundColor, textColor, cornerRadius);
    }
}
