/*
 * Drives a RecyclerView strip of flash-sale time-slot tabs, one DataBean per tab. Selection is
 * stored in each bean's isChecked string: "1" gets the highlighted style and any other value the
 * plain one. A tap first tells the SeckillSection which position was chosen, then clears every
 * bean, marks the tapped one and rebinds all tabs. Each tab is sized to a quarter of the screen
 * width minus 17dp.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.home.section.SeckillSection;
import com.telnotix.hamster.model.TelnoTix_MIAOSHADATA;
import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 秒杀时间段标签Adapter
 */
public class SeckillTabAdapter extends RecyclerView.Adapter<SeckillTabAdapter.TabViewHolder> {
    private Context context;
    public List<TelnoTix_MIAOSHADATA.DataBean> items;
    public SeckillSection section;

    public SeckillTabAdapter(Context context, List<TelnoTix_MIAOSHADATA.DataBean> dataBeans, SeckillSection seckillSection) {
        ImageLoader imageLoader = ImageLoader.getInstance();
        LayoutInflater mLayoutInflate = LayoutInflater.from(context);
        this.context = context;
        this.items = dataBeans;
        this.section = seckillSection;
    }

    @Override
    public void onBindViewHolder(TabViewHolder holder, final int position) {
        // isChecked must be non-null or equals throws. Both branches set every styled property,
        // because holders are recycled between checked and unchecked tabs.
        if (items.get(position).getIsChecked().equals("1")){
            holder.titleText.setTextColor(context.getResources().getColor(R.color.red_text));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.ffffff));
            holder.titleText.setTextSize(15);
            holder.statusText.setTextSize(14);
            Drawable drawable= context.getResources().getDrawable(R.drawable.bsp_circle_fill_container);
            holder.statusText.setBackground(drawable);
            holder.selectedIndicator.setVisibility(View.VISIBLE);
        }else {
            holder.titleText.setTextColor(context.getResources().getColor(R.color.fc73));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.fc73));
            holder.titleText.setTextSize(13);
            holder.statusText.setTextSize(13);
            // Resource id 0 removes the background set by the checked branch.
            holder.statusText.setBackgroundResource(0);
            holder.selectedIndicator.setVisibility(View.GONE);
        }
        holder.titleText.setText(items.get(position).getTitle());
        holder.statusText.setText(items.get(position).getStatus_label());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The section is notified before the flags below change.
                section.selectItem(position);
                // Clearing every bean and then marking one leaves exactly one checked tab, even if
                // several were "1" before.
                for(int i = 0; i< SeckillTabAdapter.this.items.size(); i++){
                    SeckillTabAdapter.this.items.get(i).setIsChecked("0");
                }

                SeckillTabAdapter.this.items.get(position).setIsChecked("1");

                // Rebinds every tab so the old and the new selection both redraw.
                notifyDataSetChanged();

            }
        });

        //设置外观
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)((context.getResources().getDisplayMetrics().widthPixels -dipToPx(context,17f))/4f), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Example: a 1080 px screen at density 3 gives dipToPx(17) = 51, so (1080 - 51) / 4 =
        // 257.25, which truncates to a width of 257 px.
        holder.itemLayout.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public TabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_motitle, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * dp 转 px
     */
    public static int dipToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. 17dp at density 2.625 is
        // 44.625, plus 0.5 is 45.125, which gives 45.
        return (int) (dp * scale + 0.5f);
    }


    /**
     * Looks up the tab's container, its two labels and its selection indicator once, when
     * RecyclerView creates the holder.
     */
    public static class TabViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemLayout;
        private TextView titleText;
        private TextView statusText;
        private ImageView selectedIndicator;
        public TabViewHolder(View view) {
            super(view);
            itemLayout = (LinearLayout) view.findViewById(R.id.layout_tab_text);
            titleText = (TextView) view.findViewById(R.id.mrtitle_text);
            statusText = (TextView) view.findViewById(R.id.mostatus_text);
            View view_tab_selected = view.findViewById(R.id.view_tab_selected);
            selectedIndicator = (ImageView) view.findViewById(R.id.iv_tab_selected_indicator);

        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they change whenever items shift.
        return position;
    }


}
