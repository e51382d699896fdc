/*
 * Encodes the text with ZXing's QRCodeWriter at the requested size and copies the module matrix
 * into an ARGB bitmap, pixel by pixel, black where a module is set and white elsewhere. Empty text
 * or an encoding failure gives null.
 */
package com.telnotix.hamster.utils;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a QR code of a text (a share link) with ZXing, black on white; null when there is no
 * text. The logo parameter is for a picture in the middle; every caller passes none.
 */
public class QrCodeUtil {

    public static Bitmap createQrCode(String content, int width, int height, Bitmap logo) {
        if (content == null || content.length() == 0) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
        // UTF-8 lets text outside Latin-1 be encoded.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // The margin hint is the quiet zone in modules, so a margin of 1 leaves only a thin white
        // border around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // Rows lie one after another in the array, so pixel (x, y) is at index y * width + x; at
        // width 200, (3, 2) is index 403.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
