/*
 * Callback for a topic registration: a state code with error text, and a TopicInfo on success.
 */
package com.elnolor.lib_iot_client;

import androidx.annotation.Nullable;

import com.elnolor.ngiot.techbase.bean.TopicInfo;

public interface TopicRegisterListener {
    void onSubscribedResult(int state, String errorMsg);

    void onSuccess(TopicInfo topicInfo);

    /**
     * Implementing this is optional; the default body ignores both arguments.
     */
    default void onComplete(boolean success, @Nullable Object rawMsg) {
    }
}
