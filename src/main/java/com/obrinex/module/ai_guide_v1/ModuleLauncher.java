package com.obrinex.module.ai_guide_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

/**
 * The launcher of the "ai_guide" module (the AI recognition guide, k750's AIGuide2Activitiy), which
 * the module platform looks up by the module's name and version before it opens the guide.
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
        return "";
    }
}
