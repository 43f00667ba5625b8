package com.elnolor.h5_bridge.util;

/**
 * 应用商店地址
 */
public class AppStoreUrls {

    /**
     * Google Play 应用详情页
     */
    public static final String GOOGLE_PLAY_URL = "https://play.google.com/store/apps/details?id=com.example.app";
}
