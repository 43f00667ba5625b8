// Stand-in for the OpenAccount sign-in SDK (not served here): looks a string resource up by name in the app started with the SDK; the name itself when
// there is none.
package com.alibaba.sdk.android.openaccount.util;

import android.content.Context;

import com.alibaba.sdk.android.openaccount.OpenAccountSDK;

public class ResourceUtils {
    public static String getString(String name) {
        Context context = OpenAccountSDK.getAndroidContext();
        int id = context == null ? 0 : context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id == 0 ? name : context.getString(id);
    }
}
