package com.obrinex.module.appointment_v2.bean;

/**
 * BasePresenter.setMode handles only BASIC and the area cleaning, select, divide, merge and type
 * modes; the others are only stored.
 */
public enum MapMode {
    /**
     * 指示地图的类型
     */
    BASIC, // 地图初始化
    AREA_SELECT, // 区域清扫页面
    AREA_DEFAULT, // 区域清扫首页
    AREA_CLEANING, // 区域清扫地图刷新
    CUSTOM,
    CUSTOM_DRAWING,
    CUSTOM_CLEANING,
    VWALL_DEFAULT_IDLE, // 虚拟墙首页
    VWALL_DRAWING, // 虚拟墙中
    VWALL_DEFAULT_CLEANING, // 虚拟墙清扫地图
    VWALL_DRAWING_RECT, // 虚拟墙画矩形中
    VWALL_DRAWING_LINE, // 虚拟墙画线中
    VWALL_EDITING,
    SPOT_DRAWING,
    MAP_LOADING, //加载地图状态
    AREA_DIVIDE_SELECT, // 分割区域:选择分割区域
    AREA_DIVIDE_DRAWING, // 分割区域：画分割线
    AREA_MERGE_SELECT, // 合并区域：选择合并区域
    AREA_TYPE_SELETE, // 区域类型选择
    AREA,
    AUTO_SELECT;

}
