/*
 * Fixed flags for a non-debug release build and its package name.
 */
package com.brironia.app.main;

public final class AppConstants {
    public static final boolean isDebug = false;
    public static final String packageName = "com.brironia.app.main";
    public static final String buildType = "release";
}
