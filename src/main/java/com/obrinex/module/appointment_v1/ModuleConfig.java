/*
 * Build-time constants for this module: release build type, debugging off, and its package name.
 */
package com.obrinex.module.appointment_v1;

public final class ModuleConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.obrinex.module.appointment_v1";
}
