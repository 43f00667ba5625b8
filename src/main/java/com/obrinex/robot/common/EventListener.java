/*
 * Receives EventDispatcher events; non-empty keys filter which names arrive.
 */
package com.obrinex.robot.common;

public interface EventListener {
    void onEvent(String eventName, String json);

    String[] getListenerKeys();
}
