/*
 * Adapts the group-buy countdown to callers that count in seconds. Only the unit changes:
 * setTime(90) reaches the parent as 90000 milliseconds, and all counting and display stay in the
 * parent.
 */
package com.telnotix.component.view.timecount;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The goods detail countdown; it is a TelnoTixCountDownGroupBuyView whose time is given in seconds
 * (the goods pages hand it DateUtil's seconds left).
 */
public class TelnoTixCountDownView extends TelnoTixCountDownGroupBuyView {

    public TelnoTixCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** time is in seconds. */
    @Override
    public void setTime(long time) {
        super.setTime(time * 1000);
    }
}
