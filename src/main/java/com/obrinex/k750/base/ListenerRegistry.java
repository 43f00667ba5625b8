/*
 * Lists the keys to watch and receives each changed value as a string, by key.
 */
package com.obrinex.k750.base;

public interface ListenerRegistry {
    // 监听的所有事件的 key
    String[] getListenerKeys();

    void onValueChanged(String key, String value);
}
