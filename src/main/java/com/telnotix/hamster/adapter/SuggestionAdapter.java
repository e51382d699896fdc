/*
 * Binds recommended goods to list rows and opens the goods detail page when a row is tapped. Each
 * row shows the name, origin country, shipping and tax tags, a discount, and a price block whose
 * layout depends on the goods' activity type. Each getView call sets these fields from the item at
 * that position on a row reused through GoodsHolder, and picks the row background and divider by
 * whether the row is first, last or in between. The shipping tag title comes from a JSON string in
 * the shared config, keyed by the item's shipping value. The context must be an Activity, because
 * the click handler casts it to start the transition.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.telnotix.util.PriceUtil;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The initial empty list is replaced by the constructor and by setSuggestions; getCount and
	 * getView always read the current reference.
	 */
	private ArrayList<TelnoTix_SUGGEST> suggestions = new ArrayList<TelnoTix_SUGGEST>();
	private TelnoTix_CONFIG config;

	public SuggestionAdapter(Context context,
			ArrayList<TelnoTix_SUGGEST> suggestionDatas, TelnoTix_CONFIG config) {
		super();
		this.context = context;
		TelnoTixApplication city = (TelnoTixApplication) context
				.getApplicationContext();

		this.suggestions = suggestionDatas;
		// Must be non-null: getView reads getFree_shipping for any item whose is_shipping is not
		// "0".
		this.config = config;
		context.getResources().getDimension(R.dimen.goods_gallery_img);
	}

	@Override
	public int getCount() {
		return suggestions.size();
	}

	@Override
	public Object getItem(int i) {
		return suggestions.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewgroup) {

		final GoodsHolder goodsHolder;
		if (convertView == null) {
			goodsHolder = new GoodsHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_suggestion_goods2, null);
			goodsHolder.thumbnail = (ImageView) convertView
					.findViewById(R.id.goods_thumbnail_Img);
			goodsHolder.name = (TextView) convertView
					.findViewById(R.id.goods_Name_Txt);
			goodsHolder.promotePrice = (TextView) convertView
					.findViewById(R.id.goods_Promote_Price_Txt);
			goodsHolder.priceAlt = (TextView) convertView
					.findViewById(R.id.goods_Price_Txt);
			goodsHolder.hiddenRow = (LinearLayout) convertView
					.findViewById(R.id.layout_three_tag);
			goodsHolder.extraRow = (LinearLayout) convertView
					.findViewById(R.id.layout_two_tag);
			goodsHolder.shopPrice = (TextView) convertView
					.findViewById(R.id.goods_Shop_Price_Txt);
			goodsHolder.hiddenTag = (TextView) convertView
					.findViewById(R.id.goods_Model_Tag);
			goodsHolder.extraLabel = (TextView) convertView
					.findViewById(R.id.goods_Two);
			goodsHolder.itemContainer = (LinearLayout) convertView
					.findViewById(R.id.layout_thumbnail_goods);
			goodsHolder.unusedLabel = (TextView) convertView
					.findViewById(R.id.goods_One);
			goodsHolder.rowExtra = (LinearLayout) convertView
					.findViewById(R.id.layout_one_tag);
			// The strike-through and anti-alias flags are set once, when the row is created, not
			// on each bind.
			goodsHolder.shopPrice.getPaint().setAntiAlias(true);
			goodsHolder.shopPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 正常abc透中划线--abc透中划线
			goodsHolder.spacer = convertView.findViewById(R.id.divider);
			goodsHolder.dividerLine = convertView
					.findViewById(R.id.goods_first_level_divider);// separator,用代码控制
			View view =convertView.findViewById(R.id.goods_bottom_divider);

			goodsHolder.shippingText = convertView
					.findViewById(R.id.goods_free_shipping);
			goodsHolder.flagEmoji=convertView.findViewById(R.id.goods_flag_emoji);
			goodsHolder.countryName=convertView.findViewById(R.id.goods_country_name);
			goodsHolder.countryRow=convertView.findViewById(R.id.layout_flag_emoji);

			//----------------开团-----------------------
			goodsHolder.newGroupBadge = convertView.findViewById(R.id.new_group);
			goodsHolder.newGroupText = convertView.findViewById(R.id.num_link_text);
			goodsHolder.teamContainer = convertView.findViewById(R.id.team_price_layout);
			goodsHolder.priceTypeLabel = convertView.findViewById(R.id.goods_price_type_txt);
			goodsHolder.teamPrice = convertView.findViewById(R.id.goods_team_price);
			ImageView mCollectIv = convertView.findViewById(R.id.collect_imgv);
			goodsHolder.discountText = convertView.findViewById(R.id.discount_text);
			goodsHolder.discountContainer = convertView.findViewById(R.id.discount_container1);
			convertView.setTag(goodsHolder);
		} else {
			goodsHolder = (GoodsHolder) convertView.getTag();
		}

		// With a single item position 0 wins, so that row gets the head background and not the
		// bottom one.
		if (position == 0) {
			goodsHolder.itemContainer.setBackgroundResource(R.drawable.head_white_bg);
		} else if (position == suggestions.size() - 1) {
			goodsHolder.itemContainer.setBackgroundResource(R.drawable.bottom_white_bg);
		} else {
			goodsHolder.itemContainer.setBackgroundResource(R.drawable.middle_white_bg);
		}
		goodsHolder.hiddenTag.setVisibility(View.GONE);

		goodsHolder.name.setText(suggestions.get(position).getName());
		// An empty flag hides the country row with INVISIBLE, so the row keeps its space in the
		// layout.
		if (!TextUtils.isEmpty(suggestions.get(position).getCountryBean().getFlag_emoji())) {
			goodsHolder.countryRow.setVisibility(View.VISIBLE);
			goodsHolder.flagEmoji.setText(suggestions.get(position).getCountryBean().getFlag_emoji());
			goodsHolder.countryName.setText(suggestions.get(position).getCountryBean().getName());
		} else {
			goodsHolder.countryRow.setVisibility(View.INVISIBLE);
		}
		// title stays empty when is_shipping is "0", when the config has no free-shipping string,
		// or when the JSON fails to parse or lacks the key; the exception is only printed.
		String title = "";
		if(!suggestions.get(position).getIs_shipping().equals("0")) {
			String freeShipping = config.getFree_shipping();
			if (freeShipping != null) {
				try {
					JSONObject jsonObject = new JSONObject(freeShipping);
					// The is_shipping value is used as the key: for is_shipping "2", the config
					// object's "2" entry supplies its "title".
					JSONObject shipping = jsonObject.getJSONObject(suggestions.get(position).getIs_shipping());
					title = shipping.getString("title");

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Each branch appends one space after the tag text and draws the rounded red background
		// only over the text, leaving the space unstyled.
		if (suggestions.get(position).getAlad_is_check_realname() == 0) {
			SpannableString spannableString = new SpannableString(title +" ");
			RoundedBackgroundSpan roundedBackgroundSpan = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
			spannableString.setSpan(roundedBackgroundSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			goodsHolder.shippingText.setText(spannableString);
			goodsHolder.shippingText.setVisibility(View.VISIBLE);
		}else {
			if (suggestions.get(position).getFree_rate().equals("1")) {
				// With free_rate "1", the two-character tax tag is appended and drawn as a second
				// badge. For example, title "AB" becomes "AB包税" with spans [0,2) and [2,4),
				// followed by the trailing space. An empty title makes the first span [0,0), so
				// only the tax badge shows.
				title += "包税";
				SpannableString spannableString = new SpannableString(title +" ");
				RoundedBackgroundSpan roundedBackgroundSpan = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
				spannableString.setSpan(roundedBackgroundSpan, 0, title.length()-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				RoundedBackgroundSpan roundedBackgroundSpan1 = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
				spannableString.setSpan(roundedBackgroundSpan1, title.length()-2, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				goodsHolder.shippingText.setText(spannableString);
				goodsHolder.shippingText.setVisibility(View.VISIBLE);
			} else if(suggestions.get(position).getFree_rate().equals("0")){
				SpannableString spannableString = new SpannableString(title +" ");
				RoundedBackgroundSpan roundedBackgroundSpan = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
				spannableString.setSpan(roundedBackgroundSpan, 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				goodsHolder.shippingText.setText(spannableString);
				goodsHolder.shippingText.setVisibility(View.VISIBLE);
			}
		}
		// The discount is shown followed by the 折 suffix; an empty value hides its container with
		// INVISIBLE.
		if (!TextUtils.isEmpty(suggestions.get(position).getGoods_discount())) {
			goodsHolder.discountContainer.setVisibility(View.VISIBLE);
			goodsHolder.discountText.setText(suggestions.get(position).getGoods_discount() + "折");
		} else {
			goodsHolder.discountContainer.setVisibility(View.INVISIBLE);
		}
		// The parsed promote price decides the plain price block: non-zero shows it with the shop
		// price beside it. Zero falls back to 免费 when the shop price is also zero, and otherwise
		// shows the shop price on both sides.
		float promotePrice = PriceUtil.parseFloatPrice(suggestions.get(position).getPromote_price());
		// 有特价，优先显示特价，右侧为商城价格；否则显示商城价格即可
		if (promotePrice != 0) {
			goodsHolder.promotePrice.setText(suggestions.get(position).getPromote_price());
			goodsHolder.shopPrice.setText(suggestions.get(position).getShop_price());
		} else {
			if (PriceUtil.parseFloatPrice(suggestions.get(position).getShop_price()) == 0) {
				goodsHolder.promotePrice.setText("免费");
				goodsHolder.shopPrice.setText("");
			} else {
				goodsHolder.promotePrice.setText(suggestions.get(position).getShop_price());
				// 右侧需要显示和左侧一致的信息
				goodsHolder.shopPrice.setText(suggestions.get(position).getShop_price());
			}
		}

		// The activity type overrides the plain block above. Team goods, wish_buy and promote_buy
		// show the team container with their own price and label and hide promotePrice. Any other
		// type hides the container and shows promotePrice again, which has to be restored because
		// rows are reused.
		if (suggestions.get(position).getIs_team_goods() == 1) {
			goodsHolder.teamContainer.setVisibility(View.VISIBLE);
			goodsHolder.promotePrice.setVisibility(View.GONE);
			goodsHolder.teamPrice.setText(suggestions.get(position).getTeam_price_formated());
			goodsHolder.shopPrice.setText(suggestions.get(position).getShop_price());
			// setFlags replaces the whole flag set, so from here this row's shop price keeps
			// strike-through without the anti-alias flag set at inflation.
			goodsHolder.shopPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			goodsHolder.priceTypeLabel.setText("拼团价");
		} else {
			if (suggestions.get(position).getGoods_active_type().equals("wish_buy")) {
				goodsHolder.teamContainer.setVisibility(View.VISIBLE);
				goodsHolder.promotePrice.setVisibility(View.GONE);
				goodsHolder.teamPrice.setText(suggestions.get(position).getWish_price_formated());
				goodsHolder.shopPrice.setText(suggestions.get(position).getShop_price());
				goodsHolder.shopPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //正常abc透中划线--abc透中划线
				goodsHolder.priceTypeLabel.setText("许愿价");
			} else if (suggestions.get(position).getGoods_active_type().equals("promote_buy")) {
				goodsHolder.teamContainer.setVisibility(View.VISIBLE);
				goodsHolder.promotePrice.setVisibility(View.GONE);
				// Same fallback as the plain block: the promote price when non-zero, else 免费 for a
				// zero shop price, else the shop price.
				if (promotePrice != 0) {
					goodsHolder.teamPrice.setText(suggestions.get(position).getPromote_price());
				} else {
					if (PriceUtil.parseFloatPrice(suggestions.get(position).getShop_price()) == 0) {
						goodsHolder.teamPrice.setText("免费");
					} else {
						goodsHolder.teamPrice.setText(suggestions.get(position).getShop_price());
					}
				}
				goodsHolder.priceTypeLabel.setText("限时促销价");
			} else {
				goodsHolder.teamContainer.setVisibility(View.GONE);
				goodsHolder.promotePrice.setVisibility(View.VISIBLE);
			}
		}

		if (suggestions.get(position).getIs_new_group() == 1) {
			goodsHolder.newGroupBadge.setVisibility(View.VISIBLE);
			// Team size followed by the new-group suffix; team_num 3 gives "3人邀新团".
			goodsHolder.newGroupText.setText(suggestions.get(position).getTeam_num() + "人邀新团");
		} else {
			goodsHolder.newGroupBadge.setVisibility(View.GONE);
		}
		goodsHolder.newGroupBadge.setVisibility(View.GONE);
		//----------------end----------------------------

		goodsHolder.hiddenRow.setVisibility(View.GONE);
		// The separator is hidden only under the last row.
		if (position == suggestions.size() - 1) {
			goodsHolder.dividerLine.setVisibility(View.GONE);
		} else {
			goodsHolder.dividerLine.setVisibility(View.VISIBLE);
		}

		goodsHolder.itemContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						TelnoTixGoodsDetailActivity.class);
				// position is captured at bind, and the goods id is read from the list at tap
				// time.
				intent.putExtra("goods_id", suggestions.get(position)
						.getGoods_id());
				context.startActivity(intent);

				((Activity) context).overridePendingTransition(
						R.anim.activity_open, R.anim.activity_close);
			}
		});
		if (goodsHolder.thumbnail != null) {
			// A thumbnail load starts only when the photo has a non-null thumb URL.
			if (suggestions.get(position).getPhoto().getThumb() != null) {
				final TelnoTix_SUGGEST boundSuggestion = suggestions.get(position);
				ImageLoader.getInstance().displayImage(suggestions.get(position).getPhoto().getThumb(),
						goodsHolder.thumbnail,
						new ImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
							}

							@Override
							public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
							}

							// Marks the item bound here once its thumbnail has loaded, whatever
							// the list holds by then.
							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								boundSuggestion.setCompleted(true);
							}

							@Override
							public void onLoadingCancelled(String imageUri, View view) {
							}
						});
			}
		}

		return convertView;
	}

	public ArrayList<TelnoTix_SUGGEST> getSuggestions() {
		return suggestions;
	}

	/**
	 * Only swaps the reference; the view shows the new data once notifyDataSetChanged is called.
	 */
	public void setSuggestions(ArrayList<TelnoTix_SUGGEST> suggestions) {
		this.suggestions = suggestions;
	}

	/**
	 * Holds the row's looked-up views as the view tag, so binding a reused row skips the
	 * findViewById calls.
	 */
	private class GoodsHolder {
		private ImageView thumbnail;
		private TextView name;
		private TextView promotePrice;
		private TextView priceAlt;
		private LinearLayout hiddenRow;
		private LinearLayout extraRow;
		private LinearLayout countryRow;
		private TextView hiddenTag;
		private TextView extraLabel;
		private TextView shopPrice;
		private TextView unusedLabel;
		private View spacer;
		private LinearLayout itemContainer;
		private LinearLayout rowExtra;
		public View dividerLine;
		private TextView shippingText;
		private TextView flagEmoji;
		private TextView countryName;
		RelativeLayout newGroupBadge;
		TextView newGroupText;
		LinearLayout teamContainer;
		TextView teamPrice;
		TextView priceTypeLabel;
		TextView discountText;
		LinearLayout discountContainer;

	}


}
