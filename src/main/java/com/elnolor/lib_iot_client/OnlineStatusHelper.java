/*
 * Holds a static online-status query that takes a listener and three ids; its body does nothing.
 */
package com.elnolor.lib_iot_client;

public final class OnlineStatusHelper {

    public static void queryOnline(IsOnLineListener listener, String uid, String did, String cls) {
    }
}
