/*
 * Binds TelnoTix_PERIOD items to a RecyclerView, where each card shows a goods image and a price,
 * using the spike price when one is present. Tapping a card opens TelnoTixGoodsDetailActivity with
 * the goods and spike ids and the SPIKE_GOODS record type, and the bottom layout's listener opens
 * TelnoTixSeckillActivity. Both launches cast the context to Activity for the slide transition, so
 * the adapter must be built with an Activity context.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.TelnoTixSeckillActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_PERIOD;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SeckillAdapter extends RecyclerView.Adapter<SeckillAdapter.SeckillViewHolder> {
    
    private Context context;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    public List<TelnoTix_PERIOD> periodList;

    public SeckillAdapter(Context cotext, List<TelnoTix_PERIOD>periodList) {
        LayoutInflater.from(cotext);
        this.context = cotext;
        this.periodList = periodList;
    }
    
    
    @Override
    public int getItemCount() {
        return periodList.size();
    }

    @Override
    public void onBindViewHolder(SeckillViewHolder holder, final int position) {
        // An empty or null spike price falls back to the shop price, so a spike price of "" with a
        // shop price of "99" shows "99".
        if (!TextUtils.isEmpty(periodList.get(position).getSpike_price())){
            holder.priceText.setText(periodList.get(position).getSpike_price());
        }else {
            holder.priceText.setText(periodList.get(position).getShop_price());
        }
        imageLoader.displayImage((periodList.get(position).getImg().getUrl()), holder.goodsImage);
        // Only the last position shows the badge, and for a one-item list that is position 0; the
        // bottom layout is hidden in both branches, and each branch sets the badge so recycled
        // holders stay correct.
        if (periodList.size() == 1 || position == periodList.size() - 1){
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.bottomLayout.setVisibility(View.GONE);
        }else {
            holder.badgeView.setVisibility(View.GONE);
            holder.bottomLayout.setVisibility(View.GONE);
        }
        
        // A new listener that captures this position is attached on each bind; position is
        // declared final so the anonymous class can read it.
        holder.itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                //需要传递goods_id object_id rec_type
                intent.putExtra("goods_id",""+periodList.get(position).getGoods_id());
                intent.putExtra("object_id",periodList.get(position).getSpike_goods_id());
                intent.putExtra("seckill","立即秒杀");
                intent.putExtra("rec_type","SPIKE_GOODS");
                // The transition override has to follow startActivity to take effect, and the cast
                // throws ClassCastException when the context is not an Activity.
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
            }
        });
        
        holder.bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //跳转到限时秒杀界面
                Intent intent = new Intent(context, TelnoTixSeckillActivity.class);
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
            }
        });
    }

    @Override
    public SeckillViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflating with the parent and false gives the item the RecyclerView's layout params
        // without attaching it, since RecyclerView attaches the item itself.
        View rootView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_seckill,viewGroup,false);
        SeckillViewHolder holder = new SeckillViewHolder(rootView);
        return holder;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class SeckillViewHolder extends RecyclerView.ViewHolder{
        
        private TelnoTixSelectableRoundedImageView goodsImage;
        private TextView priceText;
        private View itemContainer;
        private View badgeView;
        private LinearLayout bottomLayout;
        
        public  SeckillViewHolder(View itemView) {
            super(itemView);
            itemContainer = itemView.findViewById(R.id.item_container);
            goodsImage = (TelnoTixSelectableRoundedImageView)itemView.findViewById(R.id.seckill_goods_img);
            TextView moreSeckillText = (TextView) itemView.findViewById(R.id.more_seckill_text);
            priceText = (TextView) itemView.findViewById(R.id.price_text);
            //顶部隐藏控件
            badgeView = itemView.findViewById(R.id.top_hidden_view);
            //底部的更多秒杀控件
            bottomLayout = (LinearLayout) itemView.findViewById(R.id.bottom_layout);
        }
    }
}
