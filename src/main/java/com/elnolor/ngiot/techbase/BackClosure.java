package com.elnolor.ngiot.techbase;

import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.DeviceInfo;
import com.elnolor.ngiot.techbase.bean.HookReply;
import com.elnolor.ngiot.techbase.bean.Message;
import com.elnolor.ngiot.techbase.bean.Payload;
import com.elnolor.ngiot.techbase.bean.TechInfo;

import java.util.Map;

import com.elnolor.ngiot.callback.function.ValueConsumer;

/**
 * What a tech calls back into its client with: the client's identity, and each request, report,
 * message and configuration that arrives on one of the client's tech instances.
 */
public interface BackClosure {
    String name();

    TechInfo getInfo();

    void onRequest(String instanceName, ClientId from, Message cmd, ValueConsumer<Payload> reply);

    void onReport(String instanceName, ClientId from, Message event);

    void onMessage(String instanceName, ClientId from, Message cmd);

    void onClientConfig(String instanceName, Message cmd);

    void onModelConfig(String instanceName, Message cmd);

    void onDevicesChanged(String instanceName, Map<ClientId, DeviceInfo> devices);

    /** What the client subscribes to of a device; null for nothing. */
    HookReply getSubscription(ClientId from);

    /** What the client publishes to a device; null for nothing. */
    HookReply getPublication(ClientId from);
}
