/*
 * Each step builds its body, shows the progress dialog and hands the body to send, which adds the
 * token, session and device and posts it. All three replies come back to onHttpResult, which only
 * reads the status, closes the dialog and calls onParserResult, so listeners must tell the steps
 * apart by url. No state is kept between the steps; the screen passes the mobile again to
 * resetPassword.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A forgotten password: the image captcha sends an SMS code to the mobile
 * (user/forget_password), the code proves the mobile is the user's (validate/forget_password),
 * and a new password is set for it (user/reset_password).
 */
public class ValidateRequest extends ApiRequest {

    public ValidateRequest(Context context) {
        super(context);
        model.addResponseListener(this);
    }

    /**
     * 找回密码: sends the SMS code once the captcha is right.
     */
    public void sendRequest(String type, String value, String captchaCode) {
        pd.show();
        JSONObject object = new JSONObject();
        try {
            // The captcha answer is sent with the same type and value that validateCode sends
            // later.
            object.put("type", type);
            object.put("value", value);
            object.put("captcha_code", captchaCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("user/forget_password", object);
    }

    /**
     * 验证短信验证码
     */
    public void validateCode(String type, String value, String code) {
        pd.show();
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("value", value);
            // Here code is the SMS code, whereas sendRequest sent the captcha answer under
            // captcha_code.
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("validate/forget_password", object);
    }

    /**
     * 重置密码, for a mobile whose SMS code was just validated.
     */
    public void resetPassword(String mobile, String password) {
        pd.show();
        JSONObject object = new JSONObject();
        try {
            // Only the mobile and the new password are sent; the SMS code from the earlier steps
            // is not included.
            object.put("mobile", mobile);
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("user/reset_password", object);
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
            // The status is read for every reply; nothing from data is kept here.
            responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
            // The dialog closes before the listeners run, and only when the reply parses as JSON.
            closeDialog();
            onParserResult(url, result, responseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after every reply, whether or not it parsed.
        errorCallback(result);
    }
}
