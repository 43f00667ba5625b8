/*
 * Lazily created single launcher that every RemindController registers on; it names onDusterRemind
 * as the one push type this module listens for.
 */
package com.obrinex.module.rag_change_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {

    private static ModuleLauncher ins;
    private ModuleLauncher(){

    }

    public static ModuleLauncher getInstance(){
        if(ins == null){
            ins = new ModuleLauncher();
        }

        return ins;
    }

    @Override
    public String getListenerNames() {
        return RemindKeys.ON_DUSTER_REMIND;
    }

}
