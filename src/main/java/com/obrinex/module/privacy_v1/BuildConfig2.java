/*
 * Build-time constants for this module: debug off, its application id, and the release build type.
 */
package com.obrinex.module.privacy_v1;

public final class BuildConfig2 {

    public static final boolean DEBUG = Boolean.parseBoolean("false");

    public static final String APPLICATION_ID = "com.obrinex.module.privacy_v1";

    public static final String BUILD_TYPE = "release";

}
