/*
 * Supplies the count, the items and the tag views to TagFlowLayout, and owns the set of selected
 * positions that the layout reads when building tags and changes on every tap.
 */
package com.telnotix.util.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Makes the tag views of a TagFlowLayout from a list of values, and holds which tags start
 * selected.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    /**
     * Package-private so TagFlowLayout can edit it directly; being a set, it collapses duplicate
     * positions.
     */
    final Set<Integer> selectedPositions = new HashSet<>();

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    // the layout showing the tags, which a later selection updates
    TagFlowLayout layout;

    /**
     * Before setAdapter, layout is null and only the set changes; the layout applies it when
     * building the tags. Positions past the tag count are kept but match no view, and
     * maxSelectCount is not checked here.
     */
    public void setSelectedPositions(int[] positions) {
        selectedPositions.clear();
        for (int position : positions) {
            selectedPositions.add(position);
        }
        for (int i = 0; layout != null && i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setSelected(selectedPositions.contains(i));
        }
    }

    int getCount() {
        return data == null ? 0 : data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }
}
