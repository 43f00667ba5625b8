// Stand-in for the Twitter sign-in SDK (not served here): a call's callback.
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
