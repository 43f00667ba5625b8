/*
 * Compile-time constants describing a release, non-debug build of this package.
 */
package com.obrinex.module.consumables_v2;

public final class BuildInfo {
    public static final boolean DEBUG = false;
    public static final String BUILD_TYPE = "release";
    public static final String PACKAGE_NAME = "com.obrinex.module.consumables_v2";
}
