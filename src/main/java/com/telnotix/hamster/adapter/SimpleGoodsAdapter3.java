/*
 * Shows goods as tiles in a RecyclerView, each with an image, a name, a current price and a
 * struck-through shop price. onCreateViewHolder inflates item_simple_goods and the holder looks
 * its views up once; onBindViewHolder then sets text, image, click listeners, border backgrounds
 * and size on every bind. Tapping a tile opens TelnoTixGoodsDetailActivity with the goods id,
 * while the promotion button is hidden on every row. Tile width and image height both come from a
 * quarter of the screen width less 17 dp.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.TelnoTixPromotionalGoodsActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SimpleGoodsAdapter3 extends RecyclerView.Adapter<SimpleGoodsAdapter3.GoodsViewHolder> {

    protected ImageLoader imageLoader = ImageLoader.getInstance();


    private Context context;
    /**
     * Kept by reference and must not be null, since getItemCount calls size() on it directly.
     */
    public List<TelnoTix_SIMPLEGOODS> goodsList;

    public SimpleGoodsAdapter3(Context context, List<TelnoTix_SIMPLEGOODS> goodsList) {
        LayoutInflater inflater = LayoutInflater.from(context);
        this.context = context;
        this.goodsList = goodsList;
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, final int position) {
        holder.name.setText(goodsList.get(position).getName());
        holder.name.setVisibility(View.VISIBLE);
        // A non-empty promotional price wins; otherwise the shop price is shown, so with no
        // promotion both price fields show the same value.
        if (!TextUtils.isEmpty(goodsList.get(position).getPromote_price()))
            holder.price.setText(goodsList.get(position).getPromote_price());
        else
            holder.price.setText(goodsList.get(position).getShop_price());

        holder.marketPrice.setText(goodsList.get(position).getShop_price());
        holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线

        imageLoader.displayImage(goodsList.get(position).getImg().getThumb(), holder.image);

        // Only the last row, which in a one-item list is the single row, shows the divider; the
        // promotion button is hidden in both branches.
        if (goodsList.size() == 1 || position == goodsList.size() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
            holder.promotionButton.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.GONE);
            holder.promotionButton.setVisibility(View.GONE);
        }

        holder.container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The goods id is sent as a string. The context is cast to Activity for the slide
                // transition, so the adapter must be built with an Activity.
                Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                intent.putExtra("goods_id", goodsList.get(position).getGoods_id() + "");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        holder.promotionButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixPromotionalGoodsActivity.class);
                intent.putExtra("type", "promotion");
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        });

        // Tile width is (screen width − 17 dp) / 4, truncated: on a 1080 px screen at density 3,
        // 17 dp is 51 px and (1080 − 51) / 4 = 257.25, so the tile is 257 px wide.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) ((context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 17)) / 4f), ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.container.setLayoutParams(params);

        holder.container.setBackground(context.getResources().getDrawable(R.drawable.border));
        holder.image.setBackground(context.getResources().getDrawable(R.drawable.border));

        // The image is as tall as the tile is wide, computed the same way.
        android.widget.LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) ((context.getResources().getDisplayMetrics().widthPixels - dpToPx(context, 17)) / 4f));
        holder.image.setLayoutParams(params2);


    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches item views itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_simple_goods, parent, false);
        return new GoodsViewHolder(view);
    }

    public static class GoodsViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private TextView name;
        private TextView price;
        private TextView marketPrice;
        private TelnoTixSelectableRoundedImageView image;
        private View divider;
        private LinearLayout promotionButton;

        public GoodsViewHolder(View view) {
            super(view);
            container = view.findViewById(R.id.container);
            image = view
                    .findViewById(R.id.image);
            name = view.findViewById(R.id.name);
            price = view.findViewById(R.id.price);
            divider = view.findViewById(R.id.divider);
            promotionButton = (LinearLayout) view.findViewById(R.id.promotion_button);
            marketPrice = (TextView) view.findViewById(R.id.market_price);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 17 dp at density 2.625 gives
     * 44.625 + 0.5 = 45.125, so 45 px.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
