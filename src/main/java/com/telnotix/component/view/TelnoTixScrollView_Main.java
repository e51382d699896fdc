/*
 * A ScrollView that forwards every scroll change, with its new and old positions, to one optional
 * listener after the superclass has handled it.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A scroll view that tells its listener each scroll position, so a page can show or hide its
 * floating title bar as it scrolls.
 */
public class TelnoTixScrollView_Main extends ScrollView {

    public interface OnScrollListener {
        void onScroll(int x, int y, int oldX, int oldY);
    }

    /**
     * There is only one listener: setting another replaces it, and null stops the calls.
     */
    private OnScrollListener onScrollListener;

    public TelnoTixScrollView_Main(Context context) {
        super(context);
    }

    public TelnoTixScrollView_Main(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // The superclass runs first, so the view's own scroll handling is done before the listener
        // is told; e.g. scrolling down reports y 120 with oldY 80.
        super.onScrollChanged(x, y, oldX, oldY);
        if (onScrollListener != null) {
            onScrollListener.onScroll(x, y, oldX, oldY);
        }
    }
}
