/*
 * Each test opens the home page, taps one banner by its index and builds the screen whose Intent
 * the banner started, then checks that screen's content against the ShopServer started for the
 * test. fromBanner asserts the started class before building it, so a banner linking elsewhere
 * fails there. The sharer test signs bob in first, since registering needs a user. tearDown hands
 * over to the server, closes the screens through OrdersTest and then stops the server, in that
 * order.
 */
package com.telnotix.hamster.activity;

import static com.telnotix.hamster.activity.OrdersTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.goodsdetail.TelnoTixGoodsDetailActivity;
import com.telnotix.hamster.daren.IdentityInforActivity;
import com.telnotix.hamster.daren.TelnoTixOpenSharersActivity;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_SUGGEST;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

/** The screens that the home page's banners link to: hot goods, group-buy goods, a category's children, becoming a sharer, a help group. */
@RunWith(RobolectricTestRunner.class)
public class LinkedScreensTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() throws Exception {
		ShopServerHelper.handOver();
		OrdersTest.closeScreens();
		server.stop();
	}

	/** Opens the home page, taps its banner at this index and opens the screen the banner's link names. */
	private static <T extends Activity> T fromBanner(int index, Class<T> screen) throws Exception {
		// OrdersTest.start builds the screen from the given Intent.
		TelnoTixMainActivity main = start(TelnoTixMainActivity.class, new Intent());
		ShareScreensTest.tapBanner(main, index);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return start(screen, next);
	}

	private static ListView list(Activity screen, int id) {
		return screen.findViewById(id);
	}

	@Test
	public void theHotGoodsBannerShowsTheHotGoodsAndOneOpensItsPage() throws Exception {
		// Banner 2 links to the hot goods screen.
		TelnoTixNewPromotionalGoodsActivity hot = fromBanner(2, TelnoTixNewPromotionalGoodsActivity.class);
		ListView goods = list(hot, R.id.goodslist);
		// Ten hot goods load; rows reads the list's adapter.
		waitFor(() -> OrdersTest.rows(goods).getCount() == 10);
		assertEquals("热销商品", ((TextView) hot.findViewById(R.id.title_text)).getText().toString());
		assertEquals("儿童牙膏", ((TelnoTix_SUGGEST) OrdersTest.rows(goods).getItem(0)).getName());
		// The first goods row comes after the list's header views, and the tap goes to the row's
		// item layout.
		Tap.on(goods, goods.getHeaderViewsCount(), R.id.goods_item_layout);
		Intent page = shadowOf(hot).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailActivity.class.getName(), page.getComponent().getClassName());
		// The goods page is told which goods to show through goods_id.
		assertEquals("27", page.getStringExtra("goods_id"));
	}

	@Test
	public void theGroupBuyBannerListsTheGoodsSoldInTeams() throws Exception {
		TelnoTixGroupbuyGoodsActivity teams = fromBanner(3, TelnoTixGroupbuyGoodsActivity.class);
		ListView goods = list(teams, R.id.search_list);
		// The adapter is set after the load, so the wait checks it for null before counting rows.
		waitFor(() -> goods.getAdapter() != null && OrdersTest.rows(goods).getCount() == 4);
		assertEquals("黑巧克力", ((TelnoTix_SUGGEST) OrdersTest.rows(goods).getItem(0)).getName());
	}

	@Test
	public void theCategoryBannerShowsTheChildrenAndOneOpensItsGoods() throws Exception {
		TelnoTixCategoryChildActivity category = fromBanner(4, TelnoTixCategoryChildActivity.class);
		assertEquals("美妆护肤", ((TextView) category.findViewById(R.id.top_view_text)).getText().toString());
		ListView children = list(category, R.id.category_listview);
		Tap.item(children, 1);
		Intent goods = shadowOf(category).getNextStartedActivity();
		assertEquals(TelnoTixGoodsListActivity.class.getName(), goods.getComponent().getClassName());
		// The child's goods list gets the parent category's name as its search text.
		assertEquals("美妆护肤", goods.getStringExtra("search_content"));
	}

	@Test
	public void theHelpBannerShowsItsGroupsArticlesAndOneOpens() throws Exception {
		TelnoTixHelpActivity help = fromBanner(6, TelnoTixHelpActivity.class);
		assertEquals("达人帮助", ((TextView) help.findViewById(R.id.showTitle)).getText().toString());
		// Row 1 of the help list opens an article in the help web screen.
		Tap.item(list(help, R.id.help_listview), 1);
		Intent next = shadowOf(help).getNextStartedActivity();
		assertEquals(TelnoTixHelpWebActivity.class.getName(), next.getComponent().getClassName());
		TelnoTixHelpWebActivity article = start(TelnoTixHelpWebActivity.class, next);
		// The article's HTML is loaded into the WebView with loadDataWithBaseURL, so its text is
		// checked through the shadow's last call.
		waitFor(() -> shadowOf((android.webkit.WebView) article.findViewById(R.id.help_web_view)).getLastLoadDataWithBaseURL() != null);
		assertEquals(true, shadowOf((android.webkit.WebView) article.findViewById(R.id.help_web_view)).getLastLoadDataWithBaseURL().data.contains("结算后即可提现"));
	}

	@Test
	public void theSharersBannerRegistersADarenOnceTheIdNumberIsRight() throws Exception {
		TelnoTix_SESSION.getInstance().setSid(server.signIn("bob", "bob123"));
		TelnoTixOpenSharersActivity open = fromBanner(5, TelnoTixOpenSharersActivity.class);
		Tap.on(open.findViewById(R.id.open_identity));
		IdentityInforActivity identity = start(IdentityInforActivity.class, shadowOf(open).getNextStartedActivity());
		// The screen first loads the user's saved details; waiting for them means the fields typed
		// next are not part of that load.
		waitFor(() -> identity.darenModel.default_realname != null);
		((EditText) identity.findViewById(R.id.input_real_name)).setText("王小明");
		((EditText) identity.findViewById(R.id.input_id_number)).setText("12345");
		Tap.on(identity.findViewById(R.id.submit_infor));
		// A five-digit number is refused before registering.
		waitFor(() -> "身份证号格式不正确".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) identity.findViewById(R.id.input_id_number)).setText("11010119900101123X");
		Tap.on(identity.findViewById(R.id.submit_infor));
		waitFor(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
		// Once registered, the app goes back to the main screen.
		assertEquals(TelnoTixMainActivity.class.getName(), shadowOf(identity).getNextStartedActivity().getComponent().getClassName());
	}
}
