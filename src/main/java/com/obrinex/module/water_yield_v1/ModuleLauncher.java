/*
 * Lazily created single launcher whose only override reports the listener name "onWaterInfo".
 */
package com.obrinex.module.water_yield_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {

    private static ModuleLauncher instance;


    private ModuleLauncher() {
    }

    /**
     * The first call builds the instance and later calls return that same object; the private
     * constructor blocks any other creation.
     */
    public static ModuleLauncher getInstance() {
        if (instance == null) {
            instance = new ModuleLauncher();
        }
        return instance;
    }

    @Override
    public String getListenerNames() {
        return "onWaterInfo";
    }
}
