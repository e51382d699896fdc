/*
 * Robolectric tests for the cart, checkout, payment and paid-order screens against a ShopServer
 * started before each test. cartOf signs a user in through TelnoTix_SESSION and adds goods through
 * CartCreateRequest one at a time, each add waiting for its reply, before opening the cart. Tests
 * then tap through the screens, passing each started intent, or a result, to the next activity by
 * hand and polling with waitFor for the server's replies. tearDown calls OrdersTest.closeScreens
 * before stopping the server.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.hamster.coupon.TelnoTixCouponBalanceListActivity;
import com.telnotix.hamster.coupon.data.CouponRequest;
import com.telnotix.hamster.daren.RegisterCouponActivity;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.fragment.TelnoTixTabsFragment;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class CartTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() {
		OrdersTest.closeScreens();
		server.stop();
	}

	/** Signs the user in and puts goods in the cart as the goods page does; opens the cart. */
	private TelnoTixShoppingCartActivity cartOf(String name, String password, int... goodsAndNumbers) throws Exception {
		// The session id must be set before any request, or the cart calls go out signed out.
		TelnoTix_SESSION.getInstance().setSid(server.signIn(name, password));
		// A bare activity, used only as the request's context.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CartCreateRequest request = new CartCreateRequest(activity);
		List<String> replies = new ArrayList<>();
		// Each reply appends one entry, so the list's size counts the answered adds.
		request.addResponseListener((url, result, status) -> replies.add(status.getError_desc()));
		// Arguments come in pairs, goods id then number, so the count must be even; (4, 2, 2, 1)
		// adds goods 4 twice and goods 2 once.
		for (int i = 0; i < goodsAndNumbers.length; i += 2) {
			request.addToCart("" + goodsAndNumbers[i], new ArrayList<Integer>(), goodsAndNumbers[i + 1], "", "", false, "");
			// Waits for the nth reply before sending the next add; sent also gives the lambda a
			// final copy.
			int sent = i / 2 + 1;
			waitFor(() -> replies.size() == sent);
		}
		TelnoTixShoppingCartActivity cart = Robolectric.buildActivity(TelnoTixShoppingCartActivity.class).setup().get();
		// The plus button appears only once the cart's rows have loaded.
		waitFor(() -> cart.findViewById(R.id.btn_plus_buy) != null);
		return cart;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theMainScreensCartTabOpensTheCart() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ViewGroup bar = (ViewGroup) main.getSupportFragmentManager().findFragmentById(R.id.main_tabs).getView();
		// Empties the queue of screens the main screen started, so the next intent read is the
		// cart tap's own.
		while (shadowOf(main).getNextStartedActivity() != null) {
			// the screens started before
		}
		Tap.on(bar.getChildAt(TelnoTixTabsFragment.TAB_CART));
		assertEquals(TelnoTixShoppingCartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void changeAQuantityAndTheTotalFollowsThenDelete() throws Exception {
		TelnoTixShoppingCartActivity cart = cartOf("alice", "alice123", 4, 2);
		// Two of goods 4 at 45.00 each; one plus tap makes 3 × 45.00 = 135.00.
		assertEquals("合计：￥90.00", text(cart, R.id.cart_total_text));

		Tap.on(cart.findViewById(R.id.btn_plus_buy));
		waitFor(() -> text(cart, R.id.cart_total_text).equals("合计：￥135.00"));
		assertEquals("3", text(cart, R.id.quantity_view));

		// The top-right text switches to edit mode, where the action button deletes the selected
		// goods after a confirm.
		Tap.on(cart.findViewById(R.id.top_view_right_text));
		Tap.on(cart.findViewById(R.id.cart_select_all));
		Tap.on(cart.findViewById(R.id.cart_action_button));
		Tap.on(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok));
		waitFor(() -> cart.findViewById(R.id.cart_empty_view).getVisibility() == View.VISIBLE);
		assertEquals("购物车还是空的", ((TextView) cart.findViewById(R.id.cart_empty_view).findViewById(R.id.error_view_text)).getText().toString());
	}

	@Test
	public void aWarehouseShortOfFreeShippingOffersItsGoodsToAddUp() throws Exception {
		TelnoTixShoppingCartActivity cart = cartOf("alice", "alice123", 4, 1);
		TextView hint = cart.findViewById(R.id.hint_view);
		// goods 4 (45.00) ships free from 99.00
		assertEquals("还差54.0元就可以包邮啦~ 去凑单>", hint.getText().toString());
		Tap.on(hint);
		TelnoTixSelectGoodsActivity addOn = Robolectric.buildActivity(TelnoTixSelectGoodsActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
		ListView list = addOn.findViewById(R.id.select_goods_list);
		waitFor(() -> list.getAdapter().getCount() > 0);
		// the warehouse's goods, the cheapest first
		assertEquals("桌面收纳盒", ((TextView) Tap.row(list, 0).findViewById(R.id.select_goods_name)).getText().toString());
		Tap.item(list, 0);
		Intent goods = shadowOf(addOn).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		// The first add-on row opens the goods page for goods 22.
		assertEquals("22", goods.getStringExtra("goods_id"));
	}

	@Test
	public void inEditModeAWarehousesBoxChecksItsGroupAndTheGroupsBoxUnchecksTheWarehouse() throws Exception {
		TelnoTixShoppingCartActivity cart = cartOf("alice", "alice123", 4, 1);
		Tap.on(cart.findViewById(R.id.top_view_right_text));
		ListView list = cart.findViewById(R.id.cart_list_view);
		// Checks the box of the first goods inside the warehouse row's nested list.
		Tap.on(Tap.row((ListView) Tap.row(list, 0).findViewById(R.id.goods_listView), 0).findViewById(R.id.checkBox));
		assertTrue(((CheckBox) Tap.row(list, 0).findViewById(R.id.group_layout).findViewById(R.id.checkBox)).isChecked());
		Tap.on(Tap.row(list, 0).findViewById(R.id.group_layout));
		assertFalse(((CheckBox) Tap.row((ListView) Tap.row(list, 0).findViewById(R.id.goods_listView), 0).findViewById(R.id.checkBox)).isChecked());
	}

	@Test
	public void aQuantityOverTheStockShowsTheShopsErrorAndComesBack() throws Exception {
		// 54 is at the stock limit, so one more is refused and the quantity returns to 54.
		TelnoTixShoppingCartActivity cart = cartOf("alice", "alice123", 4, 54);
		Tap.on(cart.findViewById(R.id.btn_plus_buy));
		waitFor(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(() -> text(cart, R.id.quantity_view).equals("54"));
	}

	@Test
	public void checkoutWithAnAddressAUsableCouponAndAPaymentThenThePayStepEndsUnpaid() throws Exception {
		// Goods 4 twice at 90.00 and goods 2 once at 79.00.
		TelnoTixShoppingCartActivity cart = cartOf("alice", "alice123", 4, 2, 2, 1);
		// alice holds the expired 春节满100减20; she receives 美妆满100减15 as the coupon centre gives it
		CouponRequest received = new CouponRequest(cart);
		received.receiveCoupon("1");
		// Checkout must wait until the coupon is received, or the balance page would not offer it.
		waitFor(() -> received.responseStatus != null);
		Tap.on(cart.findViewById(R.id.cart_action_button));
		waitFor(() -> shadowOf(cart).peekNextStartedActivity() != null);
		Intent intent = shadowOf(cart).getNextStartedActivity();
		TelnoTixBalanceActivity balance = Robolectric.buildActivity(TelnoTixBalanceActivity.class, intent).setup().get();
		// 90 + 79 for goods from abroad, which pay 9.1% tax; both ship free; less the coupon; no red packet yet
		waitFor(() -> text(balance, R.id.balance_total_text).equals("实付款：￥161.19"));
		assertEquals("Alice  13800000001", text(balance, R.id.balance_consignee));
		assertEquals("广东 深圳市 南山区 科技园路 1 号", text(balance, R.id.balance_address));
		assertEquals("美妆满100减15 ￥15.00", text(balance, R.id.balance_coupon_text));

		// the usable coupon only, with its range and dates
		Tap.on(balance.findViewById(R.id.balance_coupon_layout));
		// The coupon list is started for a result, so it is read from that queue.
		Intent offered = shadowOf(balance).getNextStartedActivityForResult().intent;
		Activity coupons = Robolectric.buildActivity(TelnoTixCouponBalanceListActivity.class, offered).setup().get();
		ListView couponList = coupons.findViewById(R.id.lv_coupon_list);
		assertEquals(1, couponList.getAdapter().getCount());
		View coupon = Tap.row(couponList, 0);
		assertEquals("[限分类]", ((TextView) coupon.findViewById(R.id.tv_coupon_available_goodsrange)).getText().toString());
		assertEquals("2024.01.01 ~ 2030.12.31", ((TextView) coupon.findViewById(R.id.tv_coupon_use_time)).getText().toString());

		Tap.on(balance.findViewById(R.id.balance_bonus_layout));
		Intent packets = shadowOf(balance).getNextStartedActivityForResult().intent;
		TelnoTixRedPacketsActivity picker = Robolectric.buildActivity(TelnoTixRedPacketsActivity.class, packets).setup().get();
		Tap.on(picker.findViewById(R.id.llRedPacket));
		Tap.on(picker.findViewById(R.id.top_view_right_text));
		// Passes the picker's choice back by hand; the packet takes 10.00 off, so 161.19 becomes
		// 151.19.
		shadowOf(balance).receiveResult(packets, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		waitFor(() -> text(balance, R.id.balance_total_text).equals("实付款：￥151.19"));

		Tap.on(balance.findViewById(R.id.balance_submit));
		// Submitting finishes the balance page and starts the pay screen.
		waitFor(balance::isFinishing);
		TelnoTixChoosePayActivity pay = Robolectric.buildActivity(TelnoTixChoosePayActivity.class,
				shadowOf(balance).getNextStartedActivity()).setup().get();
		waitFor(() -> text(pay, R.id.choose_pay_amount).equals("￥151.19"));
		while (shadowOf(pay).getNextStartedActivity() != null) {
			// the screens started before
		}
		Tap.on(pay.findViewById(R.id.choose_pay_button));
		// Gives the pay call time to answer, then runs what it posted to the main thread, before
		// checking that the screen stayed open.
		Thread.sleep(300);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(pay.isFinishing());
		assertEquals(null, shadowOf(pay).getNextStartedActivity());
	}

	@Test
	public void aPaidOrderShowsThePayResultsCouponAndIsPaid() throws Exception {
		// Both the uid and the sid are set for the order screens.
		TelnoTix_SESSION.getInstance().setUid("1");
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		// the app has the shop's config from its start
		Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		// Building the main screen fetches the shop's config, which later steps wait on.
		waitFor(() -> AppConfigCache.getConfig() != null);
		TelnoTixOrderListActivity list = OrdersTest.start(TelnoTixOrderListActivity.class, new Intent().putExtra("order_type", "await_pay"));
		ListView orders = list.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> orders.getAdapter() != null);
		// The pay button on the first awaiting-payment order opens the pay screen.
		TelnoTixChoosePayActivity pay = OrdersTest.start(TelnoTixChoosePayActivity.class, OrdersTest.tapRow(orders, 0, R.id.primary_button));
		waitFor(() -> ((ListView) pay.findViewById(R.id.choose_pay_list)).getAdapter() != null);
		// Makes PayTask answer paid; the finally block resets it so later tests pay unpaid again.
		PayTask.answerPaidForTest(true);
		try {
			Tap.on(pay.findViewById(R.id.choose_pay_button));
			waitFor(pay::isFinishing);
		} finally {
			PayTask.answerPaidForTest(false);
		}
		// A paid answer finishes the pay screen and opens the result page for order 101.
		Intent result = shadowOf(pay).getNextStartedActivity();
		assertEquals(TelnoTixOrderPayResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals("101", result.getStringExtra("order_id"));
		// the page opens before the shop's config is held (as after a restart), fetches it and
		// shows the coupon kind it names
		TelnoTixApplication.getInstance().setConfig(null);
		TelnoTixOrderPayResultActivity done = OrdersTest.start(TelnoTixOrderPayResultActivity.class, result);
		waitFor(() -> done.findViewById(R.id.coupons_non_mutual).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, done.findViewById(R.id.coupons_mutual).getVisibility());
		// the shop knows the order is paid: the coupon it gives pops up
		waitFor(() -> shadowOf(done).peekNextStartedActivity() != null);
		Intent given = shadowOf(done).getNextStartedActivity();
		assertEquals(RegisterCouponActivity.class.getName(), given.getComponent().getClassName());
		assertEquals("下单返券满100减10", given.getStringExtra("coupon_name"));

		Tap.on(done.findViewById(R.id.order_detail_button));
		TelnoTixOrderdetailActivity detail = OrdersTest.start(TelnoTixOrderdetailActivity.class, shadowOf(done).getNextStartedActivity());
		// The detail page shows the status the paid order now has.
		waitFor(() -> text(detail, R.id.order_detail_status).equals("待发货"));
		assertEquals("2024060110001", text(detail, R.id.order_detail_sn));
	}

	@Test
	public void aCheckoutWithNoAddressShowsThePromptToAddOne() throws Exception {
		// This user has no saved address.
		TelnoTixShoppingCartActivity cart = cartOf("bob", "bob123", 4, 1);
		Tap.on(cart.findViewById(R.id.cart_action_button));
		waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("请先添加收货地址", ((TextView) dialog.findViewById(R.id.confirm_dialog_message)).getText().toString());

		// Confirming the prompt opens the screen for adding an address.
		Tap.on(dialog.findViewById(R.id.dialog_button_ok));
		assertEquals(TelnoTixAddressAddActivity.class.getName(), shadowOf(cart).getNextStartedActivity().getComponent().getClassName());
	}
}
