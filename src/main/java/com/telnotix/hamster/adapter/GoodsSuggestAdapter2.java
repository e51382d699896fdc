/*
 * Shows suggested goods two per row in an Android list. The constructor and refreshData copy the
 * request's suggestion list into a flat list, getCount reports half that many rows rounded up, and
 * getView inflates or reuses a two-cell row before bindItem fills it. bindItem maps row n to items
 * 2n and 2n+1, filling the left cell from the first and the right cell from the second when it
 * exists. Each cell shows name, country, shipping badge, price pair, discount and price label, and
 * a tap opens the goods detail screen with that item's goods_id. The shipping badge title is
 * looked up in a JSON string held by the config given at construction.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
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

/**
 * Adapter whose rows each hold two goods, so list positions are row indexes rather than item
 * indexes; bindItem converts between the two.
 */
public class GoodsSuggestAdapter2 extends BaseAdapter {
    /**
     * Flat item list in server order; row n shows entries 2n and 2n+1. It is rebuilt in place by
     * the constructor and refreshData, never replaced.
     */
    private List<TelnoTix_SUGGEST> suggestions = new ArrayList<TelnoTix_SUGGEST>();
    private Context context;
    protected ImageLoaderHelper imageLoader;
    /**
     * Supplies getFree_shipping(), a JSON object string whose keys are is_shipping values and
     * whose entries carry a "title" used for the shipping badge.
     */
    private TelnoTix_CONFIG config;
    /**
     * Item count at the last load, kept equal to suggestions.size(); getCount and getItemViewType
     * derive the row layout from it. It stays 0 if no list was ever loaded.
     */
    private int itemCount;
    /**
     * Row position where the goods rows start. This class never assigns it, so it keeps Java's
     * default of 0 and position < rowOffset is never true here.
     */
    private int rowOffset;

    /**
     * Copies the request's items one by one into the adapter's own list, so later changes to
     * request.suggestList do not reach the adapter. When suggestList is null, nothing is copied
     * and itemCount stays 0, giving an empty list.
     */
    public GoodsSuggestAdapter2(Context context, HomeDataRequest request, TelnoTix_CONFIG config) {
        this.context = context;
        this.config = config;
        TelnoTixApplication app = (TelnoTixApplication) context.getApplicationContext();
        imageLoader = ImageLoaderHelper.getInstance(context);
        context.getResources().getString(R.string.config_swipe_url);
        // A null list is skipped rather than treated as empty; clearing first means a non-null
        // list replaces the contents instead of appending.
        if (request.suggestList != null) {
            suggestions.clear();
            itemCount = request.suggestList.size();
            for(int i = 0; i < itemCount; i++) {
                suggestions.add(request.suggestList.get(i));
            }
        }
    }

    /**
     * Rows needed for two items per row, rounded up: 5 items give 5/2 + 1 = 3 rows, the last
     * holding one item; 4 items give 2 rows; 0 items give 0 rows.
     */
    @Override
    public int getCount() {
        if (itemCount % 2 > 0) {
            return itemCount / 2 + 1;
        } else {
            return itemCount / 2;
        }
    }

    @Override
    public Object getItem(int position) {
        return suggestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Classifies a row as 1 before rowOffset, 2 inside the goods rows, and 3 after them. The goods
     * range is the same ceil(itemCount/2) rows getCount reports: with rowOffset 0 and itemCount 5,
     * positions 0 to 2 are type 2 and position 3 onward would be type 3.
     */
    @Override
    public int getItemViewType(int position) {
        int itemType = 0;
        if (position < rowOffset) {
            itemType =1;
        }else if (itemCount % 2 > 0){
            // Odd count: one extra row for the single trailing item, e.g. 7 items span rowOffset
            // to rowOffset + 3 inclusive.
            if (position >= rowOffset && position < rowOffset + itemCount / 2 + 1) {
                itemType = 2;
            } else {
                itemType = 3;
            }
        } else {
            if (position >= rowOffset && position < rowOffset + itemCount / 2) {
                itemType = 2;
            } else {
                itemType = 3;
            }
        }

        return itemType;
    }

    /**
     * The list allocates recycler slots from this count; every value getItemViewType returns must
     * stay below it, which 1 to 3 do.
     */
    @Override
    public int getViewTypeCount() {
        return 1000;
    }

    /**
     * Builds or reuses one row view and delegates all content to bindItem. A reused view keeps
     * whatever texts, visibilities and listeners its previous row left, so bindItem must set every
     * part it changes per item.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SuggestViewHolder holder = null;
        getItemViewType(position);

        // 初始化视图
        if (null == convertView) {
            // First use of this view: inflate the row layout once and cache every child lookup in
            // a holder, so scrolling does not repeat findViewById.
            holder = new SuggestViewHolder();
            // Inflating with a null parent means the layout root's own layout_ attributes are not
            // resolved against the list, and the view is not attached here; the list attaches it
            // after getView returns.
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_item_cell_1, null);
            holder.nameText = (TextView) convertView.findViewById(R.id.home_swipe_name);
            holder.nameText2 = (TextView) convertView.findViewById(R.id.home_swipe_name2);
            holder.promotePrice = (TextView) convertView.findViewById(R.id.home_swipe_shop_price);  // 本店价
            holder.rankLabel = (TextView) convertView.findViewById(R.id.rank_text);
            holder.rankLabel2 = (TextView) convertView.findViewById(R.id.rank_text2);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.home_swipe_item);
            holder.itemLayout2 = (LinearLayout) convertView.findViewById(R.id.home_swipe_item2);
            LinearLayout notouchLayout = (LinearLayout) convertView.findViewById(R.id.home_swipe_2);
            LinearLayout notouchLayout2 = (LinearLayout) convertView.findViewById(R.id.home_swipe_22);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.home_swipe_sales_price);   // 划线价
            holder.promotePrice2 = (TextView) convertView.findViewById(R.id.home_swipe_shop_price2);  // 本店价
            holder.marketPrice2 = (TextView) convertView.findViewById(R.id.home_swipe_sales_price2);   // 划线价
            holder.bannerLayout = (LinearLayout) convertView.findViewById(R.id.top_hot_layout);
            holder.bannerLayout2 = (LinearLayout) convertView.findViewById(R.id.top_hot_layout2);
            holder.thumbnail = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.home_swipe_icon);
            holder.thumbnail2 = (ImageView) convertView.findViewById(R.id.home_swipe_icon2);
            holder.headerLayout = (LinearLayout) convertView.findViewById(R.id.ll_goods_list_row_like);
            holder.shippingText = (TextView) convertView.findViewById(R.id.home_swipe_freight_sign);
            holder.shippingText2 = (TextView) convertView.findViewById(R.id.home_swipe_freight_sign2);
            holder.countryFlagText = (TextView) convertView.findViewById(R.id.goods_country_country_flag);
            holder.countryNameText = (TextView) convertView.findViewById(R.id.goods_country_name);
            holder.countryFlagText2 = (TextView) convertView.findViewById(R.id.goods_country_country_flag2);
            holder.countryNameText2 = (TextView) convertView.findViewById(R.id.goods_country_name2);
            holder.countryLayout = (LinearLayout) convertView.findViewById(R.id.goods_country_item);
            holder.countryLayout2 = (LinearLayout) convertView.findViewById(R.id.goods_country_item2);
            holder.divider = (View) convertView.findViewById(R.id.divider_08);
            holder.divider2 = (View) convertView.findViewById(R.id.divider_082);
            holder.newGroupLayout = (RelativeLayout) convertView.findViewById(R.id.goods_new_team_layout);
            holder.newGroupText = (TextView) convertView.findViewById(R.id.goods_new_team_text);
            holder.newGroupLayout2 = (RelativeLayout) convertView.findViewById(R.id.goods_new_team_layout2);
            holder.newGroupText2 = (TextView) convertView.findViewById(R.id.goods_new_team_text2);
            holder.teamPriceLayout = (LinearLayout) convertView.findViewById(R.id.goods_team_layout);
            holder.teamPriceLayout2 = (LinearLayout) convertView.findViewById(R.id.goods_team_layout2);
            holder.teamLabel = (TextView) convertView.findViewById(R.id.goods_team_label);
            holder.teamLabel2 = (TextView) convertView.findViewById(R.id.goods_team_label2);
            holder.teamPriceText = (TextView) convertView.findViewById(R.id.home_swipe_team_shop_price);
            holder.teamPriceText2 = (TextView) convertView.findViewById(R.id.home_swipe_team_shop_price2);
            holder.activeIcon = (ImageView) convertView.findViewById(R.id.home_swipe_image);
            holder.activeIcon2 = (ImageView) convertView.findViewById(R.id.home_swipe_image2);
            holder.discountLayout = (LinearLayout) convertView.findViewById(R.id.goods_discount_layout); // 折扣
            holder.discountLayout2 = (LinearLayout) convertView.findViewById(R.id.goods_discount_layout2);
            holder.discountText = (TextView) convertView.findViewById(R.id.home_swipe_goods_discount); // 折扣
            holder.discountText2 = (TextView) convertView.findViewById(R.id.home_swipe_goods_discount2);
            // The holder travels with the view through the tag, so the else branch below can
            // recover it when the view is recycled.
            convertView.setTag(holder);
        } else {
            holder = (SuggestViewHolder) convertView.getTag();
        }

        // Binding runs for new and recycled views alike, so every row is refreshed from the
        // current data.
        bindItem(holder, position);
        return convertView;
    }

    /**
     * Replaces the adapter's items with the request's list, using the same copy as the
     * constructor. It does not notify the list; callers must call notifyDataSetChanged afterwards
     * for visible rows to rebind. A null suggestList leaves the old data and itemCount in place.
     */
    public void refreshData(HomeDataRequest request) {
        if (request.suggestList != null) {
            suggestions.clear();
            itemCount = request.suggestList.size();
            for (int i = 0; i < itemCount; i++) {
                suggestions.add(request.suggestList.get(i));
            }
        }
    }

    /**
     * Fills both cells of one row. Row position p maps to items 2p (left) and 2p+1 (right): row 2
     * of a 5-item list gets items 4 and nothing, so the right cell is hidden. Each visible cell's
     * widgets are set in a fixed order; later blocks overwrite earlier ones, e.g. the price-label
     * block replaces the struck-through price chosen just before it.
     */
    private void bindItem(SuggestViewHolder holder, int position) {
        // Only the first row shows the header section; the else resets it so a recycled first-row
        // view does not carry the header into another row.
        if (position == 0) {
            holder.headerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.headerLayout.setVisibility(View.GONE);
        }
        String goods_id = "";

        // Row to item index; the bounds check below skips binding entirely if the list shrank
        // below this row, leaving the view as it was.
        int index = position * 2;
        if (index < suggestions.size()) {
            // 赋值
            final TelnoTix_SUGGEST leftGoods = suggestions.get(index);
            TelnoTix_SUGGEST rightGoods  = null;
            int index2 = index + 1;
            // With an odd item count the last row has no second item; rightGoods stays null and the
            // right-hand cell is hidden further down.
            if (index2 < suggestions.size()) {
                rightGoods = suggestions.get(index2);
            }

            holder.nameText.setText(leftGoods.getName());
            // A non-empty icon URL shows the image; otherwise the icon is hidden so a recycled row
            // does not keep the previous item's image.
            if (!TextUtils.isEmpty(leftGoods.getAlad_discount_list_icon())) {
                holder.activeIcon.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(context).displayImage2(holder.activeIcon, leftGoods.getAlad_discount_list_icon());
            } else {
                holder.activeIcon.setVisibility(View.GONE);
            }

            // Uses INVISIBLE rather than GONE so the country area keeps its space and the cell
            // layout does not shift between items with and without a flag.
            if (!TextUtils.isEmpty(leftGoods.getCountryBean().getFlag_emoji())) {
                holder.countryLayout.setVisibility(View.VISIBLE);
                holder.countryFlagText.setText(leftGoods.getCountryBean().getFlag_emoji());
                holder.countryNameText.setText(leftGoods.getCountryBean().getName());
            } else {
                holder.countryLayout.setVisibility(View.INVISIBLE);
            }

            holder.divider.setVisibility(View.GONE);
            String title = "";
            // An is_shipping value of "0" skips the lookup and leaves title empty; any other value
            // is used as a key into the config's JSON.
            if (!leftGoods.getIs_shipping().equals("0")) {
                String free_shipping = this.config.getFree_shipping();
                if (free_shipping != null) {
                    try {
                        JSONObject free_shipping_list = new JSONObject(free_shipping);
                        // The key is the is_shipping value itself, e.g. "1" reads the object under
                        // "1" and then its "title". A missing key, a missing title or malformed
                        // JSON throws JSONException and leaves title empty.
                        JSONObject bean = free_shipping_list.getJSONObject("" + leftGoods.getIs_shipping());
                        title = bean.getString("title");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        title = "";
                    }
                }
            }

            // Three badge variants, chosen in this order: realname flag 0 first, then free_rate
            // "1", then free_rate "0". If none matches, shippingText is not touched and keeps what
            // a previous bind left on it.
            if (leftGoods.getAlad_is_check_realname()==0) {//顾客未实名
                String content = title + " ";
                SpannableString spanText = new SpannableString(content);
                RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
                // The span covers only the title characters; with an empty title it spans 0 to 0
                // and draws nothing, leaving just the trailing space.
                spanText.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.shippingText.setText(spanText);
                holder.shippingText.setVisibility(View.VISIBLE);
            } else if (leftGoods.getFree_rate().equals("1")) {
                // 包邮包税标志
                String content = title + "包税";
                // The suffix is part of content but the extra space is added only to the spanned
                // string, so content.length() marks where the second span ends.
                SpannableString spanText = new SpannableString(content + " ");
                RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
                spanText.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                RoundedBackgroundSpan span2 = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
                // Second span covers just the suffix: with a 3-character title and 2-character
                // suffix, spans are 0 to 3 and 3 to 5, and the space at index 5 has no background.
                spanText.setSpan(span2, title.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.shippingText.setText(spanText);
                holder.shippingText.setVisibility(View.VISIBLE);
            } else if (leftGoods.getFree_rate().equals("0")) {
                String content = title + " ";
                SpannableString spanText = new SpannableString(content);
                RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
                spanText.setSpan(span, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.shippingText.setText(spanText);
                holder.shippingText.setVisibility(View.VISIBLE);
            }

            // Shows promote_price when present, else shop_price; the market price is struck
            // through in both cases. The label block below may overwrite both texts.
            if (!TextUtils.isEmpty(leftGoods.getPromote_price())) {
                holder.promotePrice.setText(leftGoods.getPromote_price());
                holder.marketPrice.setText(leftGoods.getMarket_price());
                holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.promotePrice.setText(leftGoods.getShop_price());
                holder.marketPrice.setText(leftGoods.getMarket_price());
                holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            // Price label priority: team goods (is_team_goods == 1) win over active type, then
            // "wish_buy", then "promote_buy". Each of these hides the plain price, shows the
            // alternate price with its label, and moves shop_price into the struck-through field.
            if (leftGoods.getIs_team_goods() == 1) {
                holder.teamPriceLayout.setVisibility(View.VISIBLE);
                holder.promotePrice.setVisibility(View.GONE);
                holder.teamPriceText.setText(leftGoods.getTeam_price_formated());
                holder.marketPrice.setText(leftGoods.getShop_price());
                holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.teamLabel.setText("拼团价");
            } else if (leftGoods.getGoods_active_type().equals("wish_buy")) {
                holder.teamPriceLayout.setVisibility(View.VISIBLE);
                holder.promotePrice.setVisibility(View.GONE);
                holder.teamPriceText.setText(leftGoods.getWish_price_formated());
                holder.marketPrice.setText(leftGoods.getShop_price());
                holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.teamLabel.setText("许愿价");
                // Forces the icon visible with a fixed image, replacing whatever the discount-icon
                // check above decided for this cell.
                holder.activeIcon.setVisibility(View.VISIBLE); // 标签图
                ImageLoaderHelper.getInstance(context).displayImage2(holder.activeIcon , "https://images.mall.example/public_imgs/icon_bwbt.png");
            } else if (leftGoods.getGoods_active_type().equals("promote_buy")) {
                holder.teamPriceLayout.setVisibility(View.VISIBLE);
                holder.promotePrice.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(leftGoods.getPromote_price())) {
                    holder.teamPriceText.setText(leftGoods.getPromote_price());
                } else {
                    holder.teamPriceText.setText(leftGoods.getShop_price());
                }
                holder.marketPrice.setText(leftGoods.getShop_price());
                holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.teamLabel.setText("限时促销价");
            } else {
                // Restores both views for plain items, since a recycled view may have had them
                // swapped by one of the branches above.
                holder.teamPriceLayout.setVisibility(View.GONE);
                holder.promotePrice.setVisibility(View.VISIBLE);
            }

            // A non-empty discount value is shown with a suffix appended; an empty one hides the
            // whole discount area.
            if (!TextUtils.isEmpty(leftGoods.getGoods_discount())) {
                holder.discountLayout.setVisibility(View.VISIBLE);
                holder.discountText.setText(leftGoods.getGoods_discount() + "折");
            } else {
                holder.discountLayout.setVisibility(View.GONE);
            }

            if (leftGoods.getIs_new_group() == 1) {
                holder.newGroupLayout.setVisibility(View.VISIBLE);
                holder.newGroupText.setText(leftGoods.getTeam_num() + "人邀新团");
            } else {
                holder.newGroupLayout.setVisibility(View.GONE);
            }
            holder.newGroupLayout.setVisibility(View.GONE);

            holder.itemLayout.setVisibility(View.GONE);

            // Started after the text fields are set; the helper fills the image view from the
            // thumbnail URL.
            imageLoader.displayImage2(holder.thumbnail, leftGoods.getPhoto().getThumb());

            // Same condition as the rightGoods fetch, so boundRightGoods is non-null inside this block.
            if (index2 < suggestions.size()) {
                final TelnoTix_SUGGEST boundRightGoods = rightGoods;

                // Concatenation turns the id into text whatever its type; an empty result or "0"
                // is treated as no item and the right cell is hidden below.
                goods_id = boundRightGoods.getGoods_id() + "";
                // INVISIBLE keeps the right cell's space in the row so the left cell's size
                // matches full rows.
                if (TextUtils.isEmpty(goods_id) || "0".equals(goods_id)) {
                    holder.bannerLayout2.setVisibility(View.INVISIBLE);
                } else {
                    holder.bannerLayout2.setVisibility(View.VISIBLE);
                    // 赋值
                    holder.nameText2.setText(boundRightGoods.getName());
                    if (!TextUtils.isEmpty(boundRightGoods.getAlad_discount_list_icon())) {
                        holder.activeIcon2.setVisibility(View.VISIBLE);
                        ImageLoaderHelper.getInstance(context).displayImage2(holder.activeIcon2, boundRightGoods.getAlad_discount_list_icon());
                    } else {
                        holder.activeIcon2.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(boundRightGoods.getCountryBean().getFlag_emoji())) {
                        holder.countryLayout2.setVisibility(View.VISIBLE);
                        holder.countryFlagText2.setText(boundRightGoods.getCountryBean().getFlag_emoji());
                        holder.countryNameText2.setText(boundRightGoods.getCountryBean().getName());
                    } else {
                        holder.countryLayout2.setVisibility(View.INVISIBLE);
                    }

                    holder.divider2.setVisibility(View.GONE);
                    String title2 = "";
                    // Same shipping-title lookup as the left cell; on JSONException title2 stays
                    // empty because getString throws before assignment.
                    if (!boundRightGoods.getIs_shipping().equals("0")) {
                        String free_shipping = this.config.getFree_shipping();
                        if (free_shipping != null) {
                            try {
                                JSONObject free_shipping_list = new JSONObject(free_shipping);
                                JSONObject bean = free_shipping_list.getJSONObject("" + boundRightGoods.getIs_shipping());
                                title2 = bean.getString("title");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Same three badge variants and order as the left cell, applied to
                    // shippingText2; an item matching none leaves shippingText2 unchanged.
                    if (boundRightGoods.getAlad_is_check_realname()==0) {//顾客未实名
                        String content = title2 + " ";
                        SpannableString spanText = new SpannableString(content);
                        RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
                        spanText.setSpan(span, 0, title2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.shippingText2.setText(spanText);
                        holder.shippingText2.setVisibility(View.VISIBLE);
                    } else if (boundRightGoods.getFree_rate().equals("1")) {
                        // 包邮包税标志
                        String content = title2 + "包税";
                        SpannableString spanText = new SpannableString(content + " ");
                        RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
                        spanText.setSpan(span, 0, title2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        RoundedBackgroundSpan span2 = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
                        spanText.setSpan(span2, title2.length(), content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.shippingText2.setText(spanText);
                        holder.shippingText2.setVisibility(View.VISIBLE);
                    } else if (boundRightGoods.getFree_rate().equals("0")) {
                        String content = title2 + " ";
                        SpannableString spanText = new SpannableString(content);
                        RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
                        spanText.setSpan(span, 0, title2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        holder.shippingText2.setText(spanText);
                        holder.shippingText2.setVisibility(View.VISIBLE);
                    }

                    // Right-cell price pair, chosen the same way as the left cell's; the label
                    // block below may replace both texts.
                    if (!TextUtils.isEmpty(boundRightGoods.getPromote_price())) {
                        holder.promotePrice2.setText(boundRightGoods.getPromote_price());
                        holder.marketPrice2.setText(boundRightGoods.getMarket_price());
                        holder.marketPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    } else {
                        holder.promotePrice2.setText(boundRightGoods.getShop_price());
                        holder.marketPrice2.setText(boundRightGoods.getMarket_price());
                        holder.marketPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    }

                    // Same label priority as the left cell: team goods, then "wish_buy", then
                    // "promote_buy", else the plain price is shown again.
                    if (boundRightGoods.getIs_team_goods() == 1) {
                        holder.teamPriceLayout2.setVisibility(View.VISIBLE);
                        holder.promotePrice2.setVisibility(View.GONE);
                        holder.teamPriceText2.setText(boundRightGoods.getTeam_price_formated());
                        holder.marketPrice2.setText(boundRightGoods.getShop_price());
                        holder.marketPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.teamLabel2.setText("拼团价");
                    } else if (boundRightGoods.getGoods_active_type().equals("wish_buy")) {
                        holder.teamPriceLayout2.setVisibility(View.VISIBLE);
                        holder.promotePrice2.setVisibility(View.GONE);
                        holder.teamPriceText2.setText(boundRightGoods.getWish_price_formated());
                        holder.marketPrice2.setText(boundRightGoods.getShop_price());
                        holder.marketPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.teamLabel2.setText("许愿价");
                        holder.activeIcon2.setVisibility(View.VISIBLE); // 标签图
                        ImageLoaderHelper.getInstance(context).displayImage2(holder.activeIcon2 , "https://images.mall.example/public_imgs/icon_bwbt.png");
                    } else if (boundRightGoods.getGoods_active_type().equals("promote_buy")) {
                        holder.teamPriceLayout2.setVisibility(View.VISIBLE);
                        holder.promotePrice2.setVisibility(View.GONE);
                        if (!TextUtils.isEmpty(boundRightGoods.getPromote_price())) {
                            holder.teamPriceText2.setText(boundRightGoods.getPromote_price());
                        } else {
                            holder.teamPriceText2.setText(boundRightGoods.getShop_price());
                        }
                        holder.marketPrice2.setText(boundRightGoods.getShop_price());
                        holder.marketPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        holder.teamLabel2.setText("限时促销价");
                    } else {
                        holder.teamPriceLayout2.setVisibility(View.GONE);
                        holder.promotePrice2.setVisibility(View.VISIBLE);
                    }

                    if (!TextUtils.isEmpty(boundRightGoods.getGoods_discount())) {
                        holder.discountLayout2.setVisibility(View.VISIBLE);
                        holder.discountText2.setText(boundRightGoods.getGoods_discount() + "折");
                    } else {
                        holder.discountLayout2.setVisibility(View.GONE);
                    }

                    if (boundRightGoods.getIs_new_group() == 1) {
                        holder.newGroupLayout2.setVisibility(View.VISIBLE);
                        holder.newGroupText2.setText(boundRightGoods.getTeam_num() + "人邀新团");
                    } else {
                        holder.newGroupLayout2.setVisibility(View.GONE);
                    }
                    holder.newGroupLayout2.setVisibility(View.GONE);
                    holder.itemLayout2.setVisibility(View.GONE);

                    imageLoader.displayImage2(holder.thumbnail2, boundRightGoods.getPhoto().getThumb());
                }
                // boundRightGoods is final so the listener captures this row's item; the listener is replaced
                // on every bind, so a recycled view always opens the current item.
                holder.bannerLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the detail screen for the captured right-hand item, passing its id
                        // as a string extra under "goods_id", the key used for the left cell too.
                        Intent intent = new Intent();
                        intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                        intent.putExtra("goods_id", "" + boundRightGoods.getGoods_id());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                    }
                });
            } else {
                // A row with an odd trailing item has no right-hand goods, so the cell is hidden
                // but keeps its space.
                holder.bannerLayout2.setVisibility(View.INVISIBLE);
            }

            // 点击事件
            holder.bannerLayout.setOnClickListener(new View.OnClickListener() {
                // Captures leftGoods, which is final, and is reattached on every bind, so a
                // recycled row opens the item it currently shows.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                    // The detail screen receives the id as text under the key "goods_id", whatever
                    // the id's type in the model.
                    intent.putExtra("goods_id", "" + leftGoods.getGoods_id());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
                }
            });
        }
    }

    /**
     * Holds the child views of one inflated row, paired as left-cell and right-cell fields (the
     * second set ends in 2). One holder is created per row view in getView and stored in its tag
     * for reuse.
     */
    private class SuggestViewHolder {
        TextView newGroupText;
        RelativeLayout newGroupLayout2;
        TextView newGroupText2;
        LinearLayout teamPriceLayout;
        LinearLayout teamPriceLayout2;
        TextView teamPriceText;
        TextView teamPriceText2;
        TextView teamLabel;
        TextView teamLabel2;
        ImageView activeIcon;
        ImageView activeIcon2;
        TextView discountText;
        LinearLayout discountLayout;
        TextView discountText2;
        LinearLayout discountLayout2;
        ImageView thumbnail2;
        TelnoTixSelectableRoundedImageView thumbnail;
        TextView nameText;
        TextView nameText2;
        TextView promotePrice;
        TextView promotePrice2;
        TextView marketPrice2;
        TextView marketPrice;
        private TextView rankLabel;
        private TextView rankLabel2;
        LinearLayout itemLayout;
        LinearLayout itemLayout2;
        LinearLayout bannerLayout;
        LinearLayout bannerLayout2;
        LinearLayout headerLayout;
        TextView shippingText;
        TextView shippingText2;
        private TextView countryFlagText;
        private TextView countryNameText;
        private TextView countryFlagText2;
        private TextView countryNameText2;
        LinearLayout countryLayout;
        LinearLayout countryLayout2;
        private View divider;
        private View divider2;
        RelativeLayout newGroupLayout;
    }
}
