/*
 * Runs one image fetch on AsyncTask's worker thread and reports back on the main thread.
 * onPreExecute tells the listener the load began. doInBackground returns either the decoded
 * download or the decoded placeholder resource. onPostExecute hands that bitmap over together with
 * the URL, so the listener can match it to its request. Each task serves one URL and, as an
 * AsyncTask, can be executed only once.
 */
package com.telnotix.component.webimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one image off the main thread and hands the bitmap to its listener; when the
 * download fails the placeholder image is handed over instead.
 */
public class ImageDownloadTask extends AsyncTask<Void, Void, Bitmap> {

    public interface ImageLoadListener {
        void onLoadStart();

        void onBitmapLoaded(String url, Bitmap bitmap);
    }

    private final Context context;
    private final String url;
    private final int placeholder;
    private final ImageLoadListener listener;

    public ImageDownloadTask(Context context, String url, int placeholder, ImageLoadListener listener) {
        // The application context is kept so that a long download does not hold on to an activity;
        // it is used only to read the placeholder resource.
        this.context = context.getApplicationContext();
        this.url = url;
        this.placeholder = placeholder;
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onLoadStart();
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for data that is not an image, and that case also ends
                // in the placeholder.
                if (bitmap != null) {
                    return bitmap;
                }
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // falls through to the placeholder
        }
        return BitmapFactory.decodeResource(context.getResources(), placeholder);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        listener.onBitmapLoaded(url, bitmap);
    }
}
