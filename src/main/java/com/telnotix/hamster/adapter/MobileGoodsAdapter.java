/*
 * Lists mobile-only goods with a thumbnail, name and shop price, and on tap starts the goods
 * detail activity with a slide transition. The list starts empty, and setData replaces it with the
 * caller's list, whose rows show after a notify.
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
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_MOBILEGOODS;
import com.telnotix.util.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * 手机专享商品: picture, name and the mobile-only price; a tap opens the goods.
 */
public class MobileGoodsAdapter extends BaseAdapter {
    protected Context context;
    /**
     * Starts empty, so getCount returns 0 before setData; setData(null) would undo that.
     */
    protected ArrayList<TelnoTix_MOBILEGOODS> goodsList = new ArrayList<TelnoTix_MOBILEGOODS>();

    public MobileGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setData(ArrayList<TelnoTix_MOBILEGOODS> list) {
        // Keeps the caller's list itself, so later changes to it show after notifyDataSetChanged.
        this.goodsList = list;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mobile_goods, parent, false);
        }
        final TelnoTix_MOBILEGOODS goods = goodsList.get(position);
        // A goods without img gives a null thumbnail URL.
        ImageLoaderHelper.getInstance(context).displayImage((ImageView) convertView.findViewById(R.id.mobile_goods_img),
                goods.getImg() == null ? null : goods.getImg().getThumb());
        ((TextView) convertView.findViewById(R.id.mobile_goods_name)).setText(goods.getName());
        ((TextView) convertView.findViewById(R.id.mobile_goods_price)).setText(goods.getShop_price());
        // A new listener each bind, so a recycled row opens the goods of its current position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                // The id is sent as text under goods_id.
                intent.putExtra("goods_id", String.valueOf(goods.getGoods_id()));
                // The transition call that follows casts context to Activity, so this adapter must
                // be built with an Activity, or a tap throws ClassCastException.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });
        return convertView;
    }
}
