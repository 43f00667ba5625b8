/*
 * Lazily creates one shared instance on the first getInstance call; getListenerNames reports
 * getTotalStats as the name this launcher listens for.
 */
package com.obrinex.module.work_log_v2;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {
    private static ModuleLauncher instance;

    private ModuleLauncher(){}

    public static ModuleLauncher getInstance() {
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
