package shopserver;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/**
 * Starts the shop server stand-in in-process on a free port and points the app at it (the
 * shop.api.base.url property that AppConfig.getApiBaseUrl() reads); waits for replies by running
 * the main looper, where the transport hands them over.
 */
public final class ShopServerHelper {
	private ShopServerHelper() {
	}

	public static ShopServer start() throws Exception {
		// An earlier test's requests still on their way are handed over before this test begins,
		// so that their replies (a refused one clears the session) don't land in this test.
		handOver();
		com.telnotix.hamster.model.TelnoTix_SESSION.getInstance().setUid("");
		com.telnotix.hamster.model.TelnoTix_SESSION.getInstance().setSid("");
		ShopServer server = new ShopServer(ShopServer.DATA_FILE);
		System.setProperty("shop.api.base.url", server.start(0));
		return server;
	}

	/**
	 * Waits for the requests still on their way and hands their replies to the screens; a test
	 * whose screen is still loading calls it before it ends, so that no reply lands on its views
	 * once the next test is being set up.
	 */
	public static void handOver() throws Exception {
		java.lang.reflect.Field field = com.telnotix.component.network.ApiTransport.class.getDeclaredField("client");
		field.setAccessible(true);
		okhttp3.OkHttpClient client = (okhttp3.OkHttpClient) field.get(null);
		// a reply may send the next request
		do {
			waitFor(() -> client.dispatcher().runningCallsCount() == 0);
			shadowOf(Looper.getMainLooper()).idle();
		} while (client.dispatcher().runningCallsCount() > 0);
	}

	/** The shop's seckill periods, whose times ("HH:mm" or "HH:mm:ss") a test may move. */
	public static org.json.JSONArray seckillPeriods(ShopServer server) throws Exception {
		return server.shop.data.getJSONArray("spike_periods");
	}

	/** The shop's goods with this id, whose fields a test may change. */
	public static org.json.JSONObject goods(ShopServer server, int id) throws Exception {
		return server.shop.goods(id);
	}

	/** Runs the main looper until done holds; fails after thirty seconds. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		long end = System.currentTimeMillis() + 30000;
		while (!done.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("no reply from the shop server");
			}
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
