/*
 * Checks the group-buy goods page as reached from the home page through the zone and a category
 * link, against a fresh shop server per test. signIn swaps the signed-in user by rewriting the
 * session and the application's user, so a test can act as alice, bob and carol in turn. buy taps
 * a buy control, answers the specification screen with its first choice, and returns the screen
 * that follows, or null when the shop replies with a toast or a confirm dialog. The other tests
 * read the team price and its one-line layout, the countdown in seconds, the favourite toast, the
 * brand intent, and a team's life from being opened to being full.
 */
package com.telnotix.hamster.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.view.ConfirmDialog;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.activity.BrandDetailActivity;
import com.telnotix.hamster.activity.TelnoTixBalanceActivity;
import com.telnotix.hamster.activity.TelnoTixGroupBuyGoodsDetailActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixSpecificationActivity;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_USER;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

/** A group-buy goods' page, opened from the group-buy zone. */
@RunWith(RobolectricTestRunner.class)
public class TeamGoodsTest {
	/**
	 * Started before and stopped after each test.
	 */
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The password is the name followed by 123; for example signIn("bob", 2) sets uid "2", signs
	 * in with bob123 and sets a user whose id is "2". A later call overwrites all three.
	 */
	private void signIn(String name, int id) throws Exception {
		TelnoTix_SESSION.getInstance().setUid("" + id);
		TelnoTix_SESSION.getInstance().setSid(server.signIn(name, name + "123"));
		TelnoTixApplication.getInstance().setUser(TelnoTix_USER.fromJson(new JSONObject().put("id", "" + id)));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The page of the group-buy zone's 婴幼儿配方奶粉2段 (among 母婴), in teams of 2 at ￥178. */
	private static TelnoTixGroupBuyGoodsDetailActivity openFromTheZone() throws Exception {
		// Each call builds a new home screen, so every page is reached by the full path and shows
		// the server's current teams.
		TelnoTixGroupBuyGoodsDetailActivity page = TeamZoneTest.openGoods(Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get(), "母婴", "婴幼儿配方奶粉2段");
		// with its team prices (none by specification: the label of the first hides)
		waitFor(() -> text(page, R.id.price_label).startsWith("发起") && page.findViewById(R.id.teamDiscountText).getVisibility() == View.GONE);
		// Returned once the team prices are shown and the discount text is hidden.
		return page;
	}

	/** Buys in a team (tapping the view), with the spec screen's first choice; the screen that comes next. */
	private static Intent buy(Activity page, View tap) throws Exception {
		// Both are reset so that the wait below sees only a toast or dialog raised by this tap.
		ShadowToast.reset();
		ShadowDialog.reset();
		Tap.on(tap);
		// Peeked, not taken: the spec screen's intent stays queued until the two calls below
		// remove it.
		Intent intent = shadowOf(page).peekNextStartedActivityForResult().intent;
		// The spec screen is built with the page's own intent, so it shows the specifications the
		// page asked for.
		TelnoTixSpecificationActivity spec = Robolectric.buildActivity(TelnoTixSpecificationActivity.class, intent).setup().get();
		Tap.on(spec.findViewById(R.id.spec_confirm));
		// Removes the spec screen's intent from the started queue, so the intent returned at the
		// end is only one started after it.
		shadowOf(page).getNextStartedActivity();
		// Hands the spec screen's result code back to the page, as if the spec screen had closed,
		// with no data.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, shadowOf(spec).getResultCode(), null);
		// Any of three outcomes ends the wait: a new screen started, a toast, or a confirm dialog.
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null || ShadowToast.getLatestToast() != null
				|| ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		// Null when the outcome was a toast or a dialog, as no screen has been started.
		return shadowOf(page).getNextStartedActivity();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // text laid out in real font sizes
	public void theGoodsShowsItsTeamSizeAndTeamPriceAlsoOnceAGoodsPageHasBeenClosed() throws Exception {
		TelnoTixGroupBuyGoodsDetailActivity page = openFromTheZone();
		// The label ends in a non-breaking space and the yen sign, with the amount in its own
		// view.
		assertEquals("发起2人团:\u00a5", text(page, R.id.price_label));
		assertEquals("178.00", text(page, R.id.promote_price));
		// 发起2人团:¥178.00 on one line
		assertEquals(1, Tap.reach((TextView) page.findViewById(R.id.promote_price)).getLineCount());
		// a group-buy page seen and closed (its spec selection cleared), the goods opens again
		ActivityController<TelnoTixGroupBuyGoodsDetailActivity> seen = Robolectric.buildActivity(TelnoTixGroupBuyGoodsDetailActivity.class, page.getIntent()).setup();
		waitFor(() -> text(seen.get(), R.id.promote_price).equals("178.00"));
		ShopServerHelper.handOver();
		// Destroying this second page must not change what a later page shows, which the last line
		// checks.
		seen.destroy();
		// A third page, opened the whole way from the zone again, still shows 178.00.
		assertEquals("178.00", text(openFromTheZone(), R.id.promote_price));
	}

	@Test
	public void theTeamPriceCountsDownToTheGroupBuysEnd() throws Exception {
		TelnoTixGroupBuyGoodsDetailActivity page = openFromTheZone();
		View countdown = Tap.reach(page.findViewById(R.id.groupBuyCountDown));
		// the group buy began yesterday and ends after five days, at the start of the fifth
		long left = Duration.between(LocalDateTime.now(), LocalDate.now().plusDays(4).atStartOfDay()).getSeconds();
		// Two seconds of slack cover the time between computing left and reading the countdown.
		waitFor(() -> Math.abs(left - shown(countdown)) <= 2);
		long first = shown(countdown);
		// The value read must later fall, so the countdown is shown to tick and not only to be set
		// once.
		waitFor(() -> shown(countdown) < first);
	}

	/** The seconds that the countdown reads. */
	private static long shown(View countdown) {
		// Days, hours, minutes and seconds in that order, each weighted by its unit in seconds; 3,
		// 06, 00, 00 gives 3 × 86400 + 6 × 3600 = 280800.
		int[] ids = {R.id.tv_day, R.id.tv_detail_time1, R.id.tv_detail_time2, R.id.tv_detail_time3};
		long[] units = {86400, 3600, 60, 1};
		long seconds = 0;
		for (int i = 0; i < ids.length; i++) {
			seconds += units[i] * Long.parseLong(((TextView) countdown.findViewById(ids[i])).getText().toString());
		}
		return seconds;
	}

	@Test
	public void theHeartKeepsTheGoodsAmongTheUsersFavourites() throws Exception {
		signIn("alice", 1);
		// Alice is signed in before the page opens, so the favourite request carries her session.
		Tap.on(openFromTheZone().findViewById(R.id.action_favourite));
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theBrandButtonOpensTheGoodsBrand() throws Exception {
		TelnoTixGroupBuyGoodsDetailActivity page = openFromTheZone();
		Tap.on(page.findViewById(R.id.action_brand));
		Intent brand = shadowOf(page).getNextStartedActivity();
		assertEquals(BrandDetailActivity.class.getName(), brand.getComponent().getClassName());
		// The brand screen is given the goods' brand id as a string.
		assertEquals("4", brand.getStringExtra("id"));
	}

	@Test
	public void aTeamIsOpenedThenJoinedAndJoiningItFullShowsTheShopsError() throws Exception {
		signIn("alice", 1);
		TelnoTixGroupBuyGoodsDetailActivity page = openFromTheZone();
		// Tapping the page's own buy button opens a new team, and the balance screen receives the
		// order type TEAM_GOODS.
		Intent opened = buy(page, page.findViewById(R.id.buy_button));
		assertEquals(TelnoTixBalanceActivity.class.getName(), opened.getComponent().getClassName());
		assertEquals("TEAM_GOODS", opened.getStringExtra("rec_type"));

		// carol's page shows alice's team, waiting for one more
		signIn("carol", 3);
		// Carol's page is opened after alice's team exists and is kept; its team row is used again
		// at the end.
		View carolsTeam = firstTeam(openFromTheZone());
		// A team of 2 with one member lacks 1.
		assertEquals("1人", ((TextView) carolsTeam.findViewById(R.id.tv_less_num)).getText().toString());
		// bob joins it (and, having no address yet, is asked for one)
		signIn("bob", 2);
		TelnoTixGroupBuyGoodsDetailActivity bobs = openFromTheZone();
		// Bob joining leads to a dialog rather than a new screen, so buy returns null; no toast
		// means the shop raised no error.
		assertNull(buy(bobs, firstTeam(bobs).findViewById(R.id.tv_invite)));
		assertNull(ShadowToast.getLatestToast());

		// Carol is signed in again, since bob's signIn overwrote the session.
		signIn("carol", 3);
		// Carol's earlier page, opened before bob joined, still offers the team; joining it now
		// gets the shop's toast that the team is full.
		assertNull(buy((Activity) carolsTeam.getContext(), carolsTeam.findViewById(R.id.tv_invite)));
		assertEquals("该团已满员，请参加其他团或自己开团", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Waits until the page's open teams have loaded, then returns the row of the first one.
	 */
	private static View firstTeam(Activity page) throws Exception {
		ListView teams = page.findViewById(R.id.teamOpenList);
		waitFor(() -> teams.getAdapter() != null && teams.getAdapter().getCount() > 0);
		return Tap.row(teams, 0);
	}
}
