/*
 * A lazily created single launcher shared by the activity and the presenter, which declares
 * onMagneticVW as its only listener name for pushed updates.
 */
package com.obrinex.module.magneticvwall_v1;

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
        return MagneticVWallCommands.listenerName;
    }
}
