package com.obrinex.module.appointment_v2;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obrinex.module.appointment_v2";
    public static final String BUILD_TYPE = "release";
}
