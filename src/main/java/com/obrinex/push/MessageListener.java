package com.obrinex.push;

import com.obrinex.push.bean.Message;

/**
 * PushManager keeps one such listener for each PushKind.
 */
public interface MessageListener {
    /**
     * 收到消息时的提醒记录
     * @param message App收到的推送消息
     */
    void onMessage(Message message);

    /**
     * 用户点击通知栏中的消息时的响应
     * @param message App收到的推送消息
     */
    void onMessageOpened(Message message);
}
