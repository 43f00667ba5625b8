package com.obrinex.eco_tools;

import android.content.Context;

/** A named preferences file under the name these callers use: see SharedPrefsHelper. */
public class SpUtil extends SharedPrefsHelper {

    protected SpUtil(Context context, String name) {
        super(context, name);
    }
}
