/*
 * Backs the home screen list. It flattens four lists from a HomeDataRequest into one items list,
 * in the order pavilion goods, categories, suggestions, plain goods, and shows them as rows. Each
 * category takes a whole row, while the other three sections pack two elements per row, rounded
 * up. getCount, getItemViewType and the bind methods therefore turn a row position into element
 * indices using the same parity-based offsets. getView inflates or reuses a layout per view type,
 * keeps its child views in a holder stored as the view tag, and hands that holder to the matching
 * bind method. Taps open a goods detail or goods list screen, and updateData rebuilds the same
 * state from new data.
 */
package com.telnotix.hamster.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnotix.component.network.HomeDataRequest;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;
import com.telnotix.component.webimageview.TelnoTixWebImageView;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_CATEGORYGOODS;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_NVZHUANGGUAN;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.ScreenUtil;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.meltarix.android.aladingzg.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter with four view types numbered 1 to 4: category rows, paired suggestion rows, paired
 * plain goods rows and paired pavilion rows, where the first pavilion row also carries a banner.
 * The count fields and the order of items must stay in step, because every row position is mapped
 * to element indices purely by arithmetic on those counts.
 */
public class HomeGoodsAdapter extends BaseAdapter {

    /**
     * Image loader obtained once in the constructor and used by the bind methods for product
     * thumbnails and the banner picture.
     */
    protected ImageLoaderHelper imageLoader;

    /**
     * Flat list of every element to show, typed only as Object. Each bind method casts the entries
     * it reads, so an element placed in the wrong section fails with a ClassCastException at bind
     * time, not when it is added. Section order is pavilion, category, suggest, goods.
     */
    private ArrayList<Object> items = new ArrayList<Object>();

    /**
     * Used to inflate layouts and to start activities. The product and category click handlers
     * cast it to Activity for the transition animation, so it has to be an Activity for those taps
     * to work.
     */
    private Context context;
    /**
     * Number of category elements; each one fills a whole row of type 1 and is never paired.
     */
    private int categoryCount;
    /**
     * Number of suggestion elements, shown two per row, so they take (suggestCount + 1) / 2 rows;
     * for 5 that is 3 rows, the last one holding a single suggestion.
     */
    private int suggestCount;
    /**
     * Number of plain goods elements, also two per row and placed last, both in items and in the
     * row order.
     */
    private int goodsCount;

    /**
     * Number of pavilion elements, shown two per row at the very top of the list. Whether it is
     * odd decides every offset computed elsewhere, because an odd count adds one half-filled row
     * before the categories.
     */
    private int pavilionCount;
    /**
     * Configuration whose getFree_shipping string is parsed as JSON on every bind to look up
     * shipping titles; it is set only in the constructor.
     */
    private TelnoTix_CONFIG config;
    /**
     * Resource text appended to the current time on the last category row; read once in the
     * constructor.
     */
    private String updateSuffix;

    /**
     * Banner fields copied from the request; only the first pavilion row, position 0, displays
     * them.
     */
    private String bannerTitle;
    private String bannerSubtitle;
    private String bannerImageUrl;
    private int bannerCategoryId; // 用于点击"更多"跳转到商品列表

    /**
     * Copies the section counts and banner data from the request and fills items. The counts are
     * cached, so later changes to the request's lists are not reflected until updateData is called
     * with it.
     */
    public HomeGoodsAdapter(Context context, HomeDataRequest homeDataRequest, TelnoTix_CONFIG config) {
        this.context = context;
        this.config = config;
        final TelnoTixApplication application = (TelnoTixApplication) context.getApplicationContext();
        this.imageLoader = ImageLoaderHelper.getInstance(context);
        // Each size is read once; getCount and the index math depend on these cached values
        // matching exactly what the loops below add to items.
        this.categoryCount = homeDataRequest.categoryGoods.size();
        updateSuffix = context.getResources().getString(R.string.home_update_suffix);

        suggestCount = homeDataRequest.suggestList.size();
        this.goodsCount = homeDataRequest.goodsList.size();
        this.pavilionCount = homeDataRequest.cateGoodsList.size();

        // 存储banner相关信息
        this.bannerTitle = homeDataRequest.cateTitle;
        this.bannerSubtitle = homeDataRequest.cateSubTitle;
        this.bannerImageUrl = homeDataRequest.cateBackgroundImg;
        this.bannerCategoryId = homeDataRequest.cateId;

        // The four loops run in this fixed order so that pavilion elements occupy indices 0 to
        // pavilionCount - 1, categories follow, then suggestions, then goods. bindPavilion,
        // bindCategory, bindSuggest and bindGoods all start their index math from these section
        // boundaries.
        for (int i = 0; i < pavilionCount; i++) { // 女装馆
            items.add(homeDataRequest.cateGoodsList.get(i));
        }
        for (int i = 0; i < categoryCount; i++) { // 分类
            items.add(homeDataRequest.categoryGoods.get(i));
        }
        for (int i = 0; i < suggestCount; i++) { // 推荐
            items.add(homeDataRequest.suggestList.get(i));
        }
        for (int i = 0; i < goodsCount; i++) { // 商品
            items.add(homeDataRequest.goodsList.get(i));
        }
    }

    /**
     * Returns the number of rows: categoryCount plus each paired section rounded up, that is
     * categoryCount + ceil(suggestCount / 2) + ceil(goodsCount / 2) + ceil(pavilionCount / 2). The
     * eight blocks below list each odd/even combination of the three paired counts and add 1 for
     * every odd one. Example: pavilion 3, category 2, suggest 5, goods 4 matches the block testing
     * suggest odd, goods even, pavilion odd, giving 2 + 2 + 1 + 2 + 1 + 1 = 9 rows.
     */
    @Override
    public int getCount() {
        // All three paired counts even, so there are no half-filled rows. An empty section counts
        // as even and adds 0 rows.
        if ((suggestCount % 2 <= 0) && (goodsCount % 2 <= 0) && (pavilionCount % 2 <= 0)) {
            return categoryCount + suggestCount / 2 + goodsCount / 2 + pavilionCount / 2; // 长度
        }
        // Only the suggestion count is odd: one extra row for its unpaired last element. Each
        // following block adds 1 in the same way for every odd count it tests.
        if ((suggestCount % 2 > 0) && (goodsCount % 2 <= 0) && (pavilionCount % 2 <= 0)) {
            return categoryCount + suggestCount / 2 + 1 + goodsCount / 2 + pavilionCount / 2;
        }
        if ((suggestCount % 2 > 0) && (goodsCount % 2 > 0) && (pavilionCount % 2 <= 0)) {
            return categoryCount + suggestCount / 2 + 1 + goodsCount / 2 + 1 + pavilionCount / 2;
        }
        if ((suggestCount % 2 > 0) && (goodsCount % 2 > 0) && (pavilionCount % 2 > 0)) {
            return categoryCount + suggestCount / 2 + 1 + goodsCount / 2 + 1 + pavilionCount / 2 + 1;
        }
        if ((suggestCount % 2 <= 0) && (goodsCount % 2 > 0) && (pavilionCount % 2 <= 0)) {
            return categoryCount + suggestCount / 2 + goodsCount / 2 + 1 + pavilionCount / 2;
        }
        if ((suggestCount % 2 > 0) && (goodsCount % 2 <= 0) && (pavilionCount % 2 > 0)) {
            return categoryCount + suggestCount / 2 + 1 + goodsCount / 2 + pavilionCount / 2 + 1;
        }
        if ((suggestCount % 2 <= 0) && (goodsCount % 2 <= 0) && (pavilionCount % 2 > 0)) {
            return categoryCount + suggestCount / 2 + goodsCount / 2 + pavilionCount / 2 + 1;
        }
        if ((suggestCount % 2 <= 0) && (goodsCount % 2 > 0) && (pavilionCount % 2 > 0)) {
            return categoryCount + suggestCount / 2 + goodsCount / 2 + 1 + pavilionCount / 2 + 1;
        }
        // Required because Java needs a return on every path; the eight blocks above cover all
        // parity combinations, so this line is not reached.
        return 0;
    }

    /**
     * Returns the element at index arg0 of the flat items list, where each pavilion, suggestion or
     * goods element has its own index rather than sharing one index per row.
     */
    @Override
    public Object getItem(int arg0) {
        return items.get(arg0);
    }

    /**
     * Uses the row position itself as the id.
     */
    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    /**
     * Declares a large number of view types. getItemViewType only returns 1 to 4, which fall
     * inside the required range 0 to getViewTypeCount() - 1, so ListView keeps a separate recycle
     * pool for each of the four layouts.
     */
    @Override
    public int getViewTypeCount() {
        return 1000;
    }

    /**
     * Maps a row position to a view type by walking the bands in order: pavilion rows (type 4),
     * then categoryCount category rows (type 1), then suggestion rows (type 2), and every row
     * after them as goods rows (type 3). The outer branch only decides whether the pavilion band
     * is pavilionCount / 2 rows or one more. Example with pavilion 3, category 2, suggest 5: rows
     * 0-1 are type 4, rows 2-3 type 1, rows 4-6 type 2, rows 7 onward type 3.
     */
    @Override
    public int getItemViewType(int position) {
        // Starting value; every path below assigns a type, so it does not survive to the return.
        int type = 1;
        // Odd pavilion count: the last pavilion row holds a single element, so the pavilion band
        // has pavilionCount / 2 + 1 rows, for example 2 rows for 3 elements.
        if ((pavilionCount % 2 > 0)) {
            if (position < pavilionCount / 2 + 1) {
                type = 4;
            } else if ((position >= pavilionCount / 2 + 1) && (position < pavilionCount / 2 + 1 + categoryCount)) {
                type = 1;
            } else {
                // Past the categories, an odd suggestion count likewise needs one extra row for
                // its unpaired last element, and anything past the suggestion band is goods.
                if (suggestCount % 2 > 0) {
                    if (position >= pavilionCount / 2 + 1 + categoryCount && position < pavilionCount / 2 + 1 + categoryCount + suggestCount / 2 + 1) {
                        type = 2;
                    } else {
                        type = 3;
                    }

                } else {
                    // Even suggestion count: exactly suggestCount / 2 rows. With zero suggestions
                    // this band is empty and the first row after the categories is already type 3.
                    if (position >= pavilionCount / 2 + 1 + categoryCount && position < pavilionCount / 2 + 1 + categoryCount + suggestCount / 2) {
                        type = 2;
                    } else {
                        type = 3;
                    }
                }
            }

        } else {
            // Even pavilion count, including zero: the pavilion band has exactly pavilionCount / 2
            // rows, so with no pavilion goods the list starts with categories at row 0.
            if (position < pavilionCount / 2) {
                type = 4;
            } else if (position >= pavilionCount / 2 && position < pavilionCount / 2 + categoryCount) {
                type = 1;
            } else {
                if (suggestCount % 2 > 0) {
                    // Same suggestion band test as the odd-pavilion branch, shifted one row
                    // earlier because there is no half-filled pavilion row.
                    if ((position >= pavilionCount / 2 + categoryCount && position < pavilionCount / 2 + categoryCount + suggestCount / 2 + 1)) {
                        type = 2;
                    } else {
                        type = 3;
                    }

                } else {
                    if ((position >= pavilionCount / 2 + categoryCount && position < pavilionCount / 2 + categoryCount + suggestCount / 2)) {
                        type = 2;
                    } else {
                        type = 3;
                    }
                }
            }
        }
        return type;
    }

    /**
     * Builds or reuses a row. When convertView is null it inflates the layout for the row's type,
     * looks up every child view once into a new holder and stores that holder as the view tag;
     * otherwise it takes the holder back from the tag. It then fills the row through the bind
     * method for that type. Reading the tag back relies on ListView passing only a convertView of
     * the same view type, which getViewTypeCount and getItemViewType make possible.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;

        // Computed first because both the inflate choice and the bind choice below depend on it.
        int type = getItemViewType(position);

        // Only the holder matching type is set; the other three stay null and the switch below
        // never passes them on.
        CategoryHolder categoryHolder = null;
        SuggestHolder suggestHolder = null;
        SimpleGoodsHolder goodsHolder = null;
        PavilionHolder pavilionHolder = null;

        if (convertView == null) {
            if (type == 1) {
                categoryHolder = new CategoryHolder();
                // Inflated without a parent, so layout_ attributes on the root element of the
                // layout file are ignored.
                view = LayoutInflater.from(context).inflate(R.layout.home_item_category, null);

                // Three product slots: the first shares its layout with the category name and has
                // no price view, while the second and third each have their own name and price.
                categoryHolder.categoryLayout = (LinearLayout) view.findViewById(R.id.home_category_layout1);
                categoryHolder.firstImage = (TelnoTixWebImageView) view.findViewById(R.id.home_category_image1);
                categoryHolder.categoryName = (TextView) view.findViewById(R.id.home_category_name1);

                categoryHolder.secondItemLayout = (LinearLayout) view.findViewById(R.id.home_category_layout2);
                categoryHolder.secondImage = (TelnoTixWebImageView) view.findViewById(R.id.home_category_image2);
                categoryHolder.secondName = (TextView) view.findViewById(R.id.home_category_name2);
                categoryHolder.secondPrice = (TextView) view.findViewById(R.id.home_category_price2);

                categoryHolder.thirdItemLayout = (LinearLayout) view.findViewById(R.id.home_category_layout3);
                categoryHolder.thirdImage = (TelnoTixWebImageView) view.findViewById(R.id.home_category_image3);
                categoryHolder.thirdName = (TextView) view.findViewById(R.id.home_category_name3);
                categoryHolder.thirdPrice = (TextView) view.findViewById(R.id.home_category_price3);

                // Footer view and time bar are switched by bindCategory so that only the last
                // category row shows the update time.
                categoryHolder.footerView = view.findViewById(R.id.category_foot_view);
                categoryHolder.timeLayout = (RelativeLayout) view.findViewById(R.id.home_time_info);
                categoryHolder.timeText = (TextView) view.findViewById(R.id.time_info);

                // The holder is stored as the tag so a recycled view skips all the findViewById
                // lookups above.
                view.setTag(categoryHolder);
            } else if (type == 2) {
                suggestHolder = new SuggestHolder();
                // Two-product layout: the holder's plain fields take the first product's views and
                // its second fields the second product's.
                view = LayoutInflater.from(context).inflate(R.layout.home_item_two_goods, null);

                suggestHolder.name = (TextView) view.findViewById(R.id.home_goods_name);
                suggestHolder.secondName = (TextView) view.findViewById(R.id.home_goods_sname);
                suggestHolder.price = (TextView) view.findViewById(R.id.home_goods_price);

                suggestHolder.promoteText = (TextView) view.findViewById(R.id.promote_price_content);
                suggestHolder.secondPromoteText = (TextView) view.findViewById(R.id.promote_price_content2);
                suggestHolder.firstRowPanel = (LinearLayout) view.findViewById(R.id.layout_promote_info);
                suggestHolder.secondRowPanel = (LinearLayout) view.findViewById(R.id.layout_promote_info2);
                LinearLayout show_promote_layout1 = (LinearLayout) view.findViewById(R.id.show_promote_layout1);
                LinearLayout show_promote_layout2 = (LinearLayout) view.findViewById(R.id.show_promote_layout2);

                suggestHolder.marketPrice = (TextView) view.findViewById(R.id.market_price_content);
                suggestHolder.secondPrice = (TextView) view.findViewById(R.id.sm_goods_price);
                suggestHolder.secondMarketPrice = (TextView) view.findViewById(R.id.sm_market_price_content);

                suggestHolder.discountText = (TextView) view.findViewById(R.id.home_goods_discount);
                suggestHolder.secondDiscountText = (TextView) view.findViewById(R.id.sm_home_goods_discount);
                suggestHolder.firstItemLayout = (LinearLayout) view.findViewById(R.id.suggest_layout1);
                suggestHolder.secondItemLayout = (LinearLayout) view.findViewById(R.id.suggest_layout2);
                suggestHolder.image = (TelnoTixSelectableRoundedImageView) view.findViewById(R.id.home_goods_image);
                suggestHolder.secondImage = (ImageView) view.findViewById(R.id.sm_home_goods_image);
                // dividerLayout is made visible by bindSuggest only on the first suggestion row.
                suggestHolder.dividerLayout = (LinearLayout) view.findViewById(R.id.suggest_divider);
                suggestHolder.discountLayout = (LinearLayout) view.findViewById(R.id.home_goods_discount_layout);
                suggestHolder.secondDiscountLayout = (LinearLayout) view.findViewById(R.id.sm_home_goods_discount_layout);

                suggestHolder.shippingText = (TextView) view.findViewById(R.id.home_goods_shipping);
                suggestHolder.secondShippingText = (TextView) view.findViewById(R.id.sm_home_goods_shipping);
                suggestHolder.countryFlagText = (TextView) view.findViewById(R.id.home_goods_country);
                suggestHolder.countryNameText = (TextView) view.findViewById(R.id.home_goods_country_name);
                suggestHolder.secondCountryFlagText = (TextView) view.findViewById(R.id.sm_home_goods_country);
                suggestHolder.secondCountryNameText = (TextView) view.findViewById(R.id.sm_home_goods_country_name);
                suggestHolder.countryLayout = (LinearLayout) view.findViewById(R.id.home_goods_countr_info);
                suggestHolder.secondCountryLayout = (LinearLayout) view.findViewById(R.id.sm_home_goods_countr_info);

                suggestHolder.newGroupLayout = (RelativeLayout) view.findViewById(R.id.home_first_new_group);
                suggestHolder.newGroupText = (TextView) view.findViewById(R.id.home_first_new_group_text);

                suggestHolder.secondNewGroupLayout = (RelativeLayout) view.findViewById(R.id.home_sec_new_group);
                suggestHolder.secondNewGroupText = (TextView) view.findViewById(R.id.home_sec_new_group_text);

                // 拼团价格
                suggestHolder.teamPriceLayout = (LinearLayout) view.findViewById(R.id.home_first_team_price);
                suggestHolder.secondTeamPriceLayout = (LinearLayout) view.findViewById(R.id.home_sec_team_price);

                suggestHolder.activeLabel = (TextView) view.findViewById(R.id.home_first_active_title);
                suggestHolder.secondActiveLabel = (TextView) view.findViewById(R.id.home_sec_active_title);

                suggestHolder.teamPriceText = (TextView) view.findViewById(R.id.home_first_team_price_lable);
                suggestHolder.secondTeamPriceText = (TextView) view.findViewById(R.id.home_sec_team_price_lable);

                suggestHolder.discountIcon = (ImageView) view.findViewById(R.id.home_first_discount_icon);
                suggestHolder.secondDiscountIcon = (ImageView) view.findViewById(R.id.home_sec_discount_icon);

                view.setTag(suggestHolder);
            } else if (type == 3) {
                goodsHolder = new SimpleGoodsHolder();
                // Looks up the same ids as the suggestion layout but from a different layout file;
                // bindGoods fills them with the same rules as bindSuggest.
                view = LayoutInflater.from(context).inflate(R.layout.home_item_two_simple_goods, null);

                goodsHolder.name = (TextView) view.findViewById(R.id.home_goods_name);
                TextView timeText = (TextView) view.findViewById(R.id.time_info);
                goodsHolder.secondName = (TextView) view.findViewById(R.id.home_goods_sname);
                goodsHolder.price = (TextView) view.findViewById(R.id.home_goods_price);

                goodsHolder.promoteText = (TextView) view.findViewById(R.id.promote_price_content);
                goodsHolder.secondPromoteText = (TextView) view.findViewById(R.id.promote_price_content2);
                goodsHolder.firstRowPanel = (LinearLayout) view.findViewById(R.id.layout_promote_info);
                goodsHolder.secondRowPanel = (LinearLayout) view.findViewById(R.id.layout_promote_info2);
                LinearLayout show_promote_layout1 = (LinearLayout) view.findViewById(R.id.show_promote_layout1);
                LinearLayout show_promote_layout2 = (LinearLayout) view.findViewById(R.id.show_promote_layout2);

                goodsHolder.marketPrice = (TextView) view.findViewById(R.id.market_price_content);
                goodsHolder.secondPrice = (TextView) view.findViewById(R.id.sm_goods_price);
                goodsHolder.secondMarketPrice = (TextView) view.findViewById(R.id.sm_market_price_content);

                goodsHolder.firstItemLayout = (LinearLayout) view.findViewById(R.id.suggest_layout1);
                goodsHolder.secondItemLayout = (LinearLayout) view.findViewById(R.id.suggest_layout2);
                goodsHolder.image = (TelnoTixSelectableRoundedImageView) view.findViewById(R.id.home_goods_image);
                goodsHolder.secondImage = (ImageView) view.findViewById(R.id.sm_home_goods_image);
                goodsHolder.dividerLayout = (LinearLayout) view.findViewById(R.id.suggest_divider);
                goodsHolder.shippingText = (TextView) view.findViewById(R.id.home_goods_shipping);
                goodsHolder.secondShippingText = (TextView) view.findViewById(R.id.sm_home_goods_shipping);
                goodsHolder.countryFlagText = (TextView) view.findViewById(R.id.home_goods_country);
                goodsHolder.countryNameText = (TextView) view.findViewById(R.id.home_goods_country_name);
                goodsHolder.secondCountryFlagText = (TextView) view.findViewById(R.id.sm_home_goods_country);
                goodsHolder.secondCountryNameText = (TextView) view.findViewById(R.id.sm_home_goods_country_name);
                goodsHolder.countryLayout = (LinearLayout) view.findViewById(R.id.home_goods_countr_info);
                goodsHolder.secondCountryLayout = (LinearLayout) view.findViewById(R.id.sm_home_goods_countr_info);

                goodsHolder.newGroupLayout = (RelativeLayout) view.findViewById(R.id.home_first_new_group);
                goodsHolder.newGroupText = (TextView) view.findViewById(R.id.home_first_new_group_text);

                goodsHolder.secondNewGroupLayout = (RelativeLayout) view.findViewById(R.id.home_sec_new_group);
                goodsHolder.secondNewGroupText = (TextView) view.findViewById(R.id.home_sec_new_group_text);

                // 拼团价格
                goodsHolder.teamPriceLayout = (LinearLayout) view.findViewById(R.id.home_first_team_price);
                goodsHolder.secondTeamPriceLayout = (LinearLayout) view.findViewById(R.id.home_sec_team_price);

                goodsHolder.activeLabel = (TextView) view.findViewById(R.id.home_first_active_title);
                goodsHolder.secondActiveLabel = (TextView) view.findViewById(R.id.home_sec_active_title);

                goodsHolder.teamPriceText = (TextView) view.findViewById(R.id.home_first_team_price_lable);
                goodsHolder.secondTeamPriceText = (TextView) view.findViewById(R.id.home_sec_team_price_lable);

                goodsHolder.discountIcon = (ImageView) view.findViewById(R.id.home_first_discount_icon);
                goodsHolder.secondDiscountIcon = (ImageView) view.findViewById(R.id.home_sec_discount_icon);

                goodsHolder.discountText = (TextView) view.findViewById(R.id.home_goods_discount);
                goodsHolder.secondDiscountText = (TextView) view.findViewById(R.id.sm_home_goods_discount);
                goodsHolder.discountLayout = (LinearLayout) view.findViewById(R.id.home_goods_discount_layout);
                goodsHolder.secondDiscountLayout = (LinearLayout) view.findViewById(R.id.sm_home_goods_discount_layout);

                view.setTag(goodsHolder);
            } else if (type == 4) {
                pavilionHolder = new PavilionHolder();
                // Pavilion layout, which besides the two products contains banner views that
                // bindPavilion shows only on row 0.
                view = LayoutInflater.from(context).inflate(R.layout.home_pavilion_two_simple_goods, null);

                pavilionHolder.name = (TextView) view.findViewById(R.id.home_goods_name);
                pavilionHolder.secondName = (TextView) view.findViewById(R.id.home_goods_sname);
                pavilionHolder.price = (TextView) view.findViewById(R.id.home_goods_price);

                pavilionHolder.extraTextA = (TextView) view.findViewById(R.id.promote_price_content);
                pavilionHolder.extraTextB = (TextView) view.findViewById(R.id.promote_price_content2);
                pavilionHolder.firstRowPanel = (LinearLayout) view.findViewById(R.id.layout_promote_info);
                pavilionHolder.secondRowPanel = (LinearLayout) view.findViewById(R.id.layout_promote_info2);
                LinearLayout show_promote_layout1 = (LinearLayout) view.findViewById(R.id.show_promote_layout1);
                LinearLayout show_promote_layout2 = (LinearLayout) view.findViewById(R.id.show_promote_layout2);

                pavilionHolder.marketPrice = (TextView) view.findViewById(R.id.market_price_content);
                pavilionHolder.secondPrice = (TextView) view.findViewById(R.id.sm_goods_price);
                pavilionHolder.secondMarketPrice = (TextView) view.findViewById(R.id.sm_market_price_content);

                pavilionHolder.firstItemLayout = (LinearLayout) view.findViewById(R.id.suggest_layout1);
                pavilionHolder.second111ItemLayout = (LinearLayout) view.findViewById(R.id.suggest_layout2);
                pavilionHolder.image = (TelnoTixSelectableRoundedImageView) view.findViewById(R.id.home_goods_image);
                pavilionHolder.secondImage = (ImageView) view.findViewById(R.id.sm_home_goods_image);

                // In this layout the suggest_divider id is a RelativeLayout and is held as
                // bannerLayout, whose visibility bindPavilion sets from the row position.
                pavilionHolder.bannerLayout = (RelativeLayout) view.findViewById(R.id.suggest_divider);

                pavilionHolder.shippingText = (TextView) view.findViewById(R.id.home_goods_shipping);
                pavilionHolder.secondShippingText = (TextView) view.findViewById(R.id.sm_home_goods_shipping);

                // Banner views; bindPavilion resizes bannerImage and bannerContainer and offsets
                // bannerTextPanel from the screen width each time row 0 is bound.
                pavilionHolder.bannerImage = (ImageView) view.findViewById(R.id.banner_image);
                pavilionHolder.bannerTitleText = (TextView) view.findViewById(R.id.banner_title);
                pavilionHolder.bannerSubtitleText = (TextView) view.findViewById(R.id.banner_subtitle);
                pavilionHolder.bannerMoreText = (TextView) view.findViewById(R.id.banner_more);
                pavilionHolder.bannerContainer = (LinearLayout) view.findViewById(R.id.banner_container);
                pavilionHolder.bannerTextPanel = (LinearLayout) view.findViewById(R.id.banner_text_panel);

                pavilionHolder.countryFlagText = (TextView) view.findViewById(R.id.home_goods_country);
                pavilionHolder.countryNameText = (TextView) view.findViewById(R.id.home_goods_country_name);

                pavilionHolder.secondCountryFlagText = (TextView) view.findViewById(R.id.sm_home_goods_country);
                pavilionHolder.secondCountryNameText = (TextView) view.findViewById(R.id.sm_home_goods_country_name);

                pavilionHolder.countryLayout = (LinearLayout) view.findViewById(R.id.home_goods_countr_info);
                pavilionHolder.secondCountryLayout = (LinearLayout) view.findViewById(R.id.sm_home_goods_countr_info);

                view.setTag(pavilionHolder);
            }

        } else {
            // Recycled view: the tag set at inflation holds the holder for this same type, so the
            // cast matches.
            if (type == 1) {
                categoryHolder = (CategoryHolder) convertView.getTag();
            } else if (type == 2) {
                suggestHolder = (SuggestHolder) convertView.getTag();
            } else if (type == 3) {
                goodsHolder = (SimpleGoodsHolder) convertView.getTag();
            } else if (type == 4) {
                pavilionHolder = (PavilionHolder) convertView.getTag();
            }
        }

        // Each bind method receives the row position, not an element index, and computes its own
        // indices from the cached counts.
        switch (type) {
            case 1:
                bindCategory(categoryHolder, position);
                break;
            case 2:
                bindSuggest(suggestHolder, position);
                break;
            case 3:
                bindGoods(goodsHolder, position);
                break;
            case 4:
                bindPavilion(pavilionHolder, position);
                break;

            default:
                break;
        }

        return view;
    }

    // Pavilion
    private void bindPavilion(final PavilionHolder holder, final int position) {

        // Pavilion rows start at row 0 and hold two elements each, so row n reads items 2n and 2n
        // + 1, which are pavilion elements because that section sits at the front of items. For
        // pavilionCount 3, row 0 gets items 0 and 1, and row 1 gets item 2 with no partner.
        final TelnoTix_NVZHUANGGUAN.DataBean.ListBean firstListBean = (TelnoTix_NVZHUANGGUAN.DataBean.ListBean) items.get(2 * position);
        final TelnoTix_NVZHUANGGUAN.DataBean.ListBean secondListBean;
        // The bound is pavilionCount, not items.size(), so the last row of an odd pavilion section
        // does not pull the first category element into its second slot.
        if (2 * position + 1 < pavilionCount) {
            secondListBean = (TelnoTix_NVZHUANGGUAN.DataBean.ListBean) items.get(2 * position + 1);
        } else {
            secondListBean = null;
        }

        holder.name.setText(firstListBean.getName());

        // 国家信息
        if (!TextUtils.isEmpty(firstListBean.getCountryBean().getFlag_emoji())) {
            // Country info is shown only when a flag emoji is present; INVISIBLE keeps the space
            // it occupies in the layout.
            holder.countryLayout.setVisibility(View.VISIBLE);
            holder.countryFlagText.setText(firstListBean.getCountryBean().getFlag_emoji());
            holder.countryNameText.setText(firstListBean.getCountryBean().getName());
        } else {
            holder.countryLayout.setVisibility(View.INVISIBLE);
        }

        // Shipping title lookup: for any is_shipping value other than "0", getFree_shipping is
        // parsed as a JSON object and that value is used as a key, so is_shipping "2" reads the
        // "title" of the object stored under "2". A null config string, malformed JSON, a missing
        // key or a missing title all leave the empty string. getIs_shipping is dereferenced
        // directly, so it must not be null.
        String shipping_config_info = "";
        if (!firstListBean.getIs_shipping().equals("0")) {//获取运费描述信息
            String sc_str = config.getFree_shipping();
            if (sc_str != null) {
                try {
                    JSONObject jsonObject = new JSONObject(sc_str);
                    shipping_config_info = jsonObject.getJSONObject(firstListBean.getIs_shipping()).getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Badge text: free_rate "1" appends the fixed label to the shipping title and "0" shows
        // the title alone; any other value leaves shippingText with whatever it already had.
        // getFree_rate is compared directly, so it must not be null.
        if (firstListBean.getFree_rate().equals("1")) {
            String kua = "包税";
            String str = shipping_config_info + kua;

            // One trailing space is appended and left outside every span. Example: title "ABC"
            // plus the two-character label gives "ABC" and the label, with spans over [0,3) and
            // [3,5), and index 5 is the unstyled space.
            SpannableString s = new SpannableString(str + " ");
            // Both spans use the same colors and the same last argument, so the title and the
            // label get identical rounded backgrounds but as two separate pieces.
            s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, shipping_config_info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), shipping_config_info.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.shippingText.setText(s);
            holder.shippingText.setVisibility(View.VISIBLE);
        } else if (firstListBean.getFree_rate().equals("0")) {
            String str = shipping_config_info;

            SpannableString s = new SpannableString(str + " ");
            s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.shippingText.setText(s);
            holder.shippingText.setVisibility(View.VISIBLE);

        }

        // A non-empty promote price is shown in place of the shop price; the market price is shown
        // in both cases with a strike-through.
        if (!TextUtils.isEmpty(firstListBean.getPromote_price())) {
            holder.price.setText(firstListBean.getPromote_price());
            holder.marketPrice.setText(firstListBean.getMarket_price());
            // setFlags replaces the paint's whole flag set with the strike-through flag alone
            // rather than adding it to the existing flags.
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setText(firstListBean.getShop_price());
            holder.marketPrice.setText(firstListBean.getMarket_price());
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // The promotion panel is hidden on every pavilion row.
        holder.firstRowPanel.setVisibility(View.GONE);

        // The first slot is filled on every pavilion row, because a type 4 row exists only while
        // 2n is still below pavilionCount.
        imageLoader.displayImage2(holder.image, firstListBean.getImg().getThumb());
        // Same bound as above, so secondListBean is non-null inside this block.
        if (2 * position + 1 < pavilionCount) {
            // The id is converted to text before the checks, and an empty or "0" id is treated as
            // no product, leaving the second slot invisible.
            String goods_id = secondListBean.getGoods_id() + ""; // 判断商品是否存在
            if (!TextUtils.isEmpty(goods_id) && !"0".equals(goods_id)) {
                holder.second111ItemLayout.setVisibility(View.VISIBLE);
                holder.secondName.setText(secondListBean.getName());

                if (!TextUtils.isEmpty(secondListBean.getCountryBean().getFlag_emoji())) {
                    holder.secondCountryLayout.setVisibility(View.VISIBLE);
                    holder.secondCountryFlagText.setText(secondListBean.getCountryBean().getFlag_emoji());
                    holder.secondCountryNameText.setText(secondListBean.getCountryBean().getName());
                } else {
                    holder.secondCountryLayout.setVisibility(View.INVISIBLE);
                }

                String sec_shipping_config_info = "";
                if (!secondListBean.getIs_shipping().equals("0")) {//获取运费描述信息
                    String sc_str = config.getFree_shipping();
                    if (sc_str != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(sc_str);
                            sec_shipping_config_info = jsonObject.getJSONObject(secondListBean.getIs_shipping()).getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                if (secondListBean.getFree_rate().equals("1")) {
                    String kua = "包税";
                    String str = sec_shipping_config_info + kua;

                    SpannableString s = new SpannableString(str + " ");
                    s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, sec_shipping_config_info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), sec_shipping_config_info.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.secondShippingText.setText(s);
                    holder.secondShippingText.setVisibility(View.VISIBLE);
                } else if (secondListBean.getFree_rate().equals("0")) {
                    String str = sec_shipping_config_info;

                    SpannableString s = new SpannableString(str + " ");
                    s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.secondShippingText.setText(s);
                    holder.secondShippingText.setVisibility(View.VISIBLE);

                }

                if (!TextUtils.isEmpty(secondListBean.getPromote_price())) {
                    holder.secondPrice.setText(secondListBean.getPromote_price());
                    holder.secondMarketPrice.setText(secondListBean.getMarket_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.secondPrice.setText(secondListBean.getShop_price());
                    holder.secondMarketPrice.setText(secondListBean.getMarket_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                holder.secondRowPanel.setVisibility(View.GONE);

                imageLoader.displayImage2(holder.secondImage, secondListBean.getImg().getThumb());
            } else {
                holder.second111ItemLayout.setVisibility(View.INVISIBLE);
            }

            // Listeners are set on every bind so a recycled row opens the product bound now, not
            // the one it showed before. The detail screen receives goods_id as a String extra, and
            // the cast to Activity is needed for the transition animation.
            holder.second111ItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", secondListBean.getGoods_id() + ""); // 商品ID
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_alpha_close);
                }
            });
        } else {
            // No second element for this row, so the second slot is made invisible.
            holder.second111ItemLayout.setVisibility(View.INVISIBLE);
        }

        holder.firstItemLayout.setOnClickListener(new View.OnClickListener() { // 第一个商品点击
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                intent.putExtra("goods_id", firstListBean.getGoods_id() + ""); // 商品ID
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_alpha_close);
            }
        });

        // 渲染Banner信息
        if(position == 0){
            // Banner only on row 0; later pavilion rows take the else branch, which also resets
            // the margin that a view recycled from row 0 may still carry.
            holder.bannerLayout.setVisibility(View.VISIBLE);
            // 设置Banner背景图片
            imageLoader.displayImage2(holder.bannerImage, bannerImageUrl);

            // 设置文字信息
            holder.bannerTitleText.setText(bannerTitle);
            holder.bannerSubtitleText.setText(bannerSubtitle);

            // 调整图片大小,宽度为屏幕宽度减去16dp，宽高比为355:155
            ViewGroup.LayoutParams layoutParams = holder.bannerImage.getLayoutParams();
            // The cast assumes the banner image sits inside a RelativeLayout; any other parent
            // type makes it throw ClassCastException.
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) layoutParams;
            // Worked example: a 1000 px width gives 1000 * 155 / 355.0 = 436.62, which Math.round
            // turns into a height of 437 px.
            int width = ScreenUtil.getScreenWidth(context) - ScreenUtil.dpToPx(context,16);

            float newHeight = width * 155 / 355.0F;
            int height = Math.round(newHeight);
            layoutParams1.width = width;
            layoutParams1.height = height;
            holder.bannerImage.setLayoutParams(layoutParams1);

            // 添加"更多"点击跳转到商品列表
            holder.bannerMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The more link passes bannerCategoryId as an int extra named category_id and
                    // starts the list without the custom transition used by the product taps.
                    Intent intent = new Intent(context, TelnoTixGoodsListActivity.class);
                    intent.putExtra("category_id", bannerCategoryId);
                    context.startActivity(intent);
                }
            });

            // 重新设置文字信息布局的位置偏移(距离Banner上边界的距离)
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.bannerTextPanel.getLayoutParams();
            // Pulls the text panel up by a fixed fraction of the banner height through a negative
            // top margin. With height 437, 437 * 0.2580645 = 112.77, so the margin is -113 px.
            int distance = -Math.round((float) (Math.round(height) * 0.2580645f)); // 距离上边的头部间距
            layoutParams2.setMargins(0, distance, 0, 0);
            holder.bannerTextPanel.setLayoutParams(layoutParams2);

            // 重新设置Banner容器的高度
            RelativeLayout.LayoutParams relLayoutParams = (RelativeLayout.LayoutParams) holder.bannerContainer.getLayoutParams();
            // Subtracts the same rounded amount as the margin above, for example 437 - 113 = 324
            // px, so the container height and the text offset match.
            int newContainerHeight = height - Math.round((float) (Math.round(height) * 0.2580645f)); // 距离上边的头部间距
            relLayoutParams.height = newContainerHeight;
            holder.bannerContainer.setLayoutParams(relLayoutParams);
        }else{
            // Rows other than 0 hide the banner and zero the text panel margin, because this view
            // may have been recycled from row 0 where the margin was negative.
            holder.bannerLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) holder.bannerTextPanel.getLayoutParams();
            layoutParams2.setMargins(0, 0, 0, 0);
            holder.bannerTextPanel.setLayoutParams(layoutParams2);
        }
    }

    // 分类
    private void bindCategory(final CategoryHolder holder, int position) {
        // Detects the last category row: with an odd pavilion count the category band ends at
        // pavilionCount / 2 + 1 + categoryCount - 1, otherwise at pavilionCount / 2 +
        // categoryCount - 1. Example: pavilion 3 and category 2 give row 3. That row shows the
        // time bar instead of the footer; every other row gets the footer back, which matters for
        // recycled views.
        if ((pavilionCount % 2 > 0) && (position == pavilionCount / 2 + 1 + categoryCount - 1)) {
            holder.footerView.setVisibility(View.GONE);
            holder.timeLayout.setVisibility(View.VISIBLE);
            Date curDate = new Date();
            // The time is taken when the row is bound and formatted as 24-hour HH:mm in the
            // default locale, so scrolling the row back into view refreshes it.
            String time = new SimpleDateFormat("HH:mm").format(curDate);
            String timeInfo = new String(time + updateSuffix);
            holder.timeText.setText(timeInfo);
        } else if ((pavilionCount % 2 <= 0) && (position == pavilionCount / 2 + categoryCount - 1)) {
            holder.footerView.setVisibility(View.GONE);
            holder.timeLayout.setVisibility(View.VISIBLE);
            Date curDate = new Date();
            String time = new SimpleDateFormat("HH:mm").format(curDate);
            String timeInfo = new String(time + updateSuffix);
            holder.timeText.setText(timeInfo);
        } else {
            holder.footerView.setVisibility(View.VISIBLE);
            holder.timeLayout.setVisibility(View.GONE);
        }

        // Both branches read index pavilionCount / 2 + position, which reaches the right category
        // either way: the category band starts at row ceil(pavilionCount / 2) and at element index
        // pavilionCount. Example: pavilion 3, row 2 gives 1 + 2 = 3, the first category; pavilion
        // 4, row 2 gives 2 + 2 = 4, also the first category.
        TelnoTix_CATEGORYGOODS cateGory = null;
        if (pavilionCount % 2 > 0) {
            cateGory = (TelnoTix_CATEGORYGOODS) items.get(pavilionCount / 2 + (position));
        } else {
            cateGory = (TelnoTix_CATEGORYGOODS) items.get(pavilionCount / 2 + (position));
        }

        // At most the first three of the category's goods are shown; any beyond the third are not
        // displayed.
        final ArrayList<TelnoTix_SIMPLEGOODS> goodsArrayList = cateGory.getGoods();
        holder.categoryName.setText(cateGory.getName()); // 分类名称

        // 根据商品个数判断ITEM个数
        if (goodsArrayList.size() > 0) { // Item1
            // The branches below set the visibility of each of the three slots in every case, so a
            // recycled row that showed more goods is cleared when fewer are present.
            holder.firstImage.setVisibility(View.VISIBLE);
            final TelnoTix_SIMPLEGOODS firstGoods = goodsArrayList.get(0);

            // 点击分类标题名称
            final TelnoTix_CATEGORYGOODS category = cateGory;
            // The category header opens the goods list with a filter serialized to JSON that
            // carries the category id, plus the category name as search_content. If toJson throws,
            // only the filter extra is left out and the name is still passed.
            holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TelnoTixGoodsListActivity.class);
                    TelnoTix_FILTER filter = new TelnoTix_FILTER();
                    filter.setCategory_id(String.valueOf(category.getId()));
                    try {
                        intent.putExtra("filter", filter.toJson().toString());
                    } catch (JSONException e) {
                    }
                    intent.putExtra("search_content", category.getName());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_alpha_close);
                }
            });

            holder.categoryName.setText(cateGory.getName()); // 分类名称
            imageLoader.displayImage2(holder.firstImage, goodsArrayList.get(0).getImg().getThumb());

            // Second and third products open the detail screen using getId as goods_id, whereas
            // pavilion, suggestion and goods rows pass getGoods_id.
            if (goodsArrayList.size() > 1) { // Item2
                holder.firstImage.setVisibility(View.VISIBLE);
                holder.secondItemLayout.setVisibility(View.VISIBLE);

                final TelnoTix_SIMPLEGOODS secondGoods = goodsArrayList.get(1);
                holder.secondItemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                        intent.putExtra("goods_id", secondGoods.getId() + "");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_alpha_close);
                    }
                });

                holder.secondName.setText(secondGoods.getName());
                imageLoader.displayImage2(holder.secondImage, secondGoods.getImg().getThumb());
                holder.secondPrice.setText(secondGoods.getShop_price());
                // Third product only when the category has more than two goods; otherwise its slot
                // is hidden below.
                if (goodsArrayList.size() > 2) { // Item3
                    holder.firstImage.setVisibility(View.VISIBLE);
                    holder.secondItemLayout.setVisibility(View.VISIBLE);
                    holder.thirdItemLayout.setVisibility(View.VISIBLE);

                    final TelnoTix_SIMPLEGOODS thirdGoods = goodsArrayList.get(2);
                    holder.thirdItemLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, TelnoTixGoodsDetailActivity.class);
                            intent.putExtra("goods_id", thirdGoods.getId() + "");
                            context.startActivity(intent);
                            ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_alpha_close);
                        }
                    });

                    holder.thirdName.setText(thirdGoods.getName());
                    imageLoader.displayImage2(holder.thirdImage, thirdGoods.getImg().getThumb());
                    holder.thirdPrice.setText(thirdGoods.getShop_price());

                    holder.thirdItemLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.thirdItemLayout.setVisibility(View.INVISIBLE);
                }
            } else {
                // Exactly one product: the second and third slots are hidden.
                holder.secondItemLayout.setVisibility(View.INVISIBLE);
                holder.thirdItemLayout.setVisibility(View.INVISIBLE);
            }
        } else { // 分类无商品的情况
            // 点击分类标题名称
            final TelnoTix_CATEGORYGOODS category = cateGory;
            // Empty category: the header still links to the goods list, and all three product
            // slots are hidden.
            holder.categoryLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, TelnoTixGoodsListActivity.class);
                    TelnoTix_FILTER filter = new TelnoTix_FILTER();
                    filter.setCategory_id(String.valueOf(category.getId()));
                    try {
                        intent.putExtra("filter", filter.toJson().toString());
                    } catch (JSONException e) {
                    }
                    intent.putExtra("search_content", category.getName());
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_alpha_close);
                }
            });

            holder.firstImage.setVisibility(View.INVISIBLE);
            holder.secondItemLayout.setVisibility(View.INVISIBLE);
            holder.thirdItemLayout.setVisibility(View.INVISIBLE);
        }
    }



    // 建议
    private void bindSuggest(final SuggestHolder holder, final int position) {

        // Finds the suggestion pair for this row. The suggestion band starts at row
        // ceil(pavilionCount / 2) + categoryCount and at element index pavilionCount +
        // categoryCount, so row offset j maps to index pavilionCount + categoryCount + 2j.
        TelnoTix_SUGGEST firstSuggest;
        final TelnoTix_SUGGEST secondSuggest;
        // 女装馆商品数为奇数时多占一行
        if (pavilionCount % 2 > 0) {
            // Odd pavilion case. Example: pavilion 3, category 2, suggest 5, row 6: j = 6 - 2 - 2
            // = 2 and the first index is 5 + 4 = 9; index 10 is not below 3 + 2 + 5 = 10, so the
            // row has no second suggestion.
            firstSuggest = (TelnoTix_SUGGEST) items.get((pavilionCount + categoryCount) + 2 * (position - (pavilionCount / 2 + 1) - categoryCount));
            // The upper bound is the end of the suggestion section, not items.size(), so an
            // unpaired last suggestion does not pick up the first plain goods element.
            if (((pavilionCount + categoryCount) + 2 * (position - (pavilionCount / 2 + 1) - categoryCount) + 1) < pavilionCount + categoryCount + suggestCount) {
                secondSuggest = (TelnoTix_SUGGEST) items.get((pavilionCount + categoryCount) + 2 * (position - (pavilionCount / 2 + 1) - categoryCount) + 1);
            } else {
                secondSuggest = null;
            }
        } else {
            // Even pavilion case: with no pavilion goods and 2 categories, row 2 gives 2 + 2 * 0 =
            // 2, the first suggestion.
            firstSuggest = (TelnoTix_SUGGEST) items.get((pavilionCount + categoryCount) + 2 * (position - (pavilionCount / 2) - categoryCount));
            if (((pavilionCount + categoryCount) + 2 * (position - (pavilionCount / 2) - categoryCount) + 1) < pavilionCount + categoryCount + suggestCount) {
                secondSuggest = (TelnoTix_SUGGEST) items.get((pavilionCount + categoryCount) + 2 * (position - (pavilionCount / 2) - categoryCount) + 1);
            } else {
                secondSuggest = null;
            }
        }



        holder.name.setText(firstSuggest.getName());
        //设置折扣角标
        if (!TextUtils.isEmpty(firstSuggest.getAlad_discount_list_icon())) {
            // Discount corner icon from the element's own URL; the wish_buy branch below may show
            // the icon again with a fixed image.
            holder.discountIcon.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance(context).displayImage2(holder.discountIcon, firstSuggest.getAlad_discount_list_icon());
        } else {
            holder.discountIcon.setVisibility(View.GONE);

        }

        // Country info only with a flag emoji; INVISIBLE keeps its space in the layout.
        if (!TextUtils.isEmpty(firstSuggest.getCountryBean().getFlag_emoji())) {
            holder.countryLayout.setVisibility(View.VISIBLE);
            holder.countryFlagText.setText(firstSuggest.getCountryBean().getFlag_emoji());
            holder.countryNameText.setText(firstSuggest.getCountryBean().getName());
        } else {
            holder.countryLayout.setVisibility(View.INVISIBLE);
        }

        // Same shipping title lookup as bindPavilion, with the same empty-string result on any
        // failure.
        String shipping_config_info = "";
        if (!firstSuggest.getIs_shipping().equals("0")) {//获取运费描述信息
            String sc_str = config.getFree_shipping();
            if (sc_str != null) {
                try {
                    JSONObject jsonObject = new JSONObject(sc_str);
                    shipping_config_info = jsonObject.getJSONObject(firstSuggest.getIs_shipping()).getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // Unlike pavilion rows, an alad_is_check_realname of 0 is checked first and shows only the
        // shipping title, without the free_rate label.
        if (firstSuggest.getAlad_is_check_realname() == 0) {
            String str = shipping_config_info;

            SpannableString s = new SpannableString(str + " ");
            s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, shipping_config_info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.shippingText.setText(s);
            holder.shippingText.setVisibility(View.VISIBLE);

        } else if (firstSuggest.getFree_rate().equals("1")) {
            String kua = "包税";
            String str = shipping_config_info + kua;

            SpannableString s = new SpannableString(str + " ");
            s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, shipping_config_info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), shipping_config_info.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.shippingText.setText(s);
            holder.shippingText.setVisibility(View.VISIBLE);
        } else if (firstSuggest.getFree_rate().equals("0")) {
            String str = shipping_config_info;

            SpannableString s = new SpannableString(str + " ");
            s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.shippingText.setText(s);
            holder.shippingText.setVisibility(View.VISIBLE);
        }

        // The basic price is set first; the activity branch below can hide it and overwrite
        // marketPrice, so this order matters.
        if (!TextUtils.isEmpty(firstSuggest.getPromote_price())) {
            holder.price.setText(firstSuggest.getPromote_price());
            holder.marketPrice.setText(firstSuggest.getMarket_price());
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setText(firstSuggest.getShop_price());
            holder.marketPrice.setText(firstSuggest.getMarket_price());
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // 处理拼团
        if (firstSuggest.getIs_team_goods() == 1) {
            // Team goods take priority over getGoods_active_type: the team price moves into
            // teamPriceLayout, the normal price is hidden, and the struck-through slot now shows
            // the shop price instead of the market price. For non-team goods getGoods_active_type
            // is compared with equals, so it must not be null.
            holder.teamPriceLayout.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.GONE);

            holder.teamPriceText.setText(firstSuggest.getTeam_price_formated());

            holder.marketPrice.setText(firstSuggest.getShop_price());
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            holder.activeLabel.setText("拼团价");
        } else if (firstSuggest.getGoods_active_type().equals("wish_buy")) {
            // 显示心愿价
            holder.teamPriceLayout.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.GONE);

            // Wish price branch; it also forces the discount icon visible with a fixed image,
            // replacing whatever the discount icon step above chose.
            holder.teamPriceText.setText(firstSuggest.getWish_price_formated());

            holder.marketPrice.setText(firstSuggest.getShop_price());
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            holder.activeLabel.setText("许愿价");
            holder.discountIcon.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance(context).displayImage2(holder.discountIcon, "https://img.shop.example/public_imgs/icon_bwbt.png");
        } else if (firstSuggest.getGoods_active_type().equals("promote_buy")) {
            // 显示限时促销价
            holder.teamPriceLayout.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.GONE);

            // Falls back to the shop price when the promote price is empty, in which case the
            // activity price and the struck-through price show the same amount.
            if (!TextUtils.isEmpty(firstSuggest.getPromote_price())) {
                holder.teamPriceText.setText(firstSuggest.getPromote_price());
            } else {
                holder.teamPriceText.setText(firstSuggest.getShop_price());
            }

            holder.marketPrice.setText(firstSuggest.getShop_price());
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            holder.activeLabel.setText("限时促销价");
        } else {
            // No activity: restore the normal price and hide teamPriceLayout, undoing what an
            // earlier binding of a recycled view may have set.
            holder.teamPriceLayout.setVisibility(View.GONE);
            holder.price.setVisibility(View.VISIBLE);
        }

        //折扣展示
        if (!TextUtils.isEmpty(firstSuggest.getGoods_discount())) {
            // Discount text is the raw discount value followed by a fixed suffix; an empty value
            // hides the whole block.
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountText.setText(firstSuggest.getGoods_discount() + "折");
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }

        //新团标签
        if (firstSuggest.getIs_new_group() == 1) {
            holder.newGroupLayout.setVisibility(View.VISIBLE);
            holder.newGroupText.setText(firstSuggest.getTeam_num() + "人邀新团");
        } else {
            holder.newGroupLayout.setVisibility(View.GONE);
        }

        holder.newGroupLayout.setVisibility(View.GONE);

        // The promotion panel is hidden on every suggestion row.
        holder.firstRowPanel.setVisibility(View.GONE);

        imageLoader.displayImage2(holder.image, firstSuggest.getPhoto().getThumb());
        // secondSuggest is null only on the last row of an odd-sized suggestion section.
        if (secondSuggest != null) {
            // getGoods_id is used as a String here; an empty or "0" id marks the second slot as
            // having no product.
            String goods_id = secondSuggest.getGoods_id(); // 判断商品是否存在
            if (!TextUtils.isEmpty(goods_id) && !"0".equals(goods_id)) {
                holder.secondItemLayout.setVisibility(View.VISIBLE);
                holder.secondName.setText(secondSuggest.getName());

                if (!TextUtils.isEmpty(secondSuggest.getAlad_discount_list_icon())) {
                    holder.secondDiscountIcon.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance(context).displayImage2(holder.secondDiscountIcon, secondSuggest.getAlad_discount_list_icon());
                } else {
                    holder.secondDiscountIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(secondSuggest.getCountryBean().getFlag_emoji())) {
                    holder.secondCountryLayout.setVisibility(View.VISIBLE);
                    holder.secondCountryFlagText.setText(secondSuggest.getCountryBean().getFlag_emoji());
                    holder.secondCountryNameText.setText(secondSuggest.getCountryBean().getName());
                } else {
                    holder.secondCountryLayout.setVisibility(View.INVISIBLE);
                }

                String sec_shipping_config_info = "";
                if (!secondSuggest.getIs_shipping().equals("0")) {//获取运费描述信息
                    String sc_str = config.getFree_shipping();
                    if (sc_str != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(sc_str);
                            sec_shipping_config_info = jsonObject.getJSONObject(secondSuggest.getIs_shipping()).getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                // The second product repeats the first product's badge, price and activity rules
                // on the second views.
                if (secondSuggest.getAlad_is_check_realname() == 0) {
                    String str = sec_shipping_config_info;

                    SpannableString s = new SpannableString(str + " ");
                    s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, sec_shipping_config_info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.secondShippingText.setText(s);
                    holder.secondShippingText.setVisibility(View.VISIBLE);
                } else if (secondSuggest.getFree_rate().equals("1")) {
                    String kua = "包税";
                    String str = sec_shipping_config_info + kua;

                    SpannableString s = new SpannableString(str + " ");
                    s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, sec_shipping_config_info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), sec_shipping_config_info.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.secondShippingText.setText(s);
                    holder.secondShippingText.setVisibility(View.VISIBLE);
                } else if (secondSuggest.getFree_rate().equals("0")) {
                    String str = sec_shipping_config_info;

                    SpannableString s = new SpannableString(str + " ");
                    s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.secondShippingText.setText(s);
                    holder.secondShippingText.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(secondSuggest.getPromote_price())) {
                    holder.secondPrice.setText(secondSuggest.getPromote_price());
                    holder.secondMarketPrice.setText(secondSuggest.getMarket_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.secondPrice.setText(secondSuggest.getShop_price());
                    holder.secondMarketPrice.setText(secondSuggest.getMarket_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // 处理拼团
                if (secondSuggest.getIs_team_goods() == 1) {
                    holder.secondTeamPriceLayout.setVisibility(View.VISIBLE);
                    holder.secondPrice.setVisibility(View.GONE);

                    holder.secondTeamPriceText.setText(secondSuggest.getTeam_price_formated());

                    holder.secondMarketPrice.setText(secondSuggest.getShop_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    holder.secondActiveLabel.setText("拼团价");
                } else if (secondSuggest.getGoods_active_type().equals("wish_buy")) {
                    // 显示心愿价
                    holder.secondTeamPriceLayout.setVisibility(View.VISIBLE);
                    holder.secondPrice.setVisibility(View.GONE);

                    holder.secondTeamPriceText.setText(secondSuggest.getWish_price_formated());

                    holder.secondMarketPrice.setText(secondSuggest.getShop_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    holder.secondActiveLabel.setText("许愿价");
                    holder.secondDiscountIcon.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance(context).displayImage2(holder.secondDiscountIcon, "https://img.shop.example/public_imgs/icon_bwbt.png");
                } else if (secondSuggest.getGoods_active_type().equals("promote_buy")) {
                    // 显示限时促销价
                    holder.secondTeamPriceLayout.setVisibility(View.VISIBLE);
                    holder.secondPrice.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(secondSuggest.getPromote_price())) {
                        holder.secondTeamPriceText.setText(secondSuggest.getPromote_price());
                    } else {
                        holder.secondTeamPriceText.setText(secondSuggest.getShop_price());
                    }

                    holder.secondMarketPrice.setText(secondSuggest.getShop_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    holder.secondActiveLabel.setText("限时促销价");
                } else {
                    holder.secondTeamPriceLayout.setVisibility(View.GONE);
                    holder.secondPrice.setVisibility(View.VISIBLE);
                }

                //显示折扣
                if (!TextUtils.isEmpty(secondSuggest.getGoods_discount())) {
                    holder.secondDiscountLayout.setVisibility(View.VISIBLE);
                    holder.secondDiscountText.setText(secondSuggest.getGoods_discount() + "折");
                } else {
                    holder.secondDiscountLayout.setVisibility(View.GONE);
                }

                //新团标签
                if (secondSuggest.getIs_new_group() == 1) {
                    holder.secondNewGroupLayout.setVisibility(View.VISIBLE);
                    holder.secondNewGroupText.setText(secondSuggest.getTeam_num() + "人邀新团");
                } else {
                    holder.secondNewGroupLayout.setVisibility(View.GONE);
                }

                holder.secondNewGroupLayout.setVisibility(View.GONE);
                holder.secondRowPanel.setVisibility(View.GONE);

                imageLoader.displayImage2(holder.secondImage, secondSuggest.getPhoto().getThumb());
            } else {
                holder.secondItemLayout.setVisibility(View.INVISIBLE);
            }
            // The goods_id extra is the raw String from getGoods_id, read from the element
            // captured at this bind.
            holder.secondItemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", secondSuggest.getGoods_id()); // 商品ID
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_alpha_close);
                }
            });
        } else {
            holder.secondItemLayout.setVisibility(View.INVISIBLE);
        }

        // firstSuggest is assigned once, so the anonymous listener may capture it even without
        // final.
        holder.firstItemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                intent.putExtra("goods_id", firstSuggest.getGoods_id()); // 商品ID
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_alpha_close);
            }
        });

        // The divider is shown only on the first suggestion row, for example row 4 with pavilion 3
        // and category 2, and hidden on every other row so recycled views do not keep it.
        if ((pavilionCount % 2 > 0) && (position == pavilionCount / 2 + 1 + categoryCount)) {
            holder.dividerLayout.setVisibility(View.VISIBLE);
        } else if ((pavilionCount % 2 <= 0) && (position == pavilionCount / 2 + categoryCount)) {
            holder.dividerLayout.setVisibility(View.VISIBLE);
        } else {
            holder.dividerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds a row of plain goods, the last section. It applies bindSuggest's badge, price and
     * activity rules but reads TelnoTix_SIMPLEGOODS, takes thumbnails from getImg and puts the
     * divider on the first goods row.
     */
    private void bindGoods(final SimpleGoodsHolder holder, final int position) {

        // firstIndex = (categoryCount + pavilionCount + suggestCount) + 2j, where j is the row
        // offset after the pavilion, category and suggestion bands; the four branches only choose
        // whether each paired band has its extra odd row.
        int firstIndex;
        if (pavilionCount % 2 > 0) {
            if (suggestCount % 2 > 0) {
                // Example: pavilion 3, category 2, suggest 5, goods 4, row 7: 10 + 2 * (7 - 2 - 3
                // - 2) = 10, so the row shows items 10 and 11, and row 8 shows 12 and 13.
                firstIndex = (categoryCount + pavilionCount + suggestCount) + 2 * (position - (pavilionCount / 2 + 1) - (suggestCount / 2 + 1) - categoryCount);
            } else {
                firstIndex = (categoryCount + pavilionCount + suggestCount) + 2 * (position - (pavilionCount / 2 + 1) - (suggestCount / 2) - categoryCount);
            }
        } else {
            if (suggestCount % 2 > 0) {
                firstIndex = (categoryCount + pavilionCount + suggestCount) + 2 * (position - (pavilionCount / 2) - (suggestCount / 2 + 1) - categoryCount);
            } else {
                firstIndex = (categoryCount + pavilionCount + suggestCount) + 2 * (position - (pavilionCount / 2) - (suggestCount / 2) - categoryCount);
            }

        }
        // The first slot exists on every goods row, because getCount adds a goods row only while
        // an element remains for it.
        final TelnoTix_SIMPLEGOODS firstGoods = (TelnoTix_SIMPLEGOODS) items.get(firstIndex);

        // 商品个数为奇数时最后一行没有第二个商品
        final TelnoTix_SIMPLEGOODS secondGoods;
        // Goods are the last section, so items.size() marks their end. With 3 goods in the example
        // above, items has 13 entries and row 8 gets index 12 with no second product.
        if (firstIndex + 1 < items.size()) {
            secondGoods = (TelnoTix_SIMPLEGOODS) items.get(firstIndex + 1);
        } else {
            secondGoods = null;
        }

        holder.name.setText(firstGoods.getName());
        holder.countryFlagText.setText(firstGoods.getCountryBean().getFlag_emoji());
        holder.countryNameText.setText(firstGoods.getCountryBean().getName());
        //设置折扣角标
        if (!TextUtils.isEmpty(firstGoods.getAlad_discount_list_icon())) {
            holder.discountIcon.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance(context).displayImage2(holder.discountIcon, firstGoods.getAlad_discount_list_icon());
        } else {
            holder.discountIcon.setVisibility(View.GONE);
        }

        // Shown only with a flag emoji; INVISIBLE keeps its layout space.
        if (!TextUtils.isEmpty(firstGoods.getCountryBean().getFlag_emoji())) {
            holder.countryLayout.setVisibility(View.VISIBLE);
            holder.countryFlagText.setText(firstGoods.getCountryBean().getFlag_emoji());
            holder.countryNameText.setText(firstGoods.getCountryBean().getName());
        } else {
            holder.countryLayout.setVisibility(View.INVISIBLE);
        }

        // Shipping title lookup, same as bindPavilion.
        String shipping_config_info = "";
        if (!firstGoods.getIs_shipping().equals("0")) {//获取运费描述信息
            String sc_str = config.getFree_shipping();
            if (sc_str != null) {
                try {
                    JSONObject jsonObject = new JSONObject(sc_str);
                    shipping_config_info = jsonObject.getJSONObject(firstGoods.getIs_shipping()).getString("title");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        // A realname value of 0 takes priority over free_rate, as in bindSuggest.
        if (firstGoods.getAlad_is_check_realname() == 0) {
            String str = shipping_config_info;

            SpannableString s = new SpannableString(str + " ");
            s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, shipping_config_info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.shippingText.setText(s);
            holder.shippingText.setVisibility(View.VISIBLE);
        } else if (firstGoods.getFree_rate().equals("1")) {
            String kua = "包税";
            String str = shipping_config_info + kua;

            SpannableString s = new SpannableString(str + " ");
            s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, shipping_config_info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), shipping_config_info.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.shippingText.setText(s);
            holder.shippingText.setVisibility(View.VISIBLE);
        } else if (firstGoods.getFree_rate().equals("0")) {
            String str = shipping_config_info;

            SpannableString s = new SpannableString(str + " ");
            s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            holder.shippingText.setText(s);
            holder.shippingText.setVisibility(View.VISIBLE);
        }

        // Base price first, so the activity branches below can hide it and overwrite marketPrice.
        if (!TextUtils.isEmpty(firstGoods.getPromote_price())) {
            holder.price.setText(firstGoods.getPromote_price());
            holder.marketPrice.setText(firstGoods.getMarket_price());
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            holder.price.setText(firstGoods.getShop_price());
            holder.marketPrice.setText(firstGoods.getMarket_price());
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        // 拼团商品
        if (firstGoods.getIs_team_goods() == 1) {
            // Team goods first, then wish_buy, then promote_buy; only the first match applies, and
            // the last branch restores the plain price.
            holder.teamPriceLayout.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.GONE);

            holder.teamPriceText.setText(firstGoods.getTeam_price_formated());

            holder.marketPrice.setText(firstGoods.getShop_price());
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            holder.activeLabel.setText("拼团价");
        } else if (firstGoods.getGoods_active_type().equals("wish_buy")) {
            // wish_buy replaces the discount icon chosen above with a fixed image.
            holder.teamPriceLayout.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.GONE);

            holder.teamPriceText.setText(firstGoods.getWish_price_formated());

            holder.marketPrice.setText(firstGoods.getShop_price());
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            holder.activeLabel.setText("许愿价");
            holder.discountIcon.setVisibility(View.VISIBLE);
            ImageLoaderHelper.getInstance(context).displayImage2(holder.discountIcon, "https://img.shop.example/public_imgs/icon_bwbt.png");
        } else if (firstGoods.getGoods_active_type().equals("promote_buy")) {
            // 显示限时促销价
            holder.teamPriceLayout.setVisibility(View.VISIBLE);
            holder.price.setVisibility(View.GONE);

            if (!TextUtils.isEmpty(firstGoods.getPromote_price())) {
                holder.teamPriceText.setText(firstGoods.getPromote_price());
            } else {
                holder.teamPriceText.setText(firstGoods.getShop_price());
            }

            holder.marketPrice.setText(firstGoods.getShop_price());
            holder.marketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            holder.activeLabel.setText("限时促销价");
        } else {
            holder.teamPriceLayout.setVisibility(View.GONE);
            holder.price.setVisibility(View.VISIBLE);
        }

        //显示折扣
        if (!TextUtils.isEmpty(firstGoods.getGoods_discount())) {
            // Discount block shown only when a discount value is present.
            holder.discountLayout.setVisibility(View.VISIBLE);
            holder.discountText.setText(firstGoods.getGoods_discount() + "折");
        } else {
            holder.discountLayout.setVisibility(View.GONE);
        }

        //新团标签
        if (firstGoods.getIs_new_group() == 1) {
            holder.newGroupLayout.setVisibility(View.VISIBLE);
            holder.newGroupText.setText(firstGoods.getTeam_num() + "人邀新团");
        } else {
            holder.newGroupLayout.setVisibility(View.GONE);
        }

        holder.newGroupLayout.setVisibility(View.GONE);
        holder.firstRowPanel.setVisibility(View.GONE);
        // Goods rows take the thumbnail from getImg, whereas suggestion rows use getPhoto.
        imageLoader.displayImage2(holder.image, firstGoods.getImg().getThumb());
        if (secondGoods != null) {
            // Converted to text before the empty and "0" checks.
            String goods_id = secondGoods.getGoods_id() + ""; // 判断商品是否存在
            if (!TextUtils.isEmpty(goods_id) && !"0".equals(goods_id)) {
                holder.secondItemLayout.setVisibility(View.VISIBLE);
                holder.secondName.setText(secondGoods.getName());

                //设置折扣角标
                if (!TextUtils.isEmpty(secondGoods.getAlad_discount_list_icon())) {
                    holder.secondDiscountIcon.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance(context).displayImage2(holder.secondDiscountIcon, secondGoods.getAlad_discount_list_icon());
                } else {
                    holder.secondDiscountIcon.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(secondGoods.getCountryBean().getFlag_emoji())) {
                    holder.secondCountryLayout.setVisibility(View.VISIBLE);
                    holder.secondCountryFlagText.setText(secondGoods.getCountryBean().getFlag_emoji());
                    holder.secondCountryNameText.setText(secondGoods.getCountryBean().getName());
                } else {
                    holder.secondCountryLayout.setVisibility(View.INVISIBLE);
                }

                String sec_shipping_config_info = "";
                if (!secondGoods.getIs_shipping().equals("0")) {//获取运费描述信息
                    String sc_str = config.getFree_shipping();
                    if (sc_str != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(sc_str);
                            sec_shipping_config_info = jsonObject.getJSONObject(secondGoods.getIs_shipping()).getString("title");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }

                if (secondGoods.getAlad_is_check_realname() == 0) {
                    String str = sec_shipping_config_info;

                    SpannableString s = new SpannableString(str + " ");
                    s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, sec_shipping_config_info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.secondShippingText.setText(s);
                    holder.secondShippingText.setVisibility(View.VISIBLE);
                } else if (secondGoods.getFree_rate().equals("1")) {
                    String kua = "包税";
                    String str = sec_shipping_config_info + kua;

                    SpannableString s = new SpannableString(str + " ");
                    s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, sec_shipping_config_info.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), sec_shipping_config_info.length(), str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.secondShippingText.setText(s);
                    holder.secondShippingText.setVisibility(View.VISIBLE);
                } else if (secondGoods.getFree_rate().equals("0")) {
                    String str = sec_shipping_config_info;

                    SpannableString s = new SpannableString(str + " ");
                    s.setSpan(new RoundedBackgroundSpan(Color.parseColor("#EA2437"), Color.parseColor("#EA2437"), 25), 0, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.secondShippingText.setText(s);
                    holder.secondShippingText.setVisibility(View.VISIBLE);
                }

                if (!TextUtils.isEmpty(secondGoods.getPromote_price())) {
                    holder.secondPrice.setText(secondGoods.getPromote_price());
                    holder.secondMarketPrice.setText(secondGoods.getMarket_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.secondPrice.setText(secondGoods.getShop_price());
                    holder.secondMarketPrice.setText(secondGoods.getMarket_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                }

                // 处理拼团
                if (secondGoods.getIs_team_goods() == 1) {
                    holder.secondTeamPriceLayout.setVisibility(View.VISIBLE);
                    holder.secondPrice.setVisibility(View.GONE);

                    holder.secondTeamPriceText.setText(secondGoods.getTeam_price_formated());

                    holder.secondMarketPrice.setText(secondGoods.getShop_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    holder.secondActiveLabel.setText("拼团价");
                } else if (secondGoods.getGoods_active_type().equals("wish_buy")) {
                    // 显示心愿价
                    holder.secondTeamPriceLayout.setVisibility(View.VISIBLE);
                    holder.secondPrice.setVisibility(View.GONE);

                    holder.secondTeamPriceText.setText(secondGoods.getWish_price_formated());

                    holder.secondMarketPrice.setText(secondGoods.getShop_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    holder.secondActiveLabel.setText("许愿价");
                    holder.secondDiscountIcon.setVisibility(View.VISIBLE);
                    ImageLoaderHelper.getInstance(context).displayImage2(holder.secondDiscountIcon, "https://img.shop.example/public_imgs/icon_bwbt.png");
                } else if (secondGoods.getGoods_active_type().equals("promote_buy")) {
                    // 显示限时促销价
                    holder.secondTeamPriceLayout.setVisibility(View.VISIBLE);
                    holder.secondPrice.setVisibility(View.GONE);

                    if (!TextUtils.isEmpty(secondGoods.getPromote_price())) {
                        holder.secondTeamPriceText.setText(secondGoods.getPromote_price());
                    } else {
                        holder.secondTeamPriceText.setText(secondGoods.getShop_price());
                    }

                    holder.secondMarketPrice.setText(secondGoods.getShop_price());
                    holder.secondMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    holder.secondActiveLabel.setText("限时促销价");
                } else {
                    holder.secondTeamPriceLayout.setVisibility(View.GONE);
                    holder.secondPrice.setVisibility(View.VISIBLE);
                }

                //显示折扣
                if (!TextUtils.isEmpty(secondGoods.getGoods_discount())) {
                    holder.secondDiscountLayout.setVisibility(View.VISIBLE);
                    holder.secondDiscountText.setText(secondGoods.getGoods_discount() + "折");
                } else {
                    holder.secondDiscountLayout.setVisibility(View.GONE);
                }

                //新团标签
                if (secondGoods.getIs_new_group() == 1) {
                    holder.secondNewGroupLayout.setVisibility(View.VISIBLE);
                    holder.secondNewGroupText.setText(secondGoods.getTeam_num() + "人邀新团");
                } else {
                    holder.secondNewGroupLayout.setVisibility(View.GONE);
                }

                holder.secondNewGroupLayout.setVisibility(View.GONE);
                holder.secondRowPanel.setVisibility(View.GONE);
                imageLoader.displayImage2(holder.secondImage, secondGoods.getImg().getThumb());
            } else {
                holder.secondItemLayout.setVisibility(View.INVISIBLE);
            }

            // Set on every bind so a recycled row opens the product currently bound to it.
            holder.secondItemLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                    intent.putExtra("goods_id", secondGoods.getGoods_id() + ""); // 商品ID
                    context.startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_alpha_close);
                }
            });
        } else {
            // Odd goods count, last row: the second slot is made invisible.
            holder.secondItemLayout.setVisibility(View.INVISIBLE);
        }

        holder.firstItemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, TelnoTixGoodsDetailActivity.class);
                intent.putExtra("goods_id", firstGoods.getGoods_id() + ""); // 商品ID
                context.startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.activity_open, R.anim.activity_alpha_close);
            }
        });

        // Shows the divider only on the first goods row, at ceil(pavilionCount / 2) +
        // ceil(suggestCount / 2) + categoryCount; with pavilion 3, category 2 and suggest 5 that
        // is row 7. Each of the four branches covers one parity pair.
        if (pavilionCount % 2 > 0) {
            if (suggestCount % 2 > 0) {
                if (position == (suggestCount / 2 + 1) + (pavilionCount / 2 + 1) + categoryCount) {
                    holder.dividerLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLayout.setVisibility(View.GONE);
                }
            } else {
                if (position == (suggestCount / 2) + (pavilionCount / 2 + 1) + categoryCount) {
                    holder.dividerLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLayout.setVisibility(View.GONE);
                }
            }
        } else {
            if (suggestCount % 2 > 0) {
                // 奇数个时向上取整
                if (position == (suggestCount / 2 + 1) + (pavilionCount / 2) + categoryCount) {
                    holder.dividerLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLayout.setVisibility(View.GONE);
                }
            } else {
                if (position == (suggestCount / 2) + (pavilionCount / 2) + categoryCount) {
                    holder.dividerLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.dividerLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Replaces the adapter's data with a new request: clears items, recomputes the four counts and
     * banner fields, and refills items in the same section order as the constructor. config and
     * updateSuffix keep their constructor values, and this method does not call
     * notifyDataSetChanged itself.
     */
    public void updateData(HomeDataRequest homeDataRequest) {
        // Cleared first so the new elements start at index 0 and line up with the offsets computed
        // from the new counts.
        items.clear();
        categoryCount = homeDataRequest.categoryGoods.size();
        suggestCount = homeDataRequest.suggestList.size();
        goodsCount = homeDataRequest.goodsList.size();
        pavilionCount = homeDataRequest.cateGoodsList.size();

        // 更新banner相关信息
        bannerTitle = homeDataRequest.cateTitle;
        bannerSubtitle = homeDataRequest.cateSubTitle;
        bannerImageUrl = homeDataRequest.cateBackgroundImg;
        bannerCategoryId = homeDataRequest.cateId;

        // Same order as the constructor: pavilion, category, suggest, goods.
        for (int i = 0; i < pavilionCount; i++) {
            items.add(homeDataRequest.cateGoodsList.get(i));
        }
        for (int i = 0; i < categoryCount; i++) {
            items.add(homeDataRequest.categoryGoods.get(i));
        }
        for (int i = 0; i < suggestCount; i++) {
            items.add(homeDataRequest.suggestList.get(i));
        }
        for (int i = 0; i < goodsCount; i++) {
            items.add(homeDataRequest.goodsList.get(i));
        }
    }

    /**
     * View references for a category row, filled once at inflation in getView and reused while the
     * view is recycled.
     */
    private class CategoryHolder {
        private LinearLayout categoryLayout;
        private TelnoTixWebImageView firstImage;
        private TextView categoryName;

        private LinearLayout secondItemLayout;
        private TelnoTixWebImageView secondImage;
        private TextView secondName;
        private TextView secondPrice;

        private LinearLayout thirdItemLayout;
        private TelnoTixWebImageView thirdImage;
        private TextView thirdName;
        private TextView thirdPrice;

        /**
         * footerView and the time bar swap places on the last category row.
         */
        private View footerView;
        RelativeLayout timeLayout;
        private TextView timeText;
    }

    /**
     * View references for a two-product suggestion row; plain fields belong to the first product
     * and second fields to the second.
     */
    private class SuggestHolder {
        ImageView secondImage;
        TelnoTixSelectableRoundedImageView image;
        TextView name;
        TextView secondName;
        TextView price;
        TextView secondPrice;
        TextView secondMarketPrice;
        TextView marketPrice;
        private TextView promoteText;
        private TextView secondPromoteText;

        LinearLayout firstItemLayout;
        LinearLayout secondItemLayout;
        LinearLayout firstRowPanel;
        LinearLayout secondRowPanel;
        LinearLayout dividerLayout;

        TextView shippingText;
        TextView secondShippingText;
        TextView countryFlagText;
        TextView countryNameText;
        TextView secondCountryFlagText;
        TextView secondCountryNameText;
        LinearLayout countryLayout;
        LinearLayout secondCountryLayout;

        RelativeLayout newGroupLayout;
        TextView newGroupText;
        RelativeLayout secondNewGroupLayout;
        TextView secondNewGroupText;

        /**
         * Views for the activity price (team, wish or promotion) that bindSuggest shows in place
         * of the normal price.
         */
        LinearLayout teamPriceLayout;
        LinearLayout secondTeamPriceLayout;
        TextView teamPriceText;
        TextView secondTeamPriceText;
        TextView activeLabel;
        TextView secondActiveLabel;
        ImageView discountIcon;
        ImageView secondDiscountIcon;
        TextView discountText;
        LinearLayout discountLayout;
        TextView secondDiscountText;
        LinearLayout secondDiscountLayout;
    }

    // 两列商品
    private class SimpleGoodsHolder {
        /**
         * Same field set as SuggestHolder, filled from the two-product goods layout and bound by
         * bindGoods.
         */
        ImageView secondImage;
        TelnoTixSelectableRoundedImageView image;
        TextView name;
        TextView secondName;
        TextView price;
        TextView secondPrice;
        TextView secondMarketPrice;
        TextView marketPrice;
        private TextView promoteText;
        private TextView secondPromoteText;

        LinearLayout firstItemLayout;
        LinearLayout secondItemLayout;
        LinearLayout firstRowPanel;
        LinearLayout secondRowPanel;
        LinearLayout dividerLayout;

        TextView shippingText;
        TextView secondShippingText;
        TextView countryFlagText;
        TextView countryNameText;
        TextView secondCountryFlagText;
        TextView secondCountryNameText;
        LinearLayout countryLayout;
        LinearLayout secondCountryLayout;

        RelativeLayout newGroupLayout;
        TextView newGroupText;
        RelativeLayout secondNewGroupLayout;
        TextView secondNewGroupText;

        LinearLayout teamPriceLayout;
        LinearLayout secondTeamPriceLayout;
        TextView teamPriceText;
        TextView secondTeamPriceText;
        ImageView discountIcon;
        ImageView secondDiscountIcon;
        TextView activeLabel;
        TextView secondActiveLabel;
        TextView discountText;
        LinearLayout discountLayout;
        TextView secondDiscountText;
        LinearLayout secondDiscountLayout;
    }

    // 女装馆
    private class PavilionHolder {
        /**
         * View references for a pavilion row, including the banner views that are used only on row
         * 0.
         */
        TextView name;
        TextView secondName, price, marketPrice, secondPrice, secondMarketPrice;
        private TextView extraTextA, extraTextB;

        LinearLayout firstItemLayout, second111ItemLayout;

        ImageView secondImage;

        TelnoTixSelectableRoundedImageView image;
        TextView shippingText;
        TextView secondShippingText;
        TextView countryFlagText;
        TextView countryNameText;
        TextView secondCountryFlagText;
        TextView secondCountryNameText;
        LinearLayout countryLayout;
        LinearLayout secondCountryLayout;

        LinearLayout firstRowPanel, secondRowPanel;

        // Banner相关
        RelativeLayout bannerLayout;
        /**
         * bannerImage is resized by bindPavilion, and bannerContainer and bannerTextPanel are
         * sized and offset from its computed height.
         */
        ImageView bannerImage;
        TextView bannerTitleText;
        TextView bannerSubtitleText;
        TextView bannerMoreText;
        LinearLayout bannerContainer;
        LinearLayout bannerTextPanel;
    }
}
