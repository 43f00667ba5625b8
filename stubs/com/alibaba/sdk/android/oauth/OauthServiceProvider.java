// Stand-in for the OpenAccount sign-in SDK (not served here): a third-party sign-in provider.
package com.alibaba.sdk.android.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.oauth.callback.OABindCallback;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.callback.LogoutCallback;

/**
 * Declares a sign-in provider's calls: sign-in and binding take an activity, login type and app
 * credential, each with its own callback.
 */
public interface OauthServiceProvider {
    void oauth(Activity activity, int loginType, AppCredential credential, LoginCallback loginCallback);

    void logout(Context context, LogoutCallback logoutCallback);

    void authorizeCallback(int requestCode, int resultCode, Intent data);

    void cleanUp();

    void bind(Activity activity, int loginType, AppCredential credential, OABindCallback callback);
}
