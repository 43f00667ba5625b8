/*
 * Compile-time constants: module application id, release build type and debug flag off.
 */
package com.obrinex.module.ota_info_v1;

public final class OtaBuildConfig {
    public static final boolean debug = false;
    public static final String applicationId = "com.obrinex.module.ota_info_v1";
    public static final String buildType = "release";
}
