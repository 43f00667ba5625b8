/*
 * Keeps every appended Message both in a list and in one concatenated string, and passes each
 * message's text to a single listener.
 */
package com.obrinex.libs.smartlog.message;

import java.util.LinkedList;

public class MessageStore {

    /**
     * 记录日志
     */
    protected LinkedList<Message> messages = new LinkedList<>();

    protected StringBuffer logText = new StringBuffer();

    /**
     * 消息发生时的回调
     */
    protected MessageListener listener;

    public synchronized void clear(){
        messages.clear();
        // A new buffer replaces the old one instead of being emptied.
        logText = new StringBuffer();
    }

    public LinkedList<Message> getMessages() {
        return messages;
    }

    public String getLogText(){
        return logText.toString();
    }

    /**
     * The listener runs on the caller's thread while this lock is held.
     */
    public synchronized void append(Message message){
        messages.add(message);
        logText.append(message.toString());
        if(listener != null){
            listener.onMessage(message.toString());
        }
    }

    public void setListener(MessageListener listener) {
        this.listener = listener;
    }
}
