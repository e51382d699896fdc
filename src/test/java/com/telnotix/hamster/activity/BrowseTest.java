package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The names of the goods a goods list shows, in order. */
	private static List<String> shownGoods(Activity list) {
		ListAdapter adapter = ((ListView) list.findViewById(R.id.goods_list_view)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof TelnoTix_SIMPLEGOODS) {
				names.add(((TelnoTix_SIMPLEGOODS) adapter.getItem(i)).getName());
			}
		}
		return names;
	}

	private static Activity open(Intent intent) throws Exception {
		Activity list = Robolectric.buildActivity(TelnoTixGoodsListActivity.class, intent).setup().get();
		waitFor(() -> !shownGoods(list).isEmpty() || list.findViewById(R.id.goods_list_empty).getVisibility() == View.VISIBLE);
		return list;
	}

	@Test
	public void aSearchedKeywordOpensTheGoodsWhoseNamesHoldIt() throws Exception {
		TelnoTixSearchNewActivity search = Robolectric.buildActivity(TelnoTixSearchNewActivity.class).setup().get();
		AdapterView<?> hot = search.findViewById(R.id.search_hot_grid);
		waitFor(() -> hot.getAdapter().getCount() == 4);
		((EditText) search.findViewById(R.id.search_input)).setText("面膜");
		ListView suggestions = search.findViewById(R.id.search_suggest_list);
		waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
		assertEquals("补水保湿面膜10片", suggestions.getAdapter().getItem(0));

		search.findViewById(R.id.search_button).performClick();
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals("面膜", shadowOf(search).getResultIntent().getStringExtra("keyword"));
		Activity list = open(next);
		assertEquals("面膜", ((TextView) list.findViewById(R.id.goods_list_search)).getText().toString());
		assertEquals(List.of("补水保湿面膜10片", "玻尿酸精华面膜"), shownGoods(list));
		// the keyword is kept as a past search
		TelnoTixSearchNewActivity again = Robolectric.buildActivity(TelnoTixSearchNewActivity.class).setup().get();
		assertEquals("面膜", ((ListView) again.findViewById(R.id.search_history_list)).getAdapter().getItem(0));
	}

	@Test
	public void aKeywordThatMatchesNothingShowsTheEmptyState() throws Exception {
		Activity list = open(new Intent().putExtra("keywords", "不存在的商品"));
		assertEquals(View.VISIBLE, list.findViewById(R.id.goods_list_empty).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.goods_list_view).getVisibility());
	}

	@Test
	public void thePriceTabSortsUpThenDownAndTheToggleSwitchesListAndGrid() throws Exception {
		Activity list = open(new Intent().putExtra("category_id", "12"));
		assertEquals(List.of("丝绒哑光口红", "滋润唇膏套装", "护手霜礼盒", "香水30ml"), shownGoods(list));
		list.findViewById(R.id.goods_sort_price).performClick();
		waitFor(() -> shownGoods(list).get(0).equals("滋润唇膏套装"));
		list.findViewById(R.id.goods_sort_price).performClick();
		waitFor(() -> !shownGoods(list).get(0).equals("滋润唇膏套装"));
		List<String> down = shownGoods(list);
		assertEquals("滋润唇膏套装", down.get(down.size() - 1));

		ListAdapter before = ((ListView) list.findViewById(R.id.goods_list_view)).getAdapter();
		list.findViewById(R.id.goods_list_toggle).performClick();
		assertTrue(before != ((ListView) list.findViewById(R.id.goods_list_view)).getAdapter());
		assertEquals(down, shownGoods(list));
	}
}
