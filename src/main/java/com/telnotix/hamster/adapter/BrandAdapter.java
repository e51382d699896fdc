/*
 * Shows hot brands as rows with a name and a square logo, and opens the brand detail screen when a
 * row's middle layout is tapped. The adapter owns the brand list, and the constructor and
 * updateBrands refill it in place from a search result. The context must be an Activity, because
 * logo sizing and the tap handler both cast it.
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

import com.telnotix.hamster.activity.BrandDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SEARCHHOTBRAND;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.ScreenUtil;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseAdapter {
    public List<TelnoTix_SEARCHHOTBRAND.DataBean> brands = new ArrayList<TelnoTix_SEARCHHOTBRAND.DataBean>();
    private Context context;
    private ImageLoaderHelper photoLoader;

    public BrandAdapter(Context context, TelnoTix_SEARCHHOTBRAND result) {
        this.context = context;
        // A null result leaves the list empty rather than failing.
        if (result != null) {
            this.brands.clear();
            this.brands.addAll(result.getData());
        }

        this.photoLoader = ImageLoaderHelper.getInstance(context);
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TelnoTix_SEARCHHOTBRAND.DataBean brand = brands.get(position);

        BrandViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.brand_list_item, null);
            holder = new BrandViewHolder();
            holder.brandNameView = (TextView) convertView.findViewById(R.id.brand_name_textview);
            holder.logoView = (ImageView) convertView.findViewById(R.id.brand_list_item);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.middle_layout);

            convertView.setTag(holder);
        } else {
            holder = (BrandViewHolder) convertView.getTag();
        }

        holder.brandNameView.setText(brand.getBrand_name());
        // The logo side is a third of what remains after 40dp is taken from three quarters of the
        // shorter screen side. With a shorter side of 1080 px and 40dp giving 120 px, (810 - 120)
        // / 3 = 230 px square.
        int currentViewWidth = (getMinScreenSize() * 3 / 4 - ScreenUtil.dpToPx(context, 40)) / 3;
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(currentViewWidth, currentViewWidth);
        holder.logoView.setLayoutParams(lp);
        photoLoader.displayImage2(holder.logoView, brand.getLogo_img());
        holder.logoView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        // A new listener is set on each bind, replacing the one from the row's earlier position,
        // and it captures this row's brand.
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrandDetailActivity.class);
                // Appending an empty string turns the id into a String extra under "id".
                intent.putExtra("id", brand.getBrand_id() + "");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.product_push_in, R.anim.product_push_out);
            }
        });

        return convertView;
    }

    private class BrandViewHolder {
        private TextView brandNameView;
        private ImageView logoView;
        private LinearLayout itemLayout;
    }

    /**
     * Replaces the contents in place and does not notify observers, so the caller must call
     * notifyDataSetChanged for the list view to redraw. A null result keeps the current brands.
     */
    public void updateBrands(TelnoTix_SEARCHHOTBRAND result) {
        if (result != null) {
            this.brands.clear();
            this.brands.addAll(result.getData());
        }
    }

    public int getMinScreenSize() {
        return Math.min(((Activity) context).getWindowManager().getDefaultDisplay().getWidth(), ((Activity) context).getWindowManager().getDefaultDisplay().getHeight());
    }
}
