package com.telnotix.component.view.clipviewpager;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.View;

public class TelnoTixScalePageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_ALPHA = 0.8f;
    /**
     * 该函数在滚动过程中不断被调用
     *
     * @param page     每个滚动视图对象
     * @param position 对象的当前位置标志
     */
    @Override
    public void transformPage(View page, float position) {
        // Clamping to [-1, 1] keeps pages farther off-screen at the minimum scale instead of going
        // below it.
        if (position < -1) {    // [-Infinity,-1)
            position = -1;      // This page is way off-screen to the left.
        } else if (position > 1) { // (1,+Infinity]
            position = 1;       // This page is way off-screen to the right.
        }
        page.setBackgroundResource(R.drawable.bg_scanner);
        float scale;

        if(position<0){           //当前页为右边的即position
            // Scale runs linearly from 1 at the centre to MIN_ALPHA at one page away: position
            // -0.5 gives 0.5 * 0.2 + 0.8 = 0.9.
            scale=(1+position)*(1-MIN_ALPHA)+MIN_ALPHA;
        }else{                   //当前页为左边的即position
            scale=(1-position)*(1-MIN_ALPHA)+MIN_ALPHA;
        }

        page.setScaleX(scale);
        page.setScaleY(scale);
        // Alpha reuses the scale value, so a page one position away is 80% opaque as well as 80%
        // size.
        page.setAlpha(scale);
        if (Build.VERSION.SDK_INT < 19) {
            // On API levels below 19 the parent is asked to lay out again after the transform.
            page.getParent().requestLayout();
        }
    }
}
