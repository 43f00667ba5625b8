package com.elnolor.ngiot.techbase;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.elnolor.ngiot.techbase";
    public static final String BUILD_TYPE = "release";
}
