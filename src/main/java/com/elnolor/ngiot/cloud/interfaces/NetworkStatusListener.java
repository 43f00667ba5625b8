/*
 * Callback that reports the network state as one of three values: unknown, offline or online.
 */
package com.elnolor.ngiot.cloud.interfaces;

public interface NetworkStatusListener {
    void onStatusChanged(Status status);

    enum Status {
        /**
         * 未知网络
         */
        UNKNOWN,
        /**
         * 网络已断开
         */
        OFFLINE,
        /**
         * 网络连接成功
         */
        ONLINE
    }
}
