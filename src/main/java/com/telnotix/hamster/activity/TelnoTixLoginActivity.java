/*
 * Uses two request objects, signinRequest for the password sign-in and connectRequest for the
 * WeChat one, and both report to onParserResult, which tells them apart by url. Every successful
 * path ends in onSignedIn, which posts the event, opens a pending link and closes. This holds
 * whether the sign-in is done here or by a screen started with REQUEST_SIGN_IN that answers
 * RESULT_OK. The WeChat callback keeps openId and userName, because they are handed on when the
 * account still needs a mobile bound. Failures show the server's error text as a centred toast.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telnotix.component.network.BindRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.network.SignupRequest;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.SharedPrefsHelper;
import com.telnotix.util.UrlRouter;
import com.telnotix.util.event.EventMessage2;

import de.greenrobot.event.EventBus;
import wechat.WechatSignIn;

/**
 * Signs in with a mobile number and password (user/signin). From here the user also signs in or
 * registers by SMS code (the captcha screen), recovers a password, or signs in with WeChat, which
 * binds a mobile first when the WeChat account has none. Once signed in, the home page hears
 * "USER_LOGIN_SUCCESS", the caller gets RESULT_OK, and a link passed as "url" opens.
 */
public class TelnoTixLoginActivity extends BaseActivity implements ResponseListener {

    /**
     * Shared by the SMS sign-in screen and both mobile-binding screens; onActivityResult treats
     * RESULT_OK from any of them the same way.
     */
    private static final int REQUEST_SIGN_IN = 1;

    private EditText mobileEdit;
    private EditText passwordEdit;
    private SignupRequest signinRequest;
    private BindRequest connectRequest;
    /**
     * Set by the WeChat callback and read only when connect/signin returns no user, to pass the
     * WeChat identity to the binding screen.
     */
    private String openId;
    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.login_topview);
        topView.setTitleText(R.string.login_title);
        topView.setLeftBackImage(R.drawable.top_view_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mobileEdit = (EditText) findViewById(R.id.login_mobile);
        passwordEdit = (EditText) findViewById(R.id.login_password);
        signinRequest = new SignupRequest(this);
        signinRequest.addResponseListener(this);
        connectRequest = new BindRequest(this);
        connectRequest.addResponseListener(this);

        findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only emptiness is checked here, while the SMS and forgotten-password paths also
                // check the number's format with isValidMobile.
                if (TextUtils.isEmpty(mobile())) {
                    toast(getString(R.string.login_enter_mobile));
                } else if (passwordEdit.getText().length() == 0) {
                    toast(getString(R.string.login_enter_password));
                } else {
                    signinRequest.signin(mobile(), passwordEdit.getText().toString());
                }
            }
        });
        // 短信登录/注册: the captcha screen checks the number, then the SMS code signs in or registers.
        findViewById(R.id.btn_quick_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The captcha screen opens only for a number that passes isValidMobile; its answer
                // comes back to onActivityResult under REQUEST_SIGN_IN.
                if (!TelnoTixBindingMobileActivity.isValidMobile(mobile())) {
                    toast(getString(R.string.login_wrong_mobile));
                } else {
                    Intent intent = new Intent(TelnoTixLoginActivity.this, TelnoTixCaptchaImageActivty.class);
                    intent.putExtra("mobile", mobile());
                    startActivityForResult(intent, REQUEST_SIGN_IN);
                }
            }
        });
        // 忘记密码: by captcha and SMS code for the number typed, else on the shop's web page.
        findViewById(R.id.login_forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TelnoTixBindingMobileActivity.isValidMobile(mobile())) {
                    Intent intent = new Intent(TelnoTixLoginActivity.this, TelnoTixGetPasswordImageActivty.class);
                    // The mobile travels under the extra key "type", not "mobile".
                    intent.putExtra("type", mobile());
                    startActivity(intent);
                } else {
                    startActivity(new Intent(TelnoTixLoginActivity.this, TelnoTixGetPasswordOldActivity.class));
                }
            }
        });
        findViewById(R.id.login_wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WechatSignIn.signIn(TelnoTixLoginActivity.this, new WechatSignIn.Listener() {
                    @Override
                    public void onSignedIn(String openid, String nickname, String avatarUrl) {
                        openId = openid;
                        userName = nickname;
                        // These preferences are written before the server answers, so they stay
                        // set even if connect/signin then fails.
                        SharedPrefsHelper.setString(TelnoTixLoginActivity.this, "userInfo", "thirdWay", "sns_wechat");
                        SharedPrefsHelper.setString(TelnoTixLoginActivity.this, "userInfo", "wx_log_img", avatarUrl);
                        // The reply arrives in onParserResult with the url "connect/signin".
                        connectRequest.connectSignin(openid, "sns_wechat");
                    }
                });
            }
        });
    }

    private String mobile() {
        // Leading and trailing spaces are cut, so a number typed with surrounding spaces is
        // checked and sent without them.
        return mobileEdit.getText().toString().trim();
    }

    private void toast(String text) {
        MessageToast toast = new MessageToast(this, text);
        // The same centred toast serves both the local input checks and the server's error text.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onParserResult(String url, String response, TelnoTix_STATUS status) {
        // A failed reply from either request only shows its error text, and the user stays on this
        // screen to try again.
        if (status.getSucceed() != 1) {
            toast(status.getError_desc());
        } else if ("user/signin".equals(url)) {
            onSignedIn();
        } else if ("connect/signin".equals(url)) {
            // A user in the reply means the WeChat sign-in is complete, so no binding screen is
            // needed.
            if (connectRequest.user != null) {
                onSignedIn();
                return;
            }
            // The WeChat account has no shop account yet: a mobile is bound first, with the
            // captcha when the number is typed here already.
            Intent intent;
            if (TelnoTixBindingMobileActivity.isValidMobile(mobile())) {
                intent = new Intent(this, TelnoTixBindCaptchaImageActivty.class);
                intent.putExtra("mobile", mobile());
            } else {
                intent = new Intent(this, TelnoTixBindingMobileActivity.class);
            }
            // Either binding screen gets the same three WeChat extras; only the captcha one also
            // gets the typed mobile.
            intent.putExtra("name", userName);
            intent.putExtra("openid", openId);
            intent.putExtra("type", "sns_wechat");
            startActivityForResult(intent, REQUEST_SIGN_IN);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Besides RESULT_OK, the app must hold a user with a non-empty id, so a screen that
        // answers OK without a signed-in user doesn't count as a sign-in.
        if (requestCode == REQUEST_SIGN_IN && resultCode == RESULT_OK
                && app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
            onSignedIn();
        }
    }

    private void onSignedIn() {
        // The event goes out before finish, so the home page can update as this screen closes.
        EventBus.getDefault().post(new EventMessage2("USER_LOGIN_SUCCESS"));
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // A link passed as "url" opens only after sign-in; without one, the user simply
            // returns to the caller.
            UrlRouter.getInstance().open(this, url);
        }
        setResult(RESULT_OK);
        finish();
    }
}
