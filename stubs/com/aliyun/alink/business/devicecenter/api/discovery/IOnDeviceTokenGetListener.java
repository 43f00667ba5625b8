/* Part of the device-center SDK stand-in (see AddDeviceBiz): hears a new device's bind token. */
package com.aliyun.alink.business.devicecenter.api.discovery;

public interface IOnDeviceTokenGetListener {
    void onSuccess(String token);

    void onFail(String error);
}
