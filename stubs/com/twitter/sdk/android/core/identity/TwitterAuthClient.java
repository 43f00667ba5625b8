// Stand-in for the Twitter sign-in SDK (not served here): sign-in always fails, as no Twitter app or server is here.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final int REQUEST_CODE = 140;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (callback != null) {
            callback.failure(new TwitterException("Twitter sign-in is not available"));
        }
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
