/*
 * Starts an ACTION_VIEW for the url; FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
 */
package com.obrinex.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens a link in the phone's browser. */
public class IntentUtils {

    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
