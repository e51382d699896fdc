/*
 * Shows a pull-to-refresh list of goods for one promotion type, taken from the "type" intent
 * extra, with "new" used when the extra is absent or empty. onCreate takes the shop config from
 * AppConfigCache or requests it; initViews then sets the title, binds the list and starts the
 * first goods request. SuggestListRequest holds goodsList, which the adapter and the countdown
 * handler both read. Network results arrive in onParserResult keyed by URL: "goods/ultimate_list"
 * updates paging and the list or shows the error view, and "shop/config" rebuilds the adapter with
 * the new config. A Handler recomputes each item's promotion countdown from currentDate and
 * advances that date on each pass.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.SuggestListRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixErrorView;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.TelnoTixXListView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.GoodsGridAdapter2;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_PROMOTETIME;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DateUtil;
import com.umeng.message.PushAgent;

public class TelnoTixPromotionalGoodsActivity extends BaseActivity implements ResponseListener, TelnoTixXListView.XListViewListener {
    private TelnoTixXListView listView;
    private TelnoTixErrorView errorView;
    /**
     * Overwritten in initViews from the intent and used for every list, load-more and refresh
     * request and for the title.
     */
    private String promoteType = "new";
    private GoodsGridAdapter2 adapter;
    private SuggestListRequest goodsModel;
    private ConfigRequest configModel;

    /**
     * A default instance, so the adapter always receives a non-null config, even before the
     * "shop/config" response arrives.
     */
    private TelnoTix_CONFIG config = new TelnoTix_CONFIG();
    /**
     * Reference time for the countdown handler, moved forward by DateUtil.getNextTime after each
     * pass.
     */
    private String currentDate;
    /**
     * Set to true by the countdown handler when the expired count equals the list size; an empty
     * list also sets it, because 0 equals 0.
     */
    private boolean allFinished; //全部商品都过期了。

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PushAgent.getInstance(this).onAppStart();
        setContentView(R.layout.activity_promotional);

        configModel = new ConfigRequest(this);
        // The config is requested only when the cache is empty. Until the response arrives, the
        // default TelnoTix_CONFIG stays in use.
        if (AppConfigCache.getConfig() == null) {
            // The listener is registered only on this branch, so a cached config never produces a
            // "shop/config" callback here.
            configModel.addResponseListener(this);
            configModel.requestConfig();
        } else {
            config = AppConfigCache.getConfig();
        }
        initViews();
    }

    private void initViews() {

        promoteType = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(promoteType)) promoteType = "new";
        // Must be looked up before initTopView, which sets the error image on it for the "new"
        // type.
        errorView = (TelnoTixErrorView) this.findViewById(R.id.promo_empty_layout); // error
        initTopView();
        listView = (TelnoTixXListView)this.findViewById(R.id.goods_list);
        // Load-more stays off until a response reports more pages; pull-to-refresh is on from the
        // start, and the listener is registered with id 1.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this,1);

        goodsModel =  new SuggestListRequest(this);
        goodsModel.addResponseListener(this);
        goodsModel.getGoodsList(promoteType);

        // The adapter is built with goodsModel.goodsList and the current config; a later config
        // response replaces it.
        adapter = new GoodsGridAdapter2(TelnoTixPromotionalGoodsActivity.this, goodsModel.goodsList, config);
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A successful goods response stops both refresh indicators and turns load-more on only when
     * paginated.getMore() is 1. A failure hides the list, shows the error view and toasts. A
     * failed config request is ignored and the earlier config stays in use.
     */
    @Override
    public void onParserResult(String urlString, String resultString, TelnoTix_STATUS erroStatus) {
        if (urlString.equals("goods/ultimate_list")) {
            if (erroStatus.getSucceed() == 1) {
                listView.setRefreshTime();
                listView.stopRefresh();
                listView.stopLoadMore();
                if (goodsModel.paginated.getMore() == 1) {
                    listView.setPullLoadEnable(true);
                } else {
                    listView.setPullLoadEnable(false);
                }
                updateList();
            } else {
                listView.setVisibility(View.GONE);
                errorView.setVisibility(View.VISIBLE);
                new MessageToast(this, getResources().getString(R.string.load_data_failed)).show();

            }
        } else if (urlString.equals("shop/config")) {
            if (erroStatus.getSucceed() == 1) {
                // This activity's config field is replaced and the adapter is rebuilt with it.
                config = configModel.config;
                adapter = new GoodsGridAdapter2(TelnoTixPromotionalGoodsActivity.this, goodsModel.goodsList, config);
                listView.setAdapter(adapter);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * An empty result hides the list and shows the error view instead of an empty grid.
     */
    private void updateList() {
        if (goodsModel.goodsList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            adapter.setGoods(goodsModel.goodsList);
            adapter.notifyDataSetChanged();
        } else {
            listView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    // 刷新每个商品的促销倒计时
    private Handler registerTimerHandler = new Handler() {

        // Only what == 1 is handled. Items whose start comparison is -1 show the not-started text,
        // counted from currentDate to the start date. Items at 0 or 1 count from currentDate to
        // the end date, and when the end comparison is also 0 or 1 they are counted as expired and
        // use the "already" prefix. Other comparison values leave the item unchanged. The four
        // getTimeDiff calls use modes 0 to 3 for the same pair of dates.
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int expire_count = 0;
                for (int i = 0; i < goodsModel.goodsList.size(); i++) {
                    int is_start = DateUtil.compareDate(currentDate, goodsModel.goodsList.get(i).getPromote_start_date());
                    int is_end = DateUtil.compareDate(currentDate, goodsModel.goodsList.get(i).getPromote_end_date());
                    if (is_start == -1) {
                        TelnoTix_PROMOTETIME promotetime = new TelnoTix_PROMOTETIME(resources.getString(R.string.not_start_sale) + DateUtil.getTimeDiff(goodsModel.goodsList.get(i).getPromote_start_date(), currentDate, 0), DateUtil.getTimeDiff(goodsModel.goodsList.get(i).getPromote_start_date(), currentDate, 1), DateUtil.getTimeDiff(goodsModel.goodsList.get(i).getPromote_start_date(), currentDate, 2), DateUtil.getTimeDiff(goodsModel.goodsList.get(i).getPromote_start_date(), currentDate, 3));
                        goodsModel.goodsList.get(i).setPromotetime(promotetime);
                    } else if (is_start == 0) {
                        String preStr = resources.getString(R.string.double_goods_list_sale_origin);
                        if (is_end == 0 || is_end == 1) {
                            expire_count += 1;
                            preStr = resources.getString(R.string.double_goods_list_sale_origin_already);
                        }

                        TelnoTix_PROMOTETIME promotetime = new TelnoTix_PROMOTETIME(preStr + DateUtil.getTimeDiff(currentDate, goodsModel.goodsList.get(i).getPromote_end_date(), 0) + resources.getString(R.string.surplus), DateUtil.getTimeDiff(currentDate, goodsModel.goodsList.get(i).getPromote_end_date(), 1), DateUtil.getTimeDiff(currentDate, goodsModel.goodsList.get(i).getPromote_end_date(), 2), DateUtil.getTimeDiff(currentDate, goodsModel.goodsList.get(i).getPromote_end_date(), 3));
                        goodsModel.goodsList.get(i).setPromotetime(promotetime);
                    } else if (is_start == 1) {
                        String preStr = resources.getString(R.string.double_goods_list_sale_origin);
                        if (is_end == 0 || is_end == 1) {
                            expire_count += 1;
                            preStr = resources.getString(R.string.double_goods_list_sale_origin_already);
                        }
                        TelnoTix_PROMOTETIME promotetime = new TelnoTix_PROMOTETIME(preStr + DateUtil.getTimeDiff(currentDate, goodsModel.goodsList.get(i).getPromote_end_date(), 0) + resources.getString(R.string.surplus), DateUtil.getTimeDiff(currentDate, goodsModel.goodsList.get(i).getPromote_end_date(), 1), DateUtil.getTimeDiff(currentDate, goodsModel.goodsList.get(i).getPromote_end_date(), 2), DateUtil.getTimeDiff(currentDate, goodsModel.goodsList.get(i).getPromote_end_date(), 3));
                        goodsModel.goodsList.get(i).setPromotetime(promotetime);
                    }

                }

                // Every item expired sets allFinished; the flag is never reset in this handler.
                if (expire_count == goodsModel.goodsList.size()) {
                    allFinished = true;
                }

                currentDate = DateUtil.getNextTime(currentDate);
            }
        };
    };

    @Override
    public void onLoadMore(int id) {
        // Requests the next page of the same type; onParserResult then decides whether load-more
        // stays enabled.
        goodsModel.getGoodsListMore(promoteType);
    }

    @Override
    public void onRefresh(int id) {
        // Reloads the first page of the same promotion type.
        goodsModel.getGoodsList(promoteType);
    }

    @Override
    public void initTopView() {
        super.initTopView();
        topView = (TelnoTixTopView)findViewById(R.id.top_view);
        topView.setLeftType(1);
        topView.setTitleTextColor("#ff000000");
        topView.setLeftOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int flag = -1;
        switch (promoteType){
            case "hot":
                flag = 0;
                break;
            case "new":
                flag = 1;
                break;
            case "best":
                flag = 2;
                break;
            case "promotion":
                flag = 3;
                break;
        }

        if (flag != -1) {
            switch (flag) {
                case 0:
                    topView.setTitleText(R.string.goods_hot);
                    break;
                case 1:
                    topView.setTitleText(R.string.goods_xin);
                    errorView.setErrorImageResource(R.drawable.new_goods);
                    break;
                case 2:
                    topView.setTitleText(R.string.goods_tuijian);
                    break;
                case 3:
                    topView.setTitleText(R.string.bargain_sales);
                    break;
            }
        } else {
            topView.setTitleText(R.string.goods_xin);
        }
    }

}
