/*
 * Lazily creates a single launcher instance on first getInstance call and reuses it afterwards. It
 * tells the base launcher to listen for the life-span event name only, which the presenter then
 * matches in receiveData.
 */
package com.obrinex.module.consumables_v2;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {
    private static ModuleLauncher instance;
    private ModuleLauncher() {
    }
    /**    * 初始化数据实例    */
    public static ModuleLauncher getInstance() {
        // The check and creation are not synchronized, so callers are expected to reach this from
        // one thread.
        if (instance == null) {
            instance = new ModuleLauncher();
        }
        return instance;
    }

    @Override
    public String getListenerNames() {
        return LifeSpanActions.ON_LIFE_SPAN_EVENT;
    }

}
