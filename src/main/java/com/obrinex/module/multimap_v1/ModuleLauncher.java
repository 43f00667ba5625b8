/*
 * Holds one lazily created launcher for the multi-map module and reports the comma-separated event
 * names it listens for.
 */
package com.obrinex.module.multimap_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

/**
 * 多地图模块启动器(V1)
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
        // These are ten of the names also defined in MultiMapKeys; the get and set multi-map state
        // names are not among them.
        return  "onMapInfo,onCachedMapInfo,onMapSet,getCachedMapInfo,getMapInfo,getMapSet,getMapSubSet,setMapSubSet,getPos_V2,setCachedMapInfo";
    }
}
