/*
 * Keeps one boolean flag per wfType inside a preferences file named PREFIX plus wfOid. setFlag and
 * clearFlag write true or false under the wfType key, and isFlagSet reads that key back.
 */
package com.obrinex.core.cache;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsHelper;

/**
 * 耗材数据缓存
 *
 */

public class ConsumerStore {
    public static final String PREFIX = "consumer";

    public static boolean isFlagSet(Context ctx, String wfOid, String wfType) {
        // No explicit default is passed, so a wfType that was never set returns whatever
        // SharedPrefsHelper.getBoolean gives without one.
        return SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).getBoolean(wfType);
    }

    public static void clearFlag(Context ctx, String wfOid, String wfType) {
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(wfType, false);
    }

    public static void setFlag(Context ctx, String wfOid, String wfType) {
        SharedPrefsHelper.getInstance(ctx, PREFIX + wfOid).putBoolean(wfType, true);
    }

}
