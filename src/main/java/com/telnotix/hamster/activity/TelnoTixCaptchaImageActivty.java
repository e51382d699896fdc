/*
 * Runs a mobile-binding step gated by an image captcha. onCreate requests a captcha, and the reply
 * arrives in onParserResult as Base64 in captchaModel.captchaImage, which is decoded into the
 * ImageView. The code reaches userBind either when the code view finishes entry or when the next
 * button is tapped. A successful bind opens the verification screen for result 1, and its
 * RESULT_OK finishes this screen with RESULT_OK too. A failed bind fetches a new captcha and
 * clears the input, while the three text-watcher callbacks keep the next button enabled only while
 * the field has text.
 */
package com.telnotix.hamster.activity;

import android.app.Activity;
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

import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.TelnoTixCaptchaImageCodeView;
import com.telnotix.util.DebugLog;
import com.telnotix.util.ProfilePhotoManager;

/**
 * Asks for an image captcha, then binds the mobile number with the entered code. Depending on
 * "registered", it continues to TelnoTixVerificationCodeActivity.
 */
public class TelnoTixCaptchaImageActivty extends BaseActivity implements ResponseListener, TextWatcher {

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

    private ConfigRequest captchaModel;
    private String mobile;

    @Override
    public void initTopView() {
        super.initTopView();
        // An ARGB value with zero alpha makes the top bar fully transparent.
        login_captcha_topview.setBackgroundColor(Color.parseColor("#00000000"));
        login_captcha_topview.setLeftBackImage(R.drawable.telnotix_top_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches both startActivityForResult calls in onParserResult, so a
        // completed verification closes this screen as well and passes RESULT_OK back to its own
        // caller.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_register_captcha_image);
        ButterKnife.bind(this);
        initTopView();

        // The light status bar flag exists only from API 23, so older devices keep their default
        // status bar; here dark icons are drawn on a white bar.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        mobile = getIntent().getStringExtra("mobile");

        captchaModel = new ConfigRequest(this);
        captchaModel.addResponseListener(this);
        // The listener is registered before the first request so the captcha reply is delivered to
        // onParserResult.
        captchaModel.requestCaptcha();

        et_captcha.addTextChangedListener(this);

        captcha_verificationcodeview.setOnCodeFinishListener(new TelnoTixCaptchaImageCodeView.CaptchaCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                DebugLog.logDebug("===content==" + content);
                // Setting the text also fires the watcher, so the next button becomes enabled, but
                // the bind uses content directly rather than reading the field back.
                et_captcha.setText(content);
                captchaModel.userBind("mobile", mobile,content);
            }
        });

        mobileregister_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field text is sent as is. An empty code is only blocked by the button being
                // disabled, which the watcher callbacks maintain.
                captchaModel.userBind("mobile", mobile,et_captcha.getText().toString());
            }
        });

        tv_change_captcha.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                captchaModel.requestCaptcha();
            }
        });
    }

    @Override
    public void onParserResult(String urlAction, String responseResult, TelnoTix_STATUS status) {
        DebugLog.logDebug("===registered===" + urlAction);
        if (urlAction.equals("captcha/image")) {
            if (status.getSucceed() == 1) {
                Bitmap baseImg = ProfilePhotoManager.getInstance().decodeBase64Bitmap(captchaModel.captchaImage);
                DebugLog.logDebug("===baseImg=1111111111111" + baseImg);
                iv_captcha.setImageBitmap(baseImg);
            }
        } else if (urlAction.equals("user/userbind")) {
            if (status.getSucceed() == 1) {
                DebugLog.logDebug("===registered===1");
                // Registered "1" continues with type "smslogin" and "0" with type "password"; any
                // other value starts nothing. Both pass the typed code and the invitation flag on.
                if (captchaModel.bindResult.getRegistered().equals("1")) {
                    Intent intent = new Intent(TelnoTixCaptchaImageActivty.this, TelnoTixVerificationCodeActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("code", et_captcha.getText().toString());
                    intent.putExtra("type", "smslogin");
                    intent.putExtra("registered", captchaModel.bindResult.getRegistered());
                    intent.putExtra("is_invited", captchaModel.bindResult.getIs_invited());
                    startActivityForResult(intent, 1);
                } else if (captchaModel.bindResult.getRegistered().equals("0")) {
                    Intent intent = new Intent(TelnoTixCaptchaImageActivty.this, TelnoTixVerificationCodeActivity.class);
                    intent.putExtra("mobile", mobile);
                    intent.putExtra("code", et_captcha.getText().toString());
                    intent.putExtra("type", "password");
                    intent.putExtra("registered", captchaModel.bindResult.getRegistered());
                    intent.putExtra("is_invited", captchaModel.bindResult.getIs_invited());
                    startActivityForResult(intent, 1);
                }
            } else {
                // A failed bind discards the old captcha by fetching a new one and clearing the
                // typed code, then shows the server's error text centred.
                captchaModel.requestCaptcha();
                et_captcha.setText("");
                MessageToast mt = new MessageToast(TelnoTixCaptchaImageActivty.this, status.getError_desc());
                mt.setGravity(Gravity.CENTER, 0, 0);
                mt.show();
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // This runs before the edit, so it sees the old text. The state is settled by
        // afterTextChanged, which runs last with the current text.
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
            mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
            mobileregister_next.setBackgroundResource(R.drawable.btn_red);
        } else {
            mobileregister_next.setEnabled(false);
            mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
            mobileregister_next.setBackgroundResource(R.drawable.btn_register_phone);
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
            mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
            mobileregister_next.setBackgroundResource(R.drawable.btn_red);
        } else {
            mobileregister_next.setEnabled(false);
            mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
            mobileregister_next.setBackgroundResource(R.drawable.btn_register_phone);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Typing "a" into an empty field enables the button with white text on the red background;
        // deleting back to empty restores grey text and the disabled style.
        if (et_captcha.getText().toString().length() > 0) {
            mobileregister_next.setEnabled(true);
            mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
            mobileregister_next.setBackgroundResource(R.drawable.btn_red);
        } else {
            mobileregister_next.setEnabled(false);
            mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
            mobileregister_next.setBackgroundResource(R.drawable.btn_register_phone);
        }
    }

}
