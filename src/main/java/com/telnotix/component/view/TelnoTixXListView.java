/*
 * Adds a pull-down header and a load-more footer to a ListView and drives both from raw touch
 * moves. onTouchEvent stretches the header content's height or the footer hint's bottom margin as
 * the finger moves. On release it either starts the action or springs back. startRefresh and
 * startLoadMore set the refreshing and loadingMore flags, which block repeats until the caller's
 * stop method clears them. The list is registered as its own scroll listener and keeps any outside
 * listener aside, forwarding to it, so auto-load can watch scrolling and an XScrollListener can be
 * told of each pull.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A list with pull-to-refresh and load-more. Pulling the first row down past the header's height,
 * and letting go, calls the listener's onRefresh; pulling the last row up, tapping the footer, or
 * (with auto-load) scrolling to the end calls onLoadMore. Both pass the id given with the
 * listener, and each stays in progress until stopRefresh or stopLoadMore.
 */
public class TelnoTixXListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh(int id);

        void onLoadMore(int id);
    }

    public interface IXListViewListener extends XListViewListener {
    }

    public interface TelnoTixXListViewListener extends XListViewListener {
    }

    /** A scroll listener that is also told while the header or footer is pulled. */
    public interface XScrollListener extends OnScrollListener {
        void onXScrolling(View view);
    }

    /** Pulling moves the header or footer by this fraction of the finger's move. */
    private static final float OFFSET_RATIO = 1.8f;

    private XListViewListener listener;
    /**
     * Passed back unchanged to onRefresh and onLoadMore, so one listener can serve several lists.
     */
    private int listenerId;
    private OnScrollListener scrollListener;

    private final LinearLayout headerContent;
    private final TextView headerHint;
    private final TextView headerTime;
    /**
     * A released pull must stretch the header content past this height to start a refresh, and the
     * header holds this height while refreshing.
     */
    private final int headerHeight;
    private final View footerView;
    private final TextView footerHint;
    /**
     * A released upward pull must push the footer hint's bottom margin past this value to start
     * loading more.
     */
    private final int pullLoadDelta;

    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    private boolean autoLoad;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean footerAdded;
    /**
     * -1 means no touch is being followed; onTouchEvent resets it on every action other than down
     * and move.
     */
    private float lastY = -1;

    public TelnoTixXListView(Context context) {
        this(context, null);
    }

    public TelnoTixXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Calls super directly, because this class's own setOnScrollListener only stores the
        // outside listener.
        super.setOnScrollListener(this);
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.telnotix_xlistview_header, this, false);
        headerContent = (LinearLayout) header.findViewById(R.id.xlistview_header_content);
        headerHint = (TextView) header.findViewById(R.id.xlistview_header_hint);
        headerTime = (TextView) header.findViewById(R.id.xlistview_header_time);
        headerHeight = getResources().getDimensionPixelSize(R.dimen.xlistview_header_height);
        addHeaderView(header);

        footerView = inflater.inflate(R.layout.telnotix_xlistview_footer, this, false);
        footerHint = (TextView) footerView.findViewById(R.id.xlistview_footer_hint);
        pullLoadDelta = getResources().getDimensionPixelSize(R.dimen.xlistview_footer_height);
        // Hidden until setPullLoadEnable(true), so the footer row shows no hint while load-more is
        // off.
        footerHint.setVisibility(GONE);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any header the screen adds, so it stays the last row.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footerView);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(XListViewListener listener, int id) {
        this.listener = listener;
        this.listenerId = id;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Only the header content is hidden. Pulling is blocked by the flag, not by this
        // visibility.
        headerContent.setVisibility(enable ? VISIBLE : INVISIBLE);
    }

    /** Shows the footer and lets it load more, or hides it. */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        // Clears any load in progress, so a later stopLoadMore for it has no effect and a new load
        // can start at once.
        loadingMore = false;
        if (enable) {
            footerHint.setVisibility(VISIBLE);
            footerHint.setText(R.string.xlistview_footer_hint_normal);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    startLoadMore();
                }
            });
        } else {
            footerHint.setVisibility(GONE);
            // With the listener removed, a tap on the hidden footer starts nothing, and
            // startLoadMore would refuse anyway while the flag is off.
            footerView.setOnClickListener(null);
        }
    }

    /** As setPullLoadEnable(enable); with autoLoad, reaching the end of the list also loads more. */
    public void setPullLoadEnable(boolean enable, boolean autoLoad) {
        // Kept even when enable is false, but startLoadMore then refuses, so auto-load does
        // nothing until load-more is on.
        this.autoLoad = autoLoad;
        setPullLoadEnable(enable);
    }

    public void stopRefresh() {
        // Has no effect unless a refresh is running, so extra calls change nothing.
        if (refreshing) {
            refreshing = false;
            headerHint.setText(R.string.xlistview_header_hint_normal);
            // Collapses the header to zero height until the next pull.
            setHeaderHeight(0);
        }
    }

    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            footerHint.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    /** Shows the current time as the last refresh time. */
    public void setRefreshTime() {
        // Two-digit month and day, then 24-hour hour and minute, appended straight after the label
        // text with no separator.
        String time = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
        headerTime.setText(getResources().getString(R.string.xlistview_header_last_time) + time);
    }

    /** Sets the background colour of the refresh header. */
    protected void setHeaderBackgroundColor(int color) {
        headerContent.setBackgroundColor(color);
    }

    /** Sets the background colour of the load-more footer. */
    protected void setFooterBackgroundColor(int color) {
        footerView.setBackgroundColor(color);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // Only stored. The list stays its own scroll listener and forwards each callback to this
        // one.
        scrollListener = l;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The first event seen may not be a down, for example when a child took the down, so the
        // position is recorded on whichever event comes first.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves down, negative when it moves up.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header content's current pulled height; it is zero when collapsed.
                int pulled = headerContent.getLayoutParams().height;
                // The header is checked first. It stretches only at the top of the list, and only
                // when it is already open or the move is downward, so an upward move on a closed
                // header falls through to the footer check.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0 && (pulled > 0 || deltaY > 0)) {
                    // Divides by the ratio, so a 90 px downward move adds 50 px. Upward moves
                    // shrink the header, and setHeaderHeight clamps the height at 0.
                    setHeaderHeight((int) (pulled + deltaY / OFFSET_RATIO));
                    // The ready text shows only once the height passes headerHeight, which is the
                    // same test the release uses.
                    headerHint.setText(headerContent.getLayoutParams().height > headerHeight
                            ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
                } else if (pullLoadEnable && getLastVisiblePosition() == getCount() - 1 && (footerMargin() > 0 || deltaY < 0)) {
                    // Subtracting a negative delta grows the margin, so a 36 px upward move adds
                    // 20 px.
                    setFooterMargin((int) (footerMargin() - deltaY / OFFSET_RATIO));
                }
                break;
            default:
                // Any other action, such as up or cancel, ends the pull and decides what it does.
                lastY = -1;
                // While refreshing, the header is left at headerHeight. Otherwise a pull past
                // headerHeight starts a refresh, and a shorter one springs back to 0.
                if (!refreshing && headerContent.getLayoutParams().height > 0) {
                    if (headerContent.getLayoutParams().height > headerHeight) {
                        startRefresh();
                    } else {
                        setHeaderHeight(0);
                    }
                }
                // The footer always springs back to 0. It loads more only if it was pulled past
                // pullLoadDelta, and startLoadMore still checks the flags.
                if (footerMargin() > 0) {
                    if (footerMargin() > pullLoadDelta) {
                        startLoadMore();
                    }
                    setFooterMargin(0);
                }
                break;
        }
        // Always handed to ListView, so normal scrolling and item clicks keep working.
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        // The flag and the header height are set before calling out, so a stopRefresh made from
        // inside onRefresh does clear them.
        refreshing = true;
        headerHint.setText(R.string.xlistview_loading);
        setHeaderHeight(headerHeight);
        if (listener != null) {
            listener.onRefresh(listenerId);
        }
    }

    private void startLoadMore() {
        // Guards every path (footer tap, pull and auto-load) against starting a second load while
        // one is running.
        if (!pullLoadEnable || loadingMore) {
            return;
        }
        loadingMore = true;
        footerHint.setText(R.string.xlistview_loading);
        if (listener != null) {
            listener.onLoadMore(listenerId);
        }
    }

    private void setHeaderHeight(int height) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerContent.getLayoutParams();
        // Clamped at 0, so an upward pull can never give a negative height.
        params.height = Math.max(0, height);
        headerContent.setLayoutParams(params);
        notifyXScrolling(headerContent);
    }

    private int footerMargin() {
        // The footer hint's bottom margin records how far the footer has been pulled up.
        return ((LinearLayout.LayoutParams) footerHint.getLayoutParams()).bottomMargin;
    }

    private void setFooterMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) footerHint.getLayoutParams();
        params.bottomMargin = Math.max(0, margin);
        footerHint.setLayoutParams(params);
        notifyXScrolling(footerView);
    }

    private void notifyXScrolling(View view) {
        // Only listeners that implement XScrollListener hear about pulls; plain ones get the
        // scroll callbacks alone.
        if (scrollListener instanceof XScrollListener) {
            ((XScrollListener) scrollListener).onXScrolling(view);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when scrolling stops with the last row in view and the list has at least one
        // adapter row besides the header and footer.
        if (autoLoad && scrollState == SCROLL_STATE_IDLE && getCount() > getHeaderViewsCount() + getFooterViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
        // Forwarded after the auto-load check, on every state change.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
