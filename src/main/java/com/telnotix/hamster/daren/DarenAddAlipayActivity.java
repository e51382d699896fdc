/*
 * Lets the user enter or edit an account string and submit it through
 * TelnoTixDarenModel.accountUpdate. onCreate inflates the layout, binds the views, creates the
 * model with this activity as its response listener, and pre-fills the field from the launching
 * intent's "account_alipay" extra. A save click checks that the input is not empty, stores it in
 * alipayAccount and sends the request. onParserResult then shows the model's message and, on
 * success, returns the submitted value under the same extra key with RESULT_OK before finishing.
 */
package com.telnotix.hamster.daren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.TelnoTix_STATUS;

public class DarenAddAlipayActivity extends BaseActivity implements ResponseListener {

    Intent intent;
    public TelnoTixDarenModel darenModel;
    private ImageView backButton;
    private TextView saveButton;
    private EditText accountEdit;
    /**
     * Holds the value sent by the last save click, and onParserResult returns it. It therefore
     * matches what was submitted even if the field is edited while the request is pending.
     */
    private String alipayAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alipay_account);
        initViews();
        initListeners();

        intent = getIntent();
        // A missing or empty extra leaves the field blank, so the same screen serves both adding
        // and editing.
        alipayAccount = intent.getStringExtra("account_alipay");
        if(!TextUtils.isEmpty(alipayAccount)){
            accountEdit.setText(alipayAccount);
        }
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_btn);
        accountEdit = (EditText) findViewById(R.id.account_edit);
        saveButton = (TextView) findViewById(R.id.save_btn);


    }

    private void initListeners() {
        darenModel = new TelnoTixDarenModel(this);
        darenModel.addResponseListener(this);

        backButton.setOnClickListener(v -> handleClick(v));
        saveButton.setOnClickListener(v -> handleClick(v));

    }


    @Override
    public void onParserResult(String apiname, String json, TelnoTix_STATUS error_status) {
        // Any response that reaches this listener is treated as the account update, because
        // apiname is not checked. Only getSucceed() == 1 counts as success, and both branches show
        // darenModel.account_update_message.
        if(error_status.getSucceed() == 1){
            MessageToast toast = new MessageToast(DarenAddAlipayActivity.this, darenModel.account_update_message);
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.setDuration(200);
            toast.show();
            Intent intent = new Intent();
            intent.putExtra("account_alipay", alipayAccount);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }else {
            MessageToast toast = new MessageToast(DarenAddAlipayActivity.this, darenModel.account_update_message);
            toast.setGravity(Gravity.CENTER, 0,0);
            toast.setDuration(200);
            toast.show();
        }

    }
    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.save_btn:
                // Only emptiness is checked, so text made only of spaces is sent as it is.
                alipayAccount = accountEdit.getText().toString();
                if (TextUtils.isEmpty(alipayAccount)) {
                    MessageToast toast = new MessageToast(DarenAddAlipayActivity.this, "请输入支付宝账号");
                    toast.setGravity(Gravity.CENTER, 0,0);
                    toast.setDuration(200);
                    toast.show();
                } else {
                   darenModel.accountUpdate(alipayAccount);
                }
                break;

        }
    }
}
