/*
 * Drives the distributor screens end to end under Robolectric against a shop server started anew
 * for each test and stopped after it. Each test signs a user in by storing the server's session id
 * in the app-wide session singleton, builds its first screen, and then follows the app by tapping
 * views. After each tap it reads the intent Robolectric recorded and builds that intent's activity
 * itself, because Robolectric records started activities but does not launch them. waitFor polls
 * until the server's replies have reached the views, so the assertions only run once a screen
 * shows loaded data.
 */
package com.telnotix.hamster.daren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.BecomeDarenActivity;
import com.telnotix.hamster.activity.CheckDarenMsgActivity;
import com.telnotix.hamster.activity.TelnoTixBalanceActivity;
import com.telnotix.hamster.activity.TelnoTixCheckGeneralDarenMsgActivity;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class DarenTest {
	/**
	 * Started in setUp and stopped in tearDown, so every test gets its own server.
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
	 * The server's session id goes into the singleton every screen reads. Call this before the
	 * screen under test is built, as each test here does.
	 */
	private void signIn(String name, String password) throws Exception {
		TelnoTix_SESSION.getInstance().setSid(server.signIn(name, password));
	}

	/** The withdraw screen, opened from the distributor centre's sum free to withdraw. */
	private static TelnoTixWithdrawActivity openWithdraw() throws Exception {
		// Nothing in this helper signs in, so the caller must already have set the session.
		ShareQrCodeActivity centre = DarenShareTest.centre();
		Tap.on(centre.findViewById(R.id.withdrew_layout));
		// The intent is the one the centre started, so the withdraw screen gets the same extras it
		// would get in the running app.
		return Robolectric.buildActivity(TelnoTixWithdrawActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aDarenAddsAnAlipayAccountWithdrawsOnceAndThenIsToldNothingIsLeft() throws Exception {
		signIn("alice", "alice123");
		TelnoTixWithdrawActivity withdraw = openWithdraw();
		// This is the same figure the income page shows as waiting to be withdrawn.
		assertEquals("￥8.72", ((TextView) withdraw.findViewById(R.id.waiting_withdraw_text)).getText().toString());
		Tap.on(withdraw.findViewById(R.id.alipay_account));
		// The intent is kept because receiveResult needs it to match the add screen's result to
		// this request.
		Intent toAdd = shadowOf(withdraw).getNextStartedActivity();
		DarenAddAlipayActivity add = Robolectric.buildActivity(DarenAddAlipayActivity.class, toAdd).setup().get();
		Tap.on(add.findViewById(R.id.save_btn));
		// Saving while the account field is still empty is refused with this toast.
		assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
		((EditText) add.findViewById(R.id.account_edit)).setText("alice@pay.cn");
		Tap.on(add.findViewById(R.id.save_btn));
		// The save does not finish the screen at once, so the test polls until the screen has
		// finished itself.
		waitFor(add::isFinishing);
		// Robolectric does not pass results between activities on its own, so the add screen's
		// result code and data are handed to the withdraw screen here, after which its label shows
		// the new account.
		shadowOf(withdraw).receiveResult(toAdd, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
		assertEquals("支付宝账号alice@pay.cn", ((TextView) withdraw.findViewById(R.id.alipay_account)).getText().toString());

		// The first withdrawal is accepted with a toast and closes the screen.
		Tap.on(withdraw.findViewById(R.id.withdraw_solid));
		waitFor(() -> "提现申请已提交".equals(ShadowToast.getTextOfLatestToast()));
		waitFor(withdraw::isFinishing);
		// A fresh withdraw screen is opened from the centre, so the sum is fetched again. With
		// nothing left, the tap only toasts and the screen stays open.
		TelnoTixWithdrawActivity again = openWithdraw();
		Tap.on(again.findViewById(R.id.withdraw_solid));
		waitFor(() -> "没有可提现的佣金".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void theVipPackageSelectsAGoodsAndChecksItOut() throws Exception {
		signIn("alice", "alice123");
		// The screen is built with no intent extras, so the 199.00 the join button waits for
		// cannot come from an incoming price.
		CheckDarenMsgActivity vip = Robolectric.buildActivity(CheckDarenMsgActivity.class).setup().get();
		TextView join = vip.findViewById(R.id.join);
		waitFor(() -> join.getText().toString().contains("199.00"));
		ListView goods = vip.findViewById(R.id.listview_recommend);
		assertEquals("￥143.10", ((TextView) Tap.row(goods, 0).findViewById(R.id.left_goods_price)).getText().toString());
		// The first goods is selected before joining. The checkout intent must then carry
		// is_daren_pay as the string "1".
		Tap.on(goods, 0, R.id.left_select_layout);
		Tap.on(join);
		// Joining waits on a reply before it starts checkout. peek is used for polling because it
		// leaves the intent queued for the get on the next line.
		waitFor(() -> shadowOf(vip).peekNextStartedActivity() != null);
		Intent balance = shadowOf(vip).getNextStartedActivity();
		assertEquals(TelnoTixBalanceActivity.class.getName(), balance.getComponent().getClassName());
		assertEquals("1", balance.getStringExtra("is_daren_pay"));
		// the checkout charges the goods at the package's price the page shows
		TelnoTixBalanceActivity checkout = Robolectric.buildActivity(TelnoTixBalanceActivity.class, balance).setup().get();
		TextView fees = checkout.findViewById(R.id.balance_fee_text);
		waitFor(() -> fees.getText().length() > 0);
		// startsWith is used because the fee text continues past its first line.
		assertTrue(fees.getText().toString().startsWith("商品金额：￥143.10\n"));
	}

	@Test
	public void theIncomePageFromTheCentreShowsTheSumsAndTheCommissionRecords() throws Exception {
		signIn("alice", "alice123");
		ShareQrCodeActivity centre = DarenShareTest.centre();
		Tap.on(centre.findViewById(R.id.sum_money_layout));
		// The income screen is built from the intent the centre started, so it receives the
		// centre's extras.
		TelnoTixSumMoneyActivity income = Robolectric.buildActivity(TelnoTixSumMoneyActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
		assertEquals("￥14.24", ((TextView) income.findViewById(R.id.total_text)).getText().toString());
		assertEquals("￥8.72", ((TextView) income.findViewById(R.id.waiting_withdraw_text)).getText().toString());
		ListView records = income.findViewById(R.id.top_listview_withdraw);
		// getCount includes header views, which is why the second record is found at the header
		// count plus one rather than at position 1.
		waitFor(() -> records.getAdapter() != null && records.getAdapter().getCount() > 2);
		// the older of the two records: the order's commission, its number and its goods
		View row = Tap.row(records, records.getHeaderViewsCount() + 1);
		assertEquals("￥8.72", ((TextView) row.findViewById(R.id.tv_money)).getText().toString());
		assertEquals("订单号:2024050210001", ((TextView) row.findViewById(R.id.tv_sn)).getText().toString());
		// A record row carries the commission, the order number and the goods price all in one
		// row.
		assertEquals("￥109.00", ((TextView) row.findViewById(R.id.kexiang2_price)).getText().toString());
	}

	@Test
	public void theGeneralDarenPageShowsTheBenefitGroupsAndTheIntroductionPage() throws Exception {
		signIn("bob", "bob123");
		BecomeDarenActivity become = Robolectric.buildActivity(BecomeDarenActivity.class).setup().get();
		Tap.on(become.findViewById(R.id.daren_top));
		Intent next = shadowOf(become).getNextStartedActivity();
		// The general page is reached only through the tap on daren_top, with the intent that tap
		// started.
		TelnoTixCheckGeneralDarenMsgActivity general = Robolectric.buildActivity(TelnoTixCheckGeneralDarenMsgActivity.class, next).setup().get();
		ListView groups = general.findViewById(R.id.telnotix_listView1);
		// The benefit groups come from a server reply, so the adapter is set only once that reply
		// lands.
		waitFor(() -> groups.getAdapter() != null);
		assertEquals("达人权益", ((TextView) Tap.row(groups, 0).findViewById(R.id.title_text)).getText().toString());
		// Robolectric's web view loads nothing, so its shadow is asked for the last URL it was
		// given.
		assertEquals("http://shop.example/drp/introduce.php", shadowOf((WebView) general.findViewById(R.id.web_view1)).getLastLoadedUrl());
	}

	@Test
	public void becomingADarenOffersTheVipPackageAtTheServersPrice() throws Exception {
		signIn("bob", "bob123");
		BecomeDarenActivity become = Robolectric.buildActivity(BecomeDarenActivity.class).setup().get();
		TextView price = become.findViewById(R.id.current_price);
		// The tap waits until the price has shown, so the intent it starts carries the server's
		// price as the string extra "price".
		waitFor(() -> price.getText().length() > 0);
		Tap.on(become.findViewById(R.id.daren_desc));
		Intent vip = shadowOf(become).getNextStartedActivity();
		assertEquals(CheckDarenMsgActivity.class.getName(), vip.getComponent().getClassName());
		assertEquals("199.00", vip.getStringExtra("price"));
	}

	@Test
	public void thePackagePageOpensWhenThePriceCouldNotBeHad() throws Exception {
		signIn("bob", "bob123");
		// The server is stopped before the screen is built, so the screen's price request cannot
		// succeed.
		server.stop();
		BecomeDarenActivity become = Robolectric.buildActivity(BecomeDarenActivity.class).setup().get();
		// Pending replies are delivered before the tap, so the tap sees the screen after its
		// failed request. It must still open the package page, though no price is checked.
		ShopServerHelper.handOver();
		Tap.on(become.findViewById(R.id.daren_desc));
		assertEquals(CheckDarenMsgActivity.class.getName(), shadowOf(become).getNextStartedActivity().getComponent().getClassName());
	}
}
