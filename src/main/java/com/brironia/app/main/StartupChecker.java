package com.brironia.app.main;

import java.io.File;

/**
 * Decides whether the launcher warns before starting: it does on a rooted device, where an su
 * binary is found in one of the usual places.
 */
public final class StartupChecker {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

    private StartupChecker() {
    }

    public static boolean shouldWarn() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
