/*
 * Process-wide fan-out of string messages; dispatch hands each message to the listeners in the
 * order they were added. A listener with null or empty keys gets every message; otherwise it is
 * called once for each key equal to the sender.
 */
package com.obrinex.robot.common;

import java.util.ArrayList;

public class MessageDispatcher {
    private ArrayList<MessageListener> listeners = new ArrayList<>();

    private MessageDispatcher() {
    }

    public static MessageDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void addListener(MessageListener listener) {
        listeners.add(listener);
    }

    public void clearListeners(MessageListener listener) {
        listeners.clear();
    }

    public void dispatch(String from, String msg) {
        // Keys {"a", "b"} with from "a" give one call, keys {"a", "a"} give two, and a null from
        // matches no key.
        for (MessageListener listener : listeners) {
            if (listener.getListenerKeys() != null && listener.getListenerKeys().length != 0) {
                for (String s : listener.getListenerKeys()) {
                    if (s.equals(from)) {
                        listener.onMessage(from, msg);
                    }
                }
            } else {
                listener.onMessage(from, msg);
            }
        }
    }

    public void removeListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /**
     * The holder class is initialized on the first getInstance call, so the JVM creates the
     * instance lazily and thread-safely.
     */
    private static class InstanceHolder {
        private static MessageDispatcher INSTANCE = new MessageDispatcher();
    }
}
