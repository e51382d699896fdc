package d.f.a.a;

import d.f.a.a.b.c_2;

import okhttp3.OkHttpClient;

/**
 * Stand-in for okhttputils (not served by a registry), under the names the app's code uses: the
 * entry point. c() starts a GET request; the download itself is handed to OkHttp.
 */
public class a_2 {
    private static OkHttpClient client;

    public static c_2 c() {
        return new c_2();
    }

    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
