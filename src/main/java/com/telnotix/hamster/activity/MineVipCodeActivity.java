/*
 * Shows the signed-in user's member code: a masked phone number, points, balance, red-packet
 * count, avatar and a barcode of the phone number, plus a label counting down the refresh seconds.
 * onCreate binds the views, starts the looping RefreshTimer and then wires every tap in
 * setupViews; onDestroy stops the timer. Tapping the code text toggles it between the masked and
 * full number through the shared showingPhone flag. The wallet tiles open their screens, or the
 * login screen when no user ID is cached.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.view.MessageToast;
import com.telnotix.util.AppLauncher;
import com.telnotix.util.BarcodeBitmapUtil;
import com.telnotix.util.DebugLog;
import com.telnotix.util.PriceUtil;
import com.telnotix.util.ProfilePhotoManager;

public class MineVipCodeActivity extends BaseActivity {
	@BindView(R.id.scan_return)
	ImageView scan_return;
	@BindView(R.id.vip_user_image)
	TelnoTixCircleImage vip_user_image;
	@BindView(R.id.iv_barCode)
	ImageView iv_barCode;
	@BindView(R.id.mine_phone)
	TextView mine_phone;
	@BindView(R.id.mine_phone_code)
	TextView mine_phone_code;
	@BindView(R.id.mine_wallet_integral)
	TextView mine_wallet_integral;
	@BindView(R.id.mine_wallet_balance)
	TextView mine_wallet_balance;
	@BindView(R.id.mine_wallet_redpaper)
	TextView mine_wallet_redpaper;
	@BindView(R.id.mine_wx)
	LinearLayout mine_wx;
	@BindView(R.id.mine_zf)
	LinearLayout mine_zf;
	@BindView(R.id.mine_time)
	TextView mine_time;
	@BindView(R.id.mine_wallet_integral_ll)
	RelativeLayout mine_wallet_integral_ll;
	@BindView(R.id.mine_wallet_balance_ll)
	LinearLayout mine_wallet_balance_ll;
	@BindView(R.id.mine_wallet_redpaper_ll)
	LinearLayout mine_wallet_redpaper_ll;
	@BindView(R.id.act_scan_item_explain)
	ImageView act_scan_item_explain;

	// 刷新出码指示
	private RefreshTimer refreshTimer;
	/**
	 * False while the masked number is shown; starts false to match the text setupViews writes
	 * first.
	 */
	private boolean showingPhone;

	/**
	 * Non-static inner class so it can reach mine_time and the outer refreshTimer field it
	 * restarts.
	 */
	class RefreshTimer extends CountDownTimer {

		public RefreshTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			mine_time.setText("每" + (millisUntilFinished / 1000) + "自动更新，请在店内消费时使用");
			DebugLog.logDebug("===millisUntilFinished"+millisUntilFinished);
			// Restarts once fewer than two whole seconds remain. For example, a tick at 1500 ms
			// gives 1 - 1 = 0, so the countdown starts over from 30 s before reaching onFinish,
			// which is empty.
			if ((millisUntilFinished / 1000) - 1 < 1) {
				refreshTimer.start();
			}
		}

		@Override
		public void onFinish() {
		}

	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(2130772014, 2130772015);
	}

	@Override
	protected void onDestroy() {
		// The timer keeps restarting itself, so it must be cancelled here or it would go on
		// writing to this screen's label after destruction.
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_vip_code_activity);
		// Binding must come before the timer and setupViews, both of which use the bound fields.
		ButterKnife.bind(this);
		// A 30 s countdown with a tick every second.
		refreshTimer = new RefreshTimer(30000, 1000);
		refreshTimer.start();
		setupViews();
		// Uses the cached photo for the user's ID when one exists, otherwise the placeholder
		// drawable.
		if (ProfilePhotoManager.getInstance().hasProfilePhoto(appCache.getUser().getId())) {
			vip_user_image.setImageBitmap(ProfilePhotoManager.getInstance().getPhoto(appCache.getUser().getId()));
		} else {
			vip_user_image.setImageResource(R.drawable.profile_no_avarta_icon_light);
		}

	}

	private void setupViews() {
		scan_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Appending "" turns a null number into the four-letter text "null", which is shorter than
		// 11 and so is shown unmasked.
		String phone_str1 = appCache.getUser().getMobile_phone() + "";
		// Masks digits 4-7 of an 11-digit number, e.g. 13812345678 becomes 138****5678; a shorter
		// one (none bound) is shown as it is.
		final String phone_str = phone_str1.length() < 11 ? phone_str1 : phone_str1.substring(0, 3) + "****";
		// These are the last four digits, indices 7 to 10, for the masked form. For a number
		// longer than 11 characters, anything past index 10 is dropped, so 12 digits show as 3 +
		// **** + 4.
		final String phone_str3 = phone_str1.length() < 11 ? "" : phone_str1.substring(7, 11);

		DebugLog.logDebug("===getUser==" + phone_str + "****");
		mine_phone.setText(resources.getString(R.string.mine_vip_code_activity_string_02cb) + phone_str + phone_str3);
		mine_wallet_integral.setText(appCache.getUser().getUser_points());
		mine_wallet_balance.setText(resources.getString(R.string.mine_vip_code_activity_string_0709) + PriceUtil.stripCurrency(appCache.getUser().getFormated_user_money()));
		mine_wallet_redpaper.setText(appCache.getUser().getUser_bonus_count());

		String str = appCache.getUser().getMobile_phone() + "";
		final String str1 = str.substring(0, Math.min(7, str.length())) + " **** ";
		// Starts on the masked number, matching showingPhone being false.
		mine_phone_code.setText(phone_str + phone_str3 + "    " + resources.getString(R.string.mine_vip_code_activity_string_05cd));
		DebugLog.logDebug("===getUser==" + appCache.getUser().getMobile_phone());
		// The barcode encodes the full, unmasked number at 1000 by 250.
		iv_barCode.setImageBitmap(BarcodeBitmapUtil.createBarcodeBitmap(this, appCache.getUser().getMobile_phone(), 1000, 250, true));

		// 点击切换显示
		mine_phone_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// True means the full number is on screen, so this tap puts the masked form back.
				if (showingPhone) {
					// 手机号
					mine_phone_code.setText(phone_str + phone_str3 + "    " + resources.getString(R.string.mine_vip_code_activity_string_05cd));
					showingPhone = false;
				} else {
					// 用户会员code
					mine_phone_code.setText(appCache.getUser().getMobile_phone() + "   " + resources.getString(R.string.mine_vip_code_activity_string_05ca));
					showingPhone = true;
				}
			}
		});

		mine_wx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks the package name before launching and shows a toast instead when the app
				// is absent.
				if (AppLauncher.isAppInstalled("com.tencent.mm")) {
					AppLauncher.openWeChat(MineVipCodeActivity.this);
				} else {
					new MessageToast(MineVipCodeActivity.this, resources.getString(R.string.mine_vip_code_activity_string_05c9)).show();
				}
			}
		});
		mine_zf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppLauncher.isAppInstalled("com.eg.android.AlipayGphone")) {
					AppLauncher.openAlipay(MineVipCodeActivity.this);
				} else {
					new MessageToast(MineVipCodeActivity.this, resources.getString(R.string.mine_vip_code_activity_string_05c8)).show();
				}
			}
		});
		mine_wallet_integral_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null user or an empty ID sends the user to login for a result with request
				// code 101. The balance tile uses 1 instead, and the redpaper tile uses 101 again.
				if (appCache.getUser() == null || TextUtils.isEmpty(appCache.getUser().getId())) {
					Intent intent = new Intent(MineVipCodeActivity.this, TelnoTixLoginActivity.class);
					startActivityForResult(intent, 101);
					overridePendingTransition(2130772007, 2130772008);
				} else {
					Intent intent = new Intent(MineVipCodeActivity.this, TelnoTixMyPurseActivity.class);
					startActivity(intent);
				}
			}
		});
		mine_wallet_balance_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (appCache.getUser() == null || TextUtils.isEmpty(appCache.getUser().getId())) {
					Intent intent = new Intent(MineVipCodeActivity.this, TelnoTixLoginActivity.class);
					startActivityForResult(intent, 1);
					overridePendingTransition(2130772007, 2130772008);
				} else {
					Intent intent = new Intent(MineVipCodeActivity.this, TelnoTixAccountActivity.class);
					startActivity(intent);
				}
			}
		});
		mine_wallet_redpaper_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (appCache.getUser() == null || TextUtils.isEmpty(appCache.getUser().getId())) {
					Intent intent = new Intent(MineVipCodeActivity.this, TelnoTixLoginActivity.class);
					startActivityForResult(intent, 101);
					overridePendingTransition(2130772007, 2130772008);
				} else {
					Intent intent = new Intent(MineVipCodeActivity.this, TelnoTixRedpapperListActivity.class);
					startActivity(intent);
				}
			}
		});
		// Opens the settings screen whatever the login state.
		act_scan_item_explain.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MineVipCodeActivity.this, TelnoTixSettingActivity.class);
				startActivity(intent);
			}
		});
		vip_user_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(MineVipCodeActivity.this, TelnoTixCustomercenterActivity.class);
				startActivity(intent);
			}
		});
		
	}

}
