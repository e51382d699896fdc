/*
 * Drives the flash-sale screen, and the flash-sale sessions on the home page, against a shop
 * server, signed in as alice. setUp signs in, builds the screen and waits for three period tabs
 * and some goods, so every test starts from a loaded screen. Helpers reach the goods adapter
 * inside the list's header wrapper, a tab row and a goods row's action button. The tests tap a
 * tab, the share button, or the remind button of a goods in a period not yet begun, then check the
 * goods shown, the started intent, the button text or the latest toast.
 */
package com.telnotix.hamster.groupbuy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.TelnoTixMainActivity;
import com.telnotix.hamster.activity.TelnoTixSeckillActivity;
import com.telnotix.hamster.activity.TelnoTixSeckillShareActivity;
import com.telnotix.hamster.model.TelnoTix_PERIOD;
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
public class SeckillTest {
	private ShopServer server;
	private TelnoTixSeckillActivity activity;
	private RecyclerView tabs;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		// Uid and sid are set before the activity is built, so its first requests already carry
		// the session; the sid comes from the server's own sign-in.
		TelnoTix_SESSION.getInstance().setUid("1");
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		activity = Robolectric.buildActivity(TelnoTixSeckillActivity.class).setup().get();
		tabs = activity.findViewById(R.id.seckill_period_list);
		list = activity.findViewById(R.id.seckill_goods_list);
		// Both conditions are needed: the tabs alone arrive before the goods of the current
		// period.
		waitFor(() -> tabs.getAdapter().getItemCount() == 3 && goods().getCount() > 0);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private ListAdapter goods() {
		// Headers make the list wrap its adapter, so positions in the returned adapter leave the
		// headers out; list positions do not, hence the offset in tapButton.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	private View tab(int position) {
		return Tap.row(tabs, position);
	}

	private TextView button(int position) {
		// getView with no view to reuse builds a fresh row from the adapter's current data, so the
		// text read is up to date even if the row on screen was not redrawn.
		return goods().getView(position, null, list).findViewById(R.id.tv_spike_item_seckill);
	}

	private void tapButton(int position) {
		// The list counts header rows first, so goods position 0 is list position
		// getHeaderViewsCount().
		Tap.on(list, list.getHeaderViewsCount() + position, R.id.tv_spike_item_seckill);
	}

	@Test
	public void aPeriodTabShowsItsGoods() throws Exception {
		// Tab 1 is the second period; its goods replace those of the first.
		Tap.on(tab(1).findViewById(R.id.period_layout));
		waitFor(() -> goods().getCount() == 2 && "超薄纸尿裤M码".equals(((TelnoTix_PERIOD) goods().getItem(0)).getGoods_name()));
		assertEquals("￥89.00", ((TextView) Tap.row(list, list.getHeaderViewsCount()).findViewById(R.id.spike_sale_price)).getText().toString());
		// The screen's countdown reads two digits each for hours, minutes and seconds.
		assertTrue(((TextView) activity.findViewById(R.id.seckill_countdown)).getText().toString().matches("\\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void theShareButtonOpensTheShareSheetWithTheShopsLink() throws Exception {
		Tap.on(activity.findViewById(R.id.top_view_right_image));
		// A one-element array lets the lambda keep the intent, because getNextStartedActivity
		// takes it off the queue and a second call would not return it again.
		Intent[] share = new Intent[1];
		waitFor(() -> (share[0] = shadowOf(activity).getNextStartedActivity()) != null);
		assertEquals(TelnoTixSeckillShareActivity.class.getName(), share[0].getComponent().getClassName());
		assertEquals("限时秒杀", share[0].getStringExtra("share_goods_name"));
		assertEquals("http://shop.example/promote.php?platform=1&share_code=1", share[0].getStringExtra("share_goods_url"));
	}

	private void openAComingPeriod() throws Exception {
		// Scans the tabs from the first until one carries the status 即将开始, so the goods opened are
		// those of a period still to come.
		int coming = 0;
		while (!"即将开始".contentEquals(((TextView) tab(coming).findViewById(R.id.period_status_textView)).getText())) {
			coming++;
		}
		Tap.on(tab(coming).findViewById(R.id.period_layout));
		// The button of the first goods reading 提醒我 shows that the coming period's goods have
		// replaced the earlier ones.
		waitFor(() -> "提醒我".contentEquals(button(0).getText()));
	}

	@Test
	public void remindMeOnAGoodsOfAComingPeriodMarksItReminded() throws Exception {
		openAComingPeriod();
		tapButton(0);
		waitFor(() -> "已提醒".contentEquals(button(0).getText()));
	}

	@Test
	public void remindMeSignedOutShowsTheShopsRefusal() throws Exception {
		openAComingPeriod();
		// The sid is cleared only after the period is open, so the goods load signed in and only
		// the remind request goes without a session.
		TelnoTix_SESSION.getInstance().setSid("");
		tapButton(0);
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		// After the refusal the button keeps its earlier text rather than changing to 已提醒.
		assertEquals("提醒我", button(0).getText().toString());
	}

	@Test
	public void aSessionTabOfTheHomePagesSeckillShowsItsGoods() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		// Both recycler views sit in headers of the home list; header() waits until they are
		// shown.
		RecyclerView sessions = (RecyclerView) TeamZoneTest.header(main.findViewById(R.id.listView_2), R.id.rv_spike_list);
		RecyclerView sessionGoods = (RecyclerView) TeamZoneTest.header(main.findViewById(R.id.listView_2), R.id.rv_spike_goods_list);
		waitFor(() -> sessions.getAdapter() != null && sessions.getAdapter().getItemCount() == 3);
		// Row 1 is the second of the three sessions.
		View tab = Tap.row(sessions, 1);
		assertEquals("12:00", ((TextView) tab.findViewById(R.id.mrtitle_text)).getText().toString());
		// The goods count is read right after the tap, with no wait.
		Tap.on(tab.findViewById(R.id.layout_tab_text));
		// the 12:00 session's two goods
		assertEquals(2, sessionGoods.getAdapter().getItemCount());
	}
}
