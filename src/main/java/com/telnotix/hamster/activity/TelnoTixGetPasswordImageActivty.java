/*
 * Runs the image-captcha step before an SMS code is sent. It fetches a captcha picture, lets the
 * user type or complete the code, and sends it for validation together with the value of the type
 * extra. onParserResult draws the picture when a captcha/image result arrives. On a successful
 * user/forget_password result it opens the code screen for a result, passing that value as the
 * mobile extra and the typed captcha as code. When that screen returns RESULT_OK, this one also
 * finishes with RESULT_OK, and the TextWatcher methods enable the next button only while the input
 * is non-empty.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.ValidateRequest;
import com.telnotix.component.view.MessageToast;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;
import com.telnotix.util.TelnoTixCaptchaImageCodeView;
import com.telnotix.util.ProfilePhotoManager;

public class TelnoTixGetPasswordImageActivty extends BaseActivity implements ResponseListener, TextWatcher {

	@BindView(R.id.iv_captcha)
	ImageView iv_captcha;
	@BindView(R.id.et_captcha)
	EditText et_captcha;

	@BindView(R.id.login_captcha_topview)
	TelnoTixTopView login_captcha_topview;
	@BindView(R.id.mobileregister_next)
	TextView mobileregister_next;

	@BindView(R.id.tv_change_captcha)
	TextView tv_change_captcha;
	@BindView(R.id.captcha_verificationcodeview)
	TelnoTixCaptchaImageCodeView captcha_verificationcodeview;
	private ConfigRequest captchaRequest;
	private ValidateRequest validateRequest;
	/**
	 * Read from the type extra. The same string is sent as the second argument of every validate
	 * request and forwarded as the mobile extra.
	 */
	private String requestType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_get_password_captcha_activity);
		ButterKnife.bind(this);
		initTopView();

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.public_bg));
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		requestType = getIntent().getStringExtra("type");
		captchaRequest = new ConfigRequest(TelnoTixGetPasswordImageActivty.this);
		captchaRequest.addResponseListener(this);
		// The first captcha is requested at once. Tapping tv_change_captcha or having a captcha
		// refused requests a new one.
		captchaRequest.requestCaptcha();
		et_captcha.addTextChangedListener(this);
		validateRequest = new ValidateRequest(TelnoTixGetPasswordImageActivty.this);
		validateRequest.addResponseListener(this);

		// A complete code also lands in et_captcha, so the text watcher updates the next button
		// and the code screen later receives this same text.
		captcha_verificationcodeview.setOnCodeFinishListener(new TelnoTixCaptchaImageCodeView.CaptchaCodeFinishListener() {
			@Override
			public void onComplete(String content) {
				et_captcha.setText(content);
				DebugLog.logDebug("===content=="+content);
				validateRequest.sendRequest("mobile", requestType, content);
			}
		});

		mobileregister_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				validateRequest.sendRequest("mobile", requestType, et_captcha.getText().toString());
			}
		});

		tv_change_captcha.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				captchaRequest.requestCaptcha();
			}
		});
	}

	@Override
	public void initTopView() {
		super.initTopView();
		login_captcha_topview.setBackgroundColor(Color.parseColor("#00000000"));
		login_captcha_topview.setLeftBackImage(R.drawable.top_view_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing without setResult leaves the caller with RESULT_CANCELED.
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_FIRST_USER is the request code used when opening the code screen. An OK from that
		// screen closes this one too, passing the same result upward.
		if(requestCode == RESULT_FIRST_USER){
			if(resultCode == RESULT_OK){
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
	}

	@Override
	public void onParserResult(String type, String content, TelnoTix_STATUS status) {
		DebugLog.logDebug("===registered==="+type);
		// On success the captcha arrives as a base64 string in captchaRequest.captchaUrl and is
		// decoded into a bitmap. A failed fetch leaves the old picture in place.
		if ("captcha/image".equals(type)) {
			if(status.getSucceed() == 1){
				Bitmap b = ProfilePhotoManager.getInstance().decodeBase64Bitmap(captchaRequest.captchaUrl);
				DebugLog.logDebug("===baseImg=1111111111111" + b);
				iv_captcha.setImageBitmap(b);
			}
		} else if (type.equals("user/forget_password")) {
			// A fresh captcha is requested only when this one was refused: the code screen sends
			// the accepted one again for a new SMS code, and a new picture would replace it.
			if (status.getSucceed() == 1) {
				DebugLog.logDebug("===registered===1");
				Intent intent = new Intent(TelnoTixGetPasswordImageActivty.this, TelnoTixGetPasswordCodeActivity.class);
				intent.putExtra("mobile", requestType);
				intent.putExtra("code", et_captcha.getText().toString());
				// The request code matches the check in onActivityResult, which is how a finished
				// code step also closes this screen.
				startActivityForResult(intent,RESULT_FIRST_USER);
			} else {
				// Clearing the field also disables the next button through the text watcher.
				et_captcha.setText("");
				captchaRequest.requestCaptcha();
				MessageToast errorDialog = new MessageToast(TelnoTixGetPasswordImageActivty.this, status.getError_desc());
				errorDialog.setGravity(Gravity.CENTER, 0, 0);
				errorDialog.show();
			}
		}
	}

	/**
	 * Runs after each edit and sets the final state: enabled with the active background for any
	 * text, disabled and greyed for none.
	 */
	@Override
	public void afterTextChanged(Editable s) {

		if (et_captcha.getText().toString().length() > 0) {
			mobileregister_next.setEnabled(true);
			mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
			mobileregister_next.setBackgroundResource(R.drawable.mobileregister_next_bg);
		} else {
			mobileregister_next.setEnabled(false);
			mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
			mobileregister_next.setBackgroundResource(R.drawable.mobileregister_next_no_bg);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		// Sees the text before the edit, so its state can be stale. For example, deleting the last
		// character reads length 1 here and enables the button; the later callbacks then read
		// length 0 and disable it.
		if (et_captcha.getText().toString().length() > 0) {
			mobileregister_next.setEnabled(true);
			mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
			mobileregister_next.setBackgroundResource(R.drawable.mobileregister_next_bg);
		} else {
			mobileregister_next.setEnabled(false);
			mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
			mobileregister_next.setBackgroundResource(R.drawable.mobileregister_next_no_bg);
		}
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if (et_captcha.getText().toString().length() > 0) {
			mobileregister_next.setEnabled(true);
			mobileregister_next.setTextColor(Color.parseColor("#ffffffff"));
			mobileregister_next.setBackgroundResource(R.drawable.mobileregister_next_bg);
		} else {
			mobileregister_next.setEnabled(false);
			mobileregister_next.setTextColor(Color.parseColor("#ff999999"));
			mobileregister_next.setBackgroundResource(R.drawable.mobileregister_next_no_bg);
		}
	}
}
