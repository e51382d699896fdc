/*
 * Tests the help list and the about-us pages against the local shop server, which is started and
 * stopped around each test. Each test first waits for titles fetched from the server and taps one
 * by its text. It checks that the started intent targets the web page screen, then builds that
 * screen from the intent. Finally, shownHtml waits for the HTML the page loaded into its WebView
 * and checks the HTML for a phrase.
 */
package com.telnotix.hamster.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.webkit.WebView;

import com.meltarix.android.aladingzg.R;
import com.telnotix.hamster.activity.AboutUsActivity;
import com.telnotix.hamster.activity.TelnoTixHelpListActivity;
import com.telnotix.hamster.activity.TelnoTixHelpWebActivity;
import com.telnotix.hamster.activity.TelnoTixInfoWebActivity;
import com.telnotix.hamster.activity.TelnoTixSettingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
	private ShopServer server;

	@Before
	public void setUp() throws Exception {
		server = ShopServerHelper.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * The page content comes from the server, so this polls until the WebView shadow has recorded
	 * a loadDataWithBaseURL call. It then returns the HTML passed in that latest call.
	 */
	private static String shownHtml(WebView webView) throws Exception {
		waitFor(() -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
		return shadowOf(webView).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void theHelpListShowsItsGroupsAndAnArticleOpensItsContent() throws Exception {
		TelnoTixHelpListActivity list = Robolectric.buildActivity(TelnoTixHelpListActivity.class).setup().get();
		// The groups arrive from the server, so the test waits for one group's title before
		// checking that the other group's title is also present.
		waitFor(() -> Views.text(list, "配送说明") != null);
		assertNotNull(Views.text(list, "购物指南"));

		Tap.text(list, "配送说明");
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(TelnoTixHelpWebActivity.class.getName(), next.getComponent().getClassName());
		// Building the article screen from the started intent gives it the extras that choose
		// which article to load.
		TelnoTixHelpWebActivity article = Robolectric.buildActivity(TelnoTixHelpWebActivity.class, next).setup().get();
		assertNotNull(Views.text(article, "配送说明"));
		assertTrue(shownHtml(article.findViewById(R.id.help_web_view)).contains("满99元包邮"));
	}

	@Test
	public void aboutUsListsTheShopsPagesAndOneOpensItsContent() throws Exception {
		TelnoTixSettingActivity settings = Robolectric.buildActivity(TelnoTixSettingActivity.class).setup().get();
		// Setting's about-us entry is the only route into AboutUsActivity tested here, so its
		// started intent provides the about screen's extras.
		Tap.on(settings.findViewById(R.id.setting_aboutus));
		AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
		// Both the page title and the contact line come from the same server answer, so the test
		// waits for both before tapping.
		waitFor(() -> Views.text(about, "售后服务") != null && Views.text(about, "400-800-1234") != null);

		Tap.text(about, "售后服务");
		Intent next = shadowOf(about).getNextStartedActivity();
		assertEquals(TelnoTixInfoWebActivity.class.getName(), next.getComponent().getClassName());
		TelnoTixInfoWebActivity page = Robolectric.buildActivity(TelnoTixInfoWebActivity.class, next).setup().get();
		// The info page uses the same help_web_view id as the help article, so one helper reads
		// both.
		assertTrue(shownHtml(page.findViewById(R.id.help_web_view)).contains("7天内"));
	}
}
