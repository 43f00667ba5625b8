package com.elnolor.bluetooth_lib_client.client;

/**
 * Callback of BaseLocalDevice.connect: the link, then the discovery of the device's services.
 */
public interface CollectionUtil {

    void onConnectionSuccess();

    void onConnectionFail(int status);

    void onDiscoverServicesSuccess();

    void onDiscoverServicesFail(int deviceId);
}
