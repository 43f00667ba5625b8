// Stand-in for the Twitter sign-in SDK (not served here): a failed sign-in or call.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {
    public TwitterException(String message) {
        super(message);
    }
}
