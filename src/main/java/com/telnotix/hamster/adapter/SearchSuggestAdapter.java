/*
 * Binds search-suggestion goods into a list in which each row shows up to two goods side by side.
 * The constructor copies the goods once into goodsList. getView then maps row position p to list
 * entries 2p and 2p+1, and recycles row views through a GoodsViewHolder kept in the view tag. For
 * each good it fills the picture, country, price, activity label, discount, saving and shipping
 * tag, reading the sales switch and the free-shipping JSON from the shared config. Tapping a side
 * opens the goods detail screen, and both click handlers and getMinScreenSize cast the context to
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_SEARCHSUGGEST;
import com.telnotix.hamster.model.TelnoTix_SEARCHSUGGEST.DataBean.GoodsBean;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.ScreenUtil;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are recycled, so each bind sets the visibility and text of every view it touches in each
 * branch; a branch that skipped one would leave the state of the good the row showed before.
 */
public class SearchSuggestAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, load images and start the detail screen. It is also cast to Activity,
	 * so a non-Activity context makes those casts throw ClassCastException.
	 */
	private Context context;

	/**
	 * Filled only in the constructor and not changed afterward, so the adapter shows a fixed
	 * snapshot of the suggestions it was built with.
	 */
	private List<GoodsBean> goodsList = new ArrayList<TelnoTix_SEARCHSUGGEST.DataBean.GoodsBean>();
    /**
     * Pixel size of R.dimen.goods_layout_padding, read once. It is subtracted from the short
     * screen side before halving to size each picture container.
     */
    private final int padding;

    /**
     * Read on every bind for the sales-volume switch and the free-shipping JSON text.
     */
    private TelnoTix_CONFIG config;

	public SearchSuggestAdapter(Context ctx, TelnoTix_SEARCHSUGGEST searchsuggest,TelnoTix_CONFIG config) {
		this.context = ctx;
		TelnoTixApplication application = (TelnoTixApplication) ctx.getApplicationContext();

		padding = (int) this.context.getResources().getDimension(R.dimen.goods_layout_padding);

        this.config = config;
		goodsList.clear();
		// With no data block the list stays empty and getCount returns 0 instead of failing.
		if(searchsuggest.getData() != null){
            goodsList.addAll(searchsuggest.getData().getGoods());
        }
	}

	/**
	 * Returns the number of goods, not the number of rows. Row p reads goods 2p and 2p+1, so with
	 * 5 goods rows 0 to 2 show (0,1), (2,3) and (4, none), while rows 3 and 4 hide their left
	 * group.
	 */
	@Override
	public int getCount() {
		return goodsList.size();
	}

	/**
	 * Returns one good by list index, whereas getView reads goods 2p and 2p+1 for row p.
	 */
	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	/**
	 * The row position serves as the item id.
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Inflates a row or reuses a recycled one, then binds goods 2*position and 2*position+1 into
	 * the left and right halves, shows the divider on the first row and sizes both picture
	 * containers as squares.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
        // Child views are looked up only when a row is first inflated; recycled rows take them
        // from the holder and skip findViewById.
        if (convertView == null) {
            holder = new GoodsViewHolder();

            // Inflated with a null root, so the layout_ attributes on the row's root element are
            // not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_item, null);
            holder.imageLeft = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.image_goods_left );
            holder.leftContainer = (RelativeLayout) convertView.findViewById(R.id.bg_goods_left);
            holder.leftItem = (LinearLayout) convertView.findViewById(R.id.good_left_item);

            holder.imageRight = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.image_goods_right);
            holder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.bg_goods_right);
            holder.rightItem = (LinearLayout) convertView.findViewById(R.id.good_right_item);

            holder.leftGroup = (LinearLayout) convertView.findViewById(R.id.goods_left);
            holder.divider = convertView.findViewById(R.id.goods_divider);

            holder.nameLeft = (TextView) convertView.findViewById(R.id.goods_name_left);
            holder.nameRight = (TextView) convertView.findViewById(R.id.goods_name_right);

            holder.marketPriceLeft = (TextView) convertView.findViewById(R.id.market_price_left);
            holder.marketPriceRight = (TextView) convertView.findViewById(R.id.market_price_right);
            // Strike-through and anti-aliasing are set once per inflated row. setFlags replaces
            // the whole flag set rather than adding to it.
            holder.marketPriceLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.marketPriceRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            holder.priceLeft = (TextView) convertView.findViewById(R.id.good_price_left);
            holder.infoLeftOne = (TextView) convertView.findViewById(R.id.info_left_one);
            holder.infoLeftTwo = (TextView) convertView.findViewById(R.id.info_left_two);
            holder.promoLeft = (LinearLayout) convertView.findViewById(R.id.promo_left);
            holder.promoRight = (LinearLayout) convertView.findViewById(R.id.promo_right);
            holder.extraLeftLayout = (LinearLayout) convertView.findViewById(R.id.extra_left_layout);
            holder.extraRightLayout = (LinearLayout) convertView.findViewById(R.id.extra_right_layout);

            holder.priceRight = (TextView) convertView.findViewById(R.id.good_price_right);
            holder.savingLeft = (TextView) convertView.findViewById(R.id.saving_price_left);
            holder.savingRight = (TextView) convertView.findViewById(R.id.saving_price_right);
            holder.savingLayoutLeft = (LinearLayout) convertView.findViewById(R.id.saving_layout_left);
            holder.savingLayoutRight = (LinearLayout) convertView.findViewById(R.id.saving_layout_right);
            holder.salesLeft = (TextView) convertView.findViewById(R.id.sales_left);
            holder.salesRight = (TextView) convertView.findViewById(R.id.sales_right);
            holder.shippingLeft = (TextView) convertView.findViewById(R.id.shipping_left);
            holder.shippingRight = (TextView) convertView.findViewById(R.id.shipping_right);

            holder.flagLeft= (TextView) convertView.findViewById(R.id.flag_left);
            holder.countryLeft = (TextView) convertView.findViewById(R.id.country_left);
            holder.flagRight= (TextView) convertView.findViewById(R.id.flag_right);
            holder.countryRight = (TextView) convertView.findViewById(R.id.country_right);

            holder.countryLayoutLeft = (LinearLayout) convertView.findViewById(R.id.country_layout_left);
            holder.countryLayoutRight = (LinearLayout) convertView.findViewById(R.id.country_layout_right);

            holder.newGroupLeft = (RelativeLayout) convertView.findViewById(R.id.new_group_layout_left);
            holder.newGroupTextLeft = (TextView) convertView.findViewById(R.id.new_group_text_left);
            holder.newGroupRight = (RelativeLayout) convertView.findViewById(R.id.new_group_layout_right);
            holder.newGroupTextRight = (TextView) convertView.findViewById(R.id.new_group_text_right);

            holder.teamLayoutLeft = (LinearLayout) convertView.findViewById(R.id.team_layout_left);
            holder.teamLayoutRight = (LinearLayout) convertView.findViewById(R.id.team_layout_right);
            holder.activityLabelLeft = (TextView) convertView.findViewById(R.id.activitiy_label_left);
            holder.activityLabelRight = (TextView) convertView.findViewById(R.id.activitiy_label_right);
            holder.teamPriceLeft = (TextView) convertView.findViewById(R.id.team_price_left);
            holder.teamPriceRight = (TextView) convertView.findViewById(R.id.team_price_right);

            holder.discountIconLeft = (ImageView) convertView.findViewById(R.id.discount_icon_left);
            holder.discountIconRight = (ImageView) convertView.findViewById(R.id.discount_icon_right);
            holder.discountLeft = (TextView) convertView.findViewById(R.id.discount_left);
            holder.discountRight = (TextView) convertView.findViewById(R.id.discount_right);
            holder.discountLayoutLeft = (LinearLayout) convertView.findViewById(R.id.discount_layout_left);
            holder.discountLayoutRight = (LinearLayout) convertView.findViewById(R.id.discount_layout_right);

            // The holder rides on the row view, so it follows the view through recycling.
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

		// Name layout params are reset on each bind to full width and wrap-content height,
		// replacing whatever params the inflated layout gave them.
		holder.nameLeft.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        holder.nameRight.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Sales labels show only when the config value is exactly "1"; any other value hides them
        // on both sides.
        if(config.getShow_sales_volume().equals("1")){
            holder.salesLeft.setVisibility(View.VISIBLE);
            holder.salesRight.setVisibility(View.VISIBLE);
        }else{
            holder.salesLeft.setVisibility(View.GONE);
            holder.salesRight.setVisibility(View.GONE);
        }

		// Only the first row shows the divider. Every other row hides it, so a recycled first-row
		// view does not keep it.
		if (position == 0)
			holder.divider.setVisibility(View.VISIBLE);
		else
			holder.divider.setVisibility(View.GONE);

        // Each picture container is a square, half of the short screen side minus padding: 1080 by
        // 1920 pixels with 30 px padding gives (1080 - 30) / 2 = 525 px. The same params object
        // goes to both containers, so they share one size.
        ViewGroup.LayoutParams layoutParams = holder.leftContainer.getLayoutParams();
        layoutParams.width = (getMinScreenSize() - padding) / 2;
        layoutParams.height = layoutParams.width;

        holder.leftContainer.setLayoutParams(layoutParams);
        holder.rightContainer.setLayoutParams(layoutParams);

        // A side is null when its index is past the end. In-range 2p+1 implies in-range 2p, so a
        // row never has a right good without a left one.
        GoodsBean leftGoods = null;
        if (position * 2 < goodsList.size())
            leftGoods = goodsList.get(position * 2);

        GoodsBean rightGoods = null;
        if (position * 2 + 1 < goodsList.size())
            rightGoods = goodsList.get(position * 2 + 1);

		// With no left good the whole left group is hidden, and the right side is not bound
		// because its code sits inside the else branch.
		if (leftGoods == null) {
			holder.leftGroup.setVisibility(View.GONE);
		} else {
			holder.leftGroup.setVisibility(View.VISIBLE);

			// 左边折扣图标
			if(!TextUtils.isEmpty(leftGoods.getAlad_discount_list_icon())){
				// The list discount icon shows only when its URL is non-empty. The wish_buy branch
				// below may show the icon again with a fixed image.
				holder.discountIconLeft.setVisibility(View.VISIBLE);
				ImageLoaderHelper.getInstance(context).displayImage2(holder.discountIconLeft, leftGoods.getAlad_discount_list_icon());
			} else {
				holder.discountIconLeft.setVisibility(View.GONE);
			}

			ImageLoaderHelper.getInstance(context).displayImage2(holder.imageLeft, leftGoods.getImg().getThumb());

			// 获取屏幕宽度
			int screenW = Math.round(ScreenUtil.getScreenWidth(context) / 4f * 3f) - ScreenUtil.dpToPx(context,21);
			// 获取RelativeLayout.LayoutParams对象
			RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) holder.imageLeft.getLayoutParams();
			// Width is half of three quarters of the screen width less 21 dp. A 1080 px screen at
			// 3 px per dp gives 810 - 63 = 747, and Math.round(373.5f) gives 374 px.
			linearParams.width = Math.round(screenW / 2f);// 控件的宽设为计算宽度的一半
			holder.imageLeft.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件
			// A non-empty flag emoji shows the flag and country name. Otherwise the layout turns
			// INVISIBLE, which keeps its space so the two sides line up.
			if(!TextUtils.isEmpty(leftGoods.getCountry().getFlag_emoji())){

				holder.countryLayoutLeft.setVisibility(View.VISIBLE);
				holder.flagLeft.setText(leftGoods.getCountry().getFlag_emoji());
				holder.countryLeft.setText(leftGoods.getCountry().getName());
			}else{

				holder.countryLayoutLeft.setVisibility(View.INVISIBLE);
			}
            // The shown price is the first case that applies: a non-zero promote price with the
            // market price; else the free label with an empty market price when the shop price
            // parses to 0; else the shop price with the market price. This runs before the
            // activity check, which may overwrite the market price text.
            float promotePrice = PriceUtil.parseFloatPrice(leftGoods.getPromote_price());
			if (promotePrice != 0f) {
				holder.priceLeft.setText(leftGoods.getPromote_price());
				holder.marketPriceLeft.setText(leftGoods.getMarket_price());
			} else if(PriceUtil.parseFloatPrice(leftGoods.getShop_price()) == 0f){
                holder.priceLeft.setText("免费");
                holder.marketPriceLeft.setText("");
            }else{
				holder.priceLeft.setText(leftGoods.getShop_price());
				holder.marketPriceLeft.setText(leftGoods.getMarket_price());
			}

			// Team goods, wish_buy and promote_buy each swap the plain price for the team layout
			// with an activity label and show the shop price struck through. Any other good gets
			// the plain price back. Team goods come first, so their activity type is never
			// checked. Every branch sets both visibilities, so recycled rows do not carry an
			// earlier layout.
			if(leftGoods.getIs_team_goods()==1){
				holder.teamLayoutLeft.setVisibility(View.VISIBLE);
				holder.priceLeft.setVisibility(View.GONE);
				holder.teamPriceLeft.setText(leftGoods.getTeam_price_formated());
                holder.marketPriceLeft.setText(leftGoods.getShop_price());
                // setFlags replaces all paint flags, so from here this view's paint holds
                // strike-through without the anti-alias flag set at inflation, and it stays that
                // way after the row is recycled.
                holder.marketPriceLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.activityLabelLeft.setText("拼团价");
			} else if(leftGoods.getGoods_active_type().equals("wish_buy")){
				holder.teamLayoutLeft.setVisibility(View.VISIBLE);
				holder.priceLeft.setVisibility(View.GONE);
				holder.teamPriceLeft.setText(leftGoods.getWish_price_formated());
                holder.marketPriceLeft.setText(leftGoods.getShop_price());
                holder.marketPriceLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.activityLabelLeft.setText("许愿价");
				holder.discountIconLeft.setVisibility(View.VISIBLE);
				// This image replaces the discount icon chosen above and is shown even when the
				// good has no icon URL of its own.
				ImageLoaderHelper.getInstance(context).displayImage2(holder.discountIconLeft, "https://img.example/public_imgs/icon_bwbt.png");
			}else if(leftGoods.getGoods_active_type().equals("promote_buy")){
				holder.teamLayoutLeft.setVisibility(View.VISIBLE);
				holder.priceLeft.setVisibility(View.GONE);
				// Same order as the plain price: promote price, then the free label when the shop
				// price is 0, else the shop price.
				if (promotePrice != 0f) {
					holder.teamPriceLeft.setText(leftGoods.getPromote_price());
				} else if(PriceUtil.parseFloatPrice(leftGoods.getShop_price()) == 0f){
					holder.teamPriceLeft.setText("免费");
				}else{
					holder.teamPriceLeft.setText(leftGoods.getShop_price());
				}
                holder.marketPriceLeft.setText(leftGoods.getShop_price());
                holder.marketPriceLeft.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				holder.activityLabelLeft.setText("促销价");
			}else{
				holder.teamLayoutLeft.setVisibility(View.GONE);
				holder.priceLeft.setVisibility(View.VISIBLE);
			}

			//折扣
			if (!TextUtils.isEmpty(leftGoods.getGoods_discount())) {
				// The discount string is shown with the discount suffix appended, so "8.5" becomes
				// "8.5折".
				holder.discountLayoutLeft.setVisibility(View.VISIBLE);
				holder.discountLeft.setText(leftGoods.getGoods_discount() + "折");
			} else {
				holder.discountLayoutLeft.setVisibility(View.GONE);
			}
			if(leftGoods.getIs_new_group()==1){
				holder.newGroupLeft.setVisibility(View.VISIBLE);
				holder.newGroupTextLeft.setText(leftGoods.getTeam_num()+"人邀新团");
			}else{
				holder.newGroupLeft.setVisibility(View.GONE);
			}
			holder.newGroupLeft.setVisibility(View.GONE);
			holder.promoLeft.setVisibility(View.GONE);
			// The constant-first equals means a null activity type hides the saving layout instead
			// of throwing.
			if ("MOBILEBUY_GOODS".equals(leftGoods.getActivity_type())) {

				holder.savingLayoutLeft.setVisibility(View.VISIBLE);
				holder.savingLeft.setText(leftGoods.getFormatted_saving_price());

			} else {
				holder.savingLayoutLeft.setVisibility(View.GONE);
			}

            // Self-managed goods get a leading indent of two full-width ideographic spaces
            // (U+3000) and two ASCII spaces before the name. Other goods show the bare name.
            if(leftGoods.getGoods_managemode().equals("self")){
				holder.nameLeft.setText("\u3000\u3000  "+leftGoods.getName());
			}else{
				holder.nameLeft.setText(leftGoods.getName());
			}

            // Stays empty when is_shipping is "0", when the config has no free-shipping text, or
            // when parsing fails.
            String config_money = "";


            // The free-shipping config is a JSON object keyed by the good's is_shipping value, and
            // that entry's "title" becomes the tag text. For is_shipping "2" the title comes from
            // the object under key "2". A missing key or malformed text throws JSONException, and
            // the text falls back to empty.
            if (!leftGoods.getIs_shipping().equals("0")) {
                config_money = config.getFree_shipping();

                if(config_money != null){
                    try {
                        JSONObject joMessage = new JSONObject(config_money);
                        JSONObject joListGroup = joMessage.getJSONObject(leftGoods.getIs_shipping());
                        config_money = joListGroup.getString("title");

                    } catch (JSONException e) {
                        e.printStackTrace();
                        config_money = "";
                    }
                }else {
                    config_money = "";
                }
            }

			// A realname check of 0 or a free_rate of "0" draws the shipping title alone, while
			// free_rate "1" adds the tax-included word as a second span. Each text ends with a
			// space outside the spans: for a title "AB", "AB包税 " gets spans over 0 to 2 and 2 to
			// 4, and index 4 stays plain. When no branch matches, the shipping view is not
			// touched.
			if(leftGoods.getAlad_is_check_realname()==0){
				SpannableString spannableString = new SpannableString(config_money + " ");
				spannableString.setSpan(new RoundedBackgroundSpan(
								Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0,
						config_money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.shippingLeft.setText(spannableString);
				holder.shippingLeft.setVisibility(View.VISIBLE);
			}else if(leftGoods.getFree_rate().equals("1")){
                String text = config_money + "包税";
                SpannableString spannableString = new SpannableString(text + " ");
                spannableString.setSpan(new RoundedBackgroundSpan(
                                Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0,
                        config_money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RoundedBackgroundSpan(
                                Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), config_money.length(),
                        text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.shippingLeft.setText(spannableString);
                holder.shippingLeft.setVisibility(View.VISIBLE);
            }else if(leftGoods.getFree_rate().equals("0")){
                SpannableString spannableString = new SpannableString(config_money + " ");
                spannableString.setSpan(new RoundedBackgroundSpan(
                                Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0,
                        config_money.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.shippingLeft.setText(spannableString);
                holder.shippingLeft.setVisibility(View.VISIBLE);
			}

			// This final copy lets the anonymous listener capture the good. Each bind installs a
			// new listener, replacing the one for the good this view showed before.
			final GoodsBean goods = leftGoods;
			holder.leftItem.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, TelnoTixGoodsDetailActivity.class);
					int goods_id = goods.getGoods_id();
					// The id is passed as a string extra. A goods_id of 0 falls back to getId(),
					// so either id field can identify the good.
					intent.putExtra("goods_id", "" + (goods_id==0?goods.getId():goods_id));
					context.startActivity(intent);
					((Activity) context).overridePendingTransition(R.anim.small_up, R.anim.big_down);
				}
			});

			// 右边商品只在左边商品存在时处理
			if (rightGoods == null) {
				holder.rightItem.setVisibility(View.INVISIBLE);
			} else {
				// INVISIBLE rather than GONE on an empty right half keeps its space, so a lone
				// left good stays at half width. The right side otherwise follows the same rules
				// as the left.
				holder.rightItem.setVisibility(View.VISIBLE);

				// 右边折扣图标
				if(!TextUtils.isEmpty(rightGoods.getAlad_discount_list_icon())){
					holder.discountIconRight.setVisibility(View.VISIBLE);
					ImageLoaderHelper.getInstance(context).displayImage2(holder.discountIconRight, rightGoods.getAlad_discount_list_icon());
				} else {
					holder.discountIconRight.setVisibility(View.GONE);
				}

				// 设置国家图标
				if(!TextUtils.isEmpty(rightGoods.getCountry().getFlag_emoji())){
					holder.countryLayoutRight.setVisibility(View.VISIBLE);
					holder.flagRight.setText(rightGoods.getCountry().getFlag_emoji());
					holder.countryRight.setText(rightGoods.getCountry().getName());
				}else{
					holder.countryLayoutRight.setVisibility(View.INVISIBLE);
				}

				ImageLoaderHelper.getInstance(context).displayImage2(holder.imageRight, (rightGoods).getImg().getThumb());

				// 获取屏幕宽度
				int screenWidthRight = Math.round(ScreenUtil.getScreenWidth(context) / 4f * 3f) - ScreenUtil.dpToPx(context,21);
				// 获取RelativeLayout.LayoutParams对象
				RelativeLayout.LayoutParams rightParams = (RelativeLayout.LayoutParams) holder.imageRight.getLayoutParams();
				// Same width rule as the left picture, so both pictures in a row match.
				rightParams.width = Math.round(screenWidthRight / 2f);// 控件的宽设为计算宽度的一半
				holder.imageRight.setLayoutParams(rightParams); // 使设置好的布局参数应用到控件
	            float rightPromotePrice = PriceUtil.parseFloatPrice(rightGoods.getPromote_price());
				if (rightPromotePrice != 0f) {
					holder.priceRight.setText(rightGoods.getPromote_price());
					holder.marketPriceRight.setText(rightGoods.getMarket_price());
				} else if(PriceUtil.parseFloatPrice(rightGoods.getShop_price()) == 0f){
	                holder.priceRight.setText("免费");
	                holder.marketPriceRight.setText("");
	            } else {
					holder.priceRight.setText(rightGoods.getShop_price());
					holder.marketPriceRight.setText(rightGoods.getMarket_price());
				}

				// Same precedence as the left side: team goods first, then wish_buy, then
				// promote_buy, else the plain price.
				if(rightGoods.getIs_team_goods()==1){
					holder.teamLayoutRight.setVisibility(View.VISIBLE);
					holder.priceRight.setVisibility(View.GONE);
					holder.teamPriceRight.setText(rightGoods.getTeam_price_formated());
	                holder.marketPriceRight.setText(rightGoods.getShop_price());
	                holder.marketPriceRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.activityLabelRight.setText("拼团价");
				} else if(rightGoods.getGoods_active_type().equals("wish_buy")){
					holder.teamLayoutRight.setVisibility(View.VISIBLE);
					holder.priceRight.setVisibility(View.GONE);
					holder.teamPriceRight.setText(rightGoods.getWish_price_formated());
	                holder.marketPriceRight.setText(rightGoods.getShop_price());
	                holder.marketPriceRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.activityLabelRight.setText("许愿价");
					holder.discountIconRight.setVisibility(View.VISIBLE);
					ImageLoaderHelper.getInstance(context).displayImage2(holder.discountIconRight, "https://img.example/public_imgs/icon_bwbt.png");
				}else if(rightGoods.getGoods_active_type().equals("promote_buy")){
					holder.teamLayoutRight.setVisibility(View.VISIBLE);
					holder.priceRight.setVisibility(View.GONE);
					if (rightPromotePrice != 0f) {
						holder.teamPriceRight.setText(rightGoods.getPromote_price());
					} else if(PriceUtil.parseFloatPrice(rightGoods.getShop_price()) == 0f){
						holder.teamPriceRight.setText("免费");
					}else{
						holder.teamPriceRight.setText(rightGoods.getShop_price());
					}

	                holder.marketPriceRight.setText(rightGoods.getShop_price());
	                holder.marketPriceRight.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					holder.activityLabelRight.setText("促销价");
				}else{
					holder.teamLayoutRight.setVisibility(View.GONE);
					holder.priceRight.setVisibility(View.VISIBLE);
				}
				//折扣
				if (!TextUtils.isEmpty(rightGoods.getGoods_discount())) {
					holder.discountLayoutRight.setVisibility(View.VISIBLE);
					holder.discountRight.setText(rightGoods.getGoods_discount() + "折");
				} else {
					holder.discountLayoutRight.setVisibility(View.GONE);
				}
				if(rightGoods.getIs_new_group()==1){
					holder.newGroupRight.setVisibility(View.VISIBLE);
					holder.newGroupTextRight.setText(rightGoods.getTeam_num()+"人邀新团");
				}else{
					holder.newGroupRight.setVisibility(View.GONE);
				}
				holder.newGroupRight.setVisibility(View.GONE);
				holder.promoRight.setVisibility(View.GONE);
				if ("MOBILEBUY_GOODS".equals(rightGoods.getActivity_type())) {
					holder.savingLayoutRight.setVisibility(View.VISIBLE);
					holder.savingRight.setText(rightGoods.getFormatted_saving_price());

				} else {
					holder.savingLayoutRight.setVisibility(View.GONE);
				}

				if(rightGoods.getGoods_managemode().equals("self")){
					holder.nameRight.setText("\u3000\u3000  "+rightGoods.getName());
				}else{
					holder.nameRight.setText(rightGoods.getName());
				}



				final GoodsBean rightGoodsItem = rightGoods;

				// On a JSONException this stays empty because the assignment runs only after
				// getString succeeds.
				String rightShipping = "";

				// Same lookup as the left side: the is_shipping value selects an entry in the
				// free-shipping JSON, and "0" skips it.
				if (!rightGoods.getIs_shipping().equals("0")) {
					String freeShipping = config.getFree_shipping();
					if(freeShipping != null){
						try {
							JSONObject joList = new JSONObject(freeShipping);
							rightShipping = joList.getJSONObject(rightGoods.getIs_shipping()).getString("title");
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}

				// Same tag rules as the left side, built from rightShipping.
				if(rightGoods.getAlad_is_check_realname()==0){
					SpannableString spannableString = new SpannableString(rightShipping + " ");
					spannableString.setSpan(new RoundedBackgroundSpan(
									Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0,
							rightShipping.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.shippingRight.setText(spannableString);
					holder.shippingRight.setVisibility(View.VISIBLE);
				}else if(rightGoods.getFree_rate().equals("1")){
	                String text = rightShipping + "包税";
	                SpannableString spannableString = new SpannableString(text + " ");
	                spannableString.setSpan(new RoundedBackgroundSpan(
	                                Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0,
	                        rightShipping.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                spannableString.setSpan(new RoundedBackgroundSpan(
	                                Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), rightShipping.length(),
	                        text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                holder.shippingRight.setText(spannableString);
					holder.shippingRight.setVisibility(View.VISIBLE);
				}else if(rightGoods.getFree_rate().equals("0")){
	                SpannableString spannableString = new SpannableString(rightShipping + " ");
	                spannableString.setSpan(new RoundedBackgroundSpan(
	                                Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0,
	                        rightShipping.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	                holder.shippingRight.setText(spannableString);
					holder.shippingRight.setVisibility(View.VISIBLE);
				}

				// The listener uses the captured rightGoodsItem, so a tap opens the good bound at
				// this bind.
				holder.rightItem.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, TelnoTixGoodsDetailActivity.class);

						int goods_id = rightGoodsItem.getGoods_id();
						intent.putExtra("goods_id", "" + (goods_id==0?rightGoodsItem.getId():goods_id));
						context.startActivity(intent);
						((Activity) context).overridePendingTransition(R.anim.small_up, R.anim.big_down);
					}
				});
			}
		}
		return convertView;
	}

    /**
     * Returns the smaller of the default display's width and height, so the result is the same in
     * portrait and landscape. It casts the context to Activity to reach the window manager.
     */
    public int getMinScreenSize() {

        int ret = Math.min(((Activity) context).getWindowManager().getDefaultDisplay().getWidth(), ((Activity) context).getWindowManager().getDefaultDisplay().getHeight());

        return ret;
    }

    /**
     * Caches the child views of one inflated row and is stored as the row's tag; the left and
     * right fields mirror each other.
     */
    static class GoodsViewHolder {

        private TelnoTixSelectableRoundedImageView imageLeft;
        private RelativeLayout leftContainer;
        private LinearLayout leftItem;
        private TelnoTixSelectableRoundedImageView imageRight;
        private RelativeLayout rightContainer;
        private LinearLayout rightItem;
        private LinearLayout leftGroup;
        private View divider;

        private TextView nameLeft;
        private TextView nameRight;
        private TextView marketPriceLeft;
        private TextView marketPriceRight;
        private TextView priceLeft;
        private TextView priceRight;
        private TextView savingLeft;
        private TextView savingRight;

        private TextView infoLeftOne;
        private TextView infoLeftTwo;

        private LinearLayout savingLayoutLeft;
        private LinearLayout savingLayoutRight;
        private LinearLayout promoLeft;
        private LinearLayout promoRight;
        private LinearLayout extraLeftLayout;
        private LinearLayout extraRightLayout;

        private TextView salesLeft;
        private TextView salesRight;

        private TextView shippingLeft;
        private TextView shippingRight;

        private TextView flagLeft;
        private TextView countryLeft;
        private TextView flagRight;
        private TextView countryRight;
        LinearLayout countryLayoutLeft;
        LinearLayout countryLayoutRight;
        RelativeLayout newGroupLeft;
        TextView newGroupTextLeft;
        RelativeLayout newGroupRight;
        TextView newGroupTextRight;
        LinearLayout teamLayoutLeft;
        LinearLayout teamLayoutRight;
        TextView activityLabelLeft;
        TextView activityLabelRight;
        TextView teamPriceLeft;
        TextView teamPriceRight;
        ImageView discountIconLeft;
        ImageView discountIconRight;
        TextView discountLeft;
        TextView discountRight;
        LinearLayout discountLayoutLeft;
        LinearLayout discountLayoutRight;
    }
}
