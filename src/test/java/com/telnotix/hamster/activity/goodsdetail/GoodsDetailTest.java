package com.telnotix.hamster.activity.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.component.network.CartCreateRequest;
import com.telnotix.component.network.GoodsDetailRequest;
import com.telnotix.hamster.activity.TelnoTixShopListActivity;
import com.telnotix.hamster.activity.TelnoTix_GoodsDetailCommentActivity;
import com.telnotix.hamster.activity.goodsdetail.model.CommentItem;
import com.telnotix.hamster.adapter.SpecSelection;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.hamster.model.TelnoTix_STATUS;
import com.telnotix.hamster.model.TelnoTix_USER;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {
	private ShopServer server;
	private final List<TelnoTix_STATUS> replies = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void signIn() throws Exception {
		TelnoTix_SESSION.getInstance().setUid("1");
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		((TelnoTixApplication) RuntimeEnvironment.getApplication()).setUser(TelnoTix_USER.fromJson(new JSONObject().put("id", "1")));
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void theDetailPageShowsTheDescriptionAndTheParameters() throws Exception {
		Activity page = Robolectric.buildActivity(TelnoTixGoodsDetailActivity.class, new Intent().putExtra("goods_id", "1")).setup().get();
		WebView description = page.findViewById(R.id.webview);
		waitFor(() -> shadowOf(description).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(description).getLastLoadDataWithBaseURL().data.startsWith("<h3>补水保湿面膜10片</h3>"));
		// goods number, a heading, brand, weight, then the properties: brand and country (once the
		// detail has come, beside the description)
		waitFor(() -> {
			page.findViewById(R.id.tab_two_layout).performClick();
			return ((ListView) page.findViewById(R.id.listview)).getAdapter().getCount() == 6;
		});
	}

	@Test
	public void theCommentsOfAGoodsByType() throws Exception {
		Activity comments = Robolectric.buildActivity(TelnoTix_GoodsDetailCommentActivity.class,
				new Intent().putExtra("goods_id", "1")).setup().get();
		waitFor(() -> ((ListView) comments.findViewById(R.id.alone_more_list)).getAdapter().getCount() == 5 + 2);
		comments.findViewById(R.id.comment_type_negative).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		ListView negative = comments.findViewById(R.id.alone_more_list);
		waitFor(() -> negative.getAdapter() != null && negative.getAdapter().getCount() == 1 + 2);
		assertEquals("用了过敏", ((CommentItem) negative.getAdapter().getItem(1)).getContent());
	}

	@Test
	public void aChosenSpecShowsItsPriceAndStockAndTheQuantityStaysWithinIt() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GoodsDetailRequest detail = new GoodsDetailRequest(activity);
		detail.addResponseListener((url, result, status) -> replies.add(status));
		detail.getGoodsDetail("3", "", "", false);
		waitFor(() -> replies.size() == 1);
		SpecSelection.getInstance().reset();
		SpecSelection.getInstance().goods = detail.goods;
		SpecSelection.getInstance().addValue(detail.goods.specification.get(0).value.get(0));
		TelnoTixSpecificationActivity spec = Robolectric.buildActivity(TelnoTixSpecificationActivity.class,
				new Intent().putExtra("num", 53).putExtra("price", "129.00")).setup().get();
		assertEquals("In stock: 40", text(spec, R.id.spec_stock));

		ListView list = spec.findViewById(R.id.specification_list);
		((ViewGroup) list.getAdapter().getView(0, null, list).findViewById(R.id.id_tags)).getChildAt(1).performClick();
		assertEquals("149", text(spec, R.id.spec_price));
		assertEquals("In stock: 0", text(spec, R.id.spec_stock));
		spec.findViewById(R.id.spec_plus).performClick();
		assertEquals("Not enough stock", ShadowToast.getTextOfLatestToast());
		spec.findViewById(R.id.spec_confirm).performClick();
		assertTrue(!spec.isFinishing());
	}

	@Test
	public void followingAShopCountsItsFollower() throws Exception {
		signIn();
		TelnoTixShopListActivity shop = Robolectric.buildActivity(TelnoTixShopListActivity.class,
				new Intent().putExtra("merchant_id", "2")).setup().get();
		waitFor(() -> text(shop, R.id.shop_name).equals("母婴优选"));
		assertEquals(3, ((GridView) shop.findViewById(R.id.shop_goods)).getAdapter().getCount());
		shop.findViewById(R.id.shop_follow).performClick();
		waitFor(() -> text(shop, R.id.shop_followers).equals("87 followers"));
		assertEquals("87", shadowOf(shop).getResultIntent().getStringExtra("collect_num"));
	}

	@Test
	public void theShopCollectsAGoodsOnceAndTakesNoCartLineWithoutItsSpecOrBeyondItsStock() throws Exception {
		signIn();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		GoodsDetailRequest detail = new GoodsDetailRequest(activity);
		detail.addResponseListener((url, result, status) -> replies.add(status));
		detail.collectCreate("1");
		waitFor(() -> replies.size() == 1);
		detail.collectCreate("1");
		waitFor(() -> replies.size() == 2);
		assertEquals(10007, replies.get(1).getError_code());

		CartCreateRequest cart = new CartCreateRequest(activity);
		cart.addResponseListener((url, result, status) -> replies.add(status));
		cart.addToCart("1", new ArrayList<Integer>(), 1, "", "GENERAL_GOODS", false, "");
		waitFor(() -> replies.size() == 3);
		assertEquals("请选择商品规格", replies.get(2).getError_desc());
		ArrayList<Integer> big = new ArrayList<Integer>();
		big.add(102);
		cart.addToCart("1", big, 21, "", "GENERAL_GOODS", false, "");
		waitFor(() -> replies.size() == 4);
		// the cart holds that product's whole stock now
		cart.addToCart("1", big, 1, "", "GENERAL_GOODS", false, "");
		waitFor(() -> replies.size() == 5);
		assertEquals(1, replies.get(3).getSucceed());
		assertEquals("库存不足", replies.get(4).getError_desc());
	}
}
