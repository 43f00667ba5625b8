/*
 * Lazily created single launcher for this module that reports the two schedule event names it
 * listens for as one comma-separated string.
 */
package com.obrinex.module.appointment_v2;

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
        return "onSched,onSched_V2";
    }
}
