/*
 * Tests the invitation screen, the invitation reward record and the screens it opens, against the
 * local shop server. Before a screen is built, a test account is signed in on the server and its
 * sid is stored in the TelnoTix_SESSION singleton, so that the screen's requests carry it.
 * openRecord follows the path from the invitation screen to the record screen. swipe drives the
 * ViewPager's scroll animation by hand. Results from a screen opened for a result are fed back
 * through receiveResult, because Robolectric does not deliver them itself. tearDown calls
 * ShopServerHelper.handOver before stopping the server.
 */
package com.telnotix.hamster.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.TelnoTixInvitationRecordActivity;
import com.telnotix.hamster.activity.TelnoTixInvitationRewardActivity;
import com.telnotix.hamster.activity.TelnoTixInvitationWinRewardActivity;
import com.telnotix.hamster.daren.TelnoTixInvitationActivity;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() throws Exception {
		// handOver runs before stop, while the server is still up.
		ShopServerHelper.handOver();
		server.stop();
	}

	/** The invitation rewards, opened from the invitation screen. */
	private TelnoTixInvitationRecordActivity openRecord() throws Exception {
		// The sid has to be set before setup, because the screen sends its requests as it is
		// created.
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		TelnoTixInvitationActivity invitation = Robolectric.buildActivity(TelnoTixInvitationActivity.class).setup().get();
		Tap.on(invitation.findViewById(R.id.invitation_reward));
		Intent next = shadowOf(invitation).getNextStartedActivity();
		return Robolectric.buildActivity(TelnoTixInvitationRecordActivity.class, next).setup().get();
	}

	/** Swipes the pager to the page and lets it settle there, as a finger's swipe does. */
	private static void swipe(ViewPager pager, int page) {
		// setCurrentItem with smoothScroll set to true starts an animation that only moves when
		// computeScroll runs. The loop advances the main looper by 20 ms fifty times, about one
		// second in all, and calls computeScroll after each step so the pager ends on the page.
		pager.setCurrentItem(page, true);
		for (int i = 0; i < 50; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			pager.computeScroll();
		}
	}

	@Test
	public void theInvitationScreenListsTheUsersTheDarenInvited() throws Exception {
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		TelnoTixInvitationActivity invitation = Robolectric.buildActivity(TelnoTixInvitationActivity.class).setup().get();
		waitFor(() -> Views.text(invitation, "已邀请 2 位好友") != null);
		assertNotNull(Views.text(invitation, "bob"));
		assertNotNull(Views.text(invitation, "138****0003"));
	}

	@Test
	public void theRewardsShowTheirTotalsAndEachMonthsRewards() throws Exception {
		TelnoTixInvitationRecordActivity record = openRecord();
		waitFor(() -> Views.text(record, "200") != null);
		assertNotNull(Views.text(record, "￥10.00"));
		assertNotNull(Views.text(record, "￥5.00"));
		Tap.on(record.findViewById(R.id.wechat));
		// The WeChat popup is a dialog with its own window, so its text is looked up in the
		// dialog's decor view rather than in the activity's views.
		assertNotNull(Views.text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), record.getString(R.string.invite_popup_wechat)));

		Tap.on(record.findViewById(R.id.history_reward));
		Intent next = shadowOf(record).getNextStartedActivity();
		TelnoTixInvitationRewardActivity reward = Robolectric.buildActivity(TelnoTixInvitationRewardActivity.class, next).setup().get();
		// the pager opens on the newest month, whose rewards the list shows
		waitFor(() -> Views.text(reward, "2026-11-20 18:30:00") != null);
		assertNotNull(Views.text(reward, "2026年\n11月"));
		assertNotNull(Views.text(reward, "100积分"));
		// This record is absent from the newest month's list, which shows the list holds only one
		// month's rewards.
		assertNull(Views.text(reward, "2026-10-08 10:20:00"));
		// swiping back a month shows that month's rewards
		swipe(reward.findViewById(R.id.reward_pager), 0);
		waitFor(() -> Views.text(reward, "2026-10-08 10:20:00") != null);
		assertNull(Views.text(reward, "2026-11-20 18:30:00"));
	}

	@Test
	public void theWinningRecordsListAllRewardsAndGoingOnInvitingClosesTheRecordScreen() throws Exception {
		TelnoTixInvitationRecordActivity record = openRecord();
		Tap.on(record.findViewById(R.id.win_reward));
		// getNextStartedActivityForResult keeps the request, so the result can later be returned
		// with the same intent.
		ShadowActivity.IntentForResult next = shadowOf(record).getNextStartedActivityForResult();
		TelnoTixInvitationWinRewardActivity win = Robolectric.buildActivity(TelnoTixInvitationWinRewardActivity.class, next.intent).setup().get();
		waitFor(() -> Views.text(win, "2026-10-08 10:20:00") != null);
		assertNotNull(Views.text(win, "2026-11-20 18:30:00"));

		Tap.on(win.findViewById(R.id.win_reward_invite));
		assertEquals(Activity.RESULT_OK, shadowOf(win).getResultCode());
		// Returning RESULT_OK to the record screen must finish it. Only after this call does the
		// record screen's result handling run.
		shadowOf(record).receiveResult(next.intent, Activity.RESULT_OK, null);
		assertTrue(record.isFinishing());
	}

	@Test
	public void aUserWithoutRewardsIsToldSoAndTheRewardListDoesNotOpen() throws Exception {
		TelnoTix_SESSION.getInstance().setSid(server.signIn("bob", "bob123"));
		// The record screen is built directly, without the invitation screen, for the signed-in
		// account that has no rewards.
		TelnoTixInvitationRecordActivity record = Robolectric.buildActivity(TelnoTixInvitationRecordActivity.class).setup().get();
		waitFor(() -> Views.text(record, "￥0.00") != null);
		Tap.on(record.findViewById(R.id.history_reward));
		assertEquals(record.getString(R.string.no_history_reward), ShadowToast.getTextOfLatestToast());
		// A null next intent shows that the tap started no screen and only showed the toast.
		assertNull(shadowOf(record).getNextStartedActivity());
	}
}
