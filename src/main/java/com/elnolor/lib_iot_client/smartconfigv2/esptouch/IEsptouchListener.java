package com.elnolor.lib_iot_client.smartconfigv2.esptouch;

public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
