package com.elnolor.ngiot.callback;

import java.util.Map;

/**
 * Data callback interface.
 */
public interface DataCallback {

    /**
     * Process the data upon arriving
     *
     * @param action the action string
     * @param data The data map
     */
    void onData(String action, Map data);
}
