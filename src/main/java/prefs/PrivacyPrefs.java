package prefs;

import android.content.Context;

/** Whether a robot's privacy notice was shown, kept per robot serial number. */
public class PrivacyPrefs {
    private static final String FILE = "privacy_shown";
    private static Context appContext;

    private static Context remember(Context context) {
        appContext = context.getApplicationContext();
        return appContext;
    }

    public static boolean isShown(Context context, String sn) {
        return PrefUtil.getBoolean(remember(context), FILE, sn);
    }

    public static void setShown(Context context, String sn, boolean shown) {
        PrefUtil.putBoolean(remember(context), FILE, sn, shown);
    }

    /** Forgets every robot's notice, so each shows again. */
    public static void clear() {
        if (appContext != null) {
            appContext.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
