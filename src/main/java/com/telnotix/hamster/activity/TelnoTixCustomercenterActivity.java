/*
 * Reads the user from the application once, in onCreate, and fills the views; nothing updates them
 * afterwards.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.ProfilePhotoManager;

/**
 * The signed-in user's centre: picture, name and mobile number.
 */
public class TelnoTixCustomercenterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_customercenter);
		topView = (TelnoTixTopView) findViewById(R.id.customercenter_top_view);
		topView.setTitleText(R.string.customercenter_title);
		topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The user must be present when the screen opens. Its id keys the stored profile photo,
		// and the name shown is the nick name, or the account name when the nick name is empty.
		TelnoTix_USER user = application.getUser();
		ImageView avatar = (ImageView) findViewById(R.id.customercenter_img);
		if (ProfilePhotoManager.getInstance().hasPhoto(user.getId())) {
			avatar.setImageBitmap(ProfilePhotoManager.getInstance().getPhoto(user.getId()));
		} else {
			// With no stored photo for this id, the default picture is shown.
			avatar.setImageResource(R.drawable.profile_no_avarta_icon_light);
		}
		((TextView) findViewById(R.id.customercenter_username)).setText(TextUtils.isEmpty(user.getNick_name()) ? user.getName() : user.getNick_name());
		((TextView) findViewById(R.id.customercenter_phone)).setText(user.getMobile_phone());
	}
}
