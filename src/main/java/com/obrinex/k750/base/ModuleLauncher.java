/*
 * Provides one shared launcher, created lazily on first request, which reports onVoice and
 * onVolume as its listener names to the base class.
 */
package com.obrinex.k750.base;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {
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
        return "onVoice,onVolume";
    }

    private static ModuleLauncher instance;

}
