package com.telnotix.hamster.fragment;

import static org.junit.Assert.assertEquals;
import static shopserver.ShopServerHelper.waitFor;

import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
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
import testing.Tap;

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
		Tap.on(bar.getChildAt(TelnoTixTabsFragment.TAB_FIND));
	}

	/**
	 * Runs the main looper for a second: the shops list loads twice (the home data's reply loads
	 * it again), and a follow must not race the second load.
	 */
	private static void settle() throws Exception {
		long end = System.currentTimeMillis() + 1000;
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Taps the shops' tab and waits for its four shops. */
	private ListView shops() throws Exception {
		TabLayout tabs = main.findViewById(R.id.home_tablayout);
		Tap.on(((ViewGroup) tabs.getChildAt(0)).getChildAt(1));
		ListView shops = main.findViewById(R.id.xlistview);
		waitFor(() -> shops.getAdapter() != null && ((HeaderViewListAdapter) shops.getAdapter()).getWrappedAdapter().getCount() == 4);
		settle();
		return shops;
	}

	@After
	public void tearDown() throws Exception {
		// replies still on their way land on this test's screens, not the next test's
		ShopServerHelper.handOver();
		TelnoTix_SESSION.getInstance().setSid("");
		server.stop();
	}

	@Test
	public void theFindTabListsTheHotGoodsAndAPullReloadsThem() throws Exception {
		open(null);
		ListView hot = main.findViewById(R.id.suggest_listview);
		waitFor(() -> hot.getAdapter() != null && ((HeaderViewListAdapter) hot.getAdapter()).getWrappedAdapter().getCount() == 10);

		long t = android.os.SystemClock.uptimeMillis();
		hot.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		for (int y = 110; y <= 610; y += 100) {
			hot.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		hot.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
		TextView hint = hot.findViewById(R.id.xlistview_header_hint);
		assertEquals("正在加载…", hint.getText().toString());
		// the hot goods' reply ends the refresh
		waitFor(() -> hint.getText().toString().equals("下拉刷新"));
		assertEquals(10, ((HeaderViewListAdapter) hot.getAdapter()).getWrappedAdapter().getCount());
	}

	@Test
	public void followingAShopShowsItFollowedWithOneMoreFollower() throws Exception {
		open("alice");
		ListView shops = shops();
		int first = shops.getHeaderViewsCount();
		Tap.on(shops, first, R.id.shop_followbutton);
		waitFor(() -> Tap.row(shops, first).findViewById(R.id.shop_unfollowbutton).getVisibility() == View.VISIBLE);
		View row = Tap.row(shops, first);
		assertEquals(View.GONE, row.findViewById(R.id.shop_followbutton).getVisibility());
		assertEquals("121人关注", ((TextView) row.findViewById(R.id.shop_followercount)).getText().toString());
	}

	@Test
	public void aShopsReloadTheShopRefusesEndsItsSpinner() throws Exception {
		open(null);
		ListView shops = shops();
		server.stop();
		Tap.pullDown(shops);
		ShopServerHelper.handOver();
		assertEquals("下拉刷新", ((TextView) shops.findViewById(R.id.xlistview_header_hint)).getText().toString());
	}

	@Test
	public void followingWhileSignedOutLeavesTheShopUnfollowed() throws Exception {
		open(null);
		ListView shops = shops();
		TelnoTix_SELLERINFO shop = (TelnoTix_SELLERINFO) shops.getItemAtPosition(shops.getHeaderViewsCount() + 1);

		Tap.on(shops, shops.getHeaderViewsCount() + 1, R.id.shop_followbutton);
		// the stand-in refuses; give its reply the time to come back
		settle();
		assertEquals("0", shop.getIs_follower());
		assertEquals(86, shop.getFollower());
	}
}
