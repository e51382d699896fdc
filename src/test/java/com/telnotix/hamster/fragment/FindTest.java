package com.telnotix.hamster.fragment;

import static org.junit.Assert.assertEquals;
import static shopserver.ShopServerHelper.waitFor;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.model.TelnoTix_SELLERINFO;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

@RunWith(RobolectricTestRunner.class)
public class FindTest {
	private ShopServer server;
	private TelnoTixMainActivity main;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	/** Starts the app (signed in as name, or signed out for null) and opens the find tab. */
	private void open(String name) throws Exception {
		// signed in before the app starts: the home page's replies to a signed-out user clear the session
		if (name != null) {
			TelnoTix_SESSION.getInstance().setSid(server.signIn(name, name + "123"));
		}
		main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.main_tabs);
		bar.getChildAt(TelnoTixTabsFragment.TAB_FIND).performClick();
	}

	/**
	 * Runs the main looper for a second: the shops list loads twice (the home data's reply loads
	 * it again), and a follow must not race the second load.
	 */
	private static void settle() throws Exception {
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	@After
	public void tearDown() throws Exception {
		// replies still on their way land on this test's screens, not the next test's
		ShopServerHelper.handOver();
		TelnoTix_SESSION.getInstance().setSid("");
		server.stop();
	}

	@Test
	public void theFindTabListsTheHotGoods() throws Exception {
		open(null);
		ListView hot = main.findViewById(R.id.suggest_listview);
		waitFor(() -> hot.getAdapter() != null && ((HeaderViewListAdapter) hot.getAdapter()).getWrappedAdapter().getCount() == 10);
	}

	@Test
	public void followingAShopShowsItFollowedWithOneMoreFollower() throws Exception {
		open("alice");
		((TabLayout) main.findViewById(R.id.home_tablayout)).getTabAt(1).select();
		ListView shops = main.findViewById(R.id.xlistview);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) shops.getAdapter();
		waitFor(() -> rows.getWrappedAdapter().getCount() == 4);
		settle();

		rows.getWrappedAdapter().getView(0, null, shops).findViewById(R.id.shop_followbutton).performClick();
		waitFor(() -> rows.getWrappedAdapter().getView(0, null, shops).findViewById(R.id.shop_unfollowbutton).getVisibility() == View.VISIBLE);
		View row = rows.getWrappedAdapter().getView(0, null, shops);
		assertEquals(View.GONE, row.findViewById(R.id.shop_followbutton).getVisibility());
		assertEquals("121人关注", ((TextView) row.findViewById(R.id.shop_followercount)).getText().toString());
	}

	@Test
	public void followingWhileSignedOutLeavesTheShopUnfollowed() throws Exception {
		open(null);
		((TabLayout) main.findViewById(R.id.home_tablayout)).getTabAt(1).select();
		ListView shops = main.findViewById(R.id.xlistview);
		HeaderViewListAdapter rows = (HeaderViewListAdapter) shops.getAdapter();
		waitFor(() -> rows.getWrappedAdapter().getCount() == 4);
		settle();
		TelnoTix_SELLERINFO shop = (TelnoTix_SELLERINFO) rows.getWrappedAdapter().getItem(1);

		rows.getWrappedAdapter().getView(1, null, shops).findViewById(R.id.shop_followbutton).performClick();
		// the stand-in refuses; give its reply the time to come back
		settle();
		assertEquals("0", shop.getIs_follower());
		assertEquals(86, shop.getFollower());
	}
}
