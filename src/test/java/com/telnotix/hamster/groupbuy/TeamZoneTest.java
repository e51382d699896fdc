/*
 * Tests the group-buy zone and holds helpers that the other group-buy tests reuse to reach it.
 * header finds a view by id among a list's headers, open taps a view and builds the screen the tap
 * started, and openZone and openGoods chain these from the home page to the zone and on to one
 * goods' page. All run against a shop server started for each test, with alice signed in. The
 * tests cover the zone's banner, paging and category links, the rules page, and the share screen's
 * poster.
 */
package com.telnotix.hamster.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import com.telnotix.hamster.model.TelnoTix_GROUPBUYALLLIST;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.MyGroupBuyActivityActivity;
import com.telnotix.hamster.activity.MyGroupBuyRuleActivity;
import com.telnotix.hamster.activity.TelnoTixGroupBuyGoodsDetailActivity;
import com.telnotix.hamster.activity.TelnoTixGroupBuyShareActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class TeamZoneTest {
	/**
	 * A fresh server for each test, stopped afterwards.
	 */
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		// Alice's session is set before any screen is built, so every screen's requests carry it.
		TelnoTix_SESSION.getInstance().setUid("1");
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The view of the id in a header of the list, once the list shows it, its header scrolled into sight. */
	public static View header(ListView list, int id) throws Exception {
		// Single-element arrays let the lambda hand back the view found and its header position.
		View[] found = new View[1];
		int[] at = new int[1];
		waitFor(() -> {
			// Until the list has its header wrapper no header is searched and the wait goes on.
			if (list.getAdapter() instanceof HeaderViewListAdapter) {
				HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
				for (int i = 0; i < adapter.getHeadersCount(); i++) {
					// Each header's view is built and searched; the loop does not stop at a match,
					// so if several headers hold the id the last one wins.
					View header = adapter.getView(i, null, list);
					if (header.findViewById(id) != null) {
						found[0] = header.findViewById(id);
						at[0] = i;
					}
				}
			}
			return found[0] != null;
		});
		// The header's row is reached at its position before the view is returned.
		Tap.row(list, at[0]);
		return found[0];
	}

	/**
	 * Takes the next started intent, checks that it names the expected screen, and builds that
	 * screen from it, so the new screen gets the same extras.
	 */
	public static <T extends android.app.Activity> T open(android.app.Activity from, View tap, Class<T> screen) {
		Tap.on(tap);
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	/** The group-buy zone, opened from the home page's group-buy section. */
	static MyGroupBuyActivityActivity openZone() throws Exception {
		// A new home screen is built for each zone opened.
		return openZone(Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get());
	}

	private static MyGroupBuyActivityActivity openZone(TelnoTixMainActivity main) throws Exception {
		// The zone's entry link sits in a header of the home list.
		return open(main, header(main.findViewById(R.id.listView_2), R.id.groupTeamLink), MyGroupBuyActivityActivity.class);
	}

	/** The group-buy page of the named goods, tapped in the zone (from the main screen) among the goods of the link's category. */
	public static TelnoTixGroupBuyGoodsDetailActivity openGoods(TelnoTixMainActivity main, String link, String name) throws Exception {
		MyGroupBuyActivityActivity zone = openZone(main);
		ListView list = zone.findViewById(R.id.my_group_buy_list);
		waitFor(() -> ZonesTest.items(list).getCount() > 0);
		// The count of the full list is kept so that a change in count can show the category's
		// goods have arrived.
		int all = ZonesTest.items(list).getCount();
		Tap.text(zone, link);
		waitFor(() -> ZonesTest.items(list).getCount() != all);
		int[] at = new int[1];
		// Each poll searches from the top and leaves at[0] on the first goods with the name.
		waitFor(() -> {
			for (at[0] = 0; at[0] < ZonesTest.items(list).getCount(); at[0]++) {
				if (name.equals(((TelnoTix_GROUPBUYALLLIST.DataBean.ListBean) ZonesTest.items(list).getItem(at[0])).getName())) {
					return true;
				}
			}
			return false;
		});
		// The header offset turns the goods index into a list position; the tap goes to that row's
		// result_item view.
		return open(zone, Tap.row(list, list.getHeaderViewsCount() + at[0]).findViewById(R.id.result_item), TelnoTixGroupBuyGoodsDetailActivity.class);
	}

	@Test
	public void theZoneShowsItsBannerAndTeamGoodsLoadsMoreAndFiltersByCategory() throws Exception {
		MyGroupBuyActivityActivity zone = openZone();
		ListView list = zone.findViewById(R.id.my_group_buy_list);
		RecyclerView links = zone.findViewById(R.id.top_recyclerView);
		ImageView banner = (ImageView) header(list, R.id.top_banner);
		// The first page holds 30 goods; the link row and the banner image must also have loaded.
		waitFor(() -> ZonesTest.items(list).getCount() == 30 && links.getAdapter().getItemCount() == 5 && banner.getDrawable() != null);
		// 35 goods on sale in teams: the footer brings the last 5
		Tap.on(Tap.row(list, list.getCount() - 1));
		waitFor(() -> ZonesTest.items(list).getCount() == 35);

		// the third link, 母婴 (after 全部 and 美妆护肤): its eight goods
		TextView link = Tap.row((RecyclerView) header(list, R.id.top_recyclerView), 2).findViewById(R.id.hotlink_title);
		assertEquals("母婴", link.getText().toString());
		Tap.on(link);
		waitFor(() -> ZonesTest.items(list).getCount() == 8);
		assertEquals("婴幼儿配方奶粉1段", ((TelnoTix_GROUPBUYALLLIST.DataBean.ListBean) ZonesTest.items(list).getItem(0)).getName());

		// a tap on its row opens its group-buy page
		Tap.on(list, list.getHeaderViewsCount(), R.id.result_item);
		Intent page = shadowOf(zone).getNextStartedActivity();
		assertEquals(TelnoTixGroupBuyGoodsDetailActivity.class.getName(), page.getComponent().getClassName());
		// The page is given the goods' id as a string, here 5 for 婴幼儿配方奶粉1段.
		assertEquals("5", page.getStringExtra("goods_id"));
	}

	@Test
	public void theRulesLinkShowsTheShopsRules() throws Exception {
		MyGroupBuyActivityActivity zone = openZone();
		ListView list = zone.findViewById(R.id.my_group_buy_list);
		waitFor(() -> ZonesTest.items(list).getCount() > 0);
		// The rules link is in a header of the zone's list.
		MyGroupBuyRuleActivity rules = open(zone, header(list, R.id.rule_link), MyGroupBuyRuleActivity.class);
		WebView page = rules.findViewById(R.id.webview_daren_introduce);
		// The rules are loaded as HTML data into the web view, and they must end with the third
		// rule.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.endsWith("3. 每人每团限参加一次。"));
	}

	@Test
	public void theShareButtonOffersAPosterOfTheZone() throws Exception {
		MyGroupBuyActivityActivity zone = openZone();
		ListView list = zone.findViewById(R.id.my_group_buy_list);
		waitFor(() -> ZonesTest.items(list).getCount() > 0);
		Tap.on(zone.findViewById(R.id.share_btn));
		// Runs the main looper 300 ms forward, so tasks the tap queued there within that time have
		// run before the started intent is read.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		TelnoTixGroupBuyShareActivity share = Robolectric.buildActivity(TelnoTixGroupBuyShareActivity.class, shadowOf(zone).getNextStartedActivity()).setup().get();
		assertEquals("拼团商品等你来发现", share.getIntent().getStringExtra("share_goods_name"));
		// Tapping the poster option shows the poster frame with an image in it.
		Tap.on(share.findViewById(R.id.layout_poster));
		assertEquals(View.VISIBLE, share.findViewById(R.id.layout_poster_frame).getVisibility());
		assertTrue(((ImageView) share.findViewById(R.id.image_poster)).getDrawable() != null);
	}
}
