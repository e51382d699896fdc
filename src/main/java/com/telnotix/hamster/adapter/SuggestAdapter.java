/*
 * Shows suggested goods as list rows with photo, name, price, struck-through market price and a
 * promotion countdown. Each row is inflated once and reused through a holder in its tag. Before
 * the name, the row can carry rounded shipping and tax tags. The shipping title comes from a JSON
 * object in the shared config, keyed by the item's shipping code. Tapping a row opens goods detail
 * for that item.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.PriceUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * List adapter; every row field is reset on each bind so recycled rows show the current item.
 */
public class SuggestAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The initial empty list is replaced by the constructor argument.
	 */
	protected ArrayList<TelnoTix_SUGGEST> suggests = new ArrayList<TelnoTix_SUGGEST>();
	private TelnoTix_CONFIG config;

	public SuggestAdapter(Context context, ArrayList<TelnoTix_SUGGEST> suggest, TelnoTix_CONFIG config) {
		this.context = context;
		suggests = suggest;
		this.config = config;
		context.getResources().getDimension(R.dimen.pro_edge);
	}

	public int getCount() {
		return this.suggests.size();
	}

	public Object getItem(int position) {
		return this.suggests.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		// Final, so the click listener below uses the item bound here.
		final TelnoTix_SUGGEST suggest = this.suggests.get(position);
		SuggestViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			LayoutInflater mInflater = LayoutInflater.from(this.context);
			view = mInflater.inflate(R.layout.telnotix_suggestion_item, null);
			holder = new SuggestViewHolder();
			holder.itemLayout = view.findViewById(R.id.suggestion_layout);
			holder.imageFrame = view.findViewById(R.id.image_frame);
			holder.photo = view.findViewById(R.id.suggestion_photo);
			holder.countdownLayout = view.findViewById(R.id.suggestion_countdown);
			holder.dayText = view.findViewById(R.id.day);
			holder.hourText = view.findViewById(R.id.hour);
			holder.minuteText = view.findViewById(R.id.minute);
			holder.secondText = view.findViewById(R.id.second);
			holder.nameText = view.findViewById(R.id.suggestion_name);
			holder.priceText = view.findViewById(R.id.suggestion_price);
			holder.marketPriceText = view.findViewById(R.id.suggestion_market_price);
			// setFlags replaces any other paint flags.
			holder.marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			holder.divider = view.findViewById(R.id.divider);
			view.setTag(holder);
		}else{
			view = convertView;
			holder = (SuggestViewHolder) view.getTag();
		}

		// Only the last row shows its divider.
		if (position == this.suggests.size() - 1) {
			holder.divider.setVisibility(View.VISIBLE);
		} else {
			holder.divider.setVisibility(View.GONE);
		}
		holder.nameText.setText(suggest.getName());
		// Stays empty when the shipping code is "0", when the config has no free_shipping JSON, or
		// when parsing fails.
		String free_shipping_tv = "";
		// A null is_shipping would throw. For code "2" and config {"2":{"title":"T"}} the title is
		// "T"; a missing key throws JSONException, which is caught and leaves the title empty.
		if(!suggest.getIs_shipping().equals("0")){
			String is_shipping_str = config.getFree_shipping();
			 if (is_shipping_str!= null) {
				try {
					JSONObject root = new JSONObject(is_shipping_str);
					free_shipping_tv = root.getJSONObject(suggest.getIs_shipping()).getString("title");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			 }
		}

		// With free_rate "1", two spans are set. For title "T" the first covers [0,1) over the
		// title and the second covers [1,3) over "包税". An empty title gives a zero-length first
		// span.
		if (suggest.getFree_rate().equals("1")) {
			String str = free_shipping_tv + "包税";
			SpannableString ss = new SpannableString(str + suggest.getName());
			RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"),25);
			ss.setSpan(span, 0, free_shipping_tv.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"),25), free_shipping_tv.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.nameText.setText(ss);
		}else if (suggest.getFree_rate().equals("0")) {
			String str = free_shipping_tv;
			SpannableString ss = new SpannableString(str + suggest.getName());
			RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"),25);
			ss.setSpan(span, 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.nameText.setText(ss);
		}

		ImageLoaderHelper.getInstance(this.context).displayImage2(holder.photo, suggest.getPhoto().getThumb());
		// A nonzero promote price is shown with the market price. Otherwise a zero shop price
		// shows "免费" and clears the market price.
		if (PriceUtil.parseFloatPrice(suggest.getPromote_price())!= 0) {
			holder.priceText.setText(suggest.getPromote_price());
			holder.marketPriceText.setText(suggest.getMarket_price());
		} else {
            if (PriceUtil.parseFloatPrice(suggest.getShop_price()) == 0) {
				holder.priceText.setText("免费");
				holder.marketPriceText.setText("");
			} else {
				holder.priceText.setText(suggest.getShop_price());
				holder.marketPriceText.setText(suggest.getMarket_price());
			}
		}

		// The countdown needs promotetime and both dates. Without them, the day text is blank and
		// the rest read "00".
		if ((suggest.getPromotetime() != null)&& (!TextUtils.isEmpty(suggest.getPromote_start_date()))&&(!TextUtils.isEmpty(suggest.getPromote_end_date()))) {
			holder.dayText.setText(suggest.getPromotetime().getDay());
			holder.hourText.setText(suggest.getPromotetime().getHour());
			holder.minuteText.setText(suggest.getPromotetime().getMinute());
			holder.secondText.setText(suggest.getPromotetime().getSecond());
		}else {
			holder.dayText.setText("");
			holder.hourText.setText("00");
			holder.minuteText.setText("00");
			holder.secondText.setText("00");
		}
		//点击进详情
		holder.itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, TelnoTixGoodsDetailActivity.class);
				// Passes goods_id exactly as the model returns it, without conversion.
				intent.putExtra("goods_id", suggest.getGoods_id());
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		});
		return view;
	}

	/**
	 * Fields are found once per inflated row and reused through the view tag.
	 */
	private class SuggestViewHolder {
		private FrameLayout imageFrame;
		private LinearLayout itemLayout, countdownLayout;
		private TelnoTixSelectableRoundedImageView photo;
		private View divider;
		private TextView dayText, hourText, minuteText, secondText, nameText, priceText, marketPriceText;
	}
}
