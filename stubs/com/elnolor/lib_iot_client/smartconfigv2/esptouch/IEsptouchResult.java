// Stand-in for the Esptouch smart-config library (a device provisioning protocol): see EsptouchTask.
package com.elnolor.lib_iot_client.smartconfigv2.esptouch;

import java.net.InetAddress;

/** One answer of a smart-config run: whether a device took the Wi-Fi, and which. */
public interface IEsptouchResult {
    boolean isSuc();

    boolean isCancelled();

    String getBssid();

    InetAddress getInetAddress();
}
