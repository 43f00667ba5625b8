// Stand-in for the OpenAccount sign-in SDK (not served here): the app key a provider signs in with.
package com.alibaba.sdk.android.oauth;

public class AppCredential {
}
