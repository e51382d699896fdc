/*
 * Fits a single line of text to the view's width by stepping the text size down one pixel at a
 * time, never below 8sp, and only then sets the text. The width is read from the view, so with
 * zero width the size is left alone.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line text whose size shrinks until the text fits the view's width; call
 * setAdaptiveText once the view has been laid out.
 */
public class SDAdaptiveTextView extends TextView {

    private static final float MIN_TEXT_SIZE_SP = 8;

    public SDAdaptiveTextView(Context context) {
        super(context);
    }

    public SDAdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdaptiveText(String text) {
        setSingleLine(true);
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        float minSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP, getResources().getDisplayMetrics());
        float size = getTextSize();
        // Each pass measures with the paint after the last setTextSize, so it sees the new size.
        // For example, 48px text measuring 300px in 200px of room shrinks through 47, 46 and so on
        // until it fits or reaches the floor. A null text is measured as empty.
        while (available > 0 && size > minSize && getPaint().measureText(text == null ? "" : text) > available) {
            size -= 1;
            setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
        setText(text);
    }
}
