/*
 * Draws two stroked circles in one square. The first is a full light-grey ring. The second is a
 * red arc that starts at twelve o'clock and sweeps clockwise in proportion to the value;
 * setCurrentValues clamps that value and redraws.
 */
package com.telnotix.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing how much of something is left, in percent (0 to 100): a grey track and a coloured
 * arc for the value (the row that holds it writes what is left in the middle).
 */
public class TelnoTixColorArcProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Always within 0..100 once set through setCurrentValues.
     */
    private float currentValue;

    public TelnoTixColorArcProgressBar(Context context) {
        this(context, null);
    }

    public TelnoTixColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(3 * density);
        trackPaint.setColor(0xFFEEEEEE);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(3 * density);
        arcPaint.setColor(0xFFD8261B);
    }

    public void setCurrentValues(float value) {
        // For example, 130 becomes 100 and -5 becomes 0, so the sweep never exceeds a full turn.
        currentValue = Math.max(0, Math.min(100, value));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke straddles the oval's edge, so insetting by the stroke width keeps it inside
        // the view.
        float inset = trackPaint.getStrokeWidth();
        // Uses the shorter side, so a view that is not square draws its circle at the top-left.
        float size = Math.min(getWidth(), getHeight());
        oval.set(inset, inset, size - inset, size - inset);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // -90 degrees is the top; a value of 25 sweeps 90 degrees clockwise to three o'clock.
        canvas.drawArc(oval, -90, 360 * currentValue / 100, false, arcPaint);
    }
}
