/*
 * Takes a new password twice for the "mobile" extra and sends user/reset_password once both checks
 * pass. A success returns the user to the login screen; a failure shows the server's error.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.telnotix.component.network.ResponseListener;
import com.telnotix.component.network.ValidateRequest;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * Sets a new password for "mobile", whose SMS code was just validated (user/reset_password), then
 * returns to the login screen.
 */
public class TelnoTixResetPasswordActivity extends BaseActivity implements ResponseListener {

    private EditText passwordEdit;
    private EditText passwordAgainEdit;
    /**
     * This activity is its only listener, so every response here is the reset's.
     */
    private ValidateRequest resetRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        TelnoTixTopView topView = (TelnoTixTopView) findViewById(R.id.reset_password_topview);
        topView.setTitleText(R.string.user_get_password);
        topView.setLeftBackImage(R.drawable.top_view_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        passwordEdit = (EditText) findViewById(R.id.change_password_new);
        passwordAgainEdit = (EditText) findViewById(R.id.change_password_new2);
        resetRequest = new ValidateRequest(this);
        resetRequest.addResponseListener(this);
        findViewById(R.id.change_password_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordEdit.getText().toString();
                // Checks run in order: under six characters first, then whether the two fields
                // match. For example, "abc" vs "abd" reports "too short", not "differ"; only a
                // password of six or more matching characters is sent.
                if (password.length() < 6) {
                    toast(getString(R.string.register_password_short));
                } else if (!password.equals(passwordAgainEdit.getText().toString())) {
                    toast(getString(R.string.reset_password_differ));
                } else {
                    // The password is sent untrimmed, so leading or trailing spaces count toward
                    // the six characters and are part of the password.
                    resetRequest.resetPassword(getIntent().getStringExtra("mobile"), password);
                }
            }
        });
    }

    private void toast(String text) {
        MessageToast toast = new MessageToast(this, text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    @Override
    public void onParserResult(String url, String response, TelnoTix_STATUS status) {
        if (status.getSucceed() == 1) {
            toast(getString(R.string.telno_tix_change_password_activity_string_00c5));
            // CLEAR_TOP removes the screens above an existing login activity, and SINGLE_TOP
            // reuses that instance rather than creating a second one. finish() then closes this
            // screen in case it is not on that stack.
            startActivity(new Intent(this, TelnoTixLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            finish();
        } else {
            toast(status.getError_desc());
        }
    }
}
