/*
 * Requests goods lists, flash-sale periods and goods, wish-list entries, coupon claims, reminders
 * and share text, then parses each reply into the public fields that callers read. Each request
 * method sets httpUrl, builds a JSON body from the token, the session singleton, the device and
 * any call-specific keys, and hands it to model.sendRequest. Replies come back through
 * onHttpResult, which the constructor registers with model, and are routed by URL. The refreshing
 * and spikeRefreshing flags carry the choice between replace and append from a request method to
 * the reply that follows it, and closeDialog then onParserResult run after each parsed reply.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.TelnoTix_COUPONS;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_PERIOD;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_WISHGOODSLIST;
import com.telnotix.util.DebugLog;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品接口
 *
 */
public class GoodsApiClient extends ApiRequest
{
    /**
     * Accumulates goods from "goods/list" replies; a refresh reply clears it first, and a
     * load-more reply appends to it. Its size also decides the next page number to request.
     */
    public ArrayList<TelnoTix_SIMPLEGOODS> goodsList = new ArrayList<TelnoTix_SIMPLEGOODS>();
    /**
     * Replaced from the "paginated" object on every "goods/list" reply, whether or not the status
     * says it succeeded.
     */
    public TelnoTix_PAGINATED paginated;
    /**
     * True after refreshGoods or refreshGoodsWithType, and false after loadMoreGoods or
     * loadNextGoodsPage; the next "goods/list" reply reads it to decide whether goodsList is
     * cleared.
     */
    private boolean refreshing;
    public int responseCode;// Api接口响应码，用于判断是否有店铺优惠券
    /**
     * Filled only when a successful "goods/list" reply carries code 207; any other reply leaves
     * the previous value in place.
     */
    public TelnoTix_COUPONS coupons;

    public GoodsApiClient(Context activity)
    {
        super(activity);
        // Registers this client with model so that every reply to sendRequest comes back through
        // onHttpResult below.
        model.addResponseListener(this);
    }

    /**
     * 刷新加载商品
     *
     * @param filter
     * @param type 未使用
     */
    public void refreshGoodsWithType(TelnoTix_FILTER filter, boolean ShowProgr, String type)
    {
        // Set before sending, so the reply handler clears goodsList instead of appending to it.
        refreshing = true;
        httpUrl = "goods/list";
        if (ShowProgr)
        {
            // When ShowProgr is false no dialog is shown, but the cancel listener below is still
            // attached to pd.
            pd.show();
        }
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        // A refresh always asks for page 1 with 30 items per page, the same page size that the
        // load-more methods use to work out their page number.
        pagination.setPage(1);
        pagination.setCount(30);
        JSONObject obj = new JSONObject();
        try
        {
            // If any put throws, the exception is only printed, and the request below is still
            // sent with whatever keys were added before the failure.
            obj.put("token", getToken());
            obj.put("session", session.toJson());
            obj.put("device", device.toJson());
            obj.put("area_id", getArea_id());
            obj.put("filter", filter.toJson());
            obj.put("pagination", pagination.toJson());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 建立Http请求
        model.sendRequest(httpUrl, obj.toString());
        // The listener reads httpUrl when the dialog is cancelled rather than when it is attached,
        // so it cancels whichever request last set httpUrl.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 加载更多商品
     *
     * @param filter
     */
    public void loadMoreGoods(TelnoTix_FILTER filter, String type)
    {
        // Makes the reply append to goodsList. No progress dialog is shown for this call.
        refreshing = false;
        httpUrl = "goods/list";
        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        // Page is the number of full or partial pages already held, plus one, with 30 items per
        // page. For example, 60 goods give ceil(2.0)+1 = 3, 45 goods give ceil(1.5)+1 = 3, and an
        // empty list gives page 1.
        int page = (int) Math.ceil((goodsList.size() * 1.0 / 30.0)) + 1;
        pagination.setPage(page);
        pagination.setCount(30);
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("token", getToken());
            obj.put("session", session.toJson());
            obj.put("device", device.toJson());
            obj.put("area_id", getArea_id());
            obj.put("filter", filter.toJson());
            obj.put("pagination", pagination.toJson());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 建立Http请求
        model.sendRequest(httpUrl, obj.toString());
    }

    /**
     * 加载下一页商品，并显示进度框
     *
     * @param filter
     */
    public void loadNextGoodsPage(TelnoTix_FILTER filter)
    {

        refreshing = false;
        // Works like loadMoreGoods but shows pd first; no cancel listener is attached here.
        pd.show();

        httpUrl = "goods/list";
        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        int page = (int) Math.ceil((goodsList.size() * 1.0 / 30.0)) + 1;
        pagination.setPage(page);
        pagination.setCount(30);
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("token", getToken());
            obj.put("session", session.toJson());

            obj.put("device", device.toJson());
            obj.put("area_id", getArea_id());

            obj.put("filter", filter.toJson());

            obj.put("pagination", pagination.toJson());

        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 建立Http请求
        model.sendRequest(httpUrl, obj.toString());
    }

    /**
     * 刷新加载商品
     *
     * @param filter
     */
    public void refreshGoods(TelnoTix_FILTER filter, boolean ShowProgr)
    {
        // Same request as refreshGoodsWithType, without the type argument.
        refreshing = true;
        httpUrl = "goods/list";
        if (ShowProgr)
        {
            pd.show();
        }
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        pagination.setPage(1);
        pagination.setCount(30);
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("token", getToken());
            obj.put("session", session.toJson());
            obj.put("device", device.toJson());
            obj.put("area_id", getArea_id());

            obj.put("filter", filter.toJson());
            obj.put("pagination", pagination.toJson());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 建立Http请求
        model.sendRequest(httpUrl, obj.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 领取优惠券
     *
     * @param couponId
     */
    public void receiveCoupon(String couponId)
    {
        // Claims one coupon; the reply handler parses only the status for this URL before passing
        // the result on to onParserResult.
        pd.show();
        httpUrl = "coupon/user/receive";
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("token", getToken());
            obj.put("session", session.toJson());
            obj.put("device", device.toJson());
            obj.put("area_id", getArea_id());
            obj.put("coupon_id", couponId);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 建立Http请求
        model.sendRequest(httpUrl, obj.toString());
    }

    @Override
    public void onHttpResult(String url, String result)
    {
        // The superclass handles the reply before this method parses it.
        super.onHttpResult(url, result);
        JSONObject content;
        try
        {
            content = new JSONObject(result);
            DebugLog.logDebug("===" + url + "返回===" + content.toString());
            // The status object decides, for every URL below, whether the data fields are read at
            // all.
            responseStatus = TelnoTix_STATUS.fromJson(content.optJSONObject("status"));
            // Routes on the URL that model passes back, not on the current httpUrl, so each reply
            // is parsed for the request that produced it.
            switch (url)
            {
                case "coupon/user/receive":
                    break;
                case "goods/list":
                    if (responseStatus.getSucceed() == 1)
                    {
                        JSONArray array = content.optJSONArray("data");
                        // Clearing happens only on success and before the new items are added, so
                        // a failed refresh keeps the old list.
                        if (refreshing)
                        {
                            goodsList.clear();
                        }
                        // A missing or empty "data" array adds nothing; after a refresh that
                        // leaves goodsList empty.
                        if (array != null && array.length() > 0)
                        {
                            for (int i = 0; i < array.length(); i++)
                            {
                                TelnoTix_SIMPLEGOODS goods = TelnoTix_SIMPLEGOODS.fromJson(array.getJSONObject(i));
                                goodsList.add(goods);
                            }
                        }
                        // optInt returns 0 when "code" is absent, which is not 207, so coupons is
                        // then left unchanged.
                        responseCode = content.optInt("code");
                        if (responseCode == 207)
                        {
                            Gson gson = new Gson();
                            // Gson maps the "coupons" JSON object straight onto the coupons model
                            // class.
                            coupons = gson.fromJson(content.optJSONObject("coupons").toString(), TelnoTix_COUPONS.class);
                        }
                    }
                    paginated = TelnoTix_PAGINATED.fromJson(content.optJSONObject("paginated"));
                    break;
                case "goods/spike/period":
                    if (responseStatus.getSucceed() == 1)
                    {
                        JSONArray array = content.optJSONArray("data");
                        // Periods are always fully replaced on a successful reply; there is no
                        // paging for them.
                        periodList.clear();
                        if (array != null && array.length() > 0)
                        {
                            for (int i = 0; i < array.length(); i++)
                            {
                                TelnoTix_PERIOD goods = TelnoTix_PERIOD.fromJson(array.getJSONObject(i));
                                periodList.add(goods);
                            }
                        }
                    }
                    break;
                case "goods/spike/goodslist":
                    if (responseStatus.getSucceed() == 1)
                    {
                        JSONObject object = content.optJSONObject("data");
                        // A successful reply with no "data" object sets spikeListEmpty to true
                        // instead.
                        if (object != null)
                        {
                            spikeListEmpty = false;
                            String begin_time = object.optString("begin_time");
                            String end_time = object.optString("end_time");
                            // The formatted start and end times replace the previous values on
                            // each successful reply, including load-more pages.
                            formateBeginTime = object.optString("formate_begin_time");
                            formateEndTime = object.optString("formate_end_time");
                            JSONArray array = object.optJSONArray("goods_list");
                            // spikeRefreshing is true only after loadSpikeGoodsFirstPage, so a
                            // first-page reply clears all three lists and later pages append to
                            // them.
                            if (spikeRefreshing)
                            {
                                spikeGoods.clear();
                                spikeGoodsHead.clear();
                                spikeGoodsSource.clear();
                            }
                            if (array != null && array.length() > 0)
                            {
                                for (int i = 0; i < array.length(); i++)
                                {
                                    // spikeGoods and spikeGoodsSource each get their own parsed
                                    // objects, because the array is parsed twice, so changing an
                                    // item in one list does not change the other.
                                    TelnoTix_PERIOD goods = TelnoTix_PERIOD.fromJson(array.getJSONObject(i));
                                    spikeGoods.add(goods);
                                }
                            }

                            // 将全部数据封装到source集合中，然后取前10条到head集合中
                            if (array != null && array.length() > 0)
                            {
                                for (int i = 0; i < array.length(); i++)
                                {
                                    TelnoTix_PERIOD goods = TelnoTix_PERIOD.fromJson(array.getJSONObject(i));
                                    spikeGoodsSource.add(goods);
                                }
                            }
                            // The head list is rebuilt only on a first-page reply; later pages
                            // grow spikeGoodsSource but leave the head as it was.
                            if (spikeRefreshing)
                            {
                                // Takes at most the first 10 items. For example, 25 source items
                                // give a head of 10 items, while 7 give a head of all 7.
                                if (spikeGoodsSource.size() >= 10)
                                {
                                    for (int i = 0; i < 10; i++)
                                    {
                                        spikeGoodsHead.add(spikeGoodsSource.get(i));
                                    }
                                } else
                                {
                                    spikeGoodsHead.addAll(spikeGoodsSource);
                                }

                                // Head items are the same objects as the first entries of
                                // spikeGoodsSource, so resetting completed here resets them there
                                // too.
                                for (int i = 0; i < spikeGoodsHead.size(); i++)
                                {
                                    spikeGoodsHead.get(i).setCompleted(false);
                                }
                            }
                        } else
                        {
                            spikeListEmpty = true;
                        }
                    }
                    DebugLog.logDebug("===++111+" + spikeListEmpty);
                    // Read whether or not the status says it succeeded, as with paginated for
                    // "goods/list".
                    spikePaginated = TelnoTix_PAGINATED.fromJson(content.optJSONObject("paginated"));
                    break;

                case "user/remind":
                    break;

                case "goods/promote/share":
                    break;
                case "wishgoods/list":
                    if (responseStatus.getSucceed() == 1)
                    {
                        Gson gson = new Gson();
                        // This local variable hides the goodsList field, so the plain goods list
                        // is not touched here. Gson maps the whole reply text, not just "data".
                        TelnoTix_WISHGOODSLIST goodsList = gson.fromJson(result, TelnoTix_WISHGOODSLIST.class);
                        // With null data the previous wishGoods contents stay. Otherwise the list
                        // is fully replaced, because wish goods are not paged.
                        if (goodsList.getData() != null)
                        {
                            wishGoods.clear();
                            wishGoods.addAll(goodsList.getData());
                        }

                    }
                    break;
                case "wishgoods/delete":
                    if (responseStatus.getSucceed() == 1)
                    {

                    }
                    break;
            }
            // Runs only when the reply parsed as JSON; on a JSONException the dialog is not closed
            // here and onParserResult is skipped.
            closeDialog();
            onParserResult(url, result, responseStatus);
        } catch (JSONException e)
        {
            // A reply that is not valid JSON is logged in raw form.
            e.printStackTrace();
            DebugLog.logDebug("===" + url + "返回===" + result);
        }
        // Called after every reply, both parsed and unparseable, after any onParserResult call.
        errorCallback(result);
    }

    /**
     * Replaced in full by each successful "goods/spike/period" reply.
     */
    public ArrayList<TelnoTix_PERIOD> periodList = new ArrayList<TelnoTix_PERIOD>();
    public ArrayList<TelnoTix_PERIOD> spikeGoods = new ArrayList<>();// 全部抢购商品
    public ArrayList<TelnoTix_PERIOD> spikeGoodsHead = new ArrayList<>();// 头部分
    public ArrayList<TelnoTix_PERIOD> spikeGoodsSource = new ArrayList<>();// 全部数据分
    /**
     * Replaced from "paginated" on every "goods/spike/goodslist" reply.
     */
    public TelnoTix_PAGINATED spikePaginated;
    /**
     * Set by the spike request methods and by remindUser, and read by the "goods/spike/goodslist"
     * reply handler.
     */
    private boolean spikeRefreshing;
    public String formateBeginTime;
    public String formateEndTime;
    /**
     * Replaced by each successful "wishgoods/list" reply that has non-null data.
     */
    public ArrayList<TelnoTix_WISHGOODSLIST.DataBean> wishGoods = new ArrayList<TelnoTix_WISHGOODSLIST.DataBean>();// 全部收藏商品
    /**
     * True after a successful flash-sale goods reply that has no "data" object, and false after
     * one that does.
     */
    public boolean spikeListEmpty = false;

    /**
     * Sends only token, session and device; unlike the goods requests, it sends no area_id.
     */
    public void loadSpikePeriods()
    {
        httpUrl = "goods/spike/period";
        pd.show();
        JSONObject object = new JSONObject();
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        try
        {
            object.put("token", getToken());
            object.put("session", session.toJson());
            object.put("device", device.toJson());
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 建立Http请求
        model.sendRequest(httpUrl, object.toString());

        pd.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 抢购，首次加载数据
     */
    public void loadSpikeGoodsFirstPage(
            String id,
            String tomorrow
    )
    {
        // Marks the coming reply as a first page, so the handler clears the spike lists and
        // rebuilds the head list.
        spikeRefreshing = true;
        httpUrl = "goods/spike/goodslist";
        pd.show();
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        // Page 1 with 30 items, which is the page size loadMoreSpikeGoods also assumes.
        pagination.setPage(1);
        pagination.setCount(30);

        JSONObject obj = new JSONObject();

        try
        {
            obj.put("token", getToken());
            obj.put("session", session.toJson());
            obj.put("device", device.toJson());
            obj.put("id", id);
            obj.put("tomorrow", tomorrow);
            obj.put("pagination", pagination.toJson());

        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 建立Http请求
        model.sendRequest(httpUrl, obj.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 加载更多抢购商品
     */
    public void loadMoreSpikeGoods(
            String id,
            String tomorrow
    )
    {
        // Makes the reply append to the spike lists and leave spikeGoodsHead unchanged.
        spikeRefreshing = false;
        httpUrl = "goods/spike/goodslist";
        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        // The page number comes from spikeGoods, which only reply parsing fills. For example, 30
        // items request page 2 and 31 items request page 3.
        int page = (int) Math.ceil((spikeGoods.size() * 1.0 / 30.0)) + 1;
        pagination.setPage(page);
        pagination.setCount(30);
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("token", getToken());
            obj.put("session", session.toJson());
            obj.put("device", device.toJson());

            obj.put("pagination", pagination.toJson());
            obj.put("id", id);
            obj.put("tomorrow", tomorrow);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 建立Http请求
        model.sendRequest(httpUrl, obj.toString());
    }

    /**
     * 提醒用户
     *
     * @param goodsid          商品id
     * @param extensionId      活动id
     * @param extensionCode    活动code
     * @param extensionEndTime 结束时间
     * @param remindTime       提醒时间
     */
    public void remindUser(String goodsid, String extensionId,
                           String extensionCode, String extensionEndTime,
                           String remindTime
    )
    {
        // Clearing the flag means that any "goods/spike/goodslist" reply that arrives afterwards
        // is appended rather than treated as a first page.
        spikeRefreshing = false;
        httpUrl = "user/remind";
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();

        JSONObject obj = new JSONObject();
        try
        {
            obj.put("token", getToken());
            obj.put("session", session.toJson());
            obj.put("device", device.toJson());
            obj.put("goods_id", goodsid);
            obj.put("extension_id", extensionId);
            obj.put("extension_code", extensionCode);
            obj.put("extension_end_time", extensionEndTime);
            obj.put("remind_time", remindTime);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 建立Http请求
        model.sendRequest(httpUrl, obj.toString());
    }

    /**
     * 获取分享文案
     *
     * @param platform
     */
    public void sharePromotion(String platform)
    {
        // Requests the share text for the platform given; the reply handler parses only the status
        // for this URL.
        httpUrl = "goods/promote/share";
        pd.show();
        JSONObject object = new JSONObject();
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        try
        {
            object.put("token", getToken());
            object.put("session", session.toJson());
            object.put("device", device.toJson());
            object.put("type", platform);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 建立Http请求
        model.sendRequest(httpUrl, object.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 加载收藏列表
     *
     * @param type
     */
    public void loadWishGoods(boolean showProgress, String type)
    {
        // The reply handler replaces wishGoods in full, so no paging or refresh flag is needed
        // here.
        httpUrl = "wishgoods/list";
        if (showProgress)
        {
            pd.show();
        }
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();

        JSONObject obj = new JSONObject();

        try
        {
            obj.put("token", getToken());
            obj.put("session", session.toJson());

            obj.put("device", device.toJson());
            obj.put("area_id", getArea_id());

            // The type value is sent unchanged as the request's "type" key.
            obj.put("type", type);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }

        // 建立Http请求
        model.sendRequest(httpUrl, obj.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 删除收藏的商品
     *
     * @param delete_items
     */
    public void deleteWishGoods(ArrayList<Integer> delete_items)
    {
        // On success the handler does nothing beyond the status, so wishGoods is not updated until
        // the list is loaded again.
        httpUrl = "wishgoods/delete";
        pd.show();
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        JSONArray arrayItems = new JSONArray();
        JSONObject obj = new JSONObject();
        try
        {
            obj.put("token", getToken());
            obj.put("session", session.toJson());
            obj.put("device", device.toJson());
            obj.put("area_id", getArea_id());
            // Each id is unboxed into a JSON number. An empty list sends an empty "wish_log_id"
            // array.
            for (int i = 0; i < delete_items.size(); i++)
            {
                arrayItems.put(delete_items.get(i).intValue());
            }

            obj.put("wish_log_id", arrayItems);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        // 建立Http请求
        model.sendRequest(httpUrl, obj.toString());
        // As in the other methods, cancelling cancels the request that last set httpUrl.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener()
        {

            @Override
            public void onCancel(DialogInterface dialog)
            {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }
}
