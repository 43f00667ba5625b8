// Stand-in for the Esptouch smart-config library (a device provisioning protocol): see EsptouchTask.
package com.elnolor.lib_iot_client.smartconfigv2.esptouch;

public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
