/*
 * Callback that receives the text of each message as it is appended to a MessageStore.
 */
package com.obrinex.libs.smartlog.message;

public interface MessageListener {
    /**
     * 发生新的消息
     */
    void onMessage(String log);
}
