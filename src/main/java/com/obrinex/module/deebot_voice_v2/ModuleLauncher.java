/*
 * Lazily creates one shared launcher for this module, and reports the listener names it handles as
 * a single comma-separated string.
 */
package com.obrinex.module.deebot_voice_v2;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {
    private static ModuleLauncher mMduleLauncher;
    /**
     * Private so that getInstance is the only way to obtain a launcher.
     */
    private ModuleLauncher (){

    }
    public static ModuleLauncher getInstance() {
        if(mMduleLauncher == null) {
            mMduleLauncher = new ModuleLauncher();
        }
        return mMduleLauncher;
    }
    @Override
    public String getListenerNames() {
        return "onVoice,onVolume";
    }
}
