/*
 * Sends the shop's start-up requests (configuration, splash advert, image captcha, newest version
 * and the mobile-number check) and keeps each answer in a public field, where the screens read it
 * after the listener callback. Every request goes through send, which records the url in httpUrl
 * and adds the token, session and device to the body. The answer comes back to onHttpResult, which
 * stores data only when the status succeed is 1 and data is an object. The constructor registers
 * this object as the model's listener and makes it the one getInstance returns, so the latest
 * instance constructed wins.
 */
package com.telnotix.component.network;

import android.content.Context;
import android.content.DialogInterface;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.model.TelnoTix_CONFIG;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_USERBIND;
import com.telnotix.hamster.model.TelnoTix_VERSION_NEW;
import com.telnotix.util.DebugLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The shop's configuration (shop/config), the splash's start info (app/start_info), the image
 * captcha (captcha/image) and the check of a mobile number before binding it (user/userbind).
 * The latest instance is kept for getInstance(); it starts from the config the application holds,
 * and a loaded config is handed to the application.
 */
public class ConfigRequest extends ApiRequest {

    /**
     * Set by every constructor call and null until the first ConfigRequest is built.
     */
    private static ConfigRequest instance;

    public TelnoTix_CONFIG config;
    // the splash's advert image and the link it opens
    public String imageUrl;
    public String openUrl;
    // the captcha image, Base64 encoded (the screens know it under both names)
    public String captchaImage;
    public String captchaUrl;
    // whether the mobile number is registered and invited (the screens know it under three names)
    public TelnoTix_USERBIND bindInfo;
    public TelnoTix_USERBIND bindResult;
    public TelnoTix_USERBIND userBindInfo;
    // the app's newest version (app/version)
    public TelnoTix_VERSION_NEW version;

    public ConfigRequest(Context context) {
        super(context);
        model.addResponseListener(this);
        // Starts from the application's config, so readers have a value before shop/config
        // answers; a successful answer replaces it.
        config = TelnoTixApplication.getInstance().getConfig();
        instance = this;
    }

    public static ConfigRequest getInstance() {
        return instance;
    }

    /**
     * 启动页广告
     */
    public void requestStartInfo() {
        send("app/start_info", new JSONObject());
    }

    /**
     * 商店配置
     */
    public void requestConfig() {
        // The dialog is shown before sending, and onHttpResult closes it on any answer it can
        // parse, whatever the status.
        pd.show();
        send("shop/config", new JSONObject());
        // Cancelling the dialog cancels by httpUrl as it stands at that moment, which is the url
        // of the last request this object sent and need not be shop/config.
        pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                model.cancelRequest(httpUrl);
            }
        });
    }

    public void loadConfig() {
        requestConfig();
    }

    public void fetchConfig() {
        requestConfig();
    }

    /**
     * 检测新版本
     */
    public void requestVersion() {
        send("app/version", new JSONObject());
    }

    /**
     * 图片验证码
     */
    public void requestCaptcha() {
        send("captcha/image", new JSONObject());
    }

    public void requestCaptchaImage() {
        requestCaptcha();
    }

    /**
     * 绑定前验证手机号
     */
    public void userBind(String type, String value) {
        // Without a captcha, captcha_code goes as an empty string, so the key is always in the
        // body.
        userBind(type, value, "");
    }

    public void userBind(String type, String value, String captchaCode) {
        pd.show();
        JSONObject object = new JSONObject();
        try {
            object.put("type", type);
            object.put("value", value);
            object.put("captcha_code", captchaCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        send("user/userbind", object);
    }

    private void send(String url, JSONObject object) {
        // httpUrl is recorded before the send so that the cancel listener set in requestConfig
        // finds the url of the request in flight.
        httpUrl = url;
        try {
            // The common fields are added to the caller's own object, so the body carries both the
            // call's keys and these three.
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
        // The base class handles the answer first; the fields below are set after it, so only the
        // listeners called through onParserResult see the new values.
        super.onHttpResult(url, result);
        try {
            JSONObject json = new JSONObject(result);
            DebugLog.logDebug("===" + url + "返回===" + json.toString());
            responseStatus = TelnoTix_STATUS.fromJson(json.optJSONObject("status"));
            JSONObject data = json.optJSONObject("data");
            // A failed status or a missing data object leaves every field at its previous value,
            // while the dialog is still closed and the listeners still called.
            if (responseStatus.getSucceed() == 1 && data != null) {
                switch (url) {
                    case "shop/config":
                        config = TelnoTix_CONFIG.fromJson(data);
                        // The application takes the new config only when the context's application
                        // is a TelnoTixApplication; the field is updated either way.
                        if (context != null && context.getApplicationContext() instanceof TelnoTixApplication) {
                            ((TelnoTixApplication) context.getApplicationContext()).setConfig(config);
                        }
                        break;
                    case "app/start_info":
                        imageUrl = data.optString("image_url");
                        openUrl = data.optString("open_url");
                        break;
                    case "captcha/image":
                        captchaImage = data.optString("base64");
                        // Both names hold the same string; optString gives an empty string when
                        // base64 is absent.
                        captchaUrl = captchaImage;
                        break;
                    case "app/version":
                        version = TelnoTix_VERSION_NEW.fromJson(data);
                        break;
                    case "user/userbind":
                        bindInfo = TelnoTix_USERBIND.fromJson(data);
                        // All three fields share one parsed object, so a change made through one
                        // shows through the others.
                        bindResult = bindInfo;
                        userBindInfo = bindInfo;
                        break;
                }
            }
            closeDialog();
            onParserResult(url, result, responseStatus);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Runs after every answer, including one whose parsing threw and whose listeners were
        // never called.
        errorCallback(result);
    }
}
