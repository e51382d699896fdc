/*
 * Shows shortcut entries in a grid whose cells are a quarter of the screen width high. The count
 * is padded up to a multiple of four, so the last row of four is full. Every getView inflates a
 * fresh cell and, for a real entry, fills the icon and label and makes a tap open the entry's URL
 * through the shared opener. Padding cells keep the inflated layout untouched and have no click
 * handler.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_QUICK;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.SharedHelper;

import java.util.ArrayList;

public class QuickGridAdapter extends BaseAdapter {

    Context context;
    AbsListView.LayoutParams gridLayoutParams;
    int itemWidth;
    ArrayList<TelnoTix_QUICK> items;

    public QuickGridAdapter(Context context, ArrayList<TelnoTix_QUICK> items) {
        this.context = context;
        // The context must be an Activity, or this cast throws ClassCastException. The display
        // width sets the cell height: 1080 px gives 270 px per cell.
        this.itemWidth = ((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth();
        // -1 is MATCH_PARENT on both sides; the height is then overridden.
        this.gridLayoutParams = new AbsListView.LayoutParams(-1, -1);
        this.gridLayoutParams.height = (this.itemWidth / 4);
        this.items = items;
    }

    @Override
    public int getCount()
    {
        // Rounds a count that is not a multiple of four up to the next multiple: 5 items give (1 +
        // 1) * 4 = 8, 8 give 8, and 0 gives 0.
        return (this.items.size() > 0) && (this.items.size() % 4 != 0) ? (1 + this.items.size() / 4) * 4 : this.items.size();
    }

    @Override
    public Object getItem(final int position)
    {
        // Padding positions past the real list return null instead of throwing.
        if (position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        GridHolder holder = new GridHolder();
        // convertView is ignored, so each call inflates and sizes a new cell.
        convertView = LayoutInflater.from(context).inflate(R.layout.quick_grid_adapter_param_view, null);
        holder.container = convertView.findViewById(R.id.quick_grid_adapter_id_029f);
        holder.icon = ((ImageView)convertView.findViewById(R.id.quick_grid_adapter_id_02a1));
        holder.label = ((TextView)convertView.findViewById(R.id.quick_grid_adapter_id_02a2));
        holder.addIcon = ((ImageView)convertView.findViewById(R.id.quick_grid_adapter_id_02a0));
        holder.divider = convertView.findViewById(R.id.quick_grid_adapter_id_02a3);
        convertView.setLayoutParams(gridLayoutParams);
        convertView.setTag(holder);

        // Positions at or past items.size() are padding cells.
        if (position < items.size())
        {
            if (position != items.size())
            {
                holder.addIcon.setVisibility(View.GONE);
                holder.label.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(context).displayImage2(((GridHolder)holder).icon, items.get(position).getImg());
                holder.label.setText(items.get(position).getText());
            }
            else
            {
                holder.addIcon.setVisibility(View.VISIBLE);
                holder.label.setVisibility(View.GONE);
                holder.icon.setVisibility(View.GONE);
                return convertView;
            }

            holder.container.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    SharedHelper.UrlOpener.getOpener().open(QuickGridAdapter.this.context, QuickGridAdapter.this.items.get(position).getUrl());
                }
            });

            // Hides the divider at positions 2, 5, 8 and so on, one in every three positions.
            if (position % 3 == 2) {
                holder.divider.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    class GridHolder
    {
        public ImageView addIcon;
        public View container;
        public View divider;
        public ImageView icon;
        public TextView label;
        public GridHolder() {}
    }
}
