/*
 * Robolectric tests of the home page and the screens its sections open, each run against a local
 * shop server that is started per test. Each test builds the main screen and polls with waitFor
 * until the awaited data has arrived. Sections are found among the list's header views by the id
 * of a view inside them (section, shops). A test then taps a view and either checks the next
 * started intent or builds that screen with open. tearDown lets pending replies arrive, clears the
 * session id and stops the server. section and open are public static.
 */
package com.telnotix.hamster.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import android.support.v7.widget.RecyclerView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.BrandListActivity;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixToplineActivity;
import com.telnotix.hamster.activity.TelnoTixPromotionalGoodsActivity;
import com.telnotix.hamster.activity.TelnoTixSeckillActivity;
import com.telnotix.hamster.activity.TelnoTixShopListActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.adapter.AdsenseGroupAdapter;
import com.telnotix.hamster.adapter.SellerListAdapter;
import com.telnotix.hamster.groupbuy.TeamZoneTest;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	/**
	 * A new server is started in each setUp and stopped in tearDown.
	 */
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() throws Exception {
		// replies still on their way land on this test's screens, not the next test's
		ShopServerHelper.handOver();
		// The session is a singleton, so clearing its id undoes any sign-in a test made before the
		// next test runs.
		TelnoTix_SESSION.getInstance().setSid("");
		server.stop();
	}

	@Test
	public void comingBackToTheHomeTabKeepsItsHeaders() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listView_2);
		// The feed's first page is 30 goods, two to a row, which is 15 rows.
		waitFor(() -> list.getAdapter() != null && rows(list) >= 15);
		// Lets the remaining home loads arrive, so the header count taken next is final.
		ShopServerHelper.handOver();
		int headers = list.getHeaderViewsCount();
		android.view.ViewGroup tabs = main.findViewById(R.id.main_tabs);
		Tap.on(tabs.getChildAt(TelnoTixTabsFragment.TAB_MINE));
		// Switching to the mine tab and back makes the home page reload its data.
		Tap.on(tabs.getChildAt(TelnoTixTabsFragment.TAB_HOME));
		// the home page reloads its data, and its headers stay as they were
		ShopServerHelper.handOver();
		assertEquals(headers, list.getHeaderViewsCount());
	}

	@Test
	public void theHomeFeedShowsThirtyGoodsTheFooterLoadsTheRestAndAPullReloadsTheFirstPage() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listView_2);
		waitFor(() -> list.getAdapter() != null && rows(list) >= 15);
		int firstPage = rows(list);

		// The last adapter position is the footer; tapping it loads the next page.
		Tap.on(Tap.row(list, list.getAdapter().getCount() - 1));
		waitFor(() -> rows(list) > firstPage);
		// 36 goods two a row: the six of the second page make three more rows
		assertEquals(firstPage + 3, rows(list));

		// back up to the top of the page, where a pull reloads it
		list.setSelection(0);
		Tap.pullDown(list);
		// The pull replaces the feed with the first page, so the count falls back to firstPage.
		waitFor(() -> rows(list) == firstPage);
	}

	@Test
	public void aGoodsOfTheFeedOpensItsPage() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listView_2);
		waitFor(() -> list.getAdapter() != null && rows(list) >= 15);
		View row = null;
		// below the category band's two rows
		for (int i = list.getHeaderViewsCount() + 2; row == null; i++) {
			// Rows without suggest_layout1 give null, so the loop moves on until it reaches a row
			// of goods.
			row = Tap.row(list, i).findViewById(R.id.suggest_layout1);
		}
		Tap.on(row);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), page.getComponent().getClassName());
		// the first row is the hot goods', the first of them goods 27
		assertEquals("27", page.getStringExtra("goods_id"));
	}

	@Test
	public void aSignedInUserSeesTheUnreadMessageCount() throws Exception {
		// the shop's two messages; another user's order message is not bob's
		TelnoTix_SESSION.getInstance().setSid(server.signIn("bob", "bob123"));
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		TextView badge = main.findViewById(R.id.messageBadge);
		// The count arrives after the home page has loaded, so the badge is polled for both its
		// visibility and its text.
		waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));
	}

	@Test
	public void theQuickEntriesOpenTheirCategorysGoodsTheBrandStreetTheScannerAndTheMemberCode() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		// the entries show once the pager has laid out its page
		waitFor(() -> main.findViewById(R.id.quickbuyGrid) != null && main.findViewById(R.id.quickbuyGrid).getGlobalVisibleRect(new Rect()));
		GridView grid = main.findViewById(R.id.quickbuyGrid);
		// Seven entries: position 1 opens category 2, 4 the brand street, 5 the scanner and 6 the
		// member code.
		assertEquals(7, grid.getAdapter().getCount());
		Tap.on(grid, 1, R.id.quick_list_adapter_id_0850);
		Intent goods = shadowOf(main).getNextStartedActivity();
		assertEquals(TelnoTixGoodsListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("2", goods.getStringExtra("category_id"));
		Tap.on(grid, 4, R.id.quick_list_adapter_id_0850);
		assertEquals(BrandListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		Tap.on(grid, 5, R.id.quick_list_adapter_id_0850);
		assertEquals(TelnoTixMyCaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// the member code shows the user's own: a user who isn't signed in signs in first
		Tap.on(grid, 6, R.id.quick_list_adapter_id_0850);
		assertEquals(TelnoTixLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aHeadlineOpensTheShopsHeadlines() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		// The marquee is taken from among the list's header views, and its children appear once
		// the headlines have loaded.
		ViewFlipper marquee = (ViewFlipper) TeamZoneTest.header(main.findViewById(R.id.listView_2), R.id.marqueeView);
		waitFor(() -> marquee.getChildCount() > 0);
		// The headline currently shown is tapped, and open checks that it starts the headlines
		// screen.
		TelnoTixToplineActivity headlines = open(main, marquee.getCurrentView(), TelnoTixToplineActivity.class);
		ListView list = headlines.findViewById(R.id.topline_list);
		// The list shows two headlines, and the second row's title is 五一特惠.
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("五一特惠", ((TextView) Tap.row(list, 1).findViewById(R.id.topline_title_Txt)).getText().toString());
	}

	@Test
	public void aNewGoodsCardOpensItsGoods() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		// section waits for the new-goods cards to appear among the headers and brings them into
		// sight.
		RecyclerView cards = (RecyclerView) section(main.findViewById(R.id.listView_2), R.id.rv_new_list);
		// The card at position 1 is goods 8, 超薄纸尿裤M码.
		View card = Tap.row(cards, 1);
		assertEquals("超薄纸尿裤M码", ((TextView) card.findViewById(R.id.item_name)).getText().toString());
		Tap.on(card.findViewById(R.id.simple_item_detail));
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("8", page.getStringExtra("goods_id"));
	}

	@Test
	public void theSeckillSectionsShowAComingPeriodsGoodsAndTheRunningPeriodsTimeLeftAndTheMoreOpensTheSeckillScreen() throws Exception {
		// the 08:00 period moves to the day's last seconds, not yet begun; the 12:00 one runs from midnight till then
		ShopServerHelper.seckillPeriods(server).getJSONObject(0).put("begin", "23:59:58").put("end", "23:59:59");
		ShopServerHelper.seckillPeriods(server).getJSONObject(1).put("begin", "00:00").put("end", "23:59:59");
		// The periods are changed on the server before the main screen starts, so the home page's
		// first load already sees them.
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listView_2);
		// the first section offers the coming period's goods for reminders
		assertNotNull(Tap.find(section(list, R.id.seckillContainer), "即将开抢"));
		// the second counts down to the running period's end
		View more = section(list, R.id.seckill_text);
		View header = more;
		// Climbs from the more view to the list's direct child, the header row that also holds the
		// countdown's hour, minute and second fields.
		while (header.getParent() != list) {
			header = (View) header.getParent();
		}
		int[] time = new int[3];
		int[] ids = {R.id.hours, R.id.minutes, R.id.seconds};
		for (int i = 0; i < 3; i++) {
			TextView part = header.findViewById(ids[i]);
			// Each field is empty until the countdown first fills it.
			waitFor(() -> part.getText().length() > 0);
			time[i] = Integer.parseInt(part.getText().toString());
		}
		long left = Duration.between(LocalTime.now(), LocalTime.of(23, 59, 59)).getSeconds();
		// Compares the seconds shown with the seconds left until 23:59:59, within 3; for example,
		// at 20:00:00 there are 14399 left, which shows as 3 h 59 min 59 s, and 3*3600 + 59*60 +
		// 59 = 14399.
		assertEquals(left, time[0] * 3600 + time[1] * 60 + time[2], 3);
		Tap.on(more);
		assertEquals(TelnoTixSeckillActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void thePromotionsMoreOpensThePromotionalGoods() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		// rl_more_new is the more link of the section that open starts the promotions screen from.
		TelnoTixPromotionalGoodsActivity promotions = open(main, section(main.findViewById(R.id.listView_2), R.id.rl_more_new), TelnoTixPromotionalGoodsActivity.class);
		ListView goods = promotions.findViewById(R.id.goods_list);
		// Waits until the adapter holds more items than its header and footer views, so at least
		// one goods row exists.
		waitFor(() -> goods.getAdapter() != null && goods.getAdapter().getCount() > goods.getHeaderViewsCount() + goods.getFooterViewsCount());
		// the first goods, in the left column
		TextView name = Tap.row(goods, goods.getHeaderViewsCount()).findViewById(R.id.left_goods_name);
		// Tap.reach brings the name into sight before its text is read.
		assertEquals("滋润唇膏套装", Tap.reach(name).getText().toString());
	}

	@Test
	public void anAdvertOpensTheGoodsItNames() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listView_2);
		// the 发现 group (the section whose adverts stand in a row), its second advert of goods 15
		int[] section = {-1};
		waitFor(() -> {
			// Each header view is inflated afresh by getView, and the loop runs only once the
			// adapter wraps headers; the last index whose inner list uses an AdsenseGroupAdapter
			// is kept, and -1 means none yet.
			for (int i = 0; i < list.getHeaderViewsCount() && list.getAdapter() instanceof HeaderViewListAdapter; i++) {
				ListView adverts = list.getAdapter().getView(i, null, list).findViewById(R.id.home_section_list);
				section[0] = adverts != null && adverts.getAdapter() instanceof AdsenseGroupAdapter ? i : section[0];
			}
			return section[0] >= 0;
		});
		// Row 0 of the section's inner list, its second image in the first row, opens goods 15.
		Tap.on((ListView) Tap.row(list, section[0]).findViewById(R.id.home_section_list), 0, R.id.iv_row1_image2);
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("15", page.getStringExtra("goods_id"));
	}

	/** The home page's shops section, scrolled into sight. */
	private static ListView shops(TelnoTixMainActivity main) throws Exception {
		// Same search as the adverts test, but for the inner list backed by a SellerListAdapter.
		ListView list = main.findViewById(R.id.listView_2);
		int[] section = {-1};
		waitFor(() -> {
			for (int i = 0; i < list.getHeaderViewsCount() && list.getAdapter() instanceof HeaderViewListAdapter; i++) {
				ListView shops = list.getAdapter().getView(i, null, list).findViewById(R.id.home_section_list);
				section[0] = shops != null && shops.getAdapter() instanceof SellerListAdapter ? i : section[0];
			}
			return section[0] >= 0;
		});
		// The inner list is taken from the row Tap.row returns for that position, not from the
		// detached copy used in the search.
		return Tap.row(list, section[0]).findViewById(R.id.home_section_list);
	}

	@Test
	public void aShopOfTheShopsSectionOpensItsPage() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ListView shops = shops(main);
		// The section lists four shops; the one at position 1 is 母婴优选.
		assertEquals(4, shops.getAdapter().getCount());
		View shop = Tap.row(shops, 1);
		assertEquals("母婴优选", ((TextView) shop.findViewById(R.id.shop_name)).getText().toString());
		TelnoTixShopListActivity page = open(main, shop.findViewById(R.id.shop_container), TelnoTixShopListActivity.class);
		TextView desc = page.findViewById(R.id.shop_desc);
		// The shop page's description arrives with its reply, so it is polled.
		waitFor(() -> desc.getText().toString().equals("安心奶粉 放心纸尿裤"));
	}

	@Test
	public void aShopIsFollowedAndUnfollowedFromItsHomeRow() throws Exception {
		// signed in before the app starts: the home page's replies to a signed-out user clear the session
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ListView shops = shops(main);
		// Following raises the count from 86 to 87 and unfollowing lowers it back; each change is
		// awaited through the button that shows in its place.
		Tap.on(shops, 1, R.id.shop_followbutton);
		waitFor(() -> Tap.row(shops, 1).findViewById(R.id.shop_unfollowbutton).getVisibility() == View.VISIBLE);
		assertEquals("87人关注", ((TextView) Tap.row(shops, 1).findViewById(R.id.shop_followercount)).getText().toString());
		Tap.on(shops, 1, R.id.shop_unfollowbutton);
		waitFor(() -> Tap.row(shops, 1).findViewById(R.id.shop_followbutton).getVisibility() == View.VISIBLE);
		assertEquals("86人关注", ((TextView) Tap.row(shops, 1).findViewById(R.id.shop_followercount)).getText().toString());
	}

	@Test
	public void followingAHomeShopWhileSignedOutOpensTheSignIn() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ListView shops = shops(main);
		Tap.on(shops, 1, R.id.shop_followbutton);
		// Signed out, the follow tap starts the sign-in screen, and the count is checked at once
		// and stays 86.
		assertEquals(TelnoTixLoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		assertEquals("86人关注", ((TextView) Tap.row(shops, 1).findViewById(R.id.shop_followercount)).getText().toString());
	}

	@Test
	public void aShopsFifthGoodsPictureIsScrolledToAndOpensItsGoods() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		// 美妆旗舰店's five goods, the fifth past the screen's right edge until the row is scrolled
		Tap.on(Tap.row(shops(main), 0).findViewById(R.id.shop_goodsimg5));
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), page.getComponent().getClassName());
		assertEquals("35", page.getStringExtra("goods_id"));
	}

	@Test
	public void theCategoryBandOpensItsGoodsAndItsMoreTheCategorysGoods() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listView_2);
		waitFor(() -> list.getAdapter() != null && rows(list) >= 15);
		// the band of 母婴 tops the feed, its goods two a row
		View band = Tap.row(list, list.getHeaderViewsCount());
		// Tap.reach brings the title into sight before it is read.
		assertEquals("母婴", Tap.reach((TextView) band.findViewById(R.id.banner_title)).getText().toString());
		assertEquals("婴幼儿配方奶粉2段", ((TextView) band.findViewById(R.id.home_goods_sname)).getText().toString());
		// its banner centred in the band
		View banner = band.findViewById(R.id.banner_image);
		// Centred means equal gaps: the left edge equals the parent's width minus the right edge;
		// for example, a parent 1080 wide with a banner from 200 to 880 leaves 200 on each side.
		assertEquals(((View) banner.getParent()).getWidth() - banner.getRight(), banner.getLeft());
		Tap.on(band.findViewById(R.id.suggest_layout2));
		// The band's second goods opens goods 6.
		assertEquals("6", shadowOf(main).getNextStartedActivity().getStringExtra("goods_id"));
		TelnoTixGoodsListActivity goods = open(main, band.findViewById(R.id.banner_more), TelnoTixGoodsListActivity.class);
		ListView shown = goods.findViewById(R.id.goods_list_view);
		List<String> names = new ArrayList<>();
		waitFor(() -> {
			// Cleared on every poll, so only the latest pass counts, and items that are not
			// TelnoTix_SIMPLEGOODS are skipped.
			names.clear();
			for (int i = 0; i < shown.getAdapter().getCount(); i++) {
				if (shown.getAdapter().getItem(i) instanceof TelnoTix_SIMPLEGOODS) {
					names.add(((TelnoTix_SIMPLEGOODS) shown.getAdapter().getItem(i)).getName());
				}
			}
			return !names.isEmpty();
		});
		// the eight goods of 母婴's children, the band's first
		assertEquals(8, names.size());
		// The list's first goods is 婴幼儿配方奶粉1段.
		assertEquals("婴幼儿配方奶粉1段", names.get(0));
	}

	/** The home page's section that holds the view with this id, scrolled into sight; the view. */
	public static View section(ListView list, int id) throws Exception {
		// The index is held in an array so that the lambda can write it; -1 means the id has not
		// been found yet.
		int[] position = {-1};
		waitFor(() -> {
			if (list.getAdapter() instanceof HeaderViewListAdapter) {
				HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
				for (int i = 0; i < adapter.getHeadersCount(); i++) {
					// Headers are inflated afresh on every poll, and the last header holding the
					// id wins.
					position[0] = adapter.getView(i, null, list).findViewById(id) != null ? i : position[0];
				}
			}
			return position[0] >= 0;
		});
		// Tap.row gives the row at that position, and Tap.reach brings the found view into sight
		// before it is returned.
		return Tap.reach(Tap.row(list, position[0]).findViewById(id));
	}

	/** Taps the view and opens the screen it starts. */
	public static <T extends Activity> T open(Activity from, View tap, Class<T> screen) {
		Tap.on(tap);
		// getNextStartedActivity removes the intent from the shadow's queue, so each tap's start
		// can be read only once.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(screen, next).setup().get();
	}

	private static int rows(ListView list) {
		// The cast assumes the adapter wraps headers; callers check getAdapter() != null first,
		// and only the wrapped items are counted.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
