/*
 * Checks the topic screens against the shop server: the topic list opened from the home page's
 * section, a topic detail's goods with paging and price sorting, and the empty page for an unknown
 * topic. Lists load asynchronously, so each test waits with waitFor until the data rows reach an
 * expected count before it asserts. Counts and items are read through items, which leaves out the
 * header views these lists carry.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.fragment.HomeTest;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.model.TelnoTix_TOPIC;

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
public class TopicTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() throws Exception {
		// replies still on their way land on this test's screens, not the next test's
		ShopServerHelper.handOver();
		server.stop();
	}

	/**
	 * These lists have header views, so the ListView's adapter is a HeaderViewListAdapter.
	 * Unwrapping it gives positions and counts of data rows only: three topics count as 3, not 3
	 * plus the headers.
	 */
	static ListAdapter items(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void theHomePagesTopicsOpenTheListWhoseTopicOpensItsDetail() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		TelnoTixTopicListActivity activity = HomeTest.open(main, HomeTest.section(main.findViewById(R.id.listView_2), R.id.home_quick_more_layout_ll), TelnoTixTopicListActivity.class);
		ListView list = activity.findViewById(R.id.topic_list);
		waitFor(() -> items(list).getCount() == 3);
		assertEquals("居家好物", ((TelnoTix_TOPIC) items(list).getItem(1)).getTopic_title());

		// ListView positions include the headers, so the second topic, index 1 in items, sits at
		// getHeaderViewsCount() + 1. Its image opens the detail with topic_id "2".
		Tap.on(list, list.getHeaderViewsCount() + 1, R.id.image_1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixTopicDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("2", next.getStringExtra("topic_id"));
	}

	@Test
	public void theDetailShowsTheTopicsGoodsAndLoadsTheNextPage() throws Exception {
		Intent intent = new Intent().putExtra("topic_id", "1");
		TelnoTixTopicDetailActivity activity = Robolectric.buildActivity(TelnoTixTopicDetailActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.topic_more_content);
		waitFor(() -> items(list).getCount() == 10);
		assertEquals("美妆节", ((TextView) activity.findViewById(R.id.top_title_text)).getText().toString());

		// This taps the last row of the whole adapter, headers and footers included, and that tap
		// loads the next page: 10 data rows become 11.
		Tap.on(Tap.row(list, list.getAdapter().getCount() - 1));
		waitFor(() -> items(list).getCount() == 11);
	}

	@Test
	public void theLowestPriceTabPutsTheCheapestGoodsFirst() throws Exception {
		Intent intent = new Intent().putExtra("topic_id", "2");
		TelnoTixTopicDetailActivity activity = Robolectric.buildActivity(TelnoTixTopicDetailActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.topic_more_content);
		waitFor(() -> items(list).getCount() == 9);

		// The tab tapped here has the id topic_filter_tab_highest_price. The wait passes only once
		// the reloaded list has the named goods at data position 0.
		Tap.on(activity.findViewById(R.id.topic_filter_tab_highest_price));
		waitFor(() -> "桌面收纳盒".equals(((TelnoTix_SIMPLEGOODS) items(list).getItem(0)).getName()));
	}

	@Test
	public void aTopicThatIsGoneShowsTheEmptyPage() throws Exception {
		Intent intent = new Intent().putExtra("topic_id", "99");
		TelnoTixTopicDetailActivity activity = Robolectric.buildActivity(TelnoTixTopicDetailActivity.class, intent).setup().get();
		// The empty view shows only after the reply for topic 99 has come back, hence the wait;
		// the goods list is then expected to be GONE.
		waitFor(() -> activity.findViewById(R.id.empty_item).getVisibility() == android.view.View.VISIBLE);
		assertEquals(android.view.View.GONE, activity.findViewById(R.id.topic_more_content).getVisibility());
	}
}
