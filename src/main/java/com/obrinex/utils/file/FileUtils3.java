package com.obrinex.utils.file;

import android.content.Context;

/** Reads an asset file as text under the name these callers use: see fileutils.FileUtils2. */
public class FileUtils3 extends fileutils.FileUtils2 {

    public static String readString(Context context, String file) {
        return readAssetContent(context, file);
    }
}
