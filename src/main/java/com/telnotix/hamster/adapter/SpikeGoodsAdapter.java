/*
 * Renders a flash-sale goods list with one period per row. How a row looks depends on one shared
 * status string ("进行中", "即将开始" or any other value) and on that period's remaining count. getView
 * builds or recycles a row through a holder with one-letter fields. It then sets the action
 * button, the sold percentage, the flag and discount badges, the prices and two click listeners.
 * Both listeners open the goods detail screen, with extras taken from the period and from the
 * requester's begin and end times. The setters only replace fields, so rows change when they are
 * next bound, while the click listeners read status, requester and the list at click time.
 * formatPrice trims a numeric string to 0, 1 or 2 decimals.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnotix.component.network.GoodsApiClient;
import com.telnotix.component.view.SDAdaptiveTextView;
import com.telnotix.consts.AppGlobals;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_PERIOD;
import com.telnotix.util.DebugLog;
import com.telnotix.util.ImageLoaderHelper;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class SpikeGoodsAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; getView and the click listeners index it by position, so its items must
     * carry non-null counts, image, country and flag data.
     */
    public ArrayList<TelnoTix_PERIOD> periods;
    /**
     * Compared only by equals against "进行中" and "即将开始"; any other non-null value is treated as the
     * third case, and a null value throws in getView.
     */
    public String status;
    /**
     * Only the remind branch checks this for null. The branches that open the detail screen read
     * its time fields directly, so it must be set before such a click.
     */
    private GoodsApiClient requester;
    public String tomorrow;

    /**
     * The application cast fails with ClassCastException if the context's application is not
     * TelnoTixApplication; the result is otherwise unused.
     */
    public SpikeGoodsAdapter(Context context, ArrayList<TelnoTix_PERIOD> periods, String status, GoodsApiClient requester, String tomorrow) {
        super();
        this.context = context;
        TelnoTixApplication telnoTixApplication = (TelnoTixApplication) context.getApplicationContext();
        this.periods = periods;
        this.status = status;
        this.requester = requester;
        this.tomorrow = tomorrow;
    }

    /**
     * Splits the value into its whole part and its hundredths rounded to an int, then picks the
     * precision. "33.00" gives dec 0 and prints "33", "12.50" gives dec 50 and prints "12.5", and
     * "7.25" prints "7.25". "12.996" gives dec 100, which also counts as zero, so it prints "13".
     * A non-numeric string throws NumberFormatException.
     */
    public static String formatPrice(String price) {
        Float priceF = Float.valueOf(price);
        int f = priceF.intValue();
        int dec = (int) Math.round((priceF - f) * 100);
        String str;
        if (dec % 100 == 0)
            str = String.format("%.0f", priceF);
        else if (dec % 10 == 0)
            str = String.format("%.1f", priceF);
        else
            str = String.format("%.2f", priceF);
        return str;
    }

    @Override
    public int getCount() {
        return periods.size();
    }

    @Override
    public Object getItem(int i) {
        return periods.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View shouCang, ViewGroup viewGroup) {
        SpikeViewHolder SpikeViewHolder;
        // Only a fresh row is inflated and searched; a recycled row brings back its holder from
        // the tag, so every view state set below must be set on each bind.
        if (shouCang == null) {
            SpikeViewHolder = new SpikeViewHolder();
            shouCang = LayoutInflater.from(context).inflate(R.layout.telnotix_activity_spike_item, null);
            SpikeViewHolder.a = (TextView) shouCang.findViewById(R.id.tv_spike_item_sale);
            SpikeViewHolder.b = (TextView) shouCang.findViewById(R.id.spike_sale_price);
            SpikeViewHolder.c = (TextView) shouCang.findViewById(R.id.spike_market_price);
            TextView tv_cost_price = (TextView) shouCang.findViewById(R.id.spike_original_price);
            SpikeViewHolder.h = (LinearLayout) shouCang.findViewById(R.id.ll_spike_cost_price);
            LinearLayout cost_price_line = (LinearLayout) shouCang.findViewById(R.id.ll_spike_cost_price_line);
            SpikeViewHolder.d = (TextView) shouCang.findViewById(R.id.tv_spike_item_seckill);
            SpikeViewHolder.i = (ImageView) shouCang.findViewById(R.id.iv_spike_item_good_photo);
            SpikeViewHolder.k = (SDAdaptiveTextView) shouCang.findViewById(R.id.tv_spike_item_good_name);
            SpikeViewHolder.j = (ImageView) shouCang.findViewById(R.id.iv_spike_item_clock);
            SpikeViewHolder.e = (TextView) shouCang.findViewById(R.id.tv_spike_item_time);
            SpikeViewHolder.g = (LinearLayout) shouCang.findViewById(R.id.ll_spike_item_layout);
            SpikeViewHolder.l = (ProgressBar) shouCang.findViewById(R.id.spike_sales_pv);
            SpikeViewHolder.f = (TextView) shouCang.findViewById(R.id.spike_sales_tv);
            SpikeViewHolder.m = (TextView) shouCang.findViewById(R.id.store_country_image);
            SpikeViewHolder.n = (TextView) shouCang.findViewById(R.id.store_country_name);
            SpikeViewHolder.o = (LinearLayout) shouCang.findViewById(R.id.store_country);
            SpikeViewHolder.p = (LinearLayout) shouCang.findViewById(R.id.ll_spike_item_layout);
            SpikeViewHolder.q = shouCang.findViewById(R.id.item_line);
            SpikeViewHolder.r = (TextView) shouCang.findViewById(R.id.spike_zhekou);
            SpikeViewHolder.s = (LinearLayout) shouCang.findViewById(R.id.ll_spike_goods_discount);
            shouCang.setTag(SpikeViewHolder);
        } else {
            SpikeViewHolder = (SpikeViewHolder) shouCang.getTag();
        }
        String type1 = "type1";
        String type2 = "type2";
        String i = "dfsdfds33=" + position;
        // The view found under item_line is hidden on the last row only. In a one-row list,
        // position 0 is also the last, so it is hidden there too.
        if (position == periods.size() - 1) {
            SpikeViewHolder.q.setVisibility(View.GONE);
        } else {
            SpikeViewHolder.q.setVisibility(View.VISIBLE);
        }


        // The first row gets the top background before the last-row test runs, so a single row
        // gets the top background, not the bottom one.
        if (position == 0) {
            SpikeViewHolder.p.setBackgroundResource(R.drawable.bg_spike_item_default_top);
        } else if (position == periods.size() - 1) {
            SpikeViewHolder.p.setBackgroundResource(R.drawable.bg_spike_item_default_bottom);
        } else {
            SpikeViewHolder.p.setBackgroundResource(R.drawable.bg_spike_item_default);
        }
        // The test is on the exact string "0", so a value such as "0.0" falls through to the
        // in-stock branch. Sold-out rows show the clock and time views and show the progress only
        // while the status is "进行中".
        if (periods.get(position).getSpike_num().equals("0")) {
            SpikeViewHolder.d.setText(AppGlobals.getAppResources(context).getString(R.string.spike_status_sellout));
            SpikeViewHolder.d.setTextColor(AppGlobals.getAppResources(context).getColor(R.color.spike_status_sellout));
            SpikeViewHolder.d.setBackgroundResource(R.drawable.bg_sellout);
            SpikeViewHolder.j.setVisibility(View.VISIBLE);
            SpikeViewHolder.e.setVisibility(View.VISIBLE);

            if (status.equals("进行中")) {
                SpikeViewHolder.l.setVisibility(View.VISIBLE);
                SpikeViewHolder.f.setVisibility(View.VISIBLE);
            } else {
                SpikeViewHolder.l.setVisibility(View.GONE);
                SpikeViewHolder.f.setVisibility(View.GONE);
            }
        } else {
            // For rows with stock left, "进行中" shows the progress, "即将开始" picks its text from
            // is_remind ("1" means already reminded), and any other status shows the ended text.
            // All three hide the clock and time views afterwards.
            if (status.equals("进行中")) {
                SpikeViewHolder.d.setText(AppGlobals.getAppResources(context).getString(R.string.spike_status_now));
                SpikeViewHolder.d.setBackgroundResource(R.drawable.bg_gotoorder);
                SpikeViewHolder.l.setVisibility(View.VISIBLE);
                SpikeViewHolder.f.setVisibility(View.VISIBLE);

            } else if (status.equals("即将开始")) {
                if (periods.get(position).getIs_remind().equals("1")) {
                    SpikeViewHolder.d.setText(AppGlobals.getAppResources(context).getString(R.string.spike_status_be_reminded));
                    SpikeViewHolder.d.setBackgroundResource(R.drawable.bg_sellout);
                } else {
                    SpikeViewHolder.d.setText(AppGlobals.getAppResources(context).getString(R.string.spike_status_not_start));
                    SpikeViewHolder.d.setBackgroundResource(R.drawable.bg_gotoorder_remind);
                }

                SpikeViewHolder.l.setVisibility(View.GONE);
                SpikeViewHolder.f.setVisibility(View.GONE);
            } else {
                SpikeViewHolder.d.setText(AppGlobals.getAppResources(context).getString(R.string.spike_status_end));
                SpikeViewHolder.d.setBackgroundResource(R.drawable.bg_sellout);
                SpikeViewHolder.l.setVisibility(View.GONE);
                SpikeViewHolder.f.setVisibility(View.GONE);
            }
            SpikeViewHolder.d.setTextColor(AppGlobals.getAppResources(context).getColor(R.color.spike_status_sellout));
            SpikeViewHolder.j.setVisibility(View.GONE);
            SpikeViewHolder.e.setVisibility(View.GONE);
        }
        SpikeViewHolder.a.setVisibility(View.GONE);

        SpikeViewHolder.a.setText(AppGlobals.getAppResources(context).getString(R.string.spike_item_sale) + periods.get(position).getSales_count() + AppGlobals.getAppResources(context).getString(R.string.spike_item_sale_end));
        ImageLoaderHelper.getInstance(context).displayImage2(SpikeViewHolder.i, periods.get(position).getImg().getUrl());
        // The country data must be non-null. INVISIBLE keeps the badge's space, so rows with and
        // without a flag stay aligned; the discount badge below does the same.
        if (!TextUtils.isEmpty(periods.get(position).getCountryBean().getFlag_emoji())) {
            SpikeViewHolder.o.setVisibility(View.VISIBLE);
            SpikeViewHolder.m.setText(periods.get(position).getCountryBean().getFlag_emoji());
            SpikeViewHolder.n.setText(periods.get(position).getCountryBean().getName());
        } else {
            SpikeViewHolder.o.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(periods.get(position).getGoods_discount())) {
            SpikeViewHolder.s.setVisibility(View.VISIBLE);
            SpikeViewHolder.r.setText(periods.get(position).getGoods_discount() + "折");
        } else {
            SpikeViewHolder.s.setVisibility(View.INVISIBLE);
        }

        // The name is set from a queued Runnable that reads the list when it runs. A recycled
        // row's posts run in order, so the last bind's name is the one that stays.
        SpikeViewHolder.k.post(new Runnable() {
            @Override
            public void run() {
                SpikeViewHolder.k.setAdaptiveText(periods.get(position).getGoods_name());
            }
        });

        SpikeViewHolder.b.setText(periods.get(position).getSpike_price());

        // 已售数量占总数量（剩余 + 已售）的百分比
        float spike_price = Float.parseFloat(periods.get(position).getSpike_num());
        float sales_count = Float.parseFloat(periods.get(position).getSales_count());
        int sales_pv = 100;
        float total_sale = 0.0F;

        // When both counts are zero the row shows 100% rather than dividing 0 by 0.
        if (spike_price + sales_count == 0) {
            total_sale = 100.0F;
            sales_pv = 100;
        } else {
            total_sale = 100 * (sales_count / (spike_price + sales_count));
            // Math.rint rounds halves to the even integer, so 62.5 puts the bar at 62. With 1 left
            // and 2 sold, 66.666664 puts it at 67.
            sales_pv = new Float(Math.rint((double) total_sale)).intValue();
        }
        // Formatting to two decimals first lets formatPrice drop trailing zeros. The point is
        // always a dot, whatever the default locale, so that Float.valueOf reads it.
        DecimalFormat decimalFormat = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        String p = decimalFormat.format(total_sale);
        // Continuing the examples, 66.666664 becomes "66.67" and stays "66.67", while 70.0 becomes
        // "70.00" and then "70".
        String ss = formatPrice(p);

        SpikeViewHolder.l.setProgress(sales_pv);
        SpikeViewHolder.f.setText(AppGlobals.getAppResources(context).getString(R.string.spike_sales) + ss + "%");
        // Strips the currency marks so the checks below see only the number or word; null stays
        // null.
        String market_price = null;
        if (periods.get(position).getMarket_price() != null) {
            market_price = periods.get(position).getMarket_price()
                    .replace("￥", "")
                    .replace("元", "")
                    .replace("yuan", "")
                    .replace("¥", "");
        }
        // Only these exact strings hide the price, so "0.0" still shows it. Visibility is decided
        // by the cleaned market price, while the text set is the shop price.
        if ("免费".equals(market_price) || "0.00".equals(market_price)
                || market_price == null
                || "".equals(market_price) || "0".equals(market_price)) {
            SpikeViewHolder.c.setVisibility(View.INVISIBLE);
        } else {
            SpikeViewHolder.c.setVisibility(View.VISIBLE);
            SpikeViewHolder.c.setText(periods.get(position).getShop_price());
        }
        SpikeViewHolder.h.setVisibility(View.GONE);
        SpikeViewHolder.c.getPaint().setAntiAlias(true);// 抗锯齿
        // setFlags replaces the paint's whole flag set with anti-aliasing plus strike-through, so
        // the price is always drawn struck through.
        SpikeViewHolder.c.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);

        SpikeViewHolder holder = SpikeViewHolder;

        // A new listener is set on each bind, so a recycled row never keeps the old position's
        // handler. The remind path runs only when the button's current text is exactly "提醒我";
        // which text is shown depends on the string resources chosen above.
        SpikeViewHolder.d.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.logDebug("===type=00==" + status);
                if (holder.d.getText().toString().equals("提醒我")) {
                    if (requester != null) {
                        // Passes the "seckill" tag with the requester's end and begin times.
                        // Nothing in the row changes here; the button text updates only when the
                        // row is rebound.
                        requester.remindUser(periods.get(position).getGoods_id(), periods.get(position).getSpike_goods_id(), "seckill", requester.formateEndTime, requester.formateBeginTime);
                    }
                } else {
                    // Both branches put the same extras and differ only in the log line. The
                    // context must be an Activity, because it is cast to one for the transition.
                    if (status.equals("进行中")) {
                        Intent itemIntent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                        itemIntent.putExtra("goods_id", periods.get(position).getGoods_id() + "");
                        itemIntent.putExtra("object_id", periods.get(position).getSpike_goods_id());
                        itemIntent.putExtra("seckill", holder.d.getText().toString());
                        itemIntent.putExtra("rec_type", "SPIKE_GOODS");
                        itemIntent.putExtra("tomorrow", tomorrow);
                        itemIntent.putExtra("formate_end_time", requester.formateEndTime);
                        itemIntent.putExtra("formate_begin_time", requester.formateBeginTime);
                        context.startActivity(itemIntent);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        DebugLog.logError(type1 + "===" + "SPIKE_GOODS");
                    } else {
                        Intent itemIntent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                        itemIntent.putExtra("goods_id", periods.get(position).getGoods_id() + "");
                        itemIntent.putExtra("object_id", periods.get(position).getSpike_goods_id());
                        itemIntent.putExtra("seckill", holder.d.getText().toString());
                        itemIntent.putExtra("rec_type", "SPIKE_GOODS");
                        itemIntent.putExtra("tomorrow", tomorrow);
                        itemIntent.putExtra("formate_end_time", requester.formateEndTime);
                        itemIntent.putExtra("formate_begin_time", requester.formateBeginTime);
                        context.startActivity(itemIntent);
                        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                        DebugLog.logError(type1 + "===" + "GENERAL_GOODS");
                    }
                }
            }
        });

        // A click on the row always opens the detail screen, even when the button would have asked
        // for a reminder. It uses the same extras as the button path, with the button's current
        // text as "seckill".
        SpikeViewHolder.g.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (status.equals("进行中")) {
                    Intent itemIntent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                    itemIntent.putExtra("goods_id", periods.get(position).getGoods_id() + "");
                    itemIntent.putExtra("object_id", periods.get(position).getSpike_goods_id());
                    itemIntent.putExtra("seckill", holder.d.getText().toString());
                    itemIntent.putExtra("rec_type", "SPIKE_GOODS");
                    itemIntent.putExtra("formate_end_time", requester.formateEndTime);
                    itemIntent.putExtra("formate_begin_time", requester.formateBeginTime);
                    itemIntent.putExtra("tomorrow", tomorrow);
                    context.startActivity(itemIntent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    DebugLog.logError(type2 + "===" + "SPIKE_GOODS");
                } else {
                    Intent itemIntent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                    itemIntent.putExtra("goods_id", periods.get(position).getGoods_id() + "");
                    itemIntent.putExtra("object_id", periods.get(position).getSpike_goods_id());
                    itemIntent.putExtra("seckill", holder.d.getText().toString());
                    itemIntent.putExtra("rec_type", "SPIKE_GOODS");
                    itemIntent.putExtra("formate_end_time", requester.formateEndTime);
                    itemIntent.putExtra("formate_begin_time", requester.formateBeginTime);
                    itemIntent.putExtra("tomorrow", tomorrow);
                    context.startActivity(itemIntent);
                    ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    DebugLog.logError(type2 + "===" + "GENERAL_GOODS");
                }
            }
        });

        return shouCang;
    }


    /**
     * Only replaces the reference; rows show the new list when the list view rebinds them, for
     * example after notifyDataSetChanged.
     */
    public void setPeriods(ArrayList<TelnoTix_PERIOD> periods) {
        this.periods = periods;
    }

    /**
     * Click listeners on existing rows use the new status at once, while a row's button and
     * progress change only on its next bind.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Existing rows' listeners read this field when clicked, so the new requester's times are used
     * straight away.
     */
    public void setRequester(GoodsApiClient requester) {
        this.requester = requester;
    }

    public void setTomorrow(String tomorrow) {
        this.tomorrow = tomorrow;
    }

    /**
     * Caches a row's child views under one-letter names so that rebinding a recycled row needs no
     * findViewById calls.
     */
    class SpikeViewHolder {
        TextView a;
        TextView b;
        TextView c;
        TextView d;
        TextView e;
        TextView f;
        LinearLayout g;
        LinearLayout h;
        ImageView i;
        ImageView j;
        SDAdaptiveTextView k;
        ProgressBar l;
        TextView m;
        TextView n;
        LinearLayout o;
        LinearLayout p;
        View q;
        TextView r;
        LinearLayout s;
    }

}
