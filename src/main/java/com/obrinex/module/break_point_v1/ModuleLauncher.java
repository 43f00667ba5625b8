/*
 * A lazily created singleton module launcher whose only listener name is the break-point command
 * constant.
 */
package com.obrinex.module.break_point_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {
    private static ModuleLauncher instance = null;

    private ModuleLauncher() {
    }

    public static ModuleLauncher getInstance() {
        if (instance == null)
            instance = new ModuleLauncher();
        return instance;
    }

    @Override
    public String getListenerNames() {
        return BreakPointCommands.ON_BREAK_POINT;
    }
}
