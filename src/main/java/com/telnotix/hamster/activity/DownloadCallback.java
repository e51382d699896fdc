package com.telnotix.hamster.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import d.f.a.a.c.b_2;

import java.io.File;

import okhttp3.Call;

/**
 * Receives the download result. The path and file name passed to super decide where the file is
 * written.
 */
class DownloadCallback extends b_2 {

    final VideoDownloadTask task;

    DownloadCallback(VideoDownloadTask task,String path,String fileName) {
        super(path, fileName);
        this.task = task;
    }

    @Override
    public void a(Call call, Exception e, int id) {
        // 下载失败
    }

    @Override
    public void a(File response, int id) {
        // 下载完成
        Toast.makeText(task.context, "下载完成!", Toast.LENGTH_LONG).show();
        // Asks the media scanner to index external storage so the new video appears in gallery
        // apps.
        task.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + Environment.getExternalStorageDirectory().getAbsolutePath())));
    }

    @Override
    public void a(float progress, long total, int id) {
        // Progress is passed to the superclass without any UI update.
        super.a(progress, total, id);
    }
}
