/*
 * ReplacementSpan that draws its text on a filled rounded rectangle. getSize measures the text
 * plus a corner radius of padding on each side and stores that width, and draw sizes the rectangle
 * from the stored width.
 */
package com.telnotix.hamster.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.text.style.ReplacementSpan;

public class RoundBackgroundSpan extends ReplacementSpan {
    private int backgroundColor = 0;
    private int textColor = 0;
    private int cornerRadius;
    /**
     * Written by getSize and read by draw, so draw uses whatever width the latest getSize call
     * measured.
     */
    private int textWidth;

    public RoundBackgroundSpan(int backgroundColor, int textColor, int cornerRadius) {
        super();
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // 先获取当前画笔的颜色
        int color = paint.getColor();
        float strokeWidth = paint.getStrokeWidth(); // 获取当前画笔的粗细
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE); // 设置填充模式
        // The background is drawn with a 1-pixel stroke. The caller's stroke width is saved first
        // and restored before the text is drawn.
        paint.setStrokeWidth(1);
        paint.setAntiAlias(true);
        // 绘制圆角矩形
        RectF rectF = new RectF(x + 2.5f, 2.5f + y + paint.ascent(), x + textWidth, y + paint.descent());
        // The rectangle runs from 2.5 px right of x to x + textWidth, and from the ascent line
        // (inset 2.5 px) down to the descent line.
        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        // 绘制文本
        paint.setColor(textColor);
        paint.setStyle(Paint.Style.FILL_AND_STROKE); // 设置填充模式
        paint.setStrokeWidth(strokeWidth);

        // The text starts cornerRadius past x, matching the left padding counted in getSize, with
        // its baseline shifted down 1 px.
        canvas.drawText(text, start, end, x + cornerRadius, y + 1, paint);

        // 绘制完后，要把画笔的颜色设置回原样
        paint.setColor(color);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // For example, 40 px of text with radius 6 gives textWidth 52, and the method reports 57,
        // leaving 5 px after the rectangle.
        textWidth = (int) (paint.measureText(text, start, end) + cornerRadius * 2);
        // 需要返回的是 span 范围内文字宽度 （如果有特殊需求，可以适当添加 span 占用的绘制宽度，默认宽度不能小于文字宽度）
        return textWidth + 5;
    }
}
