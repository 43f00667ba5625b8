/*
 * Forwards a login refresh and a logout to the Application object when it implements AppHooks. A
 * null context, or an Application of any other type, makes both calls do nothing.
 */
package com.obrinex.account.utils;

import android.content.Context;

import app.hooks.AppHooks;

public class SessionHelper {

    public static void refreshSession(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext instanceof AppHooks) {
            ((AppHooks) appContext).login(context, false);
        }
    }

    public static void resetSession(Context context) {
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (appContext instanceof AppHooks) {
            ((AppHooks) appContext).logout(context);
        }

    }
}
