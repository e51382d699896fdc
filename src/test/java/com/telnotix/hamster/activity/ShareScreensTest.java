/*
 * Drives the brand, mutual-coupon, year-bill and cross-border package screens against a fresh shop
 * server, reusing OrdersTest's start, rows and rowText and its shared list of opened screens.
 * setUp signs alice in and puts an application user on the app whose share code and nick name the
 * share screens use. tearDown hands pending replies over, destroys the screens and stops the
 * server, in that order. Each share test clears the Robolectric log, taps a share button and then
 * scans the log for the SDK's failed-send line, since no installed app answers the request.
 */
package com.telnotix.hamster.activity;

import static com.telnotix.hamster.activity.OrdersTest.rowText;
import static com.telnotix.hamster.activity.OrdersTest.rows;
import static com.telnotix.hamster.activity.OrdersTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.hamster.fragment.HomeTest;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

/** The brand page, the mutual-coupon page, the year bill with their share sheets, and a cross-border order's packages, as alice. */
@RunWith(RobolectricTestRunner.class)
public class ShareScreensTest {
	/**
	 * Started anew in setUp and stopped last in tearDown.
	 */
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		TelnoTix_SESSION.getInstance().setUid("1");
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		// The brand poster test expects this nick name, in quotes, in the recommendation line.
		TelnoTixApplication.getInstance().setUser(TelnoTix_USER.fromJson(new JSONObject().put("id", "1").put("share_code", "SC1").put("nick_name", "爱丽丝")));
	}

	@After
	public void tearDown() throws Exception {
		// replies still on their way land on this test's screens, not the next test's
		ShopServerHelper.handOver();
		// Destroys everything that OrdersTest.start opened during this test, since these tests
		// build their screens through it.
		OrdersTest.closeScreens();
		server.stop();
	}

	/** Scrolls the row to the top of the list and taps a view of it; returns the screen that the tap opens. */
	private static Intent tapRow(ListView list, int position, int id) {
		list.setSelection(list.getHeaderViewsCount() + position);
		Tap.on(list, list.getHeaderViewsCount() + position, id);
		return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void aCrossBorderOrdersPackagesOpenTheirOwnTracking() throws Exception {
		TelnoTixOrderListActivity list = start(TelnoTixOrderListActivity.class, new Intent().putExtra("order_type", "shipped"));
		ListView orders = list.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> orders.getAdapter() != null);
		Intent next = null;
		// Taps each shipped row's action button from row 0 onward until one opens the cross-border
		// package screen. A button that starts nothing gives null, and the loop goes on to the
		// next row.
		for (int i = 0; next == null || !next.getComponent().getClassName().equals(TelnoTix_HouNiaoWuliuDetailActivity.class.getName()); i++) {
			next = tapRow(orders, i, R.id.action_button);
		}
		// The matching order is 106, the cross-border one.
		assertEquals("106", next.getStringExtra("order_id"));
		TelnoTix_HouNiaoWuliuDetailActivity packages = start(TelnoTix_HouNiaoWuliuDetailActivity.class, next);
		ListView rows = packages.findViewById(R.id.listView);
		waitFor(() -> rows.getAdapter() != null);
		// Two packages; the second shows its own index label and a delivery number that ends in
		// -2.
		assertEquals(2, rows(rows).getCount());
		assertEquals("包裹2", rowText(rows, 1, R.id.index));
		assertEquals("YT1234500006-2", rowText(rows, 1, R.id.delivery_no));
		// Taps the tracking link of package 2, at row index 1.
		Intent tracking = tapRow(rows, 1, R.id.telno_tix_hou_niao_wuliu_detail_activity_id_0546);
		// a row the list hands back for the first package shows that package
		View recycled = rows(rows).getView(0, Tap.row(rows, rows.getHeaderViewsCount() + 1), rows);
		// getView reused row 1's view for position 0, so the index has to be rebound to package
		// 1's label.
		assertEquals("包裹1", ((TextView) recycled.findViewById(R.id.index)).getText().toString());
		assertEquals(TelnoTixHouNiaoLogisticsActivity.class.getName(), tracking.getComponent().getClassName());
		TelnoTixHouNiaoLogisticsActivity logistics = start(TelnoTixHouNiaoLogisticsActivity.class, tracking);
		waitFor(() -> ((ListView) logistics.findViewById(R.id.mylist)).getAdapter() != null);
		// The tracking screen shows package 2's delivery number as its shipping number, so each
		// package opens its own tracking.
		assertEquals("YT1234500006-2", text(logistics, R.id.shipping_sn));
	}

	@Test
	public void thePayResultsMutualCouponPageShowsGoodsAndSharesItsLink() throws Exception {
		// carol holds coupons that combine
		TelnoTix_SESSION.getInstance().setSid(server.signIn("carol", "carol123"));
		// the app has the shop's config from its start
		start(TelnoTixMainActivity.class, new Intent());
		// Waits until the config that the main screen fetched has been cached, before the
		// pay-result screen is built.
		waitFor(() -> AppConfigCache.getConfig() != null);
		TelnoTixOrderPayResultActivity done = start(TelnoTixOrderPayResultActivity.class, new Intent());
		Tap.on(done.findViewById(R.id.activity_coupon_image));
		TelnoTixHuDeQuanActivity page = start(TelnoTixHuDeQuanActivity.class, shadowOf(done).getNextStartedActivity());
		ListView goods = page.findViewById(R.id.coupon_list);
		waitFor(() -> goods.getAdapter() != null);
		assertEquals("丝绒哑光口红", rowText(goods, 0, R.id.first_name));
		Tap.on(page.findViewById(R.id.share));
		// The share screen is started only after a reply arrives, so the test peeks until an
		// intent is there and then pops it.
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent share = shadowOf(page).getNextStartedActivity();
		assertEquals(TelnoTixCouponShareActivity.class.getName(), share.getComponent().getClassName());
		// The link's share_code is 3, which differs from the SC1 set on the user in setUp.
		assertEquals("http://shop.example/coupon/mutual.php?share_code=3", share.getStringExtra("share_goods_url"));
		TelnoTixCouponShareActivity sheet = start(TelnoTixCouponShareActivity.class, share);
		// Clearing the log before the tap means the scan sees only the lines from this share.
		ShadowLog.clear();
		Tap.on(sheet.findViewById(R.id.ll_share_to_wechat));
		assertWeChatWasAsked();
	}

	/** The share went to the WeChat SDK, which refuses it: no WeChat here. */
	private static void assertWeChatWasAsked() {
		boolean asked = false;
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// The results are ORed across all items, so a single matching line anywhere in the log
			// is enough to pass.
			asked |= item.msg.startsWith("sendReq failed");
		}
		assertEquals(true, asked);
	}

	/** The view with the id among the list's headers. */
	static View inHeaders(ListView list, int id) {
		// getAdapter here is the HeaderViewListAdapter, and for a header position its getView
		// returns that header's own view, so the search reaches the live header views. Returns
		// null when no header contains the id.
		for (int i = 0; i < list.getHeaderViewsCount(); i++) {
			View found = list.getAdapter().getView(i, null, list).findViewById(id);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static BrandDetailActivity openBrandFromHome() throws Exception {
		TelnoTixMainActivity main = start(TelnoTixMainActivity.class, new Intent());
		ListView home = main.findViewById(R.id.listView_2);
		// Waits until the gift-zone image exists and has a click listener, because a tap made
		// before the listener is set would open nothing.
		waitFor(() -> home.getAdapter() != null && inHeaders(home, R.id.block7_image1) != null && inHeaders(home, R.id.block7_image1).hasOnClickListeners());
		Tap.on(HomeTest.section(home, R.id.block7_image1));
		Intent next = shadowOf(main).getNextStartedActivity();
		// The brand's id, 1, reaches the brand screen through the id extra.
		assertEquals("1", next.getStringExtra("id"));
		return start(BrandDetailActivity.class, next);
	}

	@Test
	public void aBrandOfTheHomeGiftZoneShowsItsGoodsAndSortsThem() throws Exception {
		BrandDetailActivity brand = openBrandFromHome();
		ListView goods = brand.findViewById(R.id.goodsList);
		// Waits for both the brand name and at least one goods row before reading the totals.
		waitFor(() -> "悦己".equals(text(brand, R.id.brandNameText)) && rows(goods).getCount() > 0);
		assertEquals("在售商品 7", text(brand, R.id.goodsTotalText));
		assertEquals("2", text(brand, R.id.newGoodsTab));
		assertEquals("补水保湿面膜10片", rowText(goods, 0, R.id.goods_name_left));

		// The new-goods sort shrinks the list to 2 rows, matching the 2 shown on the new tab.
		Tap.on(brand.findViewById(R.id.newSortLayout));
		waitFor(() -> "滋润唇膏套装".equals(rowText(goods, 0, R.id.goods_name_left)));
		assertEquals(2, rows(goods).getCount());
	}

	@Test
	public void theBrandSharePosterShowsTheBrandAndWhoRecommendsIt() throws Exception {
		BrandDetailActivity brand = openBrandFromHome();
		waitFor(() -> "悦己".equals(text(brand, R.id.brandNameText)));
		Tap.on(brand.findViewById(R.id.shareButton));
		// 300 ms of looper time lets delayed work from the share tap run before the poster's texts
		// are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals("\"爱丽丝\"向你推荐~", text(brand, R.id.recommendText));
		assertEquals("悦己", text(brand, R.id.brandNameLabel));
		Intent share = shadowOf(brand).getNextStartedActivity();
		assertEquals("http://shop.example/brand.php?id=1", share.getStringExtra("share_goods_url"));
		assertEquals("1", share.getStringExtra("brand_id"));

		TelnoTixBrandShareActivity sheet = start(TelnoTixBrandShareActivity.class, share);
		Tap.on(sheet.findViewById(R.id.share_options));
		// The sheet's image is the bitmap kept in BrandDetailActivity.shareBitmap.
		assertEquals(BrandDetailActivity.shareBitmap, ((BitmapDrawable) ((ImageView) sheet.findViewById(R.id.share_image)).getDrawable()).getBitmap());
		ShadowLog.clear();
		Tap.on(sheet.findViewById(R.id.share_wechat));
		assertWeChatWasAsked();
	}

	/**
	 * Taps the home page's banner at this index of the shop's banners, swiped to as a user does
	 * (page 0 of the carousel is a copy of the last banner).
	 */
	static void tapBanner(TelnoTixMainActivity main, int index) throws Exception {
		ListView home = main.findViewById(R.id.listView_2);
		waitFor(() -> home.getAdapter() != null && inHeaders(home, R.id.home_page_banner) != null
				&& ((ViewPager) ((ViewGroup) inHeaders(home, R.id.home_page_banner)).getChildAt(0)).getAdapter() != null);
		ViewPager banners = (ViewPager) ((ViewGroup) inHeaders(home, R.id.home_page_banner)).getChildAt(0);
		// 10 pager pages for this shop's banners.
		assertEquals(10, banners.getAdapter().getCount());
		// Banner index i sits at page i + 1 because page 0 is a copy, so index 7 becomes page 8;
		// no smooth scroll is used, so the jump happens at once.
		banners.setCurrentItem(index + 1, false);
		Tap.settle();
		Tap.on(shownPage(banners));
	}

	/** The page the pager shows. */
	private static View shownPage(ViewPager pager) {
		for (int i = 0; i < pager.getChildCount(); i++) {
			// A ViewPager lays its pages side by side and scrolls itself, so the shown page is the
			// child whose left edge equals the scroll offset; child order need not match page
			// order. Returns null when no child lines up.
			if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
				return pager.getChildAt(i);
			}
		}
		return null;
	}

	@Test
	public void theYearBillShowsTheYearsFiguresAndSharesItsPicture() throws Exception {
		TelnoTixMainActivity main = start(TelnoTixMainActivity.class, new Intent());
		// the eighth banner, the year bill's
		tapBanner(main, 7);
		// The bill screen is built from the intent that the banner tap started.
		TelnoTixOneYearActivity bill = start(TelnoTixOneYearActivity.class, shadowOf(main).getNextStartedActivity());
		ViewGroup content = bill.findViewById(R.id.content_layout);
		// More than two children means the figures have been added to the layout.
		waitFor(() -> content.getChildCount() > 2);
		// alice's paid orders of 2024: her place, how many, ..., the favourite category and brand
		String[] figures = {"1", "6", "100%", "￥415.80", "￥286.00", "零食", "水光"};
		for (int i = 0; i < figures.length; i++) {
			// Counts from the end of the layout: with 12 children, figure 0 is child 12 - 9 = 3
			// and figure 6 is child 9. The last child, tapped below, opens the share sheet.
			assertEquals(figures[i], ((TextView) content.getChildAt(content.getChildCount() - 9 + i)).getText().toString());
		}
		Tap.on(content.getChildAt(content.getChildCount() - 1));
		TelnoTixOneYearShareActivity sheet = start(TelnoTixOneYearShareActivity.class, shadowOf(bill).getNextStartedActivity());
		Tap.on(sheet.findViewById(R.id.share_poster));
		// The poster shows the bitmap kept in TelnoTixOneYearActivity.screenshot.
		assertEquals(TelnoTixOneYearActivity.screenshot, ((BitmapDrawable) ((ImageView) sheet.findViewById(R.id.poster_image)).getDrawable()).getBitmap());
		ShadowLog.clear();
		// the sheet shows Weibo (its WeChat buttons start hidden); the picture goes to the WeChat SDK
		Tap.on(sheet.findViewById(R.id.share_weibo));
		assertWeChatWasAsked();
	}
}
