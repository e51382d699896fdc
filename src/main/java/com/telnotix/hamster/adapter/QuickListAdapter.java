/*
 * Lists shortcut entries as icon-and-label rows, recycling rows through a holder stored in each
 * row's tag. A flag string given at construction picks one of two label colours for every row.
 * Tapping a row opens the entry's URL through the shared opener, adding a selector parameter to
 * goods-list links.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_QUICK;
import com.telnotix.util.DebugLog;
import com.telnotix.util.SharedHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class QuickListAdapter extends BaseAdapter
{
    private Context context;
    private ArrayList<TelnoTix_QUICK> items;
    /**
     * Compared with equals on every getView, so it must not be null. Only exactly "1" picks the
     * first colour.
     */
    private String selectedFlag;

    public QuickListAdapter(Context context, ArrayList<TelnoTix_QUICK> items, String selectedFlag)
    {
        this.context = context;
        this.items = items;
        this.selectedFlag = selectedFlag;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // Final so the click handler below captures this row's entry instead of reading the list
        // when tapped.
        final TelnoTix_QUICK item = this.items.get(position);
        ListItemHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.quick_list_adapter_param_view, null);
            holder = new ListItemHolder();
            holder.label = ((TextView)convertView.findViewById(R.id.quick_list_adapter_id_0765));
            holder.icon = ((ImageView)convertView.findViewById(R.id.quick_list_adapter_id_0764));
            holder.container = ((LinearLayout)convertView.findViewById(R.id.quick_list_adapter_id_0850));
            convertView.setTag(holder);
        } else {
            holder = (ListItemHolder)convertView.getTag();
        }
        holder.label.setText(item.getText());
        if (this.selectedFlag.equals("1")){
            holder.label.setTextColor(context.getResources().getColor(R.color.telno_tix_home_fragment_color_008c));
        }else{
            holder.label.setTextColor(context.getResources().getColor(R.color.brand_detail_activity_color_0027));
        }

        ImageLoader.getInstance().displayImage(item.getImg(), holder.icon);
        // Each bind attaches a fresh listener that replaces the one a recycled row held, so a tap
        // opens the current entry's link.
        holder.container.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The URL must be non-null. Any URL containing goods_list gets
                // "&selector_flag=yes" appended, which joins an existing query string, so
                // "a/goods_list?id=3" becomes "a/goods_list?id=3&selector_flag=yes". Both branches
                // log the URL without the suffix.
                if(item.getUrl().contains("goods_list")){
                    SharedHelper.UrlOpener.getOpener().open(QuickListAdapter.this.context, item.getUrl()+"&selector_flag=yes");
                    DebugLog.logDebug("TelnoTixOpenType===" + item.getUrl());
                }else {
                    SharedHelper.UrlOpener.getOpener().open(QuickListAdapter.this.context, item.getUrl());
                    DebugLog.logDebug("TelnoTixOpenType===" + item.getUrl());
                }

            }
        });
        return convertView;
    }

    private class ListItemHolder
    {
        private LinearLayout container;
        private TextView label;
        private ImageView icon;

    }
}
