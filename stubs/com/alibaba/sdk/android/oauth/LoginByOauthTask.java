// Stand-in for the OpenAccount sign-in SDK (not served here): the task that signs in on the account server with a third party's token. No account server
// is here, so it reports a failure to the login callback.
package com.alibaba.sdk.android.oauth;

import android.app.Activity;

import com.alibaba.sdk.android.openaccount.callback.LoginCallback;

import java.util.Map;

public class LoginByOauthTask {
    private final LoginCallback callback;
    private final LoginByOauthRequest request;

    public LoginByOauthTask(Activity activity, LoginCallback callback, Map<String, String> extraParams,
                            LoginByOauthRequest request, OauthServiceProvider provider) {
        this.callback = callback;
        this.request = request;
    }

    public void execute() {
        callback.onFailure(-3, "no account server for platform " + request.oauthPlateform);
    }
}
