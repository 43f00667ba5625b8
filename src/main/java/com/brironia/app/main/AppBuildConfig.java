/*
 * Fixed release-build values: debugging off, the application id, and the "release" build type.
 */
package com.brironia.app.main;

/**
 * Build-time constants.
 */
public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.brironia.app.main";
    public static final String BUILD_TYPE = "release";
}
