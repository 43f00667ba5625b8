package callback;

import com.elnolor.ngiot.techbase.bean.TopicInfo;

/**
 * The outcome of subscribing to (or unsubscribing from) MQTT topics: the topics, and on failure the
 * cause.
 */
public interface SubscribeCallback {
    void onSuccess(TopicInfo topicInfo);

    void onFailure(TopicInfo topicInfo, Throwable throwable);
}
