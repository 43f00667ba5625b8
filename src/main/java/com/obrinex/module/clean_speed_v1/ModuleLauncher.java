/*
 * Keeps one lazily created launcher, shared by the activity and the controller; it reports onSpeed
 * as the listener name this module registers.
 */
package com.obrinex.module.clean_speed_v1;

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

    public String getListenerNames() {
        return SpeedConstants.ON_SPEED;
    }
}
