package com.telnotix.hamster.activity;

import android.content.Context;
import android.os.Environment;

import d.f.a.a.a_2;
import d.f.a.a.b.c_2;

/**
 * Downloads the video to the root of external storage. The millisecond timestamp in the file name
 * keeps repeated downloads from overwriting one another.
 */
class VideoDownloadTask implements Runnable{

    final String videoUrl;
    final Context context;

    VideoDownloadTask(MyDarenVideoActivity myDarenVideoActivity, String videoUrl, Context context) {
        this.videoUrl = videoUrl;
        this.context = context;
    }

    @Override
    public void run() {
        // The request is built from videoUrl and then executed with a DownloadCallback that writes
        // the file.
        c_2 builder = a_2.c();
        builder.a(videoUrl);
        ((d.f.a.a.b.a_2) builder).a().b(new DownloadCallback(this,Environment.getExternalStorageDirectory().getAbsolutePath(),"aladingzg-video-" + System.currentTimeMillis() + ".mp4"));
    }

}
