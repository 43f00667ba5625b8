/*
 * Fixed build flags for this module: a release build with debugging off.
 */
package com.obrinex.module.clean_speed_v1;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obrinex.module.clean_speed_v1";
    public static final String BUILD_TYPE = "release";
}
