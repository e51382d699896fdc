/*
 * Feeds a two-column goods list in which the row at position p shows the items at indexes 2p and
 * 2p+1 of one goods list, as square tiles sized from the screen's shorter side. getView fills a
 * cached view holder for the left item and then the right one. For each, it picks the price, team,
 * saving, country, tax and sales labels from the item's fields and from the shop config given at
 * construction. Thumbnails load through the Universal Image Loader, whose listener marks the item
 * completed, and a tap on a tile opens the goods detail screen with that item's id. The context
 * must be an Activity, because sizing and transitions cast it.
 */
package com.telnotix.hamster.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SimpleGoodsAdapter extends BaseAdapter {
	/**
	 * Held by reference and replaced by setGoodsList; each row reads two consecutive entries from
	 * it.
	 */
	private List<TelnoTix_SIMPLEGOODS> goodsList = null;
	private Context context = null;
	private Resources resources = null;
	/**
	 * Pixel gap between the two tiles, read once from a dimension resource and subtracted from the
	 * screen width before halving.
	 */
	private final int columnSpacing;
	/**
	 * Supplies the sales-volume switch and the free-shipping JSON; getView reads it on every bind,
	 * so it must not be null.
	 */
	private TelnoTix_CONFIG shopConfig;

	/**
	 * The application context cast requires the context's application to be an TelnoTixApplication,
	 * or a ClassCastException is thrown here. The context itself is later cast to Activity for
	 * screen size and transitions, so it must be an Activity. The list is stored by reference, not
	 * copied.
	 */
	public SimpleGoodsAdapter(Context context, ArrayList<TelnoTix_SIMPLEGOODS> goodsList,TelnoTix_CONFIG shopConfig) {
		this.context = context;

		TelnoTixApplication telnoTixApplication = (TelnoTixApplication) context.getApplicationContext();
		this.goodsList = goodsList;
		columnSpacing = (int) context.getResources().getDimension(R.dimen.goods_column_spacing);
		resources = context.getResources();
		this.shopConfig = shopConfig;
	}

	/**
	 * Reports the number of goods entries, while getView maps each position to a pair of entries
	 * and hides the row when the first of the pair is past the end.
	 */
	@Override
	public int getCount() {
		return goodsList.size();
	}

	/**
	 * Returns the entry at the raw index, not the pair that the row at that position shows.
	 */
	@Override
	public Object getItem(int position) {
		return goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		// A new row inflates the layout and looks up every child once into the holder, and later
		// binds reuse that holder from the tag; any view state not set again below keeps the value
		// from the row's earlier use.
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_list_item, null);
			holder.image1 = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.goods_list_image_1);
			holder.layout1 = (RelativeLayout) convertView.findViewById(R.id.goods_list_layout_1);
			holder.clickLayout1 = (LinearLayout) convertView.findViewById(R.id.goods_list_click_layout_1);

			holder.image2 = (TelnoTixSelectableRoundedImageView) convertView.findViewById(R.id.goods_list_image_2);
			holder.layout2 = (RelativeLayout) convertView.findViewById(R.id.goods_list_layout_2);
			holder.clickLayout2 = (LinearLayout) convertView.findViewById(R.id.goods_list_click_layout_2);
			holder.rowContainer = (LinearLayout) convertView.findViewById(R.id.goods_list_row_container);
			holder.divider = convertView.findViewById(R.id.goods_list_divider);

			holder.name1 = (TextView) convertView.findViewById(R.id.goods_name_1);
			holder.name2 = (TextView) convertView.findViewById(R.id.goods_name_2);

			holder.marketPrice1 = (TextView) convertView.findViewById(R.id.promote_price_1);
			holder.marketPrice2 = (TextView) convertView.findViewById(R.id.promote_price_2);

			// Anti-aliasing and strike-through are set on each price view's own Paint; the
			// team-goods branch later replaces these flags on the same Paint, and that change
			// stays with the recycled view.
			holder.marketPrice1.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.marketPrice2.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
			holder.shopPrice1 = (TextView) convertView.findViewById(R.id.shop_price_1);
			holder.extraText1 = (TextView) convertView.findViewById(R.id.extra_text_1);
			holder.extraText2 = (TextView) convertView.findViewById(R.id.extra_text_2);
			holder.promoLayout1 = (LinearLayout) convertView.findViewById(R.id.goods_list_promote);
			holder.promoLayout2 = (LinearLayout) convertView.findViewById(R.id.goods_list_promote_2);
			holder.extraLayout1 = (LinearLayout) convertView.findViewById(R.id.goods_list_extra);
			holder.extraLayout2 = (LinearLayout) convertView.findViewById(R.id.goods_list_extra_2);
			holder.shopPrice2 = (TextView) convertView.findViewById(R.id.shop_price_2);
			holder.savingText1 = (TextView) convertView.findViewById(R.id.saving_text_1);
			holder.savingText2 = (TextView) convertView.findViewById(R.id.saving_text_2);
			holder.savingLayout1 = (LinearLayout) convertView.findViewById(R.id.goods_list_saving_price);
			holder.savingLayout2 = (LinearLayout) convertView.findViewById(R.id.goods_list_saving_price_2);

			holder.salesVolume1 = (TextView) convertView.findViewById(R.id.sales_volume_1);
			holder.salesVolume2 = (TextView) convertView.findViewById(R.id.sales_volume_2);
			holder.taxText1 = (TextView) convertView.findViewById(R.id.tax_text_1);
			holder.taxText2 = (TextView) convertView.findViewById(R.id.tax_text_2);
			holder.flagEmoji1 = (TextView) convertView.findViewById(R.id.flag_emoji_1);
			holder.countryName1 = (TextView) convertView.findViewById(R.id.country_name_1);
			holder.flagEmoji2 = (TextView) convertView.findViewById(R.id.flag_emoji_2);
			holder.countryName2 = (TextView) convertView.findViewById(R.id.country_name_2);
			holder.countryLayout1 = (LinearLayout) convertView.findViewById(R.id.goods_list_country_1);
			holder.countryLayout2 = (LinearLayout) convertView.findViewById(R.id.goods_list_country_2);
			holder.newGroupLayout1 = (RelativeLayout) convertView.findViewById(R.id.new_group_layout_1);
			holder.newGroupText1 = (TextView) convertView.findViewById(R.id.new_group_text_1);
			holder.newGroupLayout2 = (RelativeLayout) convertView.findViewById(R.id.new_group_layout_2);
			holder.newGroupText2 = (TextView) convertView.findViewById(R.id.new_group_text_2);
			holder.teamLayout1 = (LinearLayout) convertView.findViewById(R.id.goods_list_team_1);
			holder.teamLayout2 = (LinearLayout) convertView.findViewById(R.id.goods_list_team_2);
			TextView teamText1 = (TextView) convertView.findViewById(R.id.team_text_1);
			TextView teamText2 = (TextView) convertView.findViewById(R.id.team_text_2);
			holder.teamPrice1 = (TextView) convertView.findViewById(R.id.team_price_1);
			holder.teamPrice2 = (TextView) convertView.findViewById(R.id.team_price_2);
			holder.discountIcon1 = (ImageView) convertView.findViewById(R.id.discount_icon_1);
			holder.discountIcon2 = (ImageView) convertView.findViewById(R.id.discount_icon_2);


			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}
		// The name views get new full-width, wrap-content FrameLayout params on every bind.
		holder.name1.setLayoutParams (new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));
		holder.name2.setLayoutParams (new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT));


		// Sales labels show only when the config value is exactly "1"; any other value hides both,
		// and a null value throws.
		if (shopConfig.getShow_sales_volume().equals("1")) {
			holder.salesVolume1.setVisibility(View.VISIBLE);
			holder.salesVolume2.setVisibility(View.VISIBLE);
		} else {
			holder.salesVolume1.setVisibility(View.GONE);
			holder.salesVolume2.setVisibility(View.GONE);
		}

		// Only the first row shows the divider.
		if (position == 0) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}


		// Tiles are square, at half of the shorter screen side minus the gap: a 1080 by 1920
		// display with a 30 px gap gives (1080 - 30) / 2 = 525 px for width and height. The same
		// params object is then set on both tiles.
		ViewGroup.LayoutParams lp = holder.layout1.getLayoutParams();
		lp.width = (getScreenWidth() - columnSpacing) / 2;
		lp.height = lp.width;

		holder.layout1.setLayoutParams(lp);
		holder.layout2.setLayoutParams(lp);

		TelnoTix_SIMPLEGOODS goods_1 = null;
		TelnoTix_SIMPLEGOODS goods_2 = null;

		// Row p pairs items 2p and 2p+1: with 5 items, row 2 gets index 4 on the left and nothing
		// on the right, and row 3 gets neither.
		int index_1 = position * 2;
		if (index_1 < goodsList.size()) {
			goods_1 = goodsList.get(index_1);
		}
		int index_2 = position * 2 + 1;
		if (index_2 < goodsList.size()) {
			goods_2 = goodsList.get(index_2);
		}

		// With no left item, the whole row container is hidden and the right item is still bound
		// below.
		if (null == goods_1) {
			holder.rowContainer.setVisibility(View.GONE);
		} else {
			holder.rowContainer.setVisibility(View.VISIBLE);

			// The discount badge loads through ImageLoaderHelper only when the item has an icon
			// value; otherwise it is removed from the layout.
			if(!TextUtils.isEmpty(goods_1.getAlad_discount_list_icon())) {
				holder.discountIcon1.setVisibility(View.VISIBLE);
				ImageLoaderHelper.getInstance(context).displayImage2(holder.discountIcon1, goods_1.getAlad_discount_list_icon());
			}else {
				holder.discountIcon1.setVisibility(View.GONE);
			}

			// getCountryBean must be non-null. With no flag, INVISIBLE keeps the country strip's
			// space in the layout, unlike the GONE used for the badge.
			if(!TextUtils.isEmpty(goods_1.getCountryBean().getFlag_emoji())){
				holder.countryLayout1.setVisibility(View.VISIBLE);
				holder.flagEmoji1.setText(goods_1.getCountryBean().getFlag_emoji());
				holder.countryName1.setText(goods_1.getCountryBean().getName());
			}else{
				holder.countryLayout1.setVisibility(View.INVISIBLE);
			}

			// The load starts only when the holder found the image view and the thumbnail URL is
			// non-null.
			if (holder.image1 != null) {
				if (goods_1.getImg().getThumb() != null) {
					final TelnoTix_SIMPLEGOODS boundGoods1 = goods_1;
					ImageLoader.getInstance().displayImage(goods_1.getImg().getThumb(), holder.image1,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									// Flags the left item bound here as loaded, so a later change
									// to the list does not change which item is marked.
									boundGoods1.setCompleted(true);
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
								}
							});
				}
			}
			// The price is chosen in order. A nonzero promote price shows next to the market
			// price. Otherwise a zero shop price shows a fixed text label with an empty market
			// price, and otherwise the shop price shows. For example, promote "0" with shop "99"
			// reaches the last branch.
			if (PriceUtil.parseFloatPrice(goods_1.getPromote_price()) != 0) {
				holder.shopPrice1.setText(goods_1.getPromote_price());
				holder.marketPrice1.setText(goods_1.getMarket_price());
			} else if (PriceUtil.parseFloatPrice(goods_1.getShop_price()) == 0) {
				holder.shopPrice1.setText("免费");
				holder.marketPrice1.setText("");

			} else {
				holder.shopPrice1.setText(goods_1.getShop_price());
				holder.marketPrice1.setText(goods_1.getMarket_price());
			}

			//判断是否拼团商品
			if (goods_1.getIs_team_goods() == 1) {
				// Team goods hide the shop price, show the formatted team price, and reuse the
				// market-price view for the shop price, replacing its paint flags with
				// strike-through alone.
				holder.teamLayout1.setVisibility(View.VISIBLE);
				holder.shopPrice1.setVisibility(View.GONE);
				holder.teamPrice1.setText(goods_1.getTeam_price_formated());
				holder.marketPrice1.setText(goods_1.getShop_price());
				holder.marketPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.teamLayout1.setVisibility(View.GONE);
				holder.shopPrice1.setVisibility(View.VISIBLE);
			}
			//判断是否新人团商品
			if (goods_1.getIs_new_group() == 1) {
				holder.newGroupLayout1.setVisibility(View.VISIBLE);
				holder.newGroupText1.setText(goods_1.getTeam_num() + "人邀新团");
			} else {
				holder.newGroupLayout1.setVisibility(View.GONE);
			}

			holder.newGroupLayout1.setVisibility(View.GONE);

			// The promote strip is hidden on every bind. The saving strip shows only for the
			// activity type MOBILEBUY_GOODS, and because the literal comes first, a null type
			// takes the else branch.
			holder.promoLayout1.setVisibility(View.GONE);
			if ("MOBILEBUY_GOODS".equals(goods_1.getActivity_type())) {
				holder.savingLayout1.setVisibility(View.VISIBLE);
				holder.savingText1.setText(goods_1.getFormatted_saving_price());
			} else {
				holder.savingLayout1.setVisibility(View.GONE);
			}

			// Self-managed items get blank padding in front of the name; a null manage mode throws
			// here.
			if (goods_1.getGoods_managemode().equals("self")) {
				holder.name1.setText("　　  " + goods_1.getName());
			} else {
				holder.name1.setText(goods_1.getName());
			}

			// The listener is set again on every bind, so a recycled tile opens the item it now
			// shows.
			TelnoTix_SIMPLEGOODS finalGoods = goods_1;
			holder.clickLayout1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context,TelnoTixGoodsDetailActivity.class);
					int goodId1 = finalGoods.getGoods_id();
					// The id sent is goods_id unless that is 0, in which case it is the item's id,
					// made into a string: goods_id 0 with id 57 gives "57".
					String goodId2 = "" + (goodId1 == 0 ? finalGoods.getId() : goodId1);
					intent.putExtra("goods_id", goodId2);
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.activity_open,R.anim.activity_close);
				}
			});

			// When the item's is_shipping value is not "0", that value is used as a key into the
			// config's free_shipping JSON, and the nested object's title is read. A missing key or
			// malformed JSON is caught and leaves the title empty. For example, is_shipping "2"
			// with {"2":{"title":"T"}} gives "T".
			String title = "";
			if (!goods_1.getIs_shipping().equals("0")) {
				String free_shipping = shopConfig.getFree_shipping();
				if (free_shipping != null){
					try {
						JSONObject jsonObject = new JSONObject(free_shipping);
						title = jsonObject.getJSONObject(goods_1.getIs_shipping()).getString("title");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			// The tax label wraps the shipping title in a rounded red span, with a trailing space
			// outside the span. When getAlad_is_check_realname is 0, or free_rate is "0", the
			// label is the title alone; when free_rate is "1", a fixed suffix is appended with a
			// second span of its own.
			if (goods_1.getAlad_is_check_realname() == 0) {
				SpannableString sp = new SpannableString(title + " ");
				sp.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.taxText1.setText(sp);
				holder.taxText1.setVisibility(View.VISIBLE);
			} else if (goods_1.getFree_rate().equals("1")) {
				// With title "T" (length 1), s has length 3, so the spans cover [0,1) and [1,3);
				// an empty title makes the first span zero-length at 0.
				String s = title + "包税";
				SpannableString sp = new SpannableString(s + " ");
				sp.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), title.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.taxText1.setText(sp);
				holder.taxText1.setVisibility(View.VISIBLE);
			}else if(goods_1.getFree_rate().equals("0")){
				SpannableString sp = new SpannableString(title + " ");
				sp.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.taxText1.setText(sp);
				holder.taxText1.setVisibility(View.VISIBLE);
			}



			// The template's #replace# placeholder is filled with the sales volume, and an empty
			// or null volume clears the label.
			if (!TextUtils.isEmpty(goods_1.getSales_volume())) {
				String text1 = resources.getString(R.string.sales_volume).replace("#replace#", goods_1.getSales_volume());
				holder.salesVolume1.setText(text1);
			} else {
				holder.salesVolume1.setText("");
			}

		}

		// A missing right item makes its tile INVISIBLE, so the tile still holds its half of the
		// row.
		if (null == goods_2) {
			holder.clickLayout2.setVisibility(View.INVISIBLE);
		} else {
			// Mirrors the left tile's rules using the second set of holder views.
			holder.clickLayout2.setVisibility(View.VISIBLE);

			if(!TextUtils.isEmpty(goods_2.getAlad_discount_list_icon())) {
				holder.discountIcon2.setVisibility(View.VISIBLE);
				ImageLoaderHelper.getInstance(context).displayImage2(holder.discountIcon2, goods_2.getAlad_discount_list_icon());
			}else {
				holder.discountIcon2.setVisibility(View.GONE);
			}

			if(!TextUtils.isEmpty(goods_2.getCountryBean().getFlag_emoji())){
				holder.countryLayout2.setVisibility(View.VISIBLE);
				holder.flagEmoji2.setText(goods_2.getCountryBean().getFlag_emoji());
				holder.countryName2.setText(goods_2.getCountryBean().getName());
			}else{
				holder.countryLayout2.setVisibility(View.INVISIBLE);
			}

			if (holder.image2 != null) {
				if (goods_2.getImg().getThumb() != null) {
					final TelnoTix_SIMPLEGOODS boundGoods2 = goods_2;
					ImageLoader.getInstance().displayImage(goods_2.getImg().getThumb(), holder.image2,
							new ImageLoadingListener() {

								@Override
								public void onLoadingStarted(String imageUri, View view) {
									String a = "rrr=" + imageUri + "dd=";
								}

								@Override
								public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
									String a = "rrr=" + imageUri + "dd=" + failReason.toString();
								}

								@Override
								public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
									// Flags the right item bound here as loaded.
									boundGoods2.setCompleted(true);
								}

								@Override
								public void onLoadingCancelled(String imageUri, View view) {
									String a = "rrr=" + imageUri;
								}
							});
				}
			}

			// The same price choice as the left tile: promote price first, then the fixed label
			// for a zero shop price, then the shop price.
			if (PriceUtil.parseFloatPrice(goods_2.getPromote_price()) != 0) {
				holder.shopPrice2.setText(goods_2.getPromote_price());
				holder.marketPrice2.setText(goods_2.getMarket_price());
			} else if (PriceUtil.parseFloatPrice(goods_2.getShop_price()) == 0) {
				holder.shopPrice2.setText("免费");
				holder.marketPrice2.setText("");
			} else {
				holder.shopPrice2.setText(goods_2.getShop_price());
				holder.marketPrice2.setText(goods_2.getMarket_price());
			}

			//判断是否拼团商品
			if (goods_2.getIs_team_goods() == 1) {
				// As on the left, team goods show the team price and strike through the shop price
				// in the market-price view.
				holder.teamLayout2.setVisibility(View.VISIBLE);
				holder.shopPrice2.setVisibility(View.GONE);
				holder.teamPrice2.setText(goods_2.getTeam_price_formated());
				holder.marketPrice2.setText(goods_2.getShop_price());
				holder.marketPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			} else {
				holder.teamLayout2.setVisibility(View.GONE);
				holder.shopPrice2.setVisibility(View.VISIBLE);
			}
			//判断是否新人团商品
			if (goods_2.getIs_new_group() == 1) {
				holder.newGroupLayout2.setVisibility(View.VISIBLE);
				holder.newGroupText2.setText(goods_2.getTeam_num() + "人邀新团");
			} else {
				holder.newGroupLayout2.setVisibility(View.GONE);
			}


			holder.newGroupLayout2.setVisibility(View.GONE);

			holder.promoLayout2.setVisibility(View.GONE);
			if ("MOBILEBUY_GOODS".equals(goods_2.getActivity_type())) {
				holder.savingLayout2.setVisibility(View.VISIBLE);
				holder.savingText2.setText(goods_2.getFormatted_saving_price());
			} else {
				holder.savingLayout2.setVisibility(View.GONE);
			}

			if (goods_2.getGoods_managemode().equals("self")) {
				holder.name2.setText("　　  " + goods_2.getName());
			} else {
				holder.name2.setText(goods_2.getName());
			}


			String title = "";
			if (!goods_2.getIs_shipping().equals("0")) {
				String free_shipping = shopConfig.getFree_shipping();
				if (free_shipping != null){
					try {
						JSONObject jsonObject = new JSONObject(free_shipping);
						title = jsonObject.getJSONObject(goods_2.getIs_shipping()).getString("title");
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			if (goods_2.getAlad_is_check_realname() == 0) {
				SpannableString sp = new SpannableString(title + " ");
				sp.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.taxText2.setText(sp);
				holder.taxText2.setVisibility(View.VISIBLE);
			} else if (goods_2.getFree_rate().equals("1")) {
				String s = title + "包税";
				SpannableString sp = new SpannableString(s + " ");
				sp.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				sp.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), title.length(), s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.taxText2.setText(sp);
				holder.taxText2.setVisibility(View.VISIBLE);
			}else if(goods_2.getFree_rate().equals("0")){
				SpannableString sp = new SpannableString(title + " ");
				sp.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				holder.taxText2.setText(sp);
				holder.taxText2.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(goods_2.getSales_volume())) {
				String text1 = resources.getString(R.string.sales_volume).replace("#replace#", goods_2.getSales_volume());
				holder.salesVolume2.setText(text1);
			} else {
				holder.salesVolume2.setText("");
			}

			// Captured for the anonymous listener, which is set again on each bind so that the
			// right tile opens its current item.
			TelnoTix_SIMPLEGOODS finalGoods1 = goods_2;
			holder.clickLayout2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(context,TelnoTixGoodsDetailActivity.class);

					int goodId1 = finalGoods1.getGoods_id();
					// The same id rule as the left tile: a goods_id of 0 falls back to getId().
					String goodId2 = "" + (goodId1 == 0?finalGoods1.getId():goodId1);
					intent.putExtra("goods_id",goodId2);
					context.startActivity(intent);
					((Activity)context).overridePendingTransition(R.anim.activity_open,R.anim.activity_close);
				}
			});
		}

		return convertView;
	}

	/**
	 * Holds each row's child views so getView looks them up only when a row is inflated; suffix 1
	 * marks the left tile and suffix 2 the right.
	 */
	static class GoodsViewHolder {
		private TelnoTixSelectableRoundedImageView image1;
		private TelnoTixSelectableRoundedImageView image2;

		private RelativeLayout layout1;
		private RelativeLayout layout2;
		private LinearLayout clickLayout1;
		private LinearLayout clickLayout2;
		private LinearLayout rowContainer;
		private View divider;

		private TextView name1;
		private TextView name2;

		private TextView marketPrice1;
		private TextView marketPrice2;

		private TextView shopPrice1;
		private TextView shopPrice2;

		private TextView extraText1;
		private TextView extraText2;

		private LinearLayout promoLayout1;
		private LinearLayout promoLayout2;

		private LinearLayout extraLayout2;
		private LinearLayout extraLayout1;

		private TextView savingText1;
		private TextView savingText2;
		private LinearLayout savingLayout1;
		private LinearLayout savingLayout2;

		private TextView salesVolume1;
		private TextView salesVolume2;
		private TextView taxText1;
		private TextView taxText2;
		private TextView flagEmoji1;
		private TextView countryName1;
		private TextView flagEmoji2;
		private TextView countryName2;
		LinearLayout countryLayout1;
		LinearLayout countryLayout2;
		RelativeLayout newGroupLayout1;
		TextView newGroupText1;
		RelativeLayout newGroupLayout2;
		TextView newGroupText2;
		LinearLayout teamLayout1;
		LinearLayout teamLayout2;
		TextView teamPrice1;
		TextView teamPrice2;
		ImageView discountIcon1;
		ImageView discountIcon2;
	}

	/**
	 * Replaces only the list reference; the caller must call notifyDataSetChanged for visible rows
	 * to bind again.
	 */
	public void setGoodsList(List<TelnoTix_SIMPLEGOODS> goodsList) {
		this.goodsList = goodsList;
	}

	/**
	 * Returns the shorter display side, so tile size follows the narrow edge in either
	 * orientation: a 1920 by 1080 display returns 1080. The context must be an Activity for the
	 * casts to succeed.
	 */
	public int getScreenWidth() {

		int width = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();

		int height = ((Activity)context).getWindowManager().getDefaultDisplay().getHeight();

		int screenWidth = width < height ? width : height;

		return screenWidth;

	}

}
