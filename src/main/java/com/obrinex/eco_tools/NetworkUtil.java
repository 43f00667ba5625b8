package com.obrinex.eco_tools;

/** Whether a URL answers, reported on the main thread: see UrlReachability. */
public class NetworkUtil {

    public interface Callback {
        void onResult(boolean reachable);
    }

    public static void checkReachable(String url, Callback callback) {
        UrlReachability.checkUrlReachable(url, reachable -> {
            callback.onResult(reachable);
            return 0;
        });
    }
}
