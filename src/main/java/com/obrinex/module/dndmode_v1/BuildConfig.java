package com.obrinex.module.dndmode_v1;

public final class BuildConfig {
    public static final String applicationId = "com.obrinex.module.dndmode_v1";
    public static final String buildType = "release";
    public static final boolean debug = false;

    public BuildConfig() {
    }
}
