package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

/** The order jobs, as alice (whose orders the stand-in's data holds), against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {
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

	static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The text of a view of the list's row. */
	static String rowText(ListView list, int position, int id) {
		return ((TextView) rows(list).getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void theOrderListShowsTheOrdersOfTheTappedStatus() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TelnoTixOrderListActivity.class).putExtra("order_type", "await_ship");
		TelnoTixOrderListActivity activity = Robolectric.buildActivity(TelnoTixOrderListActivity.class, intent).setup().get();
		ListView list = activity.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> list.getAdapter() != null);
		assertEquals(2, rows(list).getCount());
		assertEquals("待发货", rowText(list, 0, R.id.tv_status_label));

		activity.findViewById(R.id.order_shipped_tab).performClick();
		waitFor(() -> rowText(list, 0, R.id.tv_status_label).equals("已发货"));
		assertEquals(2, rows(list).getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.shipped_indicator).getVisibility());
	}

	static <T extends android.app.Activity> T start(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
	}

	/** Taps a view of a row of the list (0: the row); returns the screen that the tap opens, if any. */
	static Intent tapRow(ListView list, int position, int id) {
		View row = rows(list).getView(position, null, list);
		(id == 0 ? row : row.findViewById(id)).performClick();
		return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
	}

	@Test
	public void viewLogisticsShowsTheShipmentsTrackingNewestFirst() throws Exception {
		TelnoTixOrderListActivity list = start(TelnoTixOrderListActivity.class, new Intent().putExtra("order_type", "finished"));
		ListView orders = list.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> orders.getAdapter() != null);
		Intent next = tapRow(orders, 1, R.id.action_button);
		assertEquals(TelnoTixLogisticsActivity.class.getName(), next.getComponent().getClassName());

		TelnoTixLogisticsActivity logistics = start(TelnoTixLogisticsActivity.class, next);
		ListView steps = logistics.findViewById(R.id.mylist);
		waitFor(() -> steps.getAdapter() != null);
		assertEquals("顺丰速运 王师傅", ((TextView) logistics.findViewById(R.id.courier_name)).getText().toString());
		assertEquals("SF1000200308", ((TextView) logistics.findViewById(R.id.shipping_sn)).getText().toString());
		assertEquals(4, steps.getAdapter().getCount());
		assertEquals("快件已签收，感谢使用顺丰速运", rowText(steps, 0, R.id.express_content));
		assertEquals("2024-04-10", rowText(steps, 3, R.id.date));
	}

	@Test
	public void aReceivedOrdersGoodsAreReviewedThenShared() throws Exception {
		TelnoTixOrderListActivity list = start(TelnoTixOrderListActivity.class, new Intent().putExtra("order_type", "finished"));
		ListView orders = list.findViewById(R.id.fg_ordergoods_list);
		waitFor(() -> orders.getAdapter() != null);
		Intent reviews = tapRow(orders, 0, R.id.comment_button);
		ListView goods = start(TelnoTixOrderDetailCommentListActivity.class, reviews).findViewById(R.id.list_view);
		waitFor(() -> rows(goods).getCount() == 2);
		assertEquals("评价", rowText(goods, 0, R.id.appraise_action));

		TelnoTixCommentCreateActivity review = start(TelnoTixCommentCreateActivity.class, tapRow(goods, 0, R.id.appraise_action));
		review.findViewById(R.id.comment_submit).performClick();
		assertEquals("请填写评价内容", ShadowToast.getTextOfLatestToast());
		((TextView) review.findViewById(R.id.comment_content)).setText("颜色很正，很滋润");
		review.findViewById(R.id.comment_submit).performClick();
		waitFor(review::isFinishing);

		ListView again = start(TelnoTixOrderDetailCommentListActivity.class, reviews).findViewById(R.id.list_view);
		waitFor(() -> rows(again).getCount() == 2);
		assertEquals("晒单", rowText(again, 0, R.id.appraise_action));
		assertEquals(View.VISIBLE, rows(again).getView(0, null, again).findViewById(R.id.append_button).getVisibility());
	}
}
