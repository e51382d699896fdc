/*
 * Feeds a list of coupons to an Android list view, one row per coupon, with amount, type, goods
 * range, conditions, name, use range and validity dates. getView reuses rows through a ViewHolder
 * stored in the row tag and sets every changing property on each call, so recycled rows never show
 * stale data. The coupon's start flag decides whether the use-now area is enabled and which colour
 * set is applied. Taps on that area go to the registered CouponListUseNowListener together with
 * the position. The caller's list is held by reference and is the only data source.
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

import com.telnotix.hamster.coupon.model.TelnoTix_COUPON;
import com.telnotix.util.DateUtil;

import java.util.ArrayList;

public class TelnoTixCouponListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Replaced by the constructor argument, and a null argument makes getCount throw
	 * NullPointerException.
	 */
	private ArrayList<TelnoTix_COUPON> couponList = new ArrayList<TelnoTix_COUPON>();
	
	/**
	 * Null means taps on use-now are dropped; it is read when a tap happens, not when the row is
	 * bound.
	 */
	private  CouponListUseNowListener useNowListener = null;
	
	public TelnoTixCouponListAdapter(Context context, ArrayList<TelnoTix_COUPON> couponList) {
		this.context = context;
		this.couponList = couponList;
	}

	@Override
	public int getCount() {
		return couponList.size();
	} 

	@Override
	public TelnoTix_COUPON getItem(int arg0) {
		return couponList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Positions serve as ids, so an id follows the row slot rather than the coupon.
		return arg0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		TelnoTix_COUPON item = couponList.get(position);
		if (convertView == null) {
		    // A null parent skips applying the row root's layout parameters during inflation.
		    convertView = LayoutInflater.from(context).inflate(R.layout.telno_tix_coupon_list_adapter_layout_018a, null);
		    holder = new ViewHolder(convertView);
		    convertView.setTag(holder);
		} else {
		    holder = (ViewHolder) convertView.getTag();
		}
		
		// Only the last row shows the bottom spacer view: with 3 coupons, position 2 equals size-1
		// and shows it, while positions 0 and 1 hide it.
		if(position == couponList.size() - 1){
			holder.bottomView.setVisibility(View.VISIBLE);
		}else{
			holder.bottomView.setVisibility(View.GONE);
		}
		
		// Reset on each bind because a recycled row may come from any earlier position.
		holder.llCouponAccount.setVisibility(View.VISIBLE);
		holder.tvCouponTitle.setVisibility(View.GONE);
		// The cast drops any fraction, so an amount of 9.9 displays as "9".
		holder.tvCouponAccount.setText(String.valueOf((int) item.getCoupon_money()));
		// Only the value 1 shows the type explanation, and every other value hides it.
		if(item.getReceive_only_new()==1){
			holder.tvCouponTypeExplain.setVisibility(View.VISIBLE);
		}
		else{
			holder.tvCouponTypeExplain.setVisibility(View.GONE);
		}
			
		// String concatenation wraps the value in brackets, so a type name X shows as "[X]" and a
		// null shows as "[null]".
		holder.tvCouponType.setText("["+item.getCoupon_type_name()+"]");
		holder.tvCouponAvailableGoodsrange.setText("["+item.getAvailable_goodsrange()+"]");
		
		holder.tvCouponUsePrerequisite.setText(item.getLabel_request_amount());
		holder.tvCouponEventName.setText(item.getCoupon_name());
		// The use range is wrapped in fixed prefix and suffix text, and a null use range is
		// printed as "null" between them.
		holder.tvCouponUseRange.setText("限 "+item.getUse_range()+"使用");
		// Start and end are parsed as "yyyy-MM-dd HH:mm:ss", reformatted as "yyyy.MM.dd" and
		// joined with "~".
		holder.tvCouponUseTime.setText(DateUtil.convertDateFormat(item.getFormatted_start_date(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd")+"~"+DateUtil.convertDateFormat(item.getFormatted_end_date(),"yyyy-MM-dd HH:mm:ss","yyyy.MM.dd"));
		
		// A start flag of 0 disables the use-now area and switches the amount, type, range and
		// explanation texts to the 00c6 colour with the 0002 background. Any other value restores
		// the 005e colour everywhere.
		if(item.getCoupon_start() == 0){
			// A disabled view does not perform clicks on touch, so the listener below does not
			// fire for such rows.
			holder.llCouponUseNow.setEnabled(false);

            holder.tvCouponAccountUnit.setTextColor(context.getResources().getColor(R.color.telno_tix_new_payment_adapter_color_00c6));
            holder.tvCouponAccount.setTextColor(context.getResources().getColor(R.color.telno_tix_new_payment_adapter_color_00c6));
            holder.tvCouponType.setTextColor(context.getResources().getColor(R.color.telno_tix_new_payment_adapter_color_00c6));
            holder.tvCouponAvailableGoodsrange.setTextColor(context.getResources().getColor(R.color.telno_tix_new_payment_adapter_color_00c6));
            holder.tvCouponTypeExplain.setTextColor(context.getResources().getColor(R.color.telno_tix_new_payment_adapter_color_00c6));
            holder.llCouponUseNow.setBackgroundColor(context.getResources().getColor(R.color.telno_tix_change_password_activity_color_0002));
		}
		else{
			// Both branches set the same six properties, which keeps a recycled row from keeping
			// the other branch's look.
			holder.llCouponUseNow.setEnabled(true);

            holder.tvCouponAccountUnit.setTextColor(context.getResources().getColor(R.color.telno_tix_coupon_center_list_adapter_color_005e));
            holder.tvCouponAccount.setTextColor(context.getResources().getColor(R.color.telno_tix_coupon_center_list_adapter_color_005e));
            holder.tvCouponType.setTextColor(context.getResources().getColor(R.color.telno_tix_coupon_center_list_adapter_color_005e));
            holder.tvCouponAvailableGoodsrange.setTextColor(context.getResources().getColor(R.color.telno_tix_coupon_center_list_adapter_color_005e));
            holder.tvCouponTypeExplain.setTextColor(context.getResources().getColor(R.color.telno_tix_coupon_center_list_adapter_color_005e));
            holder.llCouponUseNow.setBackgroundColor(context.getResources().getColor(R.color.telno_tix_coupon_center_list_adapter_color_005e));
		}
		
		// Replaced on every bind so the captured position always belongs to the coupon currently
		// shown in this row.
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
	
	public void setOnUseNowListener(CouponListUseNowListener singleListener) {
		this.useNowListener = singleListener;
	}
	
	public interface CouponListUseNowListener {
		/**
		 * 立即使用点击事件
		 *
		 * @param view
		 * @param position
		 */
		public void onUseNowClick(View view, int position);
	}
	
	static class ViewHolder {
		@BindView(R.id.tvCouponTitle)TextView tvCouponTitle;
		@BindView(R.id.tvCouponAccountUnit)TextView tvCouponAccountUnit;
		@BindView(R.id.tvCouponAccount)TextView tvCouponAccount;
		@BindView(R.id.llCouponAccount)LinearLayout llCouponAccount;
		@BindView(R.id.tvCouponType)TextView tvCouponType;
		@BindView(R.id.tvCouponAvailableGoodsrange)TextView tvCouponAvailableGoodsrange;
		@BindView(R.id.tvCouponTypeExplain)TextView tvCouponTypeExplain;
		@BindView(R.id.tvCouponUsePrerequisite)TextView tvCouponUsePrerequisite;

		@BindView(R.id.tvCouponEventName)TextView tvCouponEventName;
		@BindView(R.id.tvCouponUseRange)TextView tvCouponUseRange;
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
