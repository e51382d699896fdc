/*
 * A ViewPager that, when a finger lifts, finds the child whose on-screen span holds the touch
 * point and jumps to the page mapped from that child, then dispatches the event as usual;
 * setScrollble(false) makes onTouchEvent consume touches so the pager cannot be dragged.
 */
package com.telnotix.component.view.clipviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 点击页面时切换到被点击的子页, 并可禁止滑动的ViewPager
 */
public class TelnoTixClipViewPager extends ViewPager {

	private boolean isScrollble=true;
	public TelnoTixClipViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TelnoTixClipViewPager(Context context) {
		super(context);
	}

	/**
	 * Returns the first child whose horizontal screen span, taken from getLocationOnScreen,
	 * contains the event x, with y tested against this pager's own top and bottom; all bounds are
	 * exclusive, and null means no child matched.
	 */
	private View viewOfClickOnScreen(MotionEvent ev){
		int childCount = getChildCount();
		for(int i = 0; i < childCount;i++){
			View view = getChildAt(i);
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			int left = location[0];
			int top = getTop();
			int right = location[0] + view.getWidth();
			int bottom = getBottom();
			float x = ev.getX();
			float y = ev.getY();
			if(x > left && x < right && y > top && y < bottom){
				return view;
			}
		}
		return null;
	}
	/**
	 * 抬起手指时, 若点中了某个子页, 则切换到该页; 事件照常交给父类分发
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev){
		switch (ev.getAction()){
			case MotionEvent.ACTION_DOWN:
				break;
			case MotionEvent.ACTION_MOVE:
				break;
			case MotionEvent.ACTION_UP:
				View v = viewOfClickOnScreen(ev);
				if(v!=null){
					int index = indexOfChild(v);
					// Child order is reversed to get the item: with 3 children, child 0 selects
					// item 2 and child 2 selects item 0.
					index = getChildCount() -index -1;
					if(getCurrentItem()!=index){
						setCurrentItem(index);
					}
				}

				break;
		}
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent arg0) {
		if (isScrollble ==false) {
			return true;
		}
		return super.onTouchEvent(arg0);
	}

	public boolean isScrollble() {
		return isScrollble;
	}

	public void setScrollble(boolean isScrollble) {
		this.isScrollble = isScrollble;
	}
	
}
