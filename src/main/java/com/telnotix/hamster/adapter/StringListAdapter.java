/*
 * Shows a list of plain strings as rows of a selection dialog, reusing row views through a holder
 * kept in each view's tag. The last row shows a different bottom line from the others.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class StringListAdapter extends BaseAdapter {

    public List<String> items;

    private LayoutInflater inflater;

    public StringListAdapter(List<String> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Only swaps the reference, so the caller must call notifyDataSetChanged before the list
     * redraws with the new items.
     */
    public void setItems(List<String> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final String str = items.get(position);

        ViewHolder holder = null;
        View view = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.telnotix_select_dialog_item, null);
            holder = new ViewHolder();
            holder.textView = (TextView) view.findViewById(R.id.text1);
            holder.lastItemLine = view.findViewById(R.id.last_item_line);
            holder.itemLine = view.findViewById(R.id.item_line);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // Both lines are set in each branch because a recycled row may have been the last one
        // before. With three items, position 2 shows lastItemLine, and positions 0 and 1 show
        // itemLine.
        if (position == items.size() - 1) {
            holder.lastItemLine.setVisibility(View.VISIBLE);
            holder.itemLine.setVisibility(View.GONE);
        } else {
            holder.lastItemLine.setVisibility(View.GONE);
            holder.itemLine.setVisibility(View.VISIBLE);
        }
        holder.textView.setText(str);
        return view;
    }

    class ViewHolder {
        TextView textView;
        View lastItemLine;
        View itemLine;
    }

}
