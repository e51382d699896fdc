/*
 * A read-only screen: it inflates the layout, wires the back arrow to finish, and shows the user's
 * formatted balance text as the user object holds it. It relies on BaseActivity.onCreate having
 * filled application and on a user being signed in, since getUser() is dereferenced directly.
 */
package com.telnotix.hamster.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.view.TelnoTixTopView;

/**
 * The balance of the signed-in user's account.
 */
public class TelnoTixAccountActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.telnotix_account);
		topView = (TelnoTixTopView) findViewById(R.id.account_top_view);
		topView.setTitleText(R.string.account_title);
		topView.setLeftBackImage(R.drawable.back_btn_bg, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		((TextView) findViewById(R.id.account_money)).setText(application.getUser().getFormated_user_money());
	}
}
