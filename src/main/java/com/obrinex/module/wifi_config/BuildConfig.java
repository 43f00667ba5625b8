package com.obrinex.module.wifi_config;

/**
 * Automatically generated file. DO NOT MODIFY
 * buildType = release
 * flavor = gl
 */
public final class BuildConfig {

    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.obrinex.module.wifi_config";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "gl";
}
