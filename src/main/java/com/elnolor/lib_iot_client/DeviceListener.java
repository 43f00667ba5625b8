package com.elnolor.lib_iot_client;

import org.w3c.dom.Element;

/**
 * Hears a device come online, go offline and report XML controls.
 */
public interface DeviceListener {
    void onLine();

    void offLine();

    void onRecevieCtl(Element ctl);

    default void onErr(int errno, String errinfo) {
    }
}
