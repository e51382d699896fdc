/*
 * Feeds a RecyclerView with spike-sale goods, each cell sized to a quarter of the screen width
 * after a 17 dp margin. Each cell shows the name, the current price, the struck-through shop
 * price, and a badge on the last cell. The status text (out of stock, buy now, reminder or ended)
 * is worked out at bind time from each item's spike count and the adapter-wide spikeStatus. On
 * click it is passed to the goods detail screen along with tomorrow. setGoods replaces the list
 * and both strings together, and the context must be an Activity for the click transitions.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.consts.AppGlobals;
import com.telnotix.hamster.activity.TelnoTixPromotionalGoodsActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_MIAOSHADATA;
import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SpikeGoodsAdapter2 extends RecyclerView.Adapter<SpikeGoodsAdapter2.SpikeViewHolder> {

    private Context context;
    /**
     * Public, and read both at bind time and again when a cell is clicked.
     */
    public List<TelnoTix_MIAOSHADATA.DataBean.GoodsListBean> goodsList;
    protected ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * tomorrow is only passed through to the detail screen. spikeStatus is compared against fixed
     * status texts in onBindViewHolder and must be non-null whenever an item's spike count is not
     * "0".
     */
    private String tomorrow,spikeStatus;

    public SpikeGoodsAdapter2(Context context, List<TelnoTix_MIAOSHADATA.DataBean.GoodsListBean> goods, String tomorrow, String spikeStatus) {
        LayoutInflater.from(context);
        this.context = context;
        this.goodsList = goods;
        this.tomorrow = tomorrow;
        this.spikeStatus = spikeStatus;
    }



    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    /**
     * Replaces all three values at once and does not notify the adapter itself.
     */
    public void setGoods(List<TelnoTix_MIAOSHADATA.DataBean.GoodsListBean> goods, String tomorrow, String spikeStatus) {
        this.goodsList = goods;
        this.tomorrow = tomorrow;
        this.spikeStatus = spikeStatus;
    }

    @Override
    public SpikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false, which leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.spike_goods_layout, parent, false);
        SpikeViewHolder viewHolder = new SpikeViewHolder(view);
        return viewHolder;
    }

    /**
     * Looks up the cell's views once per holder, so a bind only sets content.
     */
    public static class SpikeViewHolder extends RecyclerView.ViewHolder {


        private View container;
        private TelnoTixSelectableRoundedImageView image;
        private TextView nameText, priceText, originalPriceText;
        private LinearLayout moreLayout;
        private View badgeView;

        public SpikeViewHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            image = (TelnoTixSelectableRoundedImageView) itemView.findViewById(R.id.image);
            nameText = (TextView) itemView.findViewById(R.id.name_text);
            priceText = (TextView) itemView.findViewById(R.id.price_text);
            badgeView = itemView.findViewById(R.id.badge_view);
            moreLayout = (LinearLayout) itemView.findViewById(R.id.more_layout);
            originalPriceText = (TextView) itemView.findViewById(R.id.original_price_text);
        }
    }


    @Override
    public void onBindViewHolder(SpikeViewHolder holder, final int position) {
        // Falls back to the shop price when no spike price is set; the struck-through original
        // then shows the same value.
        if (!TextUtils.isEmpty(goodsList.get(position).getSpike_price())) {
            holder.priceText.setText(goodsList.get(position).getSpike_price());
        } else {
            holder.priceText.setText(goodsList.get(position).getShop_price());
        }
        holder.originalPriceText.setText(goodsList.get(position).getShop_price());
        holder.nameText.setText(goodsList.get(position).getGoods_name());
        // Set on every bind. setFlags replaces the paint's whole flag set rather than adding to
        // it.
        holder.originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        imageLoader.displayImage(goodsList.get(position).getImg().getThumb(), holder.image);

        // The badge shows only on the last cell. A size of 1 already makes position 0 the last
        // one, so the first test adds no extra case.
        if (goodsList.size() == 1 || position == goodsList.size() - 1) {
            holder.badgeView.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.GONE);
        } else {
            holder.badgeView.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.GONE);
        }
        String spikeStatusString="";
        // A spike count of "0" takes precedence over any status. Otherwise the status text chooses
        // buy-now, "提醒" or, for any other value, "已结束". getSpike_num() must be non-null.
        if (goodsList.get(position).getSpike_num().equals("0")) {
            spikeStatusString = AppGlobals.getAppResources(context).getString(R.string.qgong_out_stock);
        } else {
            if (spikeStatus.equals("进行中"))
                spikeStatusString = AppGlobals.getAppResources(context).getString(R.string.qgong_buy_now);
            else if (spikeStatus.equals("即将开始"))
                spikeStatusString = "提醒";
            else {
                spikeStatusString = "已结束";
            }
        }
        // The status is fixed at bind time, whereas the ids and tomorrow are read from the current
        // fields when the click happens.
        final String seckill = spikeStatusString;
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                intent.putExtra("goods_id", "" + goodsList.get(position).getGoods_id());
                intent.putExtra("object_id", "" + goodsList.get(position).getSpike_goods_id());
                intent.putExtra("seckill", seckill);
                intent.putExtra("rec_type", "SPIKE_GOODS");
                intent.putExtra("tomorrow", tomorrow);
                intent.putExtra("isHome", "1");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);

            }
        });
        holder.moreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixPromotionalGoodsActivity.class);
                intent.putExtra("type","promotion");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_left_in,
                        R.anim.push_left_out);
            }
        });

        // Fits four cells to the screen width after 17 dp. At 1080 px and density 3, 17 dp is 51
        // px, so each cell is (1080 − 51) / 4 = 257 px wide, and the image below uses the same
        // value as its height.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(((context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 17)) / 4), LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.container.setLayoutParams(layoutParams);
        holder.container.setBackground(context.getResources().getDrawable(R.drawable.shape_edittext_background_gray));
        holder.image.setBackground(context.getResources().getDrawable(R.drawable.shape_edittext_background_gray));

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ((context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 17)) / 4));
        holder.image.setLayoutParams(layoutParams1);

    }

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel: 17 dp at density
     * 2.625 is 44.625 + 0.5 = 45.125, which gives 45.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

}
