/*
 * Empties the cache, files, databases and shared_prefs folders of the app's data directory,
 * deleting depth first but keeping those four folders.
 */
package com.brironia.app.env;

import android.content.Context;

import java.io.File;

/**
 * Clears what the app has stored on the device: its cache, files, databases and preferences.
 */
public final class DataCleanManager {

    private DataCleanManager() {
    }

    public static void cleanApplicationData(Context context) {
        File dataDir = context.getFilesDir().getParentFile();
        deleteContents(context.getCacheDir());
        deleteContents(context.getFilesDir());
        deleteContents(new File(dataDir, "databases"));
        deleteContents(new File(dataDir, "shared_prefs"));
    }

    private static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children go first because File.delete does not remove a folder that still has
                // entries; a failed delete is passed over.
                deleteContents(child);
            }
            child.delete();
        }
    }
}
