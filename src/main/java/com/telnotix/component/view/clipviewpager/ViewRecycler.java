/*
 * Stores the views of removed pages in one sparse array per view type, keyed by page position.
 * setViewTypeCount must run before get, put or clear, because it creates the arrays and discards
 * any views already kept.
 */
package com.telnotix.component.view.clipviewpager;

import android.util.SparseArray;
import android.view.View;

/**
 * Keeps the views of destroyed pages, by view type, for the pager to reuse. A view kept for the
 * same position is handed back first.
 */
public class ViewRecycler {

    private SparseArray<View>[] scrapViews;

    @SuppressWarnings("unchecked")
    public void setViewTypeCount(int viewTypeCount) {
        scrapViews = new SparseArray[viewTypeCount];
        for (int i = 0; i < viewTypeCount; i++) {
            scrapViews[i] = new SparseArray<>();
        }
    }

    public View get(int position, int viewType) {
        // viewType must be between 0 and one less than the count given to setViewTypeCount.
        SparseArray<View> scrap = scrapViews[viewType];
        if (scrap.size() == 0) {
            return null;
        }
        int index = scrap.indexOfKey(position);
        if (index < 0) {
            // When no view is kept for this position, the entry with the highest position is
            // taken, since SparseArray keeps its keys sorted.
            index = scrap.size() - 1;
        }
        View view = scrap.valueAt(index);
        scrap.removeAt(index);
        return view;
    }

    public void put(View view, int position, int viewType) {
        // Any view already kept for this position and type is replaced.
        scrapViews[viewType].put(position, view);
    }

    public void clear() {
        for (SparseArray<View> scrap : scrapViews) {
            scrap.clear();
        }
    }
}
