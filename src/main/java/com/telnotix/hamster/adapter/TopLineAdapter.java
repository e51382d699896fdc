/*
 * Shows headline items with an optional thumbnail, a tag, a time and a title. When a row is
 * tapped, the item's URL is handed to SharedHelper.UrlRouter. Rows are reused through a
 * TopLineHolder stored as the view tag. Each bind resets the image visibility and which of the two
 * divider views shows, because a reused row still carries the state of the item it showed before.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_TOPLINE;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.SharedHelper;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

public class TopLineAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference and read live by getCount, getView and the click handler, so it must be
     * non-null.
     */
    private ArrayList<TelnoTix_TOPLINE> topLines;
    private LayoutInflater inflater;

    public TopLineAdapter(Context context, ArrayList<TelnoTix_TOPLINE> topLines){
        super();
        this.context = context;
        this.topLines = topLines;
        this.inflater = LayoutInflater.from(context);
        ImageLoaderHelper.getInstance(context);
    }

    @Override
    public int getCount(){
        return topLines.size();
    }

    @Override
    public Object getItem(int position){
        return topLines.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(final int position,  View convertView, ViewGroup parent){
        TopLineHolder topLineHolder;
        if(convertView == null){
            topLineHolder = new TopLineHolder();
            convertView = inflater.inflate(R.layout.home_top_list_item, null);
            topLineHolder.itemContainer = (LinearLayout) convertView.findViewById(R.id.layout_thumbnail);
            topLineHolder.imageView = (ImageView) convertView.findViewById(R.id.topline_thumbnail_Img);
            topLineHolder.tagText = (TextView) convertView.findViewById(R.id.topline_tag_Txt);
            topLineHolder.timeText = (TextView) convertView.findViewById(R.id.topline_time_Txt);
            topLineHolder.titleText = (TextView) convertView.findViewById(R.id.topline_title_Txt);
            topLineHolder.itemDivider =  convertView.findViewById(R.id.home_top_item_divider);//separator
            topLineHolder.lastItemDivider = convertView.findViewById(R.id.home_top_last_item_divider);

            convertView.setTag(topLineHolder);
        }else {
            topLineHolder = (TopLineHolder) convertView.getTag();
        }

        //赋值
        if(TextUtils.isEmpty(topLines.get(position).getImage())) {
            // An empty image string hides the image with GONE so the text takes its space;
            // otherwise the view is shown again and the image is loaded into it.
            topLineHolder.imageView.setVisibility(View.GONE);
        } else {
            topLineHolder.imageView.setVisibility(View.VISIBLE) ;
            ImageLoaderHelper.getInstance(context).displayImage2(topLineHolder.imageView, topLines.get(position).getImage());
        }
        // The last row shows the last-item divider instead of the ordinary one. With a single
        // item, that row is position 0, which is also the last position.
        if(position == topLines.size() -1 || topLines.size()==1){
            topLineHolder.lastItemDivider.setVisibility(View.VISIBLE);
            topLineHolder.itemDivider.setVisibility(View.GONE);
        }else{
            topLineHolder.itemDivider.setVisibility(View.VISIBLE);
            topLineHolder.lastItemDivider.setVisibility(View.GONE);
        }
        //赋值
        topLineHolder.tagText.setText(topLines.get(position).getTag());
        topLineHolder.timeText.setText(topLines.get(position).getTime());
        topLineHolder.titleText.setText(topLines.get(position).getTitle());

        topLineHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is looked up when the row is tapped, using the position captured at
                // bind, so it reflects the list as it is at tap time.
                SharedHelper.UrlRouter.getInstance().openUrl(context, topLines.get(position).getUrl());
            }
        });
        return convertView;
    }

    /**
     * Caches the row's child views, including both dividers, so that rebinding a reused row needs
     * no lookups.
     */
    class TopLineHolder{
        public LinearLayout itemContainer;
        public ImageView imageView;
        public TextView tagText;
        public TextView timeText;
        public TextView titleText;
        public View itemDivider;
        public View lastItemDivider;
    }
}
