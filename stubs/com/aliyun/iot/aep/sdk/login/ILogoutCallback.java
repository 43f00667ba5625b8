// Stand-in for the Aliyun IoT SDK's account sign-in (a vendor sign-in service that cannot be had): see LoginBusiness.
package com.aliyun.iot.aep.sdk.login;

public interface ILogoutCallback {
    void onLogoutSuccess();

    void onLogoutFailed(int code, String message);
}
