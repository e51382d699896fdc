/*
 * A TextView whose setContent turns off single-line mode before setting the text, so long content
 * wraps.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text that wraps onto as many lines as it needs.
 */
public class TelnoTixAutoReturnView extends TextView {

    public TelnoTixAutoReturnView(Context context) {
        super(context);
    }

    public TelnoTixAutoReturnView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContent(String content) {
        // Set on every call, so the view wraps even if single-line mode was turned on elsewhere.
        setSingleLine(false);
        setText(content);
    }
}
