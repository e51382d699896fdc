/*
 * Fetches a paged list of goods and a banner image from two endpoints through the inherited model,
 * showing the progress dialog while a request runs. requestFirstPage and loadNextPage post to the
 * same list endpoint in pages of 30 and set the refresh flag. When the reply arrives, onHttpResult
 * reads that flag to decide whether to replace or extend the lists. onHttpResult routes each reply
 * by its URL code, fills the public fields, then hands the reply to onParserResult.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_XINRENGOODSLIST;
import com.telnotix.hamster.model.TelnoTix_XINRENGOODSLIST.DataBean;
import com.telnotix.util.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsListFragment extends ApiRequest {

    /**
     * Holds the mode of the most recent list request: true replaces goods and rebuilds topGoods,
     * false appends to goods.
     */
    private boolean refresh;

    /**
     * Two separate parses of the same list reply, so the two lists never share item objects.
     */
    private TelnoTix_XINRENGOODSLIST listResponse;
    private TelnoTix_XINRENGOODSLIST headResponse;

    public String imgUrl = "";
    public String backgroundColor;
    public String linkUrl;

    /**
     * Grows across pages; topGoods holds at most the first 10 items of the first page.
     */
    public List<DataBean> goods = new ArrayList<>();
    public List<DataBean> topGoods = new ArrayList<>();

    public TelnoTix_PAGINATED paginated;

    public GoodsListFragment(Context context) {
        super(context);
        // Registers this object so the model delivers replies to onHttpResult.
        model.addResponseListener(this);
    }

    //第一页
    public void requestFirstPage() {
        refresh = true;
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        TelnoTix_PAGINATION page = new TelnoTix_PAGINATION();
        page.setPage(1);
        // Page size 30 must match the divisor and count in loadNextPage, or page numbers drift.
        page.setCount(30);

        httpUrl = "goods/newuserlist";
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("token", getToken());
            paramsObject.put("session", session.toJson());
            paramsObject.put("device", device.toJson());
            paramsObject.put("pagination", page.toJson());
        } catch (JSONException e) {

        }
        model.sendRequest(httpUrl, paramsObject.toString());
        // Cancelling the dialog cancels whatever request httpUrl names when the cancel happens.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    public void loadNextPage() {
        refresh = false;
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        TelnoTix_PAGINATION page = new TelnoTix_PAGINATION();
        // Page number comes from the items already held: 60 goods gives 60/30+1 = 3, and 45 goods
        // gives 45/30+1 = 2.
        page.setPage(goods.size() / 30 + 1);
        page.setCount(30);

        httpUrl = "goods/newuserlist";
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("token", getToken());
            paramsObject.put("session", session.toJson());
            paramsObject.put("device", device.toJson());
            paramsObject.put("pagination", page.toJson());
        } catch (JSONException e) {

        }
        model.sendRequest(httpUrl, paramsObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    public void requestGoodsImage() {
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "goods/newusergoodsimg";
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("token", getToken());
            paramsObject.put("session", session.toJson());
            paramsObject.put("device", device.toJson());
        } catch (JSONException e) {

        }
        model.sendRequest(httpUrl, paramsObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    @Override
    public void onHttpResult(String urlCode, String result) {
        super.onHttpResult(urlCode, result);
        try {
            JSONObject json = new JSONObject(result);
            DebugLog.logDebug("===" + urlCode + "返回===" + json.toString());

            // Status is parsed before routing so that onParserResult receives it for every URL.
            responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
            switch (urlCode) {
                case "goods/newusergoodsimg":
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");
                        // optString yields an empty string when a key is absent.
                        imgUrl = data.optString("imgUrl");
                        backgroundColor = data.optString("backgroundColor");
                        linkUrl = data.optString("url");
                    }
                    break;

                case "goods/newuserlist":
                    if (responseStatus.getSucceed() == 1) {
                        // Clearing happens only for the first page, so later pages append to what
                        // is already held.
                        if (refresh) {
                            this.goods.clear();
                            this.topGoods.clear();
                        }
                        // parsed twice so the top list gets its own item objects
                        Gson gson = new Gson();
                        listResponse = gson.fromJson(result, TelnoTix_XINRENGOODSLIST.class);
                        headResponse = gson.fromJson(result, TelnoTix_XINRENGOODSLIST.class);
                        // This local shadows the field and comes from the head copy, which feeds
                        // only topGoods.
                        List<DataBean> goods = headResponse.getData();
                        List<DataBean> goodsList = listResponse.getData();
                        this.goods.addAll(goodsList);

                        if (refresh) {
                            // Takes the first 10 head items: a page of 30 gives 10, and a page of
                            // 7 gives all 7.
                            if (goods.size() >= 10) {
                                for (int i = 0; i < 10; i++) {
                                    topGoods.add(goods.get(i));
                                }
                            } else {
                                this.topGoods.addAll(goods);
                            }
                        }

                        // Runs over every held item, including those from earlier pages.
                        for (int i = 0; i < this.goods.size(); i++) {
                            this.goods.get(i).setShowShare(true);
                        }

                        // Because top items are distinct objects, hiding share and clearing
                        // completed here leaves the goods entries untouched.
                        if (refresh) {
                            for (int i = 0; i < this.topGoods.size(); i++) {
                                this.topGoods.get(i).setShowShare(false);
                                this.topGoods.get(i).setCompleted(false);
                            }
                        }
                    }
                    // paginated is read whether or not the status reports success.
                    this.paginated = TelnoTix_PAGINATED.fromJson(json.optJSONObject("paginated"));
                    break;
            }

            // Subclass or caller handling runs only after the fields above are updated.
            onParserResult(urlCode, result, responseStatus);
        } catch (JSONException e) {
            // A body that is not valid JSON skips onParserResult entirely.
            e.printStackTrace();
        }
    }
}
