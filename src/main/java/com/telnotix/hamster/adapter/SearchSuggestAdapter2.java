/*
 * Feeds a grid of search suggestions from one section of a suggestion response, chosen by the type
 * string: the "one", "two" and "country" sections share a title-and-image row, while "goods" uses
 * a product card. The constructor copies the chosen section into its own list and fixes the count
 * once, so getCount, getItem and getView all read that list. Category rows open their link through
 * the URL router, and product cards open the goods detail activity. For product cards, each holder
 * watches layout passes and uses the position and card view that getView stores in its tags to
 * even out the heights of the two cards sharing a grid row.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.view.TelnoTixMyGridView;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_SEARCHSUGGEST;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.SharedHelper;
import com.meltarix.android.aladingzg.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchSuggestAdapter2 extends BaseAdapter {
    private Context context;
    /**
     * Grid that hosts the rows; the height sync reads its children to find the left-hand card of a
     * pair.
     */
    private TelnoTixMyGridView gridView;
    private ImageLoaderHelper imageLoader;
    /**
     * Decides which section list is filled and which layout and binding branch getView takes; any
     * other value leaves every list empty and the count at 0.
     */
    private String type;
    private Resources resources;
    private TelnoTix_CONFIG config;

    /**
     * Row count set in the constructor from the one filled list; it keeps its default 0 when the
     * response has no data.
     */
    private int count;

    /**
     * Only the list matching type is ever filled; the other three stay empty for the adapter's
     * lifetime.
     */
    private List<TelnoTix_SEARCHSUGGEST.DataBean.OneBean> oneList=new ArrayList();
    private List<TelnoTix_SEARCHSUGGEST.DataBean.TwoBean> twoList=new ArrayList<>();
    private List<TelnoTix_SEARCHSUGGEST.DataBean.CountryBean> countryList=new ArrayList<>();
    private List<TelnoTix_SEARCHSUGGEST.DataBean.GoodsBean> goodsList=new ArrayList<>();




    public SearchSuggestAdapter2(Context context, TelnoTix_SEARCHSUGGEST searchsuggest, String type, TelnoTix_CONFIG config, TelnoTixMyGridView telnoTixMyGridView) {
        super();
        this.gridView = telnoTixMyGridView;//用于对齐同一行两个条目的高度
        this.context = context;
        imageLoader = ImageLoaderHelper.getInstance(context);
        this.type = type;
        this.config = config;
        resources = context.getResources();

        // Exactly one branch runs for a known type; when getData() is null the list stays empty
        // and count stays 0.
        if (type.equals("one")){
            oneList.clear();
            if (searchsuggest.getData()!=null){
                oneList.addAll(searchsuggest.getData().getOne());
                count = oneList.size();
            }
        }else if (type.equals("two")){
            twoList.clear();
            if (searchsuggest.getData()!=null){
                twoList.addAll(searchsuggest.getData().getTwo());
                count = twoList.size();
            }
        }else if (type.equals("country")){
            countryList.clear();
            if (searchsuggest.getData()!=null){
                countryList.addAll(searchsuggest.getData().getCountry());
                count = countryList.size();
            }
        }else if (type.equals("goods")){
            goodsList.clear();
            if (searchsuggest.getData()!=null){
                goodsList.addAll(searchsuggest.getData().getGoods());
                count = goodsList.size();
            }
        }

    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int i) {
        // Mirrors the constructor's type dispatch; an unknown type returns null, and since
        // getCount is then 0 the grid asks for no index.
        if (type.equals("one")){
            return oneList.get(i);
        }else if (type.equals("two")){
            return twoList.get(i);
        }else if (type.equals("country")){
            return countryList.get(i);
        }else if (type.equals("goods")){
            return goodsList.get(i);
        }
        return null;

    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Shorter side of the default display in pixels, so category images get the same size in
     * portrait and landscape; the casts require the adapter to be built with an Activity context.
     */
    public int getMinScreenSize() {
        return Math.min(((Activity) context).getWindowManager()
                .getDefaultDisplay().getWidth(), ((Activity) context)
                .getWindowManager().getDefaultDisplay().getHeight());
    }


    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        View view  =null;

        ItemHolder itemHolder = null;
        GoodsHolder goodsHolder =null;

        // A fresh row is inflated and its holder stored as the tag; type never changes after
        // construction, so a recycled view always carries the holder class cast in the else
        // branch.
        if (convertView == null) {
            if (!type.equals("goods")){
                view =LayoutInflater.from(context).inflate(R.layout.item_category_title,null);
                itemHolder = new ItemHolder();
                itemHolder.title = view.findViewById(R.id.item_category_title);
                itemHolder.image = view.findViewById(R.id.main_category_image);
                itemHolder.container = view.findViewById(R.id.container);
                view.setTag(itemHolder);
            }else {
                view = LayoutInflater.from(context).inflate(R.layout.fragment_goods_item_search, null);
                goodsHolder = new GoodsHolder();
                goodsHolder.thumb = (ImageView) view.findViewById(R.id.goodsimg);
                goodsHolder.name = (TextView) view.findViewById(R.id.goodsname);
                goodsHolder.shopPrice = (TextView) view.findViewById(R.id.Shopprice);
                goodsHolder.extraText = (TextView) view.findViewById(R.id.extra_txt);
                goodsHolder.priceRow = (LinearLayout) view.findViewById(R.id.price_row);

                goodsHolder.secondaryRow = (LinearLayout) view.findViewById(R.id.secondary_row);
                goodsHolder.marketPrice = (TextView) view.findViewById(R.id.market_price);
                goodsHolder.salesVolume = (TextView) view.findViewById(R.id.salesvolume);
                goodsHolder.selfTag = (TextView) view.findViewById(R.id.self_tag);
                goodsHolder.contentRow = (LinearLayout) view.findViewById(R.id.content_row);
                goodsHolder.savingPrice = (TextView) view.findViewById(R.id.saving_price);
                goodsHolder.savingRow = (LinearLayout) view.findViewById(R.id.saving_row);
                //设置中画线
                goodsHolder.marketPrice.getPaint().setAntiAlias(true);//去锯齿
                // Strike-through and anti-aliasing are set in one call because setFlags replaces
                // the whole flag set.
                goodsHolder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线
                goodsHolder.freeShippingText = (TextView) view.findViewById(R.id.free_shipping_text);

                goodsHolder.countryFlag = (TextView) view.findViewById(R.id.country_flag);
                goodsHolder.countryName = (TextView) view.findViewById(R.id.country_name);
                goodsHolder.countryRow = (LinearLayout) view.findViewById(R.id.country_row);

                goodsHolder.newGroupBadge = view.findViewById(R.id.new_group_badge);
                goodsHolder.newGroupText = view.findViewById(R.id.new_group_text);
                goodsHolder.teamRow = view.findViewById(R.id.team_row);
                view.findViewById(R.id.search_suggest_adapter2_id_0c1a);
                goodsHolder.teamPrice = view.findViewById(R.id.team_price);

                view.setTag(goodsHolder);
                // Registers the height-sync listener once per inflated card; it reads the tags set
                // at the end of getView, so it follows whichever position the card currently
                // shows.
                goodsHolder.syncItemHeight();

            }

        }else {
            if (!type.equals("goods")){
                view = convertView;
                itemHolder = (ItemHolder) view.getTag();

            }else {
                view = convertView;
                goodsHolder = (GoodsHolder) view.getTag();
            }

        }
        if (type.equals("one")){
            final TelnoTix_SEARCHSUGGEST.DataBean.OneBean item = oneList.get(i);
            itemHolder.title.setText(item.getName());
            // The square side is one third of three quarters of the short screen side, less a dp
            // allowance; e.g. a short side of 1080 px with dpToPx(context,120) returning 360 gives
            // (810 - 360) / 3 = 150 px for both width and height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((getMinScreenSize()*3/4- ScreenUtil.dpToPx(context,120))/3, (getMinScreenSize()*3/4 - ScreenUtil.dpToPx(context,120))/3);
            itemHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            layoutParams.setMargins(0, ScreenUtil.scaleTo1080Design(8,context),0,0);
            itemHolder.image.setLayoutParams(layoutParams);
            imageLoader.displayImage2(itemHolder.image,item.getImg());

            // A new listener is set on every bind so it captures the current item of a recycled
            // row; links without "goods_list" are ignored, and the others get "&selector_flag=yes"
            // appended, which expects them to already carry a query string.
            itemHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getLink().contains("goods_list")) {
                        SharedHelper.UrlRouter.getInstance().openUrl(context, item.getLink()+"&selector_flag=yes");
                    }
                }
            });
        }else if (type.equals("two")){
            final TelnoTix_SEARCHSUGGEST.DataBean.TwoBean item = twoList.get(i);
            itemHolder.title.setText(item.getName());
            // The "two" section subtracts only 40 dp, so its squares are larger than those of
            // "one" and "country"; they are center-cropped rather than stretched, and no top
            // margin is added.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((getMinScreenSize()*3/4- ScreenUtil.dpToPx(context,40))/3, (getMinScreenSize()*3/4 - ScreenUtil.dpToPx(context,40))/3);
            itemHolder.image.setLayoutParams(layoutParams);
            itemHolder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage2(itemHolder.image,item.getImg());

            itemHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getLink().contains("goods_list")) {
                        SharedHelper.UrlRouter.getInstance().openUrl(context, item.getLink()+"&selector_flag=yes");
                    }

                }
            });

        }else if (type.equals("country")){
            final TelnoTix_SEARCHSUGGEST.DataBean.CountryBean item = countryList.get(i);
            itemHolder.title.setText(item.getName());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((getMinScreenSize()*3/4- ScreenUtil.dpToPx(context,120))/3, (getMinScreenSize()*3/4 - ScreenUtil.dpToPx(context,120))/3);
            itemHolder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            layoutParams.setMargins(0, ScreenUtil.scaleTo1080Design(8,context),0,0);
            itemHolder.image.setLayoutParams(layoutParams);
            imageLoader.displayImage2(itemHolder.image,item.getImg());

            itemHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getLink().contains("goods_list")) {
                        SharedHelper.UrlRouter.getInstance().openUrl(context, item.getLink()+"&selector_flag=yes");

                    }

                }
            });
        }else if (type.equals("goods")){
            final TelnoTix_SEARCHSUGGEST.DataBean.GoodsBean item = goodsList.get(i);
            // Sales volume shows only when the config flag equals "1"; any other value hides it.
            if (config.getShow_sales_volume().equals("1")) {
                goodsHolder.salesVolume.setVisibility(View.VISIBLE);
            } else {
                goodsHolder.salesVolume.setVisibility(View.GONE);
            }
            //自营标签
            if (item.getGoods_managemode().equals("self")) {
                goodsHolder.selfTag.setVisibility(View.VISIBLE);
                goodsHolder.name.setText("　　 " + item.getName());
            } else {
                goodsHolder.selfTag.setVisibility(View.GONE);
                goodsHolder.name.setText(item.getName());
            }

            // An empty flag emoji hides the country row with INVISIBLE rather than GONE, so the
            // row still takes its space in the card.
            if (!TextUtils.isEmpty(item.getCountry().getFlag_emoji())){
                goodsHolder.countryRow.setVisibility(View.VISIBLE);
                goodsHolder.countryFlag.setText(item.getCountry().getFlag_emoji());
                goodsHolder.countryName.setText(item.getCountry().getName());
            }else {
                goodsHolder.countryRow.setVisibility(View.INVISIBLE);
            }

            //包邮
            String  shippingTxt = "";
            // A shipping code other than "0" is used as a key into the config's free-shipping JSON
            // object, whose "title" becomes the tag text; a null config string, a missing key or
            // malformed JSON leave the text empty.
            if (!item.getIs_shipping().equals("0")){//运费模板
                String shipping = config.getFree_shipping();
                if (shipping != null) {
                    try {
                        JSONObject jb = new JSONObject(shipping);
                        shippingTxt = jb.getJSONObject(item.getIs_shipping()).getString("title");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // With free_rate "1" a tax suffix is appended and two rounded spans cover the shipping
            // title and the suffix; e.g. a 4-character title gives spans [0,4) and [4,6), and the
            // trailing space sits outside both. A free_rate other than "1" or "0" leaves the tag
            // text and visibility as the recycled card had them.
            if (item.getFree_rate().equals("1")){
                String allTag=shippingTxt+"包税";
                SpannableString spannableString = new SpannableString(allTag+" ");
                spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"),Color.parseColor("#EA2437"),25),0,shippingTxt.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"),Color.parseColor("#EA2437"),25),shippingTxt.length(),allTag.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                goodsHolder.freeShippingText.setText(spannableString);
                goodsHolder.freeShippingText.setVisibility(View.VISIBLE);
            }else if (item.getFree_rate().equals("0")){
                SpannableString spannableString = new SpannableString(shippingTxt+" ");
                spannableString.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"),Color.parseColor("#EA2437"),25),0,shippingTxt.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                goodsHolder.freeShippingText.setText(spannableString);
                goodsHolder.freeShippingText.setVisibility(View.VISIBLE);
            }

            // 购买记录数
            if (!TextUtils.isEmpty(item.getSales_volume() + "")) {
                String saleNum = resources.getString(R.string.home_good_sale_num);
                saleNum = saleNum.replace("#replace#", item.getSales_volume() + "");
                goodsHolder.salesVolume.setText(saleNum);
            } else {
                goodsHolder.salesVolume.setText("");
            }

            // The promotion price wins over the shop price; each is compared after stripping
            // currency signs and the yuan unit, so "¥0.00" becomes "0.00" and shows the free label
            // with an empty market price.
            if (item.getPromote_price() != null && item.getPromote_price().length() > 0) {
                String shop_price_moeny = item.getPromote_price();

                shop_price_moeny = shop_price_moeny.replace("￥", "").replace("元", "").replace("yuan", "").replace("¥", "");
                if ("免费".equals(shop_price_moeny) || "0.00".equals(shop_price_moeny)) {
                    goodsHolder.shopPrice.setText("免费");
                    goodsHolder.marketPrice.setText("");
                } else {
                    goodsHolder.shopPrice.setText(item.getPromote_price());
                    goodsHolder.marketPrice.setVisibility(View.VISIBLE);
                    goodsHolder.marketPrice.setText(item.getMarket_price());
                }
            } else if (item.getShop_price() != null && item.getShop_price().length() > 0) {
                String shop_price_moeny = item.getShop_price();
                shop_price_moeny = shop_price_moeny.replace("￥", "").replace("元", "").replace("yuan", "").replace("¥", "");
                if ("免费".equals(shop_price_moeny) || "0.00".equals(shop_price_moeny)) {
                    goodsHolder.shopPrice.setText("免费");
                    goodsHolder.marketPrice.setText("");
                } else {
                    goodsHolder.shopPrice.setText(item.getShop_price());
                    goodsHolder.marketPrice.setVisibility(View.VISIBLE);
                    goodsHolder.marketPrice.setText(item.getMarket_price());
                }
            }



            //团购
            if (item.getIs_team_goods() == 1) {
                goodsHolder.teamRow.setVisibility(View.VISIBLE);

                goodsHolder.shopPrice.setVisibility(View.GONE);

                goodsHolder.teamPrice.setText(item.getTeam_price_formated());
                goodsHolder.marketPrice.setText(item.getShop_price());
                goodsHolder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            } else {
                // Non-team cards show the shop price again, since a recycled card may have hidden
                // it.
                goodsHolder.teamRow.setVisibility(View.GONE);
                goodsHolder.shopPrice.setVisibility(View.VISIBLE);
            }


            //新开团标签
            if (item.getIs_new_group() == 1) {
                goodsHolder.newGroupBadge.setVisibility(View.VISIBLE);
                goodsHolder.newGroupText.setText(item.getTeam_num() + "人邀新团");
            } else {
                goodsHolder.newGroupBadge.setVisibility(View.GONE);
            }

            //隐藏新开团
            goodsHolder.newGroupBadge.setVisibility(View.GONE);


            goodsHolder.priceRow.setVisibility(View.GONE);

            // Runs after the team branch, so a missing, empty, zero or free market price hides the
            // market view even when it holds a team card's shop price; INVISIBLE keeps its space.
            String market_price = null;
            if (item.getMarket_price() != null) {
                market_price = item.getMarket_price().replace("￥", "").replace("元", "").replace("yuan", "").replace("¥", "");
            }

            //监测市场价为免费或0.00时不显示
            if ("免费".equals(market_price) || "0.00".equals(market_price) || market_price == null || "".equals(market_price) || "0".equals(market_price)) {
                goodsHolder.marketPrice.setVisibility(View.INVISIBLE);

            }

            //直降专场
            if ("MOBILEBUY_GOODS".equals(item.getActivity_type())) {
                goodsHolder.savingRow.setVisibility(View.VISIBLE);
                goodsHolder.savingPrice.setText(item.getFormatted_saving_price());
            } else {
                goodsHolder.savingRow.setVisibility(View.GONE);
            }
            //点击事件跳转详情
            goodsHolder.contentRow.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //跳转商品详情页
                    Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                    int goodsid = item.getGoods_id();
                    // A goods_id of 0 falls back to the item's id; either is passed as a string
                    // under "goods_id".
                    intent.putExtra("goods_id", goodsid == 0 ? item.getId() + "" : goodsid + "");
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);

                }
            });



            ImageLoaderHelper.getInstance(context).displayImage2(goodsHolder.thumb, item.getImg().getThumb());
            // These tags feed syncItemHeight: the name carries the data position and the shop
            // price view carries the whole card, both read on the next layout pass.
            goodsHolder.name.setTag(i);
            goodsHolder.shopPrice.setTag(view);

        }

        return view;
    }


    /**
     * Holder shared by the three category-style sections.
     */
    private class ItemHolder {

        private TextView title;
        private ImageView image;
        private LinearLayout container;

    }
    private class GoodsHolder {

        private ImageView thumb; // 商品图像
        private TextView name; // 商品名称
        private TextView shopPrice; // 商品价格
        private TextView extraText; // 内容描述
        private LinearLayout priceRow;
        private LinearLayout secondaryRow;
        private LinearLayout countryRow;
        private TextView marketPrice; // 市场价
        private TextView salesVolume; // 购买记录
        private TextView selfTag; // 是否自营
        private LinearLayout contentRow;

        private LinearLayout savingRow;
        private TextView savingPrice;
        private TextView freeShippingText;//包邮

        private TextView countryFlag;
        private TextView countryName;

        //新开团标识
        RelativeLayout newGroupBadge;
        //新开团标识
        TextView newGroupText;
        //团购行
        LinearLayout teamRow;
        //团购价格
        TextView teamPrice;

        /**
         * On each global layout of the name, an odd position compares its card with the grid child
         * one index before and raises the shorter to the taller height; e.g. position 3 at 400 px
         * beside child 2 at 350 px sets child 2 to 400 px. Even positions do nothing, so each pair
         * is settled from its right-hand card. It relies on the grid's child index matching the
         * data position.
         */
        public void syncItemHeight() {

            name.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                @Override
                public void onGlobalLayout() {
                    int currPosInDataSet = (Integer) name.getTag();

                    if (currPosInDataSet > 0 && currPosInDataSet % 2 == 1) {
                        View backgroundViewSecond = (View) shopPrice.getTag();
                        int backgroundSecondHeight = backgroundViewSecond.getHeight();
                        View backgroundViewFirst = gridView.getChildAt(currPosInDataSet - 1);
                        int backgroundFirstHeight = backgroundViewFirst.getHeight();
                        if (backgroundSecondHeight > backgroundFirstHeight) {
                            backgroundViewFirst.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, backgroundSecondHeight));
                        } else if (backgroundSecondHeight < backgroundFirstHeight) {
                            backgroundViewSecond.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, backgroundFirstHeight));
                        }
                    }

                }
            });
        }

    }
}
