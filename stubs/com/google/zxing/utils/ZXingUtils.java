// Stand-in for a ZXing Android helper (not served here): writes QR code images, through EncodingHandler.
package com.google.zxing.utils;

import android.graphics.Bitmap;

public final class ZXingUtils {
    private ZXingUtils() {
    }

    public static boolean createQRImage(String content, int width, int height, Bitmap logo, String filePath) {
        return EncodingHandler.createQRImage(content, width, height, logo, filePath);
    }
}
