package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

/** The order jobs, as alice (whose orders the stand-in's data holds), against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		TelnoTix_SESSION.getInstance().setUid("1");
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The text of a view of the list's row. */
	static String rowText(ListView list, int position, int id) {
		return ((TextView) rows(list).getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void theOrderListShowsTheOrdersOfTheTappedStatus() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnoTixOrderListActivity.class).putExtra("order_type", "await_ship");
		TelnoTixOrderListActivity activity = Robolectric.buildActivity(TelnoTixOrderListActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, rows(list).getCount());
		assertEquals("待发货", rowText(list, 0, R.id.tv_status_label));

		activity.findViewById(R.id.order_shipped_tab).performClick();
		waitFor(() -> rowText(list, 0, R.id.tv_status_label).equals("已发货"));
		assertEquals(2, rows(list).getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shipped_indicator).getVisibility());
	}
}
