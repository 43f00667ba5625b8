/*
 * Build constants for this module: a release build with DEBUG off, and its application ID.
 */
package com.obrinex.module.rag_change_v1;

public final class BuildConfig2 {
    public static final boolean DEBUG = Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.obrinex.module.rag_change_v1";
    public static final String BUILD_TYPE = "release";
}
