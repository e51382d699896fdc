package com.telnotix.hamster.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.meltarix.android.aladingzg.R;
import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.component.network.UserInfoModel;
import com.telnotix.hamster.activity.MineVipCodeActivity;
import com.telnotix.hamster.activity.TelnoTixRedpapperListActivity;
import com.telnotix.hamster.activity.TelnoTixAccountActivity;
import com.telnotix.hamster.activity.TelnoTixCustomercenterActivity;
import com.telnotix.hamster.activity.TelnoTixMyPurseActivity;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.util.UrlRouter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

@RunWith(RobolectricTestRunner.class)
public class VipCodeTest {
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
	public void theMemberCodeShowsTheMaskedMobileAndTheWalletAndOpensPurseBalanceAndTheUsersCentre() throws Exception {
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		Activity home = Robolectric.buildActivity(Activity.class).setup().get();
		new UserInfoModel(home).getUserInfo(false);
		waitFor(() -> TelnoTixApplication.getInstance().getUser() != null && "223".equals(TelnoTixApplication.getInstance().getUser().getUser_points()));

		UrlRouter.getInstance().open(home, "app://vip_code");
		MineVipCodeActivity code = Robolectric.buildActivity(MineVipCodeActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		assertEquals("手机号：138****0001", ((TextView) code.findViewById(R.id.mine_phone)).getText().toString());
		assertEquals("223", ((TextView) code.findViewById(R.id.mine_wallet_integral)).getText().toString());

		code.findViewById(R.id.mine_wallet_integral_ll).performClick();
		assertEquals(TelnoTixMyPurseActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());
		code.findViewById(R.id.mine_wallet_balance_ll).performClick();
		Intent balance = shadowOf(code).getNextStartedActivity();
		TelnoTixAccountActivity account = Robolectric.buildActivity(TelnoTixAccountActivity.class, balance).setup().get();
		assertNotNull(Views.text(account, "￥128.50"));

		code.findViewById(R.id.mine_wallet_redpaper_ll).performClick();
		assertEquals(TelnoTixRedpapperListActivity.class.getName(), shadowOf(code).getNextStartedActivity().getComponent().getClassName());

		code.findViewById(R.id.vip_user_image).performClick();
		TelnoTixCustomercenterActivity centre = Robolectric.buildActivity(TelnoTixCustomercenterActivity.class, shadowOf(code).getNextStartedActivity()).setup().get();
		assertNotNull(Views.text(centre, "alice"));
		assertNotNull(Views.text(centre, "13800000001"));
	}
}
