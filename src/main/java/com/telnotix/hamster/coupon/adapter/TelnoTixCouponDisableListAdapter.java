/*
 * Lists coupons that can no longer be used, and marks every row with the one status given to the
 * adapter at construction. getView reuses row views through a holder kept as the view's tag and
 * shows the bottom spacer only on the last row. It then picks the stamp image and button text from
 * that status and fills in the amount, names, use range and date range from the coupon. There are
 * no timers and no click callbacks.
 */
package com.telnotix.hamster.coupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.hamster.coupon.model.TelnoTix_COUPON;
import com.telnotix.util.DateUtil;

import java.util.ArrayList;

public class TelnoTixCouponDisableListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Fixed at construction and applied to every row: "expired" and "used" each pick a stamp image
     * and a button text, and any other value hides the stamp.
     */
    private String status;
    private ArrayList<TelnoTix_COUPON> coupons = new ArrayList<TelnoTix_COUPON>();


    /**
     * The caller's list is kept itself, not copied, so the row count follows its current size.
     */
    public TelnoTixCouponDisableListAdapter(Context context, ArrayList<TelnoTix_COUPON> coupons, String status) {
        this.context = context;
        this.coupons = coupons;
        this.status = status;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public TelnoTix_COUPON getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when earlier items are removed or inserted.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final TelnoTix_COUPON coupon = coupons.get(position);


        final ViewHolder viewHolder;

        // With no view to reuse, a row is inflated and its holder stored as the tag; a reused view
        // gives back its stored holder.
        if (view == null) {

            //获取ViewHolder
            view = LayoutInflater.from(context).inflate(R.layout.telno_tix_coupon_disable_list_adapter_layout_0188, null);
            viewHolder = new ViewHolder(view);
            //绑定ViewHolder
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Both branches set visibility, so a reused view never keeps the spacer from a row that
        // was last before.
        if (position == coupons.size() - 1) {
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomView.setVisibility(View.GONE);
        }

        // The switch compares strings with equals; each case sets the image visibility and the
        // button text, so nothing is left from an earlier bind.
        switch (status) {
            case "expired":
                viewHolder.ivCouponStatus.setImageResource(R.drawable.icon_coupon_over_limit);
                viewHolder.ivCouponStatus.setVisibility(View.VISIBLE);
                viewHolder.tvCouponUseNow.setText(R.string.telno_tix_coupon_disable_list_adapter_string_0138);
                break;
            case "used":
                viewHolder.ivCouponStatus.setImageResource(R.drawable.icon_coupon_used);
                viewHolder.ivCouponStatus.setVisibility(View.VISIBLE);
                viewHolder.tvCouponUseNow.setText(R.string.telno_tix_coupon_disable_list_adapter_string_0141);
                break;
            default:
                viewHolder.ivCouponStatus.setVisibility(View.GONE);
                // Any other status hides the stamp and shows an empty button label.
                viewHolder.tvCouponUseNow.setText("");
                break;
        }

        // The amount block is always shown and the title always hidden for this list.
        viewHolder.llCouponAccount.setVisibility(View.VISIBLE);
        viewHolder.tvCouponTitle.setVisibility(View.GONE);

        // The int cast drops the fraction, so an amount of 9.9 is shown as "9".
        viewHolder.tvCouponAccount.setText(String.valueOf((int) coupon.getCoupon_money()));
        // The explanation line is shown only when receive_only_new is exactly 1.
        if (coupon.getReceive_only_new() == 1) {
            viewHolder.tvCouponTypeExplain.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCouponTypeExplain.setVisibility(View.GONE);
        }

        viewHolder.tvCouponType.setText("[" + coupon.getCoupon_type_name() + "]");
        viewHolder.tvCouponAvailableGoodsrange.setText("[" + coupon.getAvailable_goodsrange() + "]");
        viewHolder.tvCouponUsePrerequisite.setText(coupon.getLabel_request_amount());
        viewHolder.tvCouponEventName.setText(coupon.getCoupon_name());
        // The allowed range comes from the coupon's use_range value, placed between the fixed "限 "
        // prefix and the "使用" suffix.
        viewHolder.tvCouponUseRange.setText("限 " + coupon.getUse_range() + "使用");
        // Both dates are turned from yyyy-MM-dd HH:mm:ss into yyyy.MM.dd and joined with "~".
        viewHolder.tvCouponUseTime.setText(DateUtil.convertDateFormat(coupon.getFormatted_start_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
                + "~" + DateUtil.convertDateFormat(coupon.getFormatted_end_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));

        return view;
    }

    //列表项布局的ViewHolder
    static class ViewHolder {

        @BindView(R.id.tv_coupon_title)
        TextView tvCouponTitle;
        @BindView(R.id.tv_coupon_account_unit)
        TextView tvCouponAccountUnit;
        @BindView(R.id.tv_coupon_account)
        TextView tvCouponAccount;
        @BindView(R.id.ll_coupon_account)
        LinearLayout llCouponAccount;
        @BindView(R.id.tv_coupon_type)
        TextView tvCouponType;
        @BindView(R.id.tv_coupon_available_goodsrange)
        TextView tvCouponAvailableGoodsrange;
        @BindView(R.id.tv_coupon_type_explain)
        TextView tvCouponTypeExplain;
        @BindView(R.id.tv_coupon_use_prerequisite)
        TextView tvCouponUsePrerequisite;
        @BindView(R.id.tv_coupon_event_name)
        TextView tvCouponEventName;
        @BindView(R.id.tv_coupon_use_range)
        TextView tvCouponUseRange;
        @BindView(R.id.tv_coupon_use_time)
        TextView tvCouponUseTime;
        @BindView(R.id.tv_coupon_use_now)
        TextView tvCouponUseNow;
        @BindView(R.id.iv_coupon_status)
        ImageView ivCouponStatus;
        @BindView(R.id.fl_coupon_item)
        FrameLayout flCouponItem;
        @BindView(R.id.bottom)
        View bottomView;

        /**
         * ButterKnife.bind assigns every annotated field from the row view and throws if a
         * required id is absent.
         */
        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
