package com.obrinex.econetwork.bean.store;

/**
 * 商城模块标识
 */
public class StoreModule {

    /**
     * 标记模块类型
     */
    private String moduleType;

    /**
     * Raw type tag shared by StoreHeaderData and IndexModuleItem. It is null until set.
     */
    public String getModuleType() {
        return moduleType;
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

}
