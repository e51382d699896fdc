/*
 * Watches touch events alongside normal ScrollView handling. A gesture counts only if it starts
 * and ends with the view scrolled to the top and moves down by more than a fifth of the view's
 * height. The listener is optional.
 */
package com.telnotix.hamster.activity.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * A scroll view that tells its listener when it is pulled down further while already at its top
 * (by more than a fifth of its height), so that a page above it can be brought back.
 */
public class TelnoTixNewTopElasticScrollView extends ScrollView {

	public interface TopElasticListener {
		void onTopElastic();
	}

	private TopElasticListener listener;
	/**
	 * -1 means no pull is being tracked, because the touch began away from the top.
	 */
	private float downY = -1;

	public TelnoTixNewTopElasticScrollView(Context context) {
		super(context);
	}

	public TelnoTixNewTopElasticScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnTopElastic(TopElasticListener listener) {
		this.listener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Only a touch that starts with the view at its top can count.
				downY = getScrollY() == 0 ? event.getY() : -1;
				break;
			case MotionEvent.ACTION_UP:
				// For a height of 1000, a release 201px below the down point triggers and 200px
				// does not, and the view must still be at the top.
				if (downY >= 0 && getScrollY() == 0 && event.getY() - downY > getHeight() / 5f && listener != null) {
					listener.onTopElastic();
				}
				downY = -1;
				break;
			default:
				break;
		}
		// Every event still reaches ScrollView, so normal scrolling is unchanged.
		return super.onTouchEvent(event);
	}
}
