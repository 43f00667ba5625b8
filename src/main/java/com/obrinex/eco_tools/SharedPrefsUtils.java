/*
 * SharedPrefsHelper under another name. Its static factories hide the parent's and return
 * SharedPrefsUtils, and with is the same as getInstance with a name.
 */
package com.obrinex.eco_tools;

import android.content.Context;

/** The named preferences file under the name some callers use: see SharedPrefsHelper. */
public class SharedPrefsUtils extends SharedPrefsHelper {

    protected SharedPrefsUtils(Context context, String name) {
        super(context, name);
    }

    public static SharedPrefsUtils getInstance(Context context, String name) {
        return new SharedPrefsUtils(context, name);
    }

    public static SharedPrefsUtils getInstance(Context context) {
        // Opens the default file "eco_prefs", the same one that
        // SharedPrefsHelper.getInstance(context) opens.
        return new SharedPrefsUtils(context, "eco_prefs");
    }

    public static SharedPrefsUtils with(Context context, String name) {
        return new SharedPrefsUtils(context, name);
    }
}
