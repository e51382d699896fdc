/*
 * Tests the message centre, its per-type message lists and the screen that handles a tapped push,
 * against the local shop server with one account signed in for every test. openType builds a fresh
 * centre, taps a message type by its text and builds the type's message list from the started
 * intent. unread reads the badge on a type's row. A fresh centre is built for each reading, so
 * every count comes from a new request to the server.
 */
package com.telnotix.hamster.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.meltarix.android.aladingzg.R;
import com.meltarix.android.aladingzg.TelnoTixPushActivity;
import com.telnotix.hamster.activity.TelnoTixPushInSystemMessageActivity;
import com.telnotix.hamster.activity.TelnoTixWebViewActivity;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.activity.TelnoTixOrderdetailActivity;
import com.telnotix.hamster.push.MipushTestActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		// The sign-in happens in setUp, so every test here runs as the same account.
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The unread count the message centre shows on the row of a message type; null when none. */
	private static String unread(TelnoTixPushActivity centre, String type) throws Exception {
		// The row comes from the server, so the test waits for it before walking the views.
		waitFor(() -> Views.text(centre, type) != null);
		// The count view is found by going up two parents from the type's label to its row. This
		// relies on the label sitting exactly two levels below the row.
		View count = ((ViewGroup) Views.text(centre, type).getParent().getParent()).findViewById(R.id.mssage_number);
		// A hidden badge counts as no unread messages and yields null, not its stale text.
		return count.isShown() ? ((android.widget.TextView) count).getText().toString() : null;
	}

	private static TelnoTixPushInSystemMessageActivity openType(String type) throws Exception {
		TelnoTixPushActivity centre = Robolectric.buildActivity(TelnoTixPushActivity.class).setup().get();
		waitFor(() -> Views.text(centre, type) != null);
		Views.tap(centre, type);
		Intent next = shadowOf(centre).getNextStartedActivity();
		TelnoTixPushInSystemMessageActivity messages = Robolectric.buildActivity(TelnoTixPushInSystemMessageActivity.class, next).setup().get();
		assertNotNull(Views.text(messages, type));
		return messages;
	}

	@Test
	public void aCouponMessageGivesItsCouponOnceAndIsReadAfterwards() throws Exception {
		// An unread count of "1" is read before the message is opened, to contrast with the
		// reading after the coupon has been given.
		assertEquals("1", unread(Robolectric.buildActivity(TelnoTixPushActivity.class).setup().get(), "优惠活动"));
		TelnoTixPushInSystemMessageActivity messages = openType("优惠活动");
		waitFor(() -> Views.text(messages, "五一特惠") != null);

		Views.tap(messages, "五一特惠");
		// The coupon dialog appears only after the server answers, so the test waits until the
		// latest dialog contains the coupon image view.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.message_coupon_image) != null);

		assertNull(unread(Robolectric.buildActivity(TelnoTixPushActivity.class).setup().get(), "优惠活动"));
		TelnoTixPushInSystemMessageActivity again = openType("优惠活动");
		waitFor(() -> Views.text(again, "五一特惠") != null);
		// reset clears the latest dialog, so the null checked afterwards proves that the second
		// tap showed no dialog.
		ShadowDialog.reset();
		Views.tap(again, "五一特惠");
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void aSystemMessageOpensTheLinkItNames() throws Exception {
		TelnoTixPushInSystemMessageActivity messages = openType("系统通知");
		waitFor(() -> Views.text(messages, "新人礼包") != null);

		Views.tap(messages, "新人礼包");
		Intent page = shadowOf(messages).getNextStartedActivity();
		assertEquals(TelnoTixWebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("http://shop.example/newuser", page.getStringExtra("url"));
	}

	@Test
	public void anOrderMessageOpensTheOrder() throws Exception {
		TelnoTixPushInSystemMessageActivity messages = openType("系统通知");
		waitFor(() -> Views.text(messages, "订单已发货") != null);

		Views.tap(messages, "订单已发货");
		TelnoTixOrderdetailActivity order = Robolectric.buildActivity(TelnoTixOrderdetailActivity.class, shadowOf(messages).getNextStartedActivity()).setup().get();
		waitFor(() -> Views.text(order, "2024052009003") != null);
		assertNotNull(Views.text(order, "已发货"));
	}

	@Test
	public void aTappedPushOpensTheScreenItsMessageNames() throws Exception {
		// The push screen reads the message from a JSON string in the body extra, with msg_type,
		// msg_log_id and app_url inside extra.
		Intent push = new Intent().putExtra("body", "{\"extra\":{\"msg_type\":2,\"msg_log_id\":1,\"app_url\":\"http://shop.example/newuser\"}}");
		MipushTestActivity click = Robolectric.buildActivity(MipushTestActivity.class, push).setup().get();
		// Idling the main looper runs the work the push screen posted, so it has started the next
		// screen and is finishing by the time of the asserts.
		shadowOf(android.os.Looper.getMainLooper()).idle();

		assertEquals(TelnoTixWebViewActivity.class.getName(), shadowOf(click).getNextStartedActivity().getComponent().getClassName());
		assertTrue(click.isFinishing());
	}
}
