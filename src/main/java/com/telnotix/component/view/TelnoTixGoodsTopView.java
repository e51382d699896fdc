/*
 * Builds on TelnoTixTopView's leftImage, rightImage and titleText views. Its setters swap the
 * right image and its click handler and set image sizes and padding. When the flag is on, each
 * title change fades in over 300 ms.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The title bar of the goods screens: a TelnoTixTopView whose right image and image sizes can be
 * set, and whose title can fade in when it changes.
 */
public class TelnoTixGoodsTopView extends TelnoTixTopView {

    /**
     * Off by default, and read on every setTitleText.
     */
    private boolean titleAnimationEnable;

    public TelnoTixGoodsTopView(Context context) {
        super(context);
    }

    public TelnoTixGoodsTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRightImage(int resId, OnClickListener listener) {
        rightImage.setImageResource(resId);
        rightImage.setOnClickListener(listener);
    }

    public void setLeftBackImageBackground(int resId) {
        leftImage.setBackgroundResource(resId);
    }

    /**
     * The size is in pixels and is applied to both width and height.
     */
    public void mySetLeftImageSize(int size) {
        setSize(leftImage, size);
    }

    public void mySetRightImageSize(int size) {
        setSize(rightImage, size);
    }

    public void mySetRightImagePadding(int padding) {
        rightImage.setPadding(padding, padding, padding, padding);
    }

    public void setTitleAnimationEnable(boolean enable) {
        titleAnimationEnable = enable;
    }

    @Override
    public void setTitleText(String text) {
        super.setTitleText(text);
        // The parent sets the text first, then the animation runs from fully transparent to
        // opaque, so every new title appears from nothing.
        if (titleAnimationEnable) {
            AlphaAnimation fadeIn = new AlphaAnimation(0f, 1f);
            fadeIn.setDuration(300);
            titleText.startAnimation(fadeIn);
        }
    }

    public TextView getTitleTextView() {
        return titleText;
    }

    /**
     * Changes the existing layout params in place and sets them back so the view is laid out
     * again; the view must already have params.
     */
    private static void setSize(ImageView view, int size) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
    }
}
