/*
 * Singleton launcher that reports the listener names it supports as one comma-separated string.
 */
package com.obrinex.module.user_menu_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {

    private static  ModuleLauncher instance;

    private ModuleLauncher() {
    }

    /**
     * Created on the first call and the same instance returned afterwards.
     */
    public static ModuleLauncher getInstance() {
        if (instance == null) {
            instance = new ModuleLauncher();
        }
        return instance;
    }

    @Override
    public String getListenerNames() {
        // Builds "onError,onLifeSpan", with no spaces around the comma.
        return new StringBuilder().append("onError")
                .append(",")
                .append("onLifeSpan")
                .toString();
    }
}
