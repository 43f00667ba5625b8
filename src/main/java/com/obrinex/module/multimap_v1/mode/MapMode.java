package com.obrinex.module.multimap_v1.mode;

/**
 * <p>
 * Describe: 地图种模式
 */
public enum MapMode {
    /**
     * 基础模式
     */
    BASIC,

    /**
     * 区域选择
     */
    AREA_SELECT,

    /**
     * 默认区域模式
     */
    AREA_DEFAULT,

    /**
     * 区域清扫模式
     */
    AREA_CLEANING,


    /**
     * 自定义区域模式
     */
    CUSTOM,

    /**
     * 自定义区域绘制模式
     */
    CUSTOM_DRAWING,

    /**
     * 自定义区域清扫模式
     */
    CUSTOM_CLEANING,

    /**
     * 虚拟墙默认静止
     */
    VWALL_DEFAULT_IDLE,

    /**
     * 虚拟墙绘制
     */
    VWALL_DRAWING,

    /**
     * 虚拟墙默认清扫模式
     */
    VWALL_DEFAULT_CLEANING,

    /**
     * 按矩形绘制
     */
    VWALL_DRAWING_RECT,

    /**
     * 按线绘制
     */
    VWALL_DRAWING_LINE,

    /**
     * 虚拟墙编辑
     */
    VWALL_EDITING,

    /**
     * 绘制spot区域
     */
    SPOT_DRAWING,

    /**
     * 地图加载中
     */
    MAP_LOADING,

    /**
     * 区域 分割选择 模式
     */
    AREA_DIVIDE_SELECT,

    /**
     * 区域 分割绘制 模式
     */
    AREA_DIVIDE_DRAWING,

    /**
     * 区域 合并 选择 模式
     */
    AREA_MERGE_SELECT,

    /**
     * 区域种类选择
     */
    AREA_TYPE_SELETE,

    /**
     * Modes the map view can be in. MapDetailFragment sets AREA_DEFAULT during setup and again
     * each time its bottom card slides back into view.
     */
    AREA,

    AUTO_SELECT,

    /**
     * ai虚拟墙编辑
     */
    AI_VWALL_EDITING
}
