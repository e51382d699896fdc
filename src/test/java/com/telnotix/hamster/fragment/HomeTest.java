package com.telnotix.hamster.fragment;

import static org.junit.Assert.assertEquals;
import static shopserver.ShopServerHelper.waitFor;

import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.TelnoTixMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void theHomeFeedShowsThirtyGoodsAndTheFooterLoadsTheRest() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listView_2);
		waitFor(() -> list.getAdapter() != null && rows(list) >= 15);
		int firstPage = rows(list);

		ListAdapter adapter = list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		waitFor(() -> rows(list) > firstPage);
		// 36 goods two a row: the six of the second page make three more rows
		assertEquals(firstPage + 3, rows(list));
	}

	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
