/*
 * Both constructors pass straight to TelnoTixFlowLayout, so all layout behaviour is the parent's;
 * XML inflation uses the AttributeSet form.
 */
package com.telnotix.util.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.telnotix.component.view.TelnoTixFlowLayout;

/**
 * The flow layout that tag layouts build on; it is a TelnoTixFlowLayout.
 */
public class FlowLayout extends TelnoTixFlowLayout {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
