/*
 * Feeds a grid of icon tiles from one of two child-item lists, picked once by the list type passed
 * to the constructor: type 1 shows the ordinary items, type 2 the VIP items, and any other value
 * leaves both lists empty so the grid has no tiles. getCount, getItem and getView all test the
 * same type, so they read the list the constructor filled. getView sizes the icon from the screen
 * width, sets margins and text sizes through ScreenUtil, then binds icon, title and subtitle with
 * a text color that depends on the type.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.hamster.model.TelnoTix_ORDINARY_MESSAGE;
import com.telnotix.hamster.model.TelnoTix_VIPMESSAGE;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MessageIconAdapter extends BaseAdapter {
    private Context context;
    private TelnoTixDarenModel darenModel;
    private int listType;

    /**
     * Only the list matching listType is ever filled; the other stays empty for the adapter's
     * whole life.
     */
    private List<TelnoTix_ORDINARY_MESSAGE.DataBean.IconListBean.ChildrenBean> ordinaryItems = new ArrayList();
    private List<TelnoTix_VIPMESSAGE.DataBean.IconListBean.ChildrenBean> vipItems = new ArrayList();


    /**
     * carsOrdinary is read only when listType is 1 and carsVip only when it is 2. The chosen
     * list's items are copied, so later adds or removes on the caller's list do not reach this
     * adapter.
     */
    public MessageIconAdapter(List<TelnoTix_VIPMESSAGE.DataBean.IconListBean.ChildrenBean> carsVip, List<TelnoTix_ORDINARY_MESSAGE.DataBean.IconListBean.ChildrenBean> carsOrdinary, Context context, int listType) {
        ImageLoader.getInstance();
        this.darenModel = darenModel;
        this.context = context;
        this.listType = listType;
        if (listType == 1) {
            ordinaryItems.clear();
            ordinaryItems.addAll(carsOrdinary);

        } else if (listType == 2) {
            vipItems.clear();
            vipItems.addAll(carsVip);
        }

    }

    @Override
    public int getCount() {
        // Every type other than 1 reads the VIP list, which is empty unless the type was 2, giving
        // a count of 0.
        if (listType == 1) {
            return ordinaryItems.size();
        } else {
            return vipItems.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (listType == 1) {
            return ordinaryItems.get(position);
        } else {
            return vipItems.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final IconViewHolder holder;
        // A new row is inflated only when no recycled view is passed in. Recycled views carry
        // their holder in the tag, so the view lookups run once per row view.
        if (view == null) {
            holder = new IconViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            view = inflater.inflate(R.layout.item_ext_gridview, null);
            holder.icon = view.findViewById(R.id.img);
            holder.title = view.findViewById(R.id.tv_title);
            holder.subTitle = view.findViewById(R.id.tv_sub_title);
            view.setTag(holder);
        } else {
            holder = (IconViewHolder) view.getTag();
        }

        // The icon edge in pixels is the screen width times this factor, rounded: a
        // 1080-pixel-wide screen gives 1080 × 0.097222224 ≈ 105.0, so a 105 × 105 icon, and 720
        // pixels give 70.
        final float gridSize = 0.097222224F;
        final int itemSize = Math.round((context.getResources().getDisplayMetrics().widthPixels) * gridSize);
        // The icon's existing params are edited and set back, which keeps the other settings from
        // the inflated layout.
        ViewGroup.LayoutParams iconParams = holder.icon.getLayoutParams();
        iconParams.height = itemSize;
        iconParams.width = itemSize;
        holder.icon.setLayoutParams(iconParams);

        LinearLayout.LayoutParams tv_title = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
        tv_title.setMargins(0, 0, 0, ScreenUtil.scaleTo1080Design(5,context));
        holder.title.setLayoutParams(tv_title);

        LinearLayout.LayoutParams tv_sub_title = (LinearLayout.LayoutParams) holder.subTitle.getLayoutParams();
        tv_sub_title.setMargins(0, 0, 0, ScreenUtil.scaleTo1080Design(10,context));
        holder.subTitle.setLayoutParams(tv_sub_title);

        holder.title.setTextSize(ScreenUtil.scaleFontTo1080Design(10,context));
        holder.subTitle.setTextSize(ScreenUtil.scaleFontTo1080Design(10,context));
        // Ordinary and VIP rows differ only in the list they read and in the title and subtitle
        // text color.
        if (listType == 1) {
            ImageLoaderHelper.getInstance(context).displayImage2(holder.icon, ordinaryItems.get(position).getIcon());
            holder.title.setText(ordinaryItems.get(position).getTitle());
            holder.title.setTextColor(Color.parseColor("#503300"));
            holder.subTitle.setText(ordinaryItems.get(position).getSub_title());
            holder.subTitle.setTextColor(Color.parseColor("#503300"));

        } else {
            ImageLoaderHelper.getInstance(context).displayImage2(holder.icon, vipItems.get(position).getIcon());
            holder.title.setText(vipItems.get(position).getTitle());
            holder.subTitle.setText(vipItems.get(position).getSub_title());
            holder.title.setTextColor(Color.parseColor("#E5C48C"));
            holder.subTitle.setTextColor(Color.parseColor("#E5C48C"));
        }


        LinearLayout.LayoutParams tv_sub_title1 = (LinearLayout.LayoutParams) holder.subTitle.getLayoutParams();
        tv_sub_title1.setMargins(0, 0, 0, ScreenUtil.scaleTo1080Design(10,context));
        holder.subTitle.setLayoutParams(tv_sub_title1);

        LinearLayout.LayoutParams tv_title1 = (LinearLayout.LayoutParams) holder.title.getLayoutParams();
        tv_title1.setMargins(0, 0, 0, ScreenUtil.scaleTo1080Design(5,context));
        holder.title.setLayoutParams(tv_title1);
        return view;
    }

    /**
     * Holds the three child views of one inflated row and is stored in that row's tag.
     */
    private class IconViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView subTitle;
    }
}
