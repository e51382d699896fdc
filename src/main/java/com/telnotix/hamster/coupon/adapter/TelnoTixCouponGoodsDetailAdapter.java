/*
 * Feeds a list of goods coupons to an Android list view, one row per coupon, showing the amount,
 * the usage condition and the validity period. getView inflates a row once and keeps a ViewHolder
 * in the row's tag, so recycled rows skip the id lookups. It then fills that holder from the
 * coupon at the given position. A tap on the use-now area goes to the listener last registered
 * with setOnUseNowListener, along with the row position. The caller's list is kept by reference,
 * so getCount and getItem read whatever that list currently holds.
 */
package com.telnotix.hamster.coupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_GOODS;
import com.telnotix.util.DateUtil;

import java.util.ArrayList;

public class TelnoTixCouponGoodsDetailAdapter extends BaseAdapter {

	private Context context;
	/**
	 * The constructor replaces this empty list, and passing null there makes getCount throw
	 * NullPointerException.
	 */
	private ArrayList<TelnoTix_COUPON_GOODS> goodsList = new ArrayList<TelnoTix_COUPON_GOODS>();
	
	/**
	 * Stays null until setOnUseNowListener is called, and taps made while it is null are ignored.
	 */
	private  GoodsDetailUseNowListener useNowListener = null;
	
	public TelnoTixCouponGoodsDetailAdapter(Context context,ArrayList<TelnoTix_COUPON_GOODS> goodsList) {
		this.context = context;
		this.goodsList = goodsList;
	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	@Override
	public TelnoTix_COUPON_GOODS getItem(int arg0) {
		return goodsList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The position doubles as the id, so an item's id changes whenever it moves in the list.
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		TelnoTix_COUPON_GOODS item = goodsList.get(position);
		if (convertView == null) {
		    // With a null parent, the root layout parameters from the row layout are not applied
		    // at inflation time.
		    convertView = LayoutInflater.from(context).inflate(R.layout.telno_tix_coupon_goods_detail_adapter_layout_0189, null);
		    holder = new ViewHolder(convertView);
		    convertView.setTag(holder);
		} else {
		    holder = (ViewHolder) convertView.getTag();
		}
		
		// These are reset on every call because a recycled row may still carry another coupon's
		// state.
		holder.llCouponAccount.setVisibility(View.VISIBLE);
		holder.tvCouponTitle.setVisibility(View.GONE);
		
		// The cast drops any fractional part of the amount, so 9.9 is shown as "9".
		holder.tvCouponAccount.setText(String.valueOf((int) item.getCoupon_money()));
		
		holder.tvCouponUsePrerequisite.setText(item.getLabel_request_amount());
		// Both dates are expected in "yyyy-MM-dd HH:mm:ss" and are cut down to "yyyy.MM.dd", then
		// joined as start~end.
		holder.tvCouponUseTime.setText(DateUtil.convertDateFormat(item.getFormatted_start_date(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd")+"~"+DateUtil.convertDateFormat(item.getFormatted_end_date(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd"));
		
		// A fresh listener is attached on each bind so its captured position matches the coupon
		// now in this row. useNowListener is read at tap time, so a listener set after binding
		// still gets the tap.
		holder.llCouponUseNow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (useNowListener != null) {
					useNowListener.onUseNowClick(v, position);
				}
			}
		});
		
		return convertView;
	}
	
	public void setOnUseNowListener(GoodsDetailUseNowListener singleListener) {
		this.useNowListener = singleListener;
	}
	
	public interface GoodsDetailUseNowListener {
		/**
		 * 领取点击事件
		 *
		 * @param view
		 * @param position
		 */
		void onUseNowClick(View view, int position);
	}
	
	static class ViewHolder {
		@BindView(R.id.tvCouponTitle)TextView tvCouponTitle;
		@BindView(R.id.tvCouponAccountUnit)TextView tvCouponAccountUnit;
		@BindView(R.id.tvCouponAccount)TextView tvCouponAccount;
		@BindView(R.id.llCouponAccount)LinearLayout llCouponAccount;
		@BindView(R.id.tvCouponUsePrerequisite)TextView tvCouponUsePrerequisite;
		@BindView(R.id.tvCouponUseTime)TextView tvCouponUseTime;
		@BindView(R.id.tvCouponUseNow)TextView tvCouponUseNow;
		@BindView(R.id.llCouponUseNow)LinearLayout llCouponUseNow;
		
		@BindView(R.id.flCouponItem)FrameLayout flCouponItem;
		@BindView(R.id.bottomView)View bottomView;

		ViewHolder(View view) {
		    ButterKnife.bind(this, view);
		}
	}
}
