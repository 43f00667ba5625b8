/*
 * Build constants for a debug build of the com.elnolor.http package.
 */
package com.elnolor.http;

public final class AppBuildConfig {

    public final static String packageName = "com.elnolor.http";

    public final static String buildType = "debug";

    public final static boolean isDebug = Boolean.parseBoolean("true");
}
