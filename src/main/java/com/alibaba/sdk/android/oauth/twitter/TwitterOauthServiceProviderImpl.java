/*
 * Bridges Twitter sign-in through the Twitter/Fabric SDK into the OpenAccount OAuth login flow.
 * init must run first: it builds the Twitter auth config from the ConfigManager id and secret,
 * registers TwitterCore with Fabric and creates the one session callback. oauth and bind record
 * the caller's activity and callback, then start authorization with that shared callback.
 * authorizeCallback hands the activity result to the same auth client, which then fires the
 * callback. On success, the session's token, user id and user name become a LoginByOauthRequest
 * run by LoginByOauthTask.
 */
package com.alibaba.sdk.android.oauth.twitter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.sdk.android.oauth.AppCredential;
import com.alibaba.sdk.android.oauth.LoginByOauthRequest;
import com.alibaba.sdk.android.oauth.LoginByOauthTask;
import com.alibaba.sdk.android.oauth.OauthServiceProvider;
import com.alibaba.sdk.android.oauth.callback.OABindCallback;
import com.alibaba.sdk.android.openaccount.ConfigManager;
import com.alibaba.sdk.android.openaccount.Environment;
import com.alibaba.sdk.android.openaccount.OpenAccountSDK;
import com.alibaba.sdk.android.openaccount.callback.LoginCallback;
import com.alibaba.sdk.android.openaccount.callback.LogoutCallback;
import com.alibaba.sdk.android.openaccount.config.EnvironmentChangeListener;
import com.alibaba.sdk.android.openaccount.trace.AliSDKLogger;
import com.alibaba.sdk.android.openaccount.util.ResourceUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.models.User;

import io.fabric.sdk.android.Fabric;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.http.GET;
import retrofit.http.Query;

public class TwitterOauthServiceProviderImpl implements OauthServiceProvider ,EnvironmentChangeListener {
    public static final String TAG = "oa_twitter";

    /**
     * Set only by init; stays null if init has not run or threw.
     */
    private TwitterAuthConfig authConfig;

    volatile MyTwitterApiClient mApiClient;
    volatile TwitterAuthClient mAuthClient;

    /**
     * Created in init and passed to every authorize call, so it is null until init succeeds.
     */
    private Callback<TwitterSession> mCallback;

    private OauthServiceProvider mAuthServiceProvider;

    /**
     * These hold the most recent caller only; each oauth or bind call overwrites them, so a result
     * arriving later goes to whichever activity and callback were stored last.
     */
    private Activity mActivity;
    private LoginCallback mLoginCallback;
    private OABindCallback mbindCallback;

    /**
     * Wraps an API client authenticated with the given session and exposes the extra account
     * endpoint through the SDK's service lookup.
     */
    static class MyTwitterApiClient extends TwitterApiClient {
        MyTwitterApiClient(TwitterSession session) {
            super(session);
        }

        public AccountService getEmailAccountService() {
            return getService(AccountService.class);
        }

        /**
         * Retrofit-style declaration: the void return with a trailing Callback means the GET runs
         * asynchronously and the parsed User is delivered to the callback.
         */
        interface AccountService {
            @GET("/1.1/account/verify_credentials.json")
            void verifyCredentials(@Query("include_entities") Boolean includeEntities, @Query("skip_status") Boolean skipStatus, @Query("include_email") Boolean includeEmail, Callback<User> cb);
        }
    }

    @Override
    public void oauth(Activity activity, int loginType, AppCredential credential, LoginCallback loginCallback) {
        mActivity = activity;
        mLoginCallback = loginCallback;
        // Authorization opens the Twitter login flow; its outcome only reaches mCallback once the
        // host activity passes its result to authorizeCallback.
        getTwitterAuthClient().authorize(mActivity, mCallback);

    }

    @Override
    public void logout(Context activity, LogoutCallback logoutCallback) {
    	
    }

    @Override
    public void authorizeCallback(int requestCode, int resultCode, Intent data) {
        // Results carrying another request code belong to other flows and are ignored here.
        if (requestCode == getTwitterAuthClient().getRequestCode()) {
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void cleanUp() {

    }

    @Override
    public void onEnvironmentChange(Environment environment, Environment environment1) {

    }

    @Override
    public void bind(Activity activity, int loginType, AppCredential credential,
            OABindCallback callback) {
        mActivity = activity;
        mbindCallback = callback;
        getTwitterAuthClient().authorize(mActivity, mCallback);		
	}

	/**
	 * Lazily creates one auth client per provider; the volatile field and the second null check
	 * under the lock keep two racing threads from both constructing one.
	 */
	TwitterAuthClient getTwitterAuthClient() {
        if (mAuthClient == null) {
            synchronized (TwitterOauthServiceProviderImpl.class) {
                if (mAuthClient == null) {
                    mAuthClient = new TwitterAuthClient();
                }
            }
        }
        return mAuthClient;
    }
    
    public void init(Context context) {
        try{
            // Any exception in this setup is caught below and only logged, leaving authConfig and
            // mCallback possibly null.
            authConfig = new TwitterAuthConfig(ConfigManager.getInstance().getTwitterId(), ConfigManager.getInstance().getTwitterSecret());
            Fabric.with(OpenAccountSDK.getAndroidContext(), new TwitterCore(authConfig));
            // Kept so the anonymous callback can hand this provider to LoginByOauthTask.
            mAuthServiceProvider = this;
            mCallback = new Callback<TwitterSession>() {
                @Override
                public void success(Result<TwitterSession> twitterSessionResult) {
                    // Success is reported only through a login callback stored by oauth.
                    if(mLoginCallback != null){
                    	// A result without session data is reported as failure code -1.
                    	if (twitterSessionResult.data == null) {
                            mLoginCallback.onFailure(-1, "AccessToken is null!");
                            return;
                        }
                        TwitterAuthToken authToken = twitterSessionResult.data.getAuthToken();
                        LoginByOauthRequest loginByOauthRequest = new LoginByOauthRequest();
                        loginByOauthRequest.accessToken = authToken.token;
                        // The numeric user id becomes its decimal string, e.g. 12345 gives
                        // "12345".
                        loginByOauthRequest.openId = String.valueOf(twitterSessionResult.data.getUserId());

                        String nick = twitterSessionResult.data.getUserName();
                        // userData is a one-key JSON object such as {"nick":"someuser"}; a failed
                        // put is only printed, leaving "{}".
                        JSONObject rs = new JSONObject();
                        try {
                            rs.put("nick",nick);
                        }catch (JSONException ex){
                            ex.printStackTrace();
                        }
                        loginByOauthRequest.userData = rs.toString();
                        loginByOauthRequest.oauthPlateform = 33;

                        // No extra parameters are sent with the login request.
                        Map<String, String> extraParam = new HashMap<String, String>();

                        LoginByOauthTask loginByOauthTask = new LoginByOauthTask(mActivity, mLoginCallback, extraParam, loginByOauthRequest, mAuthServiceProvider);
                        loginByOauthTask.execute();
                    }
                }

                @Override
                public void failure(TwitterException e) {
                    if(mLoginCallback != null){
                        // The SDK message goes only to the log; the caller gets a resource string
                        // and code -2.
                        Log.e("", "TwitterFail: " + e.getMessage());
                        String errorMsg = ResourceUtils
                                .getString("com_alibaba_sdk_android_openaccount_twitter_fail");
                        mLoginCallback.onFailure(-2, errorMsg);

                    }
                }
            };
        }catch (Exception ex) {
            ex.printStackTrace();
            AliSDKLogger.e(TAG, "twitter oath init failed");
        }
    }
}
