/*
 * Robolectric tests drive the goods detail screen against a ShopServer started for each test,
 * opening the page from an intent or from the list, home, seckill and group-buy screens that lead
 * to it. The helpers open the page and wait until its name or its error view shows. They build the
 * specification screen from the launch the page recorded, then hand that screen's result back
 * while moving the page through the lifecycle a real return would cause. The static map that open
 * fills is read by answer and cleared after each test, and because chooseSpec only peeks at the
 * for-result launch, answer can take it afterwards.
 */
package com.telnotix.hamster.activity.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.component.view.banner.TelnoTixBannerView;
import com.telnotix.hamster.activity.CheckSizeActivity;
import com.telnotix.hamster.activity.GoodsServiceActivity;
import com.telnotix.hamster.activity.ShuiFeiImgActivity;
import com.telnotix.hamster.activity.TelnoTixBalanceActivity;
import com.telnotix.hamster.activity.TelnoTixFullScreenViewPagerActivity;
import com.telnotix.hamster.activity.TelnoTixGiftBalanceActivity;
import com.telnotix.hamster.activity.TelnoTixGiveGiftDialogActivity;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.TelnoTixGroupbuyGoodsActivity;
import com.telnotix.hamster.activity.TelnoTixLoginActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixSeckillActivity;
import com.telnotix.hamster.activity.TelnoTixShopListActivity;
import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;
import com.telnotix.hamster.activity.TelnoTix_GoodsDetailCommentActivity;
import com.telnotix.hamster.groupbuy.TeamZoneTest;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.util.PriceUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
	/**
	 * Started before each test and stopped after it; the tests read and change its goods, carts
	 * and collections both through the screens and through ShopServerHelper.
	 */
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() {
		// The map is static, so it is cleared here to keep one test's controllers from being
		// driven or held in the next test.
		pages.clear();
		server.stop();
	}

	/**
	 * Signs in at the three places the screens read: the session uid, the session id the server
	 * returns for these credentials, and the application's user with the same id. Tests call it
	 * before opening the page they drive.
	 */
	private void signIn() throws Exception {
		TelnoTix_SESSION.getInstance().setUid("1");
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		((TelnoTixApplication) RuntimeEnvironment.getApplication()).setUser(TelnoTix_USER.fromJson(new JSONObject().put("id", "1")));
	}

	/** The goods pages opened, to drive their lifecycle as the screens over them come and go. */
	private static final Map<Activity, ActivityController<?>> pages = new HashMap<>();

	/**
	 * Builds the page through create, start and resume and records its controller for answer. It
	 * then blocks until the name text has content or the error view is visible, so the server's
	 * answer has arrived either way; an unknown goods such as "999" ends on the error view.
	 */
	private static TelnoTixGoodsDetailActivity open(Intent intent) throws Exception {
		ActivityController<TelnoTixGoodsDetailActivity> controller = Robolectric.buildActivity(TelnoTixGoodsDetailActivity.class, intent).setup();
		TelnoTixGoodsDetailActivity page = controller.get();
		pages.put(page, controller);
		waitFor(() -> text(page, R.id.nameText).length() > 0 || page.findViewById(R.id.error_view).getVisibility() == View.VISIBLE);
		return page;
	}

	/**
	 * Wraps the id in the "goods_id" extra the page reads.
	 */
	private static TelnoTixGoodsDetailActivity open(String goodsId) throws Exception {
		return open(new Intent().putExtra("goods_id", goodsId));
	}

	/**
	 * Casts the found view to TextView, so the id must name a TextView; an id missing from the
	 * layout fails with a NullPointerException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The specification screen the goods page opens, with the tag of the spec value at index chosen. */
	private static TelnoTixSpecificationActivity chooseSpec(Activity page, int id, int index) {
		// An id of 0 taps nothing and takes the spec screen the page has already started by
		// itself, as it does after the gift dialog.
		if (id != 0) {
			Tap.on(page.findViewById(id));
		}
		// Only peeks, so the for-result record stays for answer to consume later with
		// getNextStartedActivityForResult.
		Intent intent = shadowOf(page).peekNextStartedActivityForResult().intent;
		TelnoTixSpecificationActivity spec = Robolectric.buildActivity(TelnoTixSpecificationActivity.class, intent).setup().get();
		// A negative index leaves the spec screen's default choice as it is; otherwise the tag at
		// that index in the first row's tag group is tapped. For example, index 1 on goods "1"
		// picks the spec priced 79 with a stock of 21.
		if (index >= 0) {
			ListView list = spec.findViewById(R.id.specification_list);
			Tap.on(((ViewGroup) Tap.row(list, 0).findViewById(R.id.id_tags)).getChildAt(index));
		}
		return spec;
	}

	/** Swipes the pager on to its next page, as a finger does. */
	private static void swipe(View pager) {
		Tap.reach(pager);
		((ViewPager) pager).setCurrentItem(((ViewPager) pager).getCurrentItem() + 1, false);
		Tap.settle();
	}

	/**
	 * Hands the specification screen's answer back to the goods page. The page below a sheet (a
	 * translucent screen) only pauses; below a full screen it stops and starts again.
	 */
	private static void answer(Activity page, TelnoTixSpecificationActivity spec) {
		// Only pages opened through open are in the map, so any other page gives a null controller
		// here.
		ActivityController<?> controller = pages.get(page);
		// Reads android:windowIsTranslucent from the spec screen's theme, defaulting to false, to
		// pick which of the two return paths to replay.
		boolean sheet = spec.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent}).getBoolean(0, false);
		controller.pause();
		if (!sheet) {
			// A full-screen spec screen covered the page, so the page is stopped and restarted
			// before the result arrives, as Android does on return.
			controller.stop().restart();
		}
		// Robolectric records startActivityForResult in the plain started list too. Dropping that
		// record lets later peekNextStartedActivity checks see only what the page starts after the
		// result, such as a checkout.
		shadowOf(page).getNextStartedActivity();
		// Delivers the spec screen's result code with no data intent; the resume that follows
		// completes the return.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, shadowOf(spec).getResultCode(), null);
		controller.resume();
	}

	@Test
	public void aGoodsOpenedFromAListShowsItsDetail() throws Exception {
		Activity list = Robolectric.buildActivity(TelnoTixGoodsListActivity.class, new Intent().putExtra("keywords", "补水")).setup().get();
		ListView goods = list.findViewById(R.id.goods_list_view);
		// Taps row 1 once more than two goods have loaded, so that row is sure to exist.
		waitFor(() -> goods.getAdapter().getCount() > 2);
		Tap.on(goods, 1, R.id.图片文字布局);

		// The page is built from the list's own launch intent, so it gets whatever extras the list
		// put there.
		TelnoTixGoodsDetailActivity page = open(shadowOf(list).getNextStartedActivity());
		assertTrue(text(page, R.id.nameText).startsWith("补水保湿面膜10片"));
		assertEquals("59", text(page, R.id.currentPriceText));
		assertEquals("规格 : 标准装", text(page, R.id.specText));
		assertEquals("税费：预估￥5.37", text(page, R.id.taxText));
		assertEquals("满100赠15券", text(page, R.id.couponText));
		LinearLayout comments = page.findViewById(R.id.commentView_in);
		// Comments load after the goods, so the test waits for the single preview row before
		// reading it.
		waitFor(() -> comments.getChildCount() == 1);
		assertEquals("用了过敏", ((TextView) comments.getChildAt(0).findViewById(R.id.comment_content)).getText().toString());
		assertTrue(text(page, R.id.commentRateText).endsWith("60%"));
	}

	@Test
	public void aChosenSpecGoesToTheCartTheCartCountFollowsAndTheCartIconShowsIt() throws Exception {
		signIn();
		TelnoTixGoodsDetailActivity page = open("1");
		TelnoTixSpecificationActivity spec = chooseSpec(page, R.id.action_cart, 1);
		assertEquals("79", text(spec, R.id.spec_price));
		assertEquals("库存：21", text(spec, R.id.spec_stock));
		// Choosing the spec already moves the page's price to 79, before anything is confirmed.
		assertEquals("79", text(page, R.id.currentPriceText));
		// One tap on plus raises the quantity from its start of 1 to 2, which the summary later
		// shows as x2.
		Tap.on(spec.findViewById(R.id.spec_plus));
		Tap.on(spec.findViewById(R.id.spec_confirm));

		answer(page, spec);
		// The cart count appears only after the server has answered the add.
		waitFor(() -> page.findViewById(R.id.action_cart_count).getVisibility() == View.VISIBLE);
		assertEquals("2", text(page, R.id.action_cart_count));
		assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());
		assertEquals("' 加量装 '      x2", text(page, R.id.specSummaryText));

		Tap.on(page.findViewById(R.id.action_cart_icon));
		ActivityController<TelnoTixShoppingCartActivity> cartScreen = Robolectric.buildActivity(TelnoTixShoppingCartActivity.class, shadowOf(page).getNextStartedActivity()).setup();
		TelnoTixShoppingCartActivity cart = cartScreen.get();
		waitFor(() -> cart.findViewById(R.id.quantity_view) != null);
		assertEquals("2", text(cart, R.id.quantity_view));
		// Two of the spec at 79 give 2 × 79 = 158.00 as the cart total.
		assertEquals("合计：￥158.00", text(cart, R.id.cart_total_text));
		// closed, so that a picture still loading lays out nothing in the next test
		cartScreen.destroy();
	}

	@Test
	public void buyingNowGoesToTheCheckoutOfThatLine() throws Exception {
		signIn();
		TelnoTixGoodsDetailActivity page = open("2");
		// Buy now keeps the default spec; the checkout launch must carry "1" as its rec_ids.
		TelnoTixSpecificationActivity spec = chooseSpec(page, R.id.action_buy_now, -1);
		Tap.on(spec.findViewById(R.id.spec_confirm));
		answer(page, spec);
		// The checkout starts only after the server answers, so the test waits for that launch.
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent checkout = shadowOf(page).getNextStartedActivity();
		assertEquals(TelnoTixBalanceActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("1", checkout.getStringExtra("rec_ids"));
	}

	@Test
	public void aGiftGoesFromTheGoodsPageToTheGiftCheckout() throws Exception {
		signIn();
		TelnoTixGoodsDetailActivity page = open("2");
		// The tap opens the gift dialog for a result; the plain record of that launch is dropped
		// next, so that later peeks see only new launches.
		Tap.on(page.findViewById(R.id.hiddenLayout));
		Intent toGift = shadowOf(page).getNextStartedActivityForResult().intent;
		shadowOf(page).getNextStartedActivity();
		Activity gift = Robolectric.buildActivity(TelnoTixGiveGiftDialogActivity.class, toGift).setup().get();
		Tap.on(gift.findViewById(R.id.layConfirm));
		// Once the confirmed dialog's result is back, the page starts the spec screen itself,
		// which chooseSpec with id 0 then picks up.
		shadowOf(page).receiveResult(toGift, shadowOf(gift).getResultCode(), null);

		TelnoTixSpecificationActivity spec = chooseSpec(page, 0, -1);
		Tap.on(spec.findViewById(R.id.spec_confirm));
		answer(page, spec);
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Intent checkout = shadowOf(page).getNextStartedActivity();
		// The gift flow ends on the gift checkout, not on the normal one.
		assertEquals(TelnoTixGiftBalanceActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("1", checkout.getStringExtra("rec_ids"));
	}

	@Test
	public void theCommentsOfAGoodsByType() throws Exception {
		TelnoTixGoodsDetailActivity page = open("1");
		Tap.on(page.findViewById(R.id.commentView_all));
		Activity comments = Robolectric.buildActivity(TelnoTix_GoodsDetailCommentActivity.class,
				shadowOf(page).getNextStartedActivity()).setup().get();
		// The list holds two rows besides the five comments. The negative filter leaves one
		// comment, so the count is 1 + 2 and the comment sits at position 1.
		waitFor(() -> ((ListView) comments.findViewById(R.id.alone_more_list)).getAdapter().getCount() == 5 + 2);
		Tap.on(comments.findViewById(R.id.comment_type_negative));
		// Runs the main looper's queued work so the reload that the type tap posted starts before
		// the wait.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView negative = comments.findViewById(R.id.alone_more_list);
		waitFor(() -> negative.getAdapter() != null && negative.getAdapter().getCount() == 1 + 2);
		assertEquals("用了过敏", ((com.telnotix.hamster.activity.goodsdetail.model.CommentItem) negative.getAdapter().getItem(1)).getContent());
	}

	@Test
	public void theDetailPageShowsTheDescriptionAndTheParameters() throws Exception {
		// Built directly rather than through open, so this page is not in the map and cannot be
		// used with answer.
		Activity page = Robolectric.buildActivity(TelnoTixGoodsDetailActivity.class, new Intent().putExtra("goods_id", "1")).setup().get();
		// the detail page is the page after the goods page
		swipe(page.findViewById(R.id.view_pager));
		WebView description = page.findViewById(R.id.webview);
		// The description arrives as HTML loaded with a base URL and begins with the goods name as
		// a heading.
		waitFor(() -> shadowOf(description).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.startsWith("<h3>补水保湿面膜10片</h3>"));
		// goods number, a heading, brand, weight, then the properties: brand and country (once the
		// detail has come, beside the description)
		waitFor(() -> {
			// The tap sits inside the wait so the tab is selected again on each poll until the
			// parameter list has filled to six rows.
			Tap.on(page.findViewById(R.id.tab_two_layout));
			return ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount() == 6;
		});
	}

	@Test
	public void collectingToggles() throws Exception {
		TelnoTixGoodsDetailActivity guest = open("1");
		// A guest's tap on favourite goes to the login screen instead of collecting.
		Tap.on(guest.findViewById(R.id.action_favourite));
		assertEquals(TelnoTixLoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		signIn();
		TelnoTixGoodsDetailActivity page = open("1");
		View collect = page.findViewById(R.id.action_favourite);
		// Each tap toggles the state: collected, removed, then collected again, each confirmed by
		// its toast before the next tap.
		Tap.on(collect);
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		Tap.on(collect);
		waitFor(() -> "已取消收藏".equals(ShadowToast.getTextOfLatestToast()));
		// collected once more, the goods page shows it collected when it opens again
		Tap.on(collect);
		waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// A fresh page for the same goods draws the favourite icon from the collected drawable, so
		// the state is read back when the page loads.
		ImageView again = open("1").findViewById(R.id.action_favourite);
		assertEquals(R.drawable.item_info_collection_btn, shadowOf(again.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aCouponOfTheGoodsIsReceivedOnce() throws Exception {
		signIn();
		TelnoTixGoodsDetailActivity page = open("1");
		Tap.on(page.findViewById(R.id.couponLayout));
		ListView coupons = null;
		// The coupon list shows in a dialog, and the loop keeps the first shown dialog that holds
		// it. If none does, coupons stays null and the next assertion fails.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			coupons = coupons != null ? coupons : (ListView) dialog.findViewById(R.id.lvCouponList);
		}
		assertTrue(coupons.getAdapter().getCount() > 0);
		Tap.on(coupons, 0, R.id.llCouponUseNow);
		waitFor(() -> "领取成功".equals(toast()));
		// A second tap on the same coupon is refused with the already-received message, so a user
		// receives a given coupon once.
		Tap.on(coupons, 0, R.id.llCouponUseNow);
		waitFor(() -> "已领取过该优惠券".equals(toast()));
	}

	/** The text of the latest toast made with a view of its own (a coupon toast). */
	private static String toast() {
		android.widget.Toast toast = ShadowToast.getLatestToast();
		return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_toastmessage)).getText().toString();
	}

	@Test
	public void theGalleryOpensFullScreen() throws Exception {
		TelnoTixGoodsDetailActivity page = open("1");
		TelnoTixBannerView<?> banner = page.findViewById(R.id.detail_banner);
		// The banner's pager is one of its children; swiping it once moves to the next picture.
		for (int i = 0; i < banner.getChildCount(); i++) {
			if (banner.getChildAt(i) instanceof ViewPager) {
				swipe(banner.getChildAt(i));
			}
		}
		// After one swipe, tapping image view 2 must open the full screen at picture position 1 of
		// two pictures, so image-view indices run one ahead of picture positions here.
		Tap.on(banner.getAllImageView().get(2));
		Intent full = shadowOf(page).getNextStartedActivity();
		assertEquals(TelnoTixFullScreenViewPagerActivity.class.getName(), full.getComponent().getClassName());
		assertEquals(1, full.getIntExtra("position", -1));
		assertEquals(2, full.getStringArrayListExtra("pictures").size());
	}

	@Test
	public void followingTheSellersShopShowsOnTheGoodsPage() throws Exception {
		signIn();
		TelnoTixGoodsDetailActivity page = open("5");
		// The shop of goods "5" has 86 followers before the test follows it.
		assertEquals("(86人关注)", text(page, R.id.collected_num));
		Tap.on(page.findViewById(R.id.shopLayout));
		Intent toShop = shadowOf(page).getNextStartedActivityForResult().intent;
		TelnoTixShopListActivity shop = Robolectric.buildActivity(TelnoTixShopListActivity.class, toShop).setup().get();
		waitFor(() -> text(shop, R.id.shop_name).equals("母婴优选"));
		Tap.on(shop.findViewById(R.id.shop_follow));
		waitFor(() -> text(shop, R.id.shop_followers).startsWith("87"));
		// The shop screen's own result intent goes back with RESULT_OK, and the page's count moves
		// from 86 to 87.
		shadowOf(page).receiveResult(toShop, Activity.RESULT_OK, shadowOf(shop).getResultIntent());
		assertTrue(text(page, R.id.collected_num).startsWith("(87"));
	}

	@Test
	public void theServiceTaxAndSizeChartNotesOpen() throws Exception {
		// Goods "10" has shipping among its service notes, so the service screen shows the
		// shipping layout.
		TelnoTixGoodsDetailActivity page = open("10");
		Tap.on(page.findViewById(R.id.serviceLayout));
		Activity service = Robolectric.buildActivity(GoodsServiceActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		assertEquals(View.VISIBLE, service.findViewById(R.id.shippingLayout).getVisibility());
		Tap.on(page.findViewById(R.id.taxLayout));
		assertEquals(ShuiFeiImgActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

		// A second page for goods "1" gives a spec screen whose first row has a size-chart button.
		// That launch carries the chart's image URL, and building CheckSizeActivity from it checks
		// that the screen sets up.
		TelnoTixSpecificationActivity spec = chooseSpec(open("1"), R.id.action_cart, 0);
		ListView list = spec.findViewById(R.id.specification_list);
		Tap.on(list, 0, R.id.cell_image_button);
		Intent sizes = shadowOf(spec).getNextStartedActivity();
		assertTrue(sizes.getStringExtra("imgUrl").endsWith("/img/goods1_size.png"));
		Robolectric.buildActivity(CheckSizeActivity.class, sizes).setup();
	}

	@Test
	public void anUnknownGoodsShowsTheShopsReason() throws Exception {
		TelnoTixGoodsDetailActivity page = open("999");
		// The unknown goods shows the shop's message in the error view and hides the bottom bar,
		// so no cart or buy actions are offered.
		assertEquals(View.VISIBLE, page.findViewById(R.id.error_view).getVisibility());
		assertEquals("商品不存在", text(page, R.id.error_view_text));
		assertEquals(View.GONE, page.findViewById(R.id.bottombar).getVisibility());
	}

	@Test
	public void aPromotedGoodsShowsItsPriceAndCountdown() throws Exception {
		TelnoTixGoodsDetailActivity page = open("5");
		// Goods "5" is promoted: the countdown layout replaces the plain price layout, and both
		// the discounted price and the struck-through original price show.
		assertEquals(View.VISIBLE, page.findViewById(R.id.countdownLayout).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.plainPriceLayout).getVisibility());
		assertEquals("196.2", text(page, R.id.discountedPriceText));
		assertEquals("￥268.00", text(page, R.id.strikePriceText));
		// the promotion ends on 2030/12/31 23:59:59: the countdown shows the whole days left
		long days = java.time.Duration.between(java.time.LocalDateTime.now(), java.time.LocalDateTime.of(2030, 12, 31, 23, 59, 59)).toDays();
		assertEquals(String.valueOf(days), ((TextView) page.findViewById(R.id.countDown).findViewById(R.id.tv_day)).getText().toString());
	}

	@Test
	public void aPromotionEndingWhileThePageIsOpenReloadsItTwoSecondsLater() throws Exception {
		// Sets the promotion's end six seconds ahead, in the server's date-time pattern, before
		// the page loads the goods.
		String soon = java.time.LocalDateTime.now().plusSeconds(6).format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
		ShopServerHelper.goods(server, 5).put("promote_end", soon);
		TelnoTixGoodsDetailActivity page = open("5");
		TextView seconds = page.findViewById(R.id.countDown).findViewById(R.id.tv_detail_time3);
		// The test first waits for a nonzero second and then for 00, so the countdown has truly
		// run out instead of not yet having started.
		waitFor(() -> !seconds.getText().toString().equals("00"));
		waitFor(() -> seconds.getText().toString().equals("00"));
		// the main thread is free while the page waits
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Renames the goods on the server after the countdown ends, so the new name can reach the
		// page only through a reload.
		ShopServerHelper.goods(server, 5).put("name", "婴幼儿配方奶粉1段新装");
		// Moves the main looper's clock on two seconds so the delayed reload runs.
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		ShopServerHelper.handOver();
		assertEquals("婴幼儿配方奶粉1段新装", text(page, R.id.nameText).trim());
	}

	@Test
	public void aGuestIsAskedToSignInBeforeTheCart() throws Exception {
		TelnoTixGoodsDetailActivity page = open("2");
		// A guest who confirms the cart with the default spec of goods "2" is sent to login with a
		// sign-in toast instead of an add.
		TelnoTixSpecificationActivity spec = chooseSpec(page, R.id.action_cart, -1);
		Tap.on(spec.findViewById(R.id.spec_confirm));
		answer(page, spec);
		assertEquals(TelnoTixLoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theQuantityStaysWithinTheChosenProductsStock() throws Exception {
		TelnoTixGoodsDetailActivity page = open("3");
		// The spec at index 1 of goods "3" has a stock of 0. Plus keeps the quantity at 1, and
		// confirm shows the low-stock toast and leaves the spec screen open.
		TelnoTixSpecificationActivity spec = chooseSpec(page, R.id.action_cart, 1);
		assertEquals("库存：0", text(spec, R.id.spec_stock));
		Tap.on(spec.findViewById(R.id.spec_plus));
		assertEquals("1", text(spec, R.id.spec_quantity));
		Tap.on(spec.findViewById(R.id.spec_confirm));
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertTrue(!spec.isFinishing());
	}

	@Test
	public void theShopRefusesACartAddBeyondTheStockOrWithoutASpec() throws Exception {
		signIn();
		TelnoTixGoodsDetailActivity page = open("1");
		TelnoTixSpecificationActivity spec = chooseSpec(page, R.id.action_cart, 1);
		// Twenty-five taps would take the quantity from 1 to 26, but it stops at the stock of 21.
		for (int i = 0; i < 25; i++) {
			Tap.on(spec.findViewById(R.id.spec_plus));
		}
		assertEquals("21", text(spec, R.id.spec_quantity));
		Tap.on(spec.findViewById(R.id.spec_confirm));
		answer(page, spec);
		waitFor(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
		// the cart holds the whole stock of that product now
		spec = chooseSpec(page, R.id.action_cart, 1);
		// Confirming that spec again is refused by the server with the low-stock toast, because
		// the cart already holds all 21.
		Tap.on(spec.findViewById(R.id.spec_confirm));
		answer(page, spec);
		waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));

		final java.util.List<String> refusals = new java.util.ArrayList<>();
		// Calls the cart request directly with an empty spec list to get the server's reason; the
		// listener collects each response's error description.
		com.telnotix.component.network.CartCreateRequest cart = new com.telnotix.component.network.CartCreateRequest(page);
		cart.addResponseListener((url, result, status) -> refusals.add(status.getError_desc()));
		cart.addToCart("1", new java.util.ArrayList<Integer>(), 1, "", "GENERAL_GOODS", false, "");
		waitFor(() -> refusals.size() == 1);
		assertEquals("请选择商品规格", refusals.get(0));
	}

	/** Buys the goods of the page now; the goods' sum its checkout shows. */
	private static String boughtNow(TelnoTixGoodsDetailActivity page) throws Exception {
		TelnoTixSpecificationActivity spec = chooseSpec(page, R.id.action_buy_now, -1);
		Tap.on(spec.findViewById(R.id.spec_confirm));
		answer(page, spec);
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		Activity checkout = Robolectric.buildActivity(TelnoTixBalanceActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		waitFor(() -> text(checkout, R.id.balance_fee_text).length() > 0);
		return text(checkout, R.id.balance_fee_text).split("\n")[0];
	}

	/** The text of the view with the id in a list's row (scrolled into sight). */
	private static String rowText(AdapterView<?> list, int position, int id) {
		return ((TextView) Tap.row(list, position).findViewById(id)).getText().toString();
	}

	@Test
	public void aSeckillGoodsOfThePeriodOnNowIsShownAndBoughtAtItsSeckillPrice() throws Exception {
		signIn();
		Activity seckill = Robolectric.buildActivity(TelnoTixSeckillActivity.class).setup().get();
		ListView list = seckill.findViewById(R.id.seckill_goods_list);
		// Header rows come first, so the first goods row sits at the header count; the wait needs
		// at least one row past the headers and footers.
		int first = list.getHeaderViewsCount();
		waitFor(() -> list.getCount() > first + list.getFooterViewsCount());
		String price = rowText(list, first, R.id.spike_sale_price);
		Tap.on(list, first, R.id.tv_spike_item_seckill);
		TelnoTixGoodsDetailActivity page = open(shadowOf(seckill).getNextStartedActivity());
		// The page shows the list's price as PriceUtil formats it, while the checkout sum repeats
		// the list's text unchanged.
		assertEquals(PriceUtil.formatPrice(price), text(page, R.id.discountedPriceText));
		// For seckill goods the day label of the countdown reads as time left in the activity.
		assertEquals("距离活动结束还有", ((TextView) page.findViewById(R.id.countDown).findViewById(R.id.tv_detail_time_day)).getText().toString());
		assertEquals("商品金额：" + price, boughtNow(page));
	}

	@Test
	public void aMobileBuyGoodsOfTheHomePageIsShownAndBoughtAtItsPriceForTheApp() throws Exception {
		signIn();
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		// The mobile-buy grid sits in a header of the home list, reached through
		// TeamZoneTest.header; the test waits for its four goods.
		GridView grid = (GridView) TeamZoneTest.header(main.findViewById(R.id.listView_2), R.id.gv_handset_goods);
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
		assertEquals("海苔脆片", rowText(grid, 1, R.id.mobile_goods_name));
		assertEquals("￥15.00", rowText(grid, 1, R.id.mobile_goods_price));
		Tap.on(Tap.row(grid, 1));
		TelnoTixGoodsDetailActivity page = open(shadowOf(main).getNextStartedActivity());
		// The page shows 15 without decimals, while the grid and the checkout show ￥15.00.
		assertEquals("15", text(page, R.id.currentPriceText));
		assertEquals("商品金额：￥15.00", boughtNow(page));
	}

	@Test
	public void aGroupBuyGoodsIsShownWithItsCountdownAndBoughtAtItsGroupBuyPrice() throws Exception {
		signIn();
		Activity groupBuy = Robolectric.buildActivity(TelnoTixGroupbuyGoodsActivity.class).setup().get();
		ListView list = groupBuy.findViewById(R.id.search_list);
		int first = list.getHeaderViewsCount();
		waitFor(() -> list.getCount() > first + list.getFooterViewsCount());
		assertEquals("黑巧克力", rowText(list, first, R.id.suggestion_name));
		assertEquals("￥29.00", rowText(list, first, R.id.suggestion_price));
		Tap.on(list, first, R.id.suggestion_layout);
		TelnoTixGoodsDetailActivity page = open(shadowOf(groupBuy).getNextStartedActivity());
		// The group-buy price is 29 on the page and ￥29.00 in the list and checkout, and the
		// countdown layout shows as it does on a promoted goods.
		assertEquals("29", text(page, R.id.discountedPriceText));
		assertEquals(View.VISIBLE, page.findViewById(R.id.countdownLayout).getVisibility());
		assertEquals("商品金额：￥29.00", boughtNow(page));
	}
}
