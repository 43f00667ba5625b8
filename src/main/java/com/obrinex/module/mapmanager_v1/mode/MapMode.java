package com.obrinex.module.mapmanager_v1.mode;

/**
 * Interaction states of the map view: VWALL_* and CUSTOM_* constants cover virtual-wall browsing,
 * drawing and cleaning, while AREA_* constants cover selecting, splitting, merging and typing
 * partitions.
 */
public enum MapMode {
    /**
     * 基本模式:地图底图模式,拖拽 放大 移动
     */
    BASIC,
    /**
     * 选择分区的模式
     */
    AREA_SELECT,
    /**
     * 分区底图
     */
    AREA_DEFAULT,
    /**
     * 分区清扫的模式
     */
    AREA_CLEANING,
    /**
     * 虚拟墙浏览状态
     */
    CUSTOM,
    /**
     * 虚拟墙编辑状态
     */
    CUSTOM_DRAWING,
    /**
     * 虚拟墙
     */
    CUSTOM_CLEANING,
    /**
     * 虚拟墙清扫过渡模式
     */
    VWALL_DEFAULT_IDLE,
    /**
     * 绘制虚拟墙模式
     */
    VWALL_DRAWING,
    /**
     * 虚拟墙清扫
     */
    VWALL_DEFAULT_CLEANING,
    /**
     * 虚拟墙绘制矩形
     */
    VWALL_DRAWING_RECT,
    /**
     * 虚拟墙绘制线段
     */
    VWALL_DRAWING_LINE,
    /**
     * 虚拟墙编辑模式(选中或待编辑状态)
     */
    VWALL_EDITING,
    /**
     * AI设备虚拟墙模式
     */
    AI_VWALL_EDITING,
    /**
     * 绘制点
     */
    SPOT_DRAWING,

    MAP_LOADING,
    //分区分割新的模式
    AREA_DIVIDE_SELECT,
    //分区 动画分割
    AREA_DIVIDE_DRAWING,
    //分区合并的模式
    AREA_MERGE_SELECT,
    //分区类型选择
    AREA_TYPE_SELETE,
    //常规分区点击模式
    AREA
}
