/*
 * Drives the splash screen against a shop server that is started before each test and stopped
 * after it. The tests check the three ways the splash leaves: the five-second timer, the skip text
 * and a tap on the ad image. Time moves on by idling the main looper for set durations, so the
 * timer fires without real waiting. Each check reads and removes the next started intent from the
 * activity's shadow, so a null read means nothing new has been started since the last read.
 */
package com.telnotix.hamster.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static shopserver.ShopServerHelper.waitFor;

import android.content.Intent;
import android.os.Looper;

import com.meltarix.android.aladingzg.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import shopserver.ShopServer;
import shopserver.ShopServerHelper;
import testing.Tap;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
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
	public void theSplashHandsOverToTheMainScreenAfterFiveSeconds() throws Exception {
		ActivityController<StartHuodongActivity> splash = Robolectric.buildActivity(StartHuodongActivity.class).setup();
		// Four seconds is just short of the hand-over delay, so no start may be queued yet; the
		// one more second below crosses the five-second mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(null, shadowOf(splash.get()).getNextStartedActivity());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		Intent next = shadowOf(splash.get()).getNextStartedActivity();
		assertEquals(TelnoTixMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void skipOpensTheMainScreenAtOnceAndOnlyOnce() throws Exception {
		StartHuodongActivity splash = Robolectric.buildActivity(StartHuodongActivity.class).setup().get();
		Tap.on(splash.findViewById(R.id.start_ad_text));
		assertEquals(TelnoTixMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// Idling well past the five-second mark after the skip shows the timer starts nothing
		// more: a second start of the main screen would show up here as a non-null intent.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void aTapOnTheAdOpensItsLink() throws Exception {
		StartHuodongActivity splash = Robolectric.buildActivity(StartHuodongActivity.class).setup().get();
		Intent[] next = new Intent[1];
		// The tap is repeated inside the wait until one of them starts something, because the ad's
		// link may not be set when setup returns.
		waitFor(() -> {
			Tap.on(splash.findViewById(R.id.start_ad_image));
			return (next[0] = shadowOf(splash).getNextStartedActivity()) != null;
		});
		assertEquals("http://shop.example/activity/spring", next[0].getStringExtra("url"));
		assertTrue(splash.isFinishing());
		// the main screen lies under the ad page, and the splash's timer starts it no second time
		assertEquals(TelnoTixMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals(null, shadowOf(splash).getNextStartedActivity());
	}
}
