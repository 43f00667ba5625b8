package com.obrinex.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

/** The size of a cache folder, as the settings pages show it. */
public class CacheUtils {

    /** The bytes of every file under path, formatted for the user; a null or missing path is empty. */
    public static String getCacheSize(Context context, String path) {
        return Formatter.formatFileSize(context, path == null ? 0 : sizeOf(new File(path)));
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
