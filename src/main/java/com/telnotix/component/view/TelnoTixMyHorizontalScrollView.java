/*
 * Takes over touch handling on a HorizontalScrollView. On release the row snaps fully open or
 * closed, depending on the action panel's width, and reports the result through the status
 * listener. On the next press, a closed row that sees another row open tells the listener to end
 * it and swallows the press.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * A row that swipes left to uncover its action panel. On release it opens fully when swiped past
 * half the panel's width and closes otherwise; a touch while another row is open closes that row
 * first.
 */
public class TelnoTixMyHorizontalScrollView extends HorizontalScrollView {

    public interface OnScrollStatusListener {
        void setScrolling(boolean scroll);

        void onScrollEnd();

        boolean isScrolling();
    }

    /**
     * The panel whose width sets the snap point; with none set, the row never opens.
     */
    private View action;
    private OnScrollStatusListener statusListener;

    public TelnoTixMyHorizontalScrollView(Context context) {
        super(context);
    }

    public TelnoTixMyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The panel uncovered by swiping. */
    public void setAction(View action) {
        this.action = action;
    }

    public void onStatusChangeListener(OnScrollStatusListener listener) {
        statusListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a closed row (scroll 0) reacts this way. Returning false drops the rest of
                // the gesture, so this press only ends the other row's open state.
                if (statusListener != null && statusListener.isScrolling() && getScrollX() == 0) {
                    statusListener.setScrolling(false);
                    statusListener.onScrollEnd();
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without a panel the width is 0, so the row always snaps closed.
                int width = action == null ? 0 : action.getWidth();
                // For example, a 160px panel opens once the row is scrolled 80px or more.
                boolean open = width > 0 && getScrollX() >= width / 2;
                smoothScrollTo(open ? width : 0, 0);
                if (statusListener != null) {
                    statusListener.setScrolling(open);
                }
                // The superclass never sees the release, so it starts no fling that would undo the
                // snap.
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
