/*
 * Supplies the one shared launcher that RobotVoiceActivity returns from createLauncher, created
 * lazily on the first getInstance call.
 */
package com.obrinex.module.deebot_voice_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {

    private static ModuleLauncher mInstance;

    private ModuleLauncher() {
    }

    public static ModuleLauncher getInstance() {
        if (mInstance == null) {
            mInstance = new ModuleLauncher();
        }
        return mInstance;
    }

    @Override
    public String getListenerNames() {
        // Two listener names joined by a comma with no spaces.
        return "onVoice,onVolume";
    }
}
