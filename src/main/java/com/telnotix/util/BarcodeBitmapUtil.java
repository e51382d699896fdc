/*
 * The height is split into a band for the bars and, when text is wanted, a band below it of a
 * fifth of the height. ZXing's Code128Writer fills the bar band, which is copied row by row into a
 * bitmap that starts all white, and the text is drawn centred in the lower band. Empty text, or
 * text the writer rejects, gives null.
 */
package com.telnotix.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;

/**
 * Draws a Code 128 barcode of a text (the member code) with ZXing, black on white, with the text
 * under the bars when asked; null when there is no text.
 */
public class BarcodeBitmapUtil {

	public static Bitmap createBarcodeBitmap(Context context, String content, int width, int height, boolean showText) {
		if (content == null || content.length() == 0) {
			return null;
		}
		// With height 100 and text shown, the text band is 20 px and the bars take 80 px; without
		// text, the bars take all 100.
		int textHeight = showText ? height / 5 : 0;
		int barHeight = height - textHeight;
		BitMatrix matrix;
		try {
			matrix = new Code128Writer().encode(content, BarcodeFormat.CODE_128, width, barHeight);
		} catch (WriterException | IllegalArgumentException e) {
			return null;
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.WHITE);
		int[] row = new int[width];
		for (int y = 0; y < barHeight; y++) {
			for (int x = 0; x < width; x++) {
				row[x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
			}
			// Each row array is written as one strip of the bitmap, one pixel high, at row y.
			bitmap.setPixels(row, 0, width, 0, y, width, 1);
		}
		if (showText) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setColor(Color.BLACK);
			// The text is 80% of its band in size, and its baseline sits a fifth of the band above
			// the bottom: in a 20 px band, 16 px text has its baseline at 96.
			paint.setTextSize(textHeight * 0.8f);
			paint.setTextAlign(Paint.Align.CENTER);
			new Canvas(bitmap).drawText(content, width / 2f, height - textHeight * 0.2f, paint);
		}
		return bitmap;
	}
}
