/*
 * Sizes an ImageView to its drawable's aspect ratio: it keeps the offered width and derives the
 * height from it.
 */
package com.telnotix.hamster.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ResizableImageView extends ImageView {

    public ResizableImageView(Context context) {
        super(context);
    }

    public ResizableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();

        if (d != null) {
            // The width spec mode is ignored; for example, width 1080 px with a 400×300 drawable
            // gives height 810, and a drawable reporting -1 for both sides comes out square.
            int width = MeasureSpec.getSize(widthMeasureSpec);

            // 按图片宽高比计算高度
            int height = (int) Math.ceil((float) width * (float) d.getIntrinsicHeight() / (float) d.getIntrinsicWidth());

            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
