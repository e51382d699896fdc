/*
 * Rounds an image's corners by swapping any bitmap-backed drawable for a RoundedCornerDrawable,
 * which paints the bitmap through a shader clipped to a rounded rectangle. setImageResource goes
 * through setImageDrawable, so resources are wrapped too. The view and its current drawable share
 * one radii array. setCornerRadius makes a new array and hands it to a drawable that is already
 * wrapped, so radii set after the image still apply.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view whose four corners are rounded each by its own radius. Bitmap images are shown
 * through a RoundedCornerDrawable, which keeps the bitmap.
 */
public class TelnoTixSelectableRoundedImageView extends ImageView {

    /** Radii in the order top-left, top-right, bottom-left, bottom-right. */
    private float[] radii = new float[4];

    public TelnoTixSelectableRoundedImageView(Context context) {
        super(context);
    }

    public TelnoTixSelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int topLeft, int topRight, int bottomLeft, int bottomRight) {
        // A fresh array on every call, so an already-wrapped drawable keeps its old radii unless
        // it is updated below.
        radii = new float[]{topLeft, topRight, bottomLeft, bottomRight};
        Drawable drawable = getDrawable();
        // Only a drawable this view wrapped takes the new radii; any other drawable is drawn as it
        // is.
        if (drawable instanceof RoundedCornerDrawable) {
            ((RoundedCornerDrawable) drawable).radii = radii;
            invalidate();
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Only bitmap drawables that have a bitmap are wrapped; other drawables pass through
        // unrounded.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            // Shares the view's current radii array with the new drawable.
            drawable = new RoundedCornerDrawable(((BitmapDrawable) drawable).getBitmap(), radii != null ? radii : new float[4]);
        }
        super.setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        // Routes resources through setImageDrawable so they are wrapped like any other drawable.
        setImageDrawable(getContext().getDrawable(resId));
    }

    /** Draws a bitmap with rounded corners. */
    public static class RoundedCornerDrawable extends Drawable {

        private final Bitmap bitmap;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private float[] radii;

        public RoundedCornerDrawable(Bitmap bitmap, float[] radii) {
            this.bitmap = bitmap;
            this.radii = radii;
            // CLAMP repeats the edge pixels past the bitmap, but the matrix in draw stretches the
            // bitmap over the bounds, so those edges never show.
            paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        }

        /** The bitmap the drawable shows. */
        public static Bitmap toBitmap(RoundedCornerDrawable drawable) {
            // Returns the kept bitmap itself, so changes to that bitmap show in the drawable.
            return drawable.bitmap;
        }

        @Override
        public void draw(Canvas canvas) {
            // A new rect is built from the current bounds on every draw.
            RectF bounds = new RectF(getBounds());
            path.reset();
            // addRoundRect wants x and y radius pairs clockwise from top-left: top-left,
            // top-right, bottom-right, bottom-left. Reading index 3 before index 2 turns the
            // stored order into that one. For example, radii {8, 8, 0, 0} round only the top
            // corners.
            path.addRoundRect(bounds, new float[]{radii[0], radii[0], radii[1], radii[1],
                    radii[3], radii[3], radii[2], radii[2]}, Path.Direction.CW);
            Matrix matrix = new Matrix();
            // FILL stretches the whole bitmap to the bounds without keeping its aspect ratio; e.g.
            // a 100x50 bitmap in 200x200 bounds is scaled 2 times across and 4 times down.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), bounds, Matrix.ScaleToFit.FILL);
            // Setting the shader's matrix on every draw keeps the image in step with size changes.
            paint.getShader().setLocalMatrix(matrix);
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // The intrinsic size is the bitmap's pixel size, which the ImageView uses when
            // scaling.
            return bitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmap.getHeight();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Always translucent, because the rounded corners leave transparent pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
