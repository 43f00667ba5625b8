/*
 * Holds the module options that shape the advanced-mode screen: which guide pages to build, and
 * whether the multi-map description replaces the default tip text (when supportMultiMap is 1).
 */
package com.obrinex.module.senior_func_v1;

public class FuncConfig {
    /**
     * 开启功能教程
     */
    private GuideSteps guide;
    /**
     * 是否支持多地图
     */
    private int supportMultiMap;

    public FuncConfig(GuideSteps guide, int supportMultiMap) {
        this.guide = guide;
        this.supportMultiMap = supportMultiMap;
    }

    public GuideSteps getGuide() {
        return guide;
    }

    public int getSupportMultiMap() {
        return supportMultiMap;
    }

    public void setGuide(GuideSteps guide) {
        this.guide = guide;
    }

    public void setSupportMultiMap(int supportMultiMap) {
        this.supportMultiMap = supportMultiMap;
    }
}
