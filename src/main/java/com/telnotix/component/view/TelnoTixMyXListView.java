/*
 * Two colour setters that forward to TelnoTixXListView's header and footer background setters.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The home and group-buy feeds' pull-to-refresh list: a TelnoTixXListView whose header and footer
 * colours follow the page's theme.
 */
public class TelnoTixMyXListView extends TelnoTixXListView {

    public TelnoTixMyXListView(Context context) {
        super(context);
    }

    public TelnoTixMyXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the refresh header's background colour. */
    public void getXlistviewHeaderContentLin(int color) {
        // Takes a packed colour int, unlike the footer setter, which takes a string.
        setHeaderBackgroundColor(color);
    }

    /** Sets the load-more footer's background colour, e.g. "#f4f4f4". */
    public void setLoadMoreBackGroundColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot read.
        setFooterBackgroundColor(Color.parseColor(color));
    }
}
