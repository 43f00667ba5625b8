package contract;

/**
 * An H5 robot page's side of the module launcher: the robot's messages, by MQTT or Bluetooth, and
 * other modules' requests, passed on to the page.
 */
public interface BridgeHandler {
    void handleMqttMessage(String did, String topic, String originalPayload);

    void handleBleMessage(String bleName, String topic, String originalPayload);

    void sendToPage(String requestKey, String params);
}
