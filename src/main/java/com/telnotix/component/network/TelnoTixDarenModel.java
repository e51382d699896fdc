/*
 * Sends JSON requests to the daren (drp) endpoints and turns their replies into public fields that
 * callers read afterwards. Each request method writes the shared httpUrl and builds a body with
 * token, session and device plus its own parameters. It then hands the body to the inherited
 * model, and most methods also show the progress dialog pd and attach a cancel listener. Replies
 * arrive in onHttpResult, which switches on the endpoint path, fills the matching fields or lists,
 * and then passes the result on through onParserResult. Paged lists depend on refresh flags that
 * the request methods set before the reply arrives, so the flag in force is whichever was set by
 * the latest call for that list.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.hamster.model.TelnoTix_BECOMEDAREN_MSG;
import com.telnotix.hamster.model.TelnoTix_DARENVIDEO;
import com.telnotix.hamster.model.TelnoTix_MINEUSERDRP;
import com.telnotix.hamster.model.TelnoTix_ORDINARY_MESSAGE;
import com.telnotix.hamster.model.TelnoTix_PAGINATED;
import com.telnotix.hamster.model.TelnoTix_PAGINATION;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_SUMMONEY;
import com.telnotix.hamster.model.TelnoTix_VIPMESSAGE;
import com.telnotix.util.DebugLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 达人模块的网络请求部分
 */
public class TelnoTixDarenModel extends ApiRequest implements Serializable {

    /**
     * Set by the list request methods and read in onHttpResult. True makes the next reply clear
     * its list first, false makes it append. Fields default to false, so a reply that arrives
     * before any refresh call appends.
     */
    private boolean inviteRefresh, orderRefresh, darenVideoRefresh;
    /**
     * Filled by onHttpResult. Each *_message field holds either the reply's data text on success
     * or the status error description on failure. The profile fields come from the drp or
     * user/info_drp reply, and web holds the data of the most recent help or referrer reply.
     */
    public String register_message, account_update_message, wechat_update_message, task_message, trans_done_message,
            daren_account, qrcode, user_count, share_url, real_name, wechat, wechat_referrer, web;
    /**
     * Path of the most recent request. Every request method overwrites it, and the cancel
     * listeners read it only when the dialog is cancelled, so a cancel targets the path set last
     * by any method.
     */
    public String httpUrl;
    /**
     * Replaced with the whole drp/vip_info reply parsed by Gson, only when the status reports
     * success.
     */
    public TelnoTix_VIPMESSAGE vipmessage;
    /**
     * Cleared and refilled on each successful drp or user/info_drp reply, so repeated calls never
     * accumulate duplicates.
     */
    public ArrayList<String> qrcode_list = new ArrayList<>();    //二维码列表
    /**
     * Raw JSON objects from data.drp_info.task, taken index by index up to the task count reported
     * by the Gson-parsed model.
     */
    public ArrayList<JSONObject> task_list = new ArrayList<>();
    /**
     * Whole drp or user/info_drp reply parsed by Gson. The string profile fields are copied out of
     * it at the same time.
     */
    public TelnoTix_MINEUSERDRP mineuserdrp;
    /**
     * Set from the drp/application reply only when that reply has a data object.
     */
    public TelnoTix_BECOMEDAREN_MSG becomedaren_msg;
    /**
     * Prefill values taken from data.real_name and data.id_num of the drp/application reply.
     */
    public String default_realname, default_id_num;
    /**
     * Set from the drp/ordinary_info reply when it carries a data object.
     */
    public TelnoTix_ORDINARY_MESSAGE ordinary_msg;
    /**
     * Copied from drp_info of the same reply that fills mineuserdrp.
     */
    public TelnoTix_MINEUSERDRP.DataBean.DrpInfoBean.MoneySumListBean money_sum_list;

    /**
     * Paging info from list replies. paginated_order is written by the drp/order, drp/order_amount
     * and drp/video_list branches, so it reflects whichever of those replies came last.
     */
    public TelnoTix_PAGINATED paginated_invitation, paginated_order;
    /**
     * Holds JSONObject items from drp/invite_list. Its size sets the next page in inviteListMore.
     */
    public ArrayList invite_list = new ArrayList();
    /**
     * Holds JSONObject items from drp/order replies. They are cleared first when orderRefresh is
     * true.
     */
    public ArrayList order_list = new ArrayList();
    /**
     * Gson-parsed rows from drp/order_amount. Its size, not order_list's, sets the next page in
     * orderListMore.
     */
    public List<TelnoTix_SUMMONEY.DataBean> summoney_order_list = new ArrayList<>();

    public ArrayList<TelnoTix_SIMPLEGOODS> simplegoodsList = new ArrayList<>();

    //分享海报
    public String haibao_img_url;
    public String cou_code_prefix;
    public String cou_code;
    /**
     * Link from data.url of the drp/share reply, stored next to haibao_img_url from data.img_url.
     * Inside getShareHaibao the parameter of the same name hides this field.
     */
    public String url;
    /**
     * Read with optInt from the drp/application data, so a missing key yields 0.
     */
    public int is_idcard_verify;
    /**
     * Last drp/video_list reply parsed by Gson. Its data items are appended to darenvideoList.
     */
    private TelnoTix_DARENVIDEO darenVideo;
    /**
     * Accumulated video items. The page size of 3 in daren_video_more is derived from its length.
     */
    public List<TelnoTix_DARENVIDEO.DataBean> darenvideoList = new ArrayList<>();

    /**
     * Passes the context to ApiRequest, which supplies pd, model, device and getToken used by
     * every request below.
     */
    public TelnoTixDarenModel(Context context) {
        super(context);
        // Registers this instance with the inherited model. onHttpResult is overridden here to
        // handle the replies to every request this class sends.
        model.addResponseListener(this);
    }

    /**
     * 达人中心 首页 drp
     */
    public void homepage() {
        // Requests the drp home endpoint. Its reply is handled by the same branch as
        // user/info_drp, filling mineuserdrp, the QR code and task lists, and the wechat and
        // account strings.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        // The dialog is shown before sending and its cancel listener is attached only after
        // sendRequest returns.
        pd.show();
        httpUrl = "drp";
        JSONObject jsonObject = new JSONObject();
        try {
            // put only throws JSONException here for a null key or a non-finite number. The empty
            // catch lets the request go out with whatever fields were added before the throw.
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
        } catch (JSONException e) {
        }
        // The path doubles as the reply key: onHttpResult receives it back as urlAction and picks
        // its switch branch from it.
        model.sendRequest(httpUrl, jsonObject.toString());
        // Cancelling the dialog closes it and asks the model to cancel by path, using the value
        // httpUrl holds at cancel time.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 达人中心 达人申请说明 drp/application
     */
    public void application() {
        // Fetches the application notes. On success with a data object, the reply fills
        // default_realname, default_id_num, is_idcard_verify and becomedaren_msg.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "drp/application";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 达人-成为达人  代码同上
     */
    public void darenAllJieshao() {
        // Sends the same path and body as application(), so its reply runs through the same
        // drp/application branch and fills the same fields.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "drp/application";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * VIP说明
     * 达人-VIP说明    drp/vip_info
     */
    public void darenVIPJieshao() {
        // The reply is parsed whole into vipmessage on success. On failure vipmessage keeps its
        // previous value.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "drp/vip_info";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 达人-注册/验证
     */
    public void register(String idNumber, String name) {
        // Argument order matters: the first argument is sent as id_num and the second as
        // real_name. The reply sets register_message to a fixed success text or the server's error
        // description.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "drp/register";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("real_name", name);
            jsonObject.put("id_num", idNumber);
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 达人-新注册申请   drp/ordinary_info
     */
    public void drp_ordinary_info() {
        // Runs without the progress dialog or a cancel listener. It still overwrites httpUrl, so a
        // dialog left open by an earlier request would cancel this path instead.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        httpUrl = "drp/ordinary_info";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
    }

    /**
     * 达人中心-我的达人信息 user/info_drp
     */
    public void darenInfo() {
        // Same parsing as homepage(): on success the user/info_drp reply refills mineuserdrp,
        // qrcode_list, task_list and the profile strings.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "user/info_drp";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 达人-绑定微信号/支付宝 drp/trans_account_update
     */
    public void accountUpdate(String wechatAccount) {
        // The account string goes out under the key account. The reply sets account_update_message
        // to the data text or the error description.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "drp/trans_account_update";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("account", wechatAccount);//微信号/支付宝
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 达人-绑定微信 shop/help/wechat_update
     */
    public void wechatUpdate(String wechatNumber) {
        // Uses the same account key as accountUpdate but a different path. Its reply lands in
        // wechat_update_message instead.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "shop/help/wechat_update";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("account", wechatNumber);//微信号
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }


    /**
     * 达人任务-领取任务 drp/task/receive
     */
    public void taskGet(String id) {
        // Sends the task id under the key id. The reply sets task_message, which the
        // drp/video_list branch also writes, so the last of those replies wins.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "drp/task/receive";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("id", id);//任务id
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }


    /**
     * 我的邀请 invite_list
     */
    public void inviteList() {

        // Marks the coming reply as a refresh so the drp/invite_list branch clears invite_list
        // before adding rows.
        inviteRefresh = true;
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        // Page size 15 must match the divisor in inviteListMore, or the page computed there would
        // skip or repeat rows.
        pagination.setPage(1);
        pagination.setCount(15);

        httpUrl = "drp/invite_list";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("pagination", pagination.toJson());
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 邀请加载更多
     */
    public void inviteListMore() {
        // Append mode: the reply's rows are added after the existing invite_list entries.
        inviteRefresh = false;
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        // Next page comes from how many rows are held, using integer division. For example, 30
        // rows gives 30/15+1 = 3, 0 rows gives 1, and 20 rows gives 20/15+1 = 2.
        pagination.setPage((invite_list.size() / 15) + 1);
        pagination.setCount(15);

        httpUrl = "drp/invite_list";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("pagination", pagination.toJson());
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }


    /**
     * 我的订单 order_amount
     */
    public void orderList() {

        // Refresh mode for drp/order_amount: that branch clears summoney_order_list before adding
        // the parsed rows.
        orderRefresh = true;
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        pagination.setPage(1);
        // Page size 30 pairs with the divisor in orderListMore.
        pagination.setCount(30);

        httpUrl = "drp/order_amount";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("pagination", pagination.toJson());
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 我的订单加载更多
     */
    public void orderListMore() {
        // Append mode for the drp/order_amount reply, which shares orderRefresh with the drp/order
        // branch.
        orderRefresh = false;
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        // For example, 60 held rows gives 60/30+1 = 3. The count comes from summoney_order_list,
        // the list the drp/order_amount reply fills.
        pagination.setPage((summoney_order_list.size() / 30) + 1);
        pagination.setCount(30);

        httpUrl = "drp/order_amount";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("pagination", pagination.toJson());
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 达人-收益金额 drp/order_amount（不带分页）
     */
    public void daren_sum_money() {
        // Same path as orderList but with no pagination and without touching orderRefresh. Its
        // reply clears or appends to summoney_order_list according to whichever value the last
        // orderList or orderListMore call left, which is false before any call.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "drp/order_amount";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 达人视频列表 drp/video_list
     */
    public void daren_video() {
        // Refresh mode: the drp/video_list branch clears darenvideoList before adding the reply's
        // items.
        darenVideoRefresh = true;
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        pagination.setPage(1);
        pagination.setCount(3);

        httpUrl = "drp/video_list";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 达人视频列表加载更多
     */
    public void daren_video_more() {
        // Append mode so the reply's items follow those already held.
        darenVideoRefresh = false;
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();

        TelnoTix_PAGINATION pagination = new TelnoTix_PAGINATION();
        // Page size 3 pairs with the divisor. For example, 6 held items gives 6/3+1 = 3 and 4
        // items gives 2.
        pagination.setPage((darenvideoList.size() / 3) + 1);
        pagination.setCount(3);

        httpUrl = "drp/video_list";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("pagination", pagination.toJson());
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }


    /**
     * 提交转账信息完成
     */
    public void transDone(String bankNumber) {  //drp/trans_done
        // Sends the number under bank_number. The reply sets trans_done_message to the data text
        // on success or the error description on failure.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "drp/trans_done";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("bank_number", bankNumber);
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }


    /**
     * shop/help/referrer     推荐人
     */
    public void helpArticleReffer(int id) {
        // Runs without the dialog. Its reply's data text goes into web, the same field
        // helpArticle's reply fills, so whichever reply arrives last is what web holds.
        httpUrl = "shop/help/referrer";
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("article_id", id);
        } catch (JSONException e) {
            // A failed put is only printed, and the request is still sent with the fields added so
            // far.
            e.printStackTrace();
        }
        model.sendRequest(httpUrl, jsonObject.toString());
    }

    /**
     * 获取分享海报 drp/share
     */
    public void getShareHaibao(String id, String url, String type, String seckillId, int tomorrow) {
        // On success the drp/share branch stores data.img_url in haibao_img_url and data.url in
        // the url field. That branch is shared with the other three poster requests.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "drp/share";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("goods_id", id);
            jsonObject.put("banner_pic_haibao", url);
            jsonObject.put("type", type);
            // type must not be null: equals on null throws NullPointerException, which the
            // JSONException catch does not handle. Only when type is "1" are seckill_id and
            // tomorrow added.
            if (type.equals("1")) {  //type传1  是限时购 需要传入下面两个参数
                jsonObject.put("seckill_id", seckillId);
                // The int is sent as its decimal text, so 1 goes out as "1".
                jsonObject.put("tomorrow", tomorrow + "");
            }
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 获取拼团分享海报 drp/share
     */
    public void getShareHaibaoGroupBuy(String id, String type, String teamId, String teamInviteCode) {
        // Poster request for a team purchase. It adds team_id and team_invite_code and omits the
        // image and flash-sale fields.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "drp/share";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("goods_id", id);
            jsonObject.put("type", type);
            jsonObject.put("team_id", teamId);
            jsonObject.put("team_invite_code", teamInviteCode);
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 获取拼团商品详情分享海报 drp/share（第二个参数不会发送）
     */
    public void getShareHaibaoGroupBuyGoodsDetail(String id, String reserved, String type, String teamId) {
        // The second argument is accepted but never put in the body. Only goods_id, type and
        // team_id are sent besides the common fields.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "drp/share";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("goods_id", id);
            jsonObject.put("type", type);
            jsonObject.put("team_id", teamId);
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 获取心愿商品详情分享海报 drp/share
     */
    public void getShareHaibaoWishGoodsDetail(String id, String wishId, String type) {
        // Sends the wish id under wish_id alongside goods_id and type. The reply fills the same
        // poster fields as the other drp/share requests.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        pd.show();
        httpUrl = "drp/share";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("goods_id", id);
            jsonObject.put("type", type);
            jsonObject.put("wish_id", wishId);
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }


    /**
     * 获取帮助  shop/help/detail
     */
    public void helpArticle(int id) {   //help/detail
        // No dialog is shown. The reply's data text is stored in web when the status reports
        // success.
        httpUrl = "shop/help/detail";
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("article_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.sendRequest(httpUrl, jsonObject.toString());
    }


    /**
     * Single entry for every reply. The parent's handling runs first, then this parses the body,
     * sets responseStatus, fills fields per path and forwards the result.
     */
    @Override
    public void onHttpResult(String urlAction, String resultString) {
        super.onHttpResult(urlAction, resultString);
        try {
            // The body must be a JSON object. Otherwise the JSONException jumps to the catch at
            // the end and onParserResult is not called for this reply.
            JSONObject jsonObject = new JSONObject(resultString);
            DebugLog.logDebug("===" + urlAction + "返回===" + jsonObject.toString());
            // status 字段
            responseStatus = TelnoTix_STATUS.fromJson(jsonObject.optJSONObject("status"));

            // Branches on the path the request was sent with. Paths with no case, such as
            // drp/analytics/save_goods, only get responseStatus set before onParserResult.
            switch (urlAction) {

                // Rows are kept as raw JSONObjects in order_list. The clear depends on
                // orderRefresh, which orderList, orderListMore and daren_sum_money control.
                case "drp/order"://达人-收益记录
                    if (responseStatus.getSucceed() == 1) {
                        JSONArray orderArray = jsonObject.optJSONArray("data");
                        if (orderRefresh) order_list.clear();
                        if (orderArray != null && orderArray.length() > 0) {
                            for (int i = 0; i < orderArray.length(); i++) {
                                JSONObject object = orderArray.getJSONObject(i);
                                order_list.add(object);
                            }
                        }
                    }
                    // Paging info is replaced even when the status reports failure.
                    paginated_order = TelnoTix_PAGINATED.fromJson(jsonObject.optJSONObject("paginated"));
                    break;

                case "drp/order_amount"://达人-收益记录
                    if (responseStatus.getSucceed() == 1) {
                        JSONArray orderArray = jsonObject.optJSONArray("data");
                        // The clear happens before the emptiness check, so a refresh whose data
                        // array is empty leaves the list empty.
                        if (orderRefresh) summoney_order_list.clear();
                        if (orderArray != null && orderArray.length() > 0) {
                            // The whole reply is parsed again with Gson and every item of its data
                            // is appended. The JSONArray above only decides whether that happens.
                            TelnoTix_SUMMONEY soneyorderList = new com.google.gson.Gson().fromJson(resultString, TelnoTix_SUMMONEY.class);
                            summoney_order_list.addAll(soneyorderList.getData());
                        }
                    }
                    paginated_order = TelnoTix_PAGINATED.fromJson(jsonObject.optJSONObject("paginated"));
                    break;

                case "drp/invite_list"://达人-邀请记录
                    if (responseStatus.getSucceed() == 1) {
                        JSONArray array = jsonObject.optJSONArray("data");
                        // Cleared only on refresh. In append mode the new rows follow existing
                        // ones, with no check for rows already held.
                        if (inviteRefresh) invite_list.clear();
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject object = array.getJSONObject(i);
                                invite_list.add(object);
                            }
                        }
                    }
                    // Written on success and failure alike, from the reply's paginated object.
                    paginated_invitation = TelnoTix_PAGINATED.fromJson(jsonObject.optJSONObject("paginated"));
                    break;

                case "drp/vip_info"://达人vip说明
                    if (responseStatus.getSucceed() == 1) {
                        vipmessage = new com.google.gson.Gson().fromJson(resultString, TelnoTix_VIPMESSAGE.class);
                    }
                    break;

                case "drp/application"://达人申请说明
                    if (responseStatus.getSucceed() == 1) {
                        // data is read twice: the null check guards every field read below, and
                        // without data none of the four fields change.
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (jsonObject.optJSONObject("data") != null) {
                            default_realname = object.optString("real_name");//默认真实姓名
                            default_id_num = object.optString("id_num");//默认身份证号
                            is_idcard_verify = object.optInt("is_idcard_verify");
                            becomedaren_msg = new com.google.gson.Gson().fromJson(resultString, TelnoTix_BECOMEDAREN_MSG.class);
                        }
                    }
                    break;

                case "drp/register"://达人注册
                    if (responseStatus.getSucceed() == 1) {
                        // Success stores a fixed text. Any other status stores the server's error
                        // description, so the caller reads one field either way.
                        register_message = "注册成功";
                    } else {
                        register_message = responseStatus.getError_desc();
                    }
                    break;

                case "drp/trans_done"://提交转账信息
                    if (responseStatus.getSucceed() == 1) {
                        // On failure the same field gets the error description, so callers must
                        // check responseStatus to tell the two apart.
                        trans_done_message = jsonObject.optString("data");
                    } else {
                        trans_done_message = responseStatus.getError_desc();
                    }
                    break;

                case "drp/trans_account_update"://提交绑定微信号修改信息
                    if (responseStatus.getSucceed() == 1) {
                        account_update_message = jsonObject.optString("data");
                    } else {
                        account_update_message = responseStatus.getError_desc();
                    }
                    break;


                case "shop/help/wechat_update"://绑定微信号
                    if (responseStatus.getSucceed() == 1) {
                        wechat_update_message = jsonObject.optString("data");
                    } else {
                        wechat_update_message = responseStatus.getError_desc();
                    }
                    break;

                case "drp/task/receive"://领取任务
                    if (responseStatus.getSucceed() == 1) {
                        task_message = jsonObject.optString("data");
                    } else {
                        task_message = responseStatus.getError_desc();
                    }
                    break;

                case "shop/help/referrer"://推荐人
                    if (responseStatus.getSucceed() == 1) {
                        // Shares web with the shop/help/detail branch. On failure web keeps its
                        // previous value.
                        web = jsonObject.optString("data");
                    }
                    break;

                case "shop/help/detail"://获取帮助
                    if (responseStatus.getSucceed() == 1) {
                        web = jsonObject.optString("data");
                    }
                    break;


                // Both paths carry the same shape and fall through to one branch.
                case "drp":
                case "user/info_drp"://达人中心-我的达人资料
                    if (responseStatus.getSucceed() == 1) {
                        // On success the reply must contain data.drp_info. The getter chains below
                        // dereference it without checks, and a NullPointerException is not caught
                        // by the JSONException handler.
                        mineuserdrp = new com.google.gson.Gson().fromJson(resultString, TelnoTix_MINEUSERDRP.class);
                        share_url = mineuserdrp.getData().getDrp_info().getShare_url();//二维码链接
                        // The count is turned into text by concatenation. For example, 12 becomes
                        // "12".
                        user_count = mineuserdrp.getData().getDrp_info().getUser_count() + "";
                        qrcode = mineuserdrp.getData().getDrp_info().getQrcode();//二维码
                        // Cleared before refilling so a second successful reply replaces rather
                        // than extends the list. A list that comes back null or empty leaves
                        // qrcode_list empty.
                        qrcode_list.clear();
                        if (mineuserdrp.getData().getDrp_info().getQrcode_list() != null && mineuserdrp.getData().getDrp_info().getQrcode_list().size() > 0) {
                            for (int i = 0; i < mineuserdrp.getData().getDrp_info().getQrcode_list().size(); i++) {
                                qrcode_list.add(mineuserdrp.getData().getDrp_info().getQrcode_list().get(i));
                            }
                        }
                        // Same clear-then-fill rule as qrcode_list. Entries are raw JSONObjects
                        // read by index from data.drp_info.task, so getJSONObject throws
                        // JSONException if the raw array is shorter than the parsed one.
                        task_list.clear();
                        if (mineuserdrp.getData().getDrp_info().getTask() != null && mineuserdrp.getData().getDrp_info().getTask().size() > 0) {
                            for (int i = 0; i < mineuserdrp.getData().getDrp_info().getTask().size(); i++) {
                                task_list.add(jsonObject.getJSONObject("data").getJSONObject("drp_info").getJSONArray("task").getJSONObject(i));
                            }
                        }

                        wechat = mineuserdrp.getData().getDrp_info().getWechat();  //微信号
                        wechat_referrer = mineuserdrp.getData().getDrp_info().getWechat_referrer();// 推荐人微信号
                        // Taken straight from the parsed model, with no copy. The account below
                        // comes from the alipay_account field.
                        money_sum_list = mineuserdrp.getData().getDrp_info().getMoney_sum_list();
                        daren_account = mineuserdrp.getData().getDrp_info().getAlipay_account();

                    }
                    break;

                case "drp/ordinary_info"://新达人申请页面
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (jsonObject.optJSONObject("data") != null) {
                            // Parsed from the whole reply, not just data, but only when data is an
                            // object.
                            ordinary_msg = new com.google.gson.Gson().fromJson(resultString, TelnoTix_ORDINARY_MESSAGE.class);
                        }
                    }
                    break;

                case "drp/share"://获取分享海报
                    if (responseStatus.getSucceed() == 1) {
                        JSONObject object = jsonObject.optJSONObject("data");
                        if (jsonObject.optJSONObject("data") != null) {
                            // Both poster fields are set together from the data object. When data
                            // is absent they keep earlier values.
                            haibao_img_url = object.optString("img_url");
                            url = object.optString("url");
                        }
                    }
                    break;
                case "drp/video_list"://看视频数据
                    if (responseStatus.getSucceed() == 1) {
                        // The data text is also written to task_message, the field taskGet's reply
                        // uses.
                        task_message = jsonObject.optString("data");
                        // Cleared only in refresh mode, before Gson appends every item of the
                        // reply's data.
                        if (darenVideoRefresh) darenvideoList.clear();
                        darenVideo = new com.google.gson.Gson().fromJson(resultString, TelnoTix_DARENVIDEO.class);
                        darenvideoList.addAll(darenVideo.getData());

                        JSONObject pagejson = jsonObject.optJSONObject("paginated");
                        int total_num = pagejson.optInt("total");
                        int num = pagejson.optInt("count");
                        int more = pagejson.optInt("more");
                    } else {
                        task_message = responseStatus.getError_desc();
                    }
                    // Written on success and failure, into the same field the order branches use.
                    paginated_order = TelnoTix_PAGINATED.fromJson(jsonObject.optJSONObject("paginated"));//视频列表分页

                    break;

            }

            // Called after the branch has filled its fields, for every path that parsed as JSON,
            // whether the status succeeded or not.
            onParserResult(urlAction, resultString, responseStatus);

        } catch (JSONException e) {
            // Only JSON parsing errors are caught here. In that case the fields stay as they were
            // and no result is forwarded.
            e.printStackTrace();
        }
    }


    /**
     * 分享商品统计 drp/analytics/save_goods
     */
    public void saveShareGoods(String goodsId, String statcode, String id, String type) {
        // Runs without the dialog or a cancel listener. Its path has no case in onHttpResult, so
        // its reply only sets responseStatus and is forwarded.
        TelnoTix_SESSION session = TelnoTix_SESSION.getInstance();
        httpUrl = "drp/analytics/save_goods";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getToken());
            jsonObject.put("session", session.toJson());
            jsonObject.put("device", device.toJson());
            jsonObject.put("goods_id", goodsId);
            jsonObject.put("stat_code", statcode);//stat_code
            // TextUtils.isEmpty is true for null or zero-length text, so team_id is only sent when
            // the third argument has characters.
            if (!TextUtils.isEmpty(id)) {
                jsonObject.put("team_id", id);//team_id
            }
            if (!TextUtils.isEmpty(type)) {
                // The fourth argument, named type, is sent as team_invite_code, and only when it
                // is not empty.
                jsonObject.put("team_invite_code", type);//team_invite_code
            }
        } catch (JSONException e) {
        }
        model.sendRequest(httpUrl, jsonObject.toString());
    }


}
