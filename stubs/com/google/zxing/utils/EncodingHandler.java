// Stand-in for a ZXing Android helper (not served here): draws QR codes with ZXing core.
package com.google.zxing.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public final class EncodingHandler {
    private EncodingHandler() {
    }

    public static Bitmap createQRCode(String content, int width, int height) {
        try {
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap create2DCode(String content, int width, int height) {
        return createQRCode(content, width, height);
    }

    /** Draws the code, with the logo in its middle when given, and writes it to filePath as PNG. */
    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        Bitmap bitmap = createQRCode(content, width, height);
        if (bitmap == null) {
            return false;
        }
        if (logo != null) {
            Canvas canvas = new Canvas(bitmap);
            int side = Math.min(width, height) / 5;
            Bitmap small = Bitmap.createScaledBitmap(logo, side, side, true);
            canvas.drawBitmap(small, (width - side) / 2f, (height - side) / 2f, null);
        }
        try (FileOutputStream out = new FileOutputStream(filePath)) {
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }
}
