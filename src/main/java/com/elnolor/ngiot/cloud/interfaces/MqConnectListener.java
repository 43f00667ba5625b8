/*
 * Single-method callback that reports each change of MqConnectStatus.
 */
package com.elnolor.ngiot.cloud.interfaces;

import com.elnolor.ngiot.cloud.enums.MqConnectStatus;

public interface MqConnectListener {
    void onMqStatus(MqConnectStatus mqConnectStatus);
}
