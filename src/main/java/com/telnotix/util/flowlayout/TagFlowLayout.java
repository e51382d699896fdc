/*
 * Binds a TagAdapter by creating one child per item in order, so a child's index equals its
 * adapter position. Each tap keeps the adapter's selected set and the children's selected states
 * in step.
 */
package com.telnotix.util.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A flow layout of tags from a TagAdapter. Tapping a tag selects it (at most maxSelectCount are
 * selected; with one, a tap moves the selection) and tells the OnTagClickListener.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private int maxSelectCount = -1;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The most tags selected at once; -1 for no limit. */
    public void setMaxSelectCount(int count) {
        maxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        this.adapter = adapter;
        // The back-link lets setSelectedPositions update these children later; removeAllViews
        // drops the tags of any earlier adapter.
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setSelected(adapter.selectedPositions.contains(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection changes before the listener runs, and the listener runs even when
                    // a full limit left the selection unchanged; its return value is not used.
                    select(v, position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    private void select(View tag, int position) {
        // Tapping a selected tag always clears it, whatever the limit.
        if (tag.isSelected()) {
            tag.setSelected(false);
            adapter.selectedPositions.remove(position);
        } else if (maxSelectCount == 1) {
            // With a limit of 1, every other tag is cleared, including several selected up front
            // through setSelectedPositions.
            for (int i = 0; i < getChildCount(); i++) {
                getChildAt(i).setSelected(i == position);
            }
            adapter.selectedPositions.clear();
            adapter.selectedPositions.add(position);
        } else if (maxSelectCount < 0 || adapter.selectedPositions.size() < maxSelectCount) {
            tag.setSelected(true);
            adapter.selectedPositions.add(position);
        }
    }
}
