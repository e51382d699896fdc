/*
 * Adds only the two constructors to TelnoTixXListView, so all refresh and load-more behaviour is
 * that class's.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The new-user page's pull-to-refresh list; it is a TelnoTixXListView.
 */
public class TelnoTixMyNewUserXListView extends TelnoTixXListView {

    public TelnoTixMyNewUserXListView(Context context) {
        super(context);
    }

    public TelnoTixMyNewUserXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
