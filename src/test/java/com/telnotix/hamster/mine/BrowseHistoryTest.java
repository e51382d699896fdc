/*
 * Tests the browse-history screen against history written by BrowseHistoryHelper, without a shop
 * server. Goods are saved through a plain Activity before the history screen is built. Because the
 * count is asserted straight after setup, the screen must fill its list during creation from the
 * saved history.
 */
package com.telnotix.hamster.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.TelnoTixLastBrowseActivity;
import com.telnotix.hamster.model.TelnoTix_GOODS;
import com.telnotix.util.BrowseHistoryHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class BrowseHistoryTest {

	/**
	 * Builds the goods from JSON holding only an id, a name and a price, then records them as
	 * viewed, as a goods page would.
	 */
	private static void view(Activity detail, int id, String name) throws Exception {
		BrowseHistoryHelper.saveGoods(detail, TelnoTix_GOODS.fromJson(new JSONObject().put("id", id).put("goods_name", name).put("shop_price", "￥59.00")));
	}

	@Test
	public void browseHistoryShowsTheViewedGoodsNewestFirstOnceEachAndOpensThem() throws Exception {
		Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
		view(detail, 1, "补水保湿面膜10片");
		view(detail, 5, "温和洁面乳");
		// Viewing goods 1 a second time is what produces the asserted count of 2 rather than 3,
		// and it leaves goods 1 at the top because it is now the newest.
		view(detail, 1, "补水保湿面膜10片");

		TelnoTixLastBrowseActivity history = Robolectric.buildActivity(TelnoTixLastBrowseActivity.class).setup().get();
		ListView list = history.findViewById(R.id.last_browse_list);
		assertEquals(2, list.getAdapter().getCount());
		// The item at position 0 is the newest entry. Its goods_id of "1" shows that re-viewing
		// goods 1 moved it ahead of goods 5.
		Tap.item(list, 0);
		Intent goods = shadowOf(history).getNextStartedActivity();
		assertEquals("1", goods.getStringExtra("goods_id"));
	}

	@Test
	public void anEmptyBrowseHistoryShowsItsEmptyState() {
		// Robolectric gives each test a fresh application, so the other test's saved history does
		// not carry over and the list starts empty.
		TelnoTixLastBrowseActivity history = Robolectric.buildActivity(TelnoTixLastBrowseActivity.class).setup().get();
		assertTrue(history.findViewById(R.id.last_browse_empty).isShown());
	}
}
