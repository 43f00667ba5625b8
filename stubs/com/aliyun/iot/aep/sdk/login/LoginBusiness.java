// Stand-in for the Aliyun IoT SDK's account sign-in (a vendor sign-in service that cannot be had):
// nobody is ever signed in, a sign-in with an auth code fails, and signing out always works.
package com.aliyun.iot.aep.sdk.login;

public class LoginBusiness {
    public static final int ERR_UNAVAILABLE = -1;

    public static boolean isLogin() {
        return false;
    }

    public static void authCodeLogin(String authCode, ILoginCallback callback) {
        if (callback != null) {
            callback.onLoginFailed(ERR_UNAVAILABLE, "sign-in service not reachable");
        }
    }

    public static void logout(ILogoutCallback callback) {
        if (callback != null) {
            callback.onLogoutSuccess();
        }
    }
}
