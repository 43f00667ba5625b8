/*
 * Process-wide publish-subscribe hub: listeners register once, and dispatchEvent delivers each
 * named event with its JSON text, filtered by the keys that each listener declares.
 */
package com.obrinex.robot.common;

import java.util.ArrayList;

public class EventDispatcher {

    /**
     * The holder class creates INSTANCE on the first getInstance call, and JVM
     * class-initialisation locking makes that creation happen once.
     */
    private static class InstanceHolder {

        private static EventDispatcher INSTANCE = new EventDispatcher();

    }

    public static EventDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private ArrayList<EventListener> listeners;


    private EventDispatcher() {
        listeners = new ArrayList<>();
    }

    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    public void clearListeners(EventListener listener) {
        listeners.clear();
    }

    public void dispatchEvent(String eventName, String json) {
        for (EventListener listener : listeners) {
            // A listener with null or empty keys receives every event. Otherwise it gets one call
            // for each key equal to the name, so a key listed twice delivers twice.
            if (listener.getListenerKeys() != null && listener.getListenerKeys().length != 0) {
                for (String key : listener.getListenerKeys()) {
                    if (key.equals(eventName))
                        listener.onEvent(eventName, json);
                }
            } else {
                listener.onEvent(eventName, json);
            }

        }
    }

    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

}
