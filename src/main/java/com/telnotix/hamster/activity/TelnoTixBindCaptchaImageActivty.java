/*
 * Shows a captcha image fetched from the server, collects the user's answer and sends it with the
 * mobile number as a user/userbind request. On success it opens the SMS-code screen with request
 * code 1, and it closes itself when that screen returns RESULT_OK. Network replies arrive in
 * onParserResult and are told apart by their url string. The answer lives in et_captcha, and its
 * text watcher keeps the next button enabled only while the field holds text.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.BindRequest;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;
import com.telnotix.util.TelnoTixCaptchaImageCodeView;
import com.telnotix.util.ProfilePhotoManager;

/**
 * 图形验证码认证
 */
public class TelnoTixBindCaptchaImageActivty extends BaseActivity implements ResponseListener,TextWatcher {

    @BindView(R.id.login_captcha_topview)
    TelnoTixTopView login_captcha_topview;

    @BindView(R.id.iv_captcha)
    ImageView iv_captcha;

    @BindView(R.id.et_captcha)
    EditText et_captcha;

    @BindView(R.id.mobileregister_next)
    TextView mobileregister_next;

    @BindView(R.id.tv_change_captcha)
    TextView tv_change_captcha;
    @BindView(R.id.captcha_verificationcodeview)
    TelnoTixCaptchaImageCodeView captcha_verificationcodeview;

    /**
     * Sends both the image request and the userbind check; onParserResult reads its captchaImage
     * and bindInfo fields after each reply.
     */
    private ConfigRequest captchaRequest;
    private String loginType;
    private BindRequest bindRequest;

    /**
     * Read from the launching intent in onCreate and forwarded unchanged to the SMS-code screen.
     */
    private String mobile;
    private String userName;
    private String openId;

    @Override
    public void initTopView() {
        super.initTopView();
        // Fully transparent ARGB value, so whatever is behind the top bar shows through it.
        login_captcha_topview.setBackgroundColor(Color.parseColor("#00000000"));
        login_captcha_topview.setLeftBackImage(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the SMS-code screen started from onParserResult. When it reports
        // RESULT_OK, this screen passes RESULT_OK on to its own caller and closes, so both steps
        // finish together. Any other result leaves this screen open for another attempt.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case RESULT_OK:
                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        setResult(RESULT_OK, intent);
                        finish();
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_captcha_image);
        // Must run before initTopView and the listener setup below, since those dereference the
        // bound view fields and would throw NullPointerException while they are null.
        ButterKnife.bind(this);
        initTopView();

        // The light status bar flag needs API 23, so older devices keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.hui));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }



        mobile = getIntent().getStringExtra("mobile");
        userName = getIntent().getStringExtra("name");
        openId = getIntent().getStringExtra("openid");
        loginType = getIntent().getStringExtra("type");

        captchaRequest = new ConfigRequest(this);
        captchaRequest.addResponseListener(this);
        // First image fetch; its reply returns as captcha/image in onParserResult.
        captchaRequest.requestCaptchaImage();
        et_captcha.addTextChangedListener(this);
        bindRequest = new BindRequest(this);
        bindRequest.addResponseListener(this);

        // 监听验证码输入状态
        captcha_verificationcodeview.setOnCodeFinishListener(new TelnoTixCaptchaImageCodeView.CaptchaCodeFinishListener(){

            @Override
            public void onComplete(String content) {

                DebugLog.logDebug("===content=="+content);
                // Copies the completed code into et_captcha first. This fires the text watcher,
                // which enables next, and onParserResult later reads the field to pass it as the
                // code extra.
                et_captcha.setText(content);
                captchaRequest.userBind("mobile", mobile, content);
            }
        });

        mobileregister_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the answer at click time. The text watcher disables this button while the
                // field is empty, so an empty answer is not sent from here.
                captchaRequest.userBind("mobile", mobile, et_captcha.getText().toString());
            }
        });

        tv_change_captcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fetches a fresh image without clearing et_captcha; the old answer stays until
                // the user edits it.
                captchaRequest.requestCaptchaImage();
            }
        });
    }

    @Override
    public void onParserResult(String url, String contentd, TelnoTix_STATUS status) {
        DebugLog.logDebug("===registered===" + url);
        // A switch on a String compares with equals, so a url that matches no case falls through
        // with no action.
        switch (url) {

            case "user/userbind":
                if (status.getSucceed() == 1) {

                    DebugLog.logDebug("===mobileNa=1=" + mobile + userName);
                    // Started for result with code 1, so onActivityResult can finish this screen
                    // once the next one succeeds. The registered and is_invited extras come from
                    // the reply just parsed into captchaRequest.bindInfo.
                    Intent intent = new Intent(TelnoTixBindCaptchaImageActivty.this, TelnoTixBindVerificationCodeActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("code", et_captcha.getText().toString());
                    intent.putExtra("registered", captchaRequest.bindInfo.getRegistered());
                    intent.putExtra("is_invited", captchaRequest.bindInfo.getIs_invited());
                    intent.putExtra("name", userName);
                    intent.putExtra("type", loginType);
                    intent.putExtra("openid", openId);
                    startActivityForResult(intent,1);
                } else {
                    // A rejected answer is followed by a new image, and the field is cleared,
                    // which also disables next through the text watcher.
                    captchaRequest.requestCaptchaImage();
                    et_captcha.setText("");
                    MessageToast j1 = new MessageToast(this, status.getError_desc());
                    j1.setGravity(Gravity.CENTER, 0, 0);
                    j1.show();
                }
                break;

            case "connect/signin"://直接登录
                if (status.getSucceed() == 1) {
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    MessageToast j1 = new MessageToast(this, status.getError_desc());
                    j1.setGravity(Gravity.CENTER, 0, 0);
                    j1.show();
                }
                break;
            case "captcha/image"://获取验证码信息
                if (status.getSucceed() == 1) {
                    // captchaImage holds the image as Base64 text; on a failed reply the previous
                    // image stays on screen.
                    Bitmap bitmap = ProfilePhotoManager.getInstance().decodeBase64Bitmap(captchaRequest.captchaImage);
                    DebugLog.logDebug("===baseImg=1111111111111" + bitmap);
                    iv_captcha.setImageBitmap(bitmap);
                }
                break;

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // All three watcher callbacks apply the same rule to the current field text. Any length
        // above zero enables next with white text and the blue background; zero disables it in
        // grey.
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
            mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
            mobileregister_next.setBackgroundResource(R.drawable.btn_blue2ed_selector);
        } else {
            mobileregister_next.setEnabled(false);
            mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
            mobileregister_next.setBackgroundResource(R.drawable.btn_hui_cc);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Runs before the edit is applied, so it sees the old text. For example, deleting the last
        // character still finds length 1 here, and onTextChanged and afterTextChanged then disable
        // the button.
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
            mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
            mobileregister_next.setBackgroundResource(R.drawable.btn_blue2ed_selector);
        } else {
            mobileregister_next.setEnabled(false);
            mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
            mobileregister_next.setBackgroundResource(R.drawable.btn_hui_cc);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
            mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
            mobileregister_next.setBackgroundResource(R.drawable.btn_blue2ed_selector);
        } else {
            mobileregister_next.setEnabled(false);
            mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
            mobileregister_next.setBackgroundResource(R.drawable.btn_hui_cc);
        }
    }
}
