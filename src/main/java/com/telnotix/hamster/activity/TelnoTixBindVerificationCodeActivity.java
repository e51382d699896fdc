/*
 * Second step of phone binding: shows the number, starts a 60-second resend countdown and waits
 * for the SMS code typed into verificationcodeview. Once the code is complete, it binds the
 * existing account when registered parses to 1, and otherwise signs up a new one. onParserResult
 * routes the connect/bind, connect/signup and user/userbind replies by url. Success in either path
 * sets RESULT_OK and finishes, and the captcha screen that started this one then closes as well.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.BindRequest;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.SignupRequest;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.TelnoTix_BONUS;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;
import com.telnotix.util.TelnoTixVerificationCodeView;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.SharedPrefsHelper;
import com.telnotix.util.event.EventMessage2;

import de.greenrobot.event.EventBus;

/**
 * 短信验证码
 */
public class TelnoTixBindVerificationCodeActivity extends BaseActivity implements ResponseListener {

    @BindView(R.id.login_code_topview)
    TelnoTixTopView login_code_topview;

    @BindView(R.id.verificationcodeview)
    TelnoTixVerificationCodeView verificationcodeview;

    @BindView(R.id.textView_is)
    TextView textView_is;


    @BindView(R.id.tv_Resend_code)
    TextView tv_Resend_code;
    @BindView(R.id.verification_phone)
    TextView verification_phone;

    /**
     * Taken from the intent and parsed when the code completes; a successful resend replaces it
     * with the value in the latest reply.
     */
    private String registered;
    private String enteredCode;
    private SignupRequest signupRequest;
    private BindRequest bindRequest;
    private String type;

    private String mobile;
    private String openId;
    private String userName;
    /**
     * Set only when thirdWay is sns_qq or sns_wechat; otherwise null is passed to signup.
     */
    private String logoUrl;
    private ConfigRequest userRequest;
    /**
     * The captcha answer from the previous screen, reused unchanged for every resend request.
     */
    private String code;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Posts the same two refresh events as a successful signup before returning RESULT_OK with
        // the clear-top intent and closing.
        switch (requestCode) {
            case 1:
                switch (resultCode) {
                    case RESULT_OK:
                        EventBus.getDefault().post(new EventMessage2("frommobile"));
                        EventBus.getDefault().post(new EventMessage2("userinfo_refresh"));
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
        setContentView(R.layout.activity_bind_verification_code);
        ButterKnife.bind(this);
        initTopView();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.hui));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // All three request objects report to this activity's onParserResult, so replies must be
        // told apart by url there.
        userRequest = new ConfigRequest(this);
        userRequest.addResponseListener(this);
        bindRequest = new BindRequest(this);
        bindRequest.addResponseListener(this);
        signupRequest = new SignupRequest(this);
        signupRequest.addResponseListener(this);

        mobile = getIntent().getStringExtra("mobile");
        code = getIntent().getStringExtra("code");
        type = getIntent().getStringExtra("type");
        registered = getIntent().getStringExtra("registered");
        getIntent().getStringExtra("is_invited");
        userName = getIntent().getStringExtra("name");
        openId = getIntent().getStringExtra("openid");
        // Picks the stored avatar address that matches the third-party login recorded under
        // userInfo; the thirdWay preference is read again for the wechat check.
        if ("sns_qq".equals(SharedPrefsHelper.getString2(TelnoTixBindVerificationCodeActivity.this, "userInfo", "thirdWay"))) {
            logoUrl = SharedPrefsHelper.getString2(TelnoTixBindVerificationCodeActivity.this, "userInfo", "qq_log_img");
        } else if ("sns_wechat".equals(SharedPrefsHelper.getString2(TelnoTixBindVerificationCodeActivity.this, "userInfo", "thirdWay"))) {
            logoUrl = SharedPrefsHelper.getString2(TelnoTixBindVerificationCodeActivity.this, "userInfo", "wx_log_img");
        }
        // Uses the resources field inherited from BaseActivity; a missing mobile extra is shown as
        // the text null through string concatenation.
        verification_phone.setText(resources.getString(R.string.verification_phone) + mobile);
        // 监听验证码输入状态
        verificationcodeview.setOnCodeFinishListener(new TelnoTixVerificationCodeView.VerificationCodeFinishListener() {
            @Override
            public void onComplete(String content) {

                textView_is.setText(content);
                enteredCode = content;

                // A registered value that parses to 1 binds this mobile to the account. Any other
                // value signs up instead, with empty strings as the second and fourth arguments
                // and logoUrl, which may be null.
                if(PriceUtil.parsePriceAsInt(registered) == 1 ){
                    bindRequest.bind(mobile, enteredCode,openId,type);
                }else{
                    signupRequest.signup(userName, "", mobile, "", openId, type, enteredCode ,logoUrl);
                }
            }
        });

        tv_Resend_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends using the captcha answer from the previous screen, not the SMS code; a
                // success reply restarts the countdown in onParserResult.
                userRequest.userBind("mobile", mobile, code);
            }
        });

        textView_is.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DebugLog.logDebug("====textView_is==q232==");
            }
        });
    }

    @Override
    public void onParserResult(String url, String content, TelnoTix_STATUS status) {
        if (url.equals("user/userbind")) {
            if (status.getSucceed() == 1) {
                registered = userRequest.bindInfo.getRegistered();
                userRequest.bindInfo.getIs_invited();
                // Restarts the countdown created in initTopView, which relies on initTopView
                // having already run from onCreate.
                resendTimer.start();
            } else {
                MessageToast j1 = new MessageToast(this, status.getError_desc());
                j1.setGravity(Gravity.CENTER, 0, 0);
                j1.show();
            }
        }else if (url.equals("connect/bind")) {
            if (status.getSucceed() == 1) {
                // Returns RESULT_OK without an intent; the captcha screen's onActivityResult
                // checks only the request and result codes.
                setResult(RESULT_OK);
                finish();
            } else {
                MessageToast j1 = new MessageToast(this, status.getError_desc());
                j1.setGravity(Gravity.CENTER, 0, 0);
                j1.show();
            }
        } else if(url.equals("connect/signup")){
            if (status.getSucceed() == 1) {
                final ConfirmDialog confirmDialog ;
                String promptGlzhh = resources.getString(R.string.prompt_glzhh);
                String promptLhyhk = resources.getString(R.string.format_lhyhk);
                // These two events are posted here and again when the bonus dialog is confirmed,
                // so with a bonus listed, subscribers receive each event twice.
                EventBus.getDefault().post(new EventMessage2("frommobile"));
                EventBus.getDefault().post(new EventMessage2("userinfo_refresh"));
                // With at least one bonus configured, the user sees a dialog whose text has
                // #replace# swapped for the first bonus amount, and only its OK button finishes
                // the screen. With none, the screen finishes at once and also posts
                // coupons_register.
                if (AppConstant.getConfig().getBonus_list().size() > 0) {
                    String s2 = promptLhyhk.replace("#replace#", ((TelnoTix_BONUS) AppConstant.getConfig().getBonus_list().get(0)).getBonus_amount());
                    confirmDialog = new ConfirmDialog(TelnoTixBindVerificationCodeActivity.this, promptGlzhh, s2);
                    confirmDialog.setButtonType(1);
                    confirmDialog.setOkClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            confirmDialog.dismiss();
                            EventBus.getDefault().post(new EventMessage2("frommobile"));
                            EventBus.getDefault().post(new EventMessage2("userinfo_refresh"));
                            Intent intent = new Intent();
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            setResult(RESULT_OK, intent);
                            finish();

                        }
                    });
                    confirmDialog.show();
                } else {
                    DebugLog.logDebug("===+123123");
                    EventBus.getDefault().post(new EventMessage2("frommobile"));
                    EventBus.getDefault().post(new EventMessage2("userinfo_refresh"));
                    EventBus.getDefault().post(new EventMessage2("coupons_register"));
                    Intent intent = new Intent();
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                MessageToast j1 = new MessageToast(this, status.getError_desc());
                j1.setGravity(Gravity.CENTER, 0, 0);
                j1.show();
            }
        }
    }


    @Override
    public void initTopView() {
        super.initTopView();
        login_code_topview.setBackgroundColor(Color.parseColor("#00000000"));
        // Back also reports RESULT_OK, so the captcha screen's onActivityResult finishes that
        // screen too rather than returning the user to it.
        login_code_topview.setLeftBackImage(R.drawable.back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        // 重新获取验证码倒计时
        resendTimer = new ResendTimer(60000, 1000);
        // Created and started here, so the countdown begins as soon as the top bar is set up:
        // 60000 ms in total with a tick every 1000 ms.
        resendTimer.start();

    }

    private ResendTimer resendTimer;

    /**
     * Inner class so it can reach tv_Resend_code and resources. It disables resending while
     * counting and restores it when the count ends.
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // After a tick has disabled the link, this is the only place that makes it clickable
            // again.
            tv_Resend_code.setText(resources.getString(R.string.re_get_code));
            tv_Resend_code.setClickable(true);
            tv_Resend_code.setTextColor(Color.parseColor("#037BFF"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Each tick reapplies the grey colour and the disabled state, so the link stays
            // unclickable for the whole count.
            tv_Resend_code.setTextColor(getBaseContext().getResources()
                    .getColorStateList(R.color.text_color_gray));
            tv_Resend_code.setClickable(false);
            // Shows whole seconds by integer division: 59999 ms left shows as 59.
            tv_Resend_code.setText((millisUntilFinished / 1000) + "秒后可重新获取");
        }
    }
}
