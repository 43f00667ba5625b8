package com.obrinex.k750.module.map.bean;

/**
 *
 * BASIC: 显示地图
 * AUTO_CLEANING: 正在全局清扫
 * AREA_SELECT: 区域选择,多个房间选取页面
 *
 * AREA_DEFAULT: 单房间清扫,待机状态
 * AREA_GUIDE: 地图引导状态
 * AREA_CLEANING: 单房间清扫,清扫中状态
 *
 * CUSTOM: 自定义清扫,待机状态
 * CUSTOM_DRAWING: 自定义清扫, 绘制状态
 * CUSTOM_CLEANING: 自定义清扫, 清扫中状态
 *
 * VWALL_DEFAULT_IDLE: 虚拟墙清扫,待机状态
 * VWALL_DRAWING: 虚拟墙清扫，绘制状态
 * VWALL_DEFAULT_CLEANING: 虚拟墙清扫，清扫中状态
 * VWALL_DRAWING_RECT: 绘制矩形虚拟墙状态
 * VWALL_DRAWING_LINE: 绘制线段虚拟墙状态
 * VWALL_EDITING: 编辑虚拟墙状态
 *
 */

public enum MapMode {
    /**
     * Declaration order fixes ordinal() and compareTo. Add new modes at the end if anything
     * depends on them.
     */
    BASIC, // 显示地图
    AUTO_CLEANING, // 自动清扫

    AREA_SELECT, // 区域选择,多个房间选取页面
    AREA_DEFAULT, // 单房间清扫,待机状态
    AREA_GUIDE, // 地图引导状态
    AREA_CLEANING, // 单房间清扫,清扫中状态

    CUSTOM, // 自定义清扫,待机状态
    CUSTOM_DRAWING, // 自定义清扫, 绘制状态
    CUSTOM_CLEANING, // 自定义清扫, 清扫中状态

    VWALL_DEFAULT_IDLE, //虚拟墙非清扫状态
    VWALL_DRAWING, //绘制虚拟墙
    VWALL_DEFAULT_CLEANING, //虚拟墙清扫阶段
    VWALL_DRAWING_RECT, //绘制矩形虚拟墙
    VWALL_DRAWING_LINE, //绘制线段虚拟墙
    VWALL_EDITING, //编辑虚拟墙
    /**
     * The modes from here down are not listed in the summary above.
     */
    AI_VWALL_EDITING, //编辑AI虚拟墙

    SPOT_DRAWING, // 地图定点清扫
    MAP_LOADING, // 地图数据加载

    AREA_DIVIDE_SELECT, // 分区页面
    AREA_DIVIDE_DRAWING, // 制定分区状态
    AREA_MERGE_SELECT, // 合并分区page
    AREA_TYPE_SELETE, // 房间类型设置page
    AREA,//区域展示
    AREA_SEQUENCE //区域顺序
    ;
}
