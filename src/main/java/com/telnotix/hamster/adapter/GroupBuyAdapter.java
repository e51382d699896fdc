/*
 * Binds group-buy product rows: name, team size, bought count, prices, country, shipping and tax
 * badge, discount, saving and dividers, all taken from one list item per row. The list comes from
 * the request's teamGoodsList, with an empty list put in its place when that is null, both at
 * construction and in refreshData. The config object decides whether the sales count is shown.
 * Tapping a row opens TelnoTixGroupBuyGoodsDetailActivity with team_id, rec_type and goods_id
 * extras, and each thumbnail is loaded with Universal Image Loader, which marks the item completed
 * once its image has loaded.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.hamster.activity.TelnoTixGroupBuyGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_GROUPBUYALLLIST;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class GroupBuyAdapter extends BaseAdapter {

    /**
     * Set through setOnTeamClickListener and called from the new-group row's click handler with
     * the item's team number.
     */
    private OnTeamClickListener teamClickListener;

    private Context context;
    // 商品信息集
    public List<TelnoTix_GROUPBUYALLLIST.DataBean.ListBean> groupBuyItems;

    /**
     * Supplies the show-sales flag; getView calls equals on its value, so both the config and that
     * value must be non-null.
     */
    private TelnoTix_CONFIG config;


    /**
     * The list falls back to an empty ArrayList so getCount and getView never see a null list.
     */
    public GroupBuyAdapter(Context context, HomeDataRequest dataRequest, TelnoTix_CONFIG configRequest) {
        this.context = context;
        TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
        Resources resource = context.getResources();
        if (dataRequest.teamGoodsList != null) {
            this.groupBuyItems = dataRequest.teamGoodsList;
        } else {
            this.groupBuyItems = new ArrayList<TelnoTix_GROUPBUYALLLIST.DataBean.ListBean>();
        }
        this.config = configRequest;
    }

    @Override
    public int getCount() {
        return groupBuyItems.size();
    }

    @Override
    public Object getItem(int position) {
        return groupBuyItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.result_list_item, null);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.img_display);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.product_name);
            viewHolder.marketPriceView = (TextView) convertView.findViewById(R.id.product_market_price);
            viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.product_subtitle);
            viewHolder.priceRow = (LinearLayout) convertView.findViewById(R.id.li_price);
            viewHolder.tagRow = (LinearLayout) convertView.findViewById(R.id.layout_tag);
            viewHolder.shopPriceView = (TextView) convertView.findViewById(R.id.product_shop_price);
            viewHolder.salesView = (TextView) convertView.findViewById(R.id.tv_product_sale);

            //隐藏的销量
            viewHolder.hiddenSalesView = (TextView) convertView.findViewById(R.id.tv_product_hidden_sale);

            viewHolder.itemRow = (LinearLayout) convertView.findViewById(R.id.result_item);
            viewHolder.savingView = (TextView) convertView.findViewById(R.id.promotion);
            viewHolder.savingRow = (LinearLayout) convertView.findViewById(R.id.lin_promotion);
            // The strike-through is set once when the row is inflated because the paint stays with
            // the view when the row is recycled.
            viewHolder.marketPriceView.getPaint().setAntiAlias(true);//抗锯齿
            // setFlags replaces the paint's whole flag set, so anti-aliasing is set again here
            // along with strike-through.
            viewHolder.marketPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
            viewHolder.overlayView = convertView.findViewById(R.id.overlay);
            viewHolder.bottomDivider = convertView.findViewById(R.id.v_divider_bottom);
            viewHolder.lastDivider = (View) convertView.findViewById(R.id.v_divider);

            //包邮 团数 红标等
            viewHolder.badgeView = (TextView) convertView.findViewById(R.id.tv_badge);
            viewHolder.boughtCountView = (TextView) convertView.findViewById(R.id.tv_product_buy_count);

            viewHolder.flagView = (TextView) convertView.findViewById(R.id.tv_country_flag);
            viewHolder.countryView = (TextView) convertView.findViewById(R.id.tv_country_text);
            viewHolder.countryRow = (LinearLayout) convertView.findViewById(R.id.layout_country);
            viewHolder.newGroupRow = (LinearLayout) convertView.findViewById(R.id.layout_new_group);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.tv_new_group);
            viewHolder.teamNumView = (TextView) convertView.findViewById(R.id.tv_team_number);

            //折扣
            viewHolder.discountView = (TextView) convertView.findViewById(R.id.tv_discount);
            viewHolder.discountRow = (LinearLayout) convertView.findViewById(R.id.layout_discount);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the exact string "1" shows the sales view; any other value hides it and frees its
        // space.
        if (config.getShow_sales_volume().equals("1")) {
            viewHolder.salesView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.salesView.setVisibility(View.GONE);
        }



        // The bought count is wrapped in fixed text, for example a count of 12 gives "已拼12件".
        viewHolder.boughtCountView.setText("已拼"+groupBuyItems.get(position).getDtg_buy_num()+"件");
        viewHolder.hiddenSalesView.setVisibility(View.GONE);
        viewHolder.nameView.setText(groupBuyItems.get(position).getName());
        // The team size gets a fixed suffix, for example 3 gives "3人团".
        viewHolder.teamNumView.setText(groupBuyItems.get(position).getTeam_num()+"人团");


        // getCountry() must be non-null here. INVISIBLE keeps the row's space when there is no
        // flag, so the rows stay aligned.
        if (!TextUtils.isEmpty(groupBuyItems.get(position).getCountry().getFlag_emoji())){
            viewHolder.countryRow.setVisibility(View.VISIBLE);
            viewHolder.flagView.setText(groupBuyItems.get(position).getCountry().getFlag_emoji());
            viewHolder.countryView.setText(groupBuyItems.get(position).getCountry().getName());
        } else {
            viewHolder.countryRow.setVisibility(View.INVISIBLE);
        }


        if (groupBuyItems.get(position).getIs_new_group() == 1){
            viewHolder.newGroupRow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.newGroupRow.setVisibility(View.INVISIBLE);
        }
        viewHolder.newGroupRow.setVisibility(View.INVISIBLE);


        /*跳转到单个拼团*/
        viewHolder.newGroupRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback gets the item's team number, not the row position.
                teamClickListener.onTeamClick(groupBuyItems.get(position).getTeam_num());
            }
        });


        // ship is either the free-shipping label or empty, and the badges below are built on top
        // of it.
        String ship = "";
        if (groupBuyItems.get(position).getIs_shipping() != 0){
//            包邮
            ship = "包邮";
        }

        // With alad_is_check_realname at 0 only the shipping label is shown, whatever free_rate
        // is; otherwise free_rate 1 adds the tax-free label after it and free_rate 0 shows the
        // shipping label alone.
        if (groupBuyItems.get(position).getAlad_is_check_realname() == 0) {
            // The span covers only the label, not the trailing space. When ship is empty the span
            // has zero length and the badge text is a single space.
            SpannableString str = new SpannableString(ship + " ");
            str.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, ship.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.badgeView.setText(str);
            viewHolder.badgeView.setVisibility(View.VISIBLE);

        } else if (groupBuyItems.get(position).getFree_rate() == 1){
//            免税
            String shipDuty = ship + "包税";
            SpannableString str = new SpannableString(shipDuty + " ");
            // Two adjacent spans draw each label on its own rounded background; for "包邮包税 " they
            // cover [0,2) and [2,4), and with no shipping the first span is empty and the second
            // covers [0,2).
            str.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, ship.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), ship.length(), shipDuty.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.badgeView.setText(str);
            viewHolder.badgeView.setVisibility(View.VISIBLE);

        }else if (groupBuyItems.get(position).getFree_rate() == 0){
            SpannableString str = new SpannableString(ship + " ");
            str.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, ship.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.badgeView.setText(str);
            viewHolder.badgeView.setVisibility(View.VISIBLE);
        }


        // The discount gets a suffix, for example "8.5" becomes "8.5折"; GONE drops the row's space
        // when there is no discount.
        if (!TextUtils.isEmpty(groupBuyItems.get(position).getGoods_discount())){
            viewHolder.discountRow.setVisibility(View.VISIBLE);
            viewHolder.discountView.setText(groupBuyItems.get(position).getGoods_discount()+"折");
        } else {
            viewHolder.discountRow.setVisibility(View.GONE);
        }


        viewHolder.shopPriceView.setText(groupBuyItems.get(position).getFormated_shop_price());
        viewHolder.marketPriceView.setText(groupBuyItems.get(position).getFormated_market_price());

        /* 市场价去掉货币符号 */
        String market_price = null;
        // Currency marks are stripped so the check below compares bare numbers, for example
        // "¥0.00" becomes "0.00" and "￥12元" becomes "12".
        if (groupBuyItems.get(position).getMarket_price() != null) {
            market_price = groupBuyItems.get(position).getMarket_price();
            market_price = market_price.replace("￥", "");
            market_price = market_price.replace("元", "");
            market_price = market_price.replace("yuan", "");
            market_price = market_price.replace("¥", "");
        }


        // The shop price is hidden when the market price is missing, empty, zero or the free
        // label. Otherwise it is shown, so recycled rows stay right.
        if ("免费".equals(market_price) || "0.00".equals(market_price)
                || market_price == null || "".equals(market_price)
                || "0".equals(market_price)) {
            viewHolder.shopPriceView.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.shopPriceView.setVisibility(View.VISIBLE);
        }

        //团购只显示 节省金额
        if ("MOBILEBUY_GOODS".equals(groupBuyItems.get(position).getActivity_type())) {
            viewHolder.savingRow.setVisibility(View.VISIBLE);
            viewHolder.savingView.setText(groupBuyItems.get(position).getFormatted_saving_price());
        } else {
            viewHolder.savingRow.setVisibility(View.GONE);
        }



        // The last row swaps the regular bottom divider for the last-row divider.
        if (position == groupBuyItems.size() - 1) {
            viewHolder.bottomDivider.setVisibility(View.GONE);
            viewHolder.lastDivider.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomDivider.setVisibility(View.VISIBLE);
            viewHolder.lastDivider.setVisibility(View.GONE);
        }

        // 点击浏览商品详情
        viewHolder.itemRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context,
                        TelnoTixGroupBuyGoodsDetailActivity.class);
                // Ids go into the intent as strings, built by concatenating them with an empty
                // string.
                int id = groupBuyItems.get(position).getGoods_id();
                if (id == 0) {
                    id = groupBuyItems.get(position).getGoods_id();
                }
                intent.putExtra("team_id",groupBuyItems.get(position).getTeam_id()+"");
                intent.putExtra("rec_type","TEAM_GOODS");
                intent.putExtra("goods_id", id + "");
                // The cast that follows needs the adapter's context to be an Activity; the zoom
                // animations apply to the activity just started.
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.zoom_enter,
                        R.anim.zoom_exit);
            }
        });

        //加载商品缩略图
        if (viewHolder.thumbnail != null) {
            // getImg() must be non-null; when there is no thumb URL no load is started and the
            // recycled image view is left as it was.
            if (groupBuyItems.get(position).getImg().getThumb() != null) {
                // The item is captured when the request starts, so the callback marks the item
                // that was bound at that time even if the row is later reused.
                final TelnoTix_GROUPBUYALLLIST.DataBean.ListBean item = groupBuyItems.get(position);
                ImageLoader.getInstance().displayImage(groupBuyItems.get(position).getImg().getThumb(), viewHolder.thumbnail, new ImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        item.setCompleted(true);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    }

                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                    }
                });
            }
        }

        return convertView;
    }

    /**
     * Holds the row's views, looked up once at inflation and reused on every later bind.
     */
    class ViewHolder {
        private ImageView thumbnail;
        private TextView nameView;
        private TextView marketPriceView;
        private TextView subtitleView;
        private LinearLayout priceRow;
        private LinearLayout tagRow;
        private LinearLayout countryRow;

        private TextView salesView;

        //隐藏的销量
        private TextView hiddenSalesView;
        private TextView shopPriceView;
        private TextView savingView;
        private View overlayView;
        private LinearLayout itemRow;
        private LinearLayout savingRow;
        public View bottomDivider;
        public View lastDivider;


        private TextView badgeView;
        private TextView boughtCountView;
        private TextView flagView;
        private TextView countryView;
        private TextView statusView;
        private TextView teamNumView;
        private LinearLayout newGroupRow;
        TextView discountView;
        LinearLayout discountRow;
    }


    /**
     * Replaces the list with the same null-to-empty rule as the constructor; it does not redraw
     * the list itself, and the new items show once the adapter is notified of the change.
     */
    public void refreshData(HomeDataRequest dataRequest) {
        if (dataRequest.teamGoodsList != null) {
            this.groupBuyItems = dataRequest.teamGoodsList;
        } else {
            this.groupBuyItems = new ArrayList<TelnoTix_GROUPBUYALLLIST.DataBean.ListBean>();
        }
    }

    public void setOnTeamClickListener(OnTeamClickListener teamClickListener) {
        this.teamClickListener = teamClickListener;
    }

    /**
     * Callers receive the team number of the row whose new-group area was tapped.
     */
    public interface OnTeamClickListener {
        public void onTeamClick(int teamNum);
    }

}
