/*
 * Holds fixed build settings for this package: the build type name, a debug flag that is off, and
 * the package name.
 */
package com.obrinex.robot.common;

public final class AppConstants {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.obrinex.robot.common";
}
