/*
 * Java entry points to native blur routines; the static block loads the ImageBlur library when the
 * class is first used.
 */
package com.obrinex.utils;

import android.graphics.Bitmap;

public class ImageBlur {
    static {
        System.loadLibrary("ImageBlur");
    }
    public static native void blurBitMap(Bitmap bitmap, int radio);
    public static native void blurIntArray(int[] data, int width, int height, int rialu);
}
