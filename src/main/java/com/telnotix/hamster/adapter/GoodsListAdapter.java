/*
 * Binds a list of goods into rows of two cards each, a left item and a right item, for an Android
 * list. getView reads items at indexes position*2 and position*2+1 from the shared goods list. For
 * each card it fills the image, origin country, price block, discount, flash-sale, shipping and
 * tax labels, and sales count. Display flags come from the config object held by the adapter.
 * Views are recycled through a cached ViewHolder, so each bind sets visibility on both branches
 * wherever it can. Tapping a card opens the goods detail screen, and that path requires the
 * context to be an Activity.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter with one row per pair of goods. getCount still reports goods.size(), so rows whose left
 * index passes the list end bind with their outer layout hidden.
 */
public class GoodsListAdapter extends BaseAdapter {
	/**
	 * Also cast to Activity by getScreenMinSide and by the click handlers, so it must be an
	 * Activity context.
	 */
	private Context context; // 运行上下文

	/**
	 * Held by reference. The constructor and setGoodsList store the caller's list object as-is.
	 */
	private List<TelnoTix_SIMPLEGOODS> goods;

	/**
	 * Gap between the two card images, read once from the item_spacing dimension and subtracted
	 * from the screen's short side before halving.
	 */
	private final int spacing; // 图片间距
	
	private   Resources resources;
	/**
	 * Supplies the sales-volume switch and the free-shipping JSON used for shipping labels. Its
	 * getters are dereferenced directly, so they must not return null.
	 */
	private TelnoTix_CONFIG config;

	/**
	 * The local application reference is read but not kept. Only context, list, spacing, resources
	 * and config are stored.
	 */
	public GoodsListAdapter(Context context, ArrayList<TelnoTix_SIMPLEGOODS> goods, TelnoTix_CONFIG config) {
		this.context = context;
		final TelnoTixApplication mApplication = (TelnoTixApplication) context.getApplicationContext();
		this.goods = goods;
		this.spacing = (int) context.getResources().getDimension(R.dimen.item_spacing);
		this.resources = context.getResources();
		this.config = config;
	}

	/**
	 * Builds or reuses a row view, then fills the left card and, when present, the right card for
	 * this row's pair of goods.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new holder is built only when there is no recycled view. Otherwise the one saved in
		// the view's tag is reused, so every lookup below runs once per inflated view.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating with a null parent means the root's XML layout_* attributes are not
			// applied to it.
			convertView = LayoutInflater.from(context).inflate(R.layout.category_product_items, null);

			viewHolder.leftImage = convertView.findViewById(R.id.image_left);
			
			viewHolder.leftImageLayout = convertView.findViewById(R.id.image_left_layout);
			viewHolder.leftItemLayout = convertView.findViewById(R.id.图片文字布局);
			viewHolder.rightImage = convertView.findViewById(R.id.image_right);
			viewHolder.rightImageLayout = convertView.findViewById(R.id.image_right_layout);
			viewHolder.rightItemLayout = convertView.findViewById(R.id.图片文字布局02);
			
			viewHolder.itemLayout = convertView.findViewById(R.id.linear_over_images);
			viewHolder.topMargin = convertView.findViewById(R.id.view_margin_top);
			viewHolder.leftName = convertView.findViewById(R.id.goods_name_left);
			viewHolder.rightName = convertView.findViewById(R.id.goods_name_right);
			viewHolder.leftMarketPrice = convertView.findViewById(R.id.market_price_left);
			viewHolder.rightMarketPrice = convertView.findViewById(R.id.market_price_right);
			
			// Strike-through is set once at creation. The activity branches later call setFlags
			// again, which replaces the whole flag set on that paint.
			viewHolder.leftMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);   
			viewHolder.rightMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);   
			
			viewHolder.leftShopPrice = convertView.findViewById(R.id.goods_shop_price_left);
			
			viewHolder.leftLocal = convertView.findViewById(R.id.goods_local_left);
			viewHolder.rightLocal = convertView.findViewById(R.id.goods_local_right);
			
			viewHolder.leftPriceTagLayout = convertView.findViewById(R.id.left_linear_price_tag);
			
			viewHolder.rightPriceTagLayout = convertView.findViewById(R.id.right_linear_price_tag);
			viewHolder.leftMemberPriceLayout = convertView.findViewById(R.id.left_linear_member_price);
			viewHolder.rightMemberPriceLayout = convertView.findViewById(R.id.right_linear_member_price);

			viewHolder.rightShopPrice = convertView.findViewById(R.id.goods_shop_price_right);
			viewHolder.leftSavingPrice = convertView.findViewById(R.id.member_price_left);
			viewHolder.rightSavingPrice = convertView.findViewById(R.id.member_price_right);
			
			viewHolder.leftMobileBuyLayout = convertView.findViewById(R.id.left_mobilebuy);
			viewHolder.rightMobileBuyLayout = convertView.findViewById(R.id.right_mobilebuy);

			viewHolder.leftSalesVolume = convertView.findViewById(R.id.sales_volume_left);
			viewHolder.rightSalesVolume = convertView.findViewById(R.id.sales_volume_right);
			
			viewHolder.leftShipping = convertView.findViewById(R.id.left_shipping);
			viewHolder.rightShipping = convertView.findViewById(R.id.right_shipping);

			viewHolder.leftFlag = convertView.findViewById(R.id.emoji_left);
			viewHolder.leftCountry = convertView.findViewById(R.id.country_left);

			viewHolder.rightFlag = convertView.findViewById(R.id.emoji_right);
			viewHolder.rightCountry = convertView.findViewById(R.id.country_right);
			
			viewHolder.leftCountryLayout = convertView.findViewById(R.id.emoji_left_bg);
			viewHolder.rightCountryLayout = convertView.findViewById(R.id.emoji_right_bg);

			viewHolder.leftNewGroupLayout = convertView.findViewById(R.id.new_group_left_lay);
			viewHolder.leftNewGroup = convertView.findViewById(R.id.new_group_left);


			viewHolder.rightNewGroupLayout = convertView.findViewById(R.id.new_group_right_lay);
			viewHolder.rightNewGroup = convertView.findViewById(R.id.new_group_right);

			viewHolder.leftTeamPriceLayout = convertView.findViewById(R.id.left_team_price_lay);
			viewHolder.rightTeamPriceLayout = convertView.findViewById(R.id.right_team_price_lay);
			
			viewHolder.leftTeamPrice = convertView.findViewById(R.id.team_price_left);
			viewHolder.rightTeamPrice = convertView.findViewById(R.id.team_price_right);

			viewHolder.leftPriceLabel = convertView.findViewById(R.id.price_left);
			viewHolder.rightPriceLabel = convertView.findViewById(R.id.price_right);

			viewHolder.leftTagImage = convertView.findViewById(R.id.image_left_tag);
			viewHolder.rightTagImage = convertView.findViewById(R.id.image_right_tag);
			viewHolder.leftDiscount = convertView.findViewById(R.id.goods_discount_left);
			viewHolder.rightDiscount = convertView.findViewById(R.id.goods_discount_right);
			viewHolder.leftDiscountLayout = convertView.findViewById(R.id.discount_left);
			viewHolder.rightDiscountLayout = convertView.findViewById(R.id.discount_right);
			// Caches the holder so later binds of this recycled view skip all findViewById calls.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Fresh FrameLayout params on every bind, so the name views' parents must be FrameLayouts.
		// Width fills the parent and height wraps the text.
		viewHolder.leftName.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
		viewHolder.rightName.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

		// The config value is compared to "1" only. Any other non-null value hides both sales
		// counts.
		if(config.getShow_sales_volume().equals("1")){
			viewHolder.leftSalesVolume.setVisibility(View.VISIBLE);
			viewHolder.rightSalesVolume.setVisibility(View.VISIBLE);
		}else {
			viewHolder.leftSalesVolume.setVisibility(View.GONE);
			viewHolder.rightSalesVolume.setVisibility(View.GONE);
		}

 		// Only the first row shows the top spacer. Recycled views hide it again for every other
 		// position.
 		if (position == 0) {
			viewHolder.topMargin.setVisibility(View.VISIBLE);
		} else {
			viewHolder.topMargin.setVisibility(View.GONE);
		}

		// 设置两个图片固定大小
		ViewGroup.LayoutParams layoutParams = viewHolder.leftImageLayout.getLayoutParams();
		// Each image container is a square half of the short screen side minus the gap. For
		// example, (1080 - 30) / 2 gives 525 for both width and height.
		layoutParams.width = (getScreenMinSide() - spacing) / 2;
		layoutParams.height = layoutParams.width;

		// One params object is shared by both containers, so left and right images are always the
		// same size.
		viewHolder.leftImageLayout.setLayoutParams(layoutParams);
		viewHolder.rightImageLayout.setLayoutParams(layoutParams);

		// Row position p shows items 2p and 2p+1. For example, row 3 shows indexes 6 and 7, and
		// either is null past the list end.
		final TelnoTix_SIMPLEGOODS leftGoods = (position * 2) < goods.size() ? goods.get(position * 2) : null;
		final TelnoTix_SIMPLEGOODS rightGoods = (position * 2 + 1) < goods.size() ? goods.get(position * 2 + 1) : null;

		// With no left item the whole row is hidden. The right card is handled only inside the
		// else branch, which is enough because a right item implies a left one.
		if (leftGoods == null) {
			viewHolder.itemLayout.setVisibility(View.GONE);
		} else {
			viewHolder.itemLayout.setVisibility(View.VISIBLE);
			// The image and its thumb must be non-null here.
			ImageLoaderHelper.getInstance(context).displayImage2(viewHolder.leftImage, leftGoods.getImg().getThumb());


			// The list icon shows when non-empty. The wish_buy branch below may still force the
			// tag visible with a fixed icon, so that branch must stay after this one.
			if(!TextUtils.isEmpty(leftGoods.getAlad_discount_list_icon())){
			   viewHolder.leftTagImage.setVisibility(View.VISIBLE);
				ImageLoaderHelper.getInstance(context).displayImage2(viewHolder.leftTagImage,leftGoods.getAlad_discount_list_icon());
			 }else {
			   viewHolder.leftTagImage.setVisibility(View.GONE);
			 }

			// INVISIBLE rather than GONE keeps the country area's space, so cards without a flag
			// keep the same height.
			if (!TextUtils.isEmpty(leftGoods.getCountryBean().getFlag_emoji())) {
				viewHolder.leftCountryLayout.setVisibility(View.VISIBLE);
				viewHolder.leftFlag.setText(leftGoods.getCountryBean().getFlag_emoji());
				viewHolder.leftCountry.setText(leftGoods.getCountryBean().getName());
			} else {
				viewHolder.leftCountryLayout.setVisibility(View.INVISIBLE);
			}

			/******** 拼团处理 start ********/
			float promote_price = PriceUtil.parseFloatPrice(leftGoods.getPromote_price());
			// A non-empty promote price takes precedence over the shop price. A promote price that
			// parses to 0 shows the free label, and the market price is still shown. The promote
			// price string must be non-null.
			if (leftGoods.getPromote_price().length() > 0) {
				if (promote_price == 0){
					viewHolder.leftShopPrice.setText("免费");
				}else {
					viewHolder.leftShopPrice.setText(leftGoods.getPromote_price());
				}
				viewHolder.leftMarketPrice.setText(leftGoods.getMarket_price());
			} else {
				// Without a promote price, a zero shop price shows the free label and clears the
				// market price. Otherwise the shop price is shown over the struck market price.
				if (PriceUtil.parseFloatPrice(leftGoods.getShop_price()) == 0) {
					viewHolder.leftShopPrice.setText("免费");
					viewHolder.leftMarketPrice.setText("");
				}else{
					viewHolder.leftShopPrice.setText(leftGoods.getShop_price());
					viewHolder.leftMarketPrice.setText(leftGoods.getMarket_price());
				}
			}

			// Team goods are checked first, so the team price wins even if goods_active_type is
			// also wish_buy or promote_buy. Each special branch hides the plain shop price, shows
			// the alternate price block, and puts the shop price in the struck-through slot.
			if(leftGoods.getIs_team_goods() == 1){
				viewHolder.leftTeamPriceLayout.setVisibility(View.VISIBLE);
				viewHolder.leftShopPrice.setVisibility(View.GONE);
				viewHolder.leftTeamPrice.setText(leftGoods.getTeam_price_formated());
				viewHolder.leftMarketPrice.setText(leftGoods.getShop_price());
				// The paint keeps only the strike-through flag from here on, since setFlags drops
				// the anti-alias flag set at creation.
				viewHolder.leftMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				viewHolder.leftPriceLabel.setText("拼团价");

			}else if(leftGoods.getGoods_active_type().equals("wish_buy")) {
				viewHolder.leftTeamPriceLayout.setVisibility(View.VISIBLE);
				viewHolder.leftShopPrice.setVisibility(View.GONE);
				viewHolder.leftTeamPrice.setText(leftGoods.getWish_price_formated());
				viewHolder.leftMarketPrice.setText(leftGoods.getShop_price());
				viewHolder.leftMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				viewHolder.leftPriceLabel.setText("许愿价");
				// Overrides the tag-image decision made above, loading a fixed icon address even
				// if the goods has its own list icon.
				viewHolder.leftTagImage.setVisibility(View.VISIBLE);
				ImageLoaderHelper.getInstance(context).displayImage2(viewHolder.leftTagImage,"https://cdn.shop.example/public_imgs/icon_bwbt.png");
			}else if (leftGoods.getGoods_active_type().equals("promote_buy")){
				viewHolder.leftTeamPriceLayout.setVisibility(View.VISIBLE);
				viewHolder.leftShopPrice.setVisibility(View.GONE);
				if (leftGoods.getPromote_price().length() > 0) {
					if (promote_price == 0){
						viewHolder.leftTeamPrice.setText("免费");
					}else {
						viewHolder.leftTeamPrice.setText(leftGoods.getPromote_price());
					}
				} else {
					if (PriceUtil.parseFloatPrice(leftGoods.getShop_price()) == 0){
						viewHolder.leftTeamPrice.setText("免费");
					}else {
						viewHolder.leftTeamPrice.setText(leftGoods.getShop_price());
					}
				}
				// The struck price shows shop_price even when the promote price shown is equal to
				// it or empty.
				viewHolder.leftMarketPrice.setText(leftGoods.getShop_price());
				viewHolder.leftMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
				viewHolder.leftPriceLabel.setText("限时促销价");
			}else{
				// Restores the plain layout. This matters for recycled views that last showed a
				// team, wish or promote card. The price label text is not reset here.
				viewHolder.leftTeamPriceLayout.setVisibility(View.GONE);
				viewHolder.leftShopPrice.setVisibility(View.VISIBLE);
			}

			/******** 拼团处理 end ********/

			if (!TextUtils.isEmpty(leftGoods.getGoods_discount())) {
				// The discount value is shown with the 折 unit appended. For example, "8.5" becomes
				// "8.5折".
				viewHolder.leftDiscountLayout.setVisibility(View.VISIBLE);
				viewHolder.leftDiscount.setText(leftGoods.getGoods_discount() + "折");
			} else {
				viewHolder.leftDiscountLayout.setVisibility(View.GONE);
			}

			// The new-group text is still filled in, but the next statement hides the layout for
			// every item whatever this check decides.
			if (leftGoods.getIs_new_group() == 1) {
				viewHolder.leftNewGroupLayout.setVisibility(View.VISIBLE);
				viewHolder.leftNewGroup.setText(leftGoods.getTeam_num()+"人邀新团");
			} else {
				viewHolder.leftNewGroupLayout.setVisibility(View.GONE);
			}

			viewHolder.leftNewGroupLayout.setVisibility(View.GONE);    //隐藏拼团
			
			// 秒杀处理
			viewHolder.leftPriceTagLayout.setVisibility(View.GONE);
			// Constant-first equals accepts a null activity type, which falls to the hidden case.
			if ("MOBILEBUY_GOODS".equals(leftGoods.getActivity_type())) {
				viewHolder.leftMobileBuyLayout.setVisibility(View.VISIBLE);
				viewHolder.leftSavingPrice.setText(leftGoods.getFormatted_saving_price());
			} else {
				viewHolder.leftMobileBuyLayout.setVisibility(View.GONE);
			}
			
			// Self-managed goods get a leading run of full-width and normal spaces before the
			// name. Any other mode shows the bare name, and the mode must be non-null.
			if (leftGoods.getGoods_managemode().equals("self")) {
				viewHolder.leftName.setText("　　  " + leftGoods.getName());
			} else {
				viewHolder.leftName.setText(leftGoods.getName());
			}
			
			// The label stays empty when is_shipping is "0", when the config JSON is null, or when
			// parsing or the key lookup fails.
			String label_img_url = "";
			if(!leftGoods.getIs_shipping().equals("0")){
				String fast = config.getFree_shipping();
				if(fast != null){
					try {
						// The free_shipping config is a JSON object keyed by the is_shipping
						// value, with each entry holding a "title" string used as the label.
						JSONObject jsonObject = new JSONObject(fast);
						label_img_url = jsonObject.getJSONObject(leftGoods.getIs_shipping()).getString("title");				
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}
			
			// The span covers only the label characters. The appended space is left plain, so a
			// label of length 4 gets a span over 0–4 and index 4 is not highlighted.
			if(leftGoods.getAlad_is_check_realname() == 0){
				SpannableString ssb = new SpannableString(label_img_url + " ");
				ssb.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, label_img_url.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.leftShipping.setText(ssb);
				viewHolder.leftShipping.setVisibility(View.VISIBLE);
			}else{
				// When the real-name check is on, free_rate "1" appends the tax-included text as a
				// second span.
				if(leftGoods.getFree_rate().equals("1")){
				// With a 4-character label, tax_label has length 6. The spans cover 0–4 and 4–6,
				// and the trailing space at index 6 stays plain.
				String tax_label = label_img_url + "包税";
				SpannableString ssb = new SpannableString(tax_label + " ");
				ssb.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, label_img_url.length(), 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
				ssb.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), label_img_url.length(), tax_label.length(), 
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
				viewHolder.leftShipping.setText(ssb);
				viewHolder.leftShipping.setVisibility(View.VISIBLE);
			}else if(leftGoods.getFree_rate().equals("0")){
				SpannableString ssb = new SpannableString(label_img_url + " ");
				ssb.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, label_img_url.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				viewHolder.leftShipping.setText(ssb);
				viewHolder.leftShipping.setVisibility(View.VISIBLE);
			}
			}

			if(!TextUtils.isEmpty(leftGoods.getSales_volume())){
				// The sales_volume_count string carries a #replace# placeholder that is swapped
				// for the raw volume text. An empty volume clears the view instead.
				String sales_volume_count = resources.getString(R.string.sales_volume_count).replace("#replace#",leftGoods.getSales_volume());
				viewHolder.leftSalesVolume.setText(sales_volume_count);
			}else{
				viewHolder.leftSalesVolume.setText("");
			}
			

			// A new listener is set on every bind, so it always captures this row's current left
			// item rather than one from an earlier recycled bind.
			viewHolder.leftItemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context, TelnoTixGoodsDetailActivity.class);
					int id = leftGoods.getGoods_id();
					// goods_id is sent as a string extra. A goods_id of 0 falls back to getId(),
					// so goods_id 0 with id 57 sends "57".
					intent.putExtra("goods_id", "" + (id == 0 ? leftGoods.getId() : id));
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out_partial);
				}
			});

			// With an odd item count the last row has no right item. INVISIBLE keeps its space so
			// the left card stays at half width.
			if (rightGoods == null) {
				viewHolder.rightItemLayout.setVisibility(View.INVISIBLE);
			} else {
				// The right card runs the same sequence as the left, using its own view fields.
				viewHolder.rightItemLayout.setVisibility(View.VISIBLE);

				if(!TextUtils.isEmpty(rightGoods.getAlad_discount_list_icon())){
					viewHolder.rightTagImage.setVisibility(View.VISIBLE);
					ImageLoaderHelper.getInstance(context).displayImage2(viewHolder.rightTagImage,rightGoods.getAlad_discount_list_icon());
				}else {
					viewHolder.rightTagImage.setVisibility(View.GONE);
				}

				if (!TextUtils.isEmpty(rightGoods.getCountryBean().getFlag_emoji())) {
					viewHolder.rightCountryLayout.setVisibility(View.VISIBLE);
					viewHolder.rightFlag.setText(rightGoods.getCountryBean().getFlag_emoji());
					viewHolder.rightCountry.setText(rightGoods.getCountryBean().getName());
				} else {
					viewHolder.rightCountryLayout.setVisibility(View.INVISIBLE);
				}
				ImageLoaderHelper.getInstance(context).displayImage2(viewHolder.rightImage, rightGoods.getImg().getThumb());

				/******** 拼团处理 start ********/
				float promote_price1 = PriceUtil.parseFloatPrice(rightGoods.getPromote_price());
				if (rightGoods.getPromote_price().length() > 0) {
					if (promote_price1 == 0) {
						viewHolder.rightShopPrice.setText("免费");
					} else {
						viewHolder.rightShopPrice.setText(rightGoods.getPromote_price());
					}
					viewHolder.rightMarketPrice.setText(rightGoods.getMarket_price());
				} else {
					if (PriceUtil.parseFloatPrice(rightGoods.getShop_price()) == 0) {
						viewHolder.rightShopPrice.setText("免费");
						viewHolder.rightMarketPrice.setText("");
					}else{
						viewHolder.rightShopPrice.setText(rightGoods.getShop_price());
						viewHolder.rightMarketPrice.setText(rightGoods.getMarket_price());
					}
				}

				// Same order as the left card: team goods first, then wish_buy, then promote_buy,
				// then the plain price.
				if(rightGoods.getIs_team_goods() == 1) {
					viewHolder.rightTeamPriceLayout.setVisibility(View.VISIBLE);
					viewHolder.rightShopPrice.setVisibility(View.GONE);
					viewHolder.rightTeamPrice.setText(rightGoods.getTeam_price_formated());
					viewHolder.rightMarketPrice.setText(rightGoods.getShop_price());
					viewHolder.rightMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					viewHolder.rightPriceLabel.setText("拼团价");
				}else if(rightGoods.getGoods_active_type().equals("wish_buy")) {
					viewHolder.rightTeamPriceLayout.setVisibility(View.VISIBLE);
					viewHolder.rightShopPrice.setVisibility(View.GONE);
					viewHolder.rightTeamPrice.setText(rightGoods.getWish_price_formated());
					viewHolder.rightMarketPrice.setText(rightGoods.getShop_price());
					viewHolder.rightMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					viewHolder.rightPriceLabel.setText("许愿价");
					viewHolder.rightTagImage.setVisibility(View.VISIBLE);
					ImageLoaderHelper.getInstance(context).displayImage2(viewHolder.rightTagImage,"https://cdn.shop.example/public_imgs/icon_bwbt.png");
				}else if (rightGoods.getGoods_active_type().equals("promote_buy")){
					viewHolder.rightTeamPriceLayout.setVisibility(View.VISIBLE);
					viewHolder.rightShopPrice.setVisibility(View.GONE);
					if (rightGoods.getPromote_price().length() > 0) {
						if (promote_price1 == 0){
							viewHolder.rightTeamPrice.setText("免费");
						}else {
							viewHolder.rightTeamPrice.setText(rightGoods.getPromote_price());
						}
					} else {
						if (PriceUtil.parseFloatPrice(rightGoods.getShop_price()) == 0){
							viewHolder.rightTeamPrice.setText("免费");
						}else {
							viewHolder.rightTeamPrice.setText(rightGoods.getShop_price());
						}
					}
					viewHolder.rightMarketPrice.setText(rightGoods.getShop_price());
					viewHolder.rightMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
					viewHolder.rightPriceLabel.setText("限时促销价");
				}else{
					viewHolder.rightTeamPriceLayout.setVisibility(View.GONE);
					viewHolder.rightShopPrice.setVisibility(View.VISIBLE);
				}
				/******** 拼团处理 end ********/


				if (!TextUtils.isEmpty(rightGoods.getGoods_discount())) {
					viewHolder.rightDiscountLayout.setVisibility(View.VISIBLE);
					viewHolder.rightDiscount.setText(rightGoods.getGoods_discount() + "折");
				} else {
					viewHolder.rightDiscountLayout.setVisibility(View.GONE);
				}

				if (rightGoods.getIs_new_group() == 1) {
					viewHolder.rightNewGroupLayout.setVisibility(View.VISIBLE);
					viewHolder.rightNewGroup.setText(rightGoods.getTeam_num()+"人邀新团");
				} else {
					viewHolder.rightNewGroupLayout.setVisibility(View.GONE);
				}

				// Hides the right new-group layout for every item, overriding the check just
				// above, the same as on the left.
				viewHolder.rightNewGroupLayout.setVisibility(View.GONE);  //拼团隐藏

				viewHolder.rightPriceTagLayout.setVisibility(View.GONE);
				// 秒杀处理
				if ("MOBILEBUY_GOODS".equals(rightGoods.getActivity_type())) {
					viewHolder.rightMobileBuyLayout.setVisibility(View.VISIBLE);
					viewHolder.rightSavingPrice.setText(rightGoods.getFormatted_saving_price());
				} else {
					viewHolder.rightMobileBuyLayout.setVisibility(View.GONE);
				}

				if (rightGoods.getGoods_managemode().equals("self")) {
					viewHolder.rightName.setText("　　  " + rightGoods.getName());
				} else {
					viewHolder.rightName.setText(rightGoods.getName());
				}
				
				String label_img_urls = "";
				// Same lookup as the left card. The label falls back to the empty string if
				// is_shipping is "0", the config is null, or the JSON has no matching entry.
				if(!rightGoods.getIs_shipping().equals("0")){
					String fast = config.getFree_shipping();
					if(fast != null){
						try {
							JSONObject jsonObject = new JSONObject(fast);
							label_img_urls = jsonObject.getJSONObject(rightGoods.getIs_shipping()).getString("title");				
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				}
				
				if(rightGoods.getAlad_is_check_realname() == 0){
					SpannableString ssbs = new SpannableString(label_img_urls + " ");
					ssbs.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, label_img_urls.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.rightShipping.setText(ssbs);
					viewHolder.rightShipping.setVisibility(View.VISIBLE);
				}else{
					// A free_rate outside "1" and "0" leaves the right shipping view as the
					// recycled view had it.
					if(rightGoods.getFree_rate().equals("1")){
					String tax_labels = label_img_urls + "包税";
					SpannableString ssbs = new SpannableString(tax_labels + " ");
					ssbs.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, label_img_urls.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
					ssbs.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), label_img_urls.length(), tax_labels.length(), 
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
					viewHolder.rightShipping.setText(ssbs);
					viewHolder.rightShipping.setVisibility(View.VISIBLE);
				}else if(rightGoods.getFree_rate().equals("0")){
					SpannableString ssbs = new SpannableString(label_img_urls + " ");
					ssbs.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, label_img_urls.length(),
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					viewHolder.rightShipping.setText(ssbs);
					viewHolder.rightShipping.setVisibility(View.VISIBLE);
				}
				}

				if(!TextUtils.isEmpty(rightGoods.getSales_volume())){
					String sales_volume_count = resources.getString(R.string.sales_volume_count).replace("#replace#",rightGoods.getSales_volume());
					viewHolder.rightSalesVolume.setText(sales_volume_count);
				}else{
					viewHolder.rightSalesVolume.setText("");
				}
				

				// Opens detail for the right item using the same goods_id fallback and transition
				// as the left card.
				viewHolder.rightItemLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						Intent intent = new Intent();
						intent.setClass(context, TelnoTixGoodsDetailActivity.class);
						int id = rightGoods.getGoods_id();
						intent.putExtra("goods_id", "" + (id == 0 ? rightGoods.getId() : id));
						context.startActivity(intent);
						((Activity)context).overridePendingTransition(R.anim.push_up_in, R.anim.push_down_out_partial);
					}
				});
			}
		}

		return convertView;
	}
	
	/**
	 * Holds the views of one inflated row for both cards. It is filled once at inflation and read
	 * back from the view tag on reuse. Left and right fields mirror each other.
	 */
	static class ViewHolder {
		private TelnoTixSelectableRoundedImageView leftImage;
		private RelativeLayout leftImageLayout; // 商品左图容器
		private LinearLayout leftItemLayout; // 商品图片
		private TelnoTixSelectableRoundedImageView rightImage;
		private RelativeLayout rightImageLayout; // 商品右图容器
		private LinearLayout rightItemLayout; // 商品图片
		private LinearLayout itemLayout; // 最外层布局
		private View topMargin; // 顶部分割线
		private TextView leftName; //商品左名称
		private TextView rightName; //商品右名称
		
		private TextView leftMarketPrice; //商品左原价
		private TextView rightMarketPrice; //商品右原价
		
		private TextView leftShopPrice; //商品左现价
		private TextView leftLocal; //商品左归属地
		private TextView rightLocal; //商品右归属地
		
		private LinearLayout leftMobileBuyLayout; //左秒杀 LinearLayout
		private TextView rightShopPrice; //商品右现价
		private TextView leftSavingPrice; //商品左秒杀价
		private TextView rightSavingPrice; //商品右秒杀价
		
		private LinearLayout leftPriceTagLayout; //左侧标签  LinearLayout
		private LinearLayout rightPriceTagLayout; //右侧标签  LinearLayout
		private LinearLayout rightMemberPriceLayout; //右会员价   LinearLayout
		private LinearLayout leftMemberPriceLayout; //左会员价   LinearLayout
		private LinearLayout rightMobileBuyLayout; //右秒杀 LinearLayout
		private TextView leftSalesVolume; //左销量
		private TextView rightSalesVolume; //右销量
		private TextView rightShipping; //右邮费
		private TextView leftShipping; //左邮费
		private TextView leftFlag; //左国旗图标
		private TextView leftCountry; //左归属地
		private TextView rightFlag; //右国旗图标
		private TextView rightCountry; //右归属地
		LinearLayout leftCountryLayout;
		LinearLayout rightCountryLayout;
		RelativeLayout leftNewGroupLayout;
		TextView leftNewGroup;
		RelativeLayout rightNewGroupLayout;
		TextView rightNewGroup;
		LinearLayout leftTeamPriceLayout;
		LinearLayout rightTeamPriceLayout;
		TextView leftTeamPrice;
		TextView rightTeamPrice;
		TextView leftPriceLabel;
		TextView rightPriceLabel;
		ImageView leftTagImage;
		ImageView rightTagImage;
		TextView leftDiscount;
		TextView rightDiscount;
		LinearLayout leftDiscountLayout;
		LinearLayout rightDiscountLayout;

	}

	/**
	 * Replaces the list reference only and does not notify observers. The list refreshes only
	 * after the caller triggers notifyDataSetChanged.
	 */
	public void setGoodsList(List<TelnoTix_SIMPLEGOODS> goodsList) {
		this.goods = goodsList;
	}

	// 计算屏幕短边
	public int getScreenMinSide() {
		// Takes the smaller of display width and height, so the square image size is the same in
		// portrait and landscape. The context must be an Activity or the cast throws.
		return Math.min(((Activity) context).getWindowManager().getDefaultDisplay().getWidth(), ((Activity) context).getWindowManager().getDefaultDisplay().getHeight());
	}

	/**
	 * Returns the number of goods, not the number of pairs. Rows past the halfway point bind with
	 * their content hidden.
	 */
	@Override
	public int getCount() {
		return goods.size();
	}

	@Override
	public Object getItem(int id) {
		// Returns the single goods at that index, which is not the pair that list row displays.
		return goods.get(id);
	}

	@Override
	public long getItemId(int id) {
		// The position itself is used as the id.
		return id;
	}

}
