/*
 * Build constants: package name, release build type and debugging switched off.
 */
package com.obrinex.k750;

public final class AppConfig {
    public static final String PACKAGE_NAME = "com.obrinex.k750";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG_ENABLED = false;
}
