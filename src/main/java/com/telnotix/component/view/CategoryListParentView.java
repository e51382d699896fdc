/*
 * Lets a vertical drag over this layout switch it between a top state and a normal state.
 * onInterceptTouchEvent records where a gesture starts. Once the finger has moved more than 10px
 * in the direction that would change the current state, it takes the gesture from the children and
 * sets a direction flag. onTouchEvent sees that flag on the next move, flips isTop and reports the
 * new state to the registered OnTopStateListener. Lifting or cancelling the touch clears both
 * flags.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telnotix.util.DebugLog;

public class CategoryListParentView extends LinearLayout
{

	private int				selectPosition;

	ListView				leftView;
	private TelnoTixXListView	rightView;

	private Context			mContext;

	private int				oldt;

	public float			oldY;
	boolean					downShouldIntercept	= false;
	boolean					upShouldIntercept	= true;
	boolean					isUp				= false;

	// Notified when a vertical drag switches the view between its top and normal state
	public interface OnTopStateListener
	{
		public void onTopStateChanged(boolean isUpState);
	}

	OnTopStateListener	mListener;
	ListView			comment_list;

	/**
	 * Looks the child lists up by id, so it must run after the children are inflated; until then
	 * rightView and comment_list stay null.
	 */
	public void init()
	{
		rightView = (TelnoTixXListView) findViewById(R.id.store_addressList);

		comment_list = (ListView) findViewById(R.id.comment_list);

	}

	private boolean isCanPullUp()
	{
		if (leftView.getHeight() <= this.getHeight() + this.getScrollY())
		{
			return true;
		}
		return false;
	}

	/**
	 * True while rightView shows its first row; this needs init to have run first.
	 */
	private boolean isCanPullDown()
	{
		return rightView.getFirstVisiblePosition() == 0;
	}

	public CategoryListParentView(Context context)
	{
		this(context, null);
	}

	public CategoryListParentView(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}

	public CategoryListParentView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		mContext = context;
	}

	public void changeSelect(int s)
	{
		selectPosition = s;

	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{
		return super.dispatchTouchEvent(event);
	}

	/**
	 * Starts false, so the first switch a drag can trigger is the upward one into the top state.
	 */
	boolean	isTop	= false;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event)
	{

		int action = event.getAction();

		switch (action)
		{
		case MotionEvent.ACTION_DOWN:
		{
			// Sets the baseline for drag distances; the event then falls through to super, so the
			// down still reaches the children.
			oldY = event.getY();

			break;
		}

		case MotionEvent.ACTION_MOVE:
		{

			// Example: a down at oldY 200 and a move to 185 give -15, which is below -10, so when
			// isTop is false the gesture is taken for an upward switch; a move to 205 gives +5 and
			// is left to the children.
			float nowY = event.getY();

			DebugLog.logError("nowY " + nowY + "  oldY " + oldY);

			// Intercept drags of more than 10px that would change the top state
			if (nowY - oldY > 10.0f)
			{
				isUp = false;
				if (isTop)
				{

					downShouldIntercept = true;
					return true;
				}
			} else if (nowY - oldY < -10.0f)
			{

				isUp = true;
				if (!isTop)
				{
					upShouldIntercept = true;
					return true;
				}
			}
			break;

		}
		case MotionEvent.ACTION_UP:
		{
			// Clearing both flags means a later move cannot flip the state until a new
			// interception sets a flag again.
			upShouldIntercept = false;
			downShouldIntercept = false;
			break;
		}

		case MotionEvent.ACTION_CANCEL:
		{
			upShouldIntercept = false;
			downShouldIntercept = false;
			break;
		}

		}

		return super.onInterceptTouchEvent(event);
	}

	/**
	 * Vertical scroll offset from the latest onScrollChanged call.
	 */
	private int	scrollTop;

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		this.scrollTop = t;
		this.oldt = oldt;

		super.onScrollChanged(l, t, oldl, oldt);
	}

	/**
	 * Lets outside code set or clear the upward switch that onTouchEvent acts on.
	 */
	public void setUpShouldIntercept(boolean isIntercept)
	{
		this.upShouldIntercept = isIntercept;
	}

	public void setDownShouldIntercept(boolean isIntercept)
	{
		this.downShouldIntercept = isIntercept;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		int action = event.getAction();

		switch (action)
		{
		case MotionEvent.ACTION_MOVE:
		{
			float detY = event.getY() - oldY;
			DebugLog.logDebug("ev.getY()  " + event.getY() + "   detY " + detY);
			// Each branch flips isTop, clears its own flag and returns true. mListener is used
			// without a check, so setMoveMentListener must be called before a drag reaches this
			// point.
			if (upShouldIntercept && !isTop)
			{

				upShouldIntercept = false;
				isTop = true;
				mListener.onTopStateChanged(true);

				return true;

			} else if (downShouldIntercept && isTop)
			{
				isTop = false;

				mListener.onTopStateChanged(false);
				downShouldIntercept = false;
				return true;
			}
			break;

		}
		case MotionEvent.ACTION_DOWN:
		{
			oldY = event.getY();
			break;
		}
		case MotionEvent.ACTION_UP:
		{
			float detY = event.getY() - oldY;

			DebugLog.logDebug("ev.getY()  " + event.getY() + "   detY2 " + detY);

			upShouldIntercept = false;
			downShouldIntercept = false;
			break;
		}
		}

		return super.onTouchEvent(event);
	}

	public void setMoveMentListener(OnTopStateListener listener)
	{
		mListener = listener;
	}

}
