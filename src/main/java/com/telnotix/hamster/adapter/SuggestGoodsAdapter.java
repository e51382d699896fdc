/*
 * Shows suggested goods two to a row. The constructor copies the suggestions out of a
 * CouponRequest, getCount halves their number rounding up, and getView inflates or reuses a
 * two-card row and passes it to bindRow. bindRow reads the items at indexes 2·position and
 * 2·position+1 and fills each card with name, country, shipping and tax label, discount, prices
 * and thumbnail; shipping titles come from the free-shipping JSON in the TelnoTix_CONFIG. A right
 * item that is missing or has goods_id 0 leaves the second card invisible. Tapping a card opens
 * TelnoTixGoodsDetailActivity with that item's goods_id, which needs the context to be an
 * Activity.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.coupon.data.CouponRequest;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestGoodsAdapter extends BaseAdapter {

    /**
     * Number of suggestions copied in the constructor; it stays 0 when the request had no list,
     * which makes getCount 0.
     */
    private int itemCount;
    /**
     * Rows below this index get view type 1 in getItemViewType; it only shifts the type ranges and
     * is not used by bindRow.
     */
    private int headerCount;
    private Context context;

    /**
     * A separate list filled element by element, so adding or removing entries in
     * couponRequest.suggestions afterwards does not change it; the item objects themselves are
     * shared.
     */
    private List<TelnoTix_SUGGEST> suggestions = new ArrayList<TelnoTix_SUGGEST>();

    /**
     * Source of the free-shipping JSON that bindRow parses again on every bind, for both cards.
     */
    private TelnoTix_CONFIG config;

    protected ImageLoaderHelper imageLoader;

    public SuggestGoodsAdapter(Context context,
                              CouponRequest couponRequest,
                              TelnoTix_CONFIG config) {
        this.context = context;
        this.config = config;

        TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
        imageLoader = ImageLoaderHelper.getInstance(context);
        String str = context.getResources().getString(R.string.null_error);

        // When the request carries no list, suggestions stays empty and itemCount stays 0.
        if (couponRequest.suggestions != null)
        {
            suggestions.clear();
            // Taken from the request list and not updated later, so getCount reflects the size at
            // construction time.
            itemCount = couponRequest.suggestions.size();
            for(int i=0;i<itemCount;i++)
            {
                suggestions.add(couponRequest.suggestions.get(i));
            }
        }
    }

    @Override
    public int getCount() {
        // Rows needed for two items each, rounded up: 5 items give 5/2 + 1 = 3 rows, and 4 items
        // give 2 rows.
        return itemCount%2 > 0 ? (itemCount/2)+1 : itemCount/2;
    }

    @Override
    public int getViewTypeCount() {
        // The list view expects every value returned by getItemViewType to be below this count;
        // the returned values are 1, 2 or 3.
        return 1000;
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 items and headerCount 0, the odd branch gives type 2 to positions 0 to 2 and type
        // 3 from position 3 on. With 4 items, positions 0 and 1 get type 2.
        if (position < headerCount) {
            return 1;
        } else if (itemCount%2 > 0) {
            if ((position >= headerCount && position < ((itemCount/2)+1)+headerCount)) {
                return 2;
            } else {
                return 3;
            }
        } else  {
            if ((position >= headerCount && position < (itemCount/2)+headerCount)) {
                return 2;
            } else {
                return 3;
            }
        }
    }

    @Override
    public Object getItem(int i) {
        // i is taken as an index into suggestions, whereas each row r holds items 2r and 2r+1.
        return suggestions.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        int type = getItemViewType(position);
        GoodsViewHolder holder;

        View layout;

        // A row is inflated only when nothing is recycled; the holder stored as the tag saves the
        // findViewById lookups on later binds.
        if(view == null)
        {
            holder = new GoodsViewHolder();
            // All rows use this one layout, whatever getItemViewType returned for the position.
            layout = LayoutInflater.from(context).inflate(R.layout.goods_item_2, null);

            holder.firstName = (TextView) layout.findViewById(R.id.first_name);
            holder.secondName = (TextView) layout.findViewById(R.id.second_name);

            holder.firstPrice = (TextView) layout.findViewById(R.id.first_price);
            holder.firstPriceTag = (TextView) layout.findViewById(R.id.first_price_tag);
            holder.secondPriceTag = (TextView) layout.findViewById(R.id.second_price_tag);
            holder.firstBadgeRow = (LinearLayout) layout.findViewById(R.id.first_card_badge_row);
            holder.secondBadgeRow = (LinearLayout) layout.findViewById(R.id.second_card_badge_row);
            // The results of these two lookups are not stored in the holder.
            LinearLayout firstBadgeExtra = (LinearLayout) layout.findViewById(R.id.firstBadgeExtra);
            LinearLayout secondBadgeExtra = (LinearLayout) layout.findViewById(R.id.secondBadgeExtra);
            holder.firstMarketPrice = (TextView) layout.findViewById(R.id.first_market_price);
            holder.secondPrice = (TextView) layout.findViewById(R.id.second_price);
            holder.secondMarketPrice = (TextView) layout.findViewById(R.id.second_market_price);

            holder.firstCard = (LinearLayout) layout.findViewById(R.id.first_card);
            holder.secondCard = (LinearLayout) layout.findViewById(R.id.second_card);
            holder.firstPhoto =  (TelnoTixSelectableRoundedImageView) layout.findViewById(R.id.first_photo);
            holder.firstImage =  (ImageView) layout.findViewById(R.id.first_image);

            holder.promoteRow = (LinearLayout) layout.findViewById(R.id.card_promote_row);
            holder.firstTaxText = (TextView) layout.findViewById(R.id.first_text);
            holder.secondTaxText = (TextView) layout.findViewById(R.id.second_text);
            holder.firstCountryFlag = (TextView) layout.findViewById(R.id.first_country_flag);
            holder.firstCountryName = (TextView) layout.findViewById(R.id.first_country_name);
            holder.secondCountryFlag = (TextView) layout.findViewById(R.id.second_country_flag);
            holder.secondCountryName = (TextView) layout.findViewById(R.id.second_country_name);
            holder.firstCountryRow = (LinearLayout) layout.findViewById(R.id.first_row);
            holder.secondCountryRow = (LinearLayout) layout.findViewById(R.id.second_row);
            holder.firstDivider = layout.findViewById(R.id.first_divider);
            holder.secondDivider = layout.findViewById(R.id.second_divider);

            holder.newGroupBadge = (RelativeLayout) layout.findViewById(R.id.new_group_badge_root_content);
            holder.newGroupBadgeText = (TextView) layout.findViewById(R.id.new_group_badge);
            holder.secondNewGroupBadge = (RelativeLayout) layout.findViewById(R.id.second_new_group_badge_root_content);
            holder.secondNewGroupBadgeText2 = (TextView) layout.findViewById(R.id.second_new_group_badge);
            holder.firstTeamRow = (LinearLayout) layout.findViewById(R.id.first_card_team_row);
            holder.secondTeamRow = (LinearLayout) layout.findViewById(R.id.second_card_team_row);
            holder.firstTeamLabel = (TextView) layout.findViewById(R.id.first_team_label);
            holder.secondTeamLabel = (TextView) layout.findViewById(R.id.second_team_label);
            holder.firstTeamPrice = (TextView) layout.findViewById(R.id.first_team_price);
            holder.secondTeamPrice = (TextView) layout.findViewById(R.id.second_team_price);
            holder.firstDiscountText = (TextView) layout.findViewById(R.id.goods_discount);
            holder.secondDiscountText = (TextView) layout.findViewById(R.id.second_goods_discount);
            holder.firstDiscountRow = (LinearLayout) layout.findViewById(R.id.first_image_discount_row);
            holder.secondDiscountRow = (LinearLayout) layout.findViewById(R.id.second_image_discount_row);

            layout.setTag(holder);
        } else
        {
            layout = view;
            holder = (GoodsViewHolder) layout.getTag();
        }
        // Every bind goes through bindRow, which must reset each view that a previous item may
        // have changed, since rows are reused.
        bindRow(holder, position);
        return layout;
    }

    /**
     * Caches the views of one two-card row. Names starting with first belong to the left card and
     * second to the right, except firstImage, which bindRow fills with the right item's thumbnail.
     */
    private class GoodsViewHolder {
        TextView firstName;
        TextView secondName;
        TextView newGroupBadgeText;

        LinearLayout firstBadgeRow;
        TextView firstPrice;
        private TextView firstPriceTag;
        TextView secondPrice;
        private TextView secondPriceTag;
        TextView firstMarketPrice;
        TextView secondMarketPrice;
        LinearLayout secondBadgeRow;

        ImageView firstImage;
        TelnoTixSelectableRoundedImageView firstPhoto;
        LinearLayout firstCard;
        LinearLayout secondCard;
        RelativeLayout secondNewGroupBadge;
        TextView secondNewGroupBadgeText2;
        LinearLayout firstTeamRow;
        LinearLayout secondTeamRow;
        TextView firstTeamLabel;
        TextView secondTeamLabel;
        TextView firstTeamPrice;
        TextView secondTeamPrice;
        TextView firstDiscountText;
        TextView secondDiscountText;
        LinearLayout firstDiscountRow;
        LinearLayout secondDiscountRow;
        LinearLayout promoteRow;
        TextView firstTaxText;
        TextView secondTaxText;
        private TextView firstCountryFlag;
        private TextView firstCountryName;
        private TextView secondCountryFlag;
        private TextView secondCountryName;
        LinearLayout firstCountryRow;
        LinearLayout secondCountryRow;
        private View firstDivider;
        private View secondDivider;
        RelativeLayout newGroupBadge;
    }

    /**
     * Fills both cards of row position; it assumes the item getters it compares with equals
     * (is_shipping, free_rate, goods_active_type) return non-null strings, or a
     * NullPointerException is thrown.
     */
    private void bindRow(final GoodsViewHolder holder, int position) {

        // Hidden on every bind and never shown again in this adapter.
        holder.promoteRow.setVisibility(View.GONE);

        // Row r shows items 2r and 2r+1. Row 2 shows items 4 and 5, but with 5 items only index 4
        // exists, so suggestR stays null and the right card is hidden further down.
        int indexL = position*2;
        // For any position below getCount this holds, because getCount rounds up; for example,
        // with 5 items the last row 2 gives indexL 4 < 5.
        if(indexL<suggestions.size())
        {
            final TelnoTix_SUGGEST suggestL = suggestions.get(indexL);
            TelnoTix_SUGGEST suggestR = null;
            int indexR = indexL+1;
            if(indexR<suggestions.size())
            {
                 suggestR = suggestions.get(indexR);
            }

            holder.firstName.setText(suggestL.getName());
            // INVISIBLE hides the country row while keeping its space in the layout; the VISIBLE
            // branch restores it on a recycled row.
            if (!TextUtils.isEmpty(suggestL.getCountryBean().getFlag_emoji())) {
                holder.firstCountryRow.setVisibility(View.VISIBLE);
                holder.firstCountryFlag.setText(suggestL.getCountryBean().getFlag_emoji());
                holder.firstCountryName.setText(suggestL.getCountryBean().getName());
            } else {
                holder.firstCountryRow.setVisibility(View.INVISIBLE);
            }
            holder.firstDivider.setVisibility(View.GONE);

            // Stays empty when is_shipping is "0", when the config has no free-shipping JSON, or
            // when parsing or the key lookup throws JSONException. Otherwise the value of
            // is_shipping is used as a key, so is_shipping "2" reads the title field of the object
            // stored under "2".
            String shipping = "";
            if (!suggestL.getIs_shipping().equals("0")) {
                String discount = config.getFree_shipping();
                if (discount != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(discount);
                        shipping = jsonObject.getJSONObject("" + suggestL.getIs_shipping()).getString("title");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


            // TextUtils.isEmpty also treats null as empty, so a null goods_discount hides the row;
            // otherwise a fixed suffix is appended to the value.
            if (!TextUtils.isEmpty(suggestL.getGoods_discount())) {
                holder.firstDiscountRow.setVisibility(View.VISIBLE);
                holder.firstDiscountText.setText(suggestL.getGoods_discount() + "折");
            } else {
                holder.firstDiscountRow.setVisibility(View.GONE);
            }


            // Checked in order, so alad_is_check_realname 0 wins over free_rate. Each case gives
            // the shipping title a rounded red background and adds an unstyled trailing space. For
            // free_rate "1", a fixed two-character suffix gets a second span of the same style: a
            // 4-character title gives spans 0–4 and 4–6, with the space at 6. If none of the cases
            // match, the text view keeps its text and visibility.
            if (suggestL.getAlad_is_check_realname() == 0) {
                SpannableString spannableString = new SpannableString(shipping + " ");
                spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, shipping.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.firstTaxText.setText(spannableString);
                holder.firstTaxText.setVisibility(View.VISIBLE);
            } else if (suggestL.getFree_rate().equals("1")) {
                String allshipping = shipping + "包税";
                SpannableString spannableString = new SpannableString(allshipping + " ");
                spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, shipping.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), shipping.length(), allshipping.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.firstTaxText.setText(spannableString);
                holder.firstTaxText.setVisibility(View.VISIBLE);
            } else if (suggestL.getFree_rate().equals("0")) {
                SpannableString spannableString = new SpannableString(shipping + " ");
                spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, shipping.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.firstTaxText.setText(spannableString);
                holder.firstTaxText.setVisibility(View.VISIBLE);
            }


            // The main price prefers promote_price and falls back to shop_price. market_price is
            // shown struck through in both cases, but the activity branches below may replace it.
            if (!TextUtils.isEmpty(suggestL.getPromote_price())) {
                holder.firstPrice.setText(suggestL.getPromote_price());
                holder.firstMarketPrice.setText(suggestL.getMarket_price());
                holder.firstMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.firstPrice.setText(suggestL.getShop_price());
                holder.firstMarketPrice.setText(suggestL.getMarket_price());
                holder.firstMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Checked in order, so is_team_goods 1 wins over any goods_active_type. Each activity
            // case hides firstPrice, shows the team row with its own price and label, and puts
            // shop_price struck through in the market-price slot. The final else turns these back
            // for a recycled row.
            if (suggestL.getIs_team_goods() == 1) {
                holder.firstTeamRow.setVisibility(View.VISIBLE);
                holder.firstPrice.setVisibility(View.GONE);
                holder.firstTeamPrice.setText(suggestL.getTeam_price_formated());
                holder.firstMarketPrice.setText(suggestL.getShop_price());
                holder.firstMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.firstTeamLabel.setText("拼团价");
            } else if (suggestL.getGoods_active_type().equals("wish_buy")) {
                holder.firstTeamRow.setVisibility(View.VISIBLE);
                holder.firstPrice.setVisibility(View.GONE);
                holder.firstTeamPrice.setText(suggestL.getWish_price_formated());
                holder.firstMarketPrice.setText(suggestL.getShop_price());
                holder.firstMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.firstTeamLabel.setText("许愿价");
            } else if (suggestL.getGoods_active_type().equals("promote_buy")) {
                holder.firstTeamRow.setVisibility(View.VISIBLE);
                holder.firstPrice.setVisibility(View.GONE);
                // For promote_buy the team price falls back to shop_price, so with no
                // promote_price both the team price and the struck-through slot show shop_price.
                if (!TextUtils.isEmpty(suggestL.getPromote_price())) {
                    holder.firstTeamPrice.setText(suggestL.getPromote_price());
                } else {
                    holder.firstTeamPrice.setText(suggestL.getShop_price());
                }

                holder.firstMarketPrice.setText(suggestL.getShop_price());
                holder.firstMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.firstTeamLabel.setText("限时促销价");
            } else {
                holder.firstTeamRow.setVisibility(View.GONE);
                holder.firstPrice.setVisibility(View.VISIBLE);
            }

            if (suggestL.getIs_new_group() == 1) {
                holder.newGroupBadge.setVisibility(View.VISIBLE);
                holder.newGroupBadgeText.setText(suggestL.getTeam_num() + "人邀新团");
            } else {
                holder.newGroupBadge.setVisibility(View.GONE);
            }
            // Whatever the branch above chose, this line hides the badge, so it ends GONE in every
            // case; firstBadgeRow is hidden unconditionally as well.
            holder.newGroupBadge.setVisibility(View.GONE);
            holder.firstBadgeRow.setVisibility(View.GONE);

            // getPhoto() must return an object, since its thumbnail is read without a null check.
            imageLoader.displayImage2(holder.firstPhoto, suggestL.getPhoto().getThumb());

           // This is the same test that set suggestR above, so suggestR is non-null inside this
           // block.
           if(indexR<suggestions.size())
            {
                // The id is turned into a string; an id of 0 hides the second card with INVISIBLE,
                // which keeps its space.
                String goods_id = "" + suggestR.getGoods_id();
               if (!TextUtils.isEmpty(goods_id) && !"0".equals(goods_id)) {
                holder.secondCard.setVisibility(View.VISIBLE);

                holder.secondName.setText(suggestR.getName());
                if (!TextUtils.isEmpty(suggestR.getCountryBean().getFlag_emoji())) {
                    holder.secondCountryRow.setVisibility(View.VISIBLE);
                    holder.secondCountryFlag.setText(suggestR.getCountryBean().getFlag_emoji());
                    holder.secondCountryName.setText(suggestR.getCountryBean().getName());
                } else {
                    holder.secondCountryRow.setVisibility(View.INVISIBLE);
                }
                holder.secondDivider.setVisibility(View.GONE);

                // Built the same way as shipping for the left card, keyed by the right item's
                // is_shipping value.
                String shipping2 = "";
                if (!suggestR.getIs_shipping().equals("0")) {
                    String discount = config.getFree_shipping();
                    if (discount != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(discount);
                            shipping2 = jsonObject.getJSONObject("" + suggestR.getIs_shipping()).getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                if (!TextUtils.isEmpty(suggestR.getGoods_discount())) {
                    holder.secondDiscountRow.setVisibility(View.VISIBLE);
                    holder.secondDiscountText.setText(suggestR.getGoods_discount() + "折");
                } else {
                    holder.secondDiscountRow.setVisibility(View.GONE);
                }


                // Same ordering as on the left card: a realname check of 0 wins over free_rate,
                // and if no case matches, secondTaxText keeps whatever a recycled row showed.
                if (suggestR.getAlad_is_check_realname() == 0) {
                    SpannableString spannableString = new SpannableString(shipping2 + " ");
                    spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, shipping2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.secondTaxText.setText(spannableString);
                    holder.secondTaxText.setVisibility(View.VISIBLE);
                } else if (suggestR.getFree_rate().equals("1")) {
                    String allshipping = shipping2 + "包税";
                    SpannableString spannableString = new SpannableString(allshipping + " ");
                    spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, shipping2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), shipping2.length(), allshipping.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.secondTaxText.setText(spannableString);
                    holder.secondTaxText.setVisibility(View.VISIBLE);
                } else if (suggestR.getFree_rate().equals("0")) {
                    SpannableString spannableString = new SpannableString(shipping2 + " ");
                    spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, shipping2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.secondTaxText.setText(spannableString);
                    holder.secondTaxText.setVisibility(View.VISIBLE);
                }


                if (!TextUtils.isEmpty(suggestR.getPromote_price())) {
                    holder.secondPrice.setText(suggestR.getPromote_price());
                    holder.secondMarketPrice.setText(suggestR.getMarket_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.secondPrice.setText(suggestR.getShop_price());
                    holder.secondMarketPrice.setText(suggestR.getMarket_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // Same precedence as on the left card: is_team_goods 1 is checked before
                // goods_active_type.
                if (suggestR.getIs_team_goods() == 1) {
                    holder.secondTeamRow.setVisibility(View.VISIBLE);
                    holder.secondPrice.setVisibility(View.GONE);
                    holder.secondTeamPrice.setText(suggestR.getTeam_price_formated());
                    holder.secondMarketPrice.setText(suggestR.getShop_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.secondTeamLabel.setText("拼团价");
                } else if (suggestR.getGoods_active_type().equals("wish_buy")) {
                    holder.secondTeamRow.setVisibility(View.VISIBLE);
                    holder.secondPrice.setVisibility(View.GONE);
                    holder.secondTeamPrice.setText(suggestR.getWish_price_formated());
                    holder.secondMarketPrice.setText(suggestR.getShop_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.secondTeamLabel.setText("许愿价");
                } else if (suggestR.getGoods_active_type().equals("promote_buy")) {
                    holder.secondTeamRow.setVisibility(View.VISIBLE);
                    holder.secondPrice.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(suggestR.getPromote_price())) {
                        holder.secondTeamPrice.setText(suggestR.getPromote_price());
                    } else {
                        holder.secondTeamPrice.setText(suggestR.getShop_price());
                    }

                    holder.secondMarketPrice.setText(suggestR.getShop_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.secondTeamLabel.setText("限时促销价");
                } else {
                    holder.secondTeamRow.setVisibility(View.GONE);
                    holder.secondPrice.setVisibility(View.VISIBLE);
                }

                if (suggestR.getIs_new_group() == 1) {
                    holder.secondNewGroupBadge.setVisibility(View.VISIBLE);
                    holder.secondNewGroupBadgeText2.setText(suggestR.getTeam_num() + "人邀新团");
                } else {
                    holder.secondNewGroupBadge.setVisibility(View.GONE);
                }
                // As on the left card, the badge and badge row end GONE whatever the branch above
                // chose.
                holder.secondNewGroupBadge.setVisibility(View.GONE);
                holder.secondBadgeRow.setVisibility(View.GONE);

                // The right item's thumbnail goes into holder.firstImage, the view found by
                // R.id.first_image.
                imageLoader.displayImage2(holder.firstImage, suggestR.getPhoto().getThumb());
            } else {
                holder.secondCard.setVisibility(View.INVISIBLE);
            }

                // A final copy so the anonymous listener can capture it; the listener is attached
                // whenever a right item exists, including when its card was hidden for goods_id 0.
                final TelnoTix_SUGGEST clickedSuggest = suggestR;
                holder.secondCard.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen with the right item's goods_id and a fixed
                        // rec_type; the cast after startActivity throws ClassCastException unless
                        // the adapter was built with an Activity context.
                        Intent intent = new Intent();
                        intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                        intent.putExtra("goods_id", clickedSuggest.getGoods_id());
                        intent.putExtra("rec_type","NEWUSER_GOODS");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.alpah_zoomin, R.anim.alpah_zoomout);
                    }

                });

            } else {
                // There is no right item (the last row of an odd count). The card is hidden again
                // here because a recycled row may have shown one.
                holder.secondCard.setVisibility(View.INVISIBLE);
            }


            // Replaced on every bind; suggestL is final, so the listener captures this row's left
            // item rather than the item the recycled view showed before.
            holder.firstCard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Same launch as for the right card, with the left item's goods_id and the
                    // same requirement that the context be an Activity.
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", suggestL.getGoods_id());
                    intent.putExtra("rec_type","NEWUSER_GOODS");
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.alpah_zoomin, R.anim.alpah_zoomout);
                }

            });
        }
    }

}
