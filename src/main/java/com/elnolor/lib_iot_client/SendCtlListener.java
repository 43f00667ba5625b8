package com.elnolor.lib_iot_client;

import org.w3c.dom.Element;

/**
 * Answer to one XML control sent to a device: the matching reply or an error.
 */
public interface SendCtlListener {
    void onReceiveCtl(Element ctl);

    void onErr(int errno, String error);
}
