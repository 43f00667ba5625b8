/*
 * Keeps a single lazily created launcher for this module, and its one override reports the
 * advanced-mode listener name.
 */
package com.obrinex.module.senior_func_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {


    private static ModuleLauncher instance;

    /**
     * Private so that getInstance is the only way to obtain the launcher.
     */
    private ModuleLauncher() {

    }

    public static ModuleLauncher getInstance() {

        if (instance == null)
            instance = new ModuleLauncher();

        return instance;
    }

    @Override
    public String getListenerNames() {
        return ModuleKeys.ON_ADVANCED_MODE;
    }
}
