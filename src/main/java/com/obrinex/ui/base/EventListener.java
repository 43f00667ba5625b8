package com.obrinex.ui.base;

/**
 * Each event arrives as a name plus one unparsed parameter string.
 */
public interface EventListener {
    void onEvent(String name, String params);

    String[] getListenerKeys();
}
