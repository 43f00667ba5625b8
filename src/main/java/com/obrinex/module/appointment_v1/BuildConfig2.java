/*
 * Fixed build constants for this module: a release build with debugging off.
 */
package com.obrinex.module.appointment_v1;

public final class BuildConfig2 {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.obrinex.module.appointment_v1";
}
