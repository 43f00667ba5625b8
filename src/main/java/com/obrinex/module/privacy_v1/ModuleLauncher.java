/*
 * Supplies one lazily created ModuleLauncher through getInstance, which PrivacyPresenter uses as
 * its data connector; getListenerNames reports null instead of any listener names.
 */
package com.obrinex.module.privacy_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {
    private static ModuleLauncher instance;

    private ModuleLauncher(){
    }

    public static ModuleLauncher getInstance(){
        if(instance == null){
            instance = new ModuleLauncher();
        }

        return instance;
    }


    @Override
    public String getListenerNames() {
        return null;
    }

}
