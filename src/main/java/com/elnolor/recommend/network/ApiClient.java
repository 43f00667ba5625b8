/*
 * Lazily created singleton that builds RecommendApi service proxies aimed at the recommend base
 * URL, with LoggingInterceptor attached.
 */
package com.elnolor.recommend.network;

import com.obrinex.bigdata.network.NetConstants;
import com.obrinex.network.client.NetworkClientBuilder;

public class ApiClient {

    private static ApiClient instance;
    private static Object lock = new Object();

    public static ApiClient getInstance() {
        // The second null check inside the lock stops two racing threads from both creating an
        // instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }

        return instance;
    }

    public RecommendApi createService() {
        // Each call builds a new client and service, so callers should keep the result rather than
        // call this per request.
        RecommendApi api = new NetworkClientBuilder()
                .addInterceptor(new LoggingInterceptor())
                .setBaseUrl(NetConstants.getRecommendBaseUrl())
                .build()
                .create(RecommendApi.class);

        return api;
    }
}
