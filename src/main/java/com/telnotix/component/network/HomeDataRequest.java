/*
 * Builds and posts requests for the home screen, goods list, team goods, suggestions, user
 * messages, year bill and wish success, then parses each reply into public fields that the screen
 * reads. Every request method stores its endpoint in httpUrl, fills a JSON body with session and
 * device data and, for most, the token and area_id, and posts it through model. The constructor
 * registers the instance as model's response listener, so each reply reaches onHttpResult keyed by
 * its endpoint, which fills or replaces lists and values, closes the dialog and calls
 * onParserResult. The private flags isFirstPage, isMessageRefresh and isNewDataRefresh are set by
 * the request methods and decide whether the next matching reply clears a list before appending to
 * it.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.hamster.model.ArticleListBean;
import com.telnotix.hamster.model.TelnoTix_ADSENSE_GROUP;
import com.telnotix.hamster.model.TelnoTix_CATEGORYGOODS;
import com.telnotix.hamster.model.TelnoTix_DEVICE;
import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_GROUPBUYALLLIST;
import com.telnotix.hamster.model.TelnoTix_GROUPGOODS;
import com.telnotix.hamster.model.TelnoTix_HOME;
import com.telnotix.hamster.model.TelnoTix_HOMEHOTDATA;
import com.telnotix.hamster.model.TelnoTix_HOME_NEWUSER;
import com.telnotix.hamster.model.TelnoTix_MAIN_WISHSUCCESS;
import com.telnotix.hamster.model.TelnoTix_MIAOSHADATA;
import com.telnotix.hamster.model.TelnoTix_MOBILEGOODS;
import com.telnotix.hamster.model.TelnoTix_NVZHUANGGUAN;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_PERIOD;
import com.telnotix.hamster.model.TelnoTix_PLAYER;
import com.telnotix.hamster.model.TelnoTix_PUSHINMESSAGE;
import com.telnotix.hamster.model.TelnoTix_QUICK;
import com.telnotix.hamster.model.TelnoTix_SELLERINFO;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;
import com.telnotix.hamster.model.TelnoTix_TOPLINE;
import com.telnotix.hamster.model.TelnoTix_USERMESSAGE;
import com.telnotix.util.Log;
import com.telnotix.util.TimeUtil;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataRequest extends ApiRequest {

    /**
     * Filled from the "topic" module of a successful home/newdata reply, and cleared each time
     * that module appears, even when its data array is missing or empty.
     */
    public ArrayList<TelnoTix_QUICK> topicList = new ArrayList<>();
    /**
     * Set true by requestMessageLogList and requestMessagesPage, false by requestUserMessages and
     * requestPushMessageLog. Both the user/message and the user/message/loglist replies read it,
     * so the last of these four calls decides whether the next reply of either kind clears its
     * list before appending.
     */
    private boolean isMessageRefresh;

    /**
     * Accumulates every page of teamgoods/alllist. Its size also picks the next page: with 30
     * items per page, a size of 60 makes requestTeamGoodsNextPage ask for page 3.
     */
    public List<TelnoTix_GROUPBUYALLLIST.DataBean.ListBean> teamGoodsList = new ArrayList<>();
    /**
     * True after requestTeamGoods or requestSuggestList, false after the two next-page requests.
     * The teamgoods/alllist, goods/suggestlist and goods/ultimate_list replies clear their lists
     * only while it is true.
     */
    private boolean isFirstPage;

    /**
     * Pages of user/message data. requestUserMessages derives its page number from this size at 30
     * per page.
     */
    public List<TelnoTix_USERMESSAGE.DataBean> userMessages = new ArrayList<>();

    /**
     * Pages of user/message/loglist data. requestPushMessageLog derives its page number from this
     * size at 30 per page.
     */
    public List<TelnoTix_PUSHINMESSAGE.DataBean> pushMessages = new ArrayList<>();
    /**
     * True after requestNewHomeData and false after requestGoodsList. The home/newdata and
     * goods/list replies clear goodsList only while it is true, so a home refresh replaces the
     * list and later goods/list pages append to it.
     */
    private boolean isNewDataRefresh;
    /**
     * Set from data.count of a successful user/message/count reply; it keeps its old value on any
     * other reply.
     */
    public int messageCount;

    /**
     * This and the year-bill strings below are copied from the data object of a successful
     * user/year_bill reply; optString leaves a field empty when its key is absent.
     */
    public String saveMoney;
    public String userSort;
    public String favCategory;
    public String favBrand;
    public String orderNum;
    public String moneyMax;
    public String orderNumDefeatPer;

    /**
     * Gson parse of the whole alad_seckill_goods module object. Its three titles are also written
     * to MMKV when it is parsed.
     */
    public TelnoTix_MIAOSHADATA seckillData;
    public TelnoTix_HOMEHOTDATA searchHotData;
    /**
     * begin_time of the seckill_goods module, kept as the raw server string.
     */
    public String spikeBeginTime;
    /**
     * end_time of the seckill_goods module after TimeUtil.convertTimestamp, so unlike
     * spikeBeginTime it does not hold the raw string. Both keep their old values when the module
     * has no data object.
     */
    public String spikeEndTime;

    /**
     * Gson parse of the home_cate_goods module. cateTitle, cateSubTitle, cateBackgroundImg and
     * cateId are copied from its getData().getAllValue() each time the module is parsed.
     */
    public TelnoTix_NVZHUANGGUAN cateGoodsData;
    public String cateTitle;
    public String cateSubTitle;
    public String cateBackgroundImg;
    public int cateId;

    /**
     * Gson parse of the home_team module. teamTitle and teamSubTitle come from its
     * getData().getAllValue().
     */
    public TelnoTix_HOME_NEWUSER teamData;
    public String teamTitle;
    public String teamSubTitle;

    /**
     * These two lists are cleared and refilled each time their module appears, so they hold only
     * the latest reply's items.
     */
    public List<TelnoTix_NVZHUANGGUAN.DataBean.ListBean> cateGoodsList = new ArrayList<>();
    public List<TelnoTix_HOME_NEWUSER.DataBean.GoodsListBean> teamGoodsItems = new ArrayList<>();

    /**
     * Each adsense group is replaced only when its module carries a non-empty data array;
     * otherwise the previous contents stay. Items in adsenseGroupTwo also get top and bottom
     * corner flags while they are parsed.
     */
    public ArrayList<TelnoTix_ADSENSE_GROUP> adsenseGroupOne = new ArrayList<>();
    public ArrayList<TelnoTix_ADSENSE_GROUP> adsenseGroupTwo = new ArrayList<>();
    public ArrayList<TelnoTix_ADSENSE_GROUP> adsenseGroupThree = new ArrayList<>();

    /**
     * Latest teamgoods/alllist reply parsed by Gson; its list items are appended to teamGoodsList.
     */
    public TelnoTix_GROUPBUYALLLIST teamAllBean;

    /**
     * At most the first 10 items of a first-page teamgoods/alllist reply, each marked not
     * completed. Next-page replies leave it unchanged.
     */
    public List<TelnoTix_GROUPBUYALLLIST.DataBean.ListBean> teamGoodsPreview = new ArrayList<>();

    /**
     * A second, separate Gson parse of the same reply, so preview items are distinct objects from
     * those in teamGoodsList and calling setCompleted on them does not change the full list.
     */
    public TelnoTix_GROUPBUYALLLIST teamAllPreviewBean;

    /**
     * is_custom from custom_theme_data; it keeps its previous value when a reply has no such
     * object.
     */
    public String customTheme;

    /**
     * These lists are filled from home/newdata modules: groupBuyGoods from groupbuy_goods,
     * mobileGoods from mobile_buy_goods, quickList from home_shortcut, sellerList from
     * seller_recommend, periodList from the goods_list of seckill_goods and toplineList from
     * toutiao. Each is cleared whenever its module appears, even when that module's array is
     * empty.
     */
    public ArrayList<TelnoTix_GROUPGOODS> groupBuyGoods = new ArrayList<>();
    public ArrayList<TelnoTix_MOBILEGOODS> mobileGoods = new ArrayList<>();
    public ArrayList<TelnoTix_QUICK> quickList = new ArrayList<>();
    /**
     * Shared by home/newdata (hot_data), goods/suggestlist and goods/ultimate_list. A successful
     * home reply always replaces it, while the suggestion replies append unless isFirstPage is
     * true. requestSuggestNextPage pages on this size at 10 per page, so hot_data items count
     * toward that page number too.
     */
    public ArrayList<TelnoTix_SUGGEST> suggestList = new ArrayList<>();
    public ArrayList<TelnoTix_SELLERINFO> sellerList = new ArrayList<>();
    public ArrayList<TelnoTix_PERIOD> periodList = new ArrayList<>();
    public ArrayList<TelnoTix_TOPLINE> toplineList = new ArrayList<>();
    /**
     * One TelnoTix_HOME per view_data entry, in server order, including modules the inner switch
     * does not handle. It is cleared on each successful home/newdata reply.
     */
    public ArrayList<TelnoTix_HOME> homeList = new ArrayList<>();
    /**
     * Built with Gson from country_data and replaced on each successful home/newdata reply.
     */
    public List<ArticleListBean.DataBean> articleList = new ArrayList<>();

    /**
     * Adding this object as a response listener is what routes the replies to the posts below into
     * onHttpResult.
     */
    public HomeDataRequest(Context mContext) {
        super(mContext);
        model.addResponseListener(this);
        String cachePath = mContext.getCacheDir() + "/TelnoTix/cache";
    }

    /**
     * Carousel items from home_cycleimage. They are replaced only when the module's data array is
     * non-empty; otherwise the old items stay.
     */
    public ArrayList<TelnoTix_PLAYER> playerList = new ArrayList<>();

    /**
     * Paging info from whichever home/newdata, goods/suggestlist, teamgoods/alllist or goods/list
     * reply arrived last; each of these overwrites it.
     */
    public TelnoTix_PAGINATED paginated;

    //促销商品标题&二级标题
    public String promoteTitle = "";
    /**
     * Like promoteTitle, these start empty and are overwritten from the promote_goods module's
     * subTitle and moreTitle, becoming empty when a key is missing.
     */
    public String promoteSubTitle = "";
    public String promoteMoreTitle = "";

    /**
     * Cleared every time the promote_goods module appears, then refilled from its data array.
     */
    public ArrayList<TelnoTix_SIMPLEGOODS> promoteGoods = new ArrayList<>();

    /**
     * Replaced by the data object of home_newyear_gift. optJSONObject yields null when that key is
     * missing, so after such a reply this field is null rather than an empty object.
     */
    public JSONObject newYearGift = new JSONObject();

    /**
     * Shared by home/newdata (new_data.data) and goods/list. requestGoodsList asks for page
     * size/30 + 1, so 30 items already loaded make the first goods/list call request page 2.
     */
    public ArrayList<TelnoTix_SIMPLEGOODS> goodsList = new ArrayList<>();

    /**
     * Cleared whenever the new_goods module appears, then refilled from its data array.
     */
    public ArrayList<TelnoTix_SIMPLEGOODS> newGoods = new ArrayList<>();

    public ArrayList<TelnoTix_CATEGORYGOODS> categoryGoods = new ArrayList<>();

    /**
     * Posts home/data with token, device, session and area_id. onHttpResult has no case for this
     * endpoint, so its reply only closes the dialog and reaches onParserResult and errorCallback.
     */
    public void requestHomeData() {
        httpUrl = "home/data";
        // The dialog is shown before the post; cancelling it through the listener below closes it
        // and cancels the request.
        pd.show();
        JSONObject json = new JSONObject();
        try {

            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("area_id", getArea_id());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());
        // The listener reads httpUrl when the dialog is cancelled, not when it is attached, so it
        // cancels whichever endpoint the most recent request method stored.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }

    /**
     * Loads page 1 of the message log for msgType. The true flag makes the reply clear
     * pushMessages before adding, and requestPushMessageLog then loads later pages.
     */
    public void requestMessageLogList(String msgType) {
        isMessageRefresh = true;
        httpUrl = "user/message/loglist";
        pd.show();

        // Page 1 with 30 items matches the page size that requestPushMessageLog divides by, so the
        // two methods page over the same grid.
        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        pagination.setPage(1);
        pagination.setCount(30);

        JSONObject json = new JSONObject();
        try {

            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("area_id", getArea_id());
            json.put("msg_type", msgType);
            json.put("pagination", pagination.toJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }


    /**
     * Reloads the home screen. The true flag makes the home/newdata reply replace goodsList
     * instead of appending to it; that reply also rebuilds most module lists.
     */
    public void requestNewHomeData() {
        httpUrl = "home/newdata";
        isNewDataRefresh = true;
        pd.show();
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("area_id", getArea_id());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }


    ///商品列表
    public void requestGoodsList() {
        // A false flag makes the goods/list reply append to goodsList. No dialog is shown here,
        // though the cancel listener is still attached.
        isNewDataRefresh = false;
        httpUrl = "goods/list";

        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        // Integer division turns the loaded count into the next page: 45 items gives 45/30 + 1 =
        // 2, and 60 gives 3.
        pagination.setPage(goodsList.size() / 30 + 1);
        pagination.setCount(30);

        JSONObject json = new JSONObject();
        try {

            json.put("token", getToken());
            json.put("session", session.toJson());
            json.put("device", device.toJson());
            json.put("area_id", getArea_id());
            json.put("pagination", pagination.toJson());
            json.put("page_name", "index");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }


    //是否有新消息
    public void requestMessageCount() {
        // Posts user/message/count without showing the dialog; a successful reply sets
        // messageCount.
        httpUrl = "user/message/count";

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("area_id", getArea_id());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        model.postRequest(httpUrl, json.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }

    /**
     * Posts user/year_bill; a successful reply fills saveMoney, userSort and the other year-bill
     * strings.
     */
    public void requestYearBill() {
        httpUrl = "user/year_bill";
        pd.show();

        JSONObject json = new JSONObject();
        try {

            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("area_id", getArea_id());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }

    /**
     * Loads the next page of user/message and, with the flag false, appends it to userMessages.
     * For example, 30 loaded messages give page 30/30 + 1 = 2.
     */
    public void requestUserMessages() {
        isMessageRefresh = false;
        httpUrl = "user/message";
        pd.show();

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        pagination.setPage(userMessages.size() / 30 + 1);
        pagination.setCount(30);

        JSONObject json = new JSONObject();
        try {

            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("area_id", getArea_id());
            json.put("pagination", pagination.toJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }

    //心愿已成功--首页
    public TelnoTix_MAIN_WISHSUCCESS wishSuccessData;
    /**
     * 1 when a successful wish_success reply lists at least one helped user, otherwise 0.
     */
    public int hasHelpedWish;
    /**
     * Formatted mobile phone of the first helped user; it keeps its old value when hasHelpedWish
     * becomes 0.
     */
    public String helpedWishPhone;

    /**
     * Posts wishgoods/wish_success without showing the dialog; the reply sets wishSuccessData,
     * hasHelpedWish and helpedWishPhone.
     */
    public void requestWishSuccess() {
        httpUrl = "wishgoods/wish_success";

        JSONObject json = new JSONObject();
        try {

            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("area_id", getArea_id());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }

    //页面显示年度统计
    public void requestYearBillStats() {
        // Posts user/year_bill_stats. onHttpResult has no case for this endpoint, so the reply
        // only goes through the common steps after the switch.
        httpUrl = "user/year_bill_stats";
        pd.show();

        JSONObject json = new JSONObject();
        try {

            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("area_id", getArea_id());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }

    @Override
    public void onHttpResult(String url, String result) {
        super.onHttpResult(url, result);

        try {
            JSONObject json = new JSONObject(result);



            // Logs the endpoint with the parsed reply; on a parse failure the catch below logs the
            // raw text instead.
            Log.info("===" + url + "返回===" + json.toString());

            // responseStatus is set before the switch because every branch checks getSucceed() ==
            // 1 before touching data. A reply without "status" is handled by whatever
            // TelnoTix_STATUS.fromJson does with null.
            responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
            switch (url) {
                case "home/newdata":
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject dataJson = json.optJSONObject("data");

                        JSONArray suggestArray = dataJson.optJSONArray("hot_data");
                        // Cleared even when hot_data is missing, so a successful home reply always
                        // replaces earlier suggestions.
                        suggestList.clear();
                        if (suggestArray != null && suggestArray.length() > 0) {
                            for (int i = 0; i < suggestArray.length(); i++) {
                                TelnoTix_SUGGEST suggest = TelnoTix_SUGGEST.fromJson(suggestArray.optJSONObject(i));
                                suggestList.add(suggest);
                            }
                        }

                        JSONObject newdata = dataJson.optJSONObject("new_data");
                        JSONArray goodsArray = newdata.optJSONArray("data");

                        // Only requestNewHomeData leaves this flag true, so only a home refresh
                        // discards goods pages already loaded by goods/list.
                        if (isNewDataRefresh) {
                            goodsList.clear();
                        }

                        if (goodsArray != null && goodsArray.length() > 0) {

                            for (int j = 0; j < goodsArray.length(); j++) {
                                JSONObject goodsJson = goodsArray.getJSONObject(j);
                                TelnoTix_SIMPLEGOODS goods = TelnoTix_SIMPLEGOODS.fromJson(goodsJson);
                                goodsList.add(goods);

                            }
                        }

                        // The home reply's paging comes from new_data.paginated, not from the top
                        // level as in goods/list.
                        paginated = TelnoTix_PAGINATED.fromJson(newdata.optJSONObject("paginated"));


                        JSONArray countryArray = dataJson.optJSONArray("country_data");
                        articleList.clear();
                        if (countryArray != null && countryArray.length() > 0) {

                            for (int j = 0; j < countryArray.length(); j++) {
                                JSONObject countryJSONObject = countryArray.getJSONObject(j);
                                // Each country_data entry is converted back to text and mapped by
                                // Gson onto ArticleListBean.DataBean.
                                Gson gson = new Gson();
                                ArticleListBean.DataBean dataBean = gson.fromJson(countryJSONObject.toString(), ArticleListBean.DataBean.class);
                                articleList.add(dataBean);
                            }
                        }
                        //判断是否是自定义主题
                        JSONObject customJson = dataJson.optJSONObject("custom_theme_data");
                        // A reply without custom_theme_data leaves customTheme as it was.
                        if (customJson != null) {
                            customTheme = customJson.optString("is_custom");
                        }

                        JSONArray playerArray = dataJson.optJSONArray("view_data");

                        // homeList is rebuilt from scratch; the switch below fills module-specific
                        // fields, and every entry is then added to homeList whatever its module.
                        homeList.clear();
                        if (playerArray != null && playerArray.length() > 0) {
                            for (int i = 0; i < playerArray.length(); i++) {
                                JSONObject object = playerArray.getJSONObject(i);
                                TelnoTix_HOME home = TelnoTix_HOME.fromJson(object);
                                // Dispatches on the module key; a module with no matching case
                                // changes no field and is still added to homeList.
                                switch (home.getModule()) {
                                    case "home_shortcut":
                                        JSONArray quicks = object.optJSONArray("data");
                                        quickList.clear();

                                        if (quicks != null && quicks.length() > 0) {
                                            for (int j = 0; j < quicks.length(); j++) {
                                                JSONObject quick = quicks.getJSONObject(j);
                                                TelnoTix_QUICK item = TelnoTix_QUICK.fromJson(quick);
                                                quickList.add(item);
                                            }
                                        }
                                        String quickSize = "quicklist.size==" + quickList.size();

                                        break;

                                    case "home_cycleimage":
                                        JSONArray itemArray = object.optJSONArray("data");
                                        // The carousel is cleared only inside this check, so an
                                        // empty or missing data array keeps the previous items.
                                        if (itemArray != null && itemArray.length() > 0) {
                                            playerList.clear();
                                            for (int m = 0; m < itemArray.length(); m++) {
                                                JSONObject data = itemArray.getJSONObject(m);
                                                TelnoTix_PLAYER player = TelnoTix_PLAYER.fromJson(data);
                                                playerList.add(player);
                                            }
                                        }
                                        break;

                                    case "promote_goods":
                                        JSONArray promoteArray = object.optJSONArray("data");

                                        promoteTitle = object.optString("title");
                                        promoteSubTitle = object.optString("subTitle");
                                        promoteMoreTitle = object.optString("moreTitle");
                                        // The three promote titles are also stored in MMKV under
                                        // fixed keys, so they persist beyond this object.
                                        MMKV.defaultMMKV().encode("PROMOTE_GOODS_TITLE", promoteTitle);
                                        MMKV.defaultMMKV().encode("PROMOTE_GOODS_SUBTITLE", promoteSubTitle);
                                        MMKV.defaultMMKV().encode("PROMOTE_GOODS_MORETITLE", promoteMoreTitle);

                                        // Both branches clear promoteGoods, so an empty module
                                        // leaves the list empty rather than stale.
                                        if (promoteArray != null && promoteArray.length() > 0) {
                                            promoteGoods.clear();
                                            for (int m = 0; m < promoteArray.length(); m++) {
                                                JSONObject data = promoteArray.getJSONObject(m);
                                                TelnoTix_SIMPLEGOODS simplegoods = TelnoTix_SIMPLEGOODS.fromJson(data);
                                                promoteGoods.add(simplegoods);
                                            }
                                        } else {
                                            promoteGoods.clear();
                                        }

                                        break;

                                    case "home_newyear_gift":
                                        // The whole data object is kept as JSON, without mapping
                                        // it to a model class.
                                        newYearGift = object.optJSONObject("data");

                                        break;

                                    case "alad_seckill_goods":
                                        // Gson maps the entire module object, and the three titles
                                        // are written to MMKV via toString on each getter's
                                        // result.
                                        seckillData = new Gson().fromJson(object.toString(), TelnoTix_MIAOSHADATA.class);
                                        MMKV.defaultMMKV().encode("SECKILL_TITLE", seckillData.getTitle().toString());
                                        MMKV.defaultMMKV().encode("SECKILL_SUBTITLE", seckillData.getSubTitle().toString());
                                        MMKV.defaultMMKV().encode("SECKILL_MORETITLE", seckillData.getMoreTitle().toString());

                                        break;

                                    case "new_goods":
                                        JSONArray newgoods = object.optJSONArray("data");
                                        // Both branches clear newGoods, so an empty or missing
                                        // array leaves the list empty.
                                        if (newgoods != null && newgoods.length() > 0) {
                                            newGoods.clear();
                                            for (int m = 0; m < newgoods.length(); m++) {
                                                JSONObject data = newgoods.getJSONObject(m);
                                                TelnoTix_SIMPLEGOODS simplegoods = TelnoTix_SIMPLEGOODS.fromJson(data);
                                                newGoods.add(simplegoods);
                                            }
                                        } else {
                                            newGoods.clear();
                                        }

                                        break;

                                    case "toutiao":

                                        JSONArray articleArray = object.optJSONArray("data");
                                        // Cleared before the check, so a toutiao module without
                                        // data empties the headline list.
                                        toplineList.clear();
                                        if (articleArray != null && articleArray.length() > 0) {
                                            for (int m = 0; m < articleArray.length(); m++) {
                                                JSONObject data = articleArray.optJSONObject(m);
                                                TelnoTix_TOPLINE topline = TelnoTix_TOPLINE.fromJson(data);
                                                toplineList.add(topline);
                                            }
                                        }

                                        break;

                                    case "home_team":
                                        Gson gson = new Gson();
                                        // Gson maps the whole module; teamGoodsItems is then
                                        // refilled from getData().getGoods_list().
                                        teamData = gson.fromJson(object.toString(), TelnoTix_HOME_NEWUSER.class);
                                        teamGoodsItems.clear();
                                        teamGoodsItems.addAll(teamData.getData().getGoods_list());
                                        teamTitle = teamData.getData().getAllValue().getTeamTitle();
                                        teamSubTitle = teamData.getData().getAllValue().getTeamSubTitle();

                                        break;


                                    case "home_cate_goods":
                                        Gson cateCate = new Gson();
                                        // Gson maps the whole module; cateGoodsList is refilled
                                        // from getData().getList(), then the title fields and
                                        // cateId are copied.
                                        cateGoodsData = cateCate.fromJson(object.toString(), TelnoTix_NVZHUANGGUAN.class);

                                        cateGoodsList.clear();
                                        cateGoodsList.addAll(cateGoodsData.getData().getList());

                                        cateTitle = cateGoodsData.getData().getAllValue().getTitle();
                                        cateSubTitle = cateGoodsData.getData().getAllValue().getSubTitle();
                                        cateBackgroundImg = cateGoodsData.getData().getAllValue().getBackgroundImg();
                                        cateId = cateGoodsData.getData().getAllValue().getCate_id();

                                        break;

                                    case "mobile_buy_goods":

                                        JSONArray groupBuyArray = object.optJSONArray("data");
                                        // Cleared before the check, so a mobile_buy_goods module
                                        // without data leaves mobileGoods empty.
                                        mobileGoods.clear();

                                        if (groupBuyArray != null && groupBuyArray.length() > 0) {
                                            for (int j = 0; j < groupBuyArray.length(); j++) {
                                                JSONObject quick = groupBuyArray.optJSONObject(j);
                                                TelnoTix_MOBILEGOODS groupbuy = TelnoTix_MOBILEGOODS.fromJson(quick);
                                                mobileGoods.add(groupbuy);
                                            }
                                        }
                                        break;



                                    case "groupbuy_goods":
                                        JSONArray articleData = object.optJSONArray("data");
                                        // Cleared before the check, so a groupbuy_goods module
                                        // without data leaves groupBuyGoods empty.
                                        groupBuyGoods.clear();
                                        if (articleData != null && articleData.length() > 0) {
                                            for (int j = 0; j < articleData.length(); j++) {
                                                JSONObject quick = articleData.optJSONObject(j);
                                                TelnoTix_GROUPGOODS groupbuy = TelnoTix_GROUPGOODS.fromJson(quick);
                                                groupBuyGoods.add(groupbuy);
                                            }
                                        }
                                        break;

                                    case "topic":
                                        JSONArray periodArray = object.optJSONArray("data");
                                        // Topic entries are parsed with the same TelnoTix_QUICK
                                        // model used for shortcuts.
                                        topicList.clear();
                                        if (periodArray != null && periodArray.length() > 0) {
                                            for (int j = 0; j < periodArray.length(); j++) {
                                                JSONObject quick = periodArray.optJSONObject(j);
                                                TelnoTix_QUICK period = TelnoTix_QUICK.fromJson(quick);
                                                topicList.add(period);
                                            }
                                        }
                                        break;

                                    case "seckill_goods":
                                        JSONObject seckillArray = object.optJSONObject("data");
                                        // Cleared before the null check, so a module without a
                                        // data object leaves periodList empty while spikeBeginTime
                                        // and spikeEndTime keep their old values.
                                        periodList.clear();
                                        if (seckillArray != null) {
                                            spikeBeginTime = seckillArray.optString("begin_time");
                                            spikeEndTime = seckillArray.optString("end_time");
                                            Log.debug("spike_goodslist1=" + spikeBeginTime + "===" + spikeEndTime);
                                            //转化时间戳
                                            spikeEndTime = TimeUtil.convertTimestamp(spikeEndTime);
                                            periodList.clear();

                                            JSONArray period = seckillArray.optJSONArray("goods_list");
                                            if (period != null && period.length() > 0) {
                                                for (int j = 0; j < period.length(); j++) {
                                                    JSONObject quick = period.optJSONObject(j);
                                                    TelnoTix_PERIOD spike_goodslist = TelnoTix_PERIOD.fromJson(quick);
                                                    Log.debug("spike_goodslist=" + i + "===" + spike_goodslist.getGoods_name());
                                                    Log.debug("spike_goodslist=" + i + "===" + spike_goodslist.getImg().getUrl());
                                                    periodList.add(spike_goodslist);
                                                }
                                            }
                                        }
                                        break;

                                    case "home_complex_adsense_one":
                                        JSONArray adsenseGroupOne = object.optJSONArray("data");
                                        // The group is cleared only inside this check, so an empty
                                        // or missing array keeps the previous items.
                                        if (adsenseGroupOne != null && adsenseGroupOne.length() > 0) {
                                            this.adsenseGroupOne.clear();
                                            for (int j = 0; j < adsenseGroupOne.length(); j++) {
                                                JSONObject quick = adsenseGroupOne.getJSONObject(j);
                                                TelnoTix_ADSENSE_GROUP adsense = TelnoTix_ADSENSE_GROUP.fromJson(quick);
                                                this.adsenseGroupOne.add(adsense);

                                            }
                                        }
                                        break;

                                    case "home_complex_adsense_two":
                                        JSONArray adsenseGroupTwo = object.optJSONArray("data");
                                        if (adsenseGroupTwo != null && adsenseGroupTwo.length() > 0) {
                                            this.adsenseGroupTwo.clear();
                                            Log.info("===adsenseGroupTwo=0=" + adsenseGroupTwo.length());

                                            for (int j = 0; j < adsenseGroupTwo.length(); j++) {
                                                JSONObject quick = adsenseGroupTwo.getJSONObject(j);
                                                TelnoTix_ADSENSE_GROUP adsense = TelnoTix_ADSENSE_GROUP.fromJson(quick);
                                                Log.info("===adsenseGroupTwo=000=" + j);

                                                // An item gets a top corner when it opens the list
                                                // or has a non-empty title. With titles "A", "",
                                                // "B", "" items 0 and 2 get top corners, and with
                                                // the bottom rule below items 1 and 3 get bottom
                                                // corners, forming two rounded blocks.
                                                if (j == 0 || !(TextUtils.isEmpty(adsense.getTitle()))) {
                                                    adsense.setTopRad(true);
                                                }

                                                // An item gets a bottom corner when it is the last
                                                // one or when the next item has a non-empty title,
                                                // so each titled item starts a new block and closes
                                                // the one before it.
                                                if (j == adsenseGroupTwo.length() - 1) {
                                                    adsense.setBottomRad(true);
                                                } else {
                                                    // The next entry is parsed on its own just to read
                                                    // its title; that copy is not added to the list.
                                                    TelnoTix_ADSENSE_GROUP adsenseTemp = TelnoTix_ADSENSE_GROUP.fromJson(adsenseGroupTwo.getJSONObject(j + 1));
                                                    if (!(TextUtils.isEmpty(adsenseTemp.getTitle()))) {
                                                        adsense.setBottomRad(true);
                                                    }
                                                }
                                                this.adsenseGroupTwo.add(adsense);

                                            }
                                            Log.info("===adsenseGroupTwo=00=" + this.adsenseGroupTwo.size());

                                        }
                                        break;


                                    case "home_complex_adsense_three":
                                        JSONArray adsenseGroupThree = object.optJSONArray("data");
                                        if (adsenseGroupThree != null && adsenseGroupThree.length() > 0) {
                                            this.adsenseGroupThree.clear();
                                            for (int j = 0; j < adsenseGroupThree.length(); j++) {
                                                JSONObject quick = adsenseGroupThree.getJSONObject(j);
                                                TelnoTix_ADSENSE_GROUP adsense = TelnoTix_ADSENSE_GROUP.fromJson(quick);
                                                this.adsenseGroupThree.add(adsense);

                                            }
                                        }
                                        break;

                                    case "seller_recommend":
                                        sellerList.clear();
                                        // Unlike the other modules, the array is read from the key
                                        // seller_recommend, not data; sellerList is cleared before
                                        // the check.
                                        JSONArray sellerArray = object.optJSONArray("seller_recommend");

                                        if (sellerArray != null && sellerArray.length() > 0) {
                                            for (int j = 0; j < sellerArray.length(); j++) {
                                                JSONObject seller = sellerArray.optJSONObject(j);
                                                TelnoTix_SELLERINFO sellerInfo = TelnoTix_SELLERINFO.fromJson(seller);
                                                sellerList.add(sellerInfo);
                                            }
                                        }
                                        break;

                                    case "search-keyword":
                                        Gson gsonSearch = new Gson();
                                        // Gson maps the whole search-keyword module onto
                                        // TelnoTix_HOMEHOTDATA.
                                        searchHotData = gsonSearch.fromJson(object.toString(), TelnoTix_HOMEHOTDATA.class);
                                        break;


                                }
                                // Added after the switch, so homeList keeps every view_data entry
                                // in reply order.
                                homeList.add(home);

                            }
                        }


                    }

                    break;

                case "home/country":
                    // Only the status is read here; no field changes, but the reply still reaches
                    // onParserResult.
                    responseStatus.getSucceed();
                    break;

                // No fields change for this endpoint; the reply goes straight to the common steps
                // after the switch.
                case "teamgoods/banner":

                    break;

                case "goods/suggestlist":
                    if (responseStatus.getSucceed() == 1) {
                        // requestSuggestList sets isFirstPage true, so its reply replaces
                        // suggestList; requestSuggestNextPage sets it false, so that reply
                        // appends.
                        if (isFirstPage) {
                            suggestList.clear();
                        }
                        // Suggestion paging is read from the top level of the reply.
                        paginated = TelnoTix_PAGINATED.fromJson(json.optJSONObject("paginated"));

                        JSONArray suggestArray = json.optJSONArray("data");
                        if (suggestArray != null && suggestArray.length() > 0) {
                            for (int i = 0; i < suggestArray.length(); i++) {
                                TelnoTix_SUGGEST suggest = TelnoTix_SUGGEST.fromJson(suggestArray.optJSONObject(i));
                                suggestList.add(suggest);
                            }
                        }
                    }
                    break;

                case "goods/ultimate_list":
                    if (responseStatus.getSucceed() == 1) {
                        // Same handling as goods/suggestlist except that paginated is not updated;
                        // whether the list is cleared depends on isFirstPage as last set by a
                        // request method.
                        if (isFirstPage) {
                            suggestList.clear();
                        }

                        JSONArray suggestArray = json.optJSONArray("data");
                        if (suggestArray != null && suggestArray.length() > 0) {
                            for (int i = 0; i < suggestArray.length(); i++) {
                                TelnoTix_SUGGEST suggest = TelnoTix_SUGGEST.fromJson(suggestArray.optJSONObject(i));
                                suggestList.add(suggest);
                            }
                        }
                    }
                    break;

                case "teamgoods/alllist":

                    if (responseStatus.getSucceed() == 1) {

                        // On a first page both the full list and the preview are cleared, so the
                        // preview below is rebuilt from this reply alone.
                        if (isFirstPage) {
                            teamGoodsList.clear();
                            teamGoodsPreview.clear();

                        }

                        Gson gsonTeamGoods = new Gson();
                        teamAllBean = gsonTeamGoods.fromJson(result, TelnoTix_GROUPBUYALLLIST.class);
                        // Parsing the reply twice gives two independent object trees, one feeding
                        // teamGoodsList and one feeding the preview.
                        teamAllPreviewBean = gsonTeamGoods.fromJson(result, TelnoTix_GROUPBUYALLLIST.class);
                        //全部数据
                        List<TelnoTix_GROUPBUYALLLIST.DataBean.ListBean> allTeamGoodsPreview = teamAllPreviewBean.getData().getList();
                        List<TelnoTix_GROUPBUYALLLIST.DataBean.ListBean> teamGoods = teamAllBean.getData().getList();
                        teamGoodsList.addAll(teamGoods);


                        //部分数据
                        if (isFirstPage) {
                            // Takes at most 10 items: a 25-item first page gives 10 preview items,
                            // and a 7-item page gives all 7.
                            if (allTeamGoodsPreview.size() >= 10) {
                                for (int i = 0; i < 10; i++) {
                                    teamGoodsPreview.add(allTeamGoodsPreview.get(i));
                                }
                            } else {
                                teamGoodsPreview.addAll(allTeamGoodsPreview);
                            }


                            // Only preview objects are marked not completed; the matching items in
                            // teamGoodsList come from the other parse and stay as parsed.
                            for (int i = 0; i < teamGoodsPreview.size(); i++) {
                                teamGoodsPreview.get(i).setCompleted(false);

                            }
                        }

                        // Team-goods paging is read from the top level of the reply.
                        paginated = TelnoTix_PAGINATED.fromJson(json.optJSONObject("paginated"));

                    }
                    break;

                case "goods/list":
                    if (responseStatus.getSucceed() == 1) {
                        // The flag is true only after requestNewHomeData; requestGoodsList sets it
                        // false, so goods/list replies append.
                        if (isNewDataRefresh) {
                            goodsList.clear();
                        }
                        JSONArray goodsArray = json.optJSONArray("data");

                        if (goodsArray != null && goodsArray.length() > 0) {

                            for (int j = 0; j < goodsArray.length(); j++) {
                                JSONObject goodsJson = goodsArray.getJSONObject(j);
                                TelnoTix_SIMPLEGOODS goods = TelnoTix_SIMPLEGOODS.fromJson(goodsJson);
                                goodsList.add(goods);

                            }
                        }
                    }

                    // paginated is read from the reply whatever its status, unlike the other list
                    // endpoints.
                    paginated = TelnoTix_PAGINATED.fromJson(json.optJSONObject("paginated"));

                    break;


                case "user/year_bill":

                    if (responseStatus.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");
                        // Each year-bill field is read with optString, so a missing key gives an
                        // empty string rather than an exception.
                        saveMoney = data.optString("save_money");
                        userSort = data.optString("user_sort");
                        favCategory = data.optString("fav_category");
                        favBrand = data.optString("fav_brand");
                        orderNum = data.optString("order_num");
                        String moneySum = data.optString("money_sum");
                        moneyMax = data.optString("money_max");
                        orderNumDefeatPer = data.optString("order_num_defeat_per");
                    }

                    break;

                case "user/message":
                    if (responseStatus.getSucceed() == 1) {

                        Gson gsonMessage = new Gson();

                        // The whole reply is mapped by Gson, and the message list comes from
                        // getData().
                        TelnoTix_USERMESSAGE bean = gsonMessage.fromJson(result, TelnoTix_USERMESSAGE.class);

                        if (isMessageRefresh) {
                            userMessages.clear();
                        }
                        // Appended after an optional clear, so a refresh replaces the list and a
                        // next page extends it.
                        userMessages.addAll(bean.getData());
                    }

                    break;

                case "user/message/loglist":
                    if (responseStatus.getSucceed() == 1) {

                        Gson gsonMessage = new Gson();
                        // The log reply is mapped the same way as user/message, into pushMessages.
                        TelnoTix_PUSHINMESSAGE bean = gsonMessage.fromJson(result, TelnoTix_PUSHINMESSAGE.class);
                        if (isMessageRefresh) {
                            pushMessages.clear();
                        }
                        pushMessages.addAll(bean.getData());
                    }


                    break;

                case "user/message/count":
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");

                        // getInt throws JSONException when count is missing or not numeric; the
                        // catch below then skips closeDialog and onParserResult.
                        messageCount = data.getInt("count");
                    }
                    break;

                case "wishgoods/wish_success":
                    if (responseStatus.getSucceed() == 1) {
                        Gson gsonWishSuccess = new Gson();
                        wishSuccessData = gsonWishSuccess.fromJson(result, TelnoTix_MAIN_WISHSUCCESS.class);
                        // Only the first helped user's phone is kept; a null data object or an
                        // empty helped list sets hasHelpedWish to 0.
                        if (wishSuccessData.getData() != null && wishSuccessData.getData().getHelped_wish_users().size() > 0) {
                            hasHelpedWish = 1;
                            helpedWishPhone = wishSuccessData.getData().getHelped_wish_users().get(0).getFormated_mobile_phone();
                        } else {
                            hasHelpedWish = 0;

                        }
                    }


                    break;


            }

            // Reached only when parsing did not throw, so the dialog closes and onParserResult
            // fires only for replies that parsed.
            closeDialog();
            onParserResult(url, result, responseStatus);

        } catch (JSONException e) {
            e.printStackTrace();
            Log.info("===" + url + "返回===" + result);
        }

        // Called with the raw text after the try, whether parsing succeeded or not.
        errorCallback(result);

    }

    /**
     * Reloads page 1 of user/message with the refresh flag set, so the reply replaces
     * userMessages. When isRequest is true the dialog is not shown, though the cancel listener is
     * still attached.
     */
    public void requestMessagesPage(boolean isRequest) {
        isMessageRefresh = true;
        httpUrl = "user/message";
        if (!isRequest) {
            pd.show();
        }

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        pagination.setPage(1);
        pagination.setCount(30);

        JSONObject json = new JSONObject();
        try {

            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("area_id", getArea_id());
            json.put("pagination", pagination.toJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }

    /**
     * Loads the next page of the message log for msgType. The false flag makes the reply append to
     * pushMessages.
     */
    public void requestPushMessageLog(String msgType) {
        isMessageRefresh = false;
        httpUrl = "user/message/loglist";
        pd.show();

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        // 30 loaded log entries give page 30/30 + 1 = 2.
        pagination.setPage(pushMessages.size() / 30 + 1);
        pagination.setCount(30);

        JSONObject json = new JSONObject();
        try {

            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("area_id", getArea_id());
            json.put("msg_type", msgType);
            json.put("pagination", pagination.toJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }

    /**
     * Loads the next team-goods page with the given filter, which must not be null because toJson
     * is called on it. The false flag makes the reply append to teamGoodsList and leave the
     * preview alone.
     */
    public void requestTeamGoodsNextPage(TelnoTix_FILTER filter) {
        isFirstPage = false;
        httpUrl = "teamgoods/alllist";
        pd.show();

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        pagination.setPage(teamGoodsList.size() / 30 + 1);
        pagination.setCount(30);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("area_id", getArea_id());
            // The page goes in the body as a string: 30 loaded items give "2". The size field is
            // the string "30", matching the divisor.
            json.put("page", "" + (teamGoodsList.size() / 30 + 1));
            json.put("size", "30");
            json.put("filter", filter.toJson());


        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }

    /**
     * Loads page 1 of team goods with the given filter, which must not be null. The true flag
     * makes the reply clear teamGoodsList and rebuild teamGoodsPreview.
     */
    public void requestTeamGoods(TelnoTix_FILTER filter) {
        isFirstPage = true;
        httpUrl = "teamgoods/alllist";
        pd.show();

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        pagination.setPage(1);
        pagination.setCount(30);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("area_id", getArea_id());
            // Here the page is the number 1, while requestTeamGoodsNextPage sends the page as a
            // string.
            json.put("page", 1);
            json.put("size", "30");
            json.put("filter", filter.toJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);

            }
        });
    }

    /**
     * Loads the first 10 suggestions for actionType, passing isRandom through as given. No dialog
     * is shown and no cancel listener is attached, and the body carries no area_id.
     */
    public void requestSuggestList(String actionType, String isRandom) {
        isFirstPage = true;
        httpUrl = "goods/suggestlist";

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        pagination.setPage(1);
        pagination.setCount(10);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("session", TelnoTix_SESSION.getInstance().toJson());
            json.put("pagination", pagination.toJson());
            json.put("action_type", actionType);
            json.put("is_random", isRandom);

        } catch (JSONException e) {
            e.printStackTrace();

        }
        model.postRequest(httpUrl, json.toString());

    }

    public void requestSuggestNextPage(String actionType) {
        isFirstPage = false;
        httpUrl = "goods/suggestlist";

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        // Pages at 10 per item count: 10 suggestions give page 2, and 25 give page 3.
        pagination.setPage(suggestList.size() / 10 + 1);
        pagination.setCount(10);

        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();

        JSONObject json = new JSONObject();
        try {
            json.put("session", session.toJson());
            // This request takes the device from the TelnoTix_DEVICE singleton and sends no token or
            // area_id, unlike the other requests in this class.
            json.put("device", TelnoTix_DEVICE.getInstance().toJson());
            json.put("pagination", pagination.toJson());
            json.put("action_type", actionType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.postRequest(httpUrl, json.toString());

    }
}
