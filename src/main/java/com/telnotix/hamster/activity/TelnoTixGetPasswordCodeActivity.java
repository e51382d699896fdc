/*
 * Runs the SMS-code step of a phone flow. It reads the phone number and the image-captcha text
 * passed in, shows the number, and starts a one-minute countdown that keeps the resend link
 * disabled. When the code view reports a full code, the code is sent for validation. Every network
 * request built in onCreate reports back to onParserResult, which branches on the result type to
 * restart the countdown, sign up, finish with RESULT_OK or open the password-reset screen. mobile
 * and verifyCode are set once in onCreate and read later by the listeners and result branches.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.telnotix.component.network.CaptchaRequest;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.network.SignupRequest;
import com.telnotix.component.network.ValidateRequest;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.model.TelnoTix_BONUS;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DebugLog;
import com.telnotix.util.TelnoTixVerificationCodeView;
import com.telnotix.util.event.EventMessage2;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;

public class TelnoTixGetPasswordCodeActivity extends BaseActivity implements ResponseListener{

	private ValidateRequest verifyRequest;
	private BindRequest bindRequest;
	public CaptchaRequest forgetPasswordRequest;
	private SignupRequest signupRequest;
	public MessageToast errorDialog;

	@BindView(R.id.verification_phone)
	TextView verification_phone;
	private String mobile;
	@BindView(R.id.login_code_topview)
	TelnoTixTopView login_code_topview;
	@BindView(R.id.textView_is)
	TextView textView_is;
	@BindView(R.id.tv_Resend_code)
	TextView tv_Resend_code;
	@BindView(R.id.verificationcodeview)
	TelnoTixVerificationCodeView verificationcodeview;

	/**
	 * Captcha text typed on the captcha screen, sent again with each resend.
	 */
	private String verifyCode;
	/**
	 * Shared by onCreate, which starts it, and the forget-password success branch, which starts it
	 * again.
	 */
	private ResendTimer resendTimer;
	private ConfigRequest captchaRequest;

	@Override
	public void initTopView() {
		super.initTopView();

		login_code_topview.setBackgroundColor(Color.parseColor("#00000000"));
		login_code_topview.setLeftBackImage(R.drawable.top_view_back, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Returning RESULT_OK makes the captcha screen, which opened this one for a
				// result, finish as well, so pressing back leaves both screens.
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_get_password_code_activity);
		ButterKnife.bind(this);

		// The light status bar flag exists only from API 23, hence the version check. On older
		// devices the bar keeps its default look.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			Window window = getWindow();
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(getResources().getColor(R.color.public_bg));
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		// Called after ButterKnife.bind because it uses the bound top view.
		initTopView();
		captchaRequest = new ConfigRequest(TelnoTixGetPasswordCodeActivity.this);
		captchaRequest.addResponseListener(this);
		bindRequest = new BindRequest(TelnoTixGetPasswordCodeActivity.this);
		bindRequest.addResponseListener(this);
		forgetPasswordRequest = new CaptchaRequest(TelnoTixGetPasswordCodeActivity.this);
		forgetPasswordRequest.addResponseListener(this);
		signupRequest = new SignupRequest(TelnoTixGetPasswordCodeActivity.this);
		signupRequest.addResponseListener(this);
		verifyRequest = new ValidateRequest(TelnoTixGetPasswordCodeActivity.this);
		verifyRequest.addResponseListener(this);
		// A missing extra leaves these null, and string concatenation then shows the text "null"
		// after the label.
		mobile = getIntent().getStringExtra("mobile");
		verifyCode = getIntent().getStringExtra("code");
		verification_phone.setText(resources.getString(R.string.verification_phone)+ mobile);

		// Fires once the code view holds a whole code. The code is echoed into textView_is and
		// sent at once, with no button press.
		verificationcodeview.setOnCodeFinishListener(new TelnoTixVerificationCodeView.VerificationCodeFinishListener() {
			@Override
			public void onComplete(String content) {
				textView_is.setText(content);
				verifyRequest.validateCode("mobile", mobile, content);
			}
		});

		tv_Resend_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sends the image captcha again; it stays the device's last one, the captcha screen
				// asking for no new one once it was accepted.
				verifyRequest.sendRequest("mobile", mobile, verifyCode);
			}
		});

		textView_is.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DebugLog.logDebug("====textView_is==q232==");
			}
		});
		// Counts down 60 000 ms in 1000 ms steps. The first tick comes right away, so the resend
		// link is disabled as soon as the screen opens.
		resendTimer = new ResendTimer(60 * 1000, 1000);
		resendTimer.start();
	}

	/**
	 * Each request registered in onCreate reports here. type names the call, and
	 * status.getSucceed() equal to 1 marks success; any other value shows status.getError_desc()
	 * in a centred toast.
	 */
	@Override
	public void onParserResult(String type, String content, TelnoTix_STATUS status) {
		if (type.equals("user/forget_password")) {
			if (status.getSucceed() == 1) {
				// Starts the countdown again, so the resend link stays disabled for another minute
				// after a code is resent.
				resendTimer.start();
			} else {
				MessageToast errorDialog = new MessageToast(TelnoTixGetPasswordCodeActivity.this, status.getError_desc());
				errorDialog.setGravity(Gravity.CENTER, 0, 0);
				errorDialog.show();
			}
		}
		else if (type.equals("user/signin")) {
			if (status.getSucceed() == 1) {
				Intent intent = new Intent();
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				setResult(RESULT_OK, intent);
				finish();
			} else {
				MessageToast errorDialog = new MessageToast(TelnoTixGetPasswordCodeActivity.this, status.getError_desc());
				errorDialog.setGravity(Gravity.CENTER, 0, 0);
				errorDialog.show();
			}
		}
		else if (type == ("validate/bind")) {
			if (status.getSucceed() == 1) { // 验证绑定手机号
				// Signs up with only the phone number filled in, the other text fields empty and
				// an empty JSON array.
				signupRequest.signup("", "", "", new JSONArray(), mobile, "", TelnoTixGetPasswordCodeActivity.this);
			} else {
				errorDialog = new MessageToast(TelnoTixGetPasswordCodeActivity.this, status.getError_desc());
				errorDialog.setGravity(Gravity.CENTER, 0, 0);
				errorDialog.show();
			}
		}
		else if (type.equals("user/signup")) {
			if (status.getSucceed() == 1) {
				String title = resources.getString(R.string.signup_code_message);
				EventBus.getDefault().post(new EventMessage2("frommobile"));
				EventBus.getDefault().post(new EventMessage2("userinfo_refresh"));

				String message = resources.getString(R.string.bonus_regester);
				EventBus.getDefault().post(new EventMessage2("frommobile"));
				final ConfirmDialog dialog;
				// With at least one bonus, the first bonus's amount replaces #replace# in the
				// message (for example, an amount of "5" puts "5" there), and the screen closes
				// only when the dialog is confirmed. With no bonus, the screen closes at once.
				if (UserManager.getUser().getBonus_list().size() > 0) {
					message = message.replace("#replace#", ((TelnoTix_BONUS) UserManager.getUser().getBonus_list().get(0)).getBonus_amount());
					dialog = new ConfirmDialog(TelnoTixGetPasswordCodeActivity.this, title, message);
					dialog.setStyle(1);
					dialog.setConfirmListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
							Intent intent = new Intent();
							intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							setResult(RESULT_OK, intent);
							finish();
						}
					});
					dialog.show();
				} else {
					Intent intent = new Intent();
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					setResult(RESULT_OK, intent);
					finish();
				}


			} else {
				errorDialog = new MessageToast(TelnoTixGetPasswordCodeActivity.this, status.getError_desc());
				errorDialog.setGravity(Gravity.CENTER, 0, 0);
				errorDialog.show();
			}
		}
		else if (type == ("validate/forget_password")) {
			if (status.getSucceed() == 1) {
				// Started without a result, so this screen stays beneath the reset screen; the
				// number travels on as the mobile extra.
				Intent intent = new Intent(TelnoTixGetPasswordCodeActivity.this, TelnoTixResetPasswordActivity.class);
				intent.putExtra("mobile", mobile);
				startActivity(intent);
			} else {
				MessageToast errorDialog = new MessageToast(TelnoTixGetPasswordCodeActivity.this, status.getError_desc());
				errorDialog.setGravity(Gravity.CENTER, 0, 0);
				errorDialog.show();
			}
		}
	}


	/**
	 * An inner, non-static class, so its callbacks can reach the activity's tv_Resend_code and
	 * resources.
	 */
	class ResendTimer extends CountDownTimer {
		public ResendTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// At zero the link shows the resend label again, becomes clickable and is recoloured.
			tv_Resend_code.setText(resources.getString(R.string.captcha_resend));
			tv_Resend_code.setClickable(true);
			tv_Resend_code.setTextColor(Color.parseColor("#037BFF"));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Each tick disables the link and shows the whole seconds left. Integer division
			// truncates, so 45 300 ms shows 45.
			tv_Resend_code.setTextColor(getBaseContext().getResources().getColorStateList(R.color.color_999999));
			tv_Resend_code.setClickable(false);
			tv_Resend_code.setText(millisUntilFinished / 1000 + "秒后可重新获取");
		}
	}
}
