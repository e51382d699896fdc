/*
 * Robolectric tests of the member code screen against the in-process shop server. The first test
 * starts signed out, taps a quick entry on the home page, is sent to sign-in, and after signing in
 * lands on the member code screen. It then checks the masked mobile and points, taps each wallet
 * entry, and checks the screen that each tap starts. The second test puts a user with no mobile
 * straight on the application and checks that no number is shown.
 */
package com.telnotix.hamster.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.activity.MineVipCodeActivity;
import com.telnotix.hamster.activity.TelnoTixRedpapperListActivity;
import com.telnotix.hamster.activity.TelnoTixAccountActivity;
import com.telnotix.hamster.activity.TelnoTixCustomercenterActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMyPurseActivity;
import com.telnotix.hamster.model.TelnoTix_USER;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class VipCodeTest {
	private ShopServer server;
	/**
	 * Set only by the first test; the other test leaves it null, so tearDown destroys it only when
	 * it was set.
	 */
	private ActivityController<TelnoTixMainActivity> main;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() throws Exception {
		// Hands over replies still in flight before destroying the home screen and stopping the
		// server, so none of them lands in the next test.
		ShopServerHelper.handOver();
		if (main != null) {
			main.destroy();
		}
		server.stop();
	}

	@Test
	public void theMemberCodeAsksASignedOutUserToSignInThenShowsTheMaskedMobileAndOpensTheWalletsScreensAndTheUsersCentre() throws Exception {
		main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		TelnoTixMainActivity home = main.get();
		// the quick entries show
		waitFor(() -> home.findViewById(R.id.quickbuyGrid) != null && ((View) home.findViewById(R.id.quickbuyGrid).getParent()).getHeight() > 0);
		// Taps the view with this id inside the grid cell at position 6; with the session cleared
		// by start, the entry opens sign-in.
		Tap.on((GridView) home.findViewById(R.id.quickbuyGrid), 6, R.id.quick_list_adapter_id_0850);
		Intent signIn = shadowOf(home).getNextStartedActivity();
		assertEquals(TelnoTixLoginActivity.class.getName(), signIn.getComponent().getClassName());
		TelnoTixLoginActivity login = Robolectric.buildActivity(TelnoTixLoginActivity.class, signIn).setup().get();
		((EditText) login.findViewById(R.id.login_mobile)).setText("13800000001");
		((EditText) login.findViewById(R.id.login_password)).setText("alice123");
		Tap.on(login.findViewById(R.id.login_submit));
		// The login screen finishes only after the sign-in reply arrives, so waiting on
		// isFinishing waits for that reply.
		waitFor(login::isFinishing);

		// After sign-in, the login screen's next started intent opens the member code screen.
		MineVipCodeActivity code = Robolectric.buildActivity(MineVipCodeActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
		// The middle four digits are masked: 13800000001 becomes 138****0001 after the label.
		assertEquals("手机号：138****0001", ((TextView) code.findViewById(R.id.mine_phone)).getText().toString());
		assertEquals("223", ((TextView) code.findViewById(R.id.mine_wallet_integral)).getText().toString());

		Tap.on(code.findViewById(R.id.mine_wallet_integral_ll));
		// Each tap is checked right away, because getNextStartedActivity takes the intent off and
		// leaves the next one for the following tap.
		assertEquals(TelnoTixMyPurseActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
		Tap.on(code.findViewById(R.id.mine_wallet_balance_ll));
		assertEquals(TelnoTixAccountActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());

		Tap.on(code.findViewById(R.id.mine_wallet_redpaper_ll));
		assertEquals(TelnoTixRedpapperListActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());

		Tap.on(code.findViewById(R.id.vip_user_image));
		TelnoTixCustomercenterActivity centre = Robolectric.buildActivity(TelnoTixCustomercenterActivity.class, shadowOf(code).getNextStartedActivity()).setup().get();
		assertNotNull(Views.text(centre, "alice"));
		assertNotNull(Views.text(centre, "13800000001"));
	}

	@Test
	public void theMemberCodeOfAUserWithNoMobileShowsNoNumber() throws Exception {
		// a user who joined through a third-party account and bound no mobile
		TelnoTixApplication.getInstance().setUser(TelnoTix_USER.fromJson(new JSONObject().put("id", "4").put("name", "dave")));
		// The user is set directly on the application with no sign-in through the server, and the
		// screen is built without an intent.
		MineVipCodeActivity code = Robolectric.buildActivity(MineVipCodeActivity.class).setup().get();
		// With no mobile, the label is shown with nothing after it.
		assertEquals("手机号：", ((TextView) code.findViewById(R.id.mine_phone)).getText().toString());
	}
}
