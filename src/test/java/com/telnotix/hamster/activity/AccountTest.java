package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.meltarix.android.aladingzg.TelnoTixApplication;
import com.telnotix.hamster.model.TelnoTix_SESSION;
import com.telnotix.util.event.EventMessage2;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private ShopServer server;
	private final List<String> events = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		TelnoTix_SESSION.getInstance().setSid("");
		EventBus.getDefault().register(this);
	}

	@After
	public void tearDown() {
		EventBus.getDefault().unregister(this);
		server.stop();
	}

	public void onEvent(EventMessage2 event) {
		events.add(event.getMessage());
	}

	private TelnoTixLoginActivity signIn(String mobile, String password) {
		TelnoTixLoginActivity login = Robolectric.buildActivity(TelnoTixLoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.login_mobile)).setText(mobile);
		((EditText) login.findViewById(R.id.login_password)).setText(password);
		login.findViewById(R.id.login_submit).performClick();
		return login;
	}

	@Test
	public void signInFromTheScreenKeepsTheUserAndTellsTheHomePage() throws Exception {
		TelnoTixLoginActivity login = signIn("13800000001", "alice123");
		waitFor(login::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertEquals("alice", TelnoTixApplication.getInstance().getUser().getName());
		assertEquals("1", TelnoTix_SESSION.getInstance().getUid());
		assertEquals(TelnoTix_SESSION.getInstance().getSid(), login.getSharedPreferences("userInfo", 0).getString("sid", ""));
		assertTrue(events.contains("USER_LOGIN_SUCCESS"));
	}

	@Test
	public void aWrongPasswordShowsTheServersErrorAndAnEmptyMobileTheScreensPrompt() throws Exception {
		TelnoTixLoginActivity login = signIn("13800000001", "wrong");
		waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!login.isFinishing());

		signIn("", "alice123");
		assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addAnAddressChosenRegionByRegion() throws Exception {
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
		TelnoTixAddressManageActivity manage = Robolectric.buildActivity(TelnoTixAddressManageActivity.class).setup().get();
		ListView list = (ListView) manage.findViewById(R.id.address_manage_list);
		waitFor(() -> list.getAdapter().getCount() == 1);

		manage.findViewById(R.id.add_address).performClick();
		Intent addIntent = shadowOf(manage).getNextStartedActivity();
		TelnoTixAddressAddActivity add = Robolectric.buildActivity(TelnoTixAddressAddActivity.class, addIntent).setup().get();
		((EditText) add.findViewById(R.id.add_address_name)).setText("Bob");
		((EditText) add.findViewById(R.id.add_address_phoneNum)).setText("13800000002");
		((EditText) add.findViewById(R.id.add_address_detail)).setText("中关村大街 2 号");
		add.findViewById(R.id.add_address_area).performClick();

		Intent chooseIntent = shadowOf(add).getNextStartedActivityForResult().intent;
		TelnoTixAddressChooseActivity choose = Robolectric.buildActivity(TelnoTixAddressChooseActivity.class, chooseIntent).setup().get();
		ListView regions = (ListView) choose.findViewById(R.id.address_list);
		for (String name : new String[] {"北京", "北京市", "海淀区"}) {
			waitFor(() -> regions.getAdapter() != null && regions.isEnabled() && regions.getAdapter().getCount() > 0);
			int position = name.equals("海淀区") ? 1 : 0;
			assertEquals(name, ((com.telnotix.hamster.model.TelnoTix_REGIONS) regions.getAdapter().getItem(position)).getName());
			regions.performItemClick(null, position, position);
		}
		waitFor(choose::isFinishing);
		shadowOf(add).receiveResult(chooseIntent, Activity.RESULT_OK, shadowOf(choose).getResultIntent());
		assertEquals("北京 北京市 海淀区", ((TextView) add.findViewById(R.id.add_address_area)).getText().toString());

		add.findViewById(R.id.address_add_submit).performClick();
		waitFor(add::isFinishing);
		shadowOf(manage).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
		waitFor(() -> list.getAdapter().getCount() == 2);
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("北京 北京市 海淀区 中关村大街 2 号", ((TextView) row.findViewById(R.id.address_manage_item_detail)).getText().toString());
	}
}
