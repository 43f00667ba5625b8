package fileutils;

import android.os.Environment;

/**
 * Storage checks for the capture screens.
 */
public final class Util {
    private Util() {
    }

    /**
     * True when shared external storage is mounted and writable.
     */
    public static boolean hasSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
