package com.elnolor.h5_bridge.web;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import org.apache.commons.io.FileUtils;

public class AppConfig implements i.m.a.i.h.c {
    private static final String TAG = "AppConfig";

    @Override
    public void a(Context context, i.m.a.i.h.c.a_2 delegate) {
        // The "cpbs" entry is handed to delegate before the "/k960/" entry, so it is registered
        // first.
        String filesDir = context.getFilesDir().getAbsolutePath();
        if (!TextUtils.isEmpty(filesDir)) {
            String cpbs = FileUtils.getFile(filesDir, "cpbs").getAbsolutePath();
            Log.e(TAG, "onConfig: " +cpbs);
            if (!TextUtils.isEmpty(cpbs)) {
                delegate.b(new i.m.a.i.l.c(cpbs));
            }

        }
        // Registered whether or not the files directory path was usable.
        delegate.b(new i.m.a.i.l.a_2(context,"/k960/"));
    }
}
