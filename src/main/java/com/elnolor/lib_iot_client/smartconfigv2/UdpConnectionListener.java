/*
 * Callback for a UDP exchange: received text with its sender address, or an error number and text.
 */
package com.elnolor.lib_iot_client.smartconfigv2;

import java.net.SocketAddress;

public interface UdpConnectionListener {
    void onDataReceive(String data, SocketAddress address);

    void onFail(int errno, String error);
}
