// Stand-in for the OpenAccount sign-in SDK (not served here): the SDK's entry; it is never started here, so it holds no context.
package com.alibaba.sdk.android.openaccount;

import android.content.Context;

public class OpenAccountSDK {
    private static Context androidContext;

    public static Context getAndroidContext() {
        return androidContext;
    }
}
