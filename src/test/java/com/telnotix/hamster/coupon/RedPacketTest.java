/*
 * Checks the red packet list and the validate and bind requests against a fresh shop server, with
 * the session signed in by setUp before each test. openList builds the list screen and waits until
 * it is visible and has rows. send drives a BonusRequest directly, polls its responseStatus field
 * until the reply lands, and returns the request so that the tests can read the succeed flag or
 * the error text.
 */
package com.telnotix.hamster.coupon;

import static org.junit.Assert.assertEquals;
import static shopserver.ShopServerHelper.waitFor;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.BonusRequest;
import com.telnotix.hamster.activity.TelnoTixRedpapperListActivity;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		// Signing in here, before any activity is built, lets every screen and request in the test
		// carry the session.
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ListView openList() throws Exception {
		TelnoTixRedpapperListActivity screen = Robolectric.buildActivity(TelnoTixRedpapperListActivity.class).setup().get();
		ListView list = (ListView) screen.findViewById(R.id.lv_redpapper_list);
		// The list becomes visible and gets rows only when its load returns. Waiting on both
		// conditions avoids reading an empty adapter.
		waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 0);
		return list;
	}

	private static String text(ListView list, int position, int id) {
		return ((TextView) Tap.row(list, position).findViewById(id)).getText().toString();
	}

	private BonusRequest send(String url, String sn) throws Exception {
		// The request needs an activity, so a fresh list screen is built just to host it.
		BonusRequest request = new BonusRequest(Robolectric.buildActivity(TelnoTixRedpapperListActivity.class).setup().get());
		// Cleared first, so an earlier value cannot end the wait before this request's reply
		// arrives.
		request.responseStatus = null;
		// Any path other than bonus/validate is sent as a bind.
		if (url.equals("bonus/validate")) {
			request.validateBonus(sn);
		} else {
			request.bindBonus(sn);
		}
		waitFor(() -> request.responseStatus != null);
		return request;
	}

	@Test
	public void bindARedPacketByItsCodeAfterValidatingIt() throws Exception {
		ListView list = openList();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("￥10.00", text(list, 0, R.id.amount_text));
		assertEquals("满￥99.00可用", text(list, 0, R.id.request_text));

		// The code is validated before it is bound; after that, the reopened list shows the bound
		// packet as a second row at index 1.
		assertEquals(1, send("bonus/validate", "BN20001").responseStatus.getSucceed());
		assertEquals(1, send("bonus/bind", "BN20001").responseStatus.getSucceed());

		list = openList();
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("满200减30", text(list, 1, R.id.name_text));
		assertEquals("可使用", text(list, 1, R.id.status_text));
	}

	@Test
	public void anUnknownOrAlreadyBoundCodeIsRefusedWithItsError() throws Exception {
		// Each refusal carries its own error_desc: one for an unknown code, one for a code already
		// bound, and one for an expired code. None of them adds a row, so the list still shows one
		// packet.
		assertEquals("红包不存在", send("bonus/validate", "BN99999").responseStatus.getError_desc());
		assertEquals("红包已被绑定", send("bonus/bind", "BN10001").responseStatus.getError_desc());
		assertEquals("红包已过期", send("bonus/bind", "BN30001").responseStatus.getError_desc());
		assertEquals(1, openList().getAdapter().getCount());
	}
}
