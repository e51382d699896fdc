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

/**
 * Grid of quick links, four cells per row, with the final row padded by empty cells.
 */
public class QuickGridAdapter extends BaseAdapter {

    Context context;
    AbsListView.LayoutParams gridLayoutParams;
    int itemWidth;
    ArrayList<TelnoTix_QUICK> items;

    public QuickGridAdapter(Context context, ArrayList<TelnoTix_QUICK> items) {
        this.context = context;
        // Requires an Activity context for the cast. A plain Context throws ClassCastException.
        this.itemWidth = ((Activity)this.context).getWindowManager().getDefaultDisplay().getWidth();
        this.gridLayoutParams = new AbsListView.LayoutParams(-1, -1);
        // Cells are square-ish: one quarter of the screen width tall. For example, a width of 1080
        // gives a height of 270.
        this.gridLayoutParams.height = (this.itemWidth / 4);
        this.items = items;
    }

    @Override
    public int getCount()
    {
        // Rounds the count up to a full row of four. For example, 5 items give 8 cells, 8 give 8,
        // and 0 give 0.
        return (this.items.size() > 0) && (this.items.size() % 4 != 0) ? (1 + this.items.size() / 4) * 4 : this.items.size();
    }

    @Override
    public Object getItem(final int position)
    {
        // Padding cells past the item list have no model object, so they return null.
        if (position >= 0 && position < this.items.size()) {
            return this.items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int paramInt)
    {
        return paramInt;
    }

    @Override
    public View getView(final int position, View paramView, ViewGroup paramViewGroup) {

        GridHolder localObject = new GridHolder();
        // A new cell is inflated on every call, so no recycled state needs resetting.
        paramView = LayoutInflater.from(context).inflate(R.layout.quick_grid_adapter_param_view, null);
        localObject.container = paramView.findViewById(R.id.quick_grid_adapter_id_029f);
        localObject.icon = ((ImageView)paramView.findViewById(R.id.quick_grid_adapter_id_02a1));
        localObject.label = ((TextView)paramView.findViewById(R.id.quick_grid_adapter_id_02a2));
        localObject.addIcon = ((ImageView)paramView.findViewById(R.id.quick_grid_adapter_id_02a0));
        localObject.divider = paramView.findViewById(R.id.quick_grid_adapter_id_02a3);
        paramView.setLayoutParams(gridLayoutParams);
        paramView.setTag(localObject);

        // Padding cells keep the bare layout, with no content and no click handler.
        if (position < items.size())
        {
            if (position != items.size())
            {
                localObject.addIcon.setVisibility(View.GONE);
                localObject.label.setVisibility(View.VISIBLE);
                localObject.icon.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(context).displayImage2(((GridHolder)localObject).icon, items.get(position).getImg());
                localObject.label.setText(items.get(position).getText());
            }
            else
            {
                localObject.addIcon.setVisibility(View.VISIBLE);
                localObject.label.setVisibility(View.GONE);
                localObject.icon.setVisibility(View.GONE);
                return paramView;
            }

            localObject.container.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View paramAnonymousView)
                {
                    SharedHelper.UrlOpener.getOpener().open(QuickGridAdapter.this.context, QuickGridAdapter.this.items.get(position).getUrl());
                }
            });

            // Hides the divider on every cell whose position leaves remainder 2 when divided by 3.
            if (position % 3 == 2) {
                localObject.divider.setVisibility(View.GONE);
            }
        }
        return paramView;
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
