/*
 * Single launcher instance shared by the module, created on the first getInstance call.
 * RenamePresenter registers itself with it as the data receiver and sends every request through
 * its data connector.
 */
package com.obrinex.module.rename_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {

    private static ModuleLauncher instance;

    private ModuleLauncher() {
    }

    public static ModuleLauncher getInstance() {
        if (instance == null) {
            instance = new ModuleLauncher();
        }
        return instance;
    }


    @Override
    public String getListenerNames() {
        // Returns null, so this launcher reports no listener names.
        return null;
    }

}
