/*
 * Lets a user bind a mobile number to an account given by the name, openid and type intent extras.
 * A click checks the number's format and sends it through ConfigRequest. onParserResult then
 * either opens TelnoTixBindVerificationCodeActivity with the number and those extras, or shows the
 * server's error. A RESULT_OK from that screen is passed back to this screen's caller, and a text
 * watcher enables the button only while the field has text.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.ResponseHandler;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 第三方登录绑定手机号activity
 */

public class TelnoTixBindingMobileActivity extends BaseActivity implements ResponseHandler.ResponseListener, TextWatcher{


    @BindView(R.id.binding_mobile_edt)
    EditText binding_mobile_edt;
    @BindView(R.id.binding_login)
    Button binding_login;
    @BindView(R.id.binding_topview)
    TelnoTixTopView binding_topview;
    /**
     * Read from the launching intent in onCreate and forwarded unchanged to the verification
     * screen; each is null when its extra is missing.
     */
    private String userName,openId,userType;

    /**
     * Registered with this activity as listener, so replies arrive in onParserResult, which reads
     * its userBindInfo on success.
     */
    private ConfigRequest networkClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_activity_binding_confirm);
        // Must run before initTopView and the listeners below, which all use the bound fields.
        ButterKnife.bind(this);
        initTopView();
        networkClient = new ConfigRequest(this);
        networkClient.addResponseListener(this);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23, so older devices keep the default status
        // bar.
        if (Build.VERSION.SDK_INT >= 23) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(this.getResources().getColor(R.color.status_bar));
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        userName = getIntent().getStringExtra("name");
        openId = getIntent().getStringExtra("openid");
        userType = getIntent().getStringExtra("type");
        binding_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is enabled for any non-empty text, so the format check happens only
                // here.
                if (!isValidMobile(binding_mobile_edt.getText().toString())) {
                    MessageToast toast = new MessageToast(TelnoTixBindingMobileActivity.this, "请输入正确的手机号");
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    DebugLog.logDebug("===mobileNa=0="+binding_mobile_edt.getText().toString()+userName);
                    // Nothing navigates here; the reply is handled in the "user/userbind" case of
                    // onParserResult.
                    networkClient.userBind("mobile", binding_mobile_edt.getText().toString());
                }
            }
        });
        binding_mobile_edt.addTextChangedListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one used to start the verification screen; its success is passed
        // on with RESULT_OK and this screen closes, while any other result leaves the user here.
        if(requestCode == 1 && RESULT_OK == resultCode){
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onParserResult(String urlString, String json, TelnoTix_STATUS status) {
        // Only the bind reply is handled; any other url is ignored.
        switch (urlString) {
            case "user/userbind":
                if (status.getSucceed() == 1) {
                    Intent mIntent = new Intent(TelnoTixBindingMobileActivity.this, TelnoTixBindVerificationCodeActivity.class);
                    // The number is read from the field when the reply arrives, not saved from the
                    // request.
                    mIntent.putExtra("mobile", binding_mobile_edt.getText().toString());
                    mIntent.putExtra("registered", networkClient.userBindInfo.getRegistered());
                    mIntent.putExtra("is_invited", networkClient.userBindInfo.getIs_invited());
                    mIntent.putExtra("name", userName);
                    mIntent.putExtra("type", userType);
                    mIntent.putExtra("openid", openId);
                    startActivityForResult(mIntent,1);
                } else {
                    // Any getSucceed() other than 1 shows the server's error_desc and keeps the
                    // user on this screen.
                    MessageToast toast = new MessageToast(TelnoTixBindingMobileActivity.this, status.getError_desc());
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
        }
    }

    @Override
    public void initTopView() {
        super.initTopView();
        binding_topview.setBackgroundColor(Color.parseColor("#00000000"));
        binding_topview.setLeftBackImage(R.drawable.top_view_back, new View.OnClickListener() {

            // Back finishes without setResult, so the caller receives RESULT_CANCELED.
            @Override
            public void onClick(View arg0) {
                //返回
                finish();
            }
        });
    }

    /**
     * matches() must cover the whole string, so exactly 11 characters pass: a 1 then ten digits.
     * "12345678901" passes; "1234567890", a leading "+" or spaces fail.
     */
    public static boolean isValidMobile(String mobiles) {
        Pattern p = Pattern.compile("(1)\\d{10}$");
        Matcher m = p.matcher(mobiles);
        System.out.println(m.matches()+"---");
        return m.matches();
    }

    /**
     * All three watcher callbacks apply one rule: non-empty text enables the button with white
     * text on yellow, empty text disables it in gray. afterTextChanged runs last and sees the
     * final text, so its result decides.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if(binding_mobile_edt.getText().toString().length()>0){
            binding_login.setEnabled(true);
            binding_login.setTextColor(Color.parseColor("#ffffffff"));
            binding_login.setBackgroundResource(R.drawable.shape_solid_yellow_qwhite);
        }else{
            binding_login.setEnabled(false);
            binding_login.setTextColor(Color.parseColor("#ff999999"));
            binding_login.setBackgroundResource(R.drawable.shape_solid_bottom_gray3);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if(binding_mobile_edt.getText().toString().length()>0){
            binding_login.setEnabled(true);
            binding_login.setTextColor(Color.parseColor("#ffffffff"));
            binding_login.setBackgroundResource(R.drawable.shape_solid_yellow_qwhite);
        }else{
            binding_login.setEnabled(false);
            binding_login.setTextColor(Color.parseColor("#ff999999"));
            binding_login.setBackgroundResource(R.drawable.shape_solid_bottom_gray3);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if(binding_mobile_edt.getText().toString().length()>0){
            binding_login.setEnabled(true);
            binding_login.setTextColor(Color.parseColor("#ffffffff"));
            binding_login.setBackgroundResource(R.drawable.shape_solid_yellow_qwhite);
        }else{
            binding_login.setEnabled(false);
            binding_login.setTextColor(Color.parseColor("#ff999999"));
            binding_login.setBackgroundResource(R.drawable.shape_solid_bottom_gray3);
        }
    }
}
