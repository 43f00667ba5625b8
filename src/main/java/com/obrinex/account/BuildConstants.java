/*
 * Compile-time build settings: debug off, the application id, a release build type and the gl
 * flavor.
 */
package com.obrinex.account;

public final class BuildConstants {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obrinex.account";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "gl";
}
