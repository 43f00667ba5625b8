/*
 * Fixed build constants for this module: a release build with debug turned off.
 */
package com.obrinex.module.advance_mode_v1;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obrinex.module.advance_mode_v1";
    public static final String BUILD_TYPE = "release";
}
