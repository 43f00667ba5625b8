package listener;

import com.elnolor.ngiot.techbase.bean.Packet;

/**
 * Gets the messages of the topics it subscribed to: the topic they came on and their bytes.
 */
public interface MessageListener {
    void onMessage(String topic, Packet packet) throws Exception;
}
