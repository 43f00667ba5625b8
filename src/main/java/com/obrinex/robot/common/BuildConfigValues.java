/*
 * Fixed release-build constants; as compile-time constants, their values are inlined into callers.
 */
package com.obrinex.robot.common;

public final class BuildConfigValues {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.obrinex.robot.common";
    public static final String BUILD_TYPE = "release";
}
