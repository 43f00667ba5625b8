/*
 * Static image helpers: JPEG compression at quality 50, Base64 encoding of that JPEG, sizing a
 * width as a fraction of the screen width, and loading an image into an ImageView through Glide.
 */
package com.obrinex.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.util.Base64;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.ByteArrayOutputStream;

public class ImageUtils {

    /**
     * Both values are in pixels: the display width and the fraction of it computed by
     * createImageSize.
     */
    public static class ImageSize{
        public int screenWidth;
        public int width;
    }

    @Deprecated
    public void setup(Context ctx) {
    }


    public static byte[] compressToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream boas = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, boas);
        return  boas.toByteArray();
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        // Base64.DEFAULT breaks the output into lines; the bytes are the quality-50 JPEG from
        // compressToJpegBytes.
        return Base64.encodeToString(compressToJpegBytes(bitmap), Base64.DEFAULT);
    }

    public static ImageSize createImageSize(Context context, int numerator, int denominator){
        ImageSize imageSize = new ImageSize();
        WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        wm.getDefaultDisplay().getSize(point);
        imageSize.screenWidth = point.x;
        // For a 1080px screen with 2/3: 1080 / 3 * 2 = 720; the cast truncates any fraction.
        float tempFloat = imageSize.screenWidth / (float)denominator * numerator;
        imageSize.width = (int)tempFloat;
        return imageSize;
    }

    public static void loadImage(ImageView imageView, String imageAddress,
                                 Context mContext, int defImage, int errImage) {
        // defImage shows while loading and errImage if the load fails.
        Glide.with(mContext).load(imageAddress).error(errImage).placeholder(defImage).into(imageView);
    }

}
