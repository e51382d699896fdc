/*
 * Checks, under Robolectric and against a shop server started fresh for each test, two parts of
 * the group buy: the goods list's countdown rows and the look of a goods tag. The list test builds
 * the screen, waits for the server's four goods, then joins the texts of one row's countdown views
 * and matches them against a pattern. The tag test records the calls RoundedBackgroundSpan makes
 * on a canvas and compares them as strings, so the order of outline and text matters as well as
 * their style and colour.
 */
package com.telnotix.hamster.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static shopserver.ShopServerHelper.waitFor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.TelnoTixGroupbuyGoodsActivity;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;
import com.telnotix.hamster.utils.RoundedBackgroundSpan;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

/** The group-buy zone, goods list and goods page. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
	/**
	 * Started in setUp and stopped in tearDown, so no test sees data left by another.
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

	@Test
	public void theGroupBuyGoodsListCountsDownToEachGoodsStartOrEnd() throws Exception {
		// setup() takes the activity through create, start and resume so it loads its goods; the
		// controller is kept so the activity can be destroyed at the end.
		ActivityController<TelnoTixGroupbuyGoodsActivity> controller = Robolectric.buildActivity(TelnoTixGroupbuyGoodsActivity.class).setup();
		ListView list = controller.get().findViewById(R.id.search_list);
		// the four group-buy goods, those on sale first, the one still to come last
		waitFor(() -> ZonesTest.items(list).getCount() == 4 && ((TelnoTix_SUGGEST) ZonesTest.items(list).getItem(3)).getPromotetime() != null);
		// Index 0 is a goods on sale; index 3 is the one still to come, which the wait above
		// required to have a promote time.
		TelnoTix_SUGGEST first = (TelnoTix_SUGGEST) ZonesTest.items(list).getItem(0);
		assertEquals("黑巧克力", first.getName());
		assertEquals("￥29.00", first.getPromote_price());
		// A goods not yet open counts down to its start, so its prefix differs from that of a
		// goods on sale, checked on the next line.
		assertTrue(((TelnoTix_SUGGEST) ZonesTest.items(list).getItem(3)).getPromotetime().getDay().startsWith("距开团"));
		assertTrue(first.getPromotetime().getDay().startsWith("距结束"));
		// the row reads the time left as days, then hours:minutes:seconds
		ViewGroup countdown = Tap.row(list, list.getHeaderViewsCount()).findViewById(R.id.suggestion_countdown);
		// The children's texts are joined with no separator, so a row reading 距结束, 3, 天, 05:07:09
		// gives 距结束3天05:07:09, which the pattern below accepts.
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < countdown.getChildCount(); i++) {
			shown.append(((TextView) countdown.getChildAt(i)).getText());
		}
		// The joined text is the failure message, so a mismatch shows what the row read.
		assertTrue(shown.toString(), shown.toString().matches("距结束\\d+天\\d\\d:\\d\\d:\\d\\d"));
		controller.destroy();
	}

	@Test
	public void aGoodsTagIsARoundedOutlineInItsFirstColourWithItsTextInTheSecond() {
		List<String> drawn = new ArrayList<>();
		// A canvas over a 100x40 bitmap whose rounded-rect and text calls only record the paint's
		// style and colour; other draw calls go to the real canvas and are not recorded.
		Canvas canvas = new Canvas(Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
				drawn.add("outline " + paint.getStyle() + " " + Integer.toHexString(paint.getColor()));
			}

			@Override
			public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
				// Only the part from start to end is recorded, so the five characters 满99包邮 appear
				// without the trailing space of the full text.
				drawn.add(text.subSequence(start, end) + " " + paint.getStyle() + " " + Integer.toHexString(paint.getColor()));
			}
		};
		// Arguments in span draw order: text, start 0, end 5, x 0, top 0, baseline 30, bottom 40,
		// then a plain paint.
		new RoundedBackgroundSpan(Color.RED, Color.BLUE, 25).draw(canvas, "满99包邮 ", 0, 5, 0, 0, 30, 40, new Paint());
		// Color.RED is 0xFFFF0000 and Color.BLUE 0xFF0000FF, which toHexString prints as ffff0000
		// and ff0000ff; the outline must be drawn first, stroked, and the text after it, filled.
		assertEquals(Arrays.asList("outline STROKE ffff0000", "满99包邮 FILL ff0000ff"), drawn);
	}
}
