/*
 * Supplies one lazily created launcher for this module, which reports its listener names as a
 * single comma-separated string.
 */
package com.obrinex.module.ota_info_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {

    private static ModuleLauncher instance;

    private ModuleLauncher() {
    }

    public static ModuleLauncher getInstance() {
        // The first call creates the instance, and later calls return that same object.
        if (instance == null) {
            instance = new ModuleLauncher();
        }
        return instance;
    }

    @Override
    public String getListenerNames() {
        return "onOta,onFWInfo";
    }
}
