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

    private static final int REQUEST_SIGN_IN = 1;
    private static final int REQUEST_PASSWORD = 2;

    private EditText mobileEdit;
    private EditText passwordEdit;
    private SignupRequest signinRequest;
    private BindRequest connectRequest;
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
                if (TextUtils.isEmpty(mobile())) {
                    toast(getString(R.string.login_enter_mobile));
                } else if (passwordEdit.getText().length() == 0) {
                    toast(getString(R.string.login_enter_password));
                } else {
                    signinRequest.signin(mobile(), passwordEdit.getText().toString());
                }
            }
        });
    }

    private String mobile() {
        return mobileEdit.getText().toString().trim();
    }

    private void toast(String text) {
        MessageToast toast = new MessageToast(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onParserResult(String url, String response, TelnoTix_STATUS status) {
        if (status.getSucceed() != 1) {
            toast(status.getError_desc());
        } else if ("user/signin".equals(url)) {
            onSignedIn();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SIGN_IN && resultCode == RESULT_OK
                && app.getUser() != null && !TextUtils.isEmpty(app.getUser().getId())) {
            onSignedIn();
        }
    }

    private void onSignedIn() {
        EventBus.getDefault().post(new EventMessage2("USER_LOGIN_SUCCESS"));
        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            UrlRouter.getInstance().open(this, url);
        }
        setResult(RESULT_OK);
        finish();
    }
}
