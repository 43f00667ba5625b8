/*
 * Fixed build constants: debugging off, release build type and the module's package name.
 */
package com.obrinex.module.multimap_v1;

public final class ToastUtil2
{
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.obrinex.module.multimap_v1";
    public static final String BUILD_TYPE = "release";
}
