// Stand-in for the OpenAccount sign-in SDK (not served here): the server environment the SDK talks to.
package com.alibaba.sdk.android.openaccount;

public enum Environment {
    ONLINE
}
