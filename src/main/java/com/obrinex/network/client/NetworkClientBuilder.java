/*
 * Keeps chained calls returning this subclass; setBaseUrl goes through baseUrl, so a missing
 * trailing slash is still added.
 */
package com.obrinex.network.client;

import com.obrinex.network.NetworkClient;

import okhttp3.Interceptor;

/**
 * NetworkClient's builder under the names its callers use.
 */
public class NetworkClientBuilder extends NetworkClient.Builder {

    @Override
    public NetworkClientBuilder addInterceptor(Interceptor interceptor) {
        super.addInterceptor(interceptor);
        return this;
    }

    public NetworkClientBuilder setBaseUrl(String baseUrl) {
        baseUrl(baseUrl);
        return this;
    }
}
