/*
 * Drives the order screens through Robolectric against a shop server started fresh for each test,
 * with the session holding uid "1" and the session id that signing alice in returns. Each test
 * builds a screen with start, waits with waitFor until a reply fills a list, then taps rows or
 * buttons and reads the next started intent, the latest toast or the latest dialog. rows, rowText,
 * start, tapRow and closeScreens are static so the other screen tests can reuse them. start
 * records every controller it builds in one shared static list, and tearDown empties that list by
 * destroying the screens before it stops the server.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.telnotix.hamster.activity.ReturnsTest.text;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.view.OrderCancelDialog;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_USER;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

/** The order jobs, as alice (whose orders the stand-in's data holds), against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
	/**
	 * Started anew in setUp and stopped in tearDown; its signIn returns the session id that the
	 * screens send with their requests.
	 */
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		// The session is filled before any screen is built, because every test builds a screen and
		// waits on its list straight after setup.
		TelnoTix_SESSION.getInstance().setUid("1");
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
	}

	@After
	public void tearDown() {
		// Screens are destroyed first, while the server still runs, and only then is the server
		// stopped.
		closeScreens();
		server.stop();
	}

	/**
	 * Returns the adapter that holds only the data rows. When a list has header or footer views,
	 * getAdapter returns a HeaderViewListAdapter that wraps the real one, and its count includes
	 * those views. Example: one header and 2 orders give 3 from getAdapter but 2 from rows.
	 */
	static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The text of a view of the list's row (headers not counted), as the list shows it. */
	static String rowText(ListView list, int position, int id) {
		// Tap.row takes the position among all of the list's children, so the header count is
		// added to it: with one header, data row 0 is child position 1.
		return ((TextView) Tap.row(list, position + list.getHeaderViewsCount()).findViewById(id)).getText().toString();
	}

	@Test
	public void theOrderListShowsTheOrdersOfTheTappedStatus() throws Exception {
		// Opening with order_type await_ship makes the first fetch fill the list with that status.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnoTixOrderListActivity.class).putExtra("order_type", "await_ship");
		TelnoTixOrderListActivity activity = Robolectric.buildActivity(TelnoTixOrderListActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.fg_ordergoods_list);
		// Waits until an adapter has been set, so that the row checks below read fetched data.
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, rows(list).getCount());
		assertEquals("待发货", rowText(list, 0, R.id.tv_status_label));

		// The shipped tab reuses the same ListView, which already has an adapter, so the wait is
		// on the first row's label changing.
		Tap.on(activity.findViewById(R.id.order_shipped_tab));
		waitFor(() -> rowText(list, 0, R.id.tv_status_label).equals("已发货"));
		assertEquals(2, rows(list).getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shipped_indicator).getVisibility());
	}

	@Test
	public void anOrdersRowOpensItsPaymentItsDetailAndAWaitingGroupBuysTeam() throws Exception {
		// start sets the component from the class, so an Intent that carries only extras is enough
		// here.
		TelnoTixOrderListActivity list = start(TelnoTixOrderListActivity.class, new Intent().putExtra("order_type", "await_pay"));
		ListView orders = list.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> orders.getAdapter() != null);
		// tapRow returns the intent of the activity the tap started; the first unpaid order has id
		// 101.
		Intent pay = tapRow(orders, 0, R.id.primary_button);
		assertEquals(TelnoTixChoosePayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("101", pay.getStringExtra("order_id"));
		// The detail screen is built from the intent that the row's view-order button produced, so
		// its order id comes from the list.
		TelnoTixOrderdetailActivity detail = start(TelnoTixOrderdetailActivity.class, tapRow(orders, 0, R.id.view_order_button));
		waitFor(() -> text(detail, R.id.order_detail_status).equals("待付款"));

		Tap.on(list.findViewById(R.id.order_all_tab));
		// The all tab lists 9 orders; the ninth, at index 8, is the group-buy order whose team is
		// still waiting.
		waitFor(() -> rows(orders).getCount() == 9);
		assertEquals("待成团", rowText(orders, 8, R.id.tv_status_label));
		Intent team = tapRow(orders, 8, R.id.tv_wait_team);
		assertEquals(TelnoTixGroupBuyOrderdetailActivity.class.getName(), team.getComponent().getClassName());
		assertEquals("109", team.getStringExtra("order_id"));
		TelnoTixGroupBuyOrderdetailActivity teamDetail = start(TelnoTixGroupBuyOrderdetailActivity.class, team);
		waitFor(() -> text(teamDetail, R.id.groupbuy_order_status).equals("待成团"));
		assertEquals("2023122010009", text(teamDetail, R.id.groupbuy_order_sn));
		assertEquals("alice", text(teamDetail, R.id.groupbuy_order_team));
		assertEquals("坚果礼盒 ×1", text(teamDetail, R.id.groupbuy_order_goods));
		assertEquals("￥99.00", text(teamDetail, R.id.groupbuy_order_total));
		// the team closes at the start of the day after tomorrow: a day and some hours to go
		assertEquals("01", text(teamDetail, R.id.tv_day));
		Tap.reach(teamDetail.findViewById(R.id.groupbuy_order_countdown));
	}

	/**
	 * Holds every controller that start built during a test. It is static so that the static
	 * helpers and ShareScreensTest's tearDown work on one list; closeScreens empties it.
	 */
	private static final java.util.List<org.robolectric.android.controller.ActivityController<?>> screens = new java.util.ArrayList<>();

	/**
	 * intent.setClass replaces any component the intent names with screen, so an intent taken from
	 * getNextStartedActivity keeps its extras and is aimed at the screen being built. setup runs
	 * the lifecycle up to a visible screen before the controller is recorded.
	 */
	static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
		org.robolectric.android.controller.ActivityController<T> controller = Robolectric.buildActivity(screen,
				intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup();
		screens.add(controller);
		return controller.get();
	}

	/** Closes the screens start opened: a picture still loading must not lay one out in the next test. */
	static void closeScreens() {
		for (org.robolectric.android.controller.ActivityController<?> screen : screens) {
			// Each destroy runs the screen's onDestroy.
			screen.destroy();
		}
		// Clearing the list afterwards means a later test never destroys these screens a second
		// time.
		screens.clear();
	}

	/**
	 * Taps a view of a row of the list (headers not counted; id 0: the row, as the list's item
	 * click); returns the screen that the tap opens, if any.
	 */
	static Intent tapRow(ListView list, int position, int id) {
		// When id is 0, the row view itself is tapped instead of a child view, which reaches the
		// list's item click.
		if (id == 0) {
			Tap.on(Tap.row(list, position + list.getHeaderViewsCount()));
		} else {
			Tap.on(list, position + list.getHeaderViewsCount(), id);
		}
		// The list's context is its activity here. getNextStartedActivity removes the intent it
		// returns, so the next call sees the following one; it returns null when nothing was
		// started.
		return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
	}

	@Test
	public void viewLogisticsShowsTheShipmentsTrackingNewestFirst() throws Exception {
		TelnoTixOrderListActivity list = start(TelnoTixOrderListActivity.class, new Intent().putExtra("order_type", "finished"));
		ListView orders = list.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> orders.getAdapter() != null);
		// In the finished tab, the action button of the second row, at index 1, is the one that
		// opens logistics.
		Intent next = tapRow(orders, 1, R.id.action_button);
		assertEquals(TelnoTixLogisticsActivity.class.getName(), next.getComponent().getClassName());

		TelnoTixLogisticsActivity logistics = start(TelnoTixLogisticsActivity.class, next);
		ListView steps = logistics.findViewById(R.id.mylist);
		waitFor(() -> steps.getAdapter() != null);
		assertEquals("顺丰速运 王师傅", ((TextView) logistics.findViewById(R.id.courier_name)).getText().toString());
		assertEquals("SF1000200308", ((TextView) logistics.findViewById(R.id.shipping_sn)).getText().toString());
		// Four tracking steps, newest first, so row 0 holds the latest step and row 3 holds the
		// oldest date.
		assertEquals(4, steps.getAdapter().getCount());
		assertEquals("快件已签收，感谢使用顺丰速运", rowText(steps, 0, R.id.express_content));
		assertEquals("2024-04-10", rowText(steps, 3, R.id.date));
	}

	@Test
	public void aReceivedOrdersGoodsAreReviewedThenShared() throws Exception {
		TelnoTixOrderListActivity list = start(TelnoTixOrderListActivity.class, new Intent().putExtra("order_type", "finished"));
		ListView orders = list.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> orders.getAdapter() != null);
		// This intent is kept so that the goods list can be opened a second time after the review.
		Intent reviews = tapRow(orders, 0, R.id.comment_button);
		ListView goods = start(TelnoTixOrderDetailCommentListActivity.class, reviews).findViewById(R.id.list_view);
		waitFor(() -> rows(goods).getCount() == 2);
		assertEquals("评价", rowText(goods, 0, R.id.appraise_action));

		TelnoTixCommentCreateActivity review = start(TelnoTixCommentCreateActivity.class, tapRow(goods, 0, R.id.appraise_action));
		// Submitting with empty content raises a toast straight away, so no wait is needed before
		// it is read.
		Tap.on(review.findViewById(R.id.comment_submit));
		assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
		((TextView) review.findViewById(R.id.comment_content)).setText("颜色很正，很滋润");
		Tap.on(review.findViewById(R.id.comment_submit));
		// The review screen finishes once the review has been sent.
		waitFor(review::isFinishing);

		// A new list screen built from the same intent fetches again; the first goods now offers
		// sharing instead of a review.
		ListView again = start(TelnoTixOrderDetailCommentListActivity.class, reviews).findViewById(R.id.list_view);
		waitFor(() -> rows(again).getCount() == 2);
		assertEquals("晒单", rowText(again, 0, R.id.appraise_action));
		Tap.reach(Tap.row(again, again.getHeaderViewsCount()).findViewById(R.id.append_button));
		// the reviewed goods' row, handed back for the goods not yet reviewed, offers no follow-up review
		View recycled = rows(again).getView(1, Tap.row(again, again.getHeaderViewsCount()), again);
		// getView was given row 0's view to reuse for position 1, so this holds only if the
		// adapter resets the append button's visibility for each position.
		assertEquals(View.GONE, recycled.findViewById(R.id.append_button).getVisibility());
	}

	@Test
	public void cancellingAnOrderThatIsNoLongerUnpaidShowsTheShopsRefusal() throws Exception {
		TelnoTixOrderListActivity list = start(TelnoTixOrderListActivity.class, new Intent().putExtra("order_type", "await_pay"));
		ListView orders = list.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> orders.getAdapter() != null);
		// Meanwhile the order is cancelled elsewhere (its detail screen).
		TelnoTixOrderdetailActivity detail = start(TelnoTixOrderdetailActivity.class, new Intent().putExtra("order_id", "101"));
		waitFor(() -> text(detail, R.id.order_detail_status).equals("待付款"));
		Tap.on(detail.findViewById(R.id.order_detail_cancel));
		Tap.on(((OrderCancelDialog) ShadowDialog.getLatestDialog()).confirmButton);
		waitFor(() -> text(detail, R.id.order_detail_status).equals("已取消"));

		// The list row's cancel is sent to the server, which refuses it; the toast shows that
		// refusal, so the wait is on the toast's text.
		tapRow(orders, 0, R.id.action_button);
		Tap.on(((OrderCancelDialog) ShadowDialog.getLatestDialog()).confirmButton);
		waitFor(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void theSearchableListRemindsToShipBuysAgainAndFindsOrders() throws Exception {
		// No order_type extra is given here; only the search button is used.
		TelnoTixOrderListActivity tabs = start(TelnoTixOrderListActivity.class, new Intent());
		Tap.on(tabs.findViewById(R.id.order_search));
		// The search button starts the all-orders screen, whose intent is taken from the tab
		// screen's started activities.
		TelnoTixOrderListAllActivity all = start(TelnoTixOrderListAllActivity.class, shadowOf(tabs).getNextStartedActivity());
		ListView orders = all.findViewById(R.id.order_listview);
		waitFor(() -> orders.getAdapter() != null);
		assertEquals(9, rows(orders).getCount());

		// Row 1's button in the cancel slot shows the reminder label here, so the label, not the
		// view id, shows which action a row offers.
		assertEquals("提醒发货", rowText(orders, 1, R.id.order_item_action_cancel));
		tapRow(orders, 1, R.id.order_item_action_cancel);
		waitFor(() -> "已提醒商家尽快发货".equals(ShadowToast.getTextOfLatestToast()));

		assertEquals("再次购买", rowText(orders, 6, R.id.order_item_action_tracking_number));
		// the cart opens once the shop has the goods: the reply may come while the tap is still settling
		Intent[] cart = {tapRow(orders, 6, R.id.order_item_action_tracking_number)};
		// The one-element array lets the lambda assign to it. The wait ends at once if tapRow
		// already caught the cart's intent; otherwise it keeps polling getNextStartedActivity
		// until one is there.
		waitFor(() -> cart[0] != null || (cart[0] = shadowOf(all).getNextStartedActivity()) != null);
		assertEquals(TelnoTixShoppingCartActivity.class.getName(), cart[0].getComponent().getClassName());

		Tap.on(all.findViewById(R.id.search_order));
		// Advances the main looper's clock by 400 ms, so that work posted with a delay after the
		// tap runs before the started intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		TelnoTixSearchOrderActivity search = start(TelnoTixSearchOrderActivity.class, shadowOf(all).getNextStartedActivity());
		((TextView) search.findViewById(R.id.search_order_input)).setText("纸尿裤");
		Tap.on(search.findViewById(R.id.search_order_go));
		ListView found = search.findViewById(R.id.search_order_list);
		waitFor(() -> found.getAdapter() != null);
		// Searching by a goods name finds a single order, which is checked by its order number.
		assertEquals(1, rows(found).getCount());
		assertEquals("2024051516006", rowText(found, 0, R.id.order_item_sn));
	}

	@Test
	public void pickingAnOrderForCustomerServiceListsTheTabsOrders() throws Exception {
		// Puts a user with an id and a mobile phone on the application before the consult screen
		// is opened.
		TelnoTixApplication.getInstance().setUser(TelnoTix_USER.fromJson(new JSONObject().put("id", "1").put("mobile_phone", "13800000001")));
		TelnoTixOrderListActivity tabs = start(TelnoTixOrderListActivity.class, new Intent().putExtra("order_type", "shipped"));
		Tap.on(tabs.findViewById(R.id.order_consult));
		TelnoTixConsultChooseOrderListActivity consult = start(TelnoTixConsultChooseOrderListActivity.class, shadowOf(tabs).getNextStartedActivity());
		ListView orders = consult.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> orders.getAdapter() != null);
		assertEquals(2, rows(orders).getCount());
		assertEquals("已发货", rowText(orders, 0, R.id.tv_status_label));
		// The order goes to the customer-service stand-in as the consultation's card; no screen of the app opens.
		assertEquals(null, tapRow(orders, 0, R.id.view_order_button));
	}

	@Test
	public void confirmingTheReceiptOfAShippedOrderFinishesIt() throws Exception {
		TelnoTixOrderListActivity list = start(TelnoTixOrderListActivity.class, new Intent().putExtra("order_type", "shipped"));
		ListView orders = list.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> orders.getAdapter() != null);
		assertEquals("确认收货", rowText(orders, 0, R.id.primary_button));
		// Confirming receipt goes through an action sheet, and its first item confirms.
		tapRow(orders, 0, R.id.primary_button);
		android.app.Dialog sheet = ShadowDialog.getLatestDialog();
		Tap.on(((android.view.ViewGroup) sheet.findViewById(R.id.action_sheet_items)).getChildAt(0));
		// Once the order is confirmed the shipped tab shrinks to 1 row, and a toast reports the
		// confirmation.
		waitFor(() -> rows(orders).getCount() == 1);
		assertEquals("已确认收货", ShadowToast.getTextOfLatestToast());

		Tap.on(list.findViewById(R.id.order_all_tab));
		waitFor(() -> rows(orders).getCount() == 9);
		// In the all tab, the confirmed order is at index 3 and now shows the finished status.
		assertEquals("已完成", rowText(orders, 3, R.id.tv_status_label));
	}
}
