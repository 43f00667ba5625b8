/*
 * Constant build details for the carpet module: package name, release build type, and debugging
 * off.
 */
package com.obrinex.module.carpet_func_v1;

/**
 * The build configuration class.
 */
public final class CarpetConfig {
    public static final String PACKAGE_NAME = "com.obrinex.module.carpet_func_v1";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
}
