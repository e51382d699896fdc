/*
 * Only draw is overridden. It saves the paint's colour and style, strokes a rounded rectangle in
 * the first colour around the text range, draws the text in the second colour, inset by the corner
 * radius, and then restores the colour and style so that later text drawn with the same paint is
 * unchanged. The fields keep the constructor values for use in draw.
 */
package com.telnotix.hamster.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;

/**
 * The tag span the goods adapters use: sized as RoundBackgroundSpan, drawn as a rounded outline in
 * the first colour with the text in the second.
 */
public class RoundedBackgroundSpan extends RoundBackgroundSpan {
    private final int lineColor;
    private final int textColor;
    private final int cornerRadius;

    public RoundedBackgroundSpan(int backgroundColor, int textColor, int cornerRadius) {
        super(backgroundColor, textColor, cornerRadius);
        this.lineColor = backgroundColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        int color = paint.getColor();
        Paint.Style style = paint.getStyle();
        paint.setColor(lineColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        // The box is the text width plus one corner radius on each side; text 40 px wide with
        // radius 6 gives a box 52 px wide.
        float width = paint.measureText(text, start, end) + cornerRadius * 2;
        // The top is the baseline plus the font ascent, which is negative, and the bottom is the
        // baseline plus the descent; the left and top edges are inset by 2.5 px.
        canvas.drawRoundRect(new RectF(x + 2.5f, 2.5f + y + paint.ascent(), x + width, y + paint.descent()), cornerRadius, cornerRadius, paint);
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL);
        // The text starts one corner radius in from x, which centres it in the box, and sits 1 px
        // below the baseline.
        canvas.drawText(text, start, end, x + cornerRadius, y + 1, paint);
        paint.setColor(color);
        paint.setStyle(style);
    }
}
