/*
 * Holds fixed build constants for a release build of this module, with debug logging off.
 */
package com.obrinex.module.work_log_v1;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obrinex.module.work_log_v1";
    public static final String BUILD_TYPE = "release";
}
