/*
 * Shows a list of category names, styling the row whose category is chosen with a rounded blue
 * background and white text and the others with white background and black text. Row clicks on the
 * title region are passed to an optional listener with the row's position. The public categories
 * list is read again on every getCount and getView call, so callers can change it or its chosen
 * flags and then refresh the list view.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

public class CategoryAdapter2 extends BaseAdapter {

    /**
     * getCount treats a null list as empty, and the list view only asks getItem and getView for
     * positions below that count, so a null list simply yields no rows.
     */
    public ArrayList<TelnoTix_CATEGORY> categories;
    private Context context;
    private LayoutInflater inflater;

    /**
     * Stays null until setOnItemClickListener is called; clicks made while it is null are ignored.
     */
    private OnItemClickListener itemClickListener = null;

    public CategoryAdapter2(ArrayList<TelnoTix_CATEGORY> categories, Context context) {
        this.categories = categories;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids shift whenever items are inserted, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        final TelnoTix_CATEGORY category = categories.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null root means the layout_* attributes on the item's root element
            // are not applied.
            convertView = inflater.inflate(R.layout.catagory_product_item2, null);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.category_title_region);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.categroy_title_list);
            viewHolder.indicator = (View) convertView.findViewById(R.id.category_orange_logo);
            // Keeping the holder on the row's tag lets a recycled row skip the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.nameView.setText(category.getName());

        // Both branches set the background and the text color, so a recycled row never keeps the
        // selected style of the category it showed before.
        if (category.isChoose()) {
            viewHolder.nameView.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_conner));
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.white));
            viewHolder.indicator.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.nameView.setBackgroundColor(context.getResources().getColor(R.color.white));
            viewHolder.nameView.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.indicator.setVisibility(View.INVISIBLE);
        }
        // A new listener is attached on every bind so that it carries this row's position and
        // replaces the one left from the row's previous position.
        viewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        LinearLayout container;
        TextView nameView;
        View indicator;
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

}
