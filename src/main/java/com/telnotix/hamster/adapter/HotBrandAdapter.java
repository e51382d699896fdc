/*
 * Fills a list with hot brands, one cell per HotBrand, each showing the brand name and a square
 * logo. getView reuses recycled cells through a view holder, sizes the logo from the screen's
 * shorter side, loads it through ImageLoaderHelper and sets a tap that opens BrandDetailActivity
 * with the brand id. The context must be an Activity, because both the screen size lookup and the
 * transition animation cast it.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.activity.BrandDetailActivity;
import com.telnotix.hamster.model.HotBrand;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.ScreenUtil;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;
import java.util.List;

public class HotBrandAdapter extends BaseAdapter {

    private Context context;

    private ImageLoaderHelper imageDisplayHelper;

    public List<HotBrand> brands = new ArrayList<>();

    public HotBrandAdapter(Context context, List<HotBrand> hotBrands) {
        super();
        this.context = context;
        // The brands are copied into the adapter's own list, so later changes to the caller's list
        // are not seen unless brands, which is public, is edited directly.
        brands.clear();
        brands.addAll(hotBrands);

        imageDisplayHelper = ImageLoaderHelper.getInstance(context);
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
    public View getView(int position, View view, ViewGroup parent) {
        final HotBrand brand = brands.get(position);

        BrandViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_hotbrand, null);

            viewHolder = new BrandViewHolder();
            viewHolder.nameText = (TextView) view.findViewById(R.id.brand_name);
            viewHolder.logoImage = (ImageView) view.findViewById(R.id.brand_img);

            viewHolder.itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);


            view.setTag(viewHolder);
        }else{
            viewHolder = (BrandViewHolder) view.getTag();
        }

        viewHolder.nameText.setText(brand.getBrand_name());

        // The logo side is a third of three quarters of the shorter screen side, less 40dp. For a
        // 1080-pixel side with 40dp at 120 pixels, that is (810 - 120) / 3 = 230 pixels, and the
        // same value is used for width and height.
        int parentWidth = (getScreenWidth() * 3 / 4 - ScreenUtil.dpToPx(context, 40)) / 3; //设置成正方形
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(parentWidth, parentWidth);
        viewHolder.logoImage.setLayoutParams(layoutParams);
        

        imageDisplayHelper.displayImage2(viewHolder.logoImage, brand.getBrand_img());
        viewHolder.logoImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        // The listener is replaced on each bind, so a recycled cell opens the brand it now shows.
        viewHolder.itemLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BrandDetailActivity.class);
                intent.putExtra("id", brand.getBrand_id());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        return view;
    }

    private class BrandViewHolder {
        private TextView nameText;
        private ImageView logoImage;
        private LinearLayout itemLayout;
    }

    //获取屏幕宽度
    public int getScreenWidth() {
        // Taking the smaller of width and height gives the portrait width even when the device is
        // in landscape.
        return Math.min(((Activity) context).getWindowManager().getDefaultDisplay().getWidth(), ((Activity) context).getWindowManager()
                .getDefaultDisplay().getHeight());
    }


}
