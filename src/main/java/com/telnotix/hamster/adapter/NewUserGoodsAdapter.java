/*
 * Binds a list of new-user goods into a list adapter where each row shows up to two goods side by
 * side: the item at index 2×position on the left and the next one on the right. getView reuses
 * inflated rows through a holder and sizes both image areas as squares from the shortest screen
 * side. It then fills the name, prices, origin flag, tag badges and discount for each side, and
 * wires a click that opens the goods detail screen. The list reference is the shared state:
 * setGoods swaps it, and later getView calls and clicks read the new list. The context must be an
 * Activity, because the screen-size lookup and the click transitions cast it.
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
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_XINRENGOODSLIST;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class NewUserGoodsAdapter extends BaseAdapter {

    private Context context;
    /**
     * A flat list of goods, not of rows: row p reads indices 2p and 2p+1. The list is read again
     * at every bind and every click through this reference.
     */
    private List<TelnoTix_XINRENGOODSLIST.DataBean> goodsList;

    /**
     * The spacing dimension is read once here. itemSpacing is final, so it has to be assigned in
     * the constructor, and it feeds the image size computed in every getView.
     */
    public NewUserGoodsAdapter(Context context, List<TelnoTix_XINRENGOODSLIST.DataBean> goods) {
        this.context = context;
        TelnoTixApplication telnoTixApplication = (TelnoTixApplication) context.getApplicationContext();
        this.goodsList = goods;
        itemSpacing = (int) context.getResources().getDimension(R.dimen.layout_item_bottom);
        context.getResources();
    }

    @Override
    public int getCount() {
        // This counts goods, not pairs. With 5 goods there are 5 rows: rows 0–2 show items (0,1),
        // (2,3) and (4, none), and rows 3 and 4 find no left item and hide their main layout.
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; nothing from the beans is used.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final NewUserViewHolder holder;
        // Views are inflated and looked up only when no recycled row is passed in. The holder
        // stored as the tag lets a recycled row skip every findViewById.
        if (convertView == null) {
            holder = new NewUserViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_user_goods_item, null);
            holder.leftImage = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.iv_a);
            holder.leftImageLayout = (RelativeLayout) convertView.findViewById(R.id.rela_a);
            holder.leftItem = (LinearLayout) convertView.findViewById(R.id.lin_a);
            holder.rightImage = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.iv_b);
            holder.rightImageLayout = (RelativeLayout) convertView.findViewById(R.id.rela_b);
            holder.rightItem = (LinearLayout) convertView.findViewById(R.id.lin_b);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.main);
            holder.topDivider = convertView.findViewById(R.id.view_grid);
            holder.leftName = (TextView) convertView.findViewById(R.id.tv_a);
            holder.rightName = (TextView) convertView.findViewById(R.id.tv_b);
            holder.leftMarketPrice = (TextView) convertView.findViewById(R.id.tv_a_yuanjia);
            holder.rightMarketPrice = (TextView) convertView.findViewById(R.id.tv_b_yuanjia);
            // The strike-through flag is set once per inflated view, because the paint stays with
            // the TextView when the row is recycled. setFlags replaces the paint's flags, so
            // anti-aliasing is passed in the same call.
            holder.leftMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.rightMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.leftShopPrice = (TextView) convertView.findViewById(R.id.tv_a_xianjia);
            holder.leftStock = (TextView) convertView.findViewById(R.id.tv_a_kucun);
            holder.rightStock = (TextView) convertView.findViewById(R.id.tv_b_kucun);
            holder.leftShelfLayout = (LinearLayout) convertView.findViewById(R.id.a_shenxia);
            holder.rightShelfLayout = (LinearLayout) convertView.findViewById(R.id.b_shenxia);
            holder.leftMarketPriceLayout = (LinearLayout) convertView.findViewById(R.id.a_yuanjia);
            holder.rightMarketPriceLayout = (LinearLayout) convertView.findViewById(R.id.b_yuanjia);
            holder.rightShopPrice = (TextView) convertView.findViewById(R.id.tv_b_xianjia);
            holder.shelfDeadlineText1 = (TextView) convertView.findViewById(R.id.tv_shenxia_qixian1);
            holder.shelfDeadlineText = (TextView) convertView.findViewById(R.id.tv_shenxia_qixian);
            holder.rightStockLayout = (LinearLayout) convertView.findViewById(R.id.b_kucun);
            holder.leftStockLayout = (LinearLayout) convertView.findViewById(R.id.a_kucun);
            holder.countryText = (TextView) convertView.findViewById(R.id.tv_country_a);
            holder.regionText = (TextView) convertView.findViewById(R.id.tv_quyu_a);
            holder.leftTagText = (TextView) convertView.findViewById(R.id.tv_baoyou_a);
            holder.rightTagText = (TextView) convertView.findViewById(R.id.tv_baoyou_b);
            holder.leftFlagText = (TextView) convertView.findViewById(R.id.tv_country_b);
            holder.leftCountryName = (TextView) convertView.findViewById(R.id.tv_quyu_b);
            holder.rightFlagText = (TextView) convertView.findViewById(R.id.tv_country_b2);
            holder.rightCountryName = (TextView) convertView.findViewById(R.id.tv_quyu_b2);
            holder.leftCountryLayout = (LinearLayout) convertView.findViewById(R.id.lin_country_a);
            holder.rightCountryLayout = (LinearLayout) convertView.findViewById(R.id.lin_country_b);
            holder.leftDiscountText = (TextView) convertView.findViewById(R.id.tv_zhekou_a);
            holder.rightDiscountText = (TextView) convertView.findViewById(R.id.tv_zhekou_b);
            holder.leftDiscountLayout = (LinearLayout) convertView.findViewById(R.id.lin_zhekou1);
            holder.rightDiscountLayout = (LinearLayout) convertView.findViewById(R.id.lin_zhekou2);

            convertView.setTag(holder);
        } else {
            holder = (NewUserViewHolder) convertView.getTag();
        }
        // Only the first row shows the top divider. Both branches set the visibility, because a
        // recycled row may carry the other state.
        if (position == 0) {
            holder.topDivider.setVisibility(View.VISIBLE);
        } else {
            holder.topDivider.setVisibility(View.GONE);
        }
        // Both image areas share one LayoutParams object, sized as a square from half of the
        // shortest screen side minus the spacing. With a 1080 px short side and 30 px spacing,
        // each is (1080 − 30) / 2 = 525 px wide and high.
        ViewGroup.LayoutParams layoutParams = holder.leftImageLayout.getLayoutParams();
        layoutParams.width = (getShortestScreenSide() - itemSpacing) / 2;
        layoutParams.height = layoutParams.width;
        holder.leftImageLayout.setLayoutParams(layoutParams);
        holder.rightImageLayout.setLayoutParams(layoutParams);

        // Each row shows two goods side by side.
        int aIndex = position * 2;
        // An index past the end gives null instead of throwing, and that is what lets the trailing
        // rows hide their content.
        final TelnoTix_XINRENGOODSLIST.DataBean aBean = aIndex < goodsList.size() ? goodsList.get(aIndex) : null;
        int bIndex = aIndex + 1;
        final TelnoTix_XINRENGOODSLIST.DataBean bBean = (bIndex < goodsList.size()) ? goodsList.get(bIndex) : null;
        // Without a left item the whole row content is hidden and nothing else is bound, so the
        // hidden views keep whatever the recycled row held.
        if (aBean == null) {
            holder.mainLayout.setVisibility(View.GONE);
        } else {
            holder.mainLayout.setVisibility(View.VISIBLE);

            // INVISIBLE rather than GONE keeps the space of the origin line, so items with and
            // without a flag stay aligned. getCountryBean() must return non-null here or this line
            // throws.
            if (!TextUtils.isEmpty(aBean.getCountryBean().getFlag_emoji())) {
                holder.leftCountryLayout.setVisibility(View.VISIBLE);
                holder.leftFlagText.setText(aBean.getCountryBean().getFlag_emoji());
                holder.leftCountryName.setText(aBean.getCountryBean().getName());
            } else {
                holder.leftCountryLayout.setVisibility(View.INVISIBLE);
            }

            // The image is requested only when a thumbnail URL exists; otherwise the view keeps
            // the bitmap it already had. getImg() must return non-null.
            if (holder.leftImage != null && aBean.getImg().getThumb()!=null) {
                ImageLoader.getInstance().displayImage(aBean.getImg().getThumb(), holder.leftImage, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Marks the bean bound here, so a later change to the list does not
                        // change which item is marked.
                        aBean.setCompleted(true);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                });
            }
            // The prices are shown exactly as the bean's strings, and the market price appears
            // struck through by the paint flag set at inflation.
            holder.leftMarketPrice.setText(aBean.getMarket_price());
            holder.leftShopPrice.setText(aBean.getShop_price());

            // The shelf block is hidden for every item.
            holder.leftShelfLayout.setVisibility(View.GONE);

            holder.leftName.setText(aBean.getName());
            // The tag text starts as "包邮" only when is_shipping is 1. The realname and free_rate
            // checks below decide whether "包税" is appended.
            String isPackageString = "";
            if (aBean.getIs_shipping() == 1) {
                isPackageString = "包邮";
            }
            // When alad_is_check_realname is 0, only the shipping text gets a badge. If
            // is_shipping is not 1, the span covers 0 to 0 and only the trailing space, which lies
            // outside every span, is shown.
            if (aBean.getAlad_is_check_realname()==0){
                SpannableString spannableString = new SpannableString(isPackageString + " ");
                spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25),0, isPackageString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.leftTagText.setText(spannableString);
                holder.leftTagText.setVisibility(View.VISIBLE);
            } else {
                // Two separate spans draw two rounded badges. For "包邮包税" the length is 4, so the
                // spans cover 0–2 and 2–4. Without shipping the string is "包税": the first span is
                // empty (0–0) and the second covers 0–2.
                if (aBean.getFree_rate()==1){
                    isPackageString += "包税";
                    SpannableString spannableString = new SpannableString(isPackageString + " ");
                    spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25),0, isPackageString.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25),isPackageString.length()-2, isPackageString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.leftTagText.setText(spannableString);
                    holder.leftTagText.setVisibility(View.VISIBLE);
                } else if (aBean.getFree_rate() == 0) {
                    SpannableString spannableString = new SpannableString(isPackageString + " ");
                    spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25),0, isPackageString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.leftTagText.setText(spannableString);
                    holder.leftTagText.setVisibility(View.VISIBLE);
                }
            }

            // A discount such as "8.5" is shown as "8.5折". INVISIBLE keeps the badge's space when
            // there is no discount.
            if (!TextUtils.isEmpty(aBean.getGoods_discount())){
                holder.leftDiscountLayout.setVisibility(View.VISIBLE);
                holder.leftDiscountText.setText(aBean.getGoods_discount() + "折");
            } else {
                holder.leftDiscountLayout.setVisibility(View.INVISIBLE);
            }

            // The listener is set on every bind, replacing the one from the recycled row. It
            // closes over aBean, so it opens the item bound in this call.
            holder.leftItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                    int goodsId = aBean.getGoods_id();
                    // The detail ids are sent as strings. A goods_id of 0 falls back to the bean's
                    // id, so goods_id 0 with id 42 sends "42".
                    intent.putExtra("goods_id", "" + (goodsId == 0 ? aBean.getId() : goodsId));
                    intent.putExtra("object_id", "" + aBean.getObject_id());
                    intent.putExtra("rec_type", aBean.getRec_type());
                    // The slide transition that follows casts the context to Activity and throws
                    // ClassCastException for any other context.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_left_in,
                            R.anim.push_left_out);
                }
            });

            // A missing right item, such as the last pair of an odd count, is made INVISIBLE
            // rather than GONE, so it still takes up its space in the row.
            if (bBean == null) {
                holder.rightItem.setVisibility(View.INVISIBLE);
            } else {
                holder.rightItem.setVisibility(View.VISIBLE);

                // The right side repeats the left side's binding step for step against bBean, so a
                // change to one side's rules has to be made on the other as well.
                if (!TextUtils.isEmpty(bBean.getCountryBean().getFlag_emoji())) {
                    holder.rightCountryLayout.setVisibility(View.VISIBLE);
                    holder.rightFlagText.setText(bBean.getCountryBean().getFlag_emoji());
                    holder.rightCountryName.setText(bBean.getCountryBean().getName());
                } else {
                    holder.rightCountryLayout.setVisibility(View.INVISIBLE);
                }

                if (holder.rightImage != null && bBean.getImg().getThumb()!=null) {
                    ImageLoader.getInstance().displayImage(bBean.getImg().getThumb(), holder.rightImage, new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String s, View view) {
                            String str = "rrr=" + s + "dd=";
                        }

                        @Override
                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                            String str = "rrr=" + s + "dd=" + failReason.toString();
                        }

                        @Override
                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                            // Marks the bean bound here, the same as the left side does for its
                            // item.
                            bBean.setCompleted(true);
                        }

                        @Override
                        public void onLoadingCancelled(String s, View view) {
                            String str = "rrr=" + s;
                        }
                    });
                }
                holder.rightMarketPrice.setText(bBean.getMarket_price());
                holder.rightShopPrice.setText(bBean.getShop_price());

                holder.rightShelfLayout.setVisibility(View.GONE);

                holder.rightName.setText(bBean.getName());
                // These are the same tag rules as on the left. For example, is_shipping 1, a
                // non-zero realname flag and free_rate 1 give "包邮包税 " with badges over 0–2 and
                // 2–4.
                String isPackageString2 = "";
                if (bBean.getIs_shipping() == 1) {
                    isPackageString2= "包邮";
                }
                if (bBean.getAlad_is_check_realname()==0){
                    SpannableString spannableString = new SpannableString(isPackageString2 + " ");
                    spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25),0, isPackageString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.rightTagText.setText(spannableString);
                    holder.rightTagText.setVisibility(View.VISIBLE);
                }else {
                    if (bBean.getFree_rate()==1){
                        isPackageString2 += "包税";
                        SpannableString spannableString = new SpannableString(isPackageString2 + " ");
                        spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25),0, isPackageString2.length()-2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25),isPackageString2.length()-2, isPackageString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.rightTagText.setText(spannableString);
                        holder.rightTagText.setVisibility(View.VISIBLE);
                    } else if (bBean.getFree_rate() == 0) {
                        SpannableString spannableString = new SpannableString(isPackageString2 + " ");
                        spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25),0, isPackageString2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.rightTagText.setText(spannableString);
                        holder.rightTagText.setVisibility(View.VISIBLE);
                    }
                }

                if (!TextUtils.isEmpty(bBean.getGoods_discount())){
                    holder.rightDiscountLayout.setVisibility(View.VISIBLE);
                    holder.rightDiscountText.setText(bBean.getGoods_discount() + "折");
                } else {
                    holder.rightDiscountLayout.setVisibility(View.INVISIBLE);
                }

                holder.rightItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                        int goodsId = bBean.getGoods_id();
                        // This is the same fallback as the left click: a goods_id of 0 sends the
                        // bean's id instead.
                        intent.putExtra("goods_id", "" + (goodsId == 0 ? bBean.getId() : goodsId));
                        intent.putExtra("object_id", "" + bBean.getObject_id());
                        intent.putExtra("rec_type", bBean.getRec_type());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.push_left_in,
                                R.anim.push_left_out);
                    }
                });

            }

        }


        return convertView;
    }

    /**
     * Caches the views looked up in getView so recycled rows skip the lookups. One holder serves
     * both halves of a row through left/right field pairs.
     */
    static class NewUserViewHolder {
        private TelnoTixSelectableRoundedImageView leftImage, rightImage;
        private RelativeLayout leftImageLayout, rightImageLayout;
        private LinearLayout leftItem, rightItem, mainLayout;
        private View topDivider;
        private TextView leftName, rightName, leftMarketPrice, rightMarketPrice, leftShopPrice, leftStock, rightStock;
        private LinearLayout rightStockLayout;
        private TextView rightShopPrice, shelfDeadlineText1, shelfDeadlineText;
        private LinearLayout leftShelfLayout, rightShelfLayout, rightMarketPriceLayout, leftMarketPriceLayout, leftStockLayout;
        private TextView countryText, regionText, leftTagText, leftFlagText, leftCountryName, rightFlagText, rightCountryName, rightTagText;
        LinearLayout leftCountryLayout, rightCountryLayout;
        TextView leftDiscountText;
        LinearLayout leftDiscountLayout;
        TextView rightDiscountText;
        LinearLayout rightDiscountLayout;
    }

    /**
     * Only swaps the list reference and does not notify the adapter, so the rows on screen change
     * when getView next runs.
     */
    public void setGoods(List<TelnoTix_XINRENGOODSLIST.DataBean> goods) {
        this.goodsList = goods;
    }

    /**
     * The pixel size of R.dimen.layout_item_bottom, truncated to int. It is subtracted once from
     * the shortest screen side before that side is halved.
     */
    private final int itemSpacing;

    /**
     * Takes the smaller of the display's width and height, so the item size is the same in
     * portrait and landscape: 1080×1920 gives 1080 either way. The context must be an Activity for
     * the window manager lookup.
     */
    public int getShortestScreenSide() {
        int width = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();
        int height = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getHeight();
        return width < height ? width : height;
    }


}
