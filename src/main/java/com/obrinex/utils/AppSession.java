package com.obrinex.utils;

import android.app.Activity;
import android.content.Context;

/** The app's open screens under the names these callers use; the work is ActivityStack's. */
public class AppSession {
    private static final AppSession INSTANCE = new AppSession();

    public static AppSession getInstance() {
        return INSTANCE;
    }

    public void finishAll(Context context) {
        ActivityStack.getInstance().finishAllActivities();
    }

    public boolean isActivityRunning(Class<? extends Activity> cls) {
        return ActivityStack.getInstance().hasActivity(cls);
    }

    /** The page that handed the link to another app closes. */
    public void onExternalPageOpened() {
        ActivityStack.getInstance().finishTopActivity();
    }
}
