/*
 * Drives the scanning screen through the app's router and checks what a decoded code does. A goods
 * link opens the goods detail screen with its id, every scanned text is kept in a history screen
 * reached from the scanner's History button, and that history shows an empty state until it has a
 * row or after it is cleared. Each screen is built from the intent the screen before it started,
 * because Robolectric only records started activities and does not launch them.
 */
package com.telnotix.hamster.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.zxing.Result;
import com.meltarix.android.aladingzg.R;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixSweepRecordActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.util.UrlRouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {

	private static TelnoTixMyCaptureActivity scanner() {
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		UrlRouter.getInstance().open(home, "app://scan");
		return Robolectric.buildActivity(TelnoTixMyCaptureActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
	}

	/**
	 * Taps the History TextView itself rather than a parent, so the scanner's click listener must
	 * sit on that view.
	 */
	private static TelnoTixSweepRecordActivity history(Activity scanner) {
		View historyButton = Views.text(scanner, "History");
		Tap.on(historyButton);
		return Robolectric.buildActivity(TelnoTixSweepRecordActivity.class, shadowOf(scanner).getNextStartedActivity()).setup().get();
	}

	@Test
	public void aScannedGoodsCodeOpensTheGoodsAndStaysInTheHistory() {
		TelnoTixMyCaptureActivity scanner = scanner();
		// Hands the scanner a decoded result through its callback, since no camera runs here; the
		// bitmap is null and the scale factor is 1.
		scanner.a(new Result("http://www.shop.example/goods.php?id=5", null, null, null), null, 1);
		Intent goods = shadowOf(scanner).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
		// The id comes from the link's query: ?id=5 gives the extra goods_id "5".
		assertEquals("5", goods.getStringExtra("goods_id"));

		TelnoTixSweepRecordActivity history = history(scanner);
		// The history is a separate screen opened afterwards, so finding the link there shows the
		// scan was stored, not only held on the scanner.
		assertNotNull(Views.text(history, "http://www.shop.example/goods.php?id=5"));
	}

	@Test
	public void aScanHistoryWithNoRowsShowsTheEmptyState() {
		// No code is scanned first, so the history has nothing to list.
		TelnoTixSweepRecordActivity history = history(scanner());
		assertTrue(history.findViewById(R.id.empty_item).isShown());
		assertEquals(View.GONE, history.findViewById(R.id.list_history).getVisibility());
	}

	@Test
	public void clearingTheHistoryLeavesItEmpty() {
		TelnoTixMyCaptureActivity scanner = scanner();
		scanner.a(new Result("hello", null, null, null), null, 1);
		TelnoTixSweepRecordActivity history = history(scanner);
		// top_view_img asks to clear the history; nothing is cleared until the dialog's confirm
		// button is tapped.
		Tap.on(history.findViewById(R.id.top_view_img));
		Tap.on(((ConfirmDialog) ShadowDialog.getLatestDialog()).confirmButton);

		assertTrue(history.findViewById(R.id.empty_item).isShown());
		// A freshly built history screen shows that the clear reached the stored history and not
		// only the list on screen.
		assertTrue(history(scanner).findViewById(R.id.empty_item).isShown());
	}
}
