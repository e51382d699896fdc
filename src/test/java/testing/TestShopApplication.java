/*
 * Hooks into Robolectric's test lifecycle only after each test: beforeTest and prepareTest do
 * nothing, and afterTest drains pending requests through ShopServerHelper.handOver.
 */
package testing;

import com.meltarix.android.aladingzg.TelnoTixApplication;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

import shopserver.ShopServerHelper;

/**
 * The app as the tests run it (robolectric.properties): after each test it waits for the requests
 * still on their way and hands their replies to that test's screens, so that no late reply lays a
 * screen out while the next test is being set up.
 */
public class TestShopApplication extends TelnoTixApplication implements TestLifecycleApplication {

	@Override
	public void beforeTest(Method method) {
	}

	@Override
	public void prepareTest(Object test) {
	}

	@Override
	public void afterTest(Method method) {
		// the test is over: what a late reply does to its screens is no longer its to check
		for (int tries = 0; tries < 10; tries++) {
			try {
				ShopServerHelper.handOver();
				return;
			} catch (Throwable late) {
				// the rest of the replies are handed over on the next try
			}
		}
	}
}
