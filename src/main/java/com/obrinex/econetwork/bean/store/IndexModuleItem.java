package com.obrinex.econetwork.bean.store;

/**
 * A home module with its own load state. detail is untyped, so the caller must cast it to the data
 * type matching moduleType.
 */
public class IndexModuleItem extends StoreModule {
    private String moduleId;
    private String moduleName;

    /**
     * Starts as NOTHING rather than null, so a new item always reports a state.
     */
    private ModuleState moduleState = ModuleState.NOTHING;

    private Object detail;

    public Object getDetail() {
        return detail;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getModuleName() {
        return moduleName;
    }

    public ModuleState getModuleState() {
        return moduleState;
    }

    public void setDetail(Object detail) {
        this.detail = detail;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setModuleState(ModuleState moduleState) {
        this.moduleState = moduleState;
    }

    /**
     * 模块状态
     */
    public enum ModuleState {
        //无相应数据
        NOTHING,
        //加载中
        LOADDING,
        //加载出错
        ERROR,
        //加载成功
        SUCCESS,
    }

}
