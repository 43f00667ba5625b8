/*
 * Build-time constants for this library: package name, release build type with debug off, and
 * version name.
 */
package com.obrinex.utils;

public final class AppConfig {
    public static final String LIBRARY_PACKAGE = "com.obrinex.utils";
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.2.10";
}
