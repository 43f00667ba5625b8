/*
 * Compile-time constants for this module's build: debugging off, its package name and a release
 * build type.
 */
package com.obrinex.module.ota_info_v1;

public final class BuildInfo {

    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String PACKAGE_NAME = "com.obrinex.module.ota_info_v1";
    public static final String BUILD_TYPE = "release";
}
