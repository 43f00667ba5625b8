package com.obrinex.push.core;

import com.obrinex.push.bean.Message;

/**
 * 消息Callback
 */
interface PushCallback {

    /**
     * 收到消息
     *
     * @param message
     */
    public void onReceive(Message message);

    /**
     * show通知
     *
     * @param message
     */
    public void showNotification(Message message);

    /**
     * 点击通知
     * @param message
     */
    void onClicked(Message message);
}
