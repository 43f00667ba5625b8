/*
 * Both methods resolve the application context and call into it only when it implements
 * AppInitializer: refreshSession calls setDebug with false, checkSession calls init. A null
 * context, or an application of another type, makes either call do nothing.
 */
package com.obrinex.account.utils;

import android.content.Context;

import com.obrinex.common_utils.utils.common.AppInitializer;

/**
 * Forwards session calls to the application, if it implements {@link AppInitializer}.
 */
public class AppSessionHelper {

    public static void refreshSession(Context context) {
        if (context == null) {
            return;
        }
        // The caller's context, not appContext, is what gets passed on to the application.
        Context appContext = context.getApplicationContext();
        if (appContext instanceof AppInitializer) {
            ((AppInitializer) appContext).setDebug(context, false);
        }
    }

    public static void checkSession(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext instanceof AppInitializer) {
            ((AppInitializer) appContext).init(context);
        }
    }
}
