/*
 * Posts the SMS-code request with token, session and device, and on the reply reads only the
 * status before telling the listeners and running errorCallback.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends an SMS code to a mobile number (shop/captcha/sms); type names what the code is for, e.g.
 * "user_modify_password".
 */
public class CaptchaRequest extends ApiRequest {

    public CaptchaRequest(Context context) {
        super(context);
        model.addResponseListener(this);
    }

    /**
     * 发送短信验证码
     */
    public void sendSmsCode(String type, String mobile) {
        // No loading dialog is shown here, though the reply path still closes pd if a screen
        // opened it.
        httpUrl = "shop/captcha/sms";
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("session", TelnoTix_SESSION.getInstance().toJson());
            object.put("device", device.toJson());
            object.put("type", type);
            object.put("mobile", mobile);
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
            // super.onHttpResult has already closed the dialog; a listener learns from status
            // whether the server accepted the request.
            closeDialog();
            onParserResult(url, result, responseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        errorCallback(result);
    }
}
