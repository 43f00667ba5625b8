/*
 * View contract: it takes an ActionCallback, refreshes, and receives update commands identified by
 * a key.
 */
package com.obrinex.k750.base;

public interface BaseView {
    void setCallback(ActionCallback callback);

    void onRefresh();

    void onUpdate(int command, String key, Object param1, Object param2);
}
