// Stand-in for the OpenAccount sign-in SDK (not served here): what a third-party sign-in hands to the account server.
package com.alibaba.sdk.android.oauth;

public class LoginByOauthRequest {
    public String accessToken;
    public String openId;
    public String userData;
    public int oauthPlateform;
}
