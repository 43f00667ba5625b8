package com.elnolor.bluetooth_lib_client.client;

/** How a connection to a device goes: connected, failed with a code, its state, its characteristics found. */
public interface ConnectionCallback {
    void onConnected();

    void onConnectFailed(int errCode);

    void onStateChanged(int newState);

    void onCharacteristicsDiscovered();
}
