/*
 * Keeps one lazily created launcher instance that is shared across the module, so presenters reach
 * the same data connector through getInstance.
 */
package com.obrinex.module.advance_mode_v1;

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
        return null;
    }
}
