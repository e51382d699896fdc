/*
 * Follows a goods return through its screens against the same per-test shop server and uid "1"
 * sign-in that OrdersTest uses. It borrows start, tapRow, rowText and closeScreens from
 * OrdersTest, so its screens go into the same static controller list. openReturn reaches a
 * return's detail screen through the order list's service tab. The state-machine test reopens the
 * same return between its steps, so each check reads what the server now holds rather than the old
 * screen. Results from the reason picker and the camera are handed back by hand through the
 * shadow's receiveResult.
 */
package com.telnotix.hamster.activity;

import static com.telnotix.hamster.activity.OrdersTest.rowText;
import static com.telnotix.hamster.activity.OrdersTest.start;
import static com.telnotix.hamster.activity.OrdersTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.view.TelnoTixPhotoChooserDialog;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.module.goodsReturn.activity.TelnoTixReturnDetailActivity;
import com.telnotix.hamster.module.goodsReturn.activity.TelnoTixReturnFeeDetailActivity;
import com.telnotix.hamster.module.goodsReturn.activity.TelnoTixReturnOrderGoodsActivity;
import com.telnotix.hamster.module.goodsReturn.activity.TelnoTixReturnProcessingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

/** Returns, as alice: apply for one, follow it (progress, reapply, express number, cancel), its fees. */
@RunWith(RobolectricTestRunner.class)
public class ReturnsTest {
	/**
	 * A fresh server for each test, stopped in tearDown.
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
		// Screens here are opened through OrdersTest.start, so they sit in that class's static
		// list and are closed through it.
		OrdersTest.closeScreens();
		server.stop();
	}

	/**
	 * Reads the view's current text once, without waiting. It throws ClassCastException if the id
	 * is not a TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The return detail that a tap on a row of the order list's "service" tab opens. */
	private TelnoTixReturnDetailActivity openReturn(int row) throws Exception {
		TelnoTixOrderListActivity list = start(TelnoTixOrderListActivity.class, new Intent().putExtra("order_type", "service"));
		ListView returns = list.findViewById(R.id.fg_service_list);
		waitFor(() -> returns.getAdapter() != null);
		// An id of 0 makes tapRow tap the whole row, which opens the return's detail.
		TelnoTixReturnDetailActivity detail = start(TelnoTixReturnDetailActivity.class, tapRow(returns, row, 0));
		// The status text is empty until the return has loaded, so non-empty text marks the load
		// as done.
		waitFor(() -> !text(detail, R.id.status).isEmpty());
		return detail;
	}

	@Test
	public void applyingForAGoodsReturnAsksTheReasonAndOpensTheNewReturn() throws Exception {
		TelnoTixOrderListActivity list = start(TelnoTixOrderListActivity.class, new Intent().putExtra("order_type", "await_ship"));
		ListView orders = list.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> orders.getAdapter() != null);
		TelnoTixReturnOrderGoodsActivity goods = start(TelnoTixReturnOrderGoodsActivity.class, tapRow(orders, 0, R.id.tv_view_team_detail));
		ListView lines = goods.findViewById(R.id.return_goods_list);
		waitFor(() -> lines.getAdapter() != null);
		// The intent is kept because receiveResult, further down, must be given the very intent
		// the goods screen started for its result.
		Intent askReason = tapRow(lines, 1, R.id.return_goods);

		TelnoTixCauseOfReturnActivity cause = start(TelnoTixCauseOfReturnActivity.class, askReason);
		ListView reasons = cause.findViewById(R.id.cause_list);
		// Three top-level reasons load first. Tapping reason 0 replaces them with its 2
		// sub-reasons.
		waitFor(() -> reasons.getAdapter().getCount() == 3);
		Tap.item(reasons, 0);
		waitFor(() -> reasons.getAdapter().getCount() == 2);
		assertEquals("退换货原因:  质量问题", text(cause, R.id.reason_text));
		// a tap on the chosen path reloads the reasons under 质量问题, and picks none of them
		Tap.on(cause.findViewById(R.id.reason_text));
		// handOver lets any reply the tap triggered be processed before the checks. That way a
		// wrong pick or finish would already show.
		ShopServerHelper.handOver();
		assertFalse(cause.isFinishing());
		assertEquals(2, reasons.getAdapter().getCount());
		Tap.item(reasons, 1);
		waitFor(cause::isFinishing);
		// Sub-reason 1 carries the id 12, which the picker returns as its result.
		assertEquals("12", shadowOf(cause).getResultIntent().getStringExtra("reason_id"));

		// Handing the picker's result to the goods screen makes it file the return and then start
		// the new return's detail.
		shadowOf(goods).receiveResult(askReason, Activity.RESULT_OK, shadowOf(cause).getResultIntent());
		// peekNextStartedActivity leaves the intent in place, so getNextStartedActivity below
		// still finds it.
		waitFor(() -> shadowOf(goods).peekNextStartedActivity() != null);
		TelnoTixReturnDetailActivity detail = start(TelnoTixReturnDetailActivity.class, shadowOf(goods).getNextStartedActivity());
		waitFor(() -> !text(detail, R.id.status).isEmpty());
		assertEquals("婴幼儿配方奶粉1段", text(detail, R.id.goods_name));
		assertEquals("处理中", text(detail, R.id.status));
		assertEquals("功能故障", text(detail, R.id.reason));

		// the goods now has its return: it reads as applied for
		TelnoTixReturnOrderGoodsActivity again = start(TelnoTixReturnOrderGoodsActivity.class, tapRow(orders, 0, R.id.tv_view_team_detail));
		ListView applied = again.findViewById(R.id.return_goods_list);
		waitFor(() -> applied.getAdapter() != null);
		assertEquals("已申请", rowText(applied, 1, R.id.text_btn_release));
	}

	@Test
	public void aRefusedReturnShowsItsProgressIsReappliedForThenTakesTheExpressNumberAndIsCancelled() throws Exception {
		// Row 0 of the service tab is the return the server starts out holding as refused.
		TelnoTixReturnDetailActivity refused = openReturn(0);
		assertEquals("已拒绝", text(refused, R.id.status));
		Tap.on(refused.findViewById(R.id.show_goods));
		TelnoTixReturnProcessingActivity progress = start(TelnoTixReturnProcessingActivity.class, shadowOf(refused).getNextStartedActivity());
		// The progress screen lists two rows for this return.
		assertEquals(2, ((LinearLayout) progress.findViewById(R.id.return_rows)).getChildCount());

		((TextView) refused.findViewById(R.id.remark_input)).setText("已补拍破损照片");
		// btn_goBack sends the reapplication with the remark, and the screen finishes once it is
		// accepted.
		Tap.on(refused.findViewById(R.id.btn_goBack));
		waitFor(refused::isFinishing);

		TelnoTixReturnDetailActivity sendBack = openReturn(0);
		assertEquals("待寄回", text(sendBack, R.id.status));
		assertEquals("已重新申请：已补拍破损照片", text(sendBack, R.id.log));
		assertEquals(View.VISIBLE, sendBack.findViewById(R.id.shipping_layout).getVisibility());
		((TextView) sendBack.findViewById(R.id.express_company)).setText("顺丰速运");
		((TextView) sendBack.findViewById(R.id.invoice_no)).setText("SF123");
		// With an express company and number but no waybill photo, the submit stops at the toast.
		Tap.on(sendBack.findViewById(R.id.btn_goBack));
		assertEquals("请上传运单照片", ShadowToast.getTextOfLatestToast());

		Tap.on(sendBack.findViewById(R.id.photo_add_right));
		// Take-photo starts a camera intent whose EXTRA_OUTPUT Uri names the file to fill. The
		// test writes a 40 by 30 PNG there itself, then returns RESULT_OK with no data, as a
		// camera writes to the given file.
		Tap.on(((TelnoTixPhotoChooserDialog) ShadowDialog.getLatestDialog()).takePhotoButton);
		Intent camera = shadowOf(sendBack).getNextStartedActivity();
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(photo));
		shadowOf(sendBack).receiveResult(camera, Activity.RESULT_OK, null);
		Tap.on(sendBack.findViewById(R.id.btn_goBack));
		waitFor(sendBack::isFinishing);

		TelnoTixReturnDetailActivity sent = openReturn(0);
		assertEquals("待退款", text(sent, R.id.status));
		assertEquals("已寄回：顺丰速运 SF123", text(sent, R.id.log));
		// btn_reject cancels the return, and reopening row 0 then shows it as cancelled.
		Tap.on(sent.findViewById(R.id.btn_reject));
		waitFor(sent::isFinishing);
		assertEquals("已取消", text(openReturn(0), R.id.status));
	}

	@Test
	public void aRefundedReturnShowsItsFees() throws Exception {
		TelnoTixReturnDetailActivity refunded = openReturn(1);
		assertEquals("已退款", text(refunded, R.id.status));
		Tap.on(refunded.findViewById(R.id.btn_check_fee_detail));
		TelnoTixReturnFeeDetailActivity fees = start(TelnoTixReturnFeeDetailActivity.class, shadowOf(refunded).getNextStartedActivity());
		LinearLayout rows = fees.findViewById(R.id.return_rows);
		// The fee screen adds three rows. The third row's value is the amount checked below.
		assertEquals(3, rows.getChildCount());
		assertTrue(((TextView) rows.getChildAt(2).findViewById(R.id.value)).getText().toString().equals("￥131.00"));
	}
}
