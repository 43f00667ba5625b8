/*
 * Exposes this work-log module to the module SDK as a single shared launcher that registers one
 * listener name.
 */
package com.obrinex.module.work_log_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {
    private static ModuleLauncher instance = null;

    private ModuleLauncher() {
    }

    public static ModuleLauncher getInstance() {
        // Created on the first call and reused afterwards.
        if (instance == null) {
            instance = new ModuleLauncher();
        }
        return instance;
    }

    @Override
    public String getListenerNames() {
        return "getTotalStats";
    }
}
