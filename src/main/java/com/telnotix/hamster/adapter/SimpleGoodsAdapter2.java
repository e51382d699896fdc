/*
 * Shows goods in a RecyclerView as rows with name, price and thumbnail. Tapping a row opens goods
 * detail. onCreateViewHolder inflates the row and looks up its views once. onBindViewHolder fills
 * them from the list entry at that position and sets the divider and the promo layout. The image
 * is loaded through the shared ImageLoader instance held in a field.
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
import com.telnotix.hamster.activity.TelnoTixPromotionalGoodsActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Items come from the public goods list; its size drives getItemCount.
 */
public class SimpleGoodsAdapter2 extends RecyclerView.Adapter<SimpleGoodsAdapter2.SimpleGoodsViewHolder> {

    private Context context;
    public List<TelnoTix_SIMPLEGOODS> goods;

    public SimpleGoodsAdapter2(Context context, List<TelnoTix_SIMPLEGOODS> goods) {
        LayoutInflater.from(context);
        this.context = context;
        this.goods = goods;
    }

    /**
     * A null list would throw here, since nothing replaces it after construction.
     */
    public int getItemCount() {
        return this.goods.size();
    }

    /**
     * Returns the position itself, so ids change whenever items shift.
     */
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onBindViewHolder(SimpleGoodsViewHolder simpleGoodsViewHolder, final int position) {
        simpleGoodsViewHolder.nameText.setText(this.goods.get(position).getName());

        // The promote price is shown when non-empty; null or empty falls back to the shop price,
        // which is set even if it is empty too.
        if(!TextUtils.isEmpty(this.goods.get(position).getPromote_price())) {
            simpleGoodsViewHolder.priceText.setText(this.goods.get(position)
                    .getPromote_price());
        } else {
            simpleGoodsViewHolder.priceText.setText(this.goods.get(position)
                    .getShop_price());
        }

        // imageLoader is initialized at its declaration, so it is ready before any bind.
        imageLoader.displayImage(
                this.goods.get(position).getImg().getThumb(),
                simpleGoodsViewHolder.image);
        // Only the last row shows the bottom line, and promoLayout is GONE in both branches. A
        // single-item list already satisfies the second condition.
        if (goods.size() == 1|| position == goods.size() - 1) {
            simpleGoodsViewHolder.bottomLine.setVisibility(View.VISIBLE);
            simpleGoodsViewHolder.promoLayout.setVisibility(View.GONE);
        } else {
            simpleGoodsViewHolder.bottomLine.setVisibility(View.GONE);
            simpleGoodsViewHolder.promoLayout.setVisibility(View.GONE);
        }

        // Listeners are reattached on each bind and capture the bound position.
        simpleGoodsViewHolder.detailArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                // Sends goods_id as a string with no fallback, so 0 becomes "0".
                intent.putExtra("goods_id",""+goods.get(position).getGoods_id());
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
        //促销商品页
        simpleGoodsViewHolder.promoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TelnoTixPromotionalGoodsActivity.class);
                // Opens the promotional goods screen with type "new".
                intent.putExtra("type", "new");
                context.startActivity(intent);
                ((Activity)context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
            }
        });
    }

    @Override
    public SimpleGoodsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates with the parent for layout params but does not attach, leaving that to the
        // RecyclerView.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.telnotix_simpleitem_layout,viewGroup, false);
        SimpleGoodsViewHolder holder = new SimpleGoodsViewHolder(v);
        return holder;
    }

    /**
     * Static, so it holds no reference to the adapter; the views are looked up once per created
     * holder.
     */
    public static class SimpleGoodsViewHolder extends RecyclerView.ViewHolder {
        private TelnoTixSelectableRoundedImageView image;
        private TextView nameText, priceText;
        private View bottomLine, detailArea;
        private LinearLayout promoLayout;
        public SimpleGoodsViewHolder( View view) {
            super(view);
            detailArea = view.findViewById(R.id.simple_item_detail);
            image = (TelnoTixSelectableRoundedImageView) view.findViewById(R.id.item_photo);
            nameText = (TextView) view.findViewById(R.id.item_name);
            priceText = (TextView) view.findViewById(R.id.item_price);
            bottomLine = view.findViewById(R.id.bottom_divider);
            promoLayout = (LinearLayout) view.findViewById(R.id.promo_divider);
        }

    }

    /**
     * The ImageLoader singleton, obtained at field initialization.
     */
    protected ImageLoader imageLoader = ImageLoader.getInstance();
}
