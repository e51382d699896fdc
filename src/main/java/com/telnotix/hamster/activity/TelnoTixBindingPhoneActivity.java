/*
 * Two requests share this screen as their one listener: the send-code button fires the SMS
 * request, the submit button fires the bind, and onParserResult tells their replies apart by URL.
 * The mobile number is read afresh from the field at each tap. The intent's "type" extra goes with
 * both requests.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.telnotix.component.network.BindRequest;
import com.telnotix.component.network.CaptchaRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * Gives the signed-in user a mobile number: an SMS code goes to it (shop/captcha/sms, for the
 * intent's "type"), and the code binds it (connect/bind). The caller gets RESULT_OK once bound.
 */
public class TelnoTixBindingPhoneActivity extends BaseActivity implements ResponseListener {

    private EditText mobileEdit;
    private EditText codeEdit;
    private CaptchaRequest smsRequest;
    private BindRequest bindRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.binding_topview);
        topView.setTitleText(R.string.binding_mobile_title);
        topView.setLeftBackImage(R.drawable.top_view_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mobileEdit = (EditText) findViewById(R.id.bin_phone_new);
        codeEdit = (EditText) findViewById(R.id.bin_phone_new2);
        smsRequest = new CaptchaRequest(this);
        smsRequest.addResponseListener(this);
        bindRequest = new BindRequest(this);
        bindRequest.addResponseListener(this);
        findViewById(R.id.bin_time_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs before sending, so a bad number gets a toast and no request is
                // made; the check itself is TelnoTixBindingMobileActivity's.
                if (!TelnoTixBindingMobileActivity.isValidMobile(mobile())) {
                    toast(getString(R.string.login_wrong_mobile));
                } else {
                    smsRequest.sendSmsCode(getIntent().getStringExtra("type"), mobile());
                }
            }
        });
        findViewById(R.id.bin_exitLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The length is taken of the untrimmed text, so a code with a stray space fails
                // here. Exactly 6 characters are required: "12345" is refused without a request.
                if (codeEdit.getText().length() != 6) {
                    toast(getString(R.string.register_code_error));
                } else {
                    bindRequest.bind(mobile(), codeEdit.getText().toString(), "", getIntent().getStringExtra("type"));
                }
            }
        });
    }

    /**
     * Trimmed, so leading or trailing spaces typed in the field neither fail the check nor reach
     * the server.
     */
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
        // Any failure, from either request, shows the server's error text and leaves the screen
        // open.
        if (status.getSucceed() != 1) {
            toast(status.getError_desc());
        } else if ("shop/captcha/sms".equals(url)) {
            toast(getString(R.string.get_check_code) + getString(R.string.get_check_code_com));
        } else {
            // Any other successful URL is taken to be the bind, so the caller gets RESULT_OK and
            // this screen closes.
            setResult(RESULT_OK);
            finish();
        }
    }
}
