/*
 * Provides the one lazily created launcher for this scheduling module and tells the base launcher
 * which listener names to register, as a comma-separated string.
 */
package com.obrinex.module.appointment_v1;

import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;

public class ModuleLauncher extends BaseModuleLauncher {

    private static ModuleLauncher instance;
    
    private ModuleLauncher() {
    }
    
    public static ModuleLauncher getInstance() {
        // Created on the first call and reused afterwards; the private constructor makes this the
        // only way to get an instance.
        if (instance == null) instance = new ModuleLauncher();
        return instance;
    }
    
    /**
     * 返回该模块所需要注册的相关服务：XXXListener
     * @return 字符串，格式：“onSomething,onAnother,onMore”（无空格，半角逗号间隔）
     */
    @Override
    public String getListenerNames() {
        return "onSched,"
             + "onSched";
    }
}
