/*
 * Gives the inherited file, text-reading and asset helpers the names these callers use. Five of
 * the seven methods forward their arguments unchanged; the two that take a File adapt them.
 */
package com.obrinex.utils.file;

import android.content.Context;

import java.io.File;

/** File and asset helpers under the names these callers use; the work is fileutils.FileUtils2's. */
public class FileUtils2 extends fileutils.FileUtils2 {

    public static boolean exists(String path) {
        return fileExists(path);
    }

    public static String readFile(Context context, String path) {
        return readFileText(context, path);
    }

    public static String readAsset(Context context, String path) {
        return readAssetContent(context, path);
    }

    public static String readAssetFile(Context context, String path) {
        return readAssetContent(context, path);
    }

    public static boolean existsInAssets(Context context, String folder, String name) {
        return assetExists(context, folder, name);
    }

    /**
     * Short-circuits: createFile runs only when the file is missing, and an existing file yields
     * true.
     */
    public static boolean ensureFile(File file) {
        return file.exists() || createFile(file);
    }

    /**
     * Converts to an absolute path because the inherited deleteDirectory takes a path string.
     */
    public static boolean deleteDir(File dir) {
        return deleteDirectory(dir.getAbsolutePath());
    }
}
