package com.elnolor.ngiot.techbase;

import com.elnolor.ngiot.techbase.bean.ClientId;
import com.elnolor.ngiot.techbase.bean.Message;
import com.elnolor.ngiot.techbase.bean.MessagePayload;
import com.elnolor.ngiot.techbase.bean.NgIotError;
import com.elnolor.ngiot.techbase.bean.PskInfo;
import com.elnolor.ngiot.techbase.bean.TechFriendGroup;
import com.elnolor.ngiot.techbase.bean.TechInfo;

import java.util.Map;

import com.elnolor.ngiot.callback.function.ValueConsumer;

/**
 * What a tech calls back into its client with: the client's identity, and each request, report,
 * message and configuration that arrives on one of the client's tech instances.
 */
public interface BackClosure {
    String name();

    /** The client's own id and the tokens it signs in with. */
    TechInfo getAccount();

    void onRequest(String instanceName, ClientId from, Message cmd, ValueConsumer<MessagePayload> reply) throws NgIotError;

    void onReport(String instanceName, ClientId from, Message event);

    void onMessage(String instanceName, ClientId from, Message cmd);

    void onClientConfig(String instanceName, Message cmd);

    void onModelConfig(String instanceName, Message cmd);

    void onDevicesChanged(String instanceName, Map<ClientId, TechFriendGroup> devices);

    /** The key the client signs its subscriptions to a device with; null for none. */
    PskInfo getSubscription(ClientId from);

    /** The key a device that subscribes to the client signs with; null for none. */
    PskInfo getPublication(ClientId from);
}
