package com.telnotix.hamster.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static shopserver.ShopServerHelper.waitFor;

import android.widget.ListView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.TelnoTixGroupbuyGoodsActivity;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

/** The group-buy zone, goods list and goods page. */
@RunWith(RobolectricTestRunner.class)
public class GroupBuyTest {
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
		ActivityController<TelnoTixGroupbuyGoodsActivity> controller = Robolectric.buildActivity(TelnoTixGroupbuyGoodsActivity.class).setup();
		ListView list = controller.get().findViewById(R.id.search_list);
		// the four group-buy goods, those on sale first, the one still to come last
		waitFor(() -> ZonesTest.items(list).getCount() == 4 && ((TelnoTix_SUGGEST) ZonesTest.items(list).getItem(3)).getPromotetime() != null);
		TelnoTix_SUGGEST first = (TelnoTix_SUGGEST) ZonesTest.items(list).getItem(0);
		assertEquals("黑巧克力", first.getName());
		assertEquals("￥29.00", first.getPromote_price());
		assertTrue(((TelnoTix_SUGGEST) ZonesTest.items(list).getItem(3)).getPromotetime().getDay().startsWith("距开团"));
		assertTrue(first.getPromotetime().getDay().startsWith("距结束"));
		controller.destroy();
	}
}
