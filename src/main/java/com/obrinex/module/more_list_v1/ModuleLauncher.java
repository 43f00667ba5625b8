/*
 * Lazily creates one shared launcher and reports, as one comma-separated string, the seven
 * listener names this module handles.
 */
package com.obrinex.module.more_list_v1;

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
        // Names are joined with commas and no spaces, so splitting on commas yields seven entries
        // in this order.
        return "onAdvancedMode" + ","
                + "onCarpertPressure" + ","
                + "onBreakPoint" + ","
                + "onBlock" + ","
                + "onVoice" + ","
                + "onSpeed" + ","
                + "onWaterInfo";
    }
}
