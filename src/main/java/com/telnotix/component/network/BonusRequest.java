/*
 * Sends bonus and coupon requests and parses their replies into fields on this object. Each
 * request method sets httpUrl, packs token, session, device and one bonus argument into a JSON
 * body, and hands it to the shared model. The constructor registers this object as a response
 * listener, so replies arrive in onHttpResult, which branches on the url. Successful list and
 * validate replies fill list_bonus and bonusInfo, so both are already set when onParserResult is
 * called.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.hamster.model.TelnoTix_BONUS;
import com.telnotix.hamster.model.TelnoTix_BONUSINFO;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BonusRequest extends ApiRequest {

    /**
     * Set only from a bonus/validate reply whose status succeed is 1; any other reply leaves the
     * previous value in place.
     */
    public TelnoTix_BONUSINFO bonusInfo;

    /**
     * Each bonus list reply with succeed 1 clears this list and then adds one entry per element of
     * the data array. An empty or missing array leaves it empty, and a failed reply leaves it as
     * it was.
     */
    public ArrayList<TelnoTix_BONUS> list_bonus = new ArrayList<TelnoTix_BONUS>();

    public BonusRequest(Context context) {
        super(context);
        // This registration is what routes replies from model.sendRequest back to onHttpResult.
        model.addResponseListener(this);
    }

    /**
     * 绑定红包
     */
    public void bindBonus(String bonus_sn) {
        httpUrl = "bonus/bind";
        JSONObject object = new JSONObject();
        // A JSONException from put is only printed, and the request is still sent with the keys
        // added before the failure.
        try {
            object.put("token", getToken());
            object.put("session", TelnoTix_SESSION.getInstance().toJson());
            object.put("device", device.toJson());
            object.put("bonus_sn", bonus_sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.sendRequest(httpUrl, object.toString());
    }


    /**
     * 验证红包
     */
    public void validateBonus(String bonus_sn) {
        httpUrl = "bonus/validate";
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("session", TelnoTix_SESSION.getInstance().toJson());
            object.put("device", device.toJson());
            object.put("bonus_sn", bonus_sn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.sendRequest(httpUrl, object.toString());
        // Cancelling the progress dialog closes it and cancels the request at httpUrl as read at
        // cancel time. That is the path most recently sent from this object.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 取得红包列表
     *
     * @param bonus_type 红包类型
     */
    public void fetchUserBonus(String bonus_type) {
        httpUrl = "user/bonus";
        // Of the four request methods, only this one shows the progress dialog; closeDialog in
        // onHttpResult dismisses it.
        pd.show();
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("session", TelnoTix_SESSION.getInstance().toJson());
            object.put("device", device.toJson());
            object.put("bonus_type", bonus_type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.sendRequest(httpUrl, object.toString());
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    /**
     * 领取优惠券
     */
    public void receiveCoupon(String bonus_type_id) {
        httpUrl = "receive/coupon";
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("session", TelnoTix_SESSION.getInstance().toJson());
            object.put("device", device.toJson());
            object.put("bonus_type_id", bonus_type_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.sendRequest(httpUrl, object.toString());
    }

    /**
     * 各红包接口的响应方法
     */

    @Override
    public void onHttpResult(String url, String str) {
        super.onHttpResult(url, str);
        try {
            JSONObject json = new JSONObject(str);
            DebugLog.logDebug("===" + url + "返回===" + json.toString());
            // The status is parsed before the branch because every case depends on it. A reply
            // without a status object passes null to fromJson.
            responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
            switch (url) {
                // Coupon and bind replies get no parsing beyond their status.
                case "receive/coupon":

                    break;
                case "bonus/bind":

                    break;
                case "user/bonus": {
                    if (responseStatus.getSucceed() == 1) {
                        JSONArray list = json.optJSONArray("data");
                        list_bonus.clear();
                        if (list != null && list.length() > 0) {
                            for (int i = 0; i < list.length(); i++) {
                                TelnoTix_BONUS bonus = TelnoTix_BONUS.fromJson(list.getJSONObject(i));
                                list_bonus.add(bonus);
                            }
                        }
                    }
                }
                break;
                case "bonus/validate": {
                    // The data object is read before the status check but is used only when
                    // succeed is 1.
                    JSONObject res_bonus = json.optJSONObject("data");
                    if (responseStatus.getSucceed() == 1) {
                        bonusInfo = TelnoTix_BONUSINFO.fromJson(res_bonus);
                    }
                }
                break;
                default:
                    break;
            }
            // The dialog is closed and the caller notified only if parsing reached this point; a
            // JSONException skips both steps.
            closeDialog();
            onParserResult(url, str, responseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
            DebugLog.logDebug("===" + url + "返回===" + str);
        }

        // Runs for every reply with the raw body, whether parsing succeeded or threw.
        errorCallback(str);
    }
}
