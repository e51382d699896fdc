/*
 * Drives the wish list, wish sharing, gift checkout, gift payment and gift receipt screens against
 * a fresh shop server, signed in as alice unless a test signs carol in. Screens are built with
 * Robolectric.buildActivity directly rather than OrdersTest.start, so no list records them for
 * destroying. The two tests that open the main screen hand pending replies over and destroy its
 * controller themselves. Results between screens are passed by hand with receiveResult, and list
 * reads go through OrdersTest.rows and rowText.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.telnotix.hamster.activity.OrdersTest.rowText;
import static com.telnotix.hamster.activity.OrdersTest.rows;
import static com.telnotix.hamster.activity.ReturnsTest.text;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.GoodsDetailRequest;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.fragment.TelnoTixTabsFragment;
import com.telnotix.hamster.push.MipushTestActivity;
import com.telnotix.hamster.groupbuy.TeamZoneTest;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixSpecificationActivity;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

/** The wish and gift jobs, as alice (whose wishes the stand-in's data holds), against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WishTest {
	/**
	 * Started anew in setUp; tearDown stops it and does nothing else.
	 */
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		TelnoTix_SESSION.getInstance().setUid("1");
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Polls until the list holds exactly count data rows, then returns it. The same ListView
	 * serves every tab, so after a tab tap a caller waits for the new count.
	 */
	private static ListView wishList(TelnoTixWishGoodsListActivity activity, int count) throws Exception {
		ListView list = activity.findViewById(R.id.wishlist_listview);
		waitFor(() -> rows(list).getCount() == count);
		return list;
	}

	@Test
	public void theWishListShowsTheTabsWishesAndDeletesTheCheckedOnes() throws Exception {
		TelnoTixWishGoodsListActivity activity = Robolectric.buildActivity(TelnoTixWishGoodsListActivity.class).setup().get();
		// The first tab opens with two wishes, and the second tab shows one.
		ListView list = wishList(activity, 2);
		Tap.on(activity.findViewById(R.id.second_layout));
		wishList(activity, 1);
		assertEquals("分享许愿价助力中，还差2名好友助力", rowText(list, 0, R.id.wish_progress_text));
		assertEquals("许愿价：￥129.00", rowText(list, 0, R.id.tv_wish_price));

		// Delete with nothing checked raises a toast at once, so no wait is needed.
		Tap.on(activity.findViewById(R.id.delete_button));
		assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
		// Checks the first data row by tapping its check area; the header count is added to reach
		// it.
		Tap.on(list, list.getHeaderViewsCount(), R.id.check_area);
		Tap.on(activity.findViewById(R.id.delete_button));
		Tap.on(((ConfirmDialog) ShadowDialog.getLatestDialog()).okButton);
		// After OK in the confirm dialog the list empties and the empty view is shown.
		wishList(activity, 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
	}

	@Test
	public void aWishedGoodsIsBoughtThroughTheCheckoutToTheDefaultAddress() throws Exception {
		TelnoTixWishGoodsListActivity activity = Robolectric.buildActivity(TelnoTixWishGoodsListActivity.class).setup().get();
		ListView list = wishList(activity, 2);
		// the wish for goods 3, made with its specification (标准装)
		Tap.on(list, list.getHeaderViewsCount(), R.id.detail_block);
		// The checkout is started only after a reply, so the test peeks until an intent is there.
		waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent balance = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixBalanceActivity.class.getName(), balance.getComponent().getClassName());
		// The checkout is told that this is a wish purchase and is given address 1.
		assertEquals("WISH_GOODS", balance.getStringExtra("rec_type"));
		assertEquals("1", balance.getStringExtra("address_id"));
	}

	@Test
	public void aWishMadeFromAGoodsJoinsTheListAndItsInviteOpensTheShareDialog() throws Exception {
		TelnoTixWishGoodsListActivity activity = Robolectric.buildActivity(TelnoTixWishGoodsListActivity.class).setup().get();
		wishList(activity, 2);
		GoodsDetailRequest request = new GoodsDetailRequest(activity);
		// Makes a wish for goods 5 with no specification; the request's wishLogId and wishNum
		// fields are read once the reply has set them.
		request.shareWishGoods("5", new ArrayList<>(), "", false);
		// The new wish log is 3, and wishNum is 3 as well.
		waitFor(() -> request.wishLogId == 3);
		assertEquals(3, request.wishNum);

		Tap.on(activity.findViewById(R.id.all_layout));
		// The all tab now lists three wishes, with the new one at row index 2.
		ListView list = wishList(activity, 3);
		Tap.on(list, list.getHeaderViewsCount() + 2, R.id.invite_view);
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailWishDialogActivity.class.getName(), share.getComponent().getClassName());
		TelnoTixGoodsDetailWishDialogActivity dialog = Robolectric.buildActivity(TelnoTixGoodsDetailWishDialogActivity.class, share).setup().get();
		assertEquals("3", text(dialog, R.id.text_total_price));
		Tap.on(dialog.findViewById(R.id.share_webpage_button));
		Tap.on(dialog.findViewById(R.id.imgCLose));
		// Closing the dialog finishes it.
		assertEquals(true, dialog.isFinishing());
	}

	@Test
	public void aWishIsMadeOnAGroupBuyGoodsPageAndSharedToMoments() throws Exception {
		// A user with id 1 is put on the application before the main screen opens.
		TelnoTixApplication.getInstance().setUser(com.telnotix.hamster.model.TelnoTix_USER.fromJson(new org.json.JSONObject().put("id", "1")));
		ActivityController<TelnoTixMainActivity> controller = Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		// goods 5, a wish goods, among the group-buy zone's 母婴
		TelnoTixGroupBuyGoodsDetailActivity page = TeamZoneTest.openGoods(controller.get(), "母婴", "婴幼儿配方奶粉1段");
		// the wish banner, and the team prices (none by specification: the label hides)
		waitFor(() -> page.findViewById(R.id.wishBannerLayout).getVisibility() == View.VISIBLE
				&& page.findViewById(R.id.wishDiscountText).getVisibility() == View.GONE);

		Tap.on(page.findViewById(R.id.buy_button));
		// Buy starts the specification screen for a result; the test builds that screen from the
		// recorded intent.
		Intent specIntent = shadowOf(page).peekNextStartedActivityForResult().intent;
		TelnoTixSpecificationActivity spec = Robolectric.buildActivity(TelnoTixSpecificationActivity.class, specIntent).setup().get();
		Tap.on(spec.findViewById(R.id.spec_confirm));
		// The for-result intent is also recorded among the plain started intents, so it is popped
		// there first; otherwise the peek below would find it instead of the share dialog.
		shadowOf(page).getNextStartedActivity();
		// Hands the spec screen's result code back to the page with the same intent, as a return
		// from that screen would.
		shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, shadowOf(spec).getResultCode(), null);
		waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
		// the shop shares wishes to Moments only (share_wish_goods_setting "1")
		Intent shareIntent = shadowOf(page).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailJustCircleWishDialogActivity.class.getName(), shareIntent.getComponent().getClassName());
		TelnoTixGoodsDetailJustCircleWishDialogActivity share = Robolectric.buildActivity(TelnoTixGoodsDetailJustCircleWishDialogActivity.class, shareIntent).setup().get();
		assertEquals("3", text(share, R.id.text_total_price));
		Tap.on(share.findViewById(R.id.share_webpage_button));
		Tap.on(share.findViewById(R.id.imgCLose));
		assertEquals(true, share.isFinishing());
		// Pending replies are handed over before the main screen is destroyed.
		ShopServerHelper.handOver();
		controller.destroy();
	}

	@Test
	public void theHomePageShownAgainTellsOfTheFulfilledWishAndItsHelpers() throws Exception {
		// alice's wish for goods 17 has its two helpers, bob and carol
		ActivityController<TelnoTixMainActivity> controller = Robolectric.buildActivity(TelnoTixMainActivity.class).setup();
		TelnoTixMainActivity main = controller.get();
		ViewGroup tabs = main.findViewById(R.id.main_tabs);
		// Going to the mine tab and back to home shows the home page again, and it is then that
		// the wish notice is started.
		Tap.on(tabs.getChildAt(TelnoTixTabsFragment.TAB_MINE));
		Tap.on(tabs.getChildAt(TelnoTixTabsFragment.TAB_HOME));
		// Waits until an intent has been started and it is the wish dialog's.
		waitFor(() -> shadowOf(main).peekNextStartedActivity() != null
				&& TelnoTixWishDialogActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
		TelnoTixWishDialogActivity notice = Robolectric.buildActivity(TelnoTixWishDialogActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals("138****0002，帮您许愿价助力成功", text(notice, R.id.wish_success_text));
		// Two avatars, one for each helper.
		assertEquals(2, ((ViewGroup) notice.findViewById(R.id.wish_success_avatars)).getChildCount());
		ShopServerHelper.handOver();
		controller.destroy();
	}

	@Test
	public void aGiftIsCheckedOutAndSubmittedToPayment() throws Exception {
		TelnoTixGiveGiftDialogActivity give = Robolectric.buildActivity(TelnoTixGiveGiftDialogActivity.class).setup().get();
		Tap.on(give.findViewById(R.id.layConfirm));
		// Confirming the give-gift dialog sets result code 10000.
		assertEquals(10000, shadowOf(give).getResultCode());
		TelnoTixWishGoodsListActivity list = Robolectric.buildActivity(TelnoTixWishGoodsListActivity.class).setup().get();
		// The wish list screen serves only as the context for the request. createCart for goods
		// 11, quantity 1, fills recIds once the reply arrives.
		CartCreateRequest cart = new CartCreateRequest(list);
		cart.createCart("11", new ArrayList<>(), 1, "", "", true, "");
		waitFor(() -> !cart.recIds.isEmpty());
		// as the goods page opens it for a gift: with no address of the sender's, whose recipient gives one
		Intent intent = new Intent().putExtra("rec_ids", cart.recIds).putExtra("rec_type", "");
		TelnoTixGiftBalanceActivity activity = Robolectric.buildActivity(TelnoTixGiftBalanceActivity.class, intent).setup().get();
		// Waits until the checkout shows the goods.
		waitFor(() -> text(activity, R.id.tv_balance_goods_name).equals("坚果礼盒"));
		assertEquals("x1", text(activity, R.id.tv_balance_goods_number));

		Tap.on(activity.findViewById(R.id.ll_pay_success));
		// Submitting finishes the checkout and starts payment with isGift set to true.
		waitFor(() -> activity.isFinishing());
		Intent pay = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixChoosePayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(true, pay.getBooleanExtra("isGift", false));

		// paid (only this test's call makes the payment stand-in answer so), the gift's share page opens
		TelnoTixChoosePayActivity choose = Robolectric.buildActivity(TelnoTixChoosePayActivity.class, pay).setup().get();
		waitFor(() -> ((ListView) choose.findViewById(R.id.choose_pay_list)).getAdapter() != null);
		PayTask.answerPaidForTest(true);
		// The finally block resets the answer even when the tap or the wait throws, so later tests
		// get the unpaid answer.
		try {
			Tap.on(choose.findViewById(R.id.choose_pay_button));
			waitFor(choose::isFinishing);
		} finally {
			PayTask.answerPaidForTest(false);
		}
		Intent paid = shadowOf(choose).getNextStartedActivity();
		assertEquals(TelnoTixGiftPaySuccessActivity.class.getName(), paid.getComponent().getClassName());
		// The success screen gets the same order id that the payment screen was given.
		assertEquals(pay.getStringExtra("order_id"), paid.getStringExtra("order_id"));
		// A user with a mobile phone and a share code is set before the success screen opens.
		TelnoTixApplication.getInstance().setUser(com.telnotix.hamster.model.TelnoTix_USER.fromJson(
				new org.json.JSONObject().put("id", "1").put("mobile_phone", "13800000001").put("share_code", "U1")));
		TelnoTixGiftPaySuccessActivity success = Robolectric.buildActivity(TelnoTixGiftPaySuccessActivity.class, paid).setup().get();
		// Pending replies are handed over before the share button is tapped.
		ShopServerHelper.handOver();
		Tap.on(success.findViewById(R.id.go_share));
		// a user who bound no mobile shares it too
		TelnoTixApplication.getInstance().setUser(com.telnotix.hamster.model.TelnoTix_USER.fromJson(
				new org.json.JSONObject().put("id", "1").put("share_code", "U1")));
		// Shares a second time with no mobile_phone on the user, then the order-list button opens
		// the order list.
		Tap.on(success.findViewById(R.id.go_share));
		Tap.on(success.findViewById(R.id.orderList));
		assertEquals(TelnoTixOrderListActivity.class.getName(), shadowOf(success).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aChosenCouponSetsTheGiftCheckoutsTotal() throws Exception {
		// Signs carol in, whose coupons the checkout picks from.
		TelnoTix_SESSION.getInstance().setSid(server.signIn("carol", "carol123"));
		TelnoTixWishGoodsListActivity list = Robolectric.buildActivity(TelnoTixWishGoodsListActivity.class).setup().get();
		CartCreateRequest cart = new CartCreateRequest(list);
		cart.createCart("11", new ArrayList<>(), 1, "", "", true, "");
		waitFor(() -> !cart.recIds.isEmpty());
		// Unlike the gift test above, address_id is passed here, empty.
		Intent intent = new Intent().putExtra("rec_ids", cart.recIds).putExtra("address_id", "").putExtra("rec_type", "");
		TelnoTixGiftBalanceActivity activity = Robolectric.buildActivity(TelnoTixGiftBalanceActivity.class, intent).setup().get();
		waitFor(() -> text(activity, R.id.tv_balance_goods_name).equals("坚果礼盒"));
		// ￥99, less the best of carol's coupons that the checkout chose (新人满99减10)
		String full = text(activity, R.id.tv_total_price);
		assertEquals("￥89", full);

		Tap.on(activity.findViewById(R.id.ll_balance_coupon));
		// The coupon picker is started for a result; its intent is taken and the picker is built
		// from it directly.
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		com.telnotix.hamster.coupon.TelnoTixCouponBalanceListActivity picker = Robolectric.buildActivity(
				com.telnotix.hamster.coupon.TelnoTixCouponBalanceListActivity.class, pick).setup().get();
		ListView coupons = picker.findViewById(R.id.lv_coupon_list);
		waitFor(() -> coupons.getAdapter() != null && coupons.getAdapter().getCount() > 0);
		// Tapping the first coupon sets the picker's result intent.
		Tap.on(coupons, coupons.getHeaderViewsCount(), R.id.fl_coupon_item);
		// Hands RESULT_OK and the picker's result intent back to the checkout, as a return from
		// the picker would.
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// 99 less 10 gave 89; the picked coupon takes off 5, so the total moves from 89 to 94.
		waitFor(() -> !text(activity, R.id.tv_total_price).equals(full));
		// the first of the list, 食品满50减5, in its place
		assertEquals("￥94", text(activity, R.id.tv_total_price));
	}

	@Test
	public void aReceivedGiftGoesToTheRecipientsAddressWithARemark() throws Exception {
		// the recipient taps the push that tells of the gift
		Intent push = new Intent().putExtra("body", "{\"extra\":{\"msg_type\":2,\"msg_log_id\":0,\"app_url\":\"app://receiveGift?order_id=201\"}}");
		MipushTestActivity click = Robolectric.buildActivity(MipushTestActivity.class, push).setup().get();
		// Idling the main looper runs the work the push screen posted, after which it has started
		// the address screen.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		Intent intent = shadowOf(click).getNextStartedActivity();
		assertEquals(TelnoTixGiftCompleteAddressActivity.class.getName(), intent.getComponent().getClassName());
		TelnoTixGiftCompleteAddressActivity activity = Robolectric.buildActivity(TelnoTixGiftCompleteAddressActivity.class, intent).setup().get();
		waitFor(() -> text(activity, R.id.goodsName).equals("坚果礼盒"));
		assertEquals("Alice", text(activity, R.id.consigneeName));
		// The recipient's address holds a consignee, and the gift holds two of the goods.
		assertEquals("x2", text(activity, R.id.goodsNumber));

		Tap.on(activity.findViewById(R.id.remarkLayout));
		Intent remark = shadowOf(activity).getNextStartedActivity();
		TelnoTixRemarkActivity remarkScreen = Robolectric.buildActivity(TelnoTixRemarkActivity.class, remark).setup().get();
		((android.widget.EditText) remarkScreen.findViewById(R.id.remark_edit)).setText("请周末送");
		Tap.on(remarkScreen.findViewById(R.id.remark_confirm));
		// The remark screen's result is handed back by hand; the remark then shows at once.
		shadowOf(activity).receiveResult(remark, Activity.RESULT_OK, shadowOf(remarkScreen).getResultIntent());
		assertEquals("请周末送", text(activity, R.id.remark));

		Tap.on(activity.findViewById(R.id.pay_lin));
		// With an address present, paying finishes the screen and starts the success screen for
		// order 201.
		waitFor(() -> activity.isFinishing());
		Intent done = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixRecieveGiftSuccessActivity.class.getName(), done.getComponent().getClassName());
		assertEquals("201", done.getStringExtra("order_id"));
	}

	@Test
	public void completingAGiftWithNoAddressAsksForOne() throws Exception {
		// Carol has no address here, so the add-address layout shows, and paying is refused with a
		// toast at once.
		TelnoTix_SESSION.getInstance().setSid(server.signIn("carol", "carol123"));
		Intent intent = new Intent().putExtra("order_id", "201");
		TelnoTixGiftCompleteAddressActivity activity = Robolectric.buildActivity(TelnoTixGiftCompleteAddressActivity.class, intent).setup().get();
		waitFor(() -> text(activity, R.id.goodsName).equals("坚果礼盒"));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.addAddressLayout).getVisibility());
		Tap.on(activity.findViewById(R.id.pay_lin));
		assertEquals("请填写收货地址！", ShadowToast.getTextOfLatestToast());
	}
}
