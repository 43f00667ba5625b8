// Stand-in for the Twitter sign-in SDK (not served here): there is no Twitter API to call here.
package com.twitter.sdk.android.core;

public class TwitterApiClient {
    public TwitterApiClient(TwitterSession session) {
    }

    protected <T> T getService(Class<T> service) {
        throw new TwitterException("the Twitter API is not available");
    }
}
