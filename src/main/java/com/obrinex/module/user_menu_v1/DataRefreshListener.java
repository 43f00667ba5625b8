/*
 * Declares one callback that takes no arguments and returns nothing, for callers to invoke on
 * implementers.
 */
package com.obrinex.module.user_menu_v1;

public interface DataRefreshListener {
    void onDataRefresh();
}
