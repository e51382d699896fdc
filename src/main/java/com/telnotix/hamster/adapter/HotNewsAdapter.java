/*
 * Shows news in groups, one list row per group: a group of one item uses a single-card layout, and
 * a larger group uses a cover card for its first item followed by a child row for each further
 * item. The group size decides the view type, which picks both the layout to inflate and the
 * holder class kept in the view tag. Image sizes are computed from the shorter screen side minus a
 * side inset, measured once in the constructor. Every tap, on a card or a child row, sends that
 * item's content URL to the shared URL router.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixAutoReturnView;
import com.telnotix.component.view.TelnoTixCYTextView;
import com.telnotix.hamster.model.TelnoTix_HOTNEWS;
import com.telnotix.util.DateUtil;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.SharedHelper;

import java.util.ArrayList;

public class HotNewsAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ArrayList<TelnoTix_HOTNEWS>> groups;
    private ImageLoaderHelper imageHelper;
    /**
     * Shorter side of the display in pixels, from getScreenSize.
     */
    int screenWidth = 0;
    /**
     * Margin applied around cover images, read from a dimension resource and truncated to int
     * pixels.
     */
    int margin = 0;
    /**
     * Horizontal space subtracted from the screen side to get the cover width.
     */
    int sideInset = 0;

    public HotNewsAdapter(Context context, ArrayList<ArrayList<TelnoTix_HOTNEWS>> groups) {
        this.context = context;
        this.groups = groups;
        imageHelper = ImageLoaderHelper.getInstance(context);
        // The constructor needs an Activity context because getScreenSize casts it to read the
        // display size.
        screenWidth = getScreenSize();
        margin = (int) context.getResources().getDimension(R.dimen.hotnew_image_margin);
        sideInset = (int) context.getResources().getDimension(R.dimen.module_side_inset);
    }

    @Override
    public int getCount() {
        // Row count is the number of groups, not the number of news items.
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }
    @Override
    public int getViewTypeCount() {
        // The adapter only returns types 1 and 2, both below this count, so recycled views always
        // come back with the layout their type expects.
        return 1000 ;
    }
    @Override
    public int getItemViewType(int position) {
        // A group with two or more items is type 2 (multi layout); any other size is type 1. Every
        // group needs at least one item, because binding reads item 0.
        if(groups.get(position).size()>1){
            return 2;
        }else {
            return 1;
        }
    }
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MultiNewsHolder multiholder = null;
        SingleNewsHolder holder = null;
        // Final so the click listeners below can read this group after getView returns.
        final ArrayList<TelnoTix_HOTNEWS> items = groups.get(position);
        // The type drives both switches, so a recycled view's tag is always cast to the holder
        // class of the same type.
        int type=getItemViewType(position);
        switch (type) {
            case 1:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_hot_single, null);
                    holder = new SingleNewsHolder();
                    holder.topLine=convertView.findViewById(R.id.hot_news_adapter_id_0770);
                    holder.clickArea=(LinearLayout) convertView.findViewById(R.id.clickarea);
                    holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
                    holder.titleView = (TelnoTixCYTextView) convertView.findViewById(R.id.cytv_title);
                    holder.timeText = (TextView) convertView.findViewById(R.id.tv_createtime);
                    holder.imageView = (ImageView) convertView.findViewById(R.id.hot_news_adapter_id_09fc);
                    holder.descriptionText = (TextView) convertView.findViewById(R.id.tv_description);
                    holder.subtitleView = (TelnoTixCYTextView) convertView.findViewById(R.id.cytv_subtitle);
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    params.width = screenWidth - sideInset;
                    params.height = (screenWidth - sideInset) * 10 / 23;
                    params.setMargins(margin, margin, margin, margin);
                    holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    params.gravity = Gravity.CENTER;
                    convertView.setTag(holder);
                }else {
                    holder = (SingleNewsHolder) convertView.getTag();
                }
                break;
            case 2:
                if(convertView==null){
                    convertView= LayoutInflater.from(context).inflate(R.layout.item_hot_multi,null);
                    multiholder = new MultiNewsHolder();
                    multiholder.itemContainer = (ViewGroup) convertView.findViewById(R.id.ll_newslist);
                    multiholder.imageContainer=(FrameLayout)convertView.findViewById(R.id.fl_icon);
                    multiholder.dateText = (TextView) convertView.findViewById(R.id.tv_date_one);
                    multiholder.coverImage = (ImageView) convertView
                            .findViewById(R.id.iv_cover);
                    multiholder.titleText = (TextView) convertView
                            .findViewById(R.id.tv_popup_layout_tv);
                    multiholder.topLine=convertView.findViewById(R.id.hot_news_adapter_id_0771);
                    FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    params.width=screenWidth-sideInset;
                    // The cover keeps a 23:10 width-to-height ratio using integer math, e.g.
                    // screen side 1080 and inset 60 give width 1020 and height 10200 / 23 = 443.
                    params.height=(screenWidth-sideInset)*10/23;
                    params.setMargins(margin, margin, margin, margin);
                    multiholder.coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    params.gravity=Gravity.CENTER;
                    // Only the multi layout's cover receives these computed layout params.
                    multiholder.coverImage.setLayoutParams(params);
                    convertView.setTag(multiholder);
                }else {
                    multiholder = (MultiNewsHolder) convertView.getTag();
                }
                break;
        }

        switch(type){
            case 1:
                // Top line is shown for the first row and hidden for others, which also resets
                // recycled views.
                if(position==0){
                    holder.topLine.setVisibility(View.VISIBLE);
                }else {
                    holder.topLine.setVisibility(View.GONE);
                }
                if(position==groups.size()-1){
                    // The date label shows the group's first item's creation time.
                    holder.dateText.setText(DateUtil.formatDate(items.get(0).getCreate_time()));
                }else {
                    holder.dateText.setText(DateUtil.formatDate(items.get(0).getCreate_time()));
                }
                // Single cards show only item 0 of the group.
                imageHelper.displayImage2(holder.imageView,items.get(0).getImage());
                holder.titleView.SetText(items.get(0).getTitle());
                holder.descriptionText.setText(items.get(0).getDescription());
                // The subtitle view is filled from the description, the same text as
                // descriptionText.
                holder.subtitleView.SetText(items.get(0).getDescription());

                // The creation time is formatted twice: as a date above and by formatCreateTime
                // here.
                holder.timeText.setText(DateUtil.formatCreateTime(items.get(0).getCreate_time()));
                // The listener is replaced on each bind so a recycled card opens the URL of its
                // current group.
                holder.clickArea.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedHelper.UrlRouter.getInstance().openUrl(context, items.get(0).getContent_url());
                    }
                });

                break;
            case 2:
                if(position==0){
                    multiholder.topLine.setVisibility(View.VISIBLE);
                }else {
                    multiholder.topLine.setVisibility(View.GONE);
                }
                if(position==groups.size()-1){
                    multiholder.dateText.setText(DateUtil.formatDate(items.get(0).getCreate_time()));
                }else {
                    multiholder.dateText.setText(DateUtil.formatDate(items.get(0).getCreate_time()));
                }
                // Recycled multi views still hold child rows from the group they showed before;
                // clearing first keeps rows from piling up across binds.
                multiholder.itemContainer.removeAllViews();
                // 设置item cover
                imageHelper.displayImage2(multiholder.coverImage,items.get(0).getImage());

                // The cover card title and image both come from item 0; later items become child
                // rows.
                multiholder.titleText.setText(items.get(0).getTitle());
                multiholder.imageContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SharedHelper.UrlRouter.getInstance().openUrl(context, items.get(0).getContent_url());
                    }
                });
                multiholder.itemContainer.setVisibility(View.VISIBLE);

                // Starts at 1 because item 0 is already on the cover; a group of n items adds n -
                // 1 child rows.
                for (int i = 1; i < items.size(); i++) {
                    // Copied into a final local so each row's listener keeps its own index rather
                    // than the loop variable.
                    final int position2=i;
                    View view = LayoutInflater.from(context).inflate(
                            R.layout.item_hot_multi_child, null);
                    View topline = view.findViewById(R.id.view_top);
                    View bottomline = view.findViewById(R.id.view_bottom);

                    // Line and background choice by child index: one child shows only a top line;
                    // with more, the first child shows both lines, middle children only a bottom
                    // line on the middle background, and the last neither, e.g. 4 items give child
                    // 1 both, child 2 bottom, child 3 none.
                    if (items.size() == 2) {
                        view.setBackgroundResource(R.drawable.hot_popup_item_bg);
                        topline.setVisibility(View.VISIBLE);
                        bottomline.setVisibility(View.GONE);
                    }else {
                        if(i==1){
                            topline.setVisibility(View.VISIBLE);
                            bottomline.setVisibility(View.VISIBLE);
                            view.setBackgroundResource(R.drawable.hot_popup_item_bg);
                        }else if(i > 1 && i < items.size() - 1) {
                            topline.setVisibility(View.GONE);
                            bottomline.setVisibility(View.VISIBLE);
                            view.setBackgroundResource(R.drawable.hot_popup_item_bg_mid);
                        }else if(i==items.size()-1){
                            view.setBackgroundResource(R.drawable.hot_popup_item_bg);
                            topline.setVisibility(View.GONE);
                            bottomline.setVisibility(View.GONE);
                        }
                    }
                    TelnoTixAutoReturnView textView=(TelnoTixAutoReturnView) view.findViewById(R.id.tv_popup_layout_tv_small);
                    textView.setContent(items.get(i).getTitle());
                    ImageView imageView = (ImageView) view.findViewById(R.id.iv_cover_small);
                    imageHelper.displayImage2(imageView,items.get(i).getImage());

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the URL of the child's own item, not item 0.
                            SharedHelper.UrlRouter.getInstance().openUrl(context, items.get(position2).getContent_url());

                        }
                    });
                    // Child rows are inflated fresh on every bind and are not recycled.
                    multiholder.itemContainer.addView(view);
                }
                break;
        }


        return convertView;
    }
    /**
     * Returns the smaller of display width and height in pixels, e.g. 1080 by 1920 gives 1080, so
     * the value does not change with orientation; the context must be an Activity.
     */
    public int getScreenSize(){
        Activity act=(Activity) context;
        int widthPixels = act.getWindowManager().getDefaultDisplay().getWidth();
        int heightPixels = act.getWindowManager().getDefaultDisplay().getHeight();
        return Math.min(widthPixels, heightPixels);

    }
    /**
     * View references for the single-item layout, stored in the row's tag.
     */
    class SingleNewsHolder {
        public LinearLayout clickArea;
        public TextView dateText;
        public TelnoTixCYTextView titleView;
        public TextView timeText;
        public ImageView imageView;
        public TextView descriptionText;
        public TelnoTixCYTextView subtitleView;
        public View topLine;
    }
    /**
     * View references for the multi-item layout; itemContainer receives the inflated child rows.
     */
    class MultiNewsHolder {
        public TextView dateText;
        private ViewGroup itemContainer;
        private FrameLayout imageContainer;
        private ImageView coverImage;
        private TextView titleText;
        public View topLine;
    }



}
