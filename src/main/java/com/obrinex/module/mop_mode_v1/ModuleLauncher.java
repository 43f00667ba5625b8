/*
 * Lazily creates one shared launcher on top of the SDK base class, and names the water-info
 * notification as the single property it listens for.
 */
package com.obrinex.module.mop_mode_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {

    private static ModuleLauncher instance = null;

    private ModuleLauncher(){ }

    public static ModuleLauncher getInstance() {

        if (instance == null) {
            instance = new ModuleLauncher();
        }
        return instance;
    }

    /*
    监听属性
     */
    @Override
    public String getListenerNames() {
        return WaterInfoConstants.ON_WATER_INFO;
    }

}
