/*
 * Shows a row of hot link titles in a RecyclerView and leaves only the tapped one marked after a
 * tap. Each bind styles the title and indicator from the item's selected flag. A tap clears every
 * flag, sets the tapped one, rebinds all rows with notifyDataSetChanged and then reports the
 * position to the optional listener. The selection lives in the item objects themselves, and
 * getHotLinks returns that same list.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Dimension;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_GROUPBUYALLLIST;
import com.telnotix.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView 的Adapter
 * 兼容RecyclerView。
 */
public class HotLinkAdapter extends RecyclerView.Adapter<HotLinkAdapter.ItemViewHolder> {
    /**
     * Called after the flags are updated and the rows are redrawn, and receives the tapped
     * position.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }

    /**
     * The constructor replaces this with the caller's list, so the adapter reads and changes the
     * caller's items directly.
     */
    public List<TelnoTix_GROUPBUYALLLIST.DataBean.HotLinkListBean> hotLinks = new ArrayList<TelnoTix_GROUPBUYALLLIST.DataBean.HotLinkListBean>();

    private Context context;
    private OnItemSelectedListener listener = null;

    public HotLinkAdapter(Context context, List<TelnoTix_GROUPBUYALLLIST.DataBean.HotLinkListBean> hotLinks) {
        super();
        LayoutInflater.from(context);
        this.context = context;
        this.hotLinks = hotLinks;
    }

    @Override
    public int getItemCount() {
        return hotLinks.size();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public List<TelnoTix_GROUPBUYALLLIST.DataBean.HotLinkListBean> getHotLinks() {
        return hotLinks;
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hotlink_item, parent, false);
        // 实例化viewholder
        ItemViewHolder mViewHolder = new ItemViewHolder(v);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The text size is set twice per bind; the size set later in the selected or unselected
        // branch is the one that stays.
        holder.title.setText(hotLinks.get(position).getName());
        holder.title.setTextSize(ScreenUtil.scaleFontTo1080Design(13, context));
        holder.title.setTextColor(context.getResources().getColor(R.color.text_color_545454));
        // Selected rows show the indicator and a 15sp bold title in the theme color; all others
        // hide the indicator and use a 14sp normal title.
        if (hotLinks.get(position).isSelected()) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.main_theme_color));
            holder.title.setTextSize(Dimension.SP, 15);
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.indicator.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(context.getResources().getColor(R.color.text_color_767676));
            holder.title.setTextSize(Dimension.SP, 14);
            holder.title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        // 相应点击事件
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.title.setTextColor(context.getResources().getColor(R.color.main_theme_color));
                // All flags are cleared before the tapped one is set, so an earlier selection
                // never stays on. The position used is the one captured when this row was bound.
                for (int i = 0; i < hotLinks.size(); i++) {
                    hotLinks.get(i).setSelected(false);
                }
                hotLinks.get(position).setSelected(true);
                // Every row is rebound because the previously selected row lives in another holder
                // and must lose its styling.
                notifyDataSetChanged();
                // The listener is optional; with none set, a tap only changes the selection.
                if (listener != null)
                    listener.onItemSelected(position);
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 重写RecyclerView的Viewholder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView title;
        private View indicator;

        /**
         * The views are looked up once here and reused on every bind of this holder.
         */
        public ItemViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.hotlink_title);
            indicator = view.findViewById(R.id.indicator);
        }
    }
}
