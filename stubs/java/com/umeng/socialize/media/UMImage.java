/*
 * Every constructor ignores all its arguments.
 */
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the Umeng share SDK's image (not served by a registry): the bitmap, image URL or
 * drawable handed to the share service stand-in, which shares nothing.
 */
public class UMImage {

    public UMImage(Context context, Bitmap bitmap) {
    }

    public UMImage(Context context, String url) {
    }

    public UMImage(Context context, int drawable) {
    }
}
