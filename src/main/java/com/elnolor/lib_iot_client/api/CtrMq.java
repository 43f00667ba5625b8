/*
 * Mutable holder for one message request: its text, name, payload type, channel, a byte[]
 * listener, retry and timeout limits, and an error code and message.
 */
package com.elnolor.lib_iot_client.api;

import com.elnolor.lib_iot_client.IOTMessageListener;

public class CtrMq {
    public String errMsg;
    public int errno;
    public String matchid;
    public int maxRetry;
    public IOTMessageListener<byte[]> messageListener;
    public String mqMessage;
    public String name;
    public String payloadType;
    public long timeout;
    public int channel;
    public long ts;
}
