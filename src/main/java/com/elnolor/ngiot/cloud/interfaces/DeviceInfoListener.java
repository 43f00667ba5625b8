/*
 * Receives device-information updates keyed by Cid; because it extends Channel, implementers must
 * also provide every Channel operation.
 */
package com.elnolor.ngiot.cloud.interfaces;

import com.elnolor.ngiot.techbase.Channel;
import com.elnolor.ngiot.techbase.bean.Cid;
import com.elnolor.ngiot.techbase.bean.FriendInfo;

import java.util.Map;

public interface DeviceInfoListener extends Channel {

    /**
     * 设备信息更新，key 是设备的 Cid，value 是对应的设备信息。
     *
     * @param map
     */
    void onDevicesUpdated(Map<Cid, FriendInfo> map);
}
