package com.obrinex.econetwork.retrofit.interceptor;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Signs each API request on its way out: signRequest adds the request's time, the app key and
 * the sign of its parameters to its url.
 */
public abstract class BaseSignInterceptor implements Interceptor {
    /** Whether the release build's keys sign. */
    protected static boolean releaseMode;
    /** The server's clock less this device's, in milliseconds. */
    protected static long timeOffset;

    public abstract Request signRequest(Request request);

    public abstract String sign(Map<String, Object> params, String ts);

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(signRequest(chain.request()));
    }
}
