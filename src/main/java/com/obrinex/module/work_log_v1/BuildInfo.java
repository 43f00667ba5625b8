/*
 * Exposes fixed build settings as constants: debug off, application ID, release type.
 */
package com.obrinex.module.work_log_v1;

public final class BuildInfo {

    /**
     * Constant expression, so classes using it inline its value when compiled.
     */
    public static final boolean DEBUG = false;

    public static final String APPLICATION_ID = "com.obrinex.module.work_log_v1";
    public static final String BUILD_TYPE = "release";

}
