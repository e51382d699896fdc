/*
 * One progress report follows each read of up to 8192 bytes, and every callback gets id 0. An
 * unknown content length reports progress 0, and a non-success status or a write error goes
 * through onFailure to onError.
 */
package com.zhy.http.okhttp.builder;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Stand-in for okhttputils (not served by a registry): a request builder. build() builds the
 * request, execute(callback) runs it on OkHttp's threads, writes the body to the callback's file
 * and reports progress, the file or the error on the main thread.
 */
public class OkHttpRequestBuilder {
    protected String url;

    public OkHttpRequestBuilder build() {
        return this;
    }

    public void execute(final FileCallBack callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        final Call call = OkHttpUtils.client().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                main.post(new Runnable() {
                    public void run() {
                        callback.onError(call, e, 0);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    final File file = save(response, callback, main);
                    main.post(new Runnable() {
                        public void run() {
                            callback.onResponse(file, 0);
                        }
                    });
                } catch (IOException e) {
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static File save(Response response, final FileCallBack callback, Handler main) throws IOException {
        final long total = response.body().contentLength();
        File file = new File(callback.destFileDir, callback.destFileName);
        file.getParentFile().mkdirs();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                final float progress = total > 0 ? done * 1f / total : 0f;
                main.post(new Runnable() {
                    public void run() {
                        callback.inProgress(progress, total, 0);
                    }
                });
            }
        } finally {
            out.close();
        }
        return file;
    }
}
