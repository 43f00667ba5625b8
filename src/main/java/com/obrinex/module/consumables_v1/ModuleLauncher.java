/*
 * Lazily created singleton launcher for the consumables module.
 */
package com.obrinex.module.consumables_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {

    private static ModuleLauncher instance;

    private ModuleLauncher() {
        super();
    }

    public static ModuleLauncher getInstance() {

        if (instance == null) {
            instance = new ModuleLauncher();
        }

        return instance;
    }

    @Override
    public String getListenerNames() {
        // This launcher reports only the onLifeSpan listener name.
        return "onLifeSpan";
    }
}
