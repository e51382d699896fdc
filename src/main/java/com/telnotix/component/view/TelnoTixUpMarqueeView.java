/*
 * Shows a list of two-line items in a flipper that slides each item up and out while the next
 * slides in from below, every three seconds unless setTime changes it. setData rebuilds the
 * children and starts flipping only when there are at least two items. The listener field is read
 * at tap time, so it may be set before or after the data. Each item view handles its own taps, so
 * the flipper's own click reaches onMarqueeClick only where no item covers it, as with empty data.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

/**
 * Headlines that scroll up one item at a time, each item two tagged lines. A tap on an item
 * tells its position; a tap while there is nothing to show tells onMarqueeClick; coming back
 * round to the first item tells onMarqueeEnd.
 */
public class TelnoTixUpMarqueeView extends ViewFlipper {

    public interface OnMarqueeViewItemClickListener {
        void onMarqueeClick();

        void onItemClick(int position);

        void onMarqueeEnd();
    }

    public static class MarqueeItem {
        final String tag1;
        final String title1;
        final String tag2;
        final String title2;

        public MarqueeItem(String tag1, String title1, String tag2, String title2) {
            this.tag1 = tag1;
            this.title1 = title1;
            this.tag2 = tag2;
            this.title2 = title2;
        }
    }

    private OnMarqueeViewItemClickListener listener;

    public TelnoTixUpMarqueeView(Context context) {
        this(context, null);
    }

    public TelnoTixUpMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        // The in animation starts one own height below its place and ends at rest, and the out
        // animation ends one own height above. Each item therefore moves up by its full height in
        // 500 ms, well inside the 3000 ms interval.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(500);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onMarqueeClick();
                }
            }
        });
    }

    public void setMarqueeViewItemClickListener(OnMarqueeViewItemClickListener listener) {
        this.listener = listener;
    }

    /** Milliseconds each item stays before the next one scrolls up. */
    public void setTime(long time) {
        // The long is narrowed to int, so the interval must fit in an int of milliseconds.
        setFlipInterval((int) time);
    }

    public void setData(ArrayList<MarqueeItem> items) {
        // Stopping first keeps the running timer from flipping while the children are being
        // replaced.
        stopFlipping();
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < items.size(); i++) {
            // Copied into a final local so each item's listener reports its own index, counted
            // from 0.
            final int position = i;
            MarqueeItem item = items.get(i);
            // The flipper is passed as parent only for layout parameters; addView below attaches
            // the view.
            View view = inflater.inflate(R.layout.telnotix_up_marquee_item, this, false);
            ((TextView) view.findViewById(R.id.marquee_tag1)).setText(item.tag1);
            ((TextView) view.findViewById(R.id.marquee_title1)).setText(item.title1);
            ((TextView) view.findViewById(R.id.marquee_tag2)).setText(item.tag2);
            ((TextView) view.findViewById(R.id.marquee_title2)).setText(item.title2);
            // The second line is hidden when title2 is empty. title2 must not be null, because
            // isEmpty is called on it.
            view.findViewById(R.id.marquee_line2).setVisibility(item.title2.isEmpty() ? GONE : VISIBLE);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(position);
                    }
                }
            });
            addView(view);
        }
        // With one item there is nothing to flip to, and with none the flipper stays blank.
        if (items.size() > 1) {
            startFlipping();
        }
    }

    @Override
    public void showNext() {
        // Fires while the last child is still showing, just before super wraps back to child 0.
        // With three items, the flip away from index 2 reports the end.
        if (getDisplayedChild() == getChildCount() - 1 && listener != null) {
            listener.onMarqueeEnd();
        }
        super.showNext();
    }
}
