package com.telnotix.hamster.mine;

import static org.junit.Assert.assertNotNull;
import static shopserver.ShopServerHelper.waitFor;

import com.telnotix.hamster.daren.TelnoTixInvitationActivity;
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
public class InvitationTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
		TelnoTix_SESSION.getInstance().setSid(server.signIn("alice", "alice123"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void theInvitationScreenListsTheUsersTheDarenInvited() throws Exception {
		TelnoTixInvitationActivity invitation = Robolectric.buildActivity(TelnoTixInvitationActivity.class).setup().get();
		waitFor(() -> Views.text(invitation, "已邀请 2 位好友") != null);
		assertNotNull(Views.text(invitation, "bob"));
		assertNotNull(Views.text(invitation, "138****0003"));
	}
}
