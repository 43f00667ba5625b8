package callback;

import com.elnolor.bluetooth_lib_client.client.TypedPayload;

/**
 * Hears the messages a robot sends over Bluetooth while it is being added.
 */
public interface BluetoothMessageListener {
    /**
     * The message types to hear; null or empty hears every message.
     */
    default String[] getTopics() {
        return null;
    }

    void onBluetoothMessage(String type, TypedPayload<String> payload);
}
