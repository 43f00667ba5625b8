package com.obrinex.eco_tools;

/** Bitmap helpers under the name these callers use: see BitmapUtils. */
public class BimapUtils extends BitmapUtils {
}
