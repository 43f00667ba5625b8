package com.obrinex.robot.robot.module.map.bean;

/**
 * 地图状态
 */
public enum MapMode
{
	/**
	 * 地图基础态
	 */
	BASIC,
	/**
	 * 地图分区自由选择态 特征：非所有区域被选择，或所有区域被选择
	 */
	AREA_SELECT,
	/**
	 * 地图分区默认态
	 */
	AREA_DEFAULT,
	/**
	 * 地图分区清扫态
	 */
	AREA_CLEANING,
	/**
	 * 自定义清扫待机态
	 */
	CUSTOM,
	/**
	 * 自定义清扫轨迹框绘制
	 */
	CUSTOM_DRAWING,
	CUSTOM_CLEANING,

	/**
	 * 虚拟墙默认待机态
	 */
	VWALL_DEFAULT_IDLE,
	/**
	 * 虚拟墙禁区手绘路线模式
	 */
	VWALL_DRAWING,
	/**
	 * 虚拟墙默认禁区模式
	 */
	VWALL_DEFAULT_CLEANING,
	/**
	 * 虚拟墙手绘禁区矩形模式
	 */
	VWALL_DRAWING_RECT,
	/**
	 * 虚拟墙手绘禁区线段模式
	 */
	VWALL_DRAWING_LINE,
	/**
	 * 虚拟墙编辑模式
	 */
	VWALL_EDITING,
	/**
	 * 指哪打哪，设置重点清扫
	 */
	SPOT_DRAWING, // 画线
	MAP_LOADING, // 加载地图

	/**
	 * Declaration order fixes each constant's ordinal(). Inserting a mode shifts the ordinal of
	 * every mode after it.
	 */
	AREA_DIVIDE_SELECT, // 分区选择
	AREA_DIVIDE_DRAWING, // 分区绘制
	AREA_MERGE_SELECT, // 区域合并,
	AREA_TYPE_SELETE, // 区域类型选择
	AREA,//已选定分区态
	AUTO_SELECT//整机快捷分区态
}
