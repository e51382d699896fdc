/*
 * Clips drawing to a circle centred in the view, with a radius of half the shorter side.
 */
package com.telnotix.component.imagecircle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its image cut to a circle (avatars, shop logos).
 */
public class TelnoTixCircleImage extends ImageView {

    private final Path clip = new Path();

    public TelnoTixCircleImage(Context context) {
        super(context);
    }

    public TelnoTixCircleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rebuilt on every draw so size changes take effect; a 100 by 60 view gets radius 30
        // centred at (50, 30).
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore confine the clip to this image, leaving the canvas as it was for later
        // drawing.
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
