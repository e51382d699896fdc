/*
 * Builds a list of icon groups for a message screen and picks ordinary or VIP data by messageType,
 * where 1 means ordinary and any other value means VIP. The constructor copies the chosen group
 * list out of the model, and the count, item and view calls read that same list by testing
 * messageType again. Each row shows the group title and a divider in a colour fixed per type, and
 * hosts a nested grid whose MessageIconAdapter receives that group's children.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.hamster.model.TelnoTix_ORDINARY_MESSAGE;
import com.telnotix.hamster.model.TelnoTix_VIPMESSAGE;
import com.telnotix.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class IconMenuAdapter extends BaseAdapter {
    
    private int messageType;
    private Context context;
    /**
     * Only the list that matches messageType is ever filled; the other one stays empty for the
     * adapter's whole life.
     */
    private List<TelnoTix_ORDINARY_MESSAGE.DataBean.IconListBean> ordinaryIconList = new ArrayList<>();
    private List<TelnoTix_VIPMESSAGE.DataBean.IconListBean>vipIconList = new ArrayList<>();

    public IconMenuAdapter(TelnoTixDarenModel model, Context context, int messageType){
        this.context = context;
        this.messageType = messageType;
        if (messageType == 1){//普诵消息
           ordinaryIconList.clear();
           // The model must carry ordinary_msg data with an icon list here, and its elements are
           // added to this adapter's own list, so later additions to the model's list do not
           // appear.
           for (int i = 0; i <model.ordinary_msg.getData().getIcon_list().size() ; i++) {
               ordinaryIconList.add(model.ordinary_msg.getData().getIcon_list().get(i));
           }
        }else {//VIP消息
           vipIconList.clear();
           for (int i = 0; i < model.vipmessage.getData().getIcon_list().size() ; i++) {
               vipIconList.add(model.vipmessage.getData().getIcon_list().get(i));
           }
        }
    }

    @Override
    public int getCount() {
        if (messageType == 1) {
            return ordinaryIconList.size();
        }else {
            return vipIconList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (messageType == 1) {
            return ordinaryIconList.get(position);
        }else {
            return vipIconList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IconGroupViewHolder holder = null;
        if (convertView == null){
            holder = new IconGroupViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.message_icon_group_item, null);
            holder.titleText = (TextView) convertView.findViewById(R.id.title_text);
            holder.dividerView = (TextView) convertView.findViewById(R.id.text_divider_view);
            holder.gridView = (TelnoTixMyGridView) convertView.findViewById(R.id.icon_gridview);
            convertView.setTag(holder);
        }else {
            holder = (IconGroupViewHolder) convertView.getTag();
        }
        MessageIconAdapter adapter ;
        if (messageType == 1){
            holder.titleText.setText(ordinaryIconList.get(position).getTitle());
            holder.titleText.setTextColor(Color.parseColor("#503300"));
            holder.dividerView.setBackgroundColor(Color.parseColor("#503300"));
            // A new nested adapter is built on every bind, so a recycled row's grid shows this
            // position's children; ordinary children go in the second argument with type 1, and
            // VIP children go in the first with type 2.
            adapter = new MessageIconAdapter(null, ordinaryIconList.get(position).getChildren(),context,1);
        }else {
            holder.titleText.setText(vipIconList.get(position).getTitle());
            holder.titleText.setTextColor(Color.parseColor("#FFCB70"));
            holder.dividerView.setBackgroundColor(Color.parseColor("#FFCB70"));
            adapter = new MessageIconAdapter(vipIconList.get(position).getChildren(),null,context,2);
        }
        //设置分组标题字体大小
        holder.titleText.setTextSize(ScreenUtil.scaleFontTo1080Design(12, context));
        //给GridView设置值
        holder.gridView.setAdapter(adapter);
        // The cast requires the grid to sit inside a LinearLayout; margins of 15 and 8 design
        // units are scaled through ScreenUtil and set again on every bind.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.gridView.getLayoutParams();
        lp.setMargins(ScreenUtil.scaleTo1080Design(15, context), ScreenUtil.scaleTo1080Design(8, context), ScreenUtil.scaleTo1080Design(15, context), ScreenUtil.scaleTo1080Design(8, context));
        holder.gridView.setLayoutParams(lp);


        return convertView;
    }

    public class IconGroupViewHolder{
        TextView titleText;
        TextView dividerView;
        TelnoTixMyGridView gridView;
    }
}
