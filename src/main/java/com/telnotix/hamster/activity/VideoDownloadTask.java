/*
 * Runnable that issues a GET for the video URL through OkHttpUtils and saves the body to the
 * external storage root. The file name includes the current time in milliseconds, so repeated
 * downloads get distinct names. DownloadCallback reports completion through the stored context.
 */
package com.telnotix.hamster.activity;

import android.content.Context;
import android.os.Environment;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

class VideoDownloadTask implements Runnable{

    final String videoUrl;
    final Context context;

    VideoDownloadTask(MyDarenVideoActivity myDarenVideoActivity, String videoUrl, Context context) {
        this.videoUrl = videoUrl;
        this.context = context;
    }

    @Override
    public void run() {
        GetBuilder builder = OkHttpUtils.get();
        builder.url(videoUrl);
        builder.build().execute(new DownloadCallback(this,Environment.getExternalStorageDirectory().getAbsolutePath(),"aladingzg-video-" + System.currentTimeMillis() + ".mp4"));
    }

}
