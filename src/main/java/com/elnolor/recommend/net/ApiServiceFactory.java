/*
 * Lazily creates one shared factory that builds Retrofit clients for RecommendService, pointed at
 * the recommend base URL and with LoggingInterceptor attached.
 */
package com.elnolor.recommend.net;

import com.obrinex.bigdata.network.NetConstants;
import com.obrinex.network.RetrofitClient;

public class ApiServiceFactory {
    private static ApiServiceFactory instance;
    private static Object LOCK = new Object();

    public static ApiServiceFactory getInstance() {
        // The second null check inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new ApiServiceFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new client and service, and nothing is cached.
     */
    public RecommendService createService() {
        return new RetrofitClient.Builder()
                .addInterceptor(new LoggingInterceptor())
                .baseUrl(NetConstants.getRecommendBaseUrl())
                .build()
                .create(RecommendService.class);
    }
}
