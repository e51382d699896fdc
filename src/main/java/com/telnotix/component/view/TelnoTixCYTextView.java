/*
 * Adds SetText, with a capital S, which passes the text to setContent and so also turns wrapping
 * on.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The news list's wrapping text; it is a TelnoTixAutoReturnView.
 */
public class TelnoTixCYTextView extends TelnoTixAutoReturnView {

    public TelnoTixCYTextView(Context context) {
        super(context);
    }

    public TelnoTixCYTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Distinct from TextView's setText, which does not switch single-line mode off.
     */
    public void SetText(String text) {
        setContent(text);
    }
}
