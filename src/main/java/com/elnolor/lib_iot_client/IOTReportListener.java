package com.elnolor.lib_iot_client;

public abstract class IOTReportListener {

    /**
     * 上报的
     * @param topic 主题
     * @param payload 负载
     * @param payloadType 负载的数据类型
     */
    public abstract void onReceivePayload(String topic, IOTPayload<String> payload,String payloadType);

    /**
     * Default does nothing, so overriding is optional.
     */
    public void onErr(int errno, String errorMsg){}
}
