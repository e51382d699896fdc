/*
 * Lays every adapter item out in one row and scrolls them by shifting a single pixel offset. reset
 * makes all item views at once, on a new adapter and on every data change. onMeasure sizes them,
 * and onLayout places them edge to edge minus the offset. The gesture detector turns drags into
 * offset changes and taps into clicks. No views are recycled, so the cost grows with the item
 * count.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list of items side by side that scrolls sideways. A tap on an item goes to the item click
 * listener; a tap beside the items goes to the view's own click listener.
 */
public class TelnoTixHorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels scrolled from the start, kept between 0 and the content overflow; reset returns it to
     * 0.
     */
    private int offset;
    /**
     * Held here because AdapterView refuses a click listener; only the single-tap handler calls
     * it.
     */
    private OnClickListener clickListener;
    private final GestureDetector gestures;
    /**
     * Any change or invalidation of the data rebuilds every item view.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public TelnoTixHorizontalListView(Context context) {
        this(context, null);
    }

    public TelnoTixHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what lets the detector go on to report scrolls and
                // taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises the offset and
                // reveals later items.
                scrollItems((int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect hit = new Rect();
                // Children are kept in adapter order, so a child's index is its item position.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(hit);
                    if (hit.contains((int) e.getX(), (int) e.getY())) {
                        // Reaches the listener set with setOnItemClickListener.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                // Only reached when the tap hit no item.
                if (clickListener != null) {
                    clickListener.onClick(TelnoTixHorizontalListView.this);
                }
                return true;
            }
        });
    }

    /** AdapterView refuses a click listener; this one is told of taps beside the items. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Stops the old adapter from rebuilding this view after it is replaced.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    /**
     * No selection is kept, so there is never a selected view and setSelection does nothing;
     * AdapterView requires both methods.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void reset() {
        offset = 0;
        // The InLayout variants add and remove views without each requesting layout; a single
        // requestLayout follows.
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                // No convertView is passed, so every item view is newly made.
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                }
                // Appends at the end; true keeps each addition from requesting layout.
                addViewInLayout(child, -1, params, true);
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        // An exact height is passed on so items fill it; otherwise items take their natural
        // height.
        int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams params = child.getLayoutParams();
            // A positive width in the item's params is used exactly, while wrap or match lets the
            // item size itself; e.g. a width of 120px gives that item 120px.
            int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(widthSpec, childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        // Takes whatever width it is offered. The height is the tallest item plus padding unless
        // the parent fixes it.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // For example, an offset of 50 with left padding 10 puts the first item at x -40.
        int x = getPaddingLeft() - offset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private void scrollItems(int dx) {
        int content = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            content += getChildAt(i).getMeasuredWidth();
        }
        // Clamps the offset to 0..content minus view width. For example, three 150px items plus
        // 20px of padding in a 300px view give a content width of 470, so the offset stays within
        // 0..170. When content is narrower than the view the upper bound is negative, and the
        // outer max holds the offset at 0.
        offset = Math.max(0, Math.min(offset + dx, content - getWidth()));
        requestLayout();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes to the detector, and the result it returns decides whether the rest of
        // the gesture keeps coming.
        return gestures.onTouchEvent(event);
    }
}
