/*
 * Lazily created singleton subclass of BaseModuleLauncher whose getListenerNames override returns
 * one comma-separated string of message keys, written as literals matching values in
 * MapMessageKeys.
 */
package com.obrinex.module.mapmanager_v1;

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
        return "onMapSet,getMapState,onMapSubSet,setMapSet,getMapSubSet,getMapSet,batchSetMapSubSet,onCleanInfo,onCleanInfo_V2,getPos,onMapInfo_V2,getMapInfo_V2,onMapInfo,getMapInfo,onMapState,onChargeState,onWaterInfo";
    }
}
