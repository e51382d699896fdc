/*
 * Tests the mine tab of the main screen, both signed in through the sign-in screen and signed out,
 * against the local shop server. openMineTab builds the main screen, keeps its controller and taps
 * the mine tab. open taps an entry by its string and returns the intent it started. Tests compare
 * entry ids or strings with the started screen's class or order_type extra, often through tables
 * of pairs. tearDown destroys the kept main screen before stopping the server, so every test must
 * open the tab through openMineTab.
 */
package com.telnotix.hamster.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.BecomeDarenActivity;
import com.telnotix.hamster.activity.TelnoTixAddressManageActivity;
import com.telnotix.hamster.activity.TelnoTixFeedbackActivity;
import com.telnotix.hamster.activity.TelnoTixHelpListActivity;
import com.telnotix.hamster.activity.TelnoTixLastBrowseActivity;
import com.telnotix.hamster.activity.TelnoTixWishGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixOrderDetailCommentListActivity;
import com.telnotix.hamster.activity.TelnoTixOrderListActivity;
import com.meltarix.android.aladingzg.TelnoTixPushActivity;
import com.telnotix.hamster.activity.TelnoTixSettingActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.coupon.TelnoTixCouponFragmentActivity;
import com.telnotix.hamster.activity.TelnoTixCustomercenterActivity;
import com.telnotix.hamster.daren.DarenGoodsListActivity;
import com.telnotix.hamster.daren.DarenNewReadActivity;
import com.telnotix.hamster.daren.ShareQrCodeActivity;
import com.telnotix.hamster.daren.TelnoTixWithdrawActivity;
import com.telnotix.hamster.daren.TelnoTixInvitationActivity;
import com.telnotix.hamster.daren.TelnoTixSumMoneyActivity;
import com.telnotix.hamster.fragment.TelnoTixTabsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class MineTabTest {
	private ShopServer server;
	/**
	 * This is set only by openMineTab. tearDown destroys it unconditionally, so a test that never
	 * opens the tab would fail there with a NullPointerException.
	 */
	private ActivityController<TelnoTixMainActivity> mainScreen;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() throws Exception {
		ShopServerHelper.handOver();
		// its pictures, still loading, must not lay out a page of this test in the next one
		mainScreen.destroy();
		server.stop();
	}

	private TelnoTixMainActivity openMineTab() {
		mainScreen = Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		TelnoTixMainActivity main = mainScreen.get();
		// The tab bar's child at the TAB_MINE index is the mine tab's button.
		Tap.on(((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(TelnoTixTabsFragment.TAB_MINE));
		return main;
	}

	/** Taps the entry that shows the text and answers the screen it opened. */
	private static Intent open(TelnoTixMainActivity main, int text) {
		Views.tap(main, main.getString(text));
		return shadowOf(main).getNextStartedActivity();
	}

	/** The user signs in on the sign-in screen, then opens the mine tab. */
	private TelnoTixMainActivity openMineTabSignedIn(String mobile, String password) throws Exception {
		// Signing in through the real form stores the session the way the app does, so the main
		// screen built afterwards shows the signed-in user.
		TelnoTixLoginActivity login = Robolectric.buildActivity(TelnoTixLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		Tap.on(login.findViewById(R.id.login_submit));
		// The sign-in answer comes from the server, and the screen finishes once it succeeds, so
		// this waits for the finish.
		waitFor(login::isFinishing);
		return openMineTab();
	}

	@Test
	public void theMineTabShowsTheSignedInUserAndItsEntriesOpenTheirScreens() throws Exception {
		TelnoTixMainActivity main = openMineTabSignedIn("13800000001", "alice123");
		waitFor(() -> Views.text(main, "alice") != null && Views.text(main, "￥14.24") != null);
		assertNotNull(Views.text(main, "注册用户"));
		// the header holds the whole name, above the card
		assertTrue(Views.text(main, "alice").getHeight() >= Views.text(main, "alice").getLineHeight());
		assertTrue(below(main.findViewById(R.id.userCardLayout), Views.text(main, "注册用户")));
		assertEquals("1", ((TextView) main.findViewById(R.id.awaitPayCount)).getText().toString());
		assertEquals("2", ((TextView) main.findViewById(R.id.awaitShipCount)).getText().toString());
		assertEquals("2", ((TextView) main.findViewById(R.id.userCountText)).getText().toString());

		Intent orders = open(main, R.string.mine_all_orders);
		assertEquals(TelnoTixOrderListActivity.class.getName(), orders.getComponent().getClassName());
		assertEquals("all", orders.getStringExtra("order_type"));
		// the order entries by status
		Object[][] statuses = {{R.id.awaitPayLayout, "await_pay"}, {R.id.awaitShipLayout, "await_ship"}, {R.id.shippedLayout, "shipped"},
				{R.id.orderServiceLayout, "service"}};
		for (Object[] status : statuses) {
			Tap.on(main.findViewById((Integer) status[0]));
			assertEquals(status[1], shadowOf(main).getNextStartedActivity().getStringExtra("order_type"));
		}
		Tap.on(main.findViewById(R.id.commentLayout));
		assertEquals(TelnoTixOrderDetailCommentListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// Each pair maps an entry's string resource to the screen class it opens, and each is
		// found by its displayed text through open.
		Object[][] entries = {{R.string.mine_coupons, TelnoTixCouponFragmentActivity.class},
				{R.string.mine_address, TelnoTixAddressManageActivity.class}, {R.string.mine_wishes, TelnoTixWishGoodsListActivity.class},
				{R.string.mine_last_browse, TelnoTixLastBrowseActivity.class}, {R.string.mine_help, TelnoTixHelpListActivity.class},
				{R.string.mine_feedback, TelnoTixFeedbackActivity.class}, {R.string.mine_daren_invitation, TelnoTixInvitationActivity.class},
				{R.string.mine_daren_sum_money, TelnoTixSumMoneyActivity.class}, {R.string.mine_more, DarenGoodsListActivity.class}};
		for (Object[] entry : entries) {
			assertEquals(((Class<?>) entry[1]).getName(), open(main, (Integer) entry[0]).getComponent().getClassName());
		}
		// the distributor card's entries, and the user panel (the customer centre)
		Object[][] panels = {{R.id.telno_tix_mine_fragment_id_06f9, ShareQrCodeActivity.class}, {R.id.withdrawLayout, TelnoTixWithdrawActivity.class},
				{R.id.userPanelLayout, TelnoTixCustomercenterActivity.class}};
		for (Object[] panel : panels) {
			// Pending main-looper work is run before each tap, so the tap meets the tab in its
			// settled state.
			shadowOf(Looper.getMainLooper()).idle();
			Tap.on(main.findViewById((Integer) panel[0]));
			assertEquals(((Class<?>) panel[1]).getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
		Tap.on(main.findViewById(R.id.mine_top_setting));
		assertEquals(TelnoTixSettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// the unread messages' count, and the message centre
		View topBar = (View) main.findViewById(R.id.mine_top_setting).getParent();
		assertEquals("2", ((TextView) topBar.findViewById(R.id.messageBadge)).getText().toString());
		Tap.on(topBar.findViewById(R.id.messageContainer));
		assertEquals(TelnoTixPushActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDarenTaskIsReceivedOnTheMinePageThenItsRuleOpens() throws Exception {
		TelnoTixMainActivity main = openMineTabSignedIn("13800000001", "alice123");
		// The task comes from the server, so the test waits for it before tapping its receive
		// button by text.
		waitFor(() -> Views.text(main, "分享3件商品") != null);
		Tap.on(Views.text(main, "领取"));
		waitFor(() -> Views.text(main, "进行中") != null);
		assertEquals("任务领取成功", ShadowToast.getTextOfLatestToast());

		Tap.on(Views.text(main, "进行中"));
		Intent rule = shadowOf(main).getNextStartedActivity();
		assertEquals(TelnoTixWebViewActivity.class.getName(), rule.getComponent().getClassName());
		// Only the URL's ending is checked, so the shop's base address does not affect the test.
		assertTrue(rule.getStringExtra("url").endsWith("drp/task.php?id=1"));
	}

	@Test
	public void aUserWhoIsNoDarenIsOfferedToBecomeOne() throws Exception {
		// The second test account has no daren role, so the mine tab offers the become-daren entry
		// instead of the daren entries.
		TelnoTixMainActivity main = openMineTabSignedIn("13800000002", "bob123");
		waitFor(() -> Views.text(main, "bob") != null && Views.text(main, main.getString(R.string.mine_become_daren)) != null);
		assertNull(Views.text(main, main.getString(R.string.mine_daren_invitation)));
		assertEquals(BecomeDarenActivity.class.getName(), open(main, R.string.mine_become_daren).getComponent().getClassName());
		// the share-daren entry offers him the new readers' page with its registration
		Intent read = open(main, R.string.mine_share_daren);
		assertEquals(DarenNewReadActivity.class.getName(), read.getComponent().getClassName());
		// The default of 0 would be returned if the extra were missing, so 1 proves the entry set
		// open_flag.
		assertEquals(1, read.getIntExtra("open_flag", 0));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out in real font sizes
	public void signedOutTheMineTabAsksToSignInAndAnEntryOpensTheSignIn() throws Exception {
		// Signed out, so only openMineTab runs; no sign-in screen is involved.
		TelnoTixMainActivity main = openMineTab();
		// the card lies below 登录 / 注册 and the avatar, which open the sign-in
		assertTrue(below(main.findViewById(R.id.userCardLayout), Views.text(main, main.getString(R.string.mine_login_prompt))));
		assertTrue(below(main.findViewById(R.id.userCardLayout), main.findViewById(R.id.avatarImage)));
		assertEquals(TelnoTixLoginActivity.class.getName(), open(main, R.string.mine_login_prompt).getComponent().getClassName());
		// Even the all-orders entry leads to the sign-in screen when no one is signed in.
		assertEquals(TelnoTixLoginActivity.class.getName(), open(main, R.string.mine_all_orders).getComponent().getClassName());
	}

	/** Whether the view starts below the other one's end on screen. */
	private static boolean below(View view, View other) {
		int[] at = new int[2];
		int[] otherAt = new int[2];
		view.getLocationInWindow(at);
		other.getLocationInWindow(otherAt);
		return at[1] >= otherAt[1] + other.getHeight();
	}
}
