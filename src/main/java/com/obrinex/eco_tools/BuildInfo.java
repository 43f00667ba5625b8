/*
 * Compile-time constants describing a release build with debugging off.
 */
package com.obrinex.eco_tools;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obrinex.eco_tools";
    public static final String BUILD_TYPE = "release";
}
