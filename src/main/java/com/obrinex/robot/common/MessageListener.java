/*
 * Message callback; null or empty keys accept every sender.
 */
package com.obrinex.robot.common;

public interface MessageListener {
    void onMessage(String from, String msg);

    String[] getListenerKeys();
}
