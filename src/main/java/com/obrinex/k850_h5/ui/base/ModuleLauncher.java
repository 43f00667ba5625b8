/*
 * A lazily created singleton launcher whose listener list is the comma-joined pair of
 * Names.VOICE_ON and Names.VOLUME_ON.
 */
package com.obrinex.k850_h5.ui.base;

import com.obrinex.k850_h5.ui.common.Names;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {
    private static ModuleLauncher instance;

    /**
     * The private constructor makes getInstance the only way to get an instance.
     */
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
        // Returns "onVoice,onVolume", with no space after the comma.
        return Names.VOICE_ON + "," + Names.VOLUME_ON;
    }
}
