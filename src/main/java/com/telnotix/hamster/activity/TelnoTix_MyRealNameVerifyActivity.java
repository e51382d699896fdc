/*
 * Shows the user's real-name verification form. onCreate creates the request model and registers
 * as its listener before initViews and setupListeners, which fetches the current record. When
 * verifyStatus is 1, the reply locks the fields and hides submit; otherwise it leaves them
 * editable, and it fills both with the returned values either way. Submit sends the name and ID
 * number once both are non-empty, and a successful update closes the screen.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.component.network.DarenInfoModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.TelnoTix_STATUS;

public class TelnoTix_MyRealNameVerifyActivity extends BaseActivity implements OnClickListener,ResponseListener {

	private EditText nameEdit,idCardEdit;
	private  TextView submitButton;
	private DarenInfoModel realNameRequest;
	private ImageView backButton;


	private void setupListeners() {
		//明文显示
		idCardEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//输入后屏幕显示的文字

		// Sent after initViews so the reply finds the views in place.
		realNameRequest.getRealNameInfo();//身份认证信息

		submitButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only the exact empty string is rejected, so whitespace passes; the first empty
				// field shows a centered toast and stops the submit.
				if (nameEdit.getText().toString().equals("")) {
					String text = getResources().getString(R.string.telno_tix_my_real_name_verify_activity_text);
					MessageToast mt = new MessageToast(TelnoTix_MyRealNameVerifyActivity.this, text);
					mt.setGravity(Gravity.CENTER, 0, 0);
					mt.show();
					return;
				}
				if(idCardEdit.getText().toString().equals("")){
					MessageToast mt = new MessageToast(TelnoTix_MyRealNameVerifyActivity.this, "请填写身份证号");
					mt.setGravity(Gravity.CENTER, 0, 0);
					mt.show();
					return;
				}

				realNameRequest.updateRealName(nameEdit.getText().toString(),idCardEdit.getText().toString());
			}
		});

	}


	private void initViews() {
		nameEdit = (EditText) findViewById(R.id.nameEdit);
		idCardEdit = (EditText) findViewById(R.id.idCardEdit);
		EditText content = (EditText) findViewById(R.id.content_2);
		this.submitButton = (TextView) findViewById(R.id.submitButton);


		backButton = (ImageView) findViewById(R.id.change_password_back);
		backButton.setOnClickListener(this);

	}

	/**
	 * Handles only the back icon; submit has its own listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.change_password_back:
				this.finish();
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.telno_tix_my_real_name_verify_activity);

		realNameRequest = new DarenInfoModel(this);//认证
		realNameRequest.addResponseListener(this);

		initViews();
		setupListeners();
	}

	@Override
	public void onParserResult(String url, String string, TelnoTix_STATUS status) {
		// A failed update keeps the form open for another try.
		if (url.equals("user/realname/update")) {
			if (status.getSucceed() == 1) {
				finish();
			}
		} else if (url.equals("user/realname/info")) {
			if (status.getSucceed() == 1) {
				if(realNameRequest.verifyStatus==1){
					// Clearing both focus flags keeps the fields from taking focus by key or
					// touch, so a verified record cannot be edited.
					submitButton.setVisibility(View.GONE);
					nameEdit.setFocusable(false);
					nameEdit.setFocusableInTouchMode(false);
					idCardEdit.setFocusable(false);
					idCardEdit.setFocusableInTouchMode(false);
					nameEdit.setText(realNameRequest.realName);
					idCardEdit.setText(realNameRequest.idNumber);
				}else{
					submitButton.setVisibility(View.VISIBLE);
					// Both flags are set back to true for an unverified record.
					nameEdit.setFocusable(true);
					nameEdit.setFocusableInTouchMode(true);
					idCardEdit.setFocusable(true);
					idCardEdit.setFocusableInTouchMode(true);
					nameEdit.setText(realNameRequest.realName);
					idCardEdit.setText(realNameRequest.idNumber);

				}
			}
		}
	}


}
