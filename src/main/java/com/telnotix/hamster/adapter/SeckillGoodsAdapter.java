/*
 * Binds a list of flash-sale periods to ListView rows, one period per row in list order. How a row
 * looks depends on two inputs together: the adapter-wide status string, set by the constructor or
 * setStatus, and per-period fields such as spike_num, is_remind, sales_count, market_price and the
 * discount. The sold percentage is computed from remaining plus sold stock. It is shown both on a
 * progress bar and as text trimmed by formatPercent. Images load through the universal image
 * loader singleton, which marks the bound period completed once a load succeeds.
 */
package com.telnotix.hamster.adapter;

import android.content.Context;
import android.graphics.Bitmap;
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
import com.telnotix.hamster.model.TelnoTix_PERIOD;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

/**
 * 商品列表页面Adapter
 */
public class SeckillGoodsAdapter extends BaseAdapter {
    private Context context;

    /**
     * Read on every bind. setPeriods swaps it by reference and getPeriods hands out the same live
     * list.
     */
    public ArrayList<TelnoTix_PERIOD> periods;
    /**
     * Compared with the literals 进行中 and 即将开始 in getView. For rows still in stock, any other value
     * renders the ended state.
     */
    public String status;

    /**
     * Keeps only the context, the periods list (by reference, not copied) and the status string.
     */
    public SeckillGoodsAdapter(Context context, ArrayList<TelnoTix_PERIOD> periods, String status, GoodsApiClient goodsApiclient, String title) {
        this.context = context;
        final TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
        this.periods = periods;
        this.status = status;
    }

    public void setGoodsApiClient(GoodsApiClient apiClient) {
    }

    public void setTitle(String title){

    }

    /**
     * Prints 0, 1 or 2 fraction digits by rounding the fraction to hundredths. For "37.50", iii is
     * 50, which is a multiple of 10 but not of 100, so %.1f gives 37.5. "40.00" gives iii 0 and
     * prints 40, and "12.34" prints 12.34. Float.valueOf throws on null or non-numeric input.
     */
    public static String formatPercent(String str) {
        Float f = Float.valueOf(str);
        // 根据小数部分保留0~2位小数，末尾的0舍去
        int iii = Math.round((f - f.intValue()) * 100);// 小数部分乘以100后取整
        String percent;
        if ((iii % 100) == 0) {// 整除100，说明小数点后无数字
            percent = String.format("%.0f", f);
        } else if ((iii % 10) == 0) {// 整除10，说明小数点后只有一位
            percent = String.format("%.1f", f);
        } else {// 否则，则小数点后有两位
            percent = String.format("%.2f", f);
        }

        return percent;

    }

    public void setPeriods(ArrayList<TelnoTix_PERIOD> periods) {
        // Replaces the backing list without copying. getView reads the new list on its next bind.
        this.periods = (ArrayList<TelnoTix_PERIOD>) periods;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int getCount() {
        return periods.size();
    }

    @Override
    public Object getItem(int position) {
        return periods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_seckillgoods , null);
            viewHolder.salesText = (TextView) convertView.findViewById(R.id.item_sell_num);

            viewHolder.priceText = (TextView) convertView.findViewById(R.id.item_present_price);
            viewHolder.shopPriceText = (TextView) convertView.findViewById(R.id.item_shop_price);
            TextView shopPricesub_right_text = (TextView) convertView.findViewById(R.id.subscribe_text);

            viewHolder.hiddenLayout = (LinearLayout) convertView.findViewById(R.id.hidden_layout);
            LinearLayout subscribe_layout = (LinearLayout) convertView.findViewById(R.id.subscribe_layout);

            viewHolder.statusText = (TextView) convertView.findViewById(R.id.status_text);
            viewHolder.goodsImage = (ImageView) convertView.findViewById(R.id.item_goods);
            viewHolder.nameText = (SDAdaptiveTextView) convertView.findViewById(R.id.item_name);
            viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.rush_arrow);
            viewHolder.stockLabel = (TextView) convertView.findViewById(R.id.stock_text);

            LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.rush_progress);
            viewHolder.percentText = (TextView) convertView.findViewById(R.id.seckillgoods_percent);
            viewHolder.flagText = (TextView) convertView.findViewById(R.id.goods_flag);
            viewHolder.countryText = (TextView) convertView.findViewById(R.id.goods_name);
            viewHolder.countryLayout = (LinearLayout) convertView.findViewById(R.id.country_name);
            // The same view as content_layout. Its background is swapped by position further down.
            viewHolder.backgroundLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
            viewHolder.dividerView = (View) convertView.findViewById(R.id.line_view);
            viewHolder.discountText = (TextView) convertView.findViewById(R.id.discount_text);
            viewHolder.discountLayout = (LinearLayout) convertView.findViewById(R.id.discount_textlayout);


            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The last row hides its divider. The else branch matters because a recycled former last
        // row must show its divider again.
        if (position == (periods.size()- 1)){
            viewHolder.dividerView.setVisibility(View.GONE);
        }else{
            viewHolder.dividerView.setVisibility(View.VISIBLE);
        }
        String str = "dfsdfds=" + position;
        // Picks top, bottom or middle backgrounds. With a single item, position 0 is both first
        // and last, and it gets bg_top because that check comes first.
        if (position ==0){
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.bg_top);
        }else if (position == (periods.size()-1)) {
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.bg_down);
        }else {
            viewHolder.backgroundLayout.setBackgroundResource(R.drawable.bg_center);
        }

        // 活动显示状态
        if (periods.get(position).getSpike_num().equals("0")){
            // Sold-out rows (spike_num "0") show the sold-out tag, the arrow and the stock label
            // under every status, but show the progress bar and percentage only while status is
            // 进行中.
            viewHolder.statusText.setText(AppGlobals.getAppResources(context).getString(R.string.sold_out_status));
            viewHolder.statusText.setTextColor(AppGlobals.getAppResources(context).getColor(R.color.ffffff));

            viewHolder.statusText.setBackgroundResource(R.drawable.bg_tag_red_rushbuy);
            viewHolder.arrowImage.setVisibility(View.VISIBLE);
            viewHolder.stockLabel.setVisibility(View.VISIBLE);
            if (status.equals("进行中")) {
                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.percentText.setVisibility(View.VISIBLE);
            }else{
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.percentText.setVisibility(View.GONE);
            }
        }else {
            // For rows still in stock, 进行中 shows the rush tag and progress. 即将开始 shows a reminder
            // tag chosen by is_remind. Any other status shows 已结束.
            if (status.equals("进行中")) {
                viewHolder.statusText.setText(AppGlobals.getAppResources(context).getString(R.string.rush_ing));
                viewHolder.statusText.setBackgroundResource(R.drawable.bg_tag_red);

                viewHolder.progressBar.setVisibility(View.VISIBLE);
                viewHolder.percentText.setVisibility(View.VISIBLE);
            } else if (status.equals("即将开始")) {
                // is_remind "1" means a reminder is already set. Any other value offers to set
                // one, and a null value throws.
                if (periods.get(position).getIs_remind().equals("1")) {
                    viewHolder.statusText.setText("已提醒");
                    viewHolder.statusText.setBackgroundResource(R.drawable.bg_tag_red_rushbuy);
                } else {
                    viewHolder.statusText.setText("提醒我");
                    viewHolder.statusText.setBackgroundResource(R.drawable.bg_tag_yellow_rushbuy);
                }
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.percentText.setVisibility(View.GONE);
            }else {
                viewHolder.statusText.setText("已结束");
                viewHolder.statusText.setBackgroundResource(R.drawable.bg_tag_red_rushbuy);
                viewHolder.progressBar.setVisibility(View.GONE);
                viewHolder.percentText.setVisibility(View.GONE);
            }

            // Applies to all three in-stock branches. The arrow and stock label are hidden because
            // they only belong to sold-out rows.
            viewHolder.statusText.setTextColor(AppGlobals.getAppResources(context).getColor(R.color.ffffff));
            viewHolder.arrowImage.setVisibility(View.GONE);
            viewHolder.stockLabel.setVisibility(View.GONE);
        }




        String salesString = AppGlobals.getAppResources(context).getString(R.string.sell_before);
        salesString += periods.get(position).getSales_count();
        salesString += AppGlobals.getAppResources(context).getString(R.string.sell_after);
        viewHolder.salesText.setVisibility(View.GONE);
        viewHolder.salesText.setText(salesString);

        // Only the URL is null-checked, so getImg() itself must be non-null. boundPeriod is
        // captured now, so the callback marks the period bound at request time even if the row is
        // later recycled for another position.
        if (viewHolder.goodsImage != null && periods.get(position).getImg().getUrl() != null) {
            String imageURL = periods.get(position).getImg().getUrl();
            final TelnoTix_PERIOD boundPeriod = periods.get(position);
            // 使用universal加载图片
            ImageLoader.getInstance().displayImage(imageURL, viewHolder.goodsImage, new ImageLoadingListener() {

                @Override
                public void onLoadingStarted(String arg0, View arg1) {
                }

                @Override
                public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

                }

                @Override
                public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
                    // Only success sets the completed flag of the period bound here; failures and
                    // cancellations leave it untouched.
                    boundPeriod.setCompleted(true);
                }

                @Override
                public void onLoadingCancelled(String arg0, View arg1) {

                }
            });
        }

        // getCountryBean() must be non-null. INVISIBLE rather than GONE keeps the space reserved,
        // so rows stay aligned.
        if (!TextUtils.isEmpty(periods.get(position).getCountryBean().getFlag_emoji())) {
            viewHolder.countryLayout.setVisibility(View.VISIBLE);
            viewHolder.flagText.setText(periods.get(position).getCountryBean().getFlag_emoji());
            viewHolder.countryText.setText(periods.get(position).getCountryBean().getName());
        } else {
            viewHolder.countryLayout.setVisibility(View.INVISIBLE);
        }

        // The discount text is shown with a 折 suffix. An empty or null value hides it but keeps
        // its space.
        if (!TextUtils.isEmpty(periods.get(position).getGoods_discount())) {
            viewHolder.discountLayout.setVisibility(View.VISIBLE);
            viewHolder.discountText.setText(periods.get(position).getGoods_discount() + "折");
        } else {
            viewHolder.discountLayout.setVisibility(View.INVISIBLE);
        }



        // 设置商品名称
        viewHolder.nameText.post(new Runnable() {
            @Override
            public void run() {
                // Runs later from the view's message queue, so it reads periods.get(position) when
                // it runs, not when the row was bound.
                viewHolder.nameText.setAdaptiveText(periods.get(position).getGoods_name());
            }
        });
        // 设置商品当前活动单品价格
        String presentPriceString = periods.get(position).getSpike_price();
        viewHolder.priceText.setText(presentPriceString);


        //进度条进度百分比
        float sell_num = Float.parseFloat(periods.get(position).getSpike_num());
        // The code's own comment treats spike_num plus sales_count as the total stock, so
        // spike_num is the remaining count. Both must parse as floats, or NumberFormatException
        // aborts the bind.
        float sell_sales = Float.parseFloat(periods.get(position).getSales_count());
        float temp=sell_num + sell_sales;  //秒杀活动拥有的商品数量

        int saved_num;
        float percent;  //商品已售百分比

        //商品总数为0时按100%显示
        if (temp==0){
            // A total of 0 (0 left and 0 sold) is drawn as a full bar showing 100%.
            saved_num=100;
             percent=100;
        }else {
            // With 30 left and 10 sold, 10/40*100 gives 25.0 and a bar of 25. With 2 left and 1
            // sold it gives 33.333…, which Math.rint rounds to a bar of 33.
            percent = (sell_sales/temp)*100;
            Float percent_float= new Float(Math.rint(percent));   //Math.rint()取最接近的整数
            saved_num=percent_float.intValue();                   //转成int型
        }

        //整数时不显示后面的.00
        String percentValue = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(percent);
        // US symbols force a dot separator, so 33.333 becomes "33.33". formatPercent then trims,
        // so 25.0 becomes "25.00" and then "25", and 12.5 becomes "12.50" and then "12.5".
        String percentString =formatPercent(percentValue);

        viewHolder.progressBar.setProgress(saved_num);
        viewHolder.percentText.setText(AppGlobals.getAppResources(context).getString(R.string.percent)+percentString+"%");

        // 设置商品市场价格
        String markrtPriceString = null;
        // Strips the markers ￥, 元, yuan and ¥ so the value can be compared with the free or zero
        // forms below.
        if (periods.get(position).getMarket_price() != null) {
            markrtPriceString = periods.get(position).getMarket_price()
                    .replace("￥", "").replace("元", "").replace("yuan", "")
                    .replace("¥", "");

        }
        // A null, empty, 免费, 0 or 0.00 market price hides the struck-through price while keeping
        // its space. Any other value shows shop_price, not the stripped market price.
        if ("免费".equals(markrtPriceString) || "0.00".equals(markrtPriceString)
                || markrtPriceString == null || "".equals(markrtPriceString)
                || "0".equals(markrtPriceString)) {
            viewHolder.shopPriceText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.shopPriceText.setVisibility(View.VISIBLE);
            viewHolder.shopPriceText.setText(periods.get(position).getShop_price());
        }

        viewHolder.hiddenLayout.setVisibility(View.GONE);
        viewHolder.shopPriceText.getPaint().setAntiAlias(true);// 抗锯齿
        // setFlags replaces every paint flag with just strike-through and anti-alias. This runs on
        // each bind, including for recycled rows.
        viewHolder.shopPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 中划线

        return convertView;
    }

    /**
     * An inner non-static class, so each holder keeps a reference to the adapter. Instances are
     * stored as the row's tag.
     */
    class ViewHolder {
        TextView salesText;
        TextView priceText;
        TextView shopPriceText;
        TextView statusText;
        TextView percentText;
        ImageView goodsImage;
        SDAdaptiveTextView nameText;
        ImageView arrowImage;
        TextView stockLabel;
        LinearLayout hiddenLayout;
        ProgressBar progressBar;
        LinearLayout countryLayout;
        TextView flagText;
        TextView countryText;
        LinearLayout backgroundLayout;
        private View dividerView;
        private TextView discountText;
        private LinearLayout discountLayout;
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<TelnoTix_PERIOD> getPeriods() {
        return periods;
    }
}
