/*
 * Each public method builds the body for one sign-in or sign-up request, shows the progress dialog
 * and hands the body to send. send adds the token, session and device and posts it through model.
 * The reply comes back to onHttpResult. A successful reply that has a data object goes through
 * keepSession, which updates the session singleton, the application's token and user and the
 * stored preferences, and the returned user fills the user field. The dialog is then closed and
 * onParserResult runs, whether or not the status succeeded.
 */
package com.telnotix.component.network;

import android.content.Context;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signing in (user/signin, by password or by SMS code) and signing up (user/signup, and
 * connect/signup for a third-party account). A reply that signs the user in is kept by keepSession.
 */
public class SignupRequest extends ApiRequest {

    /**
     * The signed-in user from the last successful reply; it stays null until such a reply arrives.
     */
    public TelnoTix_USER user;

    public SignupRequest(Context context) {
        super(context);
        model.addResponseListener(this);
    }

    /**
     * 密码登录
     */
    public void signin(String name, String password) {
        pd.show();
        JSONObject object = new JSONObject();
        try {
            // Both sign-in forms go to user/signin; this one sends the name together with the
            // password.
            object.put("name", name);
            object.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("user/signin", object);
    }

    /**
     * 短信验证码登录
     */
    public void signinWithCode(String mobile, String code) {
        pd.show();
        JSONObject object = new JSONObject();
        try {
            // The mobile number is sent under name, and code takes the place of password; the
            // reply is handled the same way as a password sign-in.
            object.put("name", mobile);
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("user/signin", object);
    }

    /**
     * 手机号注册; code is the SMS code sent to mobile.
     */
    public void signup(String name, String password, String email, JSONArray field, String mobile, String code, ResponseListener listener) {
        // The caller's listener is added before the request is sent, and it is added again on
        // every call.
        addResponseListener(listener);
        pd.show();
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("password", password);
            object.put("email", email);
            // The extra registration fields are sent as the array given.
            object.put("field", field);
            object.put("mobile", mobile);
            object.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("user/signup", object);
    }

    /**
     * 第三方账号注册: a new account with the mobile, joined to the third-party account (openid).
     */
    public void signup(String name, String password, String mobile, String email, String openid, String type, String code, String avatar) {
        pd.show();
        JSONObject object = new JSONObject();
        try {
            object.put("name", name);
            object.put("password", password);
            object.put("mobile", mobile);
            object.put("email", email);
            // openid and type name the third-party account that the new account is joined to;
            // avatar is sent as given.
            object.put("openid", openid);
            object.put("type", type);
            object.put("code", code);
            object.put("avatar", avatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("connect/signup", object);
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

    /**
     * Keeps the user that a sign-in reply ({session, user}) names: the session (and the token, the
     * same sid) that the requests send, its uid and sid in the userInfo preferences, and the user that
     * TelnoTixApplication.getUser() returns. Returns that user.
     */
    static TelnoTix_USER keepSession(Context context, JSONObject data) {
        // data must hold a session object. The singleton takes that session's uid and sid instead
        // of being replaced, so every holder of getInstance() sees the new values.
        TelnoTix_SESSION session = TelnoTix_SESSION.fromJson(data.optJSONObject("session"));
        TelnoTix_SESSION.getInstance().setUid(session.getUid());
        TelnoTix_SESSION.getInstance().setSid(session.getSid());
        // The same sid also becomes the application's token.
        TelnoTixApplication.setToken(session.getSid());
        // apply writes the preferences in the background without blocking this call, and the
        // stored uid and sid outlast the process.
        context.getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit()
                .putString("uid", session.getUid()).putString("sid", session.getSid()).apply();
        TelnoTix_USER user = TelnoTix_USER.fromJson(data.optJSONObject("user"));
        TelnoTixApplication.getInstance().setUser(user);
        return user;
    }

    @Override
    public void onHttpResult(String url, String result) {
        super.onHttpResult(url, result);
        try {
            JSONObject json = new JSONObject(result);
            DebugLog.logDebug("===" + url + "返回===" + json.toString());
            responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
            JSONObject data = json.optJSONObject("data");
            // A failed status or a missing data object leaves user and the kept session unchanged.
            if (responseStatus.getSucceed() == 1 && data != null) {
                user = keepSession(context, data);
            }
            // The dialog is closed before the listeners run, and only when the reply parses as
            // JSON; a reply that is not JSON skips both steps.
            closeDialog();
            onParserResult(url, result, responseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after every reply, including replies that failed to parse.
        errorCallback(result);
    }
}
