package com.elnolor.ngiot.techbase;

import com.elnolor.ngiot.techbase.bean.Cid;
import com.elnolor.ngiot.techbase.bean.FriendInfo;

import java.util.Map;

public interface ChannelListener extends Channel {


    /**
     * @param tech tech 名称
     * @param map  key 是设备的 Cid，value 是对应的设备信息
     */
    void onFriendsUpdated(String tech, Map<Cid, FriendInfo> map);
}
