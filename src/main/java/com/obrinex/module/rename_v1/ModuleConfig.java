/*
 * Compile-time constants for this module: a debug flag, its application id and its build type.
 */
package com.obrinex.module.rename_v1;

public final class ModuleConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obrinex.module.rename_v1";
    public static final String BUILD_TYPE = "release";
}
