/*
 * Contract for a message store: it is initialized with a context and an open flag, returns its
 * messages as a list, and reports to a MessageListener.
 */
package com.obrinex.push.core;

import android.content.Context;

import com.obrinex.push.bean.Message;
import com.obrinex.push.MessageListener;

import java.util.List;

/**
 * 消息store
 */
public interface MessageStore {

    /**
     * 初始化函数
     *
     * @param context
     * @param isOpen
     */
    public void init(Context context, boolean isOpen);

    /**
     * 获取所有消息
     *
     * @return
     */
    public List<Message> getMessages();

    public void setListener(MessageListener listener);
}
