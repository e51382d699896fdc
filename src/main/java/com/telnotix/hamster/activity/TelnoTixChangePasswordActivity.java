/*
 * Changes the signed-in user's password using an SMS code sent to the phone number stored for that
 * user. The code button validates that number, requests a code and starts a 60-second lockout
 * timer. The submit button checks the number, a six-character code and a password of at least six
 * characters before sending the change. Both replies arrive in onParserResult, which tells them
 * apart by method name. A changed password posts an event, opens the login screen and closes this
 * one, while a sent code shows a confirmation dialog.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.CaptchaRequest;
import com.telnotix.component.network.DarenInfoModel;
import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;
import com.telnotix.util.ScreenUtil;
import com.telnotix.util.event.EventMessage2;
import com.umeng.message.PushAgent;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TelnoTixChangePasswordActivity extends BaseActivity implements ResponseListener {

    private ImageView backButton;
    private EditText codeInput;
    private EditText passwordInput;
    private TextView submitButton;
    private CheckBox showPasswordCheckBox;
    private ImageView iconImage1;
    private ImageView iconImage2;
    private ImageView iconImage3;

    private TextView mobileText;
    /**
     * Phone number from the launching intent. It is used only in the text of the code-sent dialog,
     * while the requests use mobileNumber.
     */
    private String mobileExtra;//手机号
    /**
     * Read back from mobileText after that view is filled with the cached user's phone. It is the
     * number that is validated and sent with the SMS request.
     */
    private String mobileNumber;

    private DarenInfoModel resetRequest;


    private ConfirmDialog captchaDialog;
    private CaptchaRequest captchaRequest;
    private CodeCountDownTimer countDownTimer;
    private LoadingDialog loadingDialog;
    public MessageToast toast;

    @BindView(R.id.getpassword_codecheck_time)
    TextView getpassword_codecheck_time;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        loadingDialog = LoadingDialog.createDialog(this);
        mobileExtra = getIntent().getStringExtra("mobile");

        resetRequest = new DarenInfoModel(this);
        resetRequest.addResponseListener(this);

        captchaRequest = new CaptchaRequest(this);
        captchaRequest.addResponseListener(this);
        // A total of 60000 ms with a tick every 1000 ms gives a 60-second countdown shown in whole
        // seconds.
        countDownTimer = new CodeCountDownTimer(60000, 1000);

        backButton = (ImageView) findViewById(R.id.backButton);
        mobileText = (TextView) findViewById(R.id.mobileText);
        codeInput = (EditText) findViewById(R.id.codeInput);
        passwordInput = (EditText) findViewById(R.id.passwordInput);
        submitButton = (TextView) findViewById(R.id.submitButton);
        iconImage1 = (ImageView) findViewById(R.id.iconImage1);
        iconImage2 = (ImageView) findViewById(R.id.iconImage2);
        iconImage3 = (ImageView) findViewById(R.id.iconImage3);


        // One LayoutParams object is given to all three icons. They share its size of 26 scaled by
        // ScreenUtil.scaleTo375Design, and any later change to it affects all three.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iconImage1.getLayoutParams();
        layoutParams.width = ScreenUtil.scaleTo375Design(26, this);
        layoutParams.height = ScreenUtil.scaleTo375Design(26, this);
        iconImage1.setLayoutParams(layoutParams);
        iconImage2.setLayoutParams(layoutParams);
        iconImage3.setLayoutParams(layoutParams);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelnoTixChangePasswordActivity.this.finish();
            }
        });

        showPasswordCheckBox = (CheckBox) findViewById(R.id.showPasswordCheckBox);
        showPasswordCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // HideReturnsTransformationMethod shows the typed characters;
                    // PasswordTransformationMethod masks them again.
                    passwordInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    passwordInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        mobileText.setText(AppConfigCache.getUser().getMobile_phone());
        mobileNumber = mobileText.getText().toString();

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order and only the first one that fails shows a toast. For
                // example, a 5-character code stops at the code check even if the password is also
                // too short.
                if (isValidMobile(mobileNumber) == false) {
                    toast = new MessageToast(TelnoTixChangePasswordActivity.this, resource.getString(R.string.password_wrong_number_format));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (codeInput.getText().length() != 6) {
                    toast = new MessageToast(TelnoTixChangePasswordActivity.this, resource.getString(R.string.register_code_error));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else if (passwordInput.getText().length() < 6) {
                    toast = new MessageToast(TelnoTixChangePasswordActivity.this, resource.getString(R.string.register_password_short));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // The phone number is not sent here; the request gets only the code, the new
                    // password and the mode string.
                    resetRequest.changePassword(codeInput.getText().toString(), passwordInput.getText().toString(),"use_sms");
                }
            }
        });

        getpassword_codecheck_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isValidMobile(mobileNumber)) {

                    DebugLog.logDebug("===" + mobileNumber);

                    // The timer starts as soon as the request is sent, not when it succeeds, so
                    // the button stays locked for the full minute even if sending fails.
                    captchaRequest.sendSmsCode("user_modify_password",mobileNumber);
                    countDownTimer.start();
                    loadingDialog.show();
                } else {
                    toast = new MessageToast(TelnoTixChangePasswordActivity.this, resource.getString(R.string.password_wrong_number_format));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        });
    }

    @Override
    public void onParserResult(String method, String urlString, TelnoTix_STATUS status) {
        // Every reply closes the loading dialog, including the password reply, for which this
        // screen shows no dialog.
        loadingDialog.dismiss();


        if (method.equals("user/password")) {
            if(status.getSucceed() == 1){
                MessageToast success_toast = new MessageToast(TelnoTixChangePasswordActivity.this, R.string.telno_tix_change_password_activity_string_00c5);
                success_toast.setGravity(Gravity.CENTER, 0, 0);
                success_toast.show();

                // finish only schedules the close, so the event post and the start of the login
                // screen below still run.
                finish();

                // Posted on the default greenrobot EventBus for any subscriber listening for this
                // message type.
                de.greenrobot.event.EventBus.getDefault().post(new EventMessage2("exsit"));

                Intent intents = new Intent(TelnoTixChangePasswordActivity.this, TelnoTixLoginActivity.class);
                startActivity(intents);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_still);

            }else{
                MessageToast toast = new MessageToast(TelnoTixChangePasswordActivity.this, status.getError_desc());
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();

            }

        }  else if ("shop/captcha/sms".equals(method)) {

            if (status.getSucceed() == 1) {

                // The message uses mobileExtra from the intent, not mobileNumber, which is the
                // number the code was sent to.
                captchaDialog = new ConfirmDialog(this,resource.getString(R.string.get_check_code),"短信已发送到手机"+mobileExtra+resource.getString(R.string.get_check_code_com));
                captchaDialog.show();
                captchaDialog.hideNegativeButton();
                captchaDialog.setType(1);
                captchaDialog.setPositiveListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        captchaDialog.dismiss();
                    }
                });
            } else {
                // Falls back to the error code when the reply has no description.
                if (status.getError_desc() != null) {
                    toast = new MessageToast(TelnoTixChangePasswordActivity.this, status.getError_desc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    toast = new MessageToast(TelnoTixChangePasswordActivity.this, status.getError_code());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            }
        }
    }


    /**
     * matches requires the whole string to fit, so only 11 digits starting with 1 pass. For
     * example, "13812345678" passes, while a 10-digit number or one starting with 2 fails.
     */
    public static boolean isValidMobile(String mobiles) {

        String regex = "(1)\\d{10}$";
        Pattern p;
        Matcher m;
        p = Pattern.compile(regex);
        m = p.matcher(mobiles);
        System.out.println(m.matches() + "---");
        return m.matches();
    }

    /**
     * Inner class, so it can reach the activity's countdown view and resources. It keeps that view
     * locked while the countdown runs and restores it at the end.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the label, clickability, theme color and active background that onTick
            // replaced.
            getpassword_codecheck_time.setText(resource.getString(R.string.register_get_check_code));
            getpassword_codecheck_time.setClickable(true);
            getpassword_codecheck_time.setTextColor(getBaseContext().getResources().getColorStateList(R.color.theme_color));
            getpassword_codecheck_time.setBackgroundResource(R.drawable.btn_change_password_active);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            getpassword_codecheck_time.setBackgroundResource(R.drawable.btn_change_password_press);
            getpassword_codecheck_time.setTextColor(getBaseContext().getResources().getColorStateList(R.color.telno_tix_change_password_activity_color_0002));
            getpassword_codecheck_time.setClickable(false);
            // Integer division truncates, so 59400 ms left shows as 59.
            getpassword_codecheck_time.setText(resource.getString(R.string.register_get_check_code)+ "(" + millisUntilFinished / 1000 + ")");
        }
    }

}
