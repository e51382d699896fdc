package com.telnotix.component.view.timecount;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The goods detail countdown; it is a TelnoTixCountDownGroupBuyView.
 */
public class TelnoTixCountDownView extends TelnoTixCountDownGroupBuyView {

    public TelnoTixCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
