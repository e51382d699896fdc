/*
 * Drives the coupon screens under Robolectric against a shop server that is started fresh for each
 * test. Each test signs an account in by storing the returned session id, builds activities, and
 * polls with waitFor until the asynchronous loads settle. The helpers row, rows and shownList hide
 * list headers, footers and the tab layout, so assertions count only the data rows of whichever
 * coupon list is visible. The tests cover the my-coupons tabs and paging, the goods a coupon
 * applies to with its claim dialog, receiving in the coupon centre, a refused second receive, and
 * the coupon offered after an order is paid.
 */
package com.telnotix.hamster.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.view.TelnoTixXListView;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.activity.AppConfigCache;
import com.telnotix.hamster.activity.TelnoTixFilterActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixOrderPayResultActivity;
import com.telnotix.hamster.activity.TelnoTixShoppingCartActivity;
import com.telnotix.hamster.daren.RegisterCouponActivity;
import com.telnotix.hamster.model.TelnoTix_USER;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class CouponTest {
	/**
	 * Started before each test and stopped after it, so changes such as a received coupon do not
	 * carry into the next test.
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

	private void signIn(String name, String password) throws Exception {
		// Stores the server's session id in the shared session singleton, so this must run before
		// the activity is built.
		TelnoTix_SESSION.getInstance().setSid(server.signIn(name, password));
	}

	private static int rows(ListView list) {
		// Counts data rows only. A list with no adapter yet counts 0; otherwise headers and
		// footers are subtracted, so 12 items with one header and one footer give 10.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** The row the list shows at the position (headers not counted). */
	private static View row(ListView list, int position) {
		// Adds the header count, so position 0 is the first data row and not a header.
		return Tap.row(list, position + list.getHeaderViewsCount());
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	/** The list of the coupon tab that shows. */
	private static TelnoTixXListView shownList(View view) {
		// Searches the view tree depth first and returns the first custom list that isShown
		// reports. isShown needs every ancestor to be visible too, so the lists of hidden tabs are
		// skipped.
		if (view instanceof TelnoTixXListView && view.isShown()) {
			return (TelnoTixXListView) view;
		}
		if (view instanceof android.view.ViewGroup) {
			for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
				TelnoTixXListView found = shownList(((android.view.ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		// Null until a shown list exists, for example before the first tab is laid out; callers
		// poll until it is not null.
		return null;
	}

	@Test
	public void myCouponsLoadMoreAndShowTheExpiredOnes() throws Exception {
		signIn("carol", "carol123");
		ActivityController<TelnoTixCouponFragmentActivity> controller = Robolectric.buildActivity(TelnoTixCouponFragmentActivity.class).setup();
		TelnoTixCouponFragmentActivity screen = controller.get();
		// Ten rows is the first batch of unused coupons; the wait also covers the list not
		// existing yet.
		waitFor(() -> shownList(screen.getWindow().getDecorView()) != null && rows(shownList(screen.getWindow().getDecorView())) == 10);
		// Kept so that a later wait can tell this list apart from the list of another tab.
		TelnoTixXListView unused = shownList(screen.getWindow().getDecorView());
		View first = row(unused, 0);
		assertEquals("美妆满100减15", text(first, R.id.tvCouponEventName));
		assertEquals("满100元可用", text(first, R.id.tvCouponUsePrerequisite));
		assertEquals("2024.01.01~2030.12.31", text(first, R.id.tvCouponUseTime));

		// scrolled to the end, the footer loads more
		Tap.on(Tap.row(unused, unused.getCount() - 1));
		// The footer load adds two rows, taking the count from 10 to 12, so the last data row is
		// at position 11.
		waitFor(() -> rows(unused) == 12);
		// the last one starts in 2030: it can't be used yet
		assertFalse(row(unused, 11).findViewById(R.id.llCouponUseNow).isEnabled());

		Tap.on(row(unused, 0).findViewById(R.id.llCouponUseNow));
		// getNextStartedActivity removes the recorded intent, so a later call sees only activities
		// started after this one.
		Intent goods = shadowOf(screen).getNextStartedActivity();
		assertEquals(TelnoTixCouponGoodsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1", goods.getStringExtra("coupon_id"));

		// Tab index 2 shows the expired coupons. The wait demands a list other than the unused
		// one, so the stale list cannot satisfy the count.
		Tap.on(((TabLayout) screen.findViewById(R.id.tl_coupon_list)).getTabAt(2).view);
		waitFor(() -> shownList(screen.getWindow().getDecorView()) != unused && rows(shownList(screen.getWindow().getDecorView())) == 1);
		View expired = row(shownList(screen.getWindow().getDecorView()), 0);
		assertEquals("春节满100减20", text(expired, R.id.tv_coupon_event_name));
		assertEquals("已过期", text(expired, R.id.tv_coupon_use_now));

		// turned, the screen opens on the unused coupons again, in one list
		TelnoTixCouponFragmentActivity turned = controller.recreate().get();
		// The recreated instance loads again from scratch. The loop then counts the visible
		// children of the tab container, and exactly one must be visible.
		waitFor(() -> shownList(turned.getWindow().getDecorView()) != null && rows(shownList(turned.getWindow().getDecorView())) == 10);
		android.view.ViewGroup tabs = turned.findViewById(R.id.rl_frame_coupon_container);
		int shown = 0;
		for (int i = 0; i < tabs.getChildCount(); i++) {
			shown += tabs.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
		}
		assertEquals(1, shown);
	}

	private static Dialog offer() {
		// Robolectric records every dialog that was shown, so the check also needs isShowing and
		// the claim button's id; the method returns null once the dialog is closed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.coupon_dialog_dailog_Button) != null) {
				return dialog;
			}
		}
		return null;
	}

	@Test
	public void theGoodsACouponAppliesToWithItsOfferSortAndFilter() throws Exception {
		signIn("alice", "alice123");
		// The goods screen is opened with a current user of id 1 set on the application, as well
		// as the session.
		TelnoTixApplication.getInstance().setUser(TelnoTix_USER.fromJson(new JSONObject().put("id", "1")));
		TelnoTixCouponGoodsActivity screen = Robolectric.buildActivity(TelnoTixCouponGoodsActivity.class,
				new Intent().putExtra("coupon_id", "1")).setup().get();
		// alice hasn't got it: the screen offers it
		waitFor(() -> offer() != null);
		TextView claim = (TextView) offer().findViewById(R.id.coupon_dialog_dailog_Button);
		assertEquals("立即领取", claim.getText().toString());
		Tap.on(claim);
		// The same button changes its label once the claim succeeds, so the wait polls that
		// button's text.
		waitFor(() -> "立即使用".contentEquals(claim.getText()));
		Tap.on(offer().findViewById(R.id.coupon_dialog_close_iv));
		assertEquals(null, offer());

		ListView list = (ListView) screen.findViewById(R.id.shopDetail_goods_list);
		Tap.on(screen.findViewById(R.id.coupon_sort_price_container));
		// the nine beauty goods only, the cheapest first
		waitFor(() -> rows(list) == 9 && "滋润唇膏套装".equals(text(row(list, 0), R.id.goods_name_left)));

		Tap.on(screen.findViewById(R.id.shop_sort_filter_container));
		// The filter opens for a result. Its bundle carries the category list, which has two
		// entries for this coupon's goods.
		Intent filter = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(TelnoTixFilterActivity.class.getName(), filter.getComponent().getClassName());
		assertEquals(2, ((java.util.List<?>) filter.getBundleExtra("data").getSerializable("category")).size());

		// the cart button, for a user the sign-in left in the preferences
		screen.getSharedPreferences("userInfo", 0).edit().putString("uid", "1").commit();
		Tap.on(screen.findViewById(R.id.shop_cart));
		assertEquals(TelnoTixShoppingCartActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * Builds my coupons, taps its add button, and builds the centre from the intent that tap
	 * recorded. The centre activity goes back through the one-element array, because the return
	 * value is its shown list. The method returns once at least one row has loaded.
	 */
	private TelnoTixXListView openCentre(Activity[] screen) throws Exception {
		// my coupons' "+" opens the centre
		Activity mine = Robolectric.buildActivity(TelnoTixCouponFragmentActivity.class).setup().get();
		Tap.on(mine.findViewById(R.id.iv_coupon_add));
		screen[0] = Robolectric.buildActivity(TelnoTixCouponCenterFragmentActivity.class, shadowOf(mine).getNextStartedActivity()).setup().get();
		View root = screen[0].getWindow().getDecorView();
		waitFor(() -> shownList(root) != null && rows(shownList(root)) > 0);
		return shownList(root);
	}

	/** Whether a coupon dialog shows the message. */
	private static boolean dialogSays(String message) {
		// Checks every recorded dialog that is still showing and has the message view, so the
		// caller does not need to know which dialog shows the text.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			TextView text = (TextView) dialog.getWindow().getDecorView().findViewById(R.id.tvDialogMessage);
			if (dialog.isShowing() && text != null && message.contentEquals(text.getText())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void receiveACouponInTheCentre() throws Exception {
		signIn("alice", "alice123");
		Activity[] screen = new Activity[1];
		TelnoTixXListView list = openCentre(screen);
		assertEquals(10, rows(list));
		View first = row(list, 0);
		assertEquals("美妆满100减15", text(first, R.id.tv_coupon_event_name));
		// carol has one of its hundred
		assertEquals("剩余\n99", text(first, R.id.tv_coupon_remain_num));

		Tap.on(first.findViewById(R.id.tv_coupon_use_now));
		waitFor(() -> dialogSays("领取成功，快去使用吧"));
		// A successful receive also sets the centre's result to RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(screen[0]).getResultCode());
		// The status mark on the first row appears only after the row is redrawn, so the test
		// waits for it.
		waitFor(() -> row(list, 0).findViewById(R.id.iv_coupon_status).getVisibility() == View.VISIBLE);
	}

	@Test
	public void aSecondReceiveIsRefused() throws Exception {
		signIn("alice", "alice123");
		Activity[] screen = new Activity[1];
		// Each call overwrites screen[0]. The earlier centre keeps the rows it loaded first, and
		// they still offer the coupon after the later centre receives it.
		TelnoTixXListView early = openCentre(screen);
		TelnoTixXListView later = openCentre(screen);
		Tap.on(row(later, 0).findViewById(R.id.tv_coupon_use_now));
		waitFor(() -> dialogSays("领取成功，快去使用吧"));

		// the first screen still offers it
		Tap.on(row(early, 0).findViewById(R.id.tv_coupon_use_now));
		// The second receive for the same account is refused, and the screen shows the server's
		// error text.
		waitFor(() -> dialogSays("已领取过该优惠券"));
	}

	@Test
	public void theAfterPayCouponOpensTheGoodsItAppliesToOrTheCouponList() throws Exception {
		signIn("alice", "alice123");
		// the app has the shop's config from its start
		Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		// Building the main screen starts the config load; the wait ends when AppConfigCache holds
		// the config.
		waitFor(() -> AppConfigCache.getConfig() != null);
		// the pay result of a paid order asks the coupon the order gives
		TelnoTixOrderPayResultActivity paid = Robolectric.buildActivity(TelnoTixOrderPayResultActivity.class,
				new Intent().putExtra("order_id", "102")).setup().get();
		// The pay result screen starts the coupon popup only after its request returns.
		// peekNextStartedActivity leaves the intent in place, so the next line can still take it.
		waitFor(() -> shadowOf(paid).peekNextStartedActivity() != null);
		Intent given = shadowOf(paid).getNextStartedActivity();
		assertEquals("下单返券满100减10", given.getStringExtra("coupon_name"));
		RegisterCouponActivity popup = Robolectric.buildActivity(RegisterCouponActivity.class, given).setup().get();
		assertEquals("满100减10", text(popup.getWindow().getDecorView(), R.id.use_rule));
		assertEquals("2024-01-01至2030-12-31", text(popup.getWindow().getDecorView(), R.id.use_date));
		Tap.on(popup.findViewById(R.id.action_button));
		Intent next = shadowOf(popup).getNextStartedActivity();
		assertEquals(TelnoTixCouponGoodsActivity.class.getName(), next.getComponent().getClassName());
		// Without the isGiveCouponStart extra, the action button opens the goods for coupon 15.
		assertEquals("15", next.getStringExtra("coupon_id"));

		// The same intent with isGiveCouponStart set to "0" makes the action button open my
		// coupons instead.
		popup = Robolectric.buildActivity(RegisterCouponActivity.class, given.putExtra("isGiveCouponStart", "0")).setup().get();
		Tap.on(popup.findViewById(R.id.action_button));
		assertEquals(TelnoTixCouponFragmentActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
	}
}
