/*
 * Fills the dialog from two intent extras: a line of text naming the helper, and one circular
 * avatar per helper in a horizontal row. The close button finishes the activity.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.imagecircle.TelnoTixCircleImage;
import com.telnotix.hamster.model.TelnoTix_MAIN_WISHSUCCESS;
import com.telnotix.util.ImageLoaderHelper;
import com.telnotix.util.ScreenUtil;

import java.util.List;

/**
 * 心愿助力成功弹框：who helped the user's wish (extra "formated_mobile_phone") and the helpers'
 * avatars (extra "icon", the helped_wish_users of wishgoods/wish_success).
 */
public class TelnoTixWishDialogActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wish_success_dialog);
		((TextView) findViewById(R.id.wish_success_text)).setText(getIntent().getStringExtra("formated_mobile_phone") + "，帮您许愿价助力成功");
		// An unchecked cast of the serialized list. If the extra is absent this is null, and the
		// loop below handles that.
		List<TelnoTix_MAIN_WISHSUCCESS.DataBean.HelpedWishUsersBean> helpers =
				(List<TelnoTix_MAIN_WISHSUCCESS.DataBean.HelpedWishUsersBean>) getIntent().getSerializableExtra("icon");
		LinearLayout avatars = (LinearLayout) findViewById(R.id.wish_success_avatars);
		// The null check sits in the loop condition, so a missing list leaves the avatar row empty
		// without a separate branch.
		for (int i = 0; helpers != null && i < helpers.size(); i++) {
			TelnoTixCircleImage avatar = new TelnoTixCircleImage(this);
			// Each avatar is 40dp square, converted to pixels for this screen's density, and added
			// in list order.
			avatar.setLayoutParams(new ViewGroup.LayoutParams(ScreenUtil.dpToPx(this, 40), ScreenUtil.dpToPx(this, 40)));
			ImageLoaderHelper.getInstance(this).displayImage2(avatar, helpers.get(i).getAvatar());
			avatars.addView(avatar);
		}
		findViewById(R.id.imgCLose).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
