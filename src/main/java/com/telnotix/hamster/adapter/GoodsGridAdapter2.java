/*
 * Binds a flat list of suggested goods to a two-column grid by treating each adapter row as a
 * pair: row p shows items 2p and 2p+1, and with an odd count the last right cell is left
 * invisible. getView inflates or recycles a row and reads its child views from a holder stored in
 * the row's tag. It sizes both cells as squares from the shorter screen side, then fills each cell
 * with an image, country, price, activity label, discount, shipping/tax badge and a click handler
 * that opens the goods detail screen with the item's goods_id. The shop configuration supplies a
 * JSON map of shipping titles for the badge, and the hosting context must be an Activity for
 * sizing and for the opening animation.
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
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsGridAdapter2 extends BaseAdapter {
    /**
     * Flat list behind the grid. setGoods replaces it as a whole, and getView reads two entries
     * per row.
     */
    private ArrayList<TelnoTix_SUGGEST> goods = new ArrayList<TelnoTix_SUGGEST>();
    /**
     * Gap in pixels between the two cells, read once from a dimension resource and subtracted from
     * the screen size before it is halved into a cell width.
     */
    private final int spacing;
    private Context context;
    /**
     * Only its free-shipping JSON is read, and only for an item whose shipping code is not "0", so
     * it must be non-null whenever such items are shown.
     */
    private TelnoTix_CONFIG config;//商城配置

    /**
     * The context is kept for inflation, image loading and starting the detail screen, and is
     * later cast to Activity, so it has to be one.
     */
    public GoodsGridAdapter2(Context context, ArrayList<TelnoTix_SUGGEST> items, TelnoTix_CONFIG config) {
        this.context = context;
        TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
        this.goods = items;
        this.config = config;
        // getDimension returns a float pixel value, and the int cast truncates it.
        spacing = (int) context.getResources().getDimension(R.dimen.goods_separator_height);
    }

    /**
     * Only swaps the list reference; the grid redraws with the new items only after
     * notifyDataSetChanged is called.
     */
    public void setGoods(ArrayList<TelnoTix_SUGGEST> items) {
        this.goods = items;
    }

    @Override
    public int getCount() {
        // Two goods per row, rounded up so an odd last item gets its own row: 5 goods give (5+1)/2
        // = 3 rows, 4 goods give 2, and an empty list gives 0.
        return (goods.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override public View getView(final int position, View convertView, ViewGroup parent) {
        GoodsGridHolder holder = null;
        // A row is inflated only when no recycled view is offered, and the holder caches every
        // child lookup once so later binds skip findViewById.
        if (convertView == null) {

            holder = new GoodsGridHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_grid, null);
            holder.leftCornerImage = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.left_corner_img);
            holder.leftItem = (RelativeLayout) convertView.findViewById(R.id.left_item);
            holder.leftBadgeImage = (ImageView) convertView.findViewById(R.id.left_badge_img);
            holder.leftClickArea = (LinearLayout) convertView.findViewById(R.id.left_click_area);


            holder.rightImage = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.right_img);
            holder.rightItem = (RelativeLayout) convertView.findViewById(R.id.right_item);
            holder.rightBadgeImage = (ImageView) convertView.findViewById(R.id.right_badge_img);
            holder.rightClickArea = (LinearLayout) convertView.findViewById(R.id.right_click_area);

            holder.leftInfoLayout = (LinearLayout) convertView.findViewById(R.id.left_info);
            holder.divider = convertView.findViewById(R.id.vertical_separator);
            holder.leftName = (TextView) convertView.findViewById(R.id.left_goods_name);
            holder.rightName = (TextView) convertView.findViewById(R.id.right_goods_name);
            holder.leftMarketPrice = (TextView) convertView.findViewById(R.id.left_market_price);
            holder.rightMarketPrice = (TextView) convertView.findViewById(R.id.right_market_price);

            holder.leftTag = (TextView) convertView.findViewById(R.id.left_tag);
            holder.rightTag = (TextView) convertView.findViewById(R.id.right_tag);
            holder.leftStatusLayout = (LinearLayout) convertView.findViewById(R.id.left_status_layout);
            holder.rightStatusLayout = (LinearLayout) convertView.findViewById(R.id.right_status_layout);
            holder.leftCountdownLayout = (LinearLayout) convertView.findViewById(R.id.left_countdown_layout);
            holder.rightCountdownLayout = (LinearLayout) convertView.findViewById(R.id.right_countdown_layout);
            // Market prices are drawn struck through, as the former price shown beside the current
            // one.
            holder.leftMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.rightMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.leftShopPrice = (TextView) convertView.findViewById(R.id.left_shop_price);
            holder.rightShopPrice = (TextView) convertView.findViewById(R.id.right_shop_price);
            holder.leftSubPrice = (TextView) convertView.findViewById(R.id.subscribe_price_left);
            holder.rightSubPrice = (TextView) convertView.findViewById(R.id.subscribe_price_right);
            holder.leftPriceTagLayout = (LinearLayout) convertView.findViewById(R.id.left_price_tag_layout);
            holder.rightPriceTagLayout = (LinearLayout) convertView.findViewById(R.id.right_price_tag_layout);
            holder.leftTaxText = (TextView) convertView.findViewById(R.id.tv_lefttax);
            holder.rightTaxText = (TextView) convertView.findViewById(R.id.tv_righttax);
            holder.leftFlagText = (TextView) convertView.findViewById(R.id.tv_left_flag);
            holder.leftCountryName = (TextView) convertView.findViewById(R.id.tv_left_country);
            holder.rightFlagText = (TextView) convertView.findViewById(R.id.tv_right_flag);
            holder.rightCountryName = (TextView) convertView.findViewById(R.id.tv_right_country);
            holder.leftCountryLayout = (LinearLayout) convertView.findViewById(R.id.left_country_layout);
            holder.rightCountryLayout = (LinearLayout) convertView.findViewById(R.id.right_country_layout);

            holder.leftNewGroupLayout = (RelativeLayout) convertView.findViewById(R.id.left_new_group_layout);
            holder.leftNewGroupText = (TextView) convertView.findViewById(R.id.left_new_group_text);
            holder.rightNewGroupLayout = (RelativeLayout) convertView.findViewById(R.id.right_new_group_layout);
            holder.rightNewGroupText = (TextView) convertView.findViewById(R.id.right_new_group_text);
            holder.leftTeamLayout = (LinearLayout) convertView.findViewById(R.id.left_team_price);
            holder.rightTeamLayout = (LinearLayout) convertView.findViewById(R.id.right_team_price);
            holder.leftActiveLabel = (TextView) convertView.findViewById(R.id.left_active_label);
            holder.rightActiveLabel = (TextView) convertView.findViewById(R.id.right_active_label);
            holder.leftTeamPrice = (TextView) convertView.findViewById(R.id.left_team_price_number);
            holder.rightTeamPrice = (TextView) convertView.findViewById(R.id.right_team_price_number);
            
            holder.leftDiscountIcon = (ImageView) convertView.findViewById(R.id.left_discount_icon);
            holder.rightDiscountIcon = (ImageView) convertView.findViewById(R.id.right_discount_icon);
            holder.leftDiscountText = (TextView) convertView.findViewById(R.id.left_free_shipping);
            holder.rightDiscountText = (TextView) convertView.findViewById(R.id.right_free_shipping);
            holder.leftDiscountLayout = (LinearLayout) convertView.findViewById(R.id.left_discount_layout);
            holder.rightDiscountLayout = (LinearLayout) convertView.findViewById(R.id.right_discount_layout);

            // The holder travels with the view in its tag, which is how the else branch gets it
            // back when the view is reused.
            convertView.setTag(holder);
        } else {
            holder = (GoodsGridHolder) convertView.getTag();
        }
        // Only the first row shows the separator, and because rows are recycled every other row
        // has to hide it explicitly.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        final ViewGroup.LayoutParams itemParams = holder.leftItem.getLayoutParams();
        // Cells are squares sized from the shorter screen side, so rotation does not change them:
        // a 1080x1920 screen with 20px spacing gives (1080-20)/2 = 530px for both width and
        // height.
        final int width = (getScreenMinSize() - spacing) / 2;
        itemParams.width = width;
        itemParams.height = width;
        holder.leftItem.setLayoutParams(itemParams);
        // Both cells share one LayoutParams object, so they always get the same square size.
        holder.rightItem.setLayoutParams(itemParams);

        TelnoTix_SUGGEST leftGoodsSuggest = null;
        TelnoTix_SUGGEST rightGoodsSuggest = null;
        // Index of this row's left item in the flat list, with the right item next to it. For
        // example, row 2 of a 5-item list gives index 4 for the left cell, and index 5 is out of
        // range, so the right item stays null.
        final int count = position * 2;
        if (count < goods.size()) {
            leftGoodsSuggest = goods.get(count);
        }
        if (count + 1 < goods.size()) {
            rightGoodsSuggest = goods.get(count + 1);
        }

        // Rows are recycled, so each optional piece below is shown or hidden on every bind; a
        // branch that skipped its setVisibility would keep whatever the previous item left in the
        // row.
        if (leftGoodsSuggest == null) {
            holder.leftInfoLayout.setVisibility(View.GONE);
        } else {
            holder.leftInfoLayout.setVisibility(View.VISIBLE);
            //商品列表左上角标签
            if (!TextUtils.isEmpty(leftGoodsSuggest.getAlad_discount_list_icon())){
                // The icon URL comes from the item when present, and otherwise the icon is hidden;
                // the wish_buy branch below may switch it back on with a fixed image.
                holder.leftDiscountIcon.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(context).displayImage2(holder.leftDiscountIcon, leftGoodsSuggest.getAlad_discount_list_icon());
            }else{
                holder.leftDiscountIcon.setVisibility(View.GONE);
            }
            
            //商品属性

            if (!TextUtils.isEmpty(leftGoodsSuggest.getCountryBean().getFlag_emoji())) {
                // Flag and country name appear only when the item has a flag emoji; INVISIBLE
                // rather than GONE keeps the row's space in the layout.
                holder.leftCountryLayout.setVisibility(View.VISIBLE);
                holder.leftFlagText.setText(leftGoodsSuggest.getCountryBean().getFlag_emoji());       
                holder.leftCountryName.setText(leftGoodsSuggest.getCountryBean().getName());

            } else {
                holder.leftCountryLayout.setVisibility(View.INVISIBLE);
            }
            
            ImageLoaderHelper.getInstance(context).displayImage2(holder.leftCornerImage, leftGoodsSuggest.getPhoto().getThumb());

            // A promotional price that parses to 0 counts as no promotion; the promote_buy branch
            // below reuses this value.
            float changePriceSub = PriceUtil.parseFloatPrice(leftGoodsSuggest.getPromote_price());
            
            //判断促销
            if (changePriceSub != 0){
                holder.leftShopPrice.setText(leftGoodsSuggest.getPromote_price());
                holder.leftMarketPrice.setText(leftGoodsSuggest.getMarket_price());
            }else{
                // Without a promotion, a shop price that parses to 0 shows the free label and
                // blanks the market price; any other shop price is shown with the market price
                // beside it.
                if (PriceUtil.parseFloatPrice(leftGoodsSuggest.getShop_price())==0){
                    holder.leftShopPrice.setText("免费");
                    holder.leftMarketPrice.setText("");
                }else{
                    holder.leftShopPrice.setText(leftGoodsSuggest.getShop_price());
                    holder.leftMarketPrice.setText(leftGoodsSuggest.getMarket_price());
                }
            }
            
            // Activity pricing overrides the plain price set just above: team goods take
            // precedence, then wish_buy, then promote_buy. Each of them hides the shop price view,
            // puts its own price into the team layout under a label, and refills the market price
            // view with the shop price struck through.
            if (leftGoodsSuggest.getIs_team_goods() == 1){
                holder.leftTeamLayout.setVisibility(View.VISIBLE);
                holder.leftShopPrice.setVisibility(View.GONE);
                holder.leftTeamPrice.setText(leftGoodsSuggest.getTeam_price_formated());
                holder.leftMarketPrice.setText(leftGoodsSuggest.getShop_price());
                // setFlags replaces the paint's whole flag set, leaving strike-through as its only
                // flag.
                holder.leftMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.leftActiveLabel.setText("拼团价");
            }else if (leftGoodsSuggest.getGoods_active_type().equals("wish_buy")){
                // wish_buy shows the wish price and forces the corner icon on with a fixed image,
                // replacing any item icon set earlier.
                holder.leftTeamLayout.setVisibility(View.VISIBLE);
                holder.leftShopPrice.setVisibility(View.GONE);
                holder.leftTeamPrice.setText(leftGoodsSuggest.getWish_price_formated());
                holder.leftMarketPrice.setText(leftGoodsSuggest.getShop_price());
                holder.leftMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.leftActiveLabel.setText("许愿价");
                holder.leftDiscountIcon.setVisibility(View.VISIBLE);
                ImageLoaderHelper.getInstance(context).displayImage2(holder.leftDiscountIcon, "https://img.shop.example/public_imgs/icon_bwbt.png");
            }else if (leftGoodsSuggest.getGoods_active_type().equals("promote_buy")){
                // promote_buy repeats the earlier price choice for its activity price: the promote
                // price if non-zero, else the free label for a zero shop price, else the shop
                // price.
                holder.leftTeamLayout.setVisibility(View.VISIBLE);
                holder.leftShopPrice.setVisibility(View.GONE);
                if (changePriceSub != 0){
                    holder.leftTeamPrice.setText(leftGoodsSuggest.getPromote_price());
                }else{
                    if (PriceUtil.parseFloatPrice(leftGoodsSuggest.getShop_price())==0){
                        holder.leftTeamPrice.setText("免费");
                    }else{
                        holder.leftTeamPrice.setText(leftGoodsSuggest.getShop_price());
                    }
                }
                // In all three activity cases the struck-through slot holds the shop price, so a
                // promote_buy item with a promotion shows the promote price beside the shop price
                // rather than the market price.
                holder.leftMarketPrice.setText(leftGoodsSuggest.getShop_price());
                holder.leftMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                holder.leftActiveLabel.setText("限时促销价");
            }else{
                // No activity: bring back the plain shop price view, which an earlier bind of this
                // recycled row may have hidden.
                holder.leftTeamLayout.setVisibility(View.GONE);
                holder.leftShopPrice.setVisibility(View.VISIBLE);
            }
            //直降标签
            if (!TextUtils.isEmpty(leftGoodsSuggest.getGoods_discount())) {
                // The discount value is shown with a 折 suffix, so "8.5" becomes "8.5折".
                holder.leftDiscountLayout.setVisibility(View.VISIBLE);
                holder.leftDiscountText.setText(leftGoodsSuggest.getGoods_discount()+"折");
            } else {
                holder.leftDiscountLayout.setVisibility(View.GONE);
            }
            //已参团
            if (leftGoodsSuggest.getIs_new_group() == 1){
                holder.leftNewGroupLayout.setVisibility(View.VISIBLE);
                holder.leftNewGroupText.setText(leftGoodsSuggest.getTeam_num()+"人邀新团");
            } else{
                holder.leftNewGroupLayout.setVisibility(View.GONE);
            }
            holder.leftNewGroupLayout.setVisibility(View.GONE);
            holder.leftStatusLayout.setVisibility(View.GONE);

            holder.leftName.setText(leftGoodsSuggest.getName());

            // The shipping badge text stays empty unless the item's shipping code is not "0" and
            // the configuration maps that code to a title.
            String shipingLeftStr = "";
            if (!leftGoodsSuggest.getIs_shipping().equals("0")){
                String config_shiping = this.config.getFree_shipping();
                if (config_shiping != null) {
                    try {
                        // The configuration is parsed as a JSON object keyed by shipping code, so
                        // code "2" with {"2":{"title":"T"}} yields "T". A missing code, a missing
                        // title or malformed JSON throws JSONException, which is printed and
                        // leaves the text empty.
                        JSONObject jsonObject = new JSONObject(config_shiping);//初始化json
                        JSONObject jo = jsonObject.getJSONObject(leftGoodsSuggest.getIs_shipping());
                        String billShipingName = jo.getString("title");
                        shipingLeftStr = billShipingName;
                    } catch(JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            
            // When the real-name flag is 0, only the shipping title is shown. Otherwise free_rate
            // "1" adds the tax-included text as a second badge, and "0" shows the shipping title
            // alone.
            if (leftGoodsSuggest.getAlad_is_check_realname() == 0){
                // A trailing space follows the spanned text, and the span covers only the title's
                // characters, so an empty title gets no visible badge.
                SpannableString sp = new SpannableString(shipingLeftStr+" ");
                RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);

                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either end of the span from
                // taking on its style.
                sp.setSpan(span, 0, shipingLeftStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.leftTaxText.setText(sp);
                holder.leftTaxText.setVisibility(View.VISIBLE);
            }else{
                // free_rate is compared as a string against "1" and "0".
                if (leftGoodsSuggest.getFree_rate().equals("1")){
                    String shipinginclusion = shipingLeftStr+"包税";
                    SpannableString sp = new SpannableString(shipinginclusion+" ");
                    RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
                    RoundedBackgroundSpan span2 = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);

                    // The two spans sit side by side: the title covers [0, title length) and the
                    // appended tax text covers the rest up to the trailing space, so a
                    // one-character title gives [0,1) and [1,3).
                    sp.setSpan(span, 0, shipingLeftStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    sp.setSpan(span2, shipingLeftStr.length(), shipinginclusion.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.leftTaxText.setText(sp);
                    holder.leftTaxText.setVisibility(View.VISIBLE);
                }else if( leftGoodsSuggest.getFree_rate().equals("0")){
                    SpannableString sp = new SpannableString(shipingLeftStr+" ");
                    RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);

                    sp.setSpan(span, 0, shipingLeftStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.leftTaxText.setText(sp);
                    holder.leftTaxText.setVisibility(View.VISIBLE);
                }
            }

            // The anonymous listener needs a final copy of the item. The listener is replaced on
            // every bind, so a recycled row opens the item it currently shows.
            final TelnoTix_SUGGEST leftClick = leftGoodsSuggest;
            holder.leftClickArea.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", leftClick.getGoods_id());
                    // Opens the detail screen for this item's goods_id, and the cast on the next
                    // line requires the adapter to have been built with an Activity.
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out); //实现自定义动画
                }
            });

            // The right cell is bound only inside the left cell's branch, which covers every case
            // because a row with no left item cannot have a right one.
            if (rightGoodsSuggest == null) {
                holder.rightClickArea.setVisibility(View.INVISIBLE);
            } else {

                // From here the binding mirrors the left cell step for step using the right-side
                // views, so a change to one side usually needs the same change on the other.
                holder.rightClickArea.setVisibility(View.VISIBLE);

                //商品列表左上角标签
                if (!TextUtils.isEmpty(rightGoodsSuggest.getAlad_discount_list_icon())){
                    holder.rightDiscountIcon.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance(context).displayImage2(holder.rightDiscountIcon, rightGoodsSuggest.getAlad_discount_list_icon());
                }else{
                    holder.rightDiscountIcon.setVisibility(View.GONE);
                }
                
                if (!TextUtils.isEmpty(rightGoodsSuggest.getCountryBean().getFlag_emoji())){
                    holder.rightCountryLayout.setVisibility(View.VISIBLE);
                    holder.rightFlagText.setText(rightGoodsSuggest.getCountryBean().getFlag_emoji());
                    holder.rightCountryName.setText(rightGoodsSuggest.getCountryBean().getName());

                } else{
                    holder.rightCountryLayout.setVisibility(View.INVISIBLE);
                }
                
                ImageLoaderHelper.getInstance(context).displayImage2(holder.rightImage, rightGoodsSuggest.getPhoto().getThumb());

                // As on the left, zero means no promotion, and promote_buy below reuses this
                // value.
                float changePriceSubRight = PriceUtil.parseFloatPrice(rightGoodsSuggest.getPromote_price());
                
                //判断促销
                if (changePriceSubRight != 0){
                    holder.rightShopPrice.setText(rightGoodsSuggest.getPromote_price());
                    holder.rightMarketPrice.setText(rightGoodsSuggest.getMarket_price());
                }else{
                    if (PriceUtil.parseFloatPrice(rightGoodsSuggest.getShop_price())==0){
                        holder.rightShopPrice.setText("免费");
                        holder.rightMarketPrice.setText("");
                    }else{
                        holder.rightShopPrice.setText(rightGoodsSuggest.getShop_price());
                        holder.rightMarketPrice.setText(rightGoodsSuggest.getMarket_price());
                    }
                }
                //显示团购，限时抢购版块
                if (rightGoodsSuggest.getIs_team_goods() == 1){
                    // Same order of precedence as on the left: team goods first, then wish_buy,
                    // then promote_buy.
                    holder.rightTeamLayout.setVisibility(View.VISIBLE);
                    holder.rightShopPrice.setVisibility(View.GONE);
                    holder.rightTeamPrice.setText(rightGoodsSuggest.getTeam_price_formated());
                    holder.rightMarketPrice.setText(rightGoodsSuggest.getShop_price());
                    holder.rightMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.rightActiveLabel.setText("拼团价");
                    
                }else if (rightGoodsSuggest.getGoods_active_type().equals("wish_buy")){
                    holder.rightTeamLayout.setVisibility(View.VISIBLE);
                    holder.rightShopPrice.setVisibility(View.GONE);
                    holder.rightTeamPrice.setText(rightGoodsSuggest.getWish_price_formated());
                    holder.rightMarketPrice.setText(rightGoodsSuggest.getShop_price());
                    holder.rightMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.rightActiveLabel.setText("许愿价");
                    // As on the left, wish_buy replaces the item's corner icon with a fixed image.
                    holder.rightDiscountIcon.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance(context).displayImage2(holder.rightDiscountIcon, "https://img.shop.example/public_imgs/icon_bwbt.png");
                }else if (rightGoodsSuggest.getGoods_active_type().equals("promote_buy")){
                    holder.rightTeamLayout.setVisibility(View.VISIBLE);
                    holder.rightShopPrice.setVisibility(View.GONE);
                    if (changePriceSubRight != 0){
                        holder.rightTeamPrice.setText(rightGoodsSuggest.getPromote_price());
                    }else{
                        if (PriceUtil.parseFloatPrice(rightGoodsSuggest.getShop_price())==0){
                            holder.rightTeamPrice.setText("免费");
                        }else{
                            holder.rightTeamPrice.setText(rightGoodsSuggest.getShop_price());
                        }
                    }
                    holder.rightMarketPrice.setText(rightGoodsSuggest.getShop_price());
                    holder.rightMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    holder.rightActiveLabel.setText("限时促销价");
                }else{
                    holder.rightTeamLayout.setVisibility(View.GONE);
                    // Restores the plain shop price view, which a previous bind of this recycled
                    // row may have hidden.
                    holder.rightShopPrice.setVisibility(View.VISIBLE);
                }
                //直降标签
                if (!TextUtils.isEmpty(rightGoodsSuggest.getGoods_discount())) {
                    holder.rightDiscountLayout.setVisibility(View.VISIBLE);
                    holder.rightDiscountText.setText(rightGoodsSuggest.getGoods_discount()+"折");
                } else {
                    holder.rightDiscountLayout.setVisibility(View.GONE);
                }
                //已参团
                if (rightGoodsSuggest.getIs_new_group() == 1){
                    holder.rightNewGroupLayout.setVisibility(View.VISIBLE);
                    holder.rightNewGroupText.setText(rightGoodsSuggest.getTeam_num()+"人邀新团");
                } else{
                    holder.rightNewGroupLayout.setVisibility(View.GONE);
                }
                holder.rightNewGroupLayout.setVisibility(View.GONE);
                holder.rightStatusLayout.setVisibility(View.GONE);
                
                holder.rightName.setText(rightGoodsSuggest.getName());
                
                // Same lookup as on the left, parsing the configuration JSON again for this cell.
                String shipingRightStr = "";
                if (!rightGoodsSuggest.getIs_shipping().equals("0")){

                    String config_shiping = this.config.getFree_shipping();
                    if (config_shiping != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(config_shiping);//初始化json
                            JSONObject jo = jsonObject.getJSONObject(rightGoodsSuggest.getIs_shipping());
                            String billShipingName = jo.getString("title");
                            shipingRightStr = billShipingName;
                        } catch(JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                
                if (rightGoodsSuggest.getAlad_is_check_realname() == 0){
                    // Badge text and span layout follow the left cell: the title is spanned and a
                    // trailing space is added.
                    SpannableString sp = new SpannableString(shipingRightStr+" ");
                    RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);

                    sp.setSpan(span, 0, shipingRightStr.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.rightTaxText.setText(sp);
                    holder.rightTaxText.setVisibility(View.VISIBLE);
                }else{
                    if (rightGoodsSuggest.getFree_rate().equals("1")){
                        String shipinginclusion = shipingRightStr+"包税";
                        SpannableString sp = new SpannableString(shipinginclusion+" ");
                        RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
                        RoundedBackgroundSpan span2 = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);

                        sp.setSpan(span, 0, shipingRightStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        sp.setSpan(span2, shipingRightStr.length(), shipinginclusion.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.rightTaxText.setText(sp);
                        holder.rightTaxText.setVisibility(View.VISIBLE);
                    }else if( rightGoodsSuggest.getFree_rate().equals("0")){
                        SpannableString sp = new SpannableString(shipingRightStr+" ");
                        RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);

                        sp.setSpan(span, 0, shipingRightStr.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.rightTaxText.setText(sp);
                        holder.rightTaxText.setVisibility(View.VISIBLE);
                    }
                }
                
                // Same final copy and per-bind listener reset as on the left.
                final TelnoTix_SUGGEST rightClick = rightGoodsSuggest;
                holder.rightClickArea.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        Intent intent = new Intent();
                        intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                        intent.putExtra("goods_id", rightClick.getGoods_id());
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out); //实现自定义动画
                    }
                });

            }
        }

        // Returns the same view, new or recycled, with both cells bound.
        return convertView;
    }

    /**
     * Caches a row's child views so a recycled row can be rebound without lookups; there is one
     * holder per inflated row, kept in the row view's tag.
     */
    private class GoodsGridHolder {
        LinearLayout leftCountryLayout;
        LinearLayout rightCountryLayout;
        RelativeLayout leftNewGroupLayout;
        TextView leftNewGroupText;
        RelativeLayout rightNewGroupLayout;
        TextView rightNewGroupText;
        LinearLayout leftTeamLayout;
        LinearLayout rightTeamLayout;
        TextView leftTeamPrice;
        TextView rightTeamPrice;
        TextView leftActiveLabel;
        TextView rightActiveLabel;
        ImageView leftDiscountIcon;
        ImageView rightDiscountIcon;
        TextView leftDiscountText;
        LinearLayout leftDiscountLayout;
        TextView rightDiscountText;
        LinearLayout rightDiscountLayout;
        private ImageView leftBadgeImage;
        private ImageView rightBadgeImage;
        private TextView leftFlagText;
        private TextView leftCountryName;
        private TextView rightFlagText;
        private TextView rightCountryName;

        private TelnoTixSelectableRoundedImageView leftCornerImage;

        private RelativeLayout leftItem;
        private LinearLayout leftClickArea;

        private TelnoTixSelectableRoundedImageView rightImage;

        private RelativeLayout rightItem;
        private LinearLayout rightClickArea;

        private LinearLayout leftInfoLayout;
        private View divider;
        private TextView leftName;
        private TextView rightName;
        private TextView leftTag;
        private TextView rightTag;
        private LinearLayout leftStatusLayout;
        private LinearLayout leftCountdownLayout;
        private LinearLayout rightCountdownLayout;
        private LinearLayout rightStatusLayout;
        private TextView leftMarketPrice;
        private TextView rightMarketPrice;
        private TextView leftShopPrice;
        private TextView rightShopPrice;
        private TextView leftSubPrice;
        private TextView rightSubPrice;
        private LinearLayout leftPriceTagLayout;
        private LinearLayout rightPriceTagLayout;
        private TextView rightTaxText;
        private TextView leftTaxText;
    }

    /**
     * Returns the shorter of the default display's width and height in pixels, such as 1080 for a
     * 1080x1920 screen; it reaches the window manager through the context, so the context must be
     * an Activity.
     */
    public int getScreenMinSize() {
        int w_screen = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        int h_screen = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();

        return Math.min(w_screen, h_screen);
    }
}
