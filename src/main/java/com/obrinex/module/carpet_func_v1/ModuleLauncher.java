/*
 * Lazily created single launcher for the carpet module; it names onCarpertPressure as its listener
 * command.
 */
package com.obrinex.module.carpet_func_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher  {
    private static ModuleLauncher instance;

    public static ModuleLauncher getInstance() {
        if (instance == null) {
            instance = new ModuleLauncher();
        }
        return instance;
    }

    private ModuleLauncher() {
    }

    @Override
    public String getListenerNames() {
        // This is the same command that CarpetPresenter.receiveData reacts to.
        return CarpetCommands.ON_PRESSURE;
    }

}
