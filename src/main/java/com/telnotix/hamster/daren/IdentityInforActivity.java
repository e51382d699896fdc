/*
 * Collects a real name and an ID number and submits them through a TelnoTixDarenModel. onCreate
 * lays out the views, wires the top bar and the submit button, then creates the model, registers
 * this activity as its response listener and requests the existing application data with
 * application(). Both network replies come back through onParserResult, keyed by method path:
 * "drp/application" prefills the two fields and may lock them, and "drp/register" shows the server
 * message and, on success, opens the main activity. The views must be looked up before setupTopBar
 * runs and before any reply arrives, since both touch them.
 */
package com.telnotix.hamster.daren;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telnotix.component.network.TelnoTixDarenModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.BaseActivity;
import com.telnotix.hamster.model.TelnoTix_STATUS;

/**
 * 身份信息页
 */
public class IdentityInforActivity extends BaseActivity implements ResponseListener {

    /**
     * Filled from the trimmed field text on each submit click and only passed on to the register
     * call.
     */
    String realName, idNumber;

    //布局文件里的控件
    private EditText nameEdit;
    private EditText idNumberEdit;
    private TextView submitButton;

    public TelnoTixDarenModel darenModel;

    /**
     * Only the submit view is handled. Both fields are trimmed first, so input of nothing but
     * spaces counts as empty, shows its toast and sends nothing. The register call returns at
     * once; its outcome arrives later in onParserResult under "drp/register".
     */
    private void handleClick(View view) {
        switch (view.getId()) {
            case R.id.submit_infor:

                realName = nameEdit.getText().toString().trim();
                idNumber = idNumberEdit.getText().toString().trim();

                if (TextUtils.isEmpty(realName)) {
                    Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(idNumber)) {
                    Toast.makeText(this, "身份证号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                darenModel.register(idNumber, realName);

                break;
        }
    }

    private TelnoTixTopView topView;

    private void setupTopBar() {
        // resources is inherited from BaseActivity.
        topView.setTitleText(resources.getString(R.string.identity_infor));
        topView.setLeftType(1);
        topView.setLeftBackImage(R.drawable.top_view_back,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        submitButton.setOnClickListener(view -> handleClick(view));
    }


    /**
     * 初始化，id，控件等
     */

    private void initViews() {
        topView = (TelnoTixTopView) findViewById(R.id.payment_topview);
        nameEdit = (EditText) findViewById(R.id.input_real_name);
        idNumberEdit = (EditText) findViewById(R.id.input_id_number);
        submitButton = (TextView) findViewById(R.id.submit_infor);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_account_identity_infor);

        initViews();
        setupTopBar();

        // The listener is added before application() so that the prefill reply is delivered to
        // onParserResult.
        darenModel = new TelnoTixDarenModel(this);
        darenModel.addResponseListener(this);
        darenModel.application();
    }


    /**
     * 网络请求后的回调，数据在此更新到控件
     */
    @Override
    public void onParserResult(String method, String urlString, TelnoTix_STATUS status) {

        switch (method) {
            case "drp/register":
                // Both branches show darenModel.register_message, which the model fills while
                // parsing the register reply. Only a succeed value of 1 opens the main activity,
                // and this activity is not finished, so Back returns to it.
                if (status.getSucceed() == 1) {
                    //打开新页面

                    MessageToast toast = new MessageToast(this, darenModel.register_message);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();

                    startActivity(new Intent(this, TelnoTixMainActivity.class));
                }else {
                    MessageToast toast = new MessageToast(this, darenModel.register_message);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setDuration(200);
                    toast.show();
                }
                break;
            case "drp/application":
                if (status.getSucceed() == 1) {

                    // The server's defaults overwrite whatever the user may already have typed.
                    idNumberEdit.setText(darenModel.default_id_num);
                    nameEdit.setText(darenModel.default_realname);

                    // When is_idcard_verify is 1 both fields lose focus in touch and key modes, so
                    // a verified identity cannot be edited; the submit button stays active.
                    if (darenModel.is_idcard_verify == 1) {
                        idNumberEdit.setFocusable(false);
                        idNumberEdit.setFocusableInTouchMode(false);
                        nameEdit.setFocusable(false);
                        nameEdit.setFocusableInTouchMode(false);
                    }

                }
                break;
            default:
                break;
        }
    }
}
