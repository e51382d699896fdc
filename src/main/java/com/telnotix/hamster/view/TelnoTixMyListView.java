/*
 * Changes only measuring: the height spec passed on is AT_MOST with the largest size a MeasureSpec
 * can hold, so the list measures every row and takes their total height instead of scrolling on
 * its own.
 */
package com.telnotix.hamster.view;

import android.content.Context;
import android.util.AttributeSet;

import com.telnotix.component.view.TelnoTixXListView;

/**
 * A pull-to-refresh list that is as tall as all its rows, for a scrolling page: more rows load
 * from its footer.
 */
public class TelnoTixMyListView extends TelnoTixXListView {

    /**
     * Adds nothing to XListViewListener; it only gives that interface another name.
     */
    public interface OnLoadListener extends XListViewListener {
    }

    public TelnoTixMyListView(Context context) {
        super(context);
    }

    public TelnoTixMyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
