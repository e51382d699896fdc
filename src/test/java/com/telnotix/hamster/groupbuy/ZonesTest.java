/*
 * Robolectric tests that open the promotion, hot-goods, mobile-buy and new-user screens against a
 * shop server started in-process before each test and stopped after it. Each test builds an
 * activity, then calls waitFor, which runs the main looper until the list's adapter holds the
 * expected count. It then checks row texts and the intent that a tap starts. Taps go through Tap,
 * which clicks a view only when it is shown, has a size and lies inside its window. Because
 * Robolectric does not launch started activities, each next screen is built from the intent taken
 * off the previous one.
 */
package com.telnotix.hamster.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.hamster.activity.AppConfigCache;
import com.telnotix.hamster.activity.NewUserActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixNewPromotionalGoodsActivity;
import com.telnotix.hamster.activity.TelnoTixPromoteShareActivity;
import com.telnotix.hamster.activity.TelnoTixXinrenShareActivity;
import com.telnotix.hamster.activity.TelnoTixMobilebuyGoodsActivity;
import com.telnotix.hamster.activity.TelnoTixPromotionalGoodsActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;
import com.telnotix.util.UrlRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.concurrent.TimeUnit;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

/** The promotion, new-user and mobile-buy zones. */
@RunWith(RobolectricTestRunner.class)
public class ZonesTest {
	/**
	 * Replaced in every setUp; one test stops it early to make its request fail.
	 */
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		// start first hands over replies still in flight from an earlier test, clears the session
		// uid and sid, and points shop.api.base.url at the new server, so each test begins signed
		// out.
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Assumes the list has header or footer views, so that its adapter is a HeaderViewListAdapter;
	 * the wrapped adapter's count leaves those views out.
	 */
	static ListAdapter items(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void thePromotionZoneListsTheGoodsOnPromotion() throws Exception {
		Intent intent = new Intent().putExtra("type", "promotion");
		// setup() runs create, start and resume, so the screen sends its request at once; the
		// "type" extra picks the promotion list.
		TelnoTixPromotionalGoodsActivity activity = Robolectric.buildActivity(TelnoTixPromotionalGoodsActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.goods_list);
		// seven goods on promotion, two a row; the shop's config, which the screen asks for with a loading dialog, has come too
		waitFor(() -> items(list).getCount() == 4 && AppConfigCache.getConfig() != null);
		// The cast holds only if the adapter's item at position 0 is a goods object, even though
		// each row shows two goods.
		assertEquals("婴幼儿配方奶粉1段", ((TelnoTix_SUGGEST) items(list).getItem(0)).getName());
		assertEquals("限时促销", ((TextView) activity.findViewById(R.id.top_view_title_text)).getText().toString());
	}

	@Test
	public void theMobileBuyZoneFromTheHomePageShowsItsGoodsAtTheAppPriceAndOpensOne() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		TelnoTixMobilebuyGoodsActivity activity = TeamZoneTest.open(main, TeamZoneTest.header(main.findViewById(R.id.listView_2), R.id.rl_more_mobile), TelnoTixMobilebuyGoodsActivity.class);
		ListView list = activity.findViewById(R.id.listview);
		waitFor(() -> items(list).getCount() == 4);
		// Tap.row counts headers, so adding the header count skips them; the +1 picks the second
		// goods row.
		View row = Tap.row(list, list.getHeaderViewsCount() + 1);
		assertEquals("海苔脆片", ((TextView) row.findViewById(R.id.mobile_goods_name)).getText().toString());
		assertEquals("￥15.00", ((TextView) row.findViewById(R.id.mobile_goods_price)).getText().toString());
		Tap.on(row);
		// getNextStartedActivity removes the intent it returns, so a later call sees only
		// activities started after this one.
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("12", next.getStringExtra("goods_id"));
	}

	@Test
	public void theNewUserZoneFromTheHomePageListsItsGoodsOpensOneAndSharesThem() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		NewUserActivity zone = TeamZoneTest.open(main, TeamZoneTest.header(main.findViewById(R.id.listView_2), R.id.newUserEntry), NewUserActivity.class);
		ListView list = zone.findViewById(R.id.new_article_list);
		waitFor(() -> items(list).getCount() == 18);
		// Position getHeaderViewsCount() is the first goods row; tv_a holds its left goods.
		assertEquals("补水保湿面膜10片", ((TextView) Tap.row(list, list.getHeaderViewsCount()).findViewById(R.id.tv_a)).getText().toString());
		// a finger's tap puts the window in touch mode, so the share's jump to the first row
		// selects nothing that a later layout would scroll back to
		Object window = View.class.getMethod("getViewRootImpl").invoke(list);
		// ensureTouchMode is not public, so it is reached by reflection, and setAccessible must
		// come before invoke.
		Method touchMode = window.getClass().getDeclaredMethod("ensureTouchMode", boolean.class);
		touchMode.setAccessible(true);
		touchMode.invoke(window, true);
		Tap.on(zone.findViewById(R.id.top_view_right_image));
		// Advances the main looper clock by 300 ms, so work posted with a delay up to then runs
		// before the started intent is read.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		Intent share = shadowOf(zone).getNextStartedActivity();
		assertEquals(TelnoTixXinrenShareActivity.class.getName(), share.getComponent().getClassName());
		assertEquals("示例商城新人专享商品", share.getStringExtra("share_goods_name"));

		// scrolled down by a finger, past the banner: the title bar shows, opaque
		for (int i = 0; i < 4; i++) {
			// Four steps of 100 px give 400 px in all; settling after each step lets scroll
			// listeners and layout run between moves.
			list.scrollListBy(100);
			Tap.settle();
		}
		assertTrue(zone.findViewById(R.id.top_view).isShown());
		// 255 is the largest alpha, so the background is fully opaque.
		assertEquals(255, zone.findViewById(R.id.top_view).getBackground().getAlpha());
		// two goods a row: the fourth row's right goods (the eighth) opens its page
		View row = Tap.row(list, list.getHeaderViewsCount() + 3);
		assertEquals("挂耳咖啡20包", ((TextView) row.findViewById(R.id.tv_b)).getText().toString());
		// The tap goes to the right cell, not the whole row, so the second goods of the row opens.
		Tap.on(row.findViewById(R.id.lin_b));
		Intent goods = shadowOf(zone).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("15", goods.getStringExtra("goods_id"));
	}

	@Test
	public void theHotGoodsPageShowsItsErrorWhenTheShopCannotBeReached() throws Exception {
		// Stopping the server before the screen is built makes its first request fail.
		server.stop();
		Intent intent = new Intent().putExtra("type", "hot");
		TelnoTixNewPromotionalGoodsActivity hot = Robolectric.buildActivity(TelnoTixNewPromotionalGoodsActivity.class, intent).setup().get();
		// Waits until no call is running and idles the main looper, so the failure reply reaches
		// the screen before the assertion.
		ShopServerHelper.handOver();
		assertEquals(View.VISIBLE, hot.findViewById(R.id.error_view).getVisibility());
	}

	@Test
	public void closingTheHotGoodsPageWhileItsGoodsLoadClosesTheLoadingDialog() throws Exception {
		// The controller is kept so the test can drive the lifecycle to destroy while the load is
		// still in progress.
		ActivityController<TelnoTixNewPromotionalGoodsActivity> hot = Robolectric.buildActivity(TelnoTixNewPromotionalGoodsActivity.class, new Intent().putExtra("type", "hot")).setup();
		waitFor(() -> loading() != null);
		Dialog dialog = loading();
		// The screen is destroyed while the dialog found above is still showing; the assertion
		// needs that same dialog object to be closed.
		hot.pause().stop().destroy();
		assertFalse(dialog.isShowing());
	}

	/**
	 * Returns the first shown LoadingDialog whose text matches, or null, so waitFor polls until it
	 * appears; a dialog without that text view throws here.
	 */
	private static Dialog loading() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof LoadingDialog && dialog.isShowing() && "请稍等...".equals(((TextView) dialog.findViewById(R.id.loading_dialog_text)).getText().toString())) {
				return dialog;
			}
		}
		return null;
	}

	@Test
	public void aLinkOpensTheHotGoodsWhoseShareOffersTheirPoster() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		// The router only starts an intent, so the next line builds the hot-goods screen from the
		// intent that main started.
		UrlRouter.getInstance().open(main, "app://promotional_goods?type=hot");
		TelnoTixNewPromotionalGoodsActivity hot = Robolectric.buildActivity(TelnoTixNewPromotionalGoodsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		ListView list = hot.findViewById(R.id.goodslist);
		// the first ten of the twelve hot goods
		waitFor(() -> items(list).getCount() == 10);
		assertEquals("热销商品", ((TextView) hot.findViewById(R.id.title_text)).getText().toString());
		assertEquals("儿童牙膏", ((TelnoTix_SUGGEST) items(list).getItem(0)).getName());
		Tap.on(hot.findViewById(R.id.share_button));
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		// The share screen is built from the intent the share button started, after the 300 ms
		// idle.
		TelnoTixPromoteShareActivity share = Robolectric.buildActivity(TelnoTixPromoteShareActivity.class, shadowOf(hot).getNextStartedActivity()).setup().get();
		Tap.on(share.findViewById(R.id.share_create_layout));
		assertEquals(View.VISIBLE, share.findViewById(R.id.poster_frame_layout).getVisibility());
		// A non-null drawable shows that the poster image was set, not merely that its frame
		// became visible.
		assertNotNull(((ImageView) share.findViewById(R.id.poster_image)).getDrawable());
	}
}
