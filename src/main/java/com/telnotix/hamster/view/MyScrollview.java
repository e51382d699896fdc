/*
 * A ScrollView that claims each gesture at its first event, so its own onTouchEvent handles every
 * touch and scroll.
 */
package com.telnotix.hamster.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义ScrollView，拦截所有触摸事件，子视图不接收触摸
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private float mLastXIntercept = 0;
    private float mLastYIntercept = 0;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // Returning true on ACTION_DOWN means children never receive the down event.
        return true;
    }
}
