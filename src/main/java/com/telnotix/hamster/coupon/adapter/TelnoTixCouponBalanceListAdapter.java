/*
 * Adapts a list of coupon balances to list rows, reusing row views through a ViewHolder stored as
 * each view's tag. getView fills a row from its coupon: the amount as a whole number, the type and
 * goods range in brackets, and the dates with dashes turned into dots. It also shows a check mark
 * when the coupon is selected and a footer view only on the last row. Clicks on a row's frame go
 * to an optional ItemClickListener with the row's position. The constructor keeps the list it is
 * given by reference rather than copying it.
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

import com.telnotix.hamster.coupon.model.TelnoTix_COUPON_BALANCE;

import java.util.ArrayList;

public class TelnoTixCouponBalanceListAdapter extends BaseAdapter {

    private Context context;

    /**
     * The empty initial list is always replaced by the constructor's argument. That argument must
     * not be null, because getCount calls size on it.
     */
    private ArrayList<TelnoTix_COUPON_BALANCE> coupons = new ArrayList<TelnoTix_COUPON_BALANCE>();
    private ItemClickListener itemClickListener = null;


    public TelnoTixCouponBalanceListAdapter(Context con, ArrayList<TelnoTix_COUPON_BALANCE> co) {
        context = con;
        coupons = co;
    }


    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public TelnoTix_COUPON_BALANCE getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order and are not stable when items
        // are inserted or removed.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TelnoTix_COUPON_BALANCE item = coupons.get(position);
        ViewHolder holder = null;

        if (convertView == null) {
            // Inflated without a parent, which is why the inflate-params lint warning is
            // suppressed on this method.
            convertView = LayoutInflater.from(context).inflate(R.layout.telnotix__list_item_coupon, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // With five coupons, only position 4 shows bottomView. Both branches are needed because a
        // recycled row keeps its previous visibility.
        if (position == coupons.size() - 1) {
            holder.bottomView.setVisibility(View.VISIBLE);
        } else {
            holder.bottomView.setVisibility(View.GONE);
        }

        if (item.is_selected()) {
            holder.ivCouponSelect.setVisibility(View.VISIBLE);
        } else {
            holder.ivCouponSelect.setVisibility(View.GONE);
        }

        // Every row hides the title and shows the amount block, whatever state the recycled view
        // was left in.
        holder.llCouponAccount.setVisibility(View.VISIBLE);
        holder.tvCouponTitle.setVisibility(View.GONE);
        // The int cast drops any fraction of the amount before it is turned into text.
        holder.tvCouponAccount.setText(String.valueOf((int) item.getCoupon_money()));
        holder.tvCouponType.setText("范围：[" + item.getCoupon_type_name() + "]");
        holder.tvCouponAvailableGoodsrange.setText("[" + item.getAvailable_goodsrange() + "]");
        holder.tvCouponUsePrerequisite.setText(item.getLabel_request_amount());
        holder.tvCouponEventName.setText(item.getCoupon_name());
        // A value of 1 shows the use-range label; any other value hides it.
        if (item.getReceive_only_new() == 1) {
            holder.tvCouponUseRange.setVisibility(View.VISIBLE);
        } else {
            holder.tvCouponUseRange.setVisibility(View.GONE);
        }
        // Every dash in both formatted dates becomes a dot, and the two dates are joined with " ~
        // ".
        holder.tvCouponUseTime.setText(item.getFormatted_start_date().replace("-", ".") + " ~ " + item.getFormatted_end_date().replace("-", "."));

        // A new listener is set on each bind so that the captured position matches the row's
        // current item after recycling.
        holder.flCouponItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until setItemClickListener has been given a listener.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_coupon_title)
        TextView tvCouponTitle;
        @BindView(R.id.tv_coupon_type)
        TextView tvCouponType;
        @BindView(R.id.tv_coupon_available_goodsrange)
        TextView tvCouponAvailableGoodsrange;
        @BindView(R.id.tv_coupon_account)
        TextView tvCouponAccount;
        @BindView(R.id.ll_coupon_account)
        LinearLayout llCouponAccount;
        @BindView(R.id.tv_coupon_use_prerequisite)
        TextView tvCouponUsePrerequisite;
        @BindView(R.id.tv_coupon_event_name)
        TextView tvCouponEventName;
        @BindView(R.id.tv_coupon_use_range)
        TextView tvCouponUseRange;
        @BindView(R.id.tv_coupon_use_time)
        TextView tvCouponUseTime;
        @BindView(R.id.iv_coupon_select)
        ImageView ivCouponSelect;
        @BindView(R.id.fl_coupon_item)
        FrameLayout flCouponItem;
        @BindView(R.id.bottom_view)
        View bottomView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
