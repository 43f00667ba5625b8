/*
 * Single shared launcher, created lazily on the first getInstance call, that both the activity and
 * the presenter use; it reports onBlock as its listener name.
 */
package com.obrinex.module.dndmode_v1;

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
        return BlockCommands.onBlockEvent;
    }
}
