package com.elnolor.lib_iot_client;

import java.io.Serializable;

/**
 * IOTMqDevice passes jmq to DataParseUtil.saveMqttHost.
 */
public class IOTServiceBean implements Serializable{
    //mqtt 消息消息
    public String jmq;
    //jabber 消息
    public String mqs;
}
