package com.elnolor.lib_iot_client;

import java.util.List;

public class DeviceMsgData {
    public List<IOTDeviceMessage> deviceMessages;
    public boolean hasNext;
}
