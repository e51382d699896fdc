package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

/**
 * The news list: a TelnoTixXListView whose listener loads more news and is told which news item
 * was tapped.
 */
public class TelnoTixXListViewNews extends TelnoTixXListView {

    public interface XListViewNewsListener {
        void onLoadMore(int id);

        void onItemSelected(int position);
    }

    public TelnoTixXListViewNews(Context context) {
        super(context);
    }

    public TelnoTixXListViewNews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setXListViewListener(final XListViewNewsListener listener, int id) {
        setXListViewListener(new XListViewListener() {
            @Override
            public void onRefresh(int id) {
                // the news listener reloads nothing, so a pull that starts a refresh ends it
                stopRefresh();
            }

            @Override
            public void onLoadMore(int id) {
                listener.onLoadMore(id);
            }
        }, id);
        setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                int item = position - getHeaderViewsCount();
                if (item >= 0 && item < getAdapter().getCount() - getHeaderViewsCount() - getFooterViewsCount()) {
                    listener.onItemSelected(item);
                }
            }
        });
    }
}
