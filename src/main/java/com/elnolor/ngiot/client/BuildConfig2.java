/*
 * Fixed build constants for the client package: a release build with debugging off, its
 * application id and a region string.
 */
package com.elnolor.ngiot.client;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.elnolor.ngiot.client";
    public static final String BUILD_TYPE = "release";
    public static final String REGION = "cn";
}
