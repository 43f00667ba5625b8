/*
 * Contract for a Bluetooth link: connect to an address, write or read data, and send
 * callback-answered requests.
 */
package com.elnolor.bluetooth_sdk;

import com.elnolor.bluetooth_lib_client.client.PayloadResponse;

public interface BluetoothConnection {
    void connect(String address, PayloadResponse payloadResponse);
    void write(String address, String data);
    String readData();

    void sendRequest(String nn, String jsonStr, String securityCode, PayloadResponse payloadResponse);
}
