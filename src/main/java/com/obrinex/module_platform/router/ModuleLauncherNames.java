/*
 * Builds a module's versioned package name and the fully qualified name of its launcher class from
 * the module's name and version.
 */
package com.obrinex.module_platform.router;

import com.obrinex.module_sdk.bean.Module;

public class ModuleLauncherNames {
    private static final String LAUNCHER_CLASS_NAME = "ModuleLauncher";

    /**
     * Example: name "map" and version "2" give "com.obrinex.module.map_v2.ModuleLauncher".
     */
    public static String getLauncherClassName(Module module) {
        return getModulePackageName(module) + "." + LAUNCHER_CLASS_NAME;
    }

    public static String getModulePackageName(Module module) {
        // Name and version are joined as returned, without any validation.
        return "com.obrinex.module." + module.getName() + "_v" + module.getVersion();
    }
}
