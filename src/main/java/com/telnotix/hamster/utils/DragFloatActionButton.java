/*
 * Each touch is tracked in screen coordinates from where it went down. Once the finger has moved
 * farther than the system touch slop, the touch becomes a drag, and each move shifts the view by
 * the step since the last event, kept inside the parent's bounds. A touch that ends without a drag
 * fires performClick.
 */
package com.telnotix.hamster.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * A floating button that the user can drag about inside its parent; a touch that does not move
 * it is a click.
 */
public class DragFloatActionButton extends ImageView {
	private float downX;
	private float downY;
	private boolean dragging;

	public DragFloatActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw coordinates are used because the view itself moves during a drag, which
				// would shift coordinates taken relative to the view.
				downX = event.getRawX();
				downY = event.getRawY();
				dragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = event.getRawX() - downX;
				float dy = event.getRawY() - downY;
				// The or-assignment keeps the touch a drag from then on, even if the finger comes
				// back near where it started.
				dragging |= Math.hypot(dx, dy) > ViewConfiguration.get(getContext()).getScaledTouchSlop();
				if (dragging) {
					View parent = (View) getParent();
					// Clamped to 0 and the parent's size less the button's, so the button stays
					// wholly inside the parent.
					setX(Math.max(0, Math.min(parent.getWidth() - getWidth(), getX() + dx)));
					setY(Math.max(0, Math.min(parent.getHeight() - getHeight(), getY() + dy)));
					// The reference point moves up, so the next move adds only its new step: moves
					// of 5 px and then 3 px shift the view 5 and then 3, not 5 and then 8.
					downX = event.getRawX();
					downY = event.getRawY();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!dragging) {
					performClick();
				}
				break;
			default:
				break;
		}
		// Consuming every event keeps the move and up events of the touch coming to this view.
		return true;
	}
}
