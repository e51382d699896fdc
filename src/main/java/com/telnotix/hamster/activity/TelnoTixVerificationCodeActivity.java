/*
 * Takes the SMS code for the "mobile" extra and, once the code view reports a complete code, sends
 * it as a sign-in or a signup depending on the "registered" extra. One listener gets both the SMS
 * resend response and the sign-in or signup response. A failure shows its error, a successful
 * shop/captcha/sms restarts the resend timer, and any other success returns RESULT_OK and closes.
 * ResendTimer keeps the resend text disabled for a minute while counting down each second, and is
 * cancelled in onDestroy.
 */
package com.telnotix.hamster.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.telnotix.component.network.CaptchaRequest;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.network.SignupRequest;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.TelnoTixVerificationCodeView;

import org.json.JSONArray;

/**
 * The SMS code sent to "mobile" after the image captcha: for a registered number ("registered"
 * "1") it signs in with the code, else it registers the number (user/signup). The caller gets
 * RESULT_OK once the user is signed in.
 */
public class TelnoTixVerificationCodeActivity extends BaseActivity implements ResponseListener {

    private String mobile;
    private boolean registered;
    private SignupRequest signupRequest;
    private CaptchaRequest smsRequest;
    private TextView resendText;
    private ResendTimer resendTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.login_code_topview);
        topView.setLeftBackImage(R.drawable.top_view_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mobile = getIntent().getStringExtra("mobile");
        // Only the exact string "1" means registered; a missing extra is treated as a new number.
        registered = "1".equals(getIntent().getStringExtra("registered"));
        ((TextView) findViewById(R.id.verification_phone)).setText(getString(R.string.verification_phone) + mobile);
        signupRequest = new SignupRequest(this);
        signupRequest.addResponseListener(this);
        smsRequest = new CaptchaRequest(this);
        smsRequest.addResponseListener(this);

        ((TelnoTixVerificationCodeView) findViewById(R.id.verificationcodeview)).setOnCodeFinishListener(new TelnoTixVerificationCodeView.VerificationCodeFinishListener() {
            @Override
            public void onComplete(String content) {
                if (registered) {
                    signupRequest.signinWithCode(mobile, content);
                } else {
                    // A new number goes through signup with the entered code, the mobile passed in
                    // two of its places and empty values for the rest.
                    signupRequest.signup(mobile, "", "", new JSONArray(), mobile, content, TelnoTixVerificationCodeActivity.this);
                }
            }
        });
        resendText = (TextView) findViewById(R.id.tv_Resend_code);
        resendText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resend uses the "type" extra of the intent that opened this screen.
                smsRequest.sendSmsCode(getIntent().getStringExtra("type"), mobile);
            }
        });
        // The code was sent with the captcha's check, so the resend waits a minute.
        resendTimer = new ResendTimer();
        resendTimer.start();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise keep updating resendText after the screen is
        // gone.
        resendTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onParserResult(String url, String response, TelnoTix_STATUS status) {
        // A failure of either request only shows its centered error and leaves the timer as it is.
        if (status.getSucceed() != 1) {
            MessageToast toast = new MessageToast(this, status.getError_desc());
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        } else if ("shop/captcha/sms".equals(url)) {
            // A successful resend starts the one-minute wait again.
            resendTimer.start();
        } else {
            // Only a successful sign-in or signup reaches here, so RESULT_OK always means the user
            // is signed in.
            setResult(RESULT_OK);
            finish();
        }
    }

    class ResendTimer extends CountDownTimer {
        ResendTimer() {
            // 60000 ms in total with a tick every 1000 ms; the whole seconds left are shown by
            // integer division, e.g. 42300 ms left shows 42.
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Every tick disables the text again, so it stays unclickable for the whole countdown.
            resendText.setClickable(false);
            resendText.setTextColor(Color.parseColor("#999999"));
            resendText.setText((millisUntilFinished / 1000) + "秒后可重新获取");
        }

        @Override
        public void onFinish() {
            // When the minute is over, the text becomes clickable again and shows the re-get
            // label.
            resendText.setClickable(true);
            resendText.setTextColor(Color.parseColor("#037BFF"));
            resendText.setText(R.string.re_get_code);
        }
    }
}
