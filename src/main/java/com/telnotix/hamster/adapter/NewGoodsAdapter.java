/*
 * Shows a list of goods two to a row, each row holding a left and a right cell filled from
 * consecutive items of the data list. getView inflates a two-cell row once and caches its views in
 * a GoodsViewHolder. For row n it then binds items 2n and 2n + 1, hiding a cell whose item is
 * missing. Each bound cell gets its country flag, thumbnail, prices, name, shipping and tax tags
 * as rounded red spans, a discount, and a tap that opens the goods detail screen. setData swaps
 * the list the rows are read from, and the context must be an Activity for the screen size and
 * transition calls.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_XINRENGOODSLIST;
import com.telnotix.hamster.model.TelnoTix_XINRENGOODSLIST.DataBean;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class NewGoodsAdapter extends BaseAdapter{
	
	private Context context;
	/**
	 * The goods list; getView reads two entries per row from it, and setData may replace it.
	 */
	private List<TelnoTix_XINRENGOODSLIST.DataBean> data;
	/**
	 * Horizontal gap, in pixels, subtracted from the screen width before it is split between the
	 * two cells of a row.
	 */
	private final int gap;

	public NewGoodsAdapter(Context context, List<TelnoTix_XINRENGOODSLIST.DataBean> data) {
		this.context = context;
		TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
		this.data=data;
		// getDimension returns a float in pixels, and the cast drops the fraction.
		gap = (int) context.getResources().getDimension(R.dimen.grid_goods_margin);
	}

	
	@Override
	public int getCount() {
		// This returns the number of rows, two goods per row, rounded up for an odd size.
		return (data.size() + 1) / 2;
	}
	
	@Override
	public Object getItem(int position) {
		return data.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        final GoodsViewHolder viewHolder;

        // A new row is inflated only when the list has no recycled view to hand back. Otherwise
        // every view reference comes from the tag set below, so all later steps work on either
        // path.
        if (convertView == null) {
            viewHolder = new GoodsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_test, null);
            viewHolder.image1 = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.goods_item_image1);
            viewHolder.container1 = (RelativeLayout) convertView.findViewById(R.id.goods_item_image_container1);
            viewHolder.clickArea1 = (LinearLayout) convertView.findViewById(R.id.arount_goods_layout1);
    
            viewHolder.image2 = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.goods_item_image2);
            viewHolder.container2 = (RelativeLayout) convertView.findViewById(R.id.goods_item_image_container2);
            viewHolder.clickArea2 = (LinearLayout) convertView.findViewById(R.id.arount_goods_layout2);

            viewHolder.itemLayout1 = (LinearLayout) convertView.findViewById(R.id.item_layout1);
    
            viewHolder.divider = (View) convertView.findViewById(R.id.divider1);
            viewHolder.name1 = (TextView) convertView.findViewById(R.id.goods_item_name1);
            viewHolder.name2 = (TextView) convertView.findViewById(R.id.goods_item_name2);
            viewHolder.marketPrice1 = (TextView) convertView.findViewById(R.id.market_price1);
            viewHolder.marketPrice2 = (TextView) convertView.findViewById(R.id.market_price2);
            // Setting the paint flags once at inflate time strikes through both market prices for
            // the life of the row, and recycling keeps them. setFlags replaces the whole flag set,
            // so only strike-through and anti-aliasing stay on.
            viewHolder.marketPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            viewHolder.marketPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    
            viewHolder.shopPrice1 = (TextView) convertView.findViewById(R.id.shop_price1);
    
            viewHolder.label1 = (TextView) convertView.findViewById(R.id.promo_label1);
            viewHolder.label2 = (TextView) convertView.findViewById(R.id.promo_label2);
            viewHolder.promoLayout1 = (LinearLayout) convertView.findViewById(R.id.promo_layout1);
            viewHolder.promoLayout2 = (LinearLayout) convertView.findViewById(R.id.promo_layout2);
            viewHolder.extraLayout1 = (LinearLayout) convertView.findViewById(R.id.extra_layout1);
            viewHolder.extraLayout2 = (LinearLayout) convertView.findViewById(R.id.extra_layout2);
    
            viewHolder.shopPrice2 = (TextView) convertView.findViewById(R.id.shop_price2);
            viewHolder.extra1 = (TextView) convertView.findViewById(R.id.extra_info1);
            viewHolder.extra2 = (TextView) convertView.findViewById(R.id.extra_info2);

            //添加标签
            viewHolder.bottomLayout1 = (LinearLayout) convertView.findViewById(R.id.bottom_layout1);
            viewHolder.bottomLayout2 = (LinearLayout) convertView.findViewById(R.id.bottom_layout2);
    
            viewHolder.extraText1 = (TextView) convertView.findViewById(R.id.extra_text1);
            viewHolder.extraText2 = (TextView) convertView.findViewById(R.id.extra_text2);

            viewHolder.shippingTag1 = (TextView) convertView.findViewById(R.id.extra_info_item1);
            viewHolder.shippingTag2 = (TextView) convertView.findViewById(R.id.extra_info_item2);

            //国家
            viewHolder.flagEmoji1 = (TextView) convertView.findViewById(R.id.flag_emoji1);
            viewHolder.countryName1 = (TextView) convertView.findViewById(R.id.country_name1);

            viewHolder.flagEmoji2 = (TextView) convertView.findViewById(R.id.flag_emoji2);
            viewHolder.countryName2 = (TextView) convertView.findViewById(R.id.country_name2);

            viewHolder.countryLayout1 = (LinearLayout) convertView.findViewById(R.id.country_layout1);
            viewHolder.countryLayout2 = (LinearLayout) convertView.findViewById(R.id.country_layout2);

            //折扣
            viewHolder.discount1 = (TextView) convertView.findViewById(R.id.goods_discount1);
            viewHolder.discount2 = (TextView) convertView.findViewById(R.id.goods_discount2);
            viewHolder.discountLayout1 = (LinearLayout) convertView.findViewById(R.id.discount_layout1);
            viewHolder.discountLayout2 = (LinearLayout) convertView.findViewById(R.id.discount_layout2);

            // The holder is stored on the row, so a recycled row skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }

        // Only the first row shows the divider. Recycled rows must hide it again, or a row that
        // was once first would keep it.
        if (position == 0){
            viewHolder.divider.setVisibility(View.VISIBLE);
        } else{
            viewHolder.divider.setVisibility(View.GONE);
        }
        // Both image containers are made square, each half of the screen's shorter side after the
        // gap. With a 1080-pixel side and a 30-pixel gap, each is (1080 - 30) / 2 = 525 pixels.
        ViewGroup.LayoutParams lp = viewHolder.container1.getLayoutParams();
    
        lp.width = (getScreenWidth() - gap) / 2;
        lp.height = lp.width;
		viewHolder.container1.setLayoutParams(lp);
		// The same LayoutParams object is handed to both containers, so the two cells share one
		// size.
		viewHolder.container2.setLayoutParams(lp);

        //给两个ImageView布控需要显示的数据
        final DataBean bean1;
        final DataBean bean2;
        // Row n reads items 2n and 2n + 1. With five items, row 2 gets item 4 on the left and null
        // on the right, so its right cell is hidden.
        if (position * 2 < data.size()){
            bean1 = data.get(position * 2);
        }else{
            bean1 = null;
        }
        if (position * 2 + 1 < data.size()){
            bean2 = data.get(position * 2 + 1);
        }else{
            bean2 = null;
        }

        //判断左边有没有
        if (bean1 == null){
            viewHolder.itemLayout1.setVisibility(View.GONE);
        }else{
            viewHolder.itemLayout1.setVisibility(View.VISIBLE);

            // A flag emoji shows the country row with its flag and country name. Without one, the
            // row is made INVISIBLE, which keeps its space in the layout.
            if (!TextUtils.isEmpty(bean1.getCountryBean().getFlag_emoji())){
                viewHolder.countryLayout1.setVisibility(View.VISIBLE);
                viewHolder.flagEmoji1.setText(bean1.getCountryBean().getFlag_emoji());
                viewHolder.countryName1.setText(bean1.getCountryBean().getName());
            }else{
                viewHolder.countryLayout1.setVisibility(View.INVISIBLE);
            }

            // The load starts only when the image view was found and the item has a thumbnail URL.
            if (viewHolder.image1 != null && bean1.getImg().getThumb() != null) {
                ImageLoader.getInstance().displayImage(bean1.getImg().getThumb(), viewHolder.image1, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) { }
            
                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) { }
            
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // The listener marks the bean it was bound to, even if setData swaps the
                        // list before the load finishes.
                        bean1.setCompleted(true);
                    }
            
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) { }
                });
            }

            //设置市场价
            viewHolder.marketPrice1.setText(bean1.getMarket_price());
            //设置本店价
            viewHolder.shopPrice1.setText(bean1.getShop_price());

            //设置促销商品
                viewHolder.promoLayout1.setVisibility(View.GONE);
            //设置商品名称
            viewHolder.name1.setText(bean1.getName());


            //判断包邮和免税的情况
                String shippingTag1 = "";
                String taxFreeTag1 = "";

                // is_shipping equal to 1 yields the two-character shipping tag. Any other value
                // leaves it empty, and an empty tag later gives a span over zero characters.
                if (bean1.getIs_shipping() == 1) {
                    shippingTag1 = "包邮";
                } else {
                    shippingTag1 = "";
                }

                // Items with alad_is_check_realname 0 show only the shipping tag. Other values
                // fall through to the free_rate check, which can add the tax tag.
                if (bean1.getAlad_is_check_realname() == 0){ //1是实名制，0不是实名制
                    SpannableString spannableString1 = new SpannableString(shippingTag1 + " ");
                    // The span covers the tag but not the trailing space appended to it, so the
                    // rounded background ends before the space.
                    spannableString1.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 6), 0, shippingTag1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    viewHolder.shippingTag1.setText(spannableString1);

                    viewHolder.shippingTag1.setVisibility(View.VISIBLE);
                }else{
                    // free_rate 1 appends the tax tag after the shipping tag and gives each its
                    // own span. With shipping present, "包邮包税" has spans over 0 to 2 and 2 to 4;
                    // without it, the first span is empty and the tax span runs 0 to 2.
                    if (bean1.getFree_rate() == 1){
                        taxFreeTag1 = "包税";

                        String shippingTag = shippingTag1 + taxFreeTag1;

                        SpannableString spannable = new SpannableString(shippingTag + " ");
                        spannable.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 6), 0, shippingTag1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 6), shippingTag1.length(), shippingTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        viewHolder.shippingTag1.setText(spannable);

                        viewHolder.shippingTag1.setVisibility(View.VISIBLE);
                    } else if (bean1.getFree_rate() == 0) {
                        // free_rate 0 renders the same shipping-only tag as the
                        // alad_is_check_realname 0 branch above.
                        SpannableString spannableString1 = new SpannableString(shippingTag1 + " ");
                        spannableString1.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 6), 0, shippingTag1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        viewHolder.shippingTag1.setText(spannableString1);

                        viewHolder.shippingTag1.setVisibility(View.VISIBLE);

                    }
                }

            //显示折扣
            if (!TextUtils.isEmpty(bean1.getGoods_discount())){
                // A non-empty discount is shown with 折 appended, so "8.5" becomes "8.5折". An empty
                // or null one hides the badge but keeps its space.
                viewHolder.discountLayout1.setVisibility(View.VISIBLE);
                viewHolder.discount1.setText(bean1.getGoods_discount() + "折");
            }else{
                viewHolder.discountLayout1.setVisibility(View.INVISIBLE);
            }


            //把bean放到内部类使用
            final DataBean b = bean1;
            // The click listener is set again on every bind, so a recycled row opens the item it
            // now shows rather than the one it showed before.
            viewHolder.clickArea1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                    int goodId = b.getGoods_id();
                    // A goods_id of 0 falls back to the item's id, so an item with goods_id 0 and
                    // id 57 opens the detail screen for "57". Both ids are passed as strings,
                    // while rec_type is put with whatever type its getter returns.
                    intent.putExtra("goods_id", "" + (goodId == 0 ? b.getId() : goodId));
                    intent.putExtra("object_id", "" + b.getObject_id());
                    intent.putExtra("rec_type", b.getRec_type());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
            });

            //右边
            if (bean2 == null){
                // A missing right item, the case for the last row of an odd-sized list, makes the
                // right click area INVISIBLE, so its space in the row is kept.
                viewHolder.clickArea2.setVisibility(View.INVISIBLE);
            }else{

                viewHolder.clickArea2.setVisibility(View.VISIBLE);

                // The right cell repeats the left cell's steps, reading country, thumbnail,
                // prices, name, tags, discount and click target from bean2.
                if (!TextUtils.isEmpty(bean2.getCountryBean().getFlag_emoji())){
                    viewHolder.countryLayout2.setVisibility(View.VISIBLE);
                    viewHolder.flagEmoji2.setText(bean2.getCountryBean().getFlag_emoji());
                    viewHolder.countryName2.setText(bean2.getCountryBean().getName());
                }else{
                    viewHolder.countryLayout2.setVisibility(View.INVISIBLE);
                }

                if (viewHolder.image2 != null && bean2.getImg().getThumb() != null) {
                    ImageLoader.getInstance().displayImage(bean2.getImg().getThumb(), viewHolder.image2, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // As with the left cell, the bound bean is marked when the load
                            // completes.
                            bean2.setCompleted(true);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {
                        }
                    });
                }

                //设置市场价
                viewHolder.marketPrice2.setText(bean2.getMarket_price());
                //设置本店价
                viewHolder.shopPrice2.setText(bean2.getShop_price());

                //设置促销商品
                viewHolder.promoLayout2.setVisibility(View.GONE);
                //设置商品名称
                viewHolder.name2.setText(bean2.getName());

                //标签
                String shippingTag2 = "";
                String taxFreeTag2 = "";
                //判断包邮
                if (bean2.getIs_shipping() == 1) {
                    // Unlike the left cell, no else branch resets the tag here, since it starts
                    // empty on each bind anyway.
                    shippingTag2 = "包邮";
                }

                if (bean2.getAlad_is_check_realname() == 0){ //1是实名制，0不是实名制
                    SpannableString spannableString2 = new SpannableString(shippingTag2 + " ");
                    spannableString2.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 3), 0, shippingTag2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    viewHolder.shippingTag2.setText(spannableString2);

                    viewHolder.shippingTag2.setVisibility(View.VISIBLE);
                }else{
                    // Here too, free_rate 1 joins the tax tag onto the shipping tag with a span
                    // for each, while free_rate 0 shows the shipping tag alone.
                    if (bean2.getFree_rate() == 1) {
                            taxFreeTag2 = "包税";
                        //有免税文字的情况
                        String shippingTag2AndTaxFreeTag = shippingTag2 + taxFreeTag2;

                        SpannableString spannable1 = new SpannableString(shippingTag2AndTaxFreeTag + " ");
                        spannable1.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 3), 0, shippingTag2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannable1.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 3), shippingTag2.length(), shippingTag2AndTaxFreeTag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        viewHolder.shippingTag2.setText(spannable1);

                        viewHolder.shippingTag2.setVisibility(View.VISIBLE);
                    }else if (bean2.getFree_rate() == 0){
                        //          有包邮的情况但是没有免税的文字
                        SpannableString spannableString2 = new SpannableString(shippingTag2 + " ");
                        spannableString2.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 3), 0, shippingTag2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        viewHolder.shippingTag2.setText(spannableString2);

                        viewHolder.shippingTag2.setVisibility(View.VISIBLE);
                    }
                }

                //显示折扣
                if (!TextUtils.isEmpty(bean2.getGoods_discount())){
                    viewHolder.discountLayout2.setVisibility(View.VISIBLE);
                    viewHolder.discount2.setText(bean2.getGoods_discount() + "折");
                }else{
                    viewHolder.discountLayout2.setVisibility(View.INVISIBLE);
                }

                //把bean放到内部类使用
                final DataBean rightBean = bean2;
                viewHolder.clickArea2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                        int goodId = rightBean.getGoods_id();
                        // The right cell applies the same fallback from goods_id to id as the
                        // left.
                        intent.putExtra("goods_id", "" + (goodId == 0 ? rightBean.getId() : goodId));
                        intent.putExtra("object_id", "" + rightBean.getObject_id());
                        intent.putExtra("rec_type", rightBean.getRec_type());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                });
            }
        }
		// The row is returned whether freshly inflated or recycled, with both cells bound or
		// hidden for this position.
		return convertView;
	}

	/**
	 * Holds the view references of one inflated two-cell row. Most fields come in pairs, with
	 * suffix 1 for the left cell and suffix 2 for the right.
	 */
	static class GoodsViewHolder {
		private TelnoTixSelectableRoundedImageView image1;
        private RelativeLayout container1;
        private LinearLayout clickArea1;
  
        private TelnoTixSelectableRoundedImageView image2;
        private RelativeLayout container2;
        private LinearLayout clickArea2;

        private LinearLayout itemLayout1;
  
        private View divider;
        private TextView name1;
        private TextView name2;
        private TextView marketPrice1;
        private TextView marketPrice2;
        private TextView shopPrice1;
        private TextView label1;
        private TextView label2;
        private LinearLayout bottomLayout1;
        private TextView shopPrice2;
        private TextView extra1;
        private TextView extra2;
        private LinearLayout promoLayout1;
        private LinearLayout promoLayout2;
        private LinearLayout extraLayout2;
        private LinearLayout extraLayout1;

        private LinearLayout bottomLayout2;
        private TextView extraText1;
        private TextView extraText2;

        private TextView shippingTag1;
        private TextView shippingTag2;

        //国家
        private TextView flagEmoji1;
        private TextView countryName1;

        private TextView flagEmoji2;
        private TextView countryName2;

        LinearLayout countryLayout1;
        LinearLayout countryLayout2;

        //折扣
        TextView discount1;
        TextView discount2;
        LinearLayout discountLayout1;
        LinearLayout discountLayout2;
	}

    /**
     * 重新刷新数据
     * @param data
     */
    public void setData(List<DataBean> data){
        // Only the list reference is swapped, and getCount and getView read the new list on their
        // next call. The adapter does not itself call notifyDataSetChanged, so the caller must
        // call it for the rows to redraw.
        this.data = data;
    }

    //获取屏幕宽度
    public int getScreenWidth() {
        // Returns the shorter of the display's width and height, so the cell size computed from it
        // is the same in either orientation.
        return Math.min(((Activity) context).getWindowManager().getDefaultDisplay().getWidth(), ((Activity) context).getWindowManager()
                .getDefaultDisplay().getHeight());
    }
}
