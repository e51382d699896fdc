/*
 * Renders suggested goods as rows with a thumbnail, name, country flag, shipping and tax label,
 * discount, prices and an activity price block, and opens the goods detail screen on tap. getView
 * builds a holder once per inflated row. Each later bind then sets the shown fields from the
 * suggestion at that position, with the shared config supplying shipping titles. The context must
 * be an Activity for the tap transition.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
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
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSuggestAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<TelnoTix_SUGGEST> suggests = new ArrayList<TelnoTix_SUGGEST>();
	private TelnoTix_CONFIG config;

	/**
	 * The suggestion list is kept by reference, and setSuggests can swap it later.
	 */
	public GoodsSuggestAdapter(Context context, ArrayList<TelnoTix_SUGGEST> suggests, TelnoTix_CONFIG config) {
		super();
		this.context = context;
		TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
		this.suggests = suggests;
		this.config = config;
		Resources resources = context.getResources();
		float f = resources.getDimension(R.dimen.cart_goods_item_promotional);

	}

	@Override
	public int getCount() {
		return suggests.size();
	}

	@Override
	public Object getItem(int position) {
		return suggests.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		GoodsViewHolder holder;
		if (convertView == null) {
			holder = new GoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.goods_suggests_item, null);
			holder.thumbView = (ImageView) convertView.findViewById(R.id.goods_thumb_imageview);
			holder.nameView = (TextView) convertView.findViewById(R.id.goods_name_textview);
			holder.promotePriceView = (TextView) convertView.findViewById(R.id.goods_promote_price_textview);
			holder.extraView = (TextView) convertView.findViewById(R.id.goods_extra_textview);
			holder.newGroupLayout = (LinearLayout) convertView.findViewById(R.id.newgroup_layout);
			holder.wrapperLayout = (LinearLayout) convertView.findViewById(R.id.wrapper_layout);
			holder.shopPriceView = (TextView) convertView.findViewById(R.id.goods_shop_price_textview);
			holder.badgeView = (TextView) convertView.findViewById(R.id.goods_badge_textview);
			holder.tagView = (TextView) convertView.findViewById(R.id.goods_tag_view);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.goods_item_layout);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.sub_title_textview);
			holder.rowLayout = (LinearLayout) convertView.findViewById(R.id.row_layout);
			// These paint flags are set once, when the row is inflated. The paint stays with the
			// row across recycling, so the flags carry over to every later bind of this row.
			holder.shopPriceView.getPaint().setAntiAlias(true); // 消除锯齿
			holder.shopPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线
			holder.dividerView = convertView.findViewById(R.id.goods_divider);
			holder.bottomDivider = convertView.findViewById(R.id.bottomdivider);
			convertView.findViewById(R.id.deal_layout);
			holder.taxView = (TextView) convertView.findViewById(R.id.taxTxt);
			holder.flagView = (TextView) convertView.findViewById(R.id.flag_view);
			holder.countryView = (TextView) convertView.findViewById(R.id.country_view);
			holder.flagLayout = (LinearLayout) convertView.findViewById(R.id.flag_layout);

			holder.newGroupBadge = (RelativeLayout) convertView.findViewById(R.id.newgroup_badge);
			holder.newGroupText = (TextView) convertView.findViewById(R.id.new_group_text);

			holder.activityLayout = (LinearLayout) convertView.findViewById(R.id.activity_layout);
			holder.activityLabelView = (TextView) convertView.findViewById(R.id.activity_label);
			holder.activityPriceView = (TextView) convertView.findViewById(R.id.activity_price);

			ImageView promoteLabel = (ImageView) convertView.findViewById(R.id.goods_promote_label);
			holder.discountView = (TextView) convertView.findViewById(R.id.goods_discount_textview);
			holder.discountLayout = (LinearLayout) convertView.findViewById(R.id.dicount_layout);

			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		// The first row takes the top background even when it is also the last, since position 0
		// is checked first. A two-row list gives top then bottom, and any rows between take
		// middle.
		if (position == 0) {
			holder.itemLayout.setBackgroundResource(R.drawable.goods_list_item_selector_top);
		} else if (position == suggests.size() - 1) {
			holder.itemLayout.setBackgroundResource(R.drawable.goods_list_item_selector_bottom);
		} else {
			holder.itemLayout.setBackgroundResource(R.drawable.goods_list_item_selector_middle);
		}

		holder.badgeView.setVisibility(View.GONE);

		holder.nameView.setText(suggests.get(position).getName());

		// The country block is made invisible rather than gone, so it keeps its space in the
		// layout when no flag is present.
		if (!TextUtils.isEmpty(suggests.get(position).getCountryBean().getFlag_emoji())) {
			holder.flagLayout.setVisibility(View.VISIBLE);
			holder.flagView.setText(suggests.get(position).getCountryBean().getFlag_emoji());
			holder.countryView.setText(suggests.get(position).getCountryBean().getName());
		} else {
			holder.flagLayout.setVisibility(View.INVISIBLE);
		}

		String shippingRate = "";
		// Any is_shipping value other than "0" is used as a key into the config's free_shipping
		// JSON object, and that entry's "title" becomes the label. A null config string, a missing
		// key or any other JSON error leaves the label empty.
		if (!suggests.get(position).getIs_shipping().equals("0")) {
			String elecShipping = config.getFree_shipping();

			if (elecShipping != null) {
				JSONObject jsonObject = null;
				try {
					jsonObject = new JSONObject(elecShipping);
					JSONObject object = jsonObject.getJSONObject(suggests.get(position).getIs_shipping());
					shippingRate = object.getString("title");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			shippingRate = "";
		}

		// When getAlad_is_check_realname() is 0, the label is just the shipping title plus a
		// trailing space, with the span covering only the title.
		if(suggests.get(position).getAlad_is_check_realname() == 0) {
			String stringText = shippingRate + " ";
			SpannableString spannableString = new SpannableString(stringText);
			final RoundedBackgroundSpan backgroundSpan = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
			spannableString.setSpan(backgroundSpan, 0, shippingRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

			holder.taxView.setText(spannableString);
			holder.taxView.setVisibility(View.VISIBLE);

		}else{

			// A 4-character title gives a 7-character text. One span covers indices 0 to 4, a
			// second covers 4 to 6 over the appended tax text, and the trailing space at index 6
			// has no span.
			if (suggests.get(position).getFree_rate().equals("1")) {
				String stringText = shippingRate + "包税";
				SpannableString spannableString = new SpannableString(stringText + " ");
				final RoundedBackgroundSpan backgroundSpanDark = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
				spannableString.setSpan(backgroundSpanDark, 0, shippingRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				final RoundedBackgroundSpan backgroundSpanLight = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
				spannableString.setSpan(backgroundSpanLight, shippingRate.length(), stringText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.taxView.setText(spannableString);
				holder.taxView.setVisibility(View.VISIBLE);
			} else if (suggests.get(position).getFree_rate().equals("0")) {
				String stringText = shippingRate + " ";
				SpannableString spannableString = new SpannableString(stringText);
				final RoundedBackgroundSpan backgroundSpan = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25);
				spannableString.setSpan(backgroundSpan, 0, shippingRate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

				holder.taxView.setText(spannableString);
				holder.taxView.setVisibility(View.VISIBLE);
			}

		}



		// The discount gets the "折" suffix. An empty or null discount hides the block but keeps
		// its space.
		if (!TextUtils.isEmpty(suggests.get(position).getGoods_discount())) {
			holder.discountLayout.setVisibility(View.VISIBLE);
			holder.discountView.setText(suggests.get(position).getGoods_discount() + "折");
		} else {
			holder.discountLayout.setVisibility(View.INVISIBLE);
		}

		// A non-zero parsed promote price is shown beside the struck-through shop price.
		// Otherwise, a shop price that parses to zero shows "免费" with an empty struck price, and
		// any other shop price fills both views.
		float promotePrice = PriceUtil.parseFloatPrice(suggests.get(position).getPromote_price());
		if (promotePrice != 0) {
			holder.promotePriceView.setText(suggests.get(position).getPromote_price());
			holder.shopPriceView.setText(suggests.get(position).getShop_price());
		} else {
			float shopPrice = PriceUtil.parseFloatPrice(suggests.get(position).getShop_price());
			if (shopPrice == 0) {
				holder.promotePriceView.setText("免费");
				holder.shopPriceView.setText("");
			} else {
				holder.promotePriceView.setText(suggests.get(position).getShop_price());
				holder.shopPriceView.setText(suggests.get(position).getShop_price());
			}
		}

		// 当组团的时候
		if (suggests.get(position).getIs_team_goods() == 1) {
			// The activity block replaces the promote price view. Team goods are checked first, so
			// they take precedence over any active type.
			holder.activityLayout.setVisibility(View.VISIBLE);
			holder.promotePriceView.setVisibility(View.GONE);
			holder.activityPriceView.setText(suggests.get(position).getTeam_price_formated());
			holder.shopPriceView.setText(suggests.get(position).getShop_price());
			// setFlags replaces the whole flag set, so from here this row's shop price paint
			// carries only the strike-through flag, also after recycling.
			holder.shopPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			holder.activityLabelView.setText("拼团价");

			//当许愿商品的时候
		} else if (suggests.get(position).getGoods_active_type().equals("wish_buy")) {
			holder.activityLayout.setVisibility(View.VISIBLE);
			holder.promotePriceView.setVisibility(View.GONE);
			holder.activityPriceView.setText(suggests.get(position).getWish_price_formated());
			holder.shopPriceView.setText(suggests.get(position).getShop_price());
			holder.shopPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
			holder.activityLabelView.setText("许愿价");

			//当促销的时候
		} else if (suggests.get(position).getGoods_active_type().equals("promote_buy")) {
			holder.activityLayout.setVisibility(View.VISIBLE);
			holder.promotePriceView.setVisibility(View.GONE);
			// The promotion price follows the same choice as the plain price above. It uses the
			// promote price if non-zero, "免费" for a zero shop price, and the shop price otherwise.
			if (promotePrice != 0) {
				holder.activityPriceView.setText(suggests.get(position).getPromote_price());
			} else {
				float shopPrice = PriceUtil.parseFloatPrice(suggests.get(position).getShop_price());
				if (shopPrice == 0) {
					holder.activityPriceView.setText("免费");
				} else {
					holder.activityPriceView.setText(suggests.get(position).getShop_price());
				}
			}
			holder.activityLabelView.setText("限时促销价");

		} else {
			// Rows with no activity restore the promote price view, which an earlier activity row
			// may have hidden on this recycled view.
			holder.activityLayout.setVisibility(View.GONE);
			holder.promotePriceView.setVisibility(View.VISIBLE);
		}

		if (suggests.get(position).getIs_new_group() == 1) {
			holder.newGroupBadge.setVisibility(View.VISIBLE);
			holder.newGroupText.setText(suggests.get(position).getTeam_num() + "人邀新团");
		} else {
			holder.newGroupBadge.setVisibility(View.GONE);
		}

		holder.newGroupBadge.setVisibility(View.GONE);
		// 邀新团购label
		holder.newGroupLayout.setVisibility(View.GONE);

		// Only the last row hides its bottom divider.
		if (position == suggests.size() - 1) {
			holder.bottomDivider.setVisibility(View.GONE);
		} else {
			holder.bottomDivider.setVisibility(View.VISIBLE);
		}

		// The listener captures this position and reads the current list when tapped. After
		// setSuggests, it opens whichever item then holds that position.
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
				intent.putExtra("goods_id", suggests.get(position).getGoods_id());
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.product_push_in, R.anim.product_push_out);
			}
		});

		ImageLoaderHelper.getInstance(context).displayImage2(holder.thumbView, suggests.get(position).getPhoto().getThumb());
		return convertView;
	}

	/**
	 * Replaces the list reference without notifying observers, so the caller must refresh the list
	 * view. From then on getView and the tap listeners of already bound rows read the new list.
	 */
	public void setSuggests(ArrayList<TelnoTix_SUGGEST> suggests) {
		this.suggests = suggests;
	}

	/**
	 * Holds the subviews looked up once at inflation, which later binds reach through the row's
	 * tag.
	 */
	private class GoodsViewHolder {

		private ImageView thumbView;
		private TextView nameView;
		private TextView promotePriceView;
		private TextView extraView;
		private LinearLayout newGroupLayout;
		private LinearLayout wrapperLayout;
		private TextView badgeView;
		private TextView tagView;
		private TextView shopPriceView;
		private TextView subtitleView;
		private LinearLayout itemLayout;
		private LinearLayout rowLayout;
		private TextView taxView;
		private TextView flagView;
		private TextView countryView;
		private LinearLayout flagLayout;

		private TextView discountView;
		private LinearLayout discountLayout;
		RelativeLayout newGroupBadge;
		TextView newGroupText;
		LinearLayout activityLayout;
		TextView activityPriceView;
		TextView activityLabelView;

		private View dividerView;
		public View bottomDivider;
	}

}
