/*
 * Compile-time constants describing this build's flavor, debug flag, package name and build type.
 */
package com.obrinex.push;

public final class BuildInfo {
    public static final String flavor = "gl";
    public static final boolean isDebug = false;
    public static final String packageName = "com.obrinex.push";
    public static final String buildType = "release";
}
