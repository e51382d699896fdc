/*
 * Sends the signed-in user's account requests and keeps their answers: the profile in userInfo and
 * in the application's user, and the real-name record in realName, idNumber and verifyStatus. Each
 * request goes through send, which stores the url in httpUrl and adds the token, session and
 * device to the body. onHttpResult acts only when the status succeed is 1. For a sign-out or a
 * cancellation it clears the session ids, the token and the application's user, so later requests
 * go out with an empty token.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The signed-in user's account: the profile (user/info, user/update with a new avatar), the
 * password (user/password, with an SMS code), the real name and identity card number
 * (user/realname/info, user/realname/update), signing out (user/signout) and cancelling the
 * account (user/cancel). Signing out or cancelling drops the session and the user.
 */
public class DarenInfoModel extends ApiRequest {

    public TelnoTix_USER userInfo;
    /**
     * Start empty so screens can show them before user/realname/info answers; verifyStatus starts
     * at 0.
     */
    public String realName = "";
    public String idNumber = "";
    public int verifyStatus;

    public DarenInfoModel(Context context) {
        super(context);
        model.addResponseListener(this);
    }

    /**
     * 用户信息
     */
    public void getUserInfo() {
        send("user/info", new JSONObject());
    }

    /**
     * 上传头像: the picture, Base64 encoded.
     */
    public void uploadAvatar(String avatar) {
        // Only avatar_img goes with user/update, and its answer is read the same way as user/info,
        // as the new profile.
        JSONObject object = new JSONObject();
        try {
            object.put("avatar_img", avatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("user/update", object);
    }

    /**
     * 修改密码; type "use_sms": the code is the SMS code sent to the user's mobile.
     */
    public void changePassword(String code, String password, String type) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            object.put("password", password);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The type decides how the server reads code; with "use_sms" it is the SMS code.
        send("user/password", object);
    }

    /**
     * 实名认证信息
     */
    public void getRealNameInfo() {
        send("user/realname/info", new JSONObject());
    }

    public void updateRealName(String name, String idCard) {
        JSONObject object = new JSONObject();
        try {
            object.put("real_name", name);
            object.put("id_card", idCard);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("user/realname/update", object);
    }

    /**
     * 退出登录
     */
    public void signOut() {
        send("user/signout", new JSONObject());
    }

    /**
     * 注销账号
     */
    public void cancelAccount() {
        send("user/cancel", new JSONObject());
    }

    private void send(String url, JSONObject object) {
        httpUrl = url;
        try {
            object.put("token", getToken());
            object.put("session", TelnoTix_SESSION.getInstance().toJson());
            object.put("device", device.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        model.sendRequest(httpUrl, object.toString());
    }

    @Override
    public void onHttpResult(String url, String result) {
        super.onHttpResult(url, result);
        try {
            JSONObject json = new JSONObject(result);
            DebugLog.logDebug("===" + url + "返回===" + json.toString());
            responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
            JSONObject data = json.optJSONObject("data");
            // Any other status leaves the stored values and the session untouched.
            if (responseStatus.getSucceed() == 1) {
                switch (url) {
                    case "user/info":
                    case "user/update":
                        // A success without a data object keeps the previous profile, both here
                        // and in the application.
                        if (data == null) break;
                        userInfo = TelnoTix_USER.fromJson(data);
                        TelnoTixApplication.getInstance().setUser(userInfo);
                        break;
                    case "user/realname/info":
                        if (data == null) break;
                        realName = data.optString("real_name");
                        idNumber = data.optString("id_card");
                        // optInt gives 0 when verify_status is missing, the same as the field's
                        // starting value.
                        verifyStatus = data.optInt("verify_status");
                        break;
                    case "user/signout":
                    case "user/cancel":
                        // These four steps run only on success, so a failed sign-out keeps the
                        // user signed in; this case needs no data object.
                        TelnoTix_SESSION.getInstance().setUid("");
                        TelnoTix_SESSION.getInstance().setSid("");
                        TelnoTixApplication.setToken("");
                        TelnoTixApplication.getInstance().setUser(null);
                        break;
                }
            }
            closeDialog();
            onParserResult(url, result, responseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Called after every answer, also after a JSONException has skipped onParserResult.
        errorCallback(result);
    }
}
