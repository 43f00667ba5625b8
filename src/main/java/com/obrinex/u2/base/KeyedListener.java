/*
 * Declares a listener that receives string payloads for each key it lists.
 */
package com.obrinex.u2.base;

public interface KeyedListener {

    void onListenerEvent(String key, String payload);

	String[] getListenerKeys();
}
