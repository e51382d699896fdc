/*
 * Binds a list of goods summaries to the rows of a product list. Each row shows the title, origin
 * country, shipping and tax tag, sales count, price block, discount and flash-sale label, taken
 * from one item plus a shared config. getView inflates the row layout once per view, caches its
 * child views in a ViewHolder and rebinds every field on each call, so each visual branch must set
 * both its shown and hidden state or a reused row keeps stale values. Price handling runs in
 * stages: a base price is chosen first, an activity type may then replace it, and a final
 * market-price check can hide the struck-through price whatever the earlier stages set. Tapping
 * the row's goods area opens the goods detail screen for that item.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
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

import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListAdapter2 extends BaseAdapter {

	/**
	 * Read by every adapter method at call time; getCount and getView assume it is non-null.
	 */
	public List<TelnoTix_SIMPLEGOODS> goods;
	private Context context;
	private Resources resources;

	/**
	 * Supplies the sales-volume display flag and the free-shipping JSON used when binding rows;
	 * getShow_sales_volume is dereferenced on each bind, so it must not return null.
	 */
	private TelnoTix_CONFIG config;

	public GoodsListAdapter2(Context context, List<TelnoTix_SIMPLEGOODS> goods, TelnoTix_CONFIG config) {
		super();
		ImageLoader.getInstance();
		this.context = context;
		TelnoTixApplication loader = (TelnoTixApplication) this.context.getApplicationContext();

		this.resources = context.getResources();
		this.goods = goods;
		this.config = config;
	}

	/**
	 * Replaces the backing list without notifying observers, so the caller has to call
	 * notifyDataSetChanged for visible rows to update.
	 */
	public void setGoods(List<TelnoTix_SIMPLEGOODS> goods) {
		this.goods = goods;
	}

	@Override
	public int getCount() {

		return goods.size();
	}

	@Override
	public Object getItem(int position) {

		return goods.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so an id does not follow an item when the list is replaced
		// or reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// On first use the row is inflated and each child view is looked up once; recycled rows
		// reuse the holder stored in the tag and skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.home_item_good_list, null);
			// 图片、标题、描述、价格，促销价格，售出货量
			holder.listview_item_image = (ImageView) convertView.findViewById(R.id.listview_item_image);
			holder.listview_item_title = (TextView) convertView.findViewById(R.id.listview_item_title);
			holder.listview_item_brief = (TextView) convertView.findViewById(R.id.listview_item_brief2);
			holder.home_listview_item_price = (TextView) convertView.findViewById(R.id.home_listview_item_price);

			holder.button_quick_buy = (LinearLayout) convertView.findViewById(R.id.button_quick_buy);

			holder.home_listview_item_salenum = (TextView) convertView.findViewById(R.id.home_listview_item_salenum);
			holder.home_listview_item_market_price = (TextView) convertView.findViewById(R.id.home_listview_item_market_price);
			holder.home_listview_item_self_running = (TextView) convertView.findViewById(R.id.home_listview_item_self_running);
			holder.home_listview_item_goods = (LinearLayout) convertView.findViewById(R.id.home_listview_item_goods);
			holder.home_listview_item_self_view = convertView.findViewById(R.id.home_listview_item_self_view);

			holder.home_listview_item_goods_bottom_view = convertView.findViewById(R.id.home_listview_item_goods_bottom_view);
			holder.home_listview_item_goods_bottom = convertView.findViewById(R.id.home_listview_item_goods_bottom);
			holder.home_listview_item_free_post_tv = (TextView) convertView.findViewById(R.id.home_listview_item_free_post_tv);

			holder.ll_originCountry = convertView.findViewById(R.id.ll_originCountry);
			holder.home_list_origin_flag = convertView.findViewById(R.id.home_list_origin_flag);
			holder.home_list_origin_name = convertView.findViewById(R.id.home_list_origin_name);
			holder.tv_show_promotion_price = convertView.findViewById(R.id.tv_show_promotion_price);

			holder.team_goods_price = convertView.findViewById(R.id.team_goods_price);

			holder.is_new_goods = convertView.findViewById(R.id.is_new_goods);
			holder.new_group_content = convertView.findViewById(R.id.new_group_content);
			holder.tv_show_discount = convertView.findViewById(R.id.tv_show_discount);

			holder.goods_discount = convertView.findViewById(R.id.goods_discount);

			holder.bottom_divider_line = convertView.findViewById(R.id.bottom_divider_line);

			holder.button_secondkill = convertView.findViewById(R.id.button_secondkill);

			holder.tv_group_number = convertView.findViewById(R.id.tv_group_number);

			holder.icon_image = convertView.findViewById(R.id.icon_image);
			holder.show_discount_price_area = convertView.findViewById(R.id.show_discount_price_area);

			// Paint flags are set only when a row is inflated, so the strike-through persists on
			// recycled rows; the activity branches below reset the flags to strike-through alone.
			holder.home_listview_item_market_price.getPaint().setAntiAlias(true);
			holder.home_listview_item_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the exact string "1" shows the sales count; any other value, including an empty
		// string, hides it.
		if (config.getShow_sales_volume().equals("1")) {
			holder.home_listview_item_salenum.setVisibility(View.VISIBLE);
		} else {
			holder.home_listview_item_salenum.setVisibility(View.GONE);
		}
		// 是不是自营
		if (goods.get(position).getGoods_managemode().equals("self")) {
			holder.home_listview_item_self_running.setVisibility(View.VISIBLE);
			// Prefixing the name with a full-width space and spaces shifts where the title text
			// starts while the self-run label is visible; the other branch drops the prefix so a
			// recycled row does not keep it.
			holder.listview_item_title.setText("　　 " + goods.get(position).getName());
		} else {
			holder.home_listview_item_self_running.setVisibility(View.GONE);
			holder.listview_item_title.setText(goods.get(position).getName());
		}

		// A non-empty list-icon URL shows the icon image; later the wish_buy branch can show this
		// same view with its own image even when this check hid it.
		if (!TextUtils.isEmpty(goods.get(position).getAlad_discount_list_icon())) {
			holder.icon_image.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(context).displayImage2(holder.icon_image, goods.get(position).getAlad_discount_list_icon());
		} else {
			holder.icon_image.setVisibility(View.GONE);
		}

		// INVISIBLE rather than GONE keeps the origin block's space reserved, so rows with and
		// without a country keep the same layout; getCountryBean must not return null.
		if (!TextUtils.isEmpty(goods.get(position).getCountryBean().getFlag_emoji())) {
			holder.ll_originCountry.setVisibility(View.VISIBLE);
			holder.home_list_origin_flag.setText(goods.get(position).getCountryBean().getFlag_emoji());
			holder.home_list_origin_name.setText(goods.get(position).getCountryBean().getName());
		} else {
			holder.ll_originCountry.setVisibility(View.INVISIBLE);
		}

		// 包邮判断
		String freeeTxt = "";
		// The item's is_shipping value is a key into the config's free_shipping JSON object, and
		// "0" skips the lookup. For example, is_shipping "2" reads the "title" field of the entry
		// under key "2". A malformed JSON string or a missing key raises JSONException, which is
		// logged and leaves the tag text empty.
		if (!goods.get(position).getIs_shipping().equals("0")) {// 判断是否开启部分条件包邮
			if (config.getFree_shipping() != null) {
				try {
					freeeTxt = new JSONObject(config.getFree_shipping()).getJSONObject(goods.get(position).getIs_shipping()).getString("title");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// Items with alad_is_check_realname 0 get only the shipping title. Otherwise free_rate "1"
		// appends the tax-included label as a second span and free_rate "0" shows the shipping
		// title alone. Any other free_rate leaves the tag view as it was last bound.
		if (goods.get(position).getAlad_is_check_realname() == 0) {
			// The trailing space sits outside every span, so the rounded background ends before
			// it; when freeeTxt is empty the span has zero length.
			SpannableString spannableString = new SpannableString(freeeTxt + " ");
			RoundedBackgroundSpan roundedBackgroundSpan = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), // 背景颜色
					Color.parseColor("#EA2437"), // 字体颜色
					25 // 圆角
			);
			spannableString.setSpan(roundedBackgroundSpan, 0, freeeTxt.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.home_listview_item_free_post_tv.setText(spannableString);
			holder.home_listview_item_free_post_tv.setVisibility(View.VISIBLE);
		} else if (goods.get(position).getFree_rate().equals("1")) {
			String freeTariffText = freeeTxt + "包税";
			SpannableString spannableString = new SpannableString(freeTariffText + " ");
			RoundedBackgroundSpan roundedBackgroundSpan = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), // 背景颜色
					Color.parseColor("#EA2437"), // 字体颜色
					25 // 圆角
			);
			spannableString.setSpan(roundedBackgroundSpan, 0, freeeTxt.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			RoundedBackgroundSpan roundedBackgroundSpan2 = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), // 背景颜色
					Color.parseColor("#EA2437"), // 字体颜色
					25 // 圆角
			);
			// The second span covers only the appended label. With a two-character title such as
			// 包邮, the text is 包邮包税 plus a space (five characters), the spans cover 0–2 and 2–4,
			// and index 4 stays plain.
			spannableString.setSpan(roundedBackgroundSpan2, freeeTxt.length(), freeTariffText.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.home_listview_item_free_post_tv.setText(spannableString);
			holder.home_listview_item_free_post_tv.setVisibility(View.VISIBLE);
		} else if (goods.get(position).getFree_rate().equals("0")) {
			SpannableString spannableString = new SpannableString(freeeTxt + " ");
			RoundedBackgroundSpan roundedBackgroundSpan = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), // 背景颜色
					Color.parseColor("#EA2437"), // 字体颜色
					25 // 圆角
			);
			spannableString.setSpan(roundedBackgroundSpan, 0, freeeTxt.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.home_listview_item_free_post_tv.setText(spannableString);
			holder.home_listview_item_free_post_tv.setVisibility(View.VISIBLE);
		}
		//销量
		if (!TextUtils.isEmpty(goods.get(position).getSales_volume())) {
			// The localized string contains a "#replace#" placeholder that is swapped for the raw
			// sales volume; an empty volume clears the text so a recycled row shows none.
			String str = goods.get(position).getSales_volume();
			String sales_volume = resources.getString(R.string.home_listview_item_salenum);
			str = sales_volume.replace("#replace#", str);
			holder.home_listview_item_salenum.setText(str);
		} else {
			holder.home_listview_item_salenum.setText("");
		}

		// 默认显示
		if (goods.get(position).getPromote_price() != null && goods.get(position).getPromote_price().length() > 0) {
			String price = goods.get(position).getPromote_price().replace("￥", "").replace("元", "").replace("yuan", "").replace("¥", "");
			// In the zero-price case the market price text is cleared, so a recycled row shows no
			// old price. The check near the end of this method can still hide it.
			if ("免费".equals(price) || "0.00".equals(price)) {
				holder.home_listview_item_price.setText("免费");
				holder.home_listview_item_market_price.setText("");
			} else {
				holder.home_listview_item_price.setText(goods.get(position).getPromote_price());
				holder.home_listview_item_market_price.setVisibility(View.VISIBLE);
				holder.home_listview_item_market_price.setText(goods.get(position).getMarket_price());
			}

		} else if (goods.get(position).getShop_price() != null && goods.get(position).getShop_price().length() > 0) {
			String shop_price = goods.get(position).getShop_price().replace("￥", "").replace("元", "").replace("yuan", "").replace("¥", "");
			if ("免费".equals(shop_price) || "0.00".equals(shop_price)) {
				holder.home_listview_item_price.setText("免费");
				holder.home_listview_item_market_price.setText("");
			} else {
				holder.home_listview_item_price.setText(goods.get(position).getShop_price());
				holder.home_listview_item_market_price.setVisibility(View.VISIBLE);
				holder.home_listview_item_market_price.setText(goods.get(position).getMarket_price());
			}
		}

		// Activity types are checked in order: team goods first, then wish_buy, then promote_buy.
		// Each hides the plain price, shows the activity price block and puts the shop price in
		// the struck-through field, replacing the market price set above. Items with none of these
		// show the plain price again, undoing a recycled row's activity state.
		if (goods.get(position).getIs_team_goods() == 1) {
			// 拼团信息
			holder.team_goods_price.setVisibility(View.VISIBLE);

			holder.home_listview_item_price.setVisibility(View.GONE);

			holder.tv_show_promotion_price.setText(goods.get(position).getTeam_price_formated());
			holder.home_listview_item_market_price.setText(goods.get(position).getShop_price());
			holder.home_listview_item_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			holder.tv_show_discount.setText("拼团价");

		} else if (goods.get(position).getGoods_active_type().equals("wish_buy")) {

			holder.team_goods_price.setVisibility(View.VISIBLE);
			holder.home_listview_item_price.setVisibility(View.GONE);

			holder.tv_show_promotion_price.setText(goods.get(position).getWish_price_formated());
			holder.home_listview_item_market_price.setText(goods.get(position).getShop_price());
			holder.home_listview_item_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			holder.tv_show_discount.setText("许愿价");

			holder.icon_image.setVisibility(View.VISIBLE);
			ImageLoaderHelper.getInstance(context).displayImage2(holder.icon_image, "https://img.shop.example/public_imgs/icon_bwbt.png");
		} else if (goods.get(position).getGoods_active_type().equals("promote_buy")) {
			holder.team_goods_price.setVisibility(View.VISIBLE);
			holder.home_listview_item_price.setVisibility(View.GONE);

			// Uses the shop price when the promotion price is empty, so the block shows it instead
			// of a blank promotion price.
			if (!TextUtils.isEmpty(goods.get(position).getPromote_price())) {
				holder.tv_show_promotion_price.setText(goods.get(position).getPromote_price());
			} else {
				holder.tv_show_promotion_price.setText(goods.get(position).getShop_price());
			}

			holder.home_listview_item_market_price.setText(goods.get(position).getShop_price());
			holder.home_listview_item_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

			holder.tv_show_discount.setText("限时促销价");
		} else {
			holder.team_goods_price.setVisibility(View.GONE);
			holder.home_listview_item_price.setVisibility(View.VISIBLE);
		}


		if (goods.get(position).getIs_new_group() == 1) {
			holder.is_new_goods.setVisibility(View.VISIBLE);
			holder.new_group_content.setText(goods.get(position).getTeam_num() + "人邀新团");
		} else {
			holder.is_new_goods.setVisibility(View.GONE);
		}
		holder.is_new_goods.setVisibility(View.GONE);
		//折扣
		if (!TextUtils.isEmpty(goods.get(position).getGoods_discount())) {
			holder.show_discount_price_area.setVisibility(View.VISIBLE);
			holder.goods_discount.setText(goods.get(position).getGoods_discount() + "折");
		} else {
			holder.show_discount_price_area.setVisibility(View.GONE);
		}

		// Hidden on every bind, whatever state a recycled row had.
		holder.home_listview_item_goods_bottom.setVisibility(View.GONE);

		String original_price = null;

		// Runs after all price branches, so it overrides their VISIBLE. A null, empty, "0", "0.00"
		// or free market price, after stripping the same currency marks, hides the struck-through
		// field, and INVISIBLE keeps its space. The check uses the market price even when an
		// activity branch put the shop price in that field.
		if (goods.get(position).getMarket_price() != null) {
			original_price = goods.get(position).getMarket_price().replace("￥", "").replace("元", "").replace("yuan", "").replace("¥", "");
		}

		if ("免费".equals(original_price) || "0.00".equals(original_price) || original_price == null || "".equals(original_price) || "0".equals(original_price)) {
			holder.home_listview_item_market_price.setVisibility(View.INVISIBLE);
		}

		// Only the activity type MOBILEBUY_GOODS shows the flash-sale button, filled with the
		// formatted saving price.
		if ("MOBILEBUY_GOODS".equals(goods.get(position).getActivity_type())) {
			holder.button_secondkill.setVisibility(View.VISIBLE);
			holder.tv_group_number.setText(goods.get(position).getFormatted_saving_price());
		} else {
			holder.button_secondkill.setVisibility(View.GONE);
		}

		// The last row swaps its divider for the bottom spacer view, so only the final item shows
		// the spacer.
		if (position == goods.size() - 1) {
			holder.bottom_divider_line.setVisibility(View.GONE);
			holder.home_listview_item_goods_bottom_view.setVisibility(View.VISIBLE);
		} else {
			holder.bottom_divider_line.setVisibility(View.VISIBLE);
			holder.home_listview_item_goods_bottom_view.setVisibility(View.GONE);
		}

		// A new listener is set on every bind, so it captures this call's position rather than the
		// one the recycled view was first built for. A goods_id of 0 falls back to getId, and the
		// chosen number is sent as a string extra. The context given to the constructor must be an
		// Activity, since the listener casts it to apply the transition animation.
		holder.home_listview_item_goods.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
				int goods_id = goods.get(position).getGoods_id();
				intent.putExtra("goods_id", "" + (goods_id == 0 ? goods.get(position).getId() : goods_id));
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.telnotix_view_in, R.anim.telnotix_view_out);
			}
		});

		// 商品图片
		ImageLoaderHelper.getInstance(context).displayImage2(holder.listview_item_image, goods.get(position).getImg().getThumb());


		return convertView;
	}

	/**
	 * Holds the child views found once at inflation; getView assigns and reads its fields
	 * directly.
	 */
	class ViewHolder {
		private ImageView listview_item_image;
		private TextView listview_item_title;
		private TextView home_listview_item_price, home_listview_item_free_post_tv;
		private TextView listview_item_brief;
		private LinearLayout button_quick_buy, home_listview_item_goods;

		private TextView home_listview_item_salenum;
		private TextView home_listview_item_market_price;
		private TextView home_listview_item_self_running;
		private View home_listview_item_self_view;
		private View home_listview_item_goods_bottom_view;
		private LinearLayout home_listview_item_goods_bottom;
		
		// 商品国籍
		private LinearLayout ll_originCountry;
		private TextView home_list_origin_flag;
		private TextView home_list_origin_name;

		LinearLayout team_goods_price;// 活动价格

		RelativeLayout is_new_goods;
		TextView new_group_content, tv_show_discount;
		TextView tv_show_promotion_price;

		TextView goods_discount;

		View bottom_divider_line;

		LinearLayout button_secondkill;

		TextView tv_group_number;

		ImageView icon_image;

		LinearLayout show_discount_price_area;// 限时折扣
	}

}
