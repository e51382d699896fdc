/*
 * Adapts the base carousel to the home page's listener types, and adds autoplay and delay setters
 * that take effect at once.
 */
package com.telnotix.component.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * The home page's carousel: a TelnoTixBannerView that also tells which image is showing, so the
 * page can take its colours from it.
 */
public class TelnoTixHomeBannerView<T> extends TelnoTixBannerView<T> {

    public interface OnBannerImageListener<T> {
        void loadImage(ImageView imageView, T t);
    }

    public interface OnBannerClickListener extends BannerClickListener {
    }

    public interface OnBitmapClickListener {
        void onBitmapClick(int position);
    }

    private OnBitmapClickListener bitmapListener;

    public TelnoTixHomeBannerView(Context context) {
        super(context);
    }

    public TelnoTixHomeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnBannerImageListener(final OnBannerImageListener<T> listener) {
        // Wraps the caller's listener in a BannerImageLoader. The listener must not be null,
        // because it is called without a check.
        setOnBannerImageListener(new BannerImageLoader<T>() {
            @Override
            public void onDisplayImage(ImageView imageView, T path) {
                listener.loadImage(imageView, path);
            }
        });
    }

    public void setAutoPlayEnable(boolean enable) {
        autoPlay = enable;
        // Restarting applies the change at once: false cancels the pending turn, and true
        // schedules one after delayTime.
        restartTurning();
    }

    public void isAutoPlay(boolean autoPlay) {
        // Sets the autoplay flag rather than reading it, exactly as setAutoPlayEnable does.
        setAutoPlayEnable(autoPlay);
    }

    public void setDelayTime(int millis) {
        delayTime = millis;
        // The next turn comes one full new delay after this call.
        restartTurning();
    }

    /** Told the index of each image the carousel comes to rest on. */
    public void setOnBitmapClickListener(OnBitmapClickListener listener) {
        bitmapListener = listener;
    }

    @Override
    protected void onImageSelected(int position) {
        if (bitmapListener != null) {
            // Receives the image index from 0, also for the first image when images are set; a
            // copy reports the image it copies.
            bitmapListener.onBitmapClick(position);
        }
    }
}
