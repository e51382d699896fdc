/*
 * Handles the result of a video download started by VideoDownloadTask. The directory and file name
 * go to FileCallBack, which saves the downloaded body there. On success it shows a toast and sends
 * a media-scanner broadcast through the task's context. Errors are ignored, and progress is handed
 * to the superclass unchanged.
 */
package com.telnotix.hamster.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

class DownloadCallback extends FileCallBack {

    final VideoDownloadTask task;

    DownloadCallback(VideoDownloadTask task,String path,String fileName) {
        super(path, fileName);
        this.task = task;
    }

    @Override
    public void onError(Call call, Exception e, int id) {
        // 下载失败
    }

    @Override
    public void onResponse(File response, int id) {
        // 下载完成
        Toast.makeText(task.context, "下载完成!", Toast.LENGTH_LONG).show();
        // The scan request points at the external storage root, not at the saved file.
        task.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath())));
    }

    @Override
    public void inProgress(float progress, long total, int id) {
        super.inProgress(progress, total, id);
    }
}
