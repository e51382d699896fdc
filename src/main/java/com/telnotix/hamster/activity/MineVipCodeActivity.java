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

/**
 * Shows the member code screen with a barcode of the mobile number, the wallet summary and
 * shortcuts to payment apps.
 */
public class MineVipCodeActivity extends BaseActivity {
	@BindView(2131298550)
	ImageView scan_return;
	@BindView(2131299771)
	TelnoTixCircleImage vip_user_image;
	@BindView(2131297486)
	ImageView iv_barCode;
	@BindView(2131298039)
	TextView mine_phone;
	@BindView(2131298040)
	TextView mine_phone_code;
	@BindView(2131298063)
	TextView mine_wallet_integral;
	@BindView(2131298059)
	TextView mine_wallet_balance;
	@BindView(2131298065)
	TextView mine_wallet_redpaper;
	@BindView(2131298067)
	LinearLayout mine_wx;
	@BindView(2131298068)
	LinearLayout mine_zf;
	@BindView(2131298047)
	TextView mine_time;
	@BindView(2131298064)
	RelativeLayout mine_wallet_integral_ll;
	@BindView(2131298060)
	LinearLayout mine_wallet_balance_ll;
	@BindView(2131298066)
	LinearLayout mine_wallet_redpaper_ll;
	@BindView(2131296271)
	ImageView act_scan_item_explain;

	// 刷新出码指示
	private RefreshTimer refreshTimer;
	private boolean showingPhone;

	/**
	 * Drives the refresh countdown text; it restarts itself near the end instead of relying on
	 * onFinish.
	 */
	class RefreshTimer extends CountDownTimer {

		public RefreshTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}
		@Override
		public void onTick(long millisUntilFinished) {
			mine_time.setText("每" + (millisUntilFinished / 1000) + "自动更新，请在店内消费时使用");
			DebugLog.logDebug("===millisUntilFinished"+millisUntilFinished);
			// Restarts once fewer than 2 whole seconds remain, e.g. at 1500 ms, 1500/1000 - 1 = 0,
			// which is less than 1.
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
		if (refreshTimer != null) {
			refreshTimer.cancel();
		}
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2131492900);
		ButterKnife.bind(this);
		// A 30 s countdown ticking every second; onTick reads refreshTimer, so the field must be
		// assigned before start.
		refreshTimer = new RefreshTimer(30000, 1000);
		refreshTimer.start();
		setupViews();
		if (ProfilePhotoManager.getInstance().hasProfilePhoto(appCache.getUser().getId())) {
			vip_user_image.setImageBitmap(ProfilePhotoManager.getInstance().getPhoto(appCache.getUser().getId()));
		} else {
			vip_user_image.setImageResource(2131231531);
		}

	}

	private void setupViews() {
		scan_return.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Assumes an 11-digit mobile number: substring(7, 11) throws on anything shorter.
		String phone_str1 = appCache.getUser().getMobile_phone() + "";
		// Masks digits 4-7, e.g. 13812345678 becomes 138****5678.
		final String phone_str = phone_str1.substring(0, 3) + "****";
		final String phone_str3 = phone_str1.substring(7, 11);

		DebugLog.logDebug("===getUser==" + phone_str + "****");
		mine_phone.setText(resources.getString(2131690187) + phone_str + phone_str3);
		mine_wallet_integral.setText(appCache.getUser().getUser_points());
		mine_wallet_balance.setText(resources.getString(2131691273) + PriceUtil.stripCurrency(appCache.getUser().getFormated_user_money()));
		mine_wallet_redpaper.setText(appCache.getUser().getUser_bonus_count());

		String str = appCache.getUser().getMobile_phone() + "";
		final String str1 = str.substring(0, 7) + " **** ";
		// The masked number is shown first; showingPhone starts false to match this.
		mine_phone_code.setText(phone_str + phone_str3 + "    " + resources.getString(2131690957));
		DebugLog.logDebug("===getUser==" + appCache.getUser().getMobile_phone());
		iv_barCode.setImageBitmap(BarcodeBitmapUtil.createBarcodeBitmap(this, appCache.getUser().getMobile_phone(), 1000, 250, true));

		// 点击切换显示
		mine_phone_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles between the masked number and the full number on each tap.
				if (showingPhone) {
					// 手机号
					mine_phone_code.setText(phone_str + phone_str3 + "    " + resources.getString(2131690957));
					showingPhone = false;
				} else {
					// 用户会员code
					mine_phone_code.setText(appCache.getUser().getMobile_phone() + "   " + resources.getString(2131690954));
					showingPhone = true;
				}
			}
		});

		mine_wx.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppLauncher.isAppInstalled("com.tencent.mm")) {
					AppLauncher.openWeChat(MineVipCodeActivity.this);
				} else {
					new MessageToast(MineVipCodeActivity.this, resources.getString(2131690953)).show();
				}
			}
		});
		mine_zf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppLauncher.isAppInstalled("com.eg.android.AlipayGphone")) {
					AppLauncher.openAlipay(MineVipCodeActivity.this);
				} else {
					new MessageToast(MineVipCodeActivity.this, resources.getString(2131690952)).show();
				}
			}
		});
		mine_wallet_integral_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Wallet shortcuts send a user without an id to login first; note that the balance
				// shortcut uses request code 1 while the others use 101.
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
