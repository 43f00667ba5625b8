/*
 * Callback for DataCache changes, filtered by the keys it returns.
 */
package com.obrinex.module_platform.protocol;

public interface DataListener {
    /**
     * 缓存数据变化回调
     */
    void onCommand(int change, String data, Object oldValue, Object newValue);

    String[] getListenerKeys();
}
