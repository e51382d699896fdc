package com.telnotix.hamster.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.AppConfigCache;
import com.telnotix.hamster.activity.TelnoTixMobilebuyGoodsActivity;
import com.telnotix.hamster.activity.TelnoTixPromotionalGoodsActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

/** The promotion, new-user and mobile-buy zones. */
@RunWith(RobolectricTestRunner.class)
public class ZonesTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	static ListAdapter items(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void thePromotionZoneListsTheGoodsOnPromotion() throws Exception {
		Intent intent = new Intent().putExtra("type", "promotion");
		TelnoTixPromotionalGoodsActivity activity = Robolectric.buildActivity(TelnoTixPromotionalGoodsActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.goods_list);
		// the shop's config, which the screen asks for with a loading dialog, has come too
		waitFor(() -> items(list).getCount() == 7 && AppConfigCache.getConfig() != null);
		assertEquals("婴幼儿配方奶粉1段", ((TelnoTix_SUGGEST) items(list).getItem(0)).getName());
		assertEquals("限时促销", ((TextView) activity.findViewById(R.id.top_view_title_text)).getText().toString());
	}

	@Test
	public void theMobileBuyZoneShowsItsGoodsAtTheAppPriceAndOpensOne() throws Exception {
		TelnoTixMobilebuyGoodsActivity activity = Robolectric.buildActivity(TelnoTixMobilebuyGoodsActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listview);
		waitFor(() -> items(list).getCount() == 4);
		android.view.View row = items(list).getView(1, null, list);
		assertEquals("海苔脆片", ((TextView) row.findViewById(R.id.mobile_goods_name)).getText().toString());
		assertEquals("￥15.00", ((TextView) row.findViewById(R.id.mobile_goods_price)).getText().toString());
		row.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("12", next.getStringExtra("goods_id"));
	}
}
