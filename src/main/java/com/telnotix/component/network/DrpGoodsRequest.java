/*
 * Fetches goods lists from the "drp/goods" endpoint and keeps the parsed items in goodsList, with
 * the response's paging data in paginated. loadPreview and loadGoods request page 1 and set
 * replaceList so the reply replaces the list. loadNextPage clears that flag, works out the next
 * page from the current list size and lets the reply append. Every reply comes back through
 * onHttpResult, which reads the shared replaceList flag to decide between clearing and appending.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS_DAREN;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DrpGoodsRequest extends ApiRequest {

    /**
     * Grows across loadNextPage calls, and its size is what loadNextPage uses to choose the next
     * page number.
     */
    public ArrayList<TelnoTix_SIMPLEGOODS_DAREN> goodsList = new ArrayList<>();
    public TelnoTix_PAGINATED paginated;
    // true when the next response replaces the list instead of appending to it
    private boolean replaceList;

    public DrpGoodsRequest(Context context) {
        super(context);
        // Registers this object with the model so that replies to sendRequest reach onHttpResult.
        model.addResponseListener(this);
    }

    /**
     * Same request as loadGoods, but asks for only 6 items on page 1.
     */
    public void loadPreview(TelnoTix_FILTER fil,boolean isShowDialog){
        replaceList=true;
        httpUrl= "drp/goods";
        if (isShowDialog) {
            pd.show();
        }
        TelnoTix_SESSION se = TelnoTix_SESSION.getInstance();
        TelnoTix_PAGINATION pginat = new TelnoTix_PAGINATION();
        pginat.setPage(1);
        pginat.setCount(6);
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", getToken());
            obj.put("session", se.toJson());
            obj.put("device", device.toJson());
            obj.put("area_id", getArea_id());
            obj.put("filter", fil.toJson());
            obj.put("pagination", pginat.toJson());



        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.sendRequest(httpUrl,obj.toString());

        // The listener is attached after the request is sent; cancelling the dialog closes it and
        // cancels the request by the same httpUrl.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * Asks for page 1 with 30 items; 30 is also the page size loadNextPage assumes.
     */
    public void loadGoods(TelnoTix_FILTER fil,boolean isShowDialog){
        replaceList=true;
        httpUrl="drp/goods";
        if (isShowDialog) {
            pd.show();
        }
        TelnoTix_SESSION se = TelnoTix_SESSION.getInstance();
        TelnoTix_PAGINATION pginat = new TelnoTix_PAGINATION();
        pginat.setPage(1);
        pginat.setCount(30);
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", getToken());
            obj.put("session", se.toJson());
            obj.put("device", device.toJson());
            obj.put("area_id", getArea_id());
            obj.put("filter", fil.toJson());

            obj.put("pagination", pginat.toJson());



        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.sendRequest(httpUrl,obj.toString());

        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    @Override
    public void onHttpResult(String url, String result) {


        super.onHttpResult(url, result);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(result);
            DebugLog.logDebug("===" + url + "返回===" + jsonObject.toString());
            responseStatus = TelnoTix_STATUS.fromJson(jsonObject
                    .optJSONObject("status"));
            // Only "drp/goods" maps to a parsing branch; any other url leaves flag at -1, so
            // nothing is parsed, though the dialog is still closed and onParserResult still runs.
            int flag = -1;
            switch (url) {
                case "drp/goods": {
                    flag = 0;
                    break;
                }
            }
            switch (flag) {
                case 0: {
                    if (responseStatus.getSucceed() == 1) {
                        JSONArray jsonArr = jsonObject.optJSONArray("data");

                        // The list is cleared before the data array is checked, so a successful
                        // reply with an empty or missing "data" array leaves an empty list when
                        // replacing.
                        if (replaceList) {
                            goodsList.clear();
                        }
                        if (jsonArr != null && jsonArr.length() > 0) {
                            TelnoTix_SIMPLEGOODS_DAREN goods;
                            for (int i = 0; i < jsonArr.length(); i++) {
                                goods = TelnoTix_SIMPLEGOODS_DAREN.fromJson(jsonArr.getJSONObject(i));
                                goodsList.add(goods);
                            }
                        }

                    }

                    // Runs whenever the url matched, even if the status did not report success.
                    paginated = TelnoTix_PAGINATED.fromJson(jsonObject.optJSONObject("paginated"));

                }
            }
            closeDialog();
            onParserResult(url, result, responseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.logDebug("===" + url + "返回===" + result);

        }
        errorCallback(result);


    }

    /**
     * Shows no dialog and sets no cancel listener, unlike the other two loaders.
     */
    public void loadNextPage(TelnoTix_FILTER fil) {
        replaceList=false;
        httpUrl= "drp/goods";
        TelnoTix_PAGINATION pginat = new TelnoTix_PAGINATION();
        TelnoTix_SESSION se = TelnoTix_SESSION.getInstance();
        // Assumes full pages of 30 items. With 0 items this gives page 1, with 30 items
        // ceil(1.0)+1 = 2, and with 45 items ceil(1.5)+1 = 3.
        int page = (int)Math.ceil(goodsList.size()*1.0 / 30)+1;
        pginat.setPage(page);
        pginat.setCount(30);
        JSONObject obj = new JSONObject();
        try {
            obj.put("token", getToken());
            obj.put("session", se.toJson());
            obj.put("device", device.toJson());
            obj.put("area_id", getArea_id());
            obj.put("filter", fil.toJson());
            obj.put("pagination", pginat.toJson());



        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.sendRequest(httpUrl, obj.toString());
    }
}
