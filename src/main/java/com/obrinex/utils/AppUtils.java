package com.obrinex.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** App version and store helpers under the names these callers use: see KeyboardUtils. */
public class AppUtils extends KeyboardUtils {

    /** Opens the app store page of the package, or its web page when no store app is there. */
    public static void openMarket(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static String getRegionCode(Context context) {
        return getCountryCode();
    }
}
