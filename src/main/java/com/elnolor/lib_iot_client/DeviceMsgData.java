/*
 * One batch of device messages; hasNext tells whether more follow.
 */
package com.elnolor.lib_iot_client;

import java.util.ArrayList;
import java.util.List;

public class DeviceMsgData {
    public List<IOTDeviceMessage> deviceMessages = new ArrayList<>();
    public boolean hasNext;
}
