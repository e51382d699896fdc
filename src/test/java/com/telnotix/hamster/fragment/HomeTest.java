package com.telnotix.hamster.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.BrandListActivity;
import com.telnotix.hamster.activity.TelnoTixGoodsListActivity;
import com.telnotix.hamster.activity.MineVipCodeActivity;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixMyCaptureActivity;
import com.telnotix.hamster.activity.TelnoTixToplineActivity;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.groupbuy.TeamZoneTest;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() throws Exception {
		// replies still on their way land on this test's screens, not the next test's
		ShopServerHelper.handOver();
		TelnoTix_SESSION.getInstance().setSid("");
		server.stop();
	}

	@Test
	public void theHomeFeedShowsThirtyGoodsTheFooterLoadsTheRestAndAPullReloadsTheFirstPage() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listView_2);
		waitFor(() -> list.getAdapter() != null && rows(list) >= 15);
		int firstPage = rows(list);

		ListAdapter adapter = list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
		waitFor(() -> rows(list) > firstPage);
		// 36 goods two a row: the six of the second page make three more rows
		assertEquals(firstPage + 3, rows(list));

		long t = android.os.SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		// the list takes the gesture over from the header under the finger once it moves
		for (int y = 110; y <= 610; y += 100) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 610, 0));
		waitFor(() -> rows(list) == firstPage);
	}

	@Test
	public void aGoodsOfTheFeedOpensItsPage() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ListView list = main.findViewById(R.id.listView_2);
		waitFor(() -> list.getAdapter() != null && rows(list) >= 15);
		ListAdapter goods = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View row = null;
		for (int i = 0; row == null; i++) {
			row = goods.getView(i, null, list).findViewById(R.id.suggest_layout1);
		}
		row.performClick();
		Intent page = shadowOf(main).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), page.getComponent().getClassName());
		// the first row is the hot goods', the first of them goods 27
		assertEquals("27", page.getStringExtra("goods_id"));
	}

	@Test
	public void aSignedInUserSeesTheUnreadMessageCount() throws Exception {
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		TextView badge = main.findViewById(R.id.messageBadge);
		waitFor(() -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("2"));
	}

	@Test
	public void theQuickEntriesOpenTheirCategorysGoodsTheBrandStreetTheScannerAndTheMemberCode() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		waitFor(() -> main.findViewById(R.id.quickbuyGrid) != null && ((GridView) main.findViewById(R.id.quickbuyGrid)).getAdapter() != null);
		GridView grid = main.findViewById(R.id.quickbuyGrid);
		assertEquals(7, grid.getAdapter().getCount());
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.quick_list_adapter_id_0850).performClick();
		Intent goods = shadowOf(main).getNextStartedActivity();
		assertEquals(TelnoTixGoodsListActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("2", goods.getStringExtra("category_id"));
		grid.getAdapter().getView(4, null, grid).findViewById(R.id.quick_list_adapter_id_0850).performClick();
		assertEquals(BrandListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		grid.getAdapter().getView(5, null, grid).findViewById(R.id.quick_list_adapter_id_0850).performClick();
		assertEquals(TelnoTixMyCaptureActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		grid.getAdapter().getView(6, null, grid).findViewById(R.id.quick_list_adapter_id_0850).performClick();
		assertEquals(MineVipCodeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aHeadlineOpensTheShopsHeadlines() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		ViewFlipper marquee = (ViewFlipper) TeamZoneTest.header(main.findViewById(R.id.listView_2), R.id.marqueeView);
		waitFor(() -> marquee.getChildCount() > 0);
		TelnoTixToplineActivity headlines = TeamZoneTest.open(main, marquee.getCurrentView(), TelnoTixToplineActivity.class);
		ListView list = headlines.findViewById(R.id.topline_list);
		waitFor(() -> list.getAdapter().getCount() == 2);
		assertEquals("五一特惠", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.topline_title_Txt)).getText().toString());
	}

	private static int rows(ListView list) {
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}
}
