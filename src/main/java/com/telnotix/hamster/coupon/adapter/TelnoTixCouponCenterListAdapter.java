/*
 * Shows coupon-center entries in a list, reusing row views through a holder stored as each row's
 * tag. getView binds one coupon's amount, names, store and date range into the holder. It then
 * shows a live countdown or a fixed date range, and sets the progress bar, status image and button
 * text from the coupon type and the received flag. Countdown timers are stored in a map keyed by
 * the hash code of the row's time TextView, so a reused row cancels its old timer before starting
 * a new one, and cancelAllTimers stops every stored timer. Clicks on the use button are passed,
 * with the row position, to a listener set through setUseClickListener.
 */
package com.telnotix.hamster.coupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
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

import com.telnotix.component.view.TelnoTixColorArcProgressBar;
import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_CENTER;
import com.telnotix.util.DateUtil;
import com.telnotix.util.PriceUtil;

import java.util.ArrayList;

public class TelnoTixCouponCenterListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The constructor replaces this with the caller's list itself, not a copy, so getCount and
     * getView read whatever that list holds at the time.
     */
    private ArrayList<TelnoTix_COUPON_CENTER> coupons = new ArrayList<TelnoTix_COUPON_CENTER>();
    /**
     * Holds at most one timer per key, the hash code of a row's time TextView; putting a new timer
     * under the same key replaces the old entry.
     */
    private SparseArray<CountDownTimer> countDownTimers;

    //这里放一个监听，用于回调使用按钮被点击监听
    private UseClickListener listener = null;

    /**
     * Receives the clicked button and the position of the row it was last bound to.
     */
    public interface UseClickListener {
        void onUseClick(View v, int position);
    }

    public TelnoTixCouponCenterListAdapter(Context context, ArrayList<TelnoTix_COUPON_CENTER> coupons) {
        super();
        this.context = context;
        this.coupons = coupons;
        countDownTimers = new SparseArray<CountDownTimer>();
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public TelnoTix_COUPON_CENTER getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return i;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final TelnoTix_COUPON_CENTER coupon = coupons.get(position);

        final ViewHolder viewHolder;

        // A null view means nothing can be reused: a row is inflated and its holder is stored as
        // the tag. Otherwise the holder already stored on the reused view is taken back.
        if (view == null) {

            //获取ViewHolder
            view = LayoutInflater.from(context).inflate(R.layout.telno_tix_coupon_center_list_adapter_layout_0187, null);
            viewHolder = new ViewHolder(view);
            //绑定ViewHolder
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Only the last row shows the bottom spacer; both branches set visibility because a reused
        // view may still have the other state.
        if (position == coupons.size() - 1) {
            viewHolder.bottomView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomView.setVisibility(View.GONE);
        }

        // The type explanation appears only for coupons of type "shopping".
        if (coupon.getCoupon_type().equals("shopping")) {
            viewHolder.tvCouponTypeExplain.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tvCouponTypeExplain.setVisibility(View.GONE);
        }

        // Every row shows the amount block and hides the title, resetting whatever a reused view
        // had.
        viewHolder.llCouponAccount.setVisibility(View.VISIBLE);
        viewHolder.tvCouponTitle.setVisibility(View.GONE);

        // The int cast drops the fraction, so an amount of 9.9 shows as "9".
        viewHolder.tvCouponAccount.setText(String.valueOf((int) coupon.getCoupon_money()));
        viewHolder.tvCouponType.setText("[" + coupon.getCoupon_type_name() + "]");
        viewHolder.tvCouponAvailableGoodsrange.setText("[" + coupon.getAvailable_goodsrange() + "]");
        viewHolder.tvCouponUsePrerequisite.setText(coupon.getLabel_request_amount());
        viewHolder.tvCouponEventName.setText(coupon.getCoupon_name());
        viewHolder.tvCouponUseRange.setText("限 " + coupon.getAvailable_store() + "使用");

        // A reused row view keeps the same time TextView, so this key finds the timer started the
        // last time this view was bound.
        CountDownTimer mCoutDownTimer = countDownTimers.get(viewHolder.tvCouponUseTime.hashCode());

        if (mCoutDownTimer != null) {
            // Cancelling stops the previous coupon's countdown from writing into this view once it
            // shows another coupon.
            mCoutDownTimer.cancel();
        }

        // The current time is formatted with the same pattern passed to compareDate below, so the
        // two strings are compared as dates in that pattern.
        String nowTime = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
        int status_start = DateUtil.compareDate(nowTime, coupon.getFormatted_start_date(), "yyyy-MM-dd HH:mm:ss");
        int status_end = DateUtil.compareDate(coupon.getFormatted_end_date(), nowTime, "yyyy-MM-dd HH:mm:ss");

        // Only a shopping coupon for which both comparisons return zero or more gets a countdown;
        // every other coupon gets the fixed date range in the else branch.
        if (status_start >= 0 && status_end >= 0 && coupon.getCoupon_type().equals("shopping")) {
            // The end date is multiplied by 1000 before the current millisecond time is
            // subtracted. For example, an end date 3600 seconds ahead gives 3,600,000 ms, and
            // onTick then runs about once a second for an hour.
            final long endTime = coupon.getEnd_date() * 1000L - System.currentTimeMillis();
            mCoutDownTimer = new CountDownTimer(endTime, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    long hous = millisUntilFinished;
                    // The four parts are labelled 天, 时, 分 and 秒, in that order, after the fixed
                    // label.
                    String left = "剩余时间：" + DateUtil.getCountdownPart(hous, 0) + "天" + DateUtil.getCountdownPart(hous, 1)
                            + "时" + DateUtil.getCountdownPart(hous, 2) + "分" + DateUtil.getCountdownPart(hous, 3) + "秒";
                    SpannableString spanStr = new SpannableString(left);
                    ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.telno_tix_coupon_center_list_adapter_color_005e));
                    // The span starts at index 5, just past the five-character label "剩余时间：", so
                    // only the numbers and units after it get the color.
                    spanStr.setSpan(span, 5, left.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.tvCouponUseTime.setText(spanStr);
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the text switches to the same date range shown for
                    // rows that never had a countdown.
                    viewHolder.tvCouponUseTime.setText(DateUtil.convertDateFormat(coupon.getFormatted_start_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
                            + "~" + DateUtil.convertDateFormat(coupon.getFormatted_end_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
                }
            }.start();
            // Stored under this row view's key so the next getView on the same view can cancel it.
            countDownTimers.put(viewHolder.tvCouponUseTime.hashCode(), mCoutDownTimer);
        } else {
            // Both formatted dates are converted from yyyy-MM-dd HH:mm:ss to yyyy.MM.dd and joined
            // with "~".
            viewHolder.tvCouponUseTime.setText(DateUtil.convertDateFormat(coupon.getFormatted_start_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd")
                    + "~" + DateUtil.convertDateFormat(coupon.getFormatted_end_date(), "yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd"));
        }

        //是否显示进度条
        if (coupon.getCoupon_type().equals("shopping")) {
            // Shopping coupons show the remaining share and the progress bar and hide the status
            // image, whatever their received flag.
            viewHolder.tvCouponUseNow.setText(R.string.telno_tix_coupon_center_list_adapter_string_05b3);
            viewHolder.tvCouponRemainNum.setVisibility(View.VISIBLE);
            viewHolder.capbCoupon.setVisibility(View.VISIBLE);
            viewHolder.ivCouponStatus.setVisibility(View.INVISIBLE);
            // Values of four or more characters are cut to four and get "%"; shorter ones are
            // shown as they are, without "%".
            try {
                String n_left = coupon.getLeft_percent().length() > 3 ? coupon.getLeft_percent().substring(0, 4) + "%" : coupon.getLeft_percent();
                viewHolder.tvCouponRemainNum.setText(this.context.getResources().getString(R.string.telno_tix_coupon_center_list_adapter_string_03f3) + "\n" + n_left);
            } catch (Exception e) {
            }
            // The progress bar takes the full left_percent string, not the shortened text shown
            // above it.
            viewHolder.capbCoupon.setCurrentValues(PriceUtil.toFloat(coupon.getLeft_percent()));
        } else {
            // For other coupons, a received flag of 0 shows the remaining share; any other value
            // hides it and shows the status image with the same button text as shopping coupons.
            if (coupon.getWhether_receive() == 0) {
                viewHolder.tvCouponUseNow.setText(R.string.telno_tix_coupon_center_list_adapter_string_03c6);
                viewHolder.tvCouponRemainNum.setVisibility(View.VISIBLE);
                viewHolder.capbCoupon.setVisibility(View.VISIBLE);
                viewHolder.ivCouponStatus.setVisibility(View.INVISIBLE);
                // For example, "12.345" is shown as "12.3%", while "8.5" is shown as "8.5" with no
                // percent sign.
                if (coupon.getLeft_percent().length() > 3) {
                    String n_left = coupon.getLeft_percent().substring(0, 4);
                    viewHolder.tvCouponRemainNum.setText(this.context.getResources().getString(R.string.telno_tix_coupon_center_list_adapter_string_03f3) + "\n" + n_left + "%");
                } else {
                    String n_left = coupon.getLeft_percent();
                    viewHolder.tvCouponRemainNum.setText(this.context.getResources().getString(R.string.telno_tix_coupon_center_list_adapter_string_03f3) + "\n" + n_left);
                }
                String coupoo = "coupoo==" + coupon.getLeft_percent();
                viewHolder.capbCoupon.setCurrentValues(PriceUtil.toFloat(coupon.getLeft_percent()));
            } else {
                // INVISIBLE rather than GONE keeps the space these views take, so the row layout
                // does not shift.
                viewHolder.tvCouponRemainNum.setVisibility(View.INVISIBLE);
                viewHolder.capbCoupon.setVisibility(View.INVISIBLE);
                viewHolder.ivCouponStatus.setVisibility(View.VISIBLE);
                viewHolder.tvCouponUseNow.setText(R.string.telno_tix_coupon_center_list_adapter_string_05b3);
            }
        }

        //添加点击事件，在此处使用
        viewHolder.tvCouponUseNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks do nothing until a listener has been set.
                if (listener != null) {
                    listener.onUseClick(v, position);  //执行按钮被点击的回调
                }
            }
        });


        return view;
    }

    /**
     * Cancels each stored timer but leaves the entries in the map; if no timer was ever started,
     * the loop has nothing to do.
     */
    public void cancelAllTimers() {
        if (countDownTimers == null) {
            return;
        }
        for (int i = 0, length = countDownTimers.size(); i < length; i++) {
            CountDownTimer cdt = countDownTimers.get(countDownTimers.keyAt(i));
            if (cdt != null) {
                cdt.cancel();
            }
        }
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
        @BindView(R.id.capb_coupon)
        TelnoTixColorArcProgressBar capbCoupon;
        @BindView(R.id.tv_coupon_remain_num)
        TextView tvCouponRemainNum;
        @BindView(R.id.tv_coupon_use_now)
        TextView tvCouponUseNow;
        @BindView(R.id.fl_coupon_item)
        FrameLayout flCouponItem;
        @BindView(R.id.iv_coupon_status)
        ImageView ivCouponStatus;
        @BindView(R.id.bottom)
        View bottomView;

        ViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the click callbacks.
     */
    public void setUseClickListener(UseClickListener listener) {
        this.listener = listener;
    }

}
