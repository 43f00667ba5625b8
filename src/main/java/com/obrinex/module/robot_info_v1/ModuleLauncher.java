/*
 * Lazily creates one shared launcher through getInstance, and the private constructor blocks other
 * instances; getListenerNames returns null, so no listener names are reported.
 */
package com.obrinex.module.robot_info_v1;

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
