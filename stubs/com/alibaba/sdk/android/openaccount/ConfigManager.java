// Stand-in for the OpenAccount sign-in SDK (not served here): the SDK's settings; no third-party app ids are set here.
package com.alibaba.sdk.android.openaccount;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();
    private String twitterId;
    private String twitterSecret;

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getTwitterId() {
        return twitterId;
    }

    public String getTwitterSecret() {
        return twitterSecret;
    }
}
