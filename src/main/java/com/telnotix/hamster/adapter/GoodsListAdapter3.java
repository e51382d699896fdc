/*
 * Fills a list of distributor goods rows, reusing each recycled row's views through a holder kept
 * in the view tag. For each position it sets the name, self-run tag, origin flag, commission and
 * share-earnings text, price, struck-through market price, saving price and discount. The shared
 * config only decides whether sales counts show. Tapping the detail area opens the goods detail
 * screen with the goods id. Tapping the share-earnings text picks the first usable image of the
 * item and opens the share screen, or shows a toast if there is none; both click handlers cast the
 * context to Activity.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.TelnoTixShareActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_MINEUSERDRP;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.telnotix.util.ImageLoaderHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.media.UMImage;

import java.util.List;

/**
 * 商品列表
 *
 */
public class GoodsListAdapter3 extends BaseAdapter {
    /**
     * Used for inflating, resources and starting screens; the click handlers cast it to Activity,
     * so it must be one.
     */
    private Context context;
    /**
     * Read at bind time and again when a click fires, always by the captured position, so the list
     * should not shrink while rows are shown.
     */
    public List<TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.GoodsListBean> goods;
    private Resources resources;
    /**
     * Its sales-volume flag decides whether the sales line is visible on every row.
     */
    private TelnoTix_CONFIG config;

    public GoodsListAdapter3(Context context, List<TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.GoodsListBean> goods, TelnoTix_CONFIG telnotix_config) {
        ImageLoader.getInstance();

        this.context = context;

        resources = context.getResources();

        this.goods = goods;

        this.config = telnotix_config;

    }

    @Override
    public int getCount() {
        // Row count follows the list directly, so a null list throws here.
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return goods.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder = null;
        // A new row is inflated only when there is no recycled view, and its views are looked up
        // once into the holder.
        if (convertView == null) {
            holder = new GoodsViewHolder();
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.item_shoplist_goods2, null);
            holder.image = (ImageView) convertView.findViewById(R.id.image_portrait_component2);
            holder.name = (TextView) convertView.findViewById(R.id.shopname_component2);
            holder.price = (TextView) convertView.findViewById(R.id.price_component2);
            holder.marketPrice = (TextView) convertView.findViewById(R.id.all_price_component2);
            holder.sales = (TextView) convertView.findViewById(R.id.todaynumber_component2);
            holder.selfTag = (TextView) convertView.findViewById(R.id.shoplist_selftag);
            holder.detailLayout = (LinearLayout) convertView.findViewById(R.id.image_portrait_component3);
            holder.savingPrice = (TextView) convertView.findViewById(R.id.saving_price);
            holder.savingLayout = (LinearLayout) convertView.findViewById(R.id.saving_layout);
            // The paint flags stay on the TextView, so the strike-through is set once per inflated
            // row rather than on each bind.
            holder.marketPrice.getPaint().setAntiAlias(true);// 抗锯齿
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            holder.spacer = convertView.findViewById(R.id.drp_spacer);
            holder.divider1 = convertView.findViewById(R.id.divider);
            holder.divider2 = convertView.findViewById(R.id.divider1);
            holder.commission = convertView.findViewById(R.id.drp_commission);
            holder.shareEarnings = convertView.findViewById(R.id.drp_share_earnings);
            holder.shareTag = convertView.findViewById(R.id.drp_share_tag);
            holder.flagEmoji = convertView.findViewById(R.id.shoplist_goods_flag);
            holder.countryName = convertView.findViewById(R.id.shoplist_goods_flag_name);
            holder.countryLayout = convertView.findViewById(R.id.tv_goods_country);
            holder.discount = convertView.findViewById(R.id.tv_goods_discount);
            holder.discountLayout = convertView.findViewById(R.id.discount_layout);
            // Stored so a later getView with this recycled view gets the same holder back.
            convertView.setTag(holder);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }

        // Only the exact string "1" shows sales; any other value hides them, and a null value
        // throws.
        if (config.getShow_sales_volume().equals("1")) {
            holder.sales.setVisibility(View.VISIBLE);
        } else {
            holder.sales.setVisibility(View.GONE);
        }

        // For "self" goods the name gets a full-width space and a space in front of it, shifting
        // the text right while the self tag is shown.
        if (goods.get(position).getGoods_managemode().equals("self")) {
            holder.selfTag.setVisibility(View.VISIBLE);
            holder.name.setText("　　 " + goods.get(position).getName());
        } else {
            holder.selfTag.setVisibility(View.GONE);
            holder.name.setText(goods.get(position).getName());
        }

        // 商品产地国旗
        if (!TextUtils.isEmpty(goods.get(position).getCountryBean().getFlag_emoji())) {
            holder.countryLayout.setVisibility(View.VISIBLE);
            holder.flagEmoji.setText(goods.get(position).getCountryBean().getFlag_emoji());
            holder.countryName.setText(goods.get(position).getCountryBean().getName());
        } else {
            // INVISIBLE rather than GONE keeps the space of the country block, so rows stay
            // aligned.
            holder.countryLayout.setVisibility(View.INVISIBLE);
        }

        //分销佣金
        String text = "佣金比例 " + goods.get(position).getDis_commission() + "%";

        // 带样式的文本不会被显示，下面只显示纯文本
        SpannableString spannable = new SpannableString(text + " ");
        RoundedBackgroundSpan span = new RoundedBackgroundSpan(Color.parseColor("#FF0000"), Color.parseColor("#FF0000"), 25);
        spannable.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // For a dis_commission of 10 the row shows "佣金比例 10%".
        holder.commission.setText(text);

        // Set on each bind because the row may be recycled.
        holder.commission.setVisibility(View.VISIBLE);

        //分享赚
        holder.shareEarnings.setText("分享赚"+goods.get(position).getDrp_money()+"元");

        // Only an is_share value of 1 shows the share tag.
        if(goods.get(position).getIs_share() == 1) {
            holder.shareTag.setVisibility(View.VISIBLE);
        } else {
            holder.shareTag.setVisibility(View.GONE);
        }

        final String s = resources.getString(R.string.goods_sales);

        // The goods_sales string's "#replace#" marker is swapped for the sales count, so a count
        // of 25 fills in "25".
        String a = s.replace("#replace#", goods.get(position).getSales_volume() + "");
        holder.sales.setText(a);

        // The promote price wins when it is non-empty; the shop price is used only when there is
        // no promote price.
        if (goods.get(position).getPromote_price() != null && goods.get(position).getPromote_price().length() > 0) {
            // Currency marks and "元"/"yuan" are stripped only for the free test, so "¥0.00"
            // becomes "0.00" and the row shows "免费" with the market price hidden.
            String tempPrice = goods.get(position).getPromote_price().replace("￥", "").replace("元", "")
                    .replace("yuan", "").replace("¥", "");

            if ("免费".equals(tempPrice) || "0.00".equals(tempPrice)) {
                holder.price.setText("免费");
                holder.marketPrice.setVisibility(View.INVISIBLE);
            } else {
                // The displayed price keeps its original text with the currency mark.
                holder.price.setText(goods.get(position).getPromote_price());
                holder.marketPrice.setVisibility(View.VISIBLE);

                holder.marketPrice.setText(goods.get(position).getMarket_price());
            }

        } else if (goods.get(position).getShop_price() != null && goods.get(position).getShop_price().length() > 0) {
            String tempPrice = goods.get(position).getShop_price().replace("￥", "").replace("元", "")
                    .replace("yuan", "").replace("¥", "");
            if ("免费".equals(tempPrice) || "0.00".equals(tempPrice)) {
                holder.price.setText("免费");
                holder.marketPrice.setVisibility(View.INVISIBLE);
            } else {
                holder.price.setText(goods.get(position).getShop_price());
                holder.marketPrice.setVisibility(View.VISIBLE);
                holder.marketPrice.setText(goods.get(position).getMarket_price());
            }
        }
        String mark_price = null;
        if (goods.get(position).getMarket_price() != null) {

            // Normalised the same way so the check below can spot zero or free values.
            mark_price = goods.get(position).getMarket_price().replace("￥", "").replace("元", "")
                    .replace("yuan", "").replace("¥", "");
        }

        // Runs after the price branches and may hide the market price they just showed, for
        // example when it is null, empty, "0", "0.00" or "免费".
        if ("免费".equals(mark_price) || "0.00".equals(mark_price) || mark_price == null || "".equals(mark_price) || "0".equals(mark_price)) {
            holder.marketPrice.setVisibility(View.INVISIBLE);
        }

        // Only goods with activity type MOBILEBUY_GOODS show the saving block with the formatted
        // saving price.
        if ("MOBILEBUY_GOODS".equals(goods.get(position).getActivity_type())) {
            holder.savingLayout.setVisibility(View.VISIBLE);
            holder.savingPrice.setText(goods.get(position).getFormatted_saving_price());
        } else {
            holder.savingLayout.setVisibility(View.GONE);
        }

        //分割线
        if (position == goods.size() - 1) {
            holder.divider1.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);
        } else {
            holder.divider1.setVisibility(View.GONE);
            holder.divider2.setVisibility(View.GONE);
        }

        //商品折扣
        if (!TextUtils.isEmpty(goods.get(position).getGoods_discount())) {
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discount.setText(goods.get(position).getGoods_discount()+"折");
        } else {
            holder.discountLayout.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on each bind, replacing the one from the row's previous
        // position.
        holder.detailLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context, TelnoTixGoodsDetailActivity.class);
                // The goods id is passed as a string extra.
                it.putExtra("goods_id", "" + goods.get(position).getGoods_id());
                context.startActivity(it);
                ((Activity) context).overridePendingTransition(R.anim.push_right_in,
                        R.anim.push_right_out);
            }
        });

        holder.shareEarnings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String emptyimagetext = context.getResources().getString(R.string.emptyimagetext);
                String goods_name = goods.get(position).getName();
                TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.GoodsListBean.ImgBean imgBean = goods.get(position).getImg();
                String imagePath = null;
                String small = imgBean.getSmall();
                String thumb = imgBean.getThumb();
                String url = imgBean.getUrl();
                // Candidates are tried in the order small, thumb, url.
                String[] imageList = new String[]{small, thumb, url};
                // 取第一张不是默认图的图片，都是默认图时为空
                for (String image: imageList) {
                    UMImage shareImage = new UMImage(context, image);
                    // Empty entries are skipped; the first one that passes becomes the shared
                    // image path.
                    if (TextUtils.isEmpty(image) || isDefaultImage(shareImage)) {
                        continue;
                    }

                    imagePath = image;
                    break;
                }

                // With no usable image the toast shows the emptyimagetext string and the share
                // screen is not opened.
                if (TextUtils.isEmpty(imagePath)) {
                    MessageToast toastView2 = new MessageToast(context, emptyimagetext);
                    toastView2.setGravity(Gravity.CENTER, 0, 0);
                    toastView2.show();
                    return;
                }

                Intent intent = new Intent(context, TelnoTixShareActivity.class);
                int goods_id = goods.get(position).getGoods_id();

                intent.putExtra("share_content", goods_name);
                intent.putExtra("share_image_url", imagePath);
                intent.putExtra("share_goods_url", goods.get(position).getShare_url());
                intent.putExtra("share_goods_name", goods_name);
                // The id is sent as a string, while commission and drp_money go through unchanged.
                intent.putExtra("id", "" + goods_id);
                intent.putExtra("final_dis_commission", goods.get(position).getDis_commission());
                intent.putExtra("drp_money", goods.get(position).getDrp_money());
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.share_top_in,
                        R.anim.share_bottom_out);

            }
        });
        // The thumbnail is loaded last, after the text and listeners are set.
        ImageLoaderHelper.getInstance(context).displayImage2(holder.image, goods.get(position).getImg().getThumb());
        return convertView;
    }

    /**
     * Decodes the default_image drawable into a new bitmap on each call, wraps it in a new UMImage
     * and compares it with the argument by reference.
     */
    public boolean isDefaultImage(UMImage shareImage) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_image);
        UMImage defaultImage = new UMImage(context, bitmap);
        return shareImage == defaultImage;
    }

    /**
     * Caches the views found in one inflated row so rebinding skips findViewById.
     */
    class GoodsViewHolder {
        private ImageView image;
        private TextView name;
        private TextView price;
        private TextView marketPrice;
        private TextView sales;
        private TextView selfTag;
        private LinearLayout detailLayout;
        private TextView savingPrice;
        private LinearLayout savingLayout;
        public View divider1;
        public View divider2;
        private TextView commission;
        private TextView shareEarnings;
        private TextView shareTag;
        private TextView flagEmoji;
        private TextView countryName;
        private LinearLayout countryLayout;
        TextView discount;
        LinearLayout discountLayout;

        private View spacer;
    }
}
