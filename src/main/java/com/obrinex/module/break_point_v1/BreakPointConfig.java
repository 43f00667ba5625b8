/*
 * Constant build details for the break-point module: package name, release build type, and
 * debugging off.
 */
package com.obrinex.module.break_point_v1;

/**
 * The build configuration class.
 */
public final class BreakPointConfig {
    public static final String PACKAGE_NAME = "com.obrinex.module.break_point_v1";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
