/*
 * Adds nothing to RecyclerView; the two constructors let it be built in code or inflated from
 * layout XML, and its direction comes from the layout manager it is given.
 */
package com.telnotix.hamster.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * The return screen's horizontal photo strip; it is a RecyclerView.
 */
public class HorizontalRecycleview extends RecyclerView {

    public HorizontalRecycleview(Context context) {
        super(context);
    }

    public HorizontalRecycleview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
