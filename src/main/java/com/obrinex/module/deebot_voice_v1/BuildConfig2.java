/*
 * Holds constants marking a release, non-debug build under this module's application id.
 */
package com.obrinex.module.deebot_voice_v1;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obrinex.module.deebot_voice_v1";
    public static final String BUILD_TYPE = "release";
}
