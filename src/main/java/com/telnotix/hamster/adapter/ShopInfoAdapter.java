/*
 * Binds shop info entries to rows holding a title, an image and dividers, reusing rows through a
 * ViewHolder stored as the view tag. Layout lookup and divider visibility happen only when a row
 * is first inflated. Title, image and click listener are set on every bind, so a recycled row
 * shows its current entry.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.TelnoTixInfoWebActivity;
import com.telnotix.hamster.model.TelnoTix_SHOPINFO;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * Lists shop info entries; tapping one opens TelnoTixInfoWebActivity with the entry's id and title.
 */
public class ShopInfoAdapter extends BaseAdapter {

    private Context context;

    /**
     * The initial empty list is replaced by the constructor's argument, which is held by
     * reference.
     */
    public ArrayList<TelnoTix_SHOPINFO> shops = new ArrayList<TelnoTix_SHOPINFO>();

    public ShopInfoAdapter(Context context, ArrayList<TelnoTix_SHOPINFO> list) {
        this.shops = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return shops.size();
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();

            view = LayoutInflater.from(context).inflate(R.layout.shopinfo_layout_cell, null);
            holder.titleView = view.findViewById(R.id.cell_title);
            holder.clickArea = view.findViewById(R.id.layout);
            holder.imageView = view.findViewById(R.id.cell_image);

            holder.topDivider = view.findViewById(R.id.div0);
            holder.bottomDivider = view.findViewById(R.id.div_long);
            holder.divider = view.findViewById(R.id.divLine);

            // Top and bottom dividers are always hidden; only the separator line varies.
            holder.topDivider.setVisibility(View.GONE);

            // The separator line is hidden for the row inflated at the last position; with 4
            // shops, a row inflated at position 3 hides it.
            if (position == shops.size() - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.bottomDivider.setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        holder.titleView.setText(shops.get(position).getTitle());
        // The image is loaded through the shared ImageLoaderHelper instance with a fixed display
        // style.
        ImageLoaderHelper.getInstance(context).displayImageWithStyle(holder.imageView, shops.get(position).getImage(), 9002);

        // Replaced on each bind so a click reads the entry at this row's current position.
        holder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixInfoWebActivity.class);
                intent.putExtra("id", shops.get(position).getId());
                intent.putExtra("title", shops.get(position).getTitle());
                // The context must be an Activity: right after starting the page it is cast to one
                // to set the slide transition, and any other context type throws
                // ClassCastException.
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView titleView;
        ImageView imageView;
        LinearLayout clickArea;
        View topDivider;
        View bottomDivider;
        View divider;
    }

}
