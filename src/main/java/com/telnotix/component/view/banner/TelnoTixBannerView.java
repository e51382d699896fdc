/*
 * Builds a looping image pager with dots or a page counter laid over it, and turns its pages on a
 * main-thread timer. showImages makes count + 2 image views, one per page, plus an adapter that
 * draws each view when its page is made. toRealPosition maps a page to its image index, and the
 * scroll-state callback jumps from a copy to the page it copies once the pager comes to rest. Each
 * selected page updates the indicator and calls onImageSelected, which subclasses can use. The
 * turn runnable reposts itself every delayTime while attached, and restartTurning and showImages
 * cancel the pending post first, so only one is ever queued.
 */
package com.telnotix.component.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telnotix.component.view.TelnoTixSelectableRoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel that turns by itself (every three seconds unless told otherwise) and goes round: the pages are the images with a copy
 * of the last one before the first and a copy of the first one after the last, so the page
 * numbers that a page change listener gets run from 1 to the image count. Each page's image is
 * drawn by the BannerImageLoader when the page is made; a tap tells the BannerClickListener the image's index (from 0). Style
 * 2 shows the page as "1/5", the other styles as dots.
 */
public class TelnoTixBannerView<T> extends FrameLayout {

    public interface BannerImageLoader<T> {
        void onDisplayImage(ImageView imageView, T path);
    }

    public interface BannerClickListener {
        void onBannerClick(View view, int position);
    }

    /**
     * Any style other than 2 shows dots.
     */
    private static final int NUMBER_STYLE = 2;

    private final ViewPager pager;
    private final LinearLayout dots;
    private final TextView number;
    /**
     * Page views in page order, with index 0 being the copy of the last image.
     */
    private final List<ImageView> imageViews = new ArrayList<>();
    /**
     * Uses the main looper, so turns run on the UI thread, where the pager may be changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            // More than three pages means at least two images. With one image there are three
            // pages, so the pager stays still, but the timer keeps running.
            if (imageViews.size() > 3) {
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
            // Reposts itself, so turning continues until the callback is removed.
            handler.postDelayed(this, delayTime);
        }
    };
    /** Whether the pages turn by themselves, and how many milliseconds each one stays. */
    protected boolean autoPlay = true;
    protected long delayTime = 3000;
    /**
     * Read only while images are being set, so a style change applies at the next setImages or
     * setImagesQrcode.
     */
    private int bannerStyle = 1;
    /**
     * The number of real images; there are count + 2 pages.
     */
    private int count;
    private List<?> images;
    /**
     * Chooses between the URL loader and imageLoader in displayImage.
     */
    private boolean urlImages;
    private BannerImageLoader<T> imageLoader;
    private BannerClickListener clickListener;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public TelnoTixBannerView(Context context) {
        this(context, null);
    }

    public TelnoTixBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        // The pager fills the frame, and the dots and counter are added after it, so they draw on
        // top.
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dots = new LinearLayout(context);
        LayoutParams dotsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        dotsParams.bottomMargin = dp(8);
        addView(dots, dotsParams);
        number = new TextView(context);
        number.setTextColor(0xFFFFFFFF);
        number.setBackgroundColor(0x66000000);
        number.setPadding(dp(8), dp(2), dp(8), dp(2));
        LayoutParams numberParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.RIGHT);
        numberParams.setMargins(0, 0, dp(12), dp(8));
        addView(number, numberParams);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, offset, offsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Both take the image index, so page 4 of a three-image set becomes 0.
                showIndicator(toRealPosition(position));
                onImageSelected(toRealPosition(position));
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Landing on a copy jumps to the image it copies, so the carousel goes round.
                if (state == ViewPager.SCROLL_STATE_IDLE && count > 0) {
                    // With three images, page 0 copies image 2, so the pager moves to page 3, and
                    // page 4 copies image 0, so it moves to page 1. There is no animation, so the
                    // move is not seen.
                    if (pager.getCurrentItem() == 0) {
                        pager.setCurrentItem(count, false);
                    } else if (pager.getCurrentItem() == count + 1) {
                        pager.setCurrentItem(1, false);
                    }
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setBannerStyle(int style) {
        bannerStyle = style;
    }

    public void setOnBannerImageListener(BannerImageLoader<T> loader) {
        // Only pages made after this call use the new loader; pages already made keep what they
        // drew.
        imageLoader = loader;
    }

    public void setOnBannerClickListener(BannerClickListener listener) {
        clickListener = listener;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /** Moves the dots below the images instead of over them. */
    public void setViewPagerBottomDaren() {
        ((LayoutParams) pager.getLayoutParams()).bottomMargin = dp(24);
        ((LayoutParams) dots.getLayoutParams()).bottomMargin = dp(4);
        // Margins changed in place take effect only after a new layout pass.
        requestLayout();
    }

    /** Every page's image view, the copies at both ends included. */
    public List<ImageView> getAllImageView() {
        // Returns the field itself, which every setImages or setImagesQrcode clears and refills.
        return imageViews;
    }

    public void setImages(List<T> images) {
        urlImages = false;
        showImages(images);
    }

    /** Shows images given by URL, with rounded corners. */
    public void setImagesQrcode(List<String> urls) {
        urlImages = true;
        showImages(urls);
    }

    /** Called when a page comes to rest on the image at this index. */
    protected void onImageSelected(int position) {
    }

    @SuppressWarnings("unchecked")
    private void displayImage(ImageView view, int position) {
        if (urlImages) {
            // In URL mode every entry must be a String, and the shared Universal Image Loader
            // instance fetches it and sets it on the view.
            ImageLoader.getInstance().displayImage((String) images.get(position), view);
        } else if (imageLoader != null) {
            // With no loader set, and outside URL mode, the page is left blank.
            imageLoader.onDisplayImage(view, (T) images.get(position));
        }
    }

    private void showImages(List<?> images) {
        // Cancels the pending turn, so none runs against the old pages.
        handler.removeCallbacks(turn);
        this.images = images;
        imageViews.clear();
        count = images.size();
        // Because count > 0 is part of the condition, an empty list makes no pages at all rather
        // than two copies of nothing.
        for (int page = 0; count > 0 && page < count + 2; page++) {
            // Worked out once per page, so a tap on a copy reports the image it copies.
            final int position = toRealPosition(page);
            TelnoTixSelectableRoundedImageView view = new TelnoTixSelectableRoundedImageView(getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onBannerClick(v, position);
                    }
                }
            });
            imageViews.add(view);
        }
        dots.removeAllViews();
        // In number style no dots are made, so showIndicator's loop does nothing.
        for (int i = 0; i < count && bannerStyle != NUMBER_STYLE; i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
            params.setMargins(dp(3), 0, dp(3), 0);
            dots.addView(dot, params);
        }
        // The counter shows only in number style, and only when there are images.
        number.setVisibility(bannerStyle == NUMBER_STYLE && count > 0 ? VISIBLE : GONE);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // count + 2, or 0 for an empty list.
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Drawn when the page is made, so a loader set after the images still draws them.
                ImageView view = imageViews.get(position);
                displayImage(view, toRealPosition(position));
                // Each page has one fixed view, so destroyItem must remove it before the view can
                // be added again.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (count > 0) {
            // Starts on page 1, the first real image, without animation.
            pager.setCurrentItem(1, false);
            showIndicator(0);
            onImageSelected(0);
        }
        restartTurning();
    }

    private int toRealPosition(int page) {
        // The double modulo keeps the result in range for page 0. With count 5, page 0 gives ((-1
        // % 5) + 5) % 5 = 4, and page 6 gives 0.
        return count == 0 ? 0 : ((page - 1) % count + count) % count;
    }

    private void showIndicator(int position) {
        // Set even when hidden; index 1 of 5 reads 2/5.
        number.setText((position + 1) + "/" + count);
        for (int i = 0; i < dots.getChildCount(); i++) {
            // A new drawable is made for each dot every time: opaque white for the selected dot,
            // half-transparent white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? 0xFFFFFFFF : 0x80FFFFFF);
            dots.getChildAt(i).setBackground(dot);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts on attach because detaching removed the pending turn.
        restartTurning();
    }

    protected void restartTurning() {
        handler.removeCallbacks(turn);
        // Nothing is posted when autoPlay is off or there are no images.
        if (autoPlay && count > 0) {
            handler.postDelayed(turn, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Truncates toward zero, so 3 dp at density 1.5 gives 4 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
