/*
 * Runs the settings screen. It reads stored preferences and the signed-in user, fills the bound
 * views, and routes taps either to anonymous listeners or to the shared onClick switch. Rows that
 * need an account send a logged-out user to login with request code 1, and the result refreshes
 * user info. Network replies come back through onParserResult keyed by URL, and time picks and
 * language changes arrive through onEvent. The avatar path runs camera, crop, downscale, upload
 * and save in turn, while night mode changes restart this screen and carry the cache size along so
 * the new instance need not recompute it.
 */
package com.telnotix.hamster.activity;

import android.app.UiModeManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.component.network.ConfigRequest;
import com.telnotix.component.network.DarenInfoModel;
import com.telnotix.component.network.ResponseHandler.ResponseListener;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.component.view.MessageToast;
import com.telnotix.hamster.adapter.BrowseHistoryDao;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.util.DateUtil;
import com.telnotix.util.DebugLog;
import com.telnotix.util.FileDeleteUtil;
import com.telnotix.util.FileSizeUtil;
import com.telnotix.util.NetworkUtils;
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.SharedPrefsHelper;
import com.telnotix.util.UriPathUtil;
import com.telnotix.util.event.EventMessage2;
import de.greenrobot.event.EventBus;
import app.pay.alipay.codec.HashEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registers itself as the click listener for the rows handled in onClick and as the response
 * listener for the user model and the config request. Both kinds of callback therefore run on this
 * instance and share its fields.
 */
public class TelnoTixSettingActivity extends BaseActivity implements OnClickListener, ResponseListener {
	/**
	 * Bound views stay null until ButterKnife.bind runs in onCreate, and the companion binder must
	 * list each of them.
	 */
	@BindView(R.id.top_view_back) ImageView topViewBack;
    @BindView(R.id.top_back_home) TextView topBackHome;
    @BindView(R.id.top_view_list) TelnoTixCircleImage topViewList;
    @BindView(R.id.top_view_text) TextView topViewText;
    @BindView(R.id.top_view_share) ImageView topViewShare;
    @BindView(R.id.top_view_zxing) ImageView topViewZxing;
    @BindView(R.id.top_view_removebrowse) TextView topViewRemovebrowse;
    @BindView(R.id.top_right_save) TextView topRightSave;
    @BindView(R.id.top_right_text) TextView topRightText;
    @BindView(R.id.top_right_button) LinearLayout topRightButton;
    @BindView(R.id.toshare) ImageView toshare;
    @BindView(R.id.top_right_ll) LinearLayout topRightLl;
	
	@BindView(R.id.used_language) TextView usedLanguage;
	
	@BindView(R.id.setting_language) LinearLayout settingLanguage;
	@BindView(R.id.setting_night) LinearLayout settingNight;
	@BindView(R.id.setting_automatic_night) LinearLayout settingAutomaticNight;
	@BindView(R.id.setting_invoice1) ImageView settingInvoice1;
	@BindView(R.id.setting_cachesize) TextView settingCachesize;
	@BindView(R.id.setting_type1) LinearLayout settingType1;
	@BindView(R.id.setting_mobile) TextView settingMobile;
	@BindView(R.id.setting_mobile_layout) LinearLayout settingMobileLayout;
	@BindView(R.id.setting_official_web) LinearLayout settingOfficialWeb;
	@BindView(R.id.setting_version) TextView settingVersion;
	@BindView(R.id.setting_version_layout) LinearLayout settingVersionLayout;
	@BindView(R.id.setting_version_date) TextView settingVersionDate;
	@BindView(R.id.setting_new_function) LinearLayout settingNewFunction;
	@BindView(R.id.setting_version_update) LinearLayout settingVersionUpdate;
	
	/**
	 * These rows are not bound by annotation; onCreate looks them up with findViewById after
	 * setContentView.
	 */
	private LinearLayout customerCenterLayout;
	private LinearLayout addressLayout;
	private LinearLayout realNameLayout;
	private LinearLayout changePasswordLayout;
    private LinearLayout logoutLayout;
    private LinearLayout aboutUsLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout signOutButtonLayout;
    private LinearLayout clearCacheLayout;


	private Resources resources;
	/**
	 * The "userInfo" preferences file holds the login identity. prefsEditor is created once in
	 * onCreate and reused by the sign-out and cancel replies to clear it.
	 */
	private SharedPreferences userPreferences;
	private SharedPreferences.Editor prefsEditor;
	/**
	 * One dialog field is shared by sign-out, account cancel and the service call. Each flow
	 * overwrites it, and its button listeners read the field rather than a local copy.
	 */
	private ConfirmDialog dialog;
    String dialogTitle;
    String dialogConfirmText;

    @BindView(R.id.calender_checkbox) ImageView calenderCheckbox;
    @BindView(R.id.automatic_calender_checkbox) ImageView automaticCalenderCheckbox;
    @BindView(R.id.setting_night_start_time) TextView settingNightStartTime;
    @BindView(R.id.setting_night_end_time) TextView settingNightEndTime;

    /**
     * nightMode mirrors the MODE_NIGHT preference and autoNightMode mirrors MODE_NIGHT_AUTO.
     * nightModeChanged turns true once this instance changes the system UI mode, and it tells
     * returnToMain to notify the main screen.
     */
    private boolean nightMode;
    private boolean autoNightMode;
    private boolean nightModeChanged;

    /**
     * There is at most one size thread per instance, because applyIntentExtras starts it only
     * while this field is null.
     */
    private CacheSizeThread cacheThread;

	private UiModeManager uiModeManager;
    /**
     * Set by uploadAvatarFile before the upload, and shown only when the user/update reply reports
     * success.
     */
    private Bitmap cropBitmap=null; // 接收剪切后的图片
    private ImageView avatarImage;
    private String userId;
    private Handler avatarHandler;
    private Bitmap avatarBitmap;
    /**
     * Restricts the avatar download in the user/info reply to the first reply this instance
     * receives.
     */
    private boolean firstLoad = true;
    /**
     * The crop output location, chosen in startCrop and read back for request 3. The path is taken
     * from here, not from the result intent's data.
     */
    private android.net.Uri photoUri;

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * the view. The message carries nothing: workers write cacheSize first and then send, and the
     * handler only displays the field.
     */
    private Handler cacheSizeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            settingCachesize.setText(cacheSize);
        }
    };

    TextView userNameText;

    /**
     * Shown until a computed size or a CACHE_FILE_SIZE extra replaces it.
     */
    private String cacheSize = "0B";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_esetting);
        // Binding must follow setContentView so that every required id exists; a missing one makes
        // the binder throw.
        ButterKnife.bind(TelnoTixSettingActivity.this);
        // Registered so that onEvent receives time and language events; onDestroy unregisters it.
        EventBus.getDefault().register(this);

		getResources().getConfiguration();

		// Mode 0 is the private file mode.
		userPreferences = getSharedPreferences("userInfo", 0);
		prefsEditor = userPreferences.edit();
		// Created before any listener is attached, because sign-out, cancel, upload and user-info
		// requests all go through it and report back to onParserResult.
		userRequest = new DarenInfoModel(TelnoTixSettingActivity.this);
		userRequest.addResponseListener(TelnoTixSettingActivity.this);
        // An empty string when no one is logged in. The id names both the camera file and the
        // saved avatar.
        userId = userPreferences.getString("uid","");
        // The config is fetched only when it is not already cached. Its reply arrives as
        // shop/config and fills in the service phone.
        if(ConfigRequest.getInstance() == null || ConfigRequest.getInstance().config == null) {
            ConfigRequest request = new ConfigRequest(this);
            request.addResponseListener(this);
            request.requestConfig();
        }

        uiModeManager = (UiModeManager) getSystemService(UI_MODE_SERVICE);

        String title = context.getString(R.string.mine_setting);
		resources = getBaseContext().getResources();
        dialogTitle = resources.getString(R.string.dialog_signout_title);
        dialogConfirmText = resources.getString(R.string.dialog_signout_confirm_textview);

		topViewText.setText(title);
		topViewBack.setOnClickListener(this);
		customerCenterLayout = (LinearLayout) findViewById(R.id.setting_customercenter);
		addressLayout = (LinearLayout) findViewById(R.id.setting_address);
		realNameLayout = (LinearLayout) findViewById(R.id.setting_realname);
		changePasswordLayout = (LinearLayout) findViewById(R.id.setting_changepassword);
        logoutLayout = (LinearLayout) findViewById(R.id.setting_logout);
        aboutUsLayout = (LinearLayout) findViewById(R.id.setting_aboutus);
		feedbackLayout = (LinearLayout) findViewById(R.id.setting_feedback);
		signOutButtonLayout = (LinearLayout) findViewById(R.id.setting_signout_button);

        // Feedback and About open without a login check, unlike the rows that follow.
        feedbackLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivity(new Intent(TelnoTixSettingActivity.this, TelnoTixFeedbackActivity.class));
                overridePendingTransition(R.anim.push_up_in , R.anim.push_up_out);
            }
        });

        aboutUsLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent sendIntent = new Intent(TelnoTixSettingActivity.this, com.telnotix.hamster.activity.AboutUsActivity.class);
                startActivity(sendIntent);
                overridePendingTransition(R.anim.push_up_in , R.anim.push_up_out);
            }
        });

        // When logged in, this shows a confirmation dialog whose positive button calls
        // cancelAccount, answered by the user/cancel reply. When logged out, it opens the login
        // screen with request code 1.
        logoutLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The logged-in test used throughout is a non-null user with a non-empty id.
                if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())) {
                    dialog = new ConfirmDialog(TelnoTixSettingActivity.this, dialogTitle, "确定要注销账号吗？\n注销后该账号将无法登录、注册！");
                    dialog.setStyle(2);
                    dialog.setPositiveListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissDialog();
                            userRequest.cancelAccount();
                        }
                    });
                    dialog.setNegativeListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismissDialog();
                        }
                    });
                    dialog.showDialog();
                } else {
                    Intent intent = new Intent(TelnoTixSettingActivity.this, com.telnotix.hamster.activity.TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(2130772007, R.anim.activity_stay);
                }
            }
        });

		// Changing the password needs a bound phone number. Without one, the user is told so and
		// sent to phone binding with request code 110, whose return reloads user info. With one,
		// the number is passed to the password screen.
		changePasswordLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
                if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())) {
                    String mobileString = userManager.getUser().getMobile_phone();
                    if (mobileString == null || mobileString.equals("")) {
                        new MessageToast(TelnoTixSettingActivity.this, "请先绑定手机号").showToast();
                        Intent intent = new Intent(TelnoTixSettingActivity.this, TelnoTixBindingPhoneActivity.class);
                        intent.putExtra("type", "user_modify_mobile");
                        startActivityForResult(intent, 110);
                    } else {
                        Intent intent = new Intent(TelnoTixSettingActivity.this, TelnoTixChangePasswordActivity.class);
                        intent.putExtra("mobile", mobileString);
                        startActivity(intent);
                    }
				} else {
					Intent intent = new Intent(TelnoTixSettingActivity.this, TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(2130772007, R.anim.activity_stay);
				}
			}
		});
		// Real-name verification, addresses and the customer center use the same gate: they open
		// when logged in, and otherwise go to login with request code 1.
		realNameLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())) {
					startActivity(new Intent(TelnoTixSettingActivity.this, TelnoTix_MyRealNameVerifyActivity.class));
				} else {
					Intent intent = new Intent(TelnoTixSettingActivity.this, TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(2130772007, R.anim.activity_stay);
				}
			}
		});
		addressLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())) {
					Intent intent = new Intent(TelnoTixSettingActivity.this, TelnoTixAddressManageActivity.class);
					startActivity(intent);
				} else {
					Intent intent = new Intent(TelnoTixSettingActivity.this, TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(2130772007, R.anim.activity_stay);
				}
			}
		});
        customerCenterLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())) {
                    startActivity(new Intent(TelnoTixSettingActivity.this, TelnoTixCustomercenterActivity.class));

                } else {
					Intent intent = new Intent(TelnoTixSettingActivity.this, TelnoTixLoginActivity.class);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(2130772007, R.anim.activity_stay);
				}

            }

        });
        // This looks up the same id as signOutButtonLayout, so taps on that row reach the
        // setting_signout_button case in onClick.
        clearCacheLayout = (LinearLayout)findViewById(R.id.setting_signout_button);
        clearCacheLayout.setOnClickListener(this);

        // refreshUserInfo applies this rule again after each user/info reply, so the row follows
        // the login state.
        if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())) {
            signOutButtonLayout.setVisibility(View.VISIBLE);
        } else {
            signOutButtonLayout.setVisibility(View.GONE);
        }

		DebugLog.logError("===SPSETTING_KLANGUAGE===" + SharedPrefsHelper.getString2(this, "setting", "language"));
		// The stored language picks the label: "zh" gives used_1, "en" gives used_2, and anything
		// else, including an unset value, gives used_3. Calling equalsIgnoreCase on the literal
		// keeps a null preference from throwing.
		if ("zh".equalsIgnoreCase(SharedPrefsHelper.getString2(this, "setting", "language"))) {
			usedLanguage.setText(getResources().getString(R.string.used_1));
		} else if ("en".equalsIgnoreCase(SharedPrefsHelper.getString2(this, "setting", "language"))) {
			usedLanguage.setText(getResources().getString(R.string.used_2));
		} else {
			usedLanguage.setText(getResources().getString(R.string.used_3));
		}


		// The row is hidden here, even though onClick still has a case for it.
		settingNewFunction.setVisibility(View.GONE);

		settingMobileLayout.setOnClickListener(this);

		PackageManager pkManager = getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = pkManager.getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

		settingVersion.setText(packageInfo.versionName);
		// The version code is read as an eight-digit yyyyMMdd value and shown as yyyy-MM-dd. A
		// parse failure is caught and leaves the date view as the layout set it.
		int versionCodeNum = packageInfo.versionCode;
        SimpleDateFormat sdf_src = new SimpleDateFormat("yyyyMMdd");
        try {
            Date d = sdf_src.parse("" + versionCodeNum);
            SimpleDateFormat sdf_des = new SimpleDateFormat("yyyy-MM-dd");
			settingVersionDate.setText(sdf_des.format(d));
        } catch (Exception e) {
            e.printStackTrace();
        }
		// Uses a config cached by an earlier request. If none is loaded yet, the shop/config reply
		// fills in the phone later.
		if (ConfigRequest.getInstance().config != null) {
            if (ConfigRequest.getInstance().config.getService_phone() != null) {
				settingMobile.setText(ConfigRequest.getInstance().config.getService_phone());
			}
		}
		settingType1.setOnClickListener(this);
		settingVersionUpdate.setOnClickListener(this);
		settingNewFunction.setOnClickListener(this);
		settingLanguage.setOnClickListener(this);
		settingOfficialWeb.setOnClickListener(this);

        settingNightStartTime.setOnClickListener(this);
        settingNightEndTime.setOnClickListener(this);

        calenderCheckbox.setOnClickListener(this);
        automaticCalenderCheckbox.setOnClickListener(this);

        avatarImage = (ImageView) findViewById(R.id.avatar_img);
        // A new avatar: the photo taken (request 2) is cropped (request 3), then uploaded.
        avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user can take a photo. It is written to external storage as the
                // user id plus .jpg, the same path that request 2 reads back before cropping.
                if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())) {
                    Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + userId + ".jpg")));
                    startActivityForResult(camera, 2);
                }
            }
        });
        userNameText = (TextView) findViewById(R.id.user_name);

        // Reacts only to what 0 with the object "save_profile_succeed". It calls clearPhoto before
        // getPhoto, shows the bitmap, tells other screens through USER_CHANGE_PHOTO, and closes
        // the loading dialog opened for request 3.
        avatarHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(msg.obj.equals("save_profile_succeed") && msg.what == 0){
                    ProfilePhotoManager.getInstance().clearPhoto();
					avatarBitmap = ProfilePhotoManager.getInstance().getPhoto(userId);
					avatarImage.setImageBitmap(avatarBitmap);
                    EventMessage2 message = new EventMessage2("USER_CHANGE_PHOTO");
                    EventBus.getDefault().post(message);
                    progressDialog.dismiss();
                }
            }
        };

		// Shows whatever photo is available now; the callback below redraws once a downloaded one
		// arrives.
		loadAvatar();

        // A successful download, started by the first user/info reply, redraws the avatar; a
        // failure is only logged.
        ProfilePhotoManager.getInstance().setCallback(new ProfilePhotoManager.PhotoCallback() {
            @Override
            public void onFailure() {
                DebugLog.logDebug("下载失败");
            }

            @Override
            public void onSuccess2() {
                loadAvatar();
            }
        });

        nightMode = SharedPrefsHelper.getBoolean2(TelnoTixSettingActivity.this, "setting", "MODE_NIGHT", false);
        autoNightMode = SharedPrefsHelper.getBoolean2(TelnoTixSettingActivity.this, "setting", "MODE_NIGHT_AUTO", false);

        // The checkbox images start from the stored flags. After that, the click cases in onClick
        // keep the image, the field and the preference in step.
        if (nightMode) {
            calenderCheckbox.setImageResource(R.drawable.checkbox_green);
        } else {
            calenderCheckbox.setImageResource(R.drawable.checkbox_normal);
        }
        if(autoNightMode){
            automaticCalenderCheckbox.setImageResource(R.drawable.checkbox_green);
        }else {
            automaticCalenderCheckbox.setImageResource(R.drawable.checkbox_normal);
        }

        // 夜间模式开始时间
        settingNightStartTime.setText("19:00");
        // 夜间模式结束时间
        settingNightEndTime.setText("7:00");
        // Stored times replace the 19:00 and 7:00 defaults when they are present.
        if (!TextUtils.isEmpty(SharedPrefsHelper.getString2(TelnoTixSettingActivity.this, "setting", "MODE_NIGHT_STIME"))) {
            settingNightStartTime.setText(SharedPrefsHelper.getString2(TelnoTixSettingActivity.this, "setting", "MODE_NIGHT_STIME"));
        }
        if (!TextUtils.isEmpty(SharedPrefsHelper.getString2(TelnoTixSettingActivity.this, "setting", "MODE_NIGHT_ETIME"))) {
            settingNightEndTime.setText(SharedPrefsHelper.getString2(TelnoTixSettingActivity.this, "setting", "MODE_NIGHT_ETIME"));
        }
        // Writing both times back means the preferences always hold a start and an end time.
        // applyNightModeSchedule reads these values rather than the text views.
        SharedPrefsHelper.setString(this, "setting", "MODE_NIGHT_STIME", settingNightStartTime.getText().toString());
        SharedPrefsHelper.setString(this, "setting", "MODE_NIGHT_ETIME", settingNightEndTime.getText().toString());

        // Handles the CACHE_FILE_SIZE extra that restarts of this screen carry; without it, the
        // size is computed in the background.
        applyIntentExtras(getIntent());
	}

    /**
     * The uid is re-read because a login completed since onCreate may have changed it. A missing
     * user or a null bitmap falls back to the default avatar.
     */
    private void loadAvatar(){
        // 用户信息
        if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())) {
            userId = userPreferences.getString("uid","");
            avatarBitmap = ProfilePhotoManager.getInstance().getPhoto(userId);
            if(avatarBitmap != null){
                avatarImage.setImageBitmap(avatarBitmap);
            }else{
                avatarImage.setImageResource(R.drawable.mine_avatar);
            }
        }else{
            avatarImage.setImageResource(R.drawable.mine_avatar);
        }
    }

	@Override
	public void finish() {
		super.finish();
	}

    // 模拟页面返回
    private void returnToMain() {
        // After a UI mode change, a mode_night event is posted and the main screen is reopened so
        // it can draw in the new mode. In either case this screen closes.
        if(nightModeChanged){
            EventBus.getDefault().post(new EventMessage2("mode_night"));
            Intent backIntent = new Intent();
            backIntent.setClass(TelnoTixSettingActivity.this, TelnoTixMainActivity.class);
            startActivity(backIntent);
        }
        finish();
    }

	/**
	 * 监听返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// Back is consumed so that leaving always goes through returnToMain; other keys keep
			// the default handling.
			returnToMain();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

    private DarenInfoModel userRequest;
	/**
	 * Handles the views that registered this activity as their listener, chosen by id; an id with
	 * no case is ignored.
	 */
	@Override
	public void onClick(View v) {
		String url = "";
		Intent intent = null;
        String title = context.getString(R.string.change_81);
        context.getString(R.string.home_49);
        String mobile = context.getString(R.string.change_3);
        String callMobile = context.getString(R.string.change_4);
        String unclickUrl = context.getString(R.string.change_2);
        context.getString(R.string.change_82);
		switch (v.getId()) {

		// The positive button dismisses the dialog and calls signOut. The user/signout reply then
		// clears the stored identity and closes the screen.
		case R.id.setting_signout_button:
			dialog = new ConfirmDialog(TelnoTixSettingActivity.this, dialogTitle, dialogConfirmText);
            dialog.setStyle(2);
            dialog.setPositiveListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                    userRequest.signOut();
                }
            });
            dialog.setNegativeListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismissDialog();
                }
            });
            dialog.showDialog();
			break;
		case R.id.setting_language:
			startActivity(new Intent(TelnoTixSettingActivity.this, TelnoTixLanguageActivity.class));
			overridePendingTransition(R.anim.push_up_in , R.anim.push_up_out);
			break;
		case R.id.top_view_back:
            returnToMain();
			break;
		case R.id.automatic_calender_checkbox: //自动夜间模式
            // Flips the flag and the image, stores MODE_NIGHT_AUTO, and then lets
            // applyNightModeSchedule set the system mode. That method does nothing while manual
            // night mode is on.
            if (autoNightMode) {
                autoNightMode = false;
                automaticCalenderCheckbox.setImageResource(R.drawable.checkbox_normal);
            } else {
                autoNightMode = true;
                automaticCalenderCheckbox.setImageResource(R.drawable.checkbox_green);
            }
			SharedPrefsHelper.setBoolean(this, "setting", "MODE_NIGHT_AUTO", autoNightMode);
            applyNightModeSchedule();
			break;
		case R.id.calender_checkbox: //夜间模式
            // Manual night mode sets the system UI mode directly. The screen then starts a fresh
            // copy of itself carrying the current cache size, so the new one shows the size at
            // once instead of starting the size thread.
            nightModeChanged = true;
            if (nightMode) {
                uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_NO);
                nightMode = false;
                calenderCheckbox.setImageResource(R.drawable.checkbox_normal);
            } else {
                uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_YES);
                nightMode = true;
                calenderCheckbox.setImageResource(R.drawable.checkbox_green);
            }

            SharedPrefsHelper.setBoolean(this, "setting", "MODE_NIGHT", nightMode);

            Intent cache = new Intent(TelnoTixSettingActivity.this, TelnoTixSettingActivity.class);
            cache.putExtra("CACHE_FILE_SIZE", cacheSize);
            startActivity(cache);
            overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
			break;
		case R.id.setting_night_start_time: //夜间模式开始时间
			// The picker receives the current text and type 120, and onEvent treats an event of
			// type 120 as the new start time. The end-time case below uses 121 in the same way.
			Intent intentNightStartTime = new Intent(TelnoTixSettingActivity.this, com.telnotix.hamster.activity.TimeScrollThreeActivity.class);
			intentNightStartTime.putExtra("time_scroll", settingNightStartTime.getText().toString());
			intentNightStartTime.putExtra("time_scroll_type", 120);
			startActivity(intentNightStartTime);
            overridePendingTransition(R.anim.pop_enter_3, R.anim.activity_stay);
            break;
        case R.id.setting_night_end_time: //夜间模式结束时间
            Intent intentNightEndTime = new Intent(TelnoTixSettingActivity.this, com.telnotix.hamster.activity.TimeScrollThreeActivity.class);
            intentNightEndTime.putExtra("time_scroll", settingNightEndTime.getText().toString());
            intentNightEndTime.putExtra("time_scroll_type", 121);
            startActivity(intentNightEndTime);
            overridePendingTransition(R.anim.pop_enter_3, R.anim.activity_stay);
            break;
		case R.id.setting_type1:// 清除缓存
			// Clearing must be confirmed first; only the positive button starts any work.
			final ConfirmDialog clearDialog = new ConfirmDialog(TelnoTixSettingActivity.this, context.getString(R.string.home_46), context.getString(R.string.home_50));
			clearDialog.setStyle(2);
			clearDialog.setNegativeListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					clearDialog.dismissDialog();
				}
			});
            clearDialog.setPositiveListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    clearDialog.dismissDialog();
                    // The worker empties the cache folder, clears the browse history, and measures
                    // the folder again. Any exception is caught and the message is still sent, so
                    // the label shows whatever cacheSize holds at that point.
                    Runnable dosomthing = new Runnable() {
                        @Override
                        public void run() {
                            Message msg = new Message();
                            try {
                                String path = "sdcard/Android/data/com.example.shop/cache";
                                FileDeleteUtil.deleteFolder(path, false);
                                BrowseHistoryDao historyDao = new BrowseHistoryDao(TelnoTixSettingActivity.this);
                                historyDao.clearAll();
                                cacheSize = FileSizeUtil.getFormattedFileSize(path);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            cacheSizeHandler.sendMessage(msg);
                        }
                    };
                    new Thread(dosomthing).start();
                }
            });
			clearDialog.showDialog();
			break;
		case R.id.setting_mobile_layout:
			// A call is offered only when a service phone has been shown. The dialog's buttons are
			// wired after showDialog through its public button fields, and confirming places an
			// ACTION_CALL to that number.
			if (org.apache.commons.lang3.StringUtils.isNotEmpty(settingMobile.getText().toString())) {
                dialog = new ConfirmDialog(TelnoTixSettingActivity.this, mobile, ConfigRequest.getInstance().config.getService_phone());
                dialog.showDialog();
                dialog.positiveButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                        Intent mIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + ConfigRequest.getInstance().config.getService_phone()));
                        startActivity(mIntent);
                    }
                });
                dialog.negativeButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismissDialog();
                    }
                });
            } else {
                MessageToast messageToast = new MessageToast(TelnoTixSettingActivity.this, callMobile);
                messageToast.setToastGravity(Gravity.CENTER, 0, 0);
                messageToast.showToast();
            }
			break;
		case R.id.setting_version_update: //检测新版本 进入检测新版本界面
            intent = new Intent(TelnoTixSettingActivity.this, TelnoTixUpdateActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_new_function:
            // Sets isSettingGo in userInfo before opening the gallery; both fields are reassigned
            // to the same preferences file.
            userPreferences = getSharedPreferences("userInfo", 0);
            prefsEditor = userPreferences.edit();
            prefsEditor.putBoolean("isSettingGo", true);
            prefsEditor.commit();
            startActivity(new Intent(TelnoTixSettingActivity.this, com.telnotix.hamster.activity.TelnoTixGalleryImageActivity.class));
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
			break;
		case R.id.setting_official_web://官网
			// Opens the site in the in-app web view only when there is a network and a loaded
			// config; otherwise it shows a centered toast.
			if (NetworkUtils.isNetworkAvailable(this) && ConfigRequest.getInstance().config != null) {
				url = ConfigRequest.getInstance().config.getSite_url();
				Intent openCameraIntent = new Intent(this, TelnoTixWebViewActivity.class);
				openCameraIntent.putExtra("url", url);
				openCameraIntent.putExtra("title", title);
				startActivity(openCameraIntent);
			} else {
                MessageToast messageToast = new MessageToast(TelnoTixSettingActivity.this, unclickUrl);
				messageToast.setToastGravity(Gravity.CENTER, 0, 0);
				messageToast.showToast();
			}

			break;
		default:
			break;
		}

	}

	/**
	 * Replies are told apart by their URL string, and an unmatched URL is ignored. status is read
	 * only for the config and update replies.
	 */
	@Override
	public void onParserResult(String url, String content, final TelnoTix_STATUS status) {

		if(url.equals("shop/config")) {
            if (status.getSucceed() == 1 && ConfigRequest.getInstance().config != null && ConfigRequest.getInstance().config.getService_phone() != null) {
				settingMobile.setText(ConfigRequest.getInstance().config.getService_phone());
			}
		}
        else if(url.equals("user/update")){//修改个人信息或者添加头像的回调
            // The loading dialog from request 3 closes whatever the outcome. On success the
            // cropped bitmap is shown and saved, and the save's result continues in avatarHandler.
            progressDialog.dismiss();
            if(status.getSucceed()==1){
                avatarImage.setImageBitmap(cropBitmap);
                ProfilePhotoManager.getInstance().savePhoto(cropBitmap, userId, avatarHandler);
            }
        }
        else if(url.equals("user/info")){
            //获取用户信息
            if(userManager.getUser().getAvatar_img() != null && firstLoad){
                // firstLoad lets only the first reply start a download, while refreshUserInfo
                // still runs on every reply.
                firstLoad = false;
                ProfilePhotoManager.getInstance().downloadProfilePhoto(userManager.getUser().getAvatar_img(), userId);
            }
            refreshUserInfo();
        }
        else if (url.equals("user/signout")) {
            // Sign-out and account cancel end the same way. The identity keys are blanked in one
            // commit, an "exsit" event tells other screens, and this screen finishes.
            prefsEditor.putString("uid", "");
            prefsEditor.putString("sid", "");
            prefsEditor.putString("qq_id", "");
            prefsEditor.putString("myscreen_name", "");
            prefsEditor.putString("wx_id", "");
            prefsEditor.putString("nick_name", "");
            prefsEditor.commit();
            EventMessage2 message = new EventMessage2("exsit");
            EventBus.getDefault().post(message);
            this.finish();
        }else if(url.equals("user/cancel")){
            prefsEditor.putString("uid", "");
            prefsEditor.putString("sid", "");
            prefsEditor.putString("qq_id", "");
            prefsEditor.putString("myscreen_name", "");
            prefsEditor.putString("wx_id", "");
            prefsEditor.putString("nick_name", "");
            prefsEditor.commit();
            EventMessage2 message = new EventMessage2("exsit");
            EventBus.getDefault().post(message);
            this.finish();
        }
	}


    /**
     * Asks a crop activity for a square 300 by 300 JPEG written to a fixed file on external
     * storage. That file is recorded in photoUri for request 3.
     */
    public void startCrop(Uri uri){
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        photoUri = android.net.Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/b2b2c_avater_temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

	private LoadingDialog progressDialog;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 returns from login, 2 from the camera, 3 from the crop, 101 updates the
        // shown nickname, and 110 returns from phone binding.
        switch (requestCode){
            case 1:
				// Returning from login reloads user info only if a user now exists; a cancelled
				// login does nothing.
				if(userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())){
                    userRequest.getUserInfo();
                }
                break;
            case 2: //拍照结果
                if(resultCode==RESULT_OK){
                    // Reads the photo back from the path the camera was given and passes it to the
                    // crop step.
                    File f = new File(android.os.Environment.getExternalStorageDirectory()+"/"+userId+".jpg");
                    startCrop(Uri.fromFile(f));
                }
                break;
            case 3:
                DebugLog.logDebug("我被执行1");
                if(resultCode == RESULT_OK){
                    DebugLog.logDebug("我被执行2");
                    // The upload requires a non-null result intent, but the image path itself
                    // comes from photoUri.
                    if(data != null){
                        DebugLog.logDebug("我被执行3");
						// The dialog cannot be cancelled, so the user waits until the user/update
						// reply closes it.
						progressDialog = LoadingDialog.createDialog(this);
						progressDialog.setCancelable(false);
						progressDialog.show();

                        String imagePath = UriPathUtil.getPath(TelnoTixSettingActivity.this, photoUri);
                        uploadAvatarFile(imagePath);
                    }
                }
                break;
            case 101:
                if(resultCode == RESULT_OK){
                    if(userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())){
                        userNameText.setText(userManager.getUser().getNick_name());
                    }
                }
                break;
            case 110: // user_modify_mobile
                    if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())) {
                        userRequest.getUserInfo();
                    }
                break;
            default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * For PNG the quality argument of 100 has no effect, since the format is lossless. Closing a
	 * ByteArrayOutputStream keeps its data, so toByteArray still returns the whole image.
	 */
	public byte[] compressToPng(Bitmap sourcem){
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		sourcem.compress(Bitmap.CompressFormat.PNG, 100, baos);
		try {
			baos.flush();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] okArray = baos.toByteArray();
		return okArray;
	}

    private void uploadAvatarFile(String imagePath) {
        // The decode runs in two passes. The first reads only the size, and the second decodes
        // with a sample size that keeps the larger side near 600 pixels. For 1200 by 900, sw =
        // ceil(2.0) = 2 and sh = ceil(1.5) = 2, so inSampleSize is 2 and the result is 600 by 450.
        // A 300 by 300 crop gives 1 and 1 and decodes at full size.
        int maxSize = 600;
    	BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(imagePath, opts);
		int w = opts.outWidth;
		int h = opts.outHeight;
		int sw = (int) Math.ceil(w / (float) maxSize);
		int sh = (int) Math.ceil(h / (float) maxSize);
		// BitmapFactory rounds a sample size down to a power of two. A 1500-pixel side gives a
		// ratio of 3, which decodes at half size, 750 pixels.
		if ((sw > 1) || (sh > 1)) {
			if (sw >= sh) {
				opts.inSampleSize = sw;
			} else {
				opts.inSampleSize = sh;
			}
        }
        opts.inJustDecodeBounds = false;
        cropBitmap = BitmapFactory.decodeFile(imagePath, opts);

        // The PNG bytes go through HashEncoder.encode and are sent; the reply comes back as
        // user/update.
        byte[] data = compressToPng(cropBitmap);
        userRequest.uploadAvatar(HashEncoder.encode(data));
    }

	@Override
	protected void onDestroy() {
        // Unregistering first stops events from reaching a destroyed screen. interrupt and detach
        // let a size thread that has not yet read its reference return without touching this
        // activity.
        EventBus.getDefault().unregister(this);
        if(cacheThread != null)
        {
            DebugLog.logError("===myThread.interrupt===");
            cacheThread.interrupt();
            cacheThread.detach();
        }

	    super.onDestroy();
	}

	public void onEvent(EventMessage2 event) {
        // A language change drops the dialog reference and leaves through returnToMain. For a time
        // pick, the new text goes into the matching view, both times are stored again, and the
        // schedule is reapplied at once.
        if("changelanguage".equals(event.getMessage())){
            DebugLog.logDebug("运行==");
            dialog=null;
            returnToMain();
        } else if (120 == event.getType()) {
            settingNightStartTime.setText(event.getMessage());
            SharedPrefsHelper.setString(this, "setting", "MODE_NIGHT_STIME", settingNightStartTime.getText().toString());
            SharedPrefsHelper.setString(this, "setting", "MODE_NIGHT_ETIME", settingNightEndTime.getText().toString());
            applyNightModeSchedule();
        } else if (121 == event.getType()) {
            settingNightEndTime.setText(event.getMessage());
            SharedPrefsHelper.setString(this, "setting", "MODE_NIGHT_STIME", settingNightStartTime.getText().toString());
            SharedPrefsHelper.setString(this, "setting", "MODE_NIGHT_ETIME", settingNightEndTime.getText().toString());
            applyNightModeSchedule();
        }
    }

    private void applyNightModeSchedule() {
        // Acts only while manual night mode is off. With the automatic flag on, the system mode
        // follows DateUtil.isInTimeRange on the stored start and end times; with it off, day mode
        // is forced.
        if(!nightMode) {
            if (autoNightMode) {
                if (DateUtil.isInTimeRange(SharedPrefsHelper.getString2(this, "setting", "MODE_NIGHT_STIME"), SharedPrefsHelper.getString2(this, "setting", "MODE_NIGHT_ETIME"))) {
                    // Each switch happens only when the current mode differs, so repeated calls
                    // cause no restart. A switch sets nightModeChanged and restarts this screen
                    // with the cache size, as the manual toggle does.
                    if (uiModeManager.getNightMode() != UiModeManager.MODE_NIGHT_YES) {
                        nightModeChanged = true;
                        uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_YES);

                        Intent getback = new Intent(TelnoTixSettingActivity.this, TelnoTixSettingActivity.class);
                        getback.putExtra("CACHE_FILE_SIZE", cacheSize);
                        startActivity(getback);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    }
                } else {
                    if (uiModeManager.getNightMode() != UiModeManager.MODE_NIGHT_NO) {
                        nightModeChanged = true;
                        uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_NO);

                        Intent getback = new Intent(TelnoTixSettingActivity.this, TelnoTixSettingActivity.class);
                        getback.putExtra("CACHE_FILE_SIZE", cacheSize);
                        startActivity(getback);
                        overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                    }
                }
            } else {
                if (uiModeManager.getNightMode() != UiModeManager.MODE_NIGHT_NO) {
                    nightModeChanged = true;
                    uiModeManager.setNightMode(UiModeManager.MODE_NIGHT_NO);

                    Intent getback = new Intent(TelnoTixSettingActivity.this, TelnoTixSettingActivity.class);
                    getback.putExtra("CACHE_FILE_SIZE", cacheSize);
                    startActivity(getback);
                    overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
                }
            }
        }
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of the launch intent.
        setIntent(intent);
        applyIntentExtras(intent);
    }

    /**
     * A non-empty extra is shown as it is. Otherwise the size thread starts, at most once per
     * instance.
     */
    private void applyIntentExtras(Intent intent) {
        String size = intent.getStringExtra("CACHE_FILE_SIZE");
        if (!TextUtils.isEmpty(size)) { // 缓存文件大小不为空
            cacheSize = size;
            settingCachesize.setText(cacheSize);
        } else {
            if(cacheThread == null){
                cacheThread = new CacheSizeThread(TelnoTixSettingActivity.this);
                cacheThread.start();
            }
        }
    }

    /**
     * Runs on the size thread. cacheSize is written before the empty message is sent, so the
     * handler reads the new value. If measuring throws, no message is sent and the label keeps its
     * old text.
     */
    private void calculateCacheSize()
    {
        Message msg = new Message();
        try {
            DebugLog.logError("===dosomthing===");
            String path = "sdcard/Android/data/com.example.shop/cache";
            cacheSize = FileSizeUtil.getFormattedFileSize(path);
            cacheSizeHandler.sendMessage(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 在后台线程中计算缓存大小
    private static class CacheSizeThread extends Thread
    {
        /**
         * A weak reference, so a thread still running does not keep a finished activity alive;
         * detach drops even this reference.
         */
        WeakReference<TelnoTixSettingActivity> activityRef;

        public CacheSizeThread(TelnoTixSettingActivity context)
        {
            activityRef = new WeakReference<TelnoTixSettingActivity>(context);
        }

        public void detach()
        {
            activityRef = null;
        }
        @Override
        public void run() {
            super.run();
            // A detached thread, or one whose activity has already been collected, ends without
            // doing any work.
            if (activityRef == null) return;
            final TelnoTixSettingActivity activity = activityRef.get();
            if(activity != null)
            {
                activity.calculateCacheSize();
            }
        }
    }

    /**
     * Called for every user/info reply. The nickname is preferred, with a fallback to the account
     * name when it is empty, and a logged-out state shows a fixed label. The sign-out row and the
     * avatar are then updated to match.
     */
    void refreshUserInfo() {
        DebugLog.logDebug("setinfo已启动");

        if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())) {
            if (TextUtils.isEmpty(userRequest.userInfo.getNick_name())) {
                userNameText.setText(userRequest.userInfo.getName());
            } else {
                userNameText.setText(userRequest.userInfo.getNick_name());
            }
        } else {
            userNameText.setText("未登录");
        }

        if (userManager.getUser() != null && !TextUtils.isEmpty(userManager.getUser().getId())) {
            signOutButtonLayout.setVisibility(View.VISIBLE);
        } else {
            signOutButtonLayout.setVisibility(View.GONE);
        }

        loadAvatar();
    }
}
