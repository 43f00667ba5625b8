/*
 * Fixed release build constants: debugging off, plus the module's package name.
 */
package com.obrinex.module.deebot_voice_v2;

public final class VoiceBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.obrinex.module.deebot_voice_v2";
    public static final String BUILD_TYPE = "release";
}
