/*
 * A lazily created single launcher for the map guide module. It returns an empty listener-names
 * string, so it names no push listener.
 */
package com.obrinex.module.map_guide_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

/**
 * @Description :地图引导
 */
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
        return "";
    }
}
