/*
 * Robolectric tests that drive the shop's browsing screens against a ShopServer that setUp starts
 * before each test and tearDown stops after it. These screens are search, a category's children,
 * the filter screen, paging, sorting, the main screen's category tab, the brand street and a
 * brand's page. Each test builds an activity, taps its views through Tap, and hands any started
 * intent to the next activity by hand, since Robolectric starts none itself. It then polls with
 * waitFor until the server's replies reach the views. open and shownGoods serve every test that
 * lands on the goods list: open builds the list and waits for it to settle, and shownGoods reads
 * the goods names back for the asserts.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.adapter.BrandCityAdapter;
import com.telnotix.hamster.coupon.TelnoTixCouponGoodsActivity;
import com.telnotix.hamster.fragment.TelnoTixTabsFragment;
import com.telnotix.hamster.model.City;
import com.telnotix.hamster.model.TelnoTix_SIMPLEGOODS;
import com.telnotix.hamster.view.WaveSideBarView;
import com.telnotix.util.UrlRouter;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * Set in setUp and stopped in tearDown, so each test runs against its own started server.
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

	/** The names of the goods a goods list shows, in order. */
	private static List<String> shownGoods(Activity list) {
		// Reads the adapter rather than the drawn rows, so goods scrolled off screen still count.
		ListAdapter adapter = ((ListView) list.findViewById(R.id.goods_list_view)).getAdapter();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Items of any other type are skipped, so the list holds goods names only.
			if (adapter.getItem(i) instanceof TelnoTix_SIMPLEGOODS) {
				names.add(((TelnoTix_SIMPLEGOODS) adapter.getItem(i)).getName());
			}
		}
		return names;
	}

	private static Activity open(Intent intent) throws Exception {
		Activity list = Robolectric.buildActivity(TelnoTixGoodsListActivity.class, intent).setup().get();
		// Waits for either outcome, goods shown or the empty view visible, so open also serves a
		// search that matches nothing.
		waitFor(() -> !shownGoods(list).isEmpty() || list.findViewById(R.id.goods_list_empty).getVisibility() == View.VISIBLE);
		return list;
	}

	@Test
	public void aSearchedKeywordOpensTheGoodsWhoseNamesHoldIt() throws Exception {
		TelnoTixSearchNewActivity search = Robolectric.buildActivity(TelnoTixSearchNewActivity.class).setup().get();
		AdapterView<?> hot = search.findViewById(R.id.search_hot_grid);
		// Four hot keywords show that the screen's first load has finished before the test types.
		waitFor(() -> hot.getAdapter().getCount() == 4);
		((EditText) search.findViewById(R.id.search_input)).setText("面膜");
		ListView suggestions = search.findViewById(R.id.search_suggest_list);
		// Typing alone brings up the suggestions; no button is tapped yet.
		waitFor(() -> suggestions.getVisibility() == View.VISIBLE);
		assertEquals("补水保湿面膜10片", suggestions.getAdapter().getItem(0));

		Tap.on(search.findViewById(R.id.search_button));
		// One tap both starts the goods list and sets a result carrying the keyword; the test
		// checks both.
		Intent next = shadowOf(search).getNextStartedActivity();
		assertEquals("面膜", shadowOf(search).getResultIntent().getStringExtra("keyword"));
		Activity list = open(next);
		assertEquals("面膜", ((TextView) list.findViewById(R.id.goods_list_search)).getText().toString());
		assertEquals(List.of("补水保湿面膜10片", "玻尿酸精华面膜"), shownGoods(list));
		// the keyword is kept as a past search
		TelnoTixSearchNewActivity again = Robolectric.buildActivity(TelnoTixSearchNewActivity.class).setup().get();
		// A freshly built search screen reads the saved history, with the newest keyword at index
		// 0.
		assertEquals("面膜", ((ListView) again.findViewById(R.id.search_history_list)).getAdapter().getItem(0));
	}

	@Test
	public void aCategorysChildOpensTheGoodsOfThatChild() throws Exception {
		// The category arrives as a JSON extra with two children, ids 11 and 12.
		String category = "{\"id\":1,\"name\":\"美妆护肤\",\"children\":[{\"id\":11,\"name\":\"面部护理\"},{\"id\":12,\"name\":\"彩妆\"}]}";
		Activity child = Robolectric.buildActivity(TelnoTixCategoryChildActivity.class, new Intent().putExtra("category", category)).setup().get();
		assertEquals("美妆护肤", ((TextView) child.findViewById(R.id.top_view_text)).getText().toString());
		ListView children = child.findViewById(R.id.category_listview);
		assertEquals(2, children.getAdapter().getCount());

		// Position 1 is the second child (id 12); the list it opens still shows the parent's name
		// in its search field.
		Tap.item(children, 1);
		Activity list = open(shadowOf(child).getNextStartedActivity());
		assertEquals("美妆护肤", ((TextView) list.findViewById(R.id.goods_list_search)).getText().toString());
		assertEquals(List.of("丝绒哑光口红", "滋润唇膏套装", "护手霜礼盒", "香水30ml"), shownGoods(list));
	}

	@Test
	public void theFilterScreenNarrowsTheGoodsToTheChosenBrandPriceAndSpec() throws Exception {
		// Opens the goods list straight on category 1, without the search screen.
		Activity list = open(new Intent().putExtra("category_id", "1"));
		// a sort first: the filter screen still lists each brand once
		Tap.on(list.findViewById(R.id.goods_sort_hot));
		ShopServerHelper.handOver();
		Tap.on(list.findViewById(R.id.goods_sort_filter));
		Intent toFilter = shadowOf(list).getNextStartedActivity();
		Activity filter = Robolectric.buildActivity(TelnoTixFilterActivity.class, toFilter).setup().get();
		Tap.text(filter, "品牌");
		AdapterView<?> brands = filter.findViewById(R.id.filter_brand_grid);
		// Three brand cells, even though the sort tap above reloaded the goods.
		assertEquals(3, brands.getChildCount());
		Tap.on(Tap.row(brands, 0));
		Tap.text(filter, "价格");
		Tap.on(Tap.row((AdapterView<?>) filter.findViewById(R.id.filter_price_grid), 0));
		// the spec group opens on a tap and lists each value once
		ExpandableListView specs = filter.findViewById(R.id.daren_filter_listview);
		// Skipping the header views makes this position the first spec group, which the tap
		// expands.
		Tap.item(specs, specs.getHeaderViewsCount());
		assertEquals(2, specs.getExpandableListAdapter().getChildrenCount(0));
		// With group 0 expanded, one past its own row is its first child.
		View standard = Tap.row(specs, specs.getHeaderViewsCount() + 1);
		assertEquals("标准装", ((TextView) standard).getText().toString());
		Tap.on(standard);
		Tap.on(filter.findViewById(R.id.daren_filter_confirm));
		// Hands the filter's result back to the list with the intent that started it, as the
		// system would.
		shadowOf(list).receiveResult(toFilter, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
		// Brand, price and spec together leave a single goods.
		waitFor(() -> shownGoods(list).size() == 1);
		assertEquals("补水保湿面膜10片", shownGoods(list).get(0));
	}

	@Test
	public void loadMoreAppendsTheNextPageUntilNoneIsLeft() throws Exception {
		Activity list = open(new Intent());
		// The first page holds 30 goods.
		assertEquals(30, shownGoods(list).size());
		ListView goods = list.findViewById(R.id.goods_list_view);
		// Tapping the last row, past the goods, asks for the next page; 36 means a second page of
		// 6.
		Tap.on(Tap.row(goods, goods.getCount() - 1));
		waitFor(() -> shownGoods(list).size() == 36);
		// The footer hint hides once no page is left.
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_hint).getVisibility());
	}

	@Test
	public void aBlankKeywordSearchesNothingACouponsSearchStaysInItsGoodsAndPastSearchesKeepTheTenNewestOnce() throws Exception {
		TelnoTixSearchNewActivity search = Robolectric.buildActivity(TelnoTixSearchNewActivity.class).setup().get();
		((EditText) search.findViewById(R.id.search_input)).setText("  ");
		Tap.on(search.findViewById(R.id.search_button));
		// A keyword of spaces only counts as blank, so nothing starts.
		assertEquals(null, shadowOf(search).getNextStartedActivity());
		// a coupon's goods search opens that coupon's goods
		TelnoTixSearchNewActivity coupon = Robolectric.buildActivity(TelnoTixSearchNewActivity.class, new Intent().putExtra("coupon_id", "2")).setup().get();
		((EditText) coupon.findViewById(R.id.search_input)).setText("面膜");
		Tap.on(coupon.findViewById(R.id.search_button));
		Intent next = shadowOf(coupon).getNextStartedActivity();
		assertEquals(TelnoTixCouponGoodsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("面膜", next.getStringExtra("keyword"));
		assertEquals("2", next.getStringExtra("coupon_id"));

		// Seeds a full history of ten keywords, k0 to k9, as a JSON array under
		// search_history/keywords.
		search.getSharedPreferences("search_history", 0).edit().putString("keywords", new JSONArray(List.of("k0", "k1", "k2", "k3", "k4", "k5", "k6", "k7", "k8", "k9")).toString()).commit();
		// First k5, which is already saved, then a keyword that is not.
		for (String word : new String[] {"k5", "new"}) {
			TelnoTixSearchNewActivity again = Robolectric.buildActivity(TelnoTixSearchNewActivity.class).setup().get();
			((EditText) again.findViewById(R.id.search_input)).setText(word);
			Tap.on(again.findViewById(R.id.search_button));
		}
		// Traced: searching k5 moves it to the front (k5, k0–k4, k6–k9); then new goes in front
		// and the oldest, k9, drops off, which leaves ten with no repeat.
		assertEquals("[\"new\",\"k5\",\"k0\",\"k1\",\"k2\",\"k3\",\"k4\",\"k6\",\"k7\",\"k8\"]",
				search.getSharedPreferences("search_history", 0).getString("keywords", ""));
	}

	@Test
	public void aKeywordThatMatchesNothingShowsTheEmptyState() throws Exception {
		// Note the extra's name here is keywords, not the keyword the search screen's result
		// carries.
		Activity list = open(new Intent().putExtra("keywords", "不存在的商品"));
		assertEquals(View.VISIBLE, list.findViewById(R.id.goods_list_empty).getVisibility());
		assertEquals(View.GONE, list.findViewById(R.id.goods_list_view).getVisibility());
	}

	@Test
	public void thePriceTabSortsUpThenDownAndTheToggleSwitchesListAndGrid() throws Exception {
		Activity list = open(new Intent().putExtra("category_id", "12"));
		Tap.on(list.findViewById(R.id.goods_sort_price));
		// The first price tap sorts upward, so the cheapest goods comes first.
		waitFor(() -> shownGoods(list).get(0).equals("滋润唇膏套装"));
		// the grid shows each goods' price
		TextView price = Tap.row((ListView) list.findViewById(R.id.goods_list_view), 1).findViewById(R.id.goods_shop_price_left);
		assertTrue(price.isShown());
		assertEquals("￥45.00", price.getText().toString());
		Tap.on(list.findViewById(R.id.goods_sort_price));
		// The second tap reverses the order, and the same goods ends up last.
		waitFor(() -> !shownGoods(list).get(0).equals("滋润唇膏套装"));
		List<String> down = shownGoods(list);
		assertEquals("滋润唇膏套装", down.get(down.size() - 1));

		ListAdapter before = ((ListView) list.findViewById(R.id.goods_list_view)).getAdapter();
		Tap.on(list.findViewById(R.id.goods_list_toggle));
		// The toggle swaps in a new adapter but keeps the sorted order.
		assertTrue(before != ((ListView) list.findViewById(R.id.goods_list_view)).getAdapter());
		assertEquals(down, shownGoods(list));
	}

	/** A lettered brand index's rows: a group's title, a brand's name, or "hot" for the hot brands. */
	private static List<String> shownRows(RecyclerView index) {
		List<String> rows = new ArrayList<>();
		for (City city : ((BrandCityAdapter) index.getAdapter()).cityList) {
			// Type 1 rows give their letter, type 2 gives hot plus its brand count, and others
			// give the name; a hot row of 6 brands gives "hot6".
			rows.add(city.getType() == 1 ? city.getPys() : city.getType() == 2 ? "hot" + city.getList().size() : city.getName());
		}
		return rows;
	}

	@Test
	public void theCategoryTabShowsTheCategoriesTheirGoodsAndTheLetteredBrands() throws Exception {
		TelnoTixMainActivity main = Robolectric.buildActivity(TelnoTixMainActivity.class).setup().get();
		// The tab bar's child at TAB_CATEGORY is the category tab.
		Tap.on(((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(TelnoTixTabsFragment.TAB_CATEGORY));
		ListView categories = main.findViewById(R.id.category_fi_listdiv);
		AdapterView<?> topCategories = main.findViewById(R.id.category_one_grid);
		// Waits for both the six categories and the top grid, which load apart.
		waitFor(() -> categories.getAdapter().getCount() == 6 && topCategories.getAdapter() != null);
		assertEquals(4, topCategories.getAdapter().getCount());

		// Taps the title region inside row 2, not the whole row.
		Tap.on(categories, 2, R.id.category_title_region);
		AdapterView<?> hotBrands = main.findViewById(R.id.category_hotbrand_grid);
		waitFor(() -> hotBrands.getAdapter().getCount() == 3);
		ListView children = main.findViewById(R.id.category_child_list);
		assertEquals(2, children.getAdapter().getCount());
		// Row 0's sub grid, first cell: its level layout opens that child's goods list.
		Tap.on(Tap.row((AdapterView<?>) Tap.row(children, 0).findViewById(R.id.sub_Grid), 0).findViewById(R.id.layout_category_level));
		assertEquals(List.of("补水保湿面膜10片", "玻尿酸精华面膜"), shownGoods(open(shadowOf(main).getNextStartedActivity())));

		// Row 1 swaps the right side for the lettered brand index.
		Tap.on(categories, 1, R.id.category_title_region);
		RecyclerView brands = main.findViewById(R.id.brand_recyclerview);
		waitFor(() -> brands.getAdapter() != null);
		// A title row, a hot row of six, then each letter followed by its brands.
		assertEquals(List.of("热门品牌", "hot6", "F", "绯色", "H", "禾田", "N", "暖家", "S", "水光", "山野", "Y", "悦己"), shownRows(brands));
	}

	@Test
	public void theBrandStreetGroupsTheBrandsUnderTheirLettersAndATapOpensTheBrand() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Opens the brand street through the router, so the intent comes from the application's
		// shadow.
		UrlRouter.getInstance().open(app, "app://brand_list");
		BrandListActivity street = Robolectric.buildActivity(BrandListActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
		RecyclerView index = street.findViewById(R.id.cityrecyclerview);
		waitFor(() -> index.getAdapter() != null);
		assertEquals(List.of("热门品牌", "hot6", "F", "绯色", "H", "禾田", "N", "暖家", "S", "水光", "山野", "Y", "悦己"), shownRows(index));

		// the side bar's S brings the S group to the top
		WaveSideBarView sideBar = street.findViewById(R.id.brand_sideBar);
		// The bar needs a size before a touch at y=185 can map to a letter.
		sideBar.layout(0, 0, 20, 270);
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 185, 0));
		index.layout(0, 0, 300, 200);
		// Position 8 is the S header: title 0, hot 1, F 2–3, H 4–5, N 6–7, S 8.
		assertEquals(8, ((LinearLayoutManager) index.getLayoutManager()).findFirstVisibleItemPosition());
		// past its header row, the group's header band (30dp, drawn last) stays pinned over the list
		index.scrollBy(0, 20);
		List<String> drawn = new ArrayList<>();
		// Records each filled rect as its colour in hex and its height, so the last entry is
		// whatever was drawn on top.
		index.draw(new Canvas() {
			@Override
			public void drawRect(Rect rect, Paint paint) {
				drawn.add(Integer.toHexString(paint.getColor()) + " " + rect.height());
			}
		});
		assertEquals("fff2f2f2 30", drawn.get(drawn.size() - 1));

		// Row 9 is the first brand under S.
		Tap.on(Tap.row(index, 9));
		Activity brand = Robolectric.buildActivity(BrandDetailActivity.class, shadowOf(street).getNextStartedActivity()).setup().get();
		TextView name = brand.findViewById(R.id.brandNameText);
		waitFor(() -> name.getText().toString().equals("水光"));
		// its tabs show their counts under their labels; 新品 shows the new goods
		ListView goods = brand.findViewById(R.id.goodsList);
		// The adapter's count runs two above the tab's goods count: 5 on sale gives 7 here.
		waitFor(() -> goods.getAdapter().getCount() == 5 + 2);
		assertEquals("在售", ((TextView) brand.findViewById(R.id.sortTabOneText)).getText().toString());
		assertEquals("5", ((TextView) brand.findViewById(R.id.goodsNumTab)).getText().toString());
		assertEquals("2", ((TextView) brand.findViewById(R.id.newGoodsTab)).getText().toString());
		Tap.text(brand, "新品");
		waitFor(() -> goods.getAdapter().getCount() == 2 + 2);
		// Row 1 holds both new goods, one on the left and one on the right.
		assertEquals("海苔脆片", ((TextView) Tap.row(goods, 1).findViewById(R.id.goods_name_left)).getText().toString());
		assertEquals("卸妆水400ml", ((TextView) Tap.row(goods, 1).findViewById(R.id.goods_name_right)).getText().toString());
	}

	@Test
	public void pullingTheBrandsGoodsDownShowsThemAnew() throws Exception {
		Activity brand = Robolectric.buildActivity(BrandDetailActivity.class, new Intent().putExtra("id", "2")).setup().get();
		ListView goods = brand.findViewById(R.id.goodsList);
		waitFor(() -> goods.getAdapter().getCount() == 5 + 2);
		// Renames goods 2 on the server, so only a reload can show the new name.
		ShopServerHelper.goods(server, 2).put("name", "玻尿酸精华面膜升级款");
		Tap.pullDown(goods);
		waitFor(() -> Tap.find(goods, "玻尿酸精华面膜升级款") != null);
	}
}
