/*
 * A LinearLayout whose width is capped both by the incoming height limit and by the screen height
 * minus 100 dp.
 */
package com.telnotix.hamster.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.telnotix.util.ScreenUtil;

public class MyLinearLayout extends LinearLayout {
    public MyLinearLayout(Context context) {
        super(context);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example: height spec 1200 px, screen 1920 px, 100 dp = 300 px, so the width is at most
        // 1200 px.
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(heightMeasureSpec), ScreenUtil.getScreenHeight(getContext()) - ScreenUtil.dpToPx(getContext(), 100)),
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }
}
