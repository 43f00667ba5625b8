/*
 * Operations a channel offers to its technologies: identity and name lookup, sending AppData by
 * broadcast, forward, report, publish or request, and pre-shared key lookup by Cid. Every send
 * method takes the technology name first. request delivers its answer through a ValueConsumer and
 * may throw NgIotError.
 */
package com.elnolor.ngiot.techbase;

import com.elnolor.ngiot.callback.function.ValueConsumer;
import com.elnolor.ngiot.techbase.bean.AppData;
import com.elnolor.ngiot.techbase.bean.AppDataPayload;
import com.elnolor.ngiot.techbase.bean.Cid;
import com.elnolor.ngiot.techbase.bean.IdentityInfo;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.PskBean;

public interface Channel {

    IdentityInfo identity();

    /**
     * 获取 Channel 的名称。
     */
    String name();


    void broadcast(String tech, AppData data);

    void forward(String tech, Cid cid, AppData data);

    void sendReport(String tech, AppData data);

    /**
     * @param cid  指定要发送到给设备
     * @param data 有效载荷
     */
    void publish(String tech, Cid cid, AppData data);

    /**
     * @param cid  指定要请求的设备
     * @param data 有效载荷
     * @param cb   用于接受回调数据的函数
     */
    void request(String tech, Cid cid, AppData data, ValueConsumer<AppDataPayload> cb) throws NgIotError;

    PskBean fetchPsk(Cid cid);

    PskBean getPsk(Cid cid);
}
