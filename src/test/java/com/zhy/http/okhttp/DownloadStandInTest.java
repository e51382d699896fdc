/*
 * Checks that an OkHttpUtils GET with a FileCallBack writes the body of a real HTTP reply into the
 * named file in the app's cache directory. A local HttpServer on a free port serves a short byte
 * string. The test then polls until the callback reports a file or an error, idling the main
 * looper so callbacks posted there run. @Config swaps in a plain Application for this test.
 */
package com.zhy.http.okhttp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import okhttp3.Call;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DownloadStandInTest {
    /**
     * Set by the callbacks once the looper is idled on the test thread, then read by the polling
     * loop.
     */
    private File written;
    private Exception failure;

    @Test
    public void aDownloadIsWrittenToTheCallbacksFile() throws Exception {
        final byte[] video = "not really a video".getBytes("UTF-8");
        // Port 0 lets the system pick a free port; the second 0 leaves the backlog at its default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v.mp4", exchange -> {
            // The length is sent before the body, so the reply carries exactly these bytes as its
            // Content-Length.
            exchange.sendResponseHeaders(200, video.length);
            exchange.getResponseBody().write(video);
            exchange.close();
        });
        server.start();
        try {
            String dir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
            GetBuilder builder = OkHttpUtils.get();
            builder.url("http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4");
            builder.build().execute(new FileCallBack(dir, "v.mp4") {
                public void onResponse(File response, int id) {
                    written = response;
                }

                public void onError(Call call, Exception e, int id) {
                    failure = e;
                }
            });
            // Up to 500 rounds of 10 ms, about five seconds, and then the asserts run whether or
            // not a callback came.
            for (int i = 0; i < 500 && written == null && failure == null; i++) {
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            // Stopped with no delay, whether or not the download finished.
            server.stop(0);
        }
        assertNull(failure);
        // The file is read from its cache path rather than through written, which is still null if
        // the loop timed out.
        assertArrayEquals(video, Files.readAllBytes(new File(RuntimeEnvironment.getApplication().getCacheDir(), "v.mp4").toPath()));
    }
}
