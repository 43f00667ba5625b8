/*
 * Compile-time build constants: a release build type, the package name, and debugging switched
 * off.
 */
package com.brironia.app.messagecenter;

public final class AppConfig {
    public static final String buildType = "release";
    public static final String packageName = "com.brironia.app.messagecenter";
    public static final boolean debug = false;
}
