/*
 * Binds a list of goods coupons to item_coupon rows. Each row shows the amount split into whole
 * and decimal parts, the required amount, the validity dates and a claim button. The claim button
 * passes the row's position and bonus type id to an optional OnCouponClickListener. Rows are
 * recycled through a CouponViewHolder that also remembers the button's initial background, text
 * colours and text, so a row that showed the claimed style can return to the claimable look. The
 * coupons list is public and is read on every call.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_GOODS_COUPON;
import com.telnotix.util.DebugLog;

import java.util.List;

public class CouponAdapter extends BaseAdapter {


    public List<TelnoTix_GOODS_COUPON> coupons;


    class CouponViewHolder {

        private TextView amountView;
        private TextView decimalView;
        private TextView requestAmountView;
        private TextView dateView;
        private TextView actionView;
        /**
         * Taken from the freshly inflated button before any binding changes it, together with the
         * two fields below; this is the only record of the claimable look used to restore recycled
         * rows.
         */
        private Drawable actionBackground;
        private ColorStateList actionTextColors;
        private CharSequence actionText;


        public View separatorView;   //分隔线
        public View lastSeparatorView;   //最后一项的分隔线
    }

    /**
     * Callback for the claim button; typeId is the coupon's bonus type id, while position is the
     * row index.
     */
    public interface OnCouponClickListener{

        void onCouponSelected(int position, String typeId);
    }

    private Context context;

    OnCouponClickListener listener;

    public CouponAdapter(Context context, List<TelnoTix_GOODS_COUPON> coupons) {
        this.context = context;
        this.coupons = coupons;

    }

    /**
     * May be set at any time, because each click reads the field when it happens; while it is
     * null, clicks do nothing.
     */
    public void setListener(OnCouponClickListener listener){

        this.listener = listener;
    }

    @Override
    public int getCount() {
        return coupons.size();
    }

    @Override
    public Object getItem(int position) {
        return coupons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        CouponViewHolder mHolder = null;

        if (convertView == null) {
            mHolder = new CouponViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_coupon, null);

            mHolder.amountView = (TextView) convertView.findViewById(R.id.bonus_amount_left);
            mHolder.decimalView = (TextView) convertView.findViewById(R.id.tv_item_decimal);
            mHolder.requestAmountView = (TextView) convertView.findViewById(R.id.tv_requestamount);

            mHolder.dateView = (TextView) convertView.findViewById(R.id.tv_date);
            mHolder.actionView = (TextView) convertView.findViewById(R.id.tv_action);
            mHolder.actionBackground = mHolder.actionView.getBackground();
            mHolder.actionTextColors = mHolder.actionView.getTextColors();
            mHolder.actionText = mHolder.actionView.getText();
            mHolder.separatorView = convertView.findViewById(R.id.coupon_adapter_id_06d9);
            mHolder.lastSeparatorView = convertView.findViewById(R.id.v_dorder_only_button_line);

            convertView.setTag(mHolder);
        } else {
            mHolder = (CouponViewHolder) convertView.getTag();
        }
        // The amount is split on its decimal point, e.g. "10.50" puts "10" in the large view and
        // ".50元" in the decimal view.
        String amount[] = coupons.get(position).getBonus_amount().split("\\.");
        mHolder.amountView.setText(amount[0]);
        mHolder.decimalView.setText("." + amount[1] + "元");

        mHolder.requestAmountView.setText(coupons.get(position).getRequest_amount());
        // Start and end dates are joined with "--" into one range.
        mHolder.dateView.setText(coupons.get(position).getFormatted_start_date()
                + "--" + coupons.get(position).getFormatted_end_date());

        // The last row swaps the regular separator for a dedicated last-item separator. GONE
        // removes the hidden one's space, and both are set on every bind because rows are
        // recycled.
        if (coupons.size() == 1 || position == coupons.size()-1) {
            mHolder.lastSeparatorView.setVisibility(View.VISIBLE);
            mHolder.separatorView.setVisibility(View.GONE);
        } else {
            mHolder.lastSeparatorView.setVisibility(View.GONE);
            mHolder.separatorView.setVisibility(View.VISIBLE);
        }

        // A received coupon gets the disabled look; otherwise the row's original look is restored.
        if (coupons.get(position).getReceived_coupon().equals("1")) {
            // The claimed look also disables the button, so touching it no longer fires the click
            // listener set below.
            mHolder.actionView.setBackgroundResource(R.drawable.shape_coupon_out);
            mHolder.actionView.setTextColor(Color.parseColor("#999999"));
            mHolder.actionView.setText(R.string.coupon_got);
            mHolder.actionView.setEnabled(false);

        } else {
            mHolder.actionView.setBackgroundDrawable(mHolder.actionBackground);
            mHolder.actionView.setTextColor(mHolder.actionTextColors);
            mHolder.actionView.setText(mHolder.actionText);
            mHolder.actionView.setEnabled(true);
        }

        //领取按钮的点击事件
        mHolder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener is set at every bind because the anonymous class captures this
                // bind's position. A recycled row would otherwise report the position it was first
                // built for.
                if(listener != null){
                    listener.onCouponSelected(position,coupons.get(position).getBonus_type_id());
                    DebugLog.logDebug("list.get(position).getBonus_id()" +
                            coupons.get(position).getBonus_type_id()
                    );
                }
            }
        });

        return convertView;
    }

}
