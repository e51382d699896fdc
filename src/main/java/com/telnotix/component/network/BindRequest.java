/*
 * Builds the openid sign-in and mobile-binding bodies, adds token, session and device in send, and
 * posts them; onHttpResult reads the status, keeps a returned session, then tells the listeners
 * and runs errorCallback.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A third-party (openid) account and the shop's accounts: signing in with it (connect/signin),
 * and binding a mobile number, with its SMS code, to it or to the signed-in user (connect/bind).
 * A reply that signs the user in is kept as SignupRequest keeps it; user is null until one does.
 */
public class BindRequest extends ApiRequest {

    public TelnoTix_USER user;

    public BindRequest(Context context) {
        super(context);
        model.addResponseListener(this);
    }

    /**
     * 第三方登录: signs in the account the openid is bound to; an openid bound to none gets no user.
     */
    public void connectSignin(String openid, String type) {
        pd.show();
        JSONObject object = new JSONObject();
        try {
            object.put("openid", openid);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("connect/signin", object);
    }

    /**
     * 绑定手机号: with an openid, joins it to the account of the mobile; without one, gives the
     * signed-in user the mobile.
     */
    public void bind(String mobile, String code, String openid, String type) {
        pd.show();
        JSONObject object = new JSONObject();
        try {
            object.put("mobile", mobile);
            object.put("code", code);
            object.put("openid", openid);
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("connect/bind", object);
    }

    private void send(String url, JSONObject object) {
        // httpUrl records the last endpoint sent; unlike the cart requests, no area_id goes in
        // this body.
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
            // Only a succeeded reply whose data holds a session signs in, through
            // SignupRequest.keepSession, whose result becomes user; otherwise user keeps whatever
            // an earlier reply set.
            if (responseStatus.getSucceed() == 1 && data != null && data.has("session")) {
                user = SignupRequest.keepSession(context, data);
            }
            closeDialog();
            // If parsing throws, this is skipped and the listeners hear nothing, but errorCallback
            // below still runs on the raw text.
            onParserResult(url, result, responseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after the listeners, so a screen sees the reply before an error_code 100 clears the
        // stored session.
        errorCallback(result);
    }
}
