package com.elnolor.lib_iot_client;

import org.jivesoftware.smack.packet.IQ;

/** Hears the IQ packets of the message service: set (a device's report), result and error. */
public interface RmsgRecevieListener {
    void onSetMsg(String from, IQ iq);

    void onResultMsg(String from, IQ iq);

    void onErrMsg(String from, IQ iq);
}
