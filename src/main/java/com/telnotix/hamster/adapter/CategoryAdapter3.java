/*
 * Binds a list of categories to an AdapterView: each row shows a category's name above a nested
 * grid, whose adapter is a CategoryAdapter5 built from that category's children. Rows are inflated
 * once and then reused through a view holder kept in the row's tag.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.hamster.model.TelnoTix_CATEGORY;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

public class CategoryAdapter3 extends BaseAdapter {

    /**
     * Held by reference and public, so outside code can swap or edit it, and the count and item
     * lookups read it on every call.
     */
    public ArrayList<TelnoTix_CATEGORY> categories ;
    private Context context;


    public CategoryAdapter3(Context context, ArrayList<TelnoTix_CATEGORY> categories) {
        this.context = context;
        this.categories = categories;
        ImageLoaderHelper.getInstance(context);

    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private class CategoryViewHolder{
        private TextView categoryName;
        private TelnoTixMyGridView subGrid;

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final TelnoTix_CATEGORY category = categories.get(position);
        CategoryViewHolder holder;

        // A new row inflates the layout and caches its two child views in a holder, while a
        // recycled row takes the holder back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item_category3, null);
            holder = new CategoryViewHolder();
            holder.categoryName = (TextView) convertView.findViewById(R.id.category_name);
            holder.subGrid = (TelnoTixMyGridView) convertView.findViewById(R.id.sub_Grid);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }


        holder.categoryName.setText(category.getName());

        // A new child adapter replaces the grid's previous one on every bind, so a recycled row
        // never keeps the sub-items of its earlier category.
        CategoryAdapter5 categoryAdapter5 = new CategoryAdapter5(context, categories.get(position).getChildren());
        holder.subGrid.setAdapter(categoryAdapter5);


        return convertView;
    }

}
