/*
 * Holds the store page address as one public constant.
 */
package com.elnolor.h5_bridge.util;

public class AppStoreLinks {
    public static final String playStoreUrl = "https://play.google.com/store/apps/details?id=com.example.app";
}
