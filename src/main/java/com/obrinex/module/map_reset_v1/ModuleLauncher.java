/*
 * Lazily created single launcher shared by the activity and presenter; it names the map-state
 * listener, so those pushes can reach the presenter's receiveData.
 */
package com.obrinex.module.map_reset_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {
    private static ModuleLauncher instance;

    @Override
    public String getListenerNames() {
        return MapDataKeys.LISTENER_MAP_STATE;
    }

    private ModuleLauncher() {}

    public static ModuleLauncher getInstance() {
        // Created on the first call; later calls return the same instance.
        if (instance == null) {
            instance = new ModuleLauncher();
        }
        return instance;
    }
}
