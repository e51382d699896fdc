/*
 * Checks that the hot news screen, loaded from a ShopServer, lists four rows, each a group of news
 * with the newest first.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static shopserver.ShopServerHelper.waitFor;

import android.widget.ListView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.model.TelnoTix_HOTNEWS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

@RunWith(RobolectricTestRunner.class)
public class FindHotNewsTest {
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
	@SuppressWarnings("unchecked")
	public void theNewsShowNewestFirstInTheirGroups() throws Exception {
		TelnoTixFindHotNewsActivity activity = Robolectric.buildActivity(TelnoTixFindHotNewsActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.hot_news_list);
		// TopicTest.items reads the list's adapter; four is the number of groups, not of news.
		waitFor(() -> TopicTest.items(list).getCount() == 4);
		// Each row's item is a whole group's list of news, so the cast is unchecked.
		ArrayList<TelnoTix_HOTNEWS> first = (ArrayList<TelnoTix_HOTNEWS>) TopicTest.items(list).getItem(0);
		assertEquals(3, first.size());
		assertEquals("春季护肤指南", first.get(0).getTitle());
	}
}
