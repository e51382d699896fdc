/*
 * Hands vertical drags over the child ListView either to the list or to this layout, which uses
 * them to flip an isTop state and report it to a listener. onInterceptTouchEvent records the down
 * position. Once a drag passes 10 px while the list's first child sits at top 0, it arms a flag: a
 * downward drag when isTop is set, an upward drag when it is not. It then claims the gesture.
 * onTouchEvent consumes the next move, flips isTop, clears the flag and notifies the listener.
 * init must run before touches arrive, and a listener must be set before the first flip.
 */
package com.telnotix.hamster.activity.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.util.DebugLog;

/**
 * 规格里的listview父view  .
 */

public class TelnoTixListParentView extends LinearLayout {

	private Context mContext;
	private int scrollY;
	private int oldScrollY;
	ListView specification_list;
	public float oldY;

	/**
	 * Set by onInterceptTouchEvent or the setters and read by onTouchEvent; each flag is cleared
	 * once its flip is done or the gesture ends.
	 */
	boolean downShouldIntercept = false;
	boolean upShouldIntercept = true;
	boolean isUp = false;
	/**   规格里面是否在最上面  */
	boolean isTop = false;
	OnMoveMentListener mListener;

	public TelnoTixListParentView(Context context) {
		this(context, null);
	}

	public TelnoTixListParentView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TelnoTixListParentView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
	}

	/**
	 * The first laid-out child, which is not necessarily adapter item 0, decides the result; an
	 * empty list gives false.
	 */
	private boolean isCanPullDown() {
		View contentView = specification_list.getChildAt(0);
		if (contentView != null && contentView.getTop() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * The last laid-out child must end exactly at the list's bottom edge; an empty list gives
	 * false.
	 */
	private boolean isCanPullUp() {
		int lastVisiblePosition = specification_list.getChildCount() - 1; // 获取最后一个子view
		View contentView = specification_list.getChildAt(lastVisiblePosition);
		if (contentView != null && contentView.getBottom() == specification_list.getHeight()) {
			return true;
		}
		return false;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * Must be called after the children are inflated; until then specification_list is null and
	 * any move in onInterceptTouchEvent dereferences it.
	 */
	public void init() {
		specification_list = (ListView) findViewById(R.id.specification_list);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		float nowY = 0;
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Moves are measured from this down position, not from the previous move. The 10
				// px threshold is therefore cumulative over the drag.
				oldY = ev.getY();

				break;

			case MotionEvent.ACTION_MOVE:

				nowY = ev.getY();

				DebugLog.logError("nowY " + nowY + "  oldY " + oldY);

				// Example: a down at y=100 and a move at y=115 give 15 > 10, a downward drag; a
				// move at y=95 gives -5 and arms nothing.
				if(nowY - oldY > 10) {
					isUp =false;
					//向下滑动  列表在顶部且当前处于顶部状态时拦截
					View contentView = specification_list.getChildAt(0);
					if (contentView != null && contentView.getTop() == 0) {

						if(isTop) {
							downShouldIntercept = true;
							// Returning true cancels the gesture in the ListView and sends the
							// rest of it to this view's onTouchEvent.
							return true;
						}
					}

				}


				else if(nowY - oldY < -10) {
					isUp =true;
					//向上滑动  列表在顶部且当前不处于顶部状态时拦截
					View contentView = specification_list.getChildAt(0);
					if (contentView != null && contentView.getTop() == 0) {

						if(!isTop) {
							upShouldIntercept = true;
							return true;
						}
					}


				}

				break;

			case MotionEvent.ACTION_UP:
				// Clearing both flags at the end of the gesture stops a stale arm from flipping
				// isTop on the next one.
				upShouldIntercept =false;
				downShouldIntercept = false;

				break;

			case MotionEvent.ACTION_CANCEL:
				upShouldIntercept =false;
				downShouldIntercept = false;
				break;
		}
		return super.onInterceptTouchEvent(ev);
	}




	@Override
	protected void onScrollChanged(int l, int t,final int oldl, int oldt) {

		scrollY = t;
		oldScrollY = oldt;

		super.onScrollChanged(l, t, oldl, oldt);

	}


	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float detY = 0;
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:

				// Also reached when no child consumed the down, so that moves here are measured
				// from a fresh origin.
				oldY = event.getY();

				break;
			case MotionEvent.ACTION_MOVE:

				detY = event.getY() - oldY;

				DebugLog.logDebug("ev.getY()  "+event.getY()+"   detY "+detY);

				// Example: isTop false with an armed upward drag sets isTop to true and reports
				// true. The gesture is consumed, so only one flip happens per arm.
				if(upShouldIntercept && !isTop ) {
					upShouldIntercept = false;
					isTop =true;
					mListener.onTopStateChanged(isTop);
					return true;
				}

				else if(downShouldIntercept && isTop ) {
					isTop =false;
					mListener.onTopStateChanged(isTop);
					downShouldIntercept = false;
					return true;
				}
				break;
			case MotionEvent.ACTION_UP:
				detY = event.getY() - oldY;
				DebugLog.logDebug("ev.getY()  "+event.getY()+"   detY2 "+detY);
				upShouldIntercept =false;
				downShouldIntercept = false;

				break;
			case MotionEvent.ACTION_CANCEL:
				break;
		}

		return super.onTouchEvent(event);
	}

	public void setMoveMentListener(OnMoveMentListener listener) {
		mListener = listener;
	}

	public interface OnMoveMentListener{
		public void onTopStateChanged(boolean isTop);
	}

	/**
	 * Lets outside code arm or disarm a flip without a drag crossing the 10 px threshold.
	 */
	public void setUpShouldIntercept(boolean upShouldIntercept) {
		this.upShouldIntercept = upShouldIntercept;
	}

	public void setDownShouldIntercept(boolean downShouldIntercept) {
		this.downShouldIntercept = downShouldIntercept;
	}
}
