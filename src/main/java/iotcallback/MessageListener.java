package iotcallback;

import app.log.LogManager;
import callback.MessageHandler;
import com.elnolor.ngiot.techbase.bean.MqttMessage;
import com.elnolor.ngiot.techbase.bean.Packet;

/** A subscriber that reads each message of its topics as an MQTT message: the topic and its payload. */
public interface MessageListener extends MessageHandler {

    void messageArrived(String topic, MqttMessage message) throws Exception;

    @Override
    default void onMessage(String topic, Packet packet) {
        try {
            messageArrived(topic, packet == null ? null : new MqttMessage(packet.getData()));
        } catch (Exception e) {
            LogManager.error("MessageListener", "message of " + topic + " not handled: " + e);
        }
    }
}
