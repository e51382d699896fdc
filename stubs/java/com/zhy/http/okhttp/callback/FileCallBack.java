/*
 * inProgress is a no-op unless overridden.
 */
package com.zhy.http.okhttp.callback;

import java.io.File;

import okhttp3.Call;

/**
 * Stand-in for okhttputils (not served by a registry): the file callback. The download is
 * written to destFileDir/destFileName; inProgress(progress, total, id) reports progress,
 * onResponse(file, id) the written file, onError(call, e, id) a failure.
 */
public abstract class FileCallBack {
    public final String destFileDir;
    public final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void inProgress(float progress, long total, int id) {
    }

    public abstract void onResponse(File response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
