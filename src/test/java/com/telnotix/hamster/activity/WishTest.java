package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.telnotix.hamster.activity.OrdersTest.rowText;
import static com.telnotix.hamster.activity.OrdersTest.rows;
import static com.telnotix.hamster.activity.ReturnsTest.text;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.component.network.GoodsDetailRequest;
import com.telnotix.component.view.ConfirmDialog;
import com.telnotix.hamster.model.TelnoTix_SESSION;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

/** The wish and gift jobs, as alice (whose wishes the stand-in's data holds), against the shop stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WishTest {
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

	private static ListView wishList(TelnoTixWishGoodsListActivity activity, int count) throws Exception {
		ListView list = activity.findViewById(R.id.wishlist_listview);
		waitFor(() -> rows(list).getCount() == count);
		return list;
	}

	@Test
	public void theWishListShowsTheTabsWishesAndDeletesTheCheckedOnes() throws Exception {
		TelnoTixWishGoodsListActivity activity = Robolectric.buildActivity(TelnoTixWishGoodsListActivity.class).setup().get();
		ListView list = wishList(activity, 2);
		activity.findViewById(R.id.second_layout).performClick();
		wishList(activity, 1);
		assertEquals("分享许愿价助力中，还差2名好友助力", rowText(list, 0, R.id.wish_progress_text));

		activity.findViewById(R.id.delete_button).performClick();
		assertEquals("请选择要删除的商品", ShadowToast.getTextOfLatestToast());
		rows(list).getView(0, null, list).findViewById(R.id.check_area).performClick();
		activity.findViewById(R.id.delete_button).performClick();
		((ConfirmDialog) ShadowDialog.getLatestDialog()).okButton.performClick();
		wishList(activity, 0);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_view).getVisibility());
	}

	@Test
	public void aWishMadeFromAGoodsJoinsTheListAndItsInviteOpensTheShareDialog() throws Exception {
		TelnoTixWishGoodsListActivity activity = Robolectric.buildActivity(TelnoTixWishGoodsListActivity.class).setup().get();
		wishList(activity, 2);
		GoodsDetailRequest request = new GoodsDetailRequest(activity);
		request.shareWishGoods("5", new ArrayList<>(), "", false);
		waitFor(() -> request.wishLogId == 3);
		assertEquals(3, request.wishNum);

		activity.findViewById(R.id.all_layout).performClick();
		ListView list = wishList(activity, 3);
		rows(list).getView(2, null, list).findViewById(R.id.invite_view).performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(TelnoTixGoodsDetailWishDialogActivity.class.getName(), share.getComponent().getClassName());
		TelnoTixGoodsDetailWishDialogActivity dialog = Robolectric.buildActivity(TelnoTixGoodsDetailWishDialogActivity.class, share).setup().get();
		assertEquals("3", text(dialog, R.id.text_total_price));
		dialog.findViewById(R.id.share_webpage_button).performClick();
		dialog.findViewById(R.id.imgCLose).performClick();
		assertEquals(true, dialog.isFinishing());
	}
}
