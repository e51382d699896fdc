/*
 * Checks two signed-in screens against the in-process shop server. The purse lists alice's points
 * total, the points one finished order earned and her red packet with its dates. Empty feedback is
 * refused with a toast, and filled-in feedback is sent. The session id is set directly from the
 * server's signIn, so no login screen is involved.
 */
package com.telnotix.hamster.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static shopserver.ShopServerHelper.waitFor;

import android.widget.EditText;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.TelnoTixFeedbackActivity;
import com.telnotix.hamster.activity.TelnoTixMyPurseActivity;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		// ShopServerHelper.start blanks the session, so the sid must be set after it.
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void thePurseShowsThePointsOfFinishedOrdersAndTheRedPackets() throws Exception {
		TelnoTixMyPurseActivity purse = Robolectric.buildActivity(TelnoTixMyPurseActivity.class).setup().get();
		// The purse loads over the network; once the total shows, the reply has been laid out and
		// the other rows can be checked without waiting.
		waitFor(() -> Views.text(purse, "积分：223") != null);
		assertNotNull(Views.text(purse, "订单 2024050110004 获得 104 积分"));
		assertNotNull(Views.text(purse, "新人红包"));
		assertNotNull(Views.text(purse, "2024.01.01-2030.12.31"));
	}

	@Test
	public void feedbackIsSentAndAnEmptyOneIsRefused() throws Exception {
		TelnoTixFeedbackActivity feedback = Robolectric.buildActivity(TelnoTixFeedbackActivity.class).setup().get();
		Tap.on(feedback.findViewById(R.id.feedback_submit));
		// The empty text is refused on the device: the toast is already there after the tap, with
		// no wait for the server.
		assertEquals(feedback.getString(R.string.feedback_empty), ShadowToast.getTextOfLatestToast());

		((EditText) feedback.findViewById(R.id.feedback_content)).setText("希望多上新品");
		Tap.on(feedback.findViewById(R.id.feedback_submit));
		// The screen finishing shows the server accepted the feedback; showedToast looks at every
		// toast shown, not only the latest one.
		waitFor(feedback::isFinishing);
		assertTrue(ShadowToast.showedToast(feedback.getString(R.string.feedback_sent)));
	}
}
