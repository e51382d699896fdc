/*
 * Runs two request classes against a local shop server started fresh for each test, with an empty
 * activity hosting their progress dialog. Each test registers a listener that appends every reply
 * status to replies. Replies arrive asynchronously, so the tests poll the list's size with waitFor
 * before reading the client's fields.
 */
package com.telnotix.component.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;

import com.telnotix.hamster.model.TelnoTix_FILTER;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
	private ShopServer server;
	private Activity activity;
	/**
	 * Filled by the response listeners, one status per finished request; JUnit makes a new test
	 * instance per test, so each test starts with an empty list.
	 */
	private final List<TelnoTix_STATUS> replies = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void goodsListLoadsAPageAndLoadMoreAppendsTheNext() throws Exception {
		GoodsApiClient client = new GoodsApiClient(activity);
		client.addResponseListener((url, result, status) -> replies.add(status));
		TelnoTix_FILTER filter = new TelnoTix_FILTER();

		client.refreshGoods(filter, true);
		// Checked before waiting: the dialog is up while the request is in flight and is gone once
		// the reply is in.
		assertTrue(client.pd.isShowing());
		waitFor(() -> replies.size() == 1);
		assertEquals(1, replies.get(0).getSucceed());
		assertFalse(client.pd.isShowing());
		assertEquals(30, client.goodsList.size());
		assertTrue(client.isCanLoadMore(client.paginated));

		client.loadMoreGoods(filter, "");
		waitFor(() -> replies.size() == 2);
		// The next page adds 6 goods to the 30 already held, 36 in all. The item at index 30 has
		// id 31, which shows the page was appended and did not replace the list.
		assertEquals(36, client.goodsList.size());
		assertEquals(31, client.goodsList.get(30).getGoods_id());
		assertFalse(client.isCanLoadMore(client.paginated));
	}

	@Test
	public void aRefusedRequestReachesTheListenerAsAFailedStatusAndDropsAStaleSession() throws Exception {
		TelnoTix_SESSION.getInstance().setUid("1");
		TelnoTix_SESSION.getInstance().setSid("expired");
		BonusRequest request = new BonusRequest(activity);
		request.addResponseListener((url, result, status) -> replies.add(status));

		request.fetchUserBonus("");
		waitFor(() -> replies.size() == 1);

		assertEquals(0, replies.get(0).getSucceed());
		assertEquals(100, replies.get(0).getError_code());
		assertEquals("请先登录", replies.get(0).getError_desc());
		assertTrue(request.list_bonus.isEmpty());
		assertEquals("", TelnoTix_SESSION.getInstance().getSid());
	}
}
