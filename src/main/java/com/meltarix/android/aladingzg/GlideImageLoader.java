/*
 * Adapts Glide to the Unicorn SDK's image loader interface so the SDK can fetch bitmaps without
 * blocking. loadImage starts a Glide bitmap request into a target of the requested size, then
 * passes the bitmap or the failure to the SDK's listener.
 */
package com.meltarix.android.aladingzg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {

    private Context context;

    public GlideImageLoader(Context context) {
        // The application context keeps this loader from holding an activity, and ties Glide
        // requests to the application's lifetime instead of a screen's.
        this.context = context.getApplicationContext();
    }

    @Override
    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        // 未指定尺寸时按原图大小加载
        if (width <= 0 || height <= 0) {
            // Integer.MIN_VALUE is Glide's marker for original dimensions; if either side is zero
            // or negative both are replaced, so 0×300 becomes MIN_VALUE×MIN_VALUE.
            width = Integer.MIN_VALUE;
            height = Integer.MIN_VALUE;
        }

        Glide.with(context).load(uri).asBitmap().into(new SimpleTarget<Bitmap>(width, height) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // A null listener is accepted; the bitmap or error is then dropped.
                if (listener != null) {
                    listener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (listener != null) {
                    listener.onLoadFailed(e);
                }
            }
        });


    }

    @Nullable
    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }
}
