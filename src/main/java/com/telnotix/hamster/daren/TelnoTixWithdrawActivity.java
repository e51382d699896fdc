/*
 * Withdraws the pending balance to an Alipay account. The account comes first from the launching
 * intent and can be replaced by the result of DarenAddAlipayActivity; alipayAccount is the state
 * that both the confirm click and the result handler use. Confirm sends transDone when an account
 * is known, otherwise it opens the account screen first. The model's reply reaches onParserResult,
 * which shows the server message and closes the screen only on success.
 */
package com.telnotix.hamster.daren;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.TelnoTix_STATUS;

public class TelnoTixWithdrawActivity extends BaseActivity implements ResponseListener {

    private ImageView backButton;
    private TextView waitingWithdrawText;
    private TextView alipayAccountText;
    private TextView confirmButton;
    public TelnoTixDarenModel darenModel;
    private String alipayAccount;

    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.withdraw_solid:
                // A null or empty account sends the user to DarenAddAlipayActivity, passing the
                // current value, instead of calling transDone.
                if (!TextUtils.isEmpty(alipayAccount)) {
                    darenModel.transDone(alipayAccount);
                }else {
                    intent = new Intent(this, DarenAddAlipayActivity.class);

                    intent.putExtra("account_alipay", alipayAccount);

                    startActivityForResult(intent, 1);
                    overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }

                break;
            case R.id.alipay_account:
                intent = new Intent(this, DarenAddAlipayActivity.class);

                intent.putExtra("account_alipay", alipayAccount);

                startActivityForResult(intent, 1);
                overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                break;
        }
    }

    /**
     * Besides the model, this binds the click listeners, so it must run after initViews has looked
     * the views up.
     */
    private void initModel() {
        darenModel = new TelnoTixDarenModel(this);
        darenModel.addResponseListener(this);

        backButton.setOnClickListener(view -> handleClick(view));

        confirmButton.setOnClickListener(view -> handleClick(view));

        alipayAccountText.setOnClickListener(view -> handleClick(view));
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back_btn);
        waitingWithdrawText = (TextView) findViewById(R.id.waiting_withdraw_text);
        alipayAccountText = (TextView) findViewById(R.id.alipay_account);
        confirmButton = (TextView) findViewById(R.id.withdraw_solid);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK and non-null data replaces the account; a cancelled
        // edit keeps the previous value and label.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                alipayAccount = data.getStringExtra("account_alipay");
                alipayAccountText.setText("支付宝账号" + alipayAccount);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_put_forward);

        initViews();
        initModel();

        intent = getIntent();
        // The pending amount is shown exactly as passed in the "waiting_withdraw" extra.
        waitingWithdrawText.setText(intent.getStringExtra("waiting_withdraw"));
        alipayAccount = intent.getStringExtra("account_alipay");
        if (!TextUtils.isEmpty(alipayAccount)) {
            alipayAccountText.setText("支付宝账号" + alipayAccount);
        }

    }

    Intent intent;

    @Override
    public void onParserResult(String method, String urlString, TelnoTix_STATUS status) {

        // The method path is not checked, so any reply from this model is treated as the transfer
        // result; both branches show trans_done_message, and only success finishes the screen.
        if (status.getSucceed() == 1) {

            MessageToast toast = new MessageToast(this, darenModel.trans_done_message);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(200);
            toast.show();

            finish();
        }else {
            MessageToast toast = new MessageToast(this, darenModel.trans_done_message);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(200);
            toast.show();
        }

    }
}
