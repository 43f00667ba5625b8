// Stand-in for the Twitter sign-in SDK (not served here): a user's profile.
package com.twitter.sdk.android.core.models;

public class User {
    public long id;
    public String name;
    public String email;
}
