/*
 * Feeds a list view with the goods of one order, one recycled row per element of the supplied
 * list. Each row shows price, quantity, a rate line, a cash amount and a thumbnail loaded through
 * xUtils. The rate is shortened by formatPercent, and a multiplier suffix is added when the item's
 * fan value is above 1.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.hamster.model.TelnoTix_SUMMONEY;

import org.xutils.x;

import java.util.List;

public class OrderGoodsAdapter extends BaseAdapter {


    private Context context;

    private List<TelnoTix_SUMMONEY.DataBean.GetOrderGoodsBean> goodsList;

    public OrderGoodsAdapter(Context context, List<TelnoTix_SUMMONEY.DataBean.GetOrderGoodsBean> goodsList) {
        LayoutInflater.from(context);
        this.goodsList = goodsList;
        this.context = context;
    }


    // Formats with no, one or two decimals depending on the fractional part
    public static String formatPercent(Float d) {
        // The fraction is scaled to hundredths and rounded. For 12.5 this gives 50, so one decimal
        // and "12.5"; 12.34 gives 34, so "12.34"; 12.999 rounds to 100, which counts as whole and
        // prints "13". A null argument fails on unboxing.
        int b = Math.round(((d - d.intValue()) * 100));
        if (b % 100 == 0) {
            return String.format("%.0f", d);
        } else if (b % 10 == 0) {
            return String.format("%.1f", d);
        } else {
            return String.format("%.2f", d);
        }
    }

    @Override
    public int getCount() {
        return this.goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {


        OrderGoodsViewHolder holder = null;
        // Rows are inflated once and their views are cached in a holder stored as the tag.
        // Recycled rows reuse that holder, so every field below is set again for each position.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.telnotix_fragment_kouxiang2, null);
            holder = new OrderGoodsViewHolder();
            holder.priceView = (TextView) convertView.findViewById(R.id.kexiang2_price);
            holder.numberView = (TextView) convertView.findViewById(R.id.kexiang2_number);
            holder.rateView = (TextView) convertView.findViewById(R.id.kexiang2_rate);
            holder.thumbView = (ImageView) convertView.findViewById(R.id.kexiang2_image);
            holder.cashView = (TextView) convertView.findViewById(R.id.kexiang_rebate);

            convertView.setTag(holder);

        } else {

            holder = (OrderGoodsViewHolder) convertView.getTag();

        }

        holder.priceView.setText("\uffe5" + goodsList.get(position).getGoods_price());
        holder.numberView.setText(goodsList.get(position).getGoods_number() + "");

        // getFan must parse as a number. Values of 1 or less show only the rate, and larger ones
        // append the multiplier text after it.
        if (Float.parseFloat(goodsList.get(position).getFan()) <= 1) {
            holder.rateView.setText(formatPercent(Float.valueOf(goodsList.get(position).getYong_bili())) + "%");
        } else {
            holder.rateView.setText(formatPercent(Float.valueOf(goodsList.get(position).getYong_bili())) + "% " + "X" + " " + goodsList.get(position).getFan() + "倍");
        }
        holder.cashView.setText(goodsList.get(position).getYong_cash() + "");

        x.image().bind(holder.thumbView, goodsList.get(position).getGet_goods().getGoods_thumb());


        return convertView;
    }


    private class OrderGoodsViewHolder {
        private ImageView thumbView;
        private TextView priceView, numberView;
        private TextView rateView;
        private TextView cashView;

    }
}
