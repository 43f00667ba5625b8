package com.obrinex.basic_map_v2.model;

import android.graphics.Bitmap;

/**
 * Render options and resources for the map. MapDataConverter.initBitmaps overwrites the bitmaps
 * and both line colors on whatever instance it is given.
 */
public class MapStyle {
    /***************自定义属性*********************/
    public boolean showRobot = true;    //是否显示机器人
    public boolean drawGrid = false;    //是否显示背景网格
    public int outLineColor;            //墙体边线颜色
    public int inLineColor;             //墙体内填充颜色
    public boolean drawRoad = true;     //是否显示房间
    public float scale = 1;
    public Bitmap robotBitmap;          //机器人图标
    public Bitmap chargeBitmap;         //默认充电点图标
    public Bitmap autoEmptyBitmap;         //自动集尘充电点图标
    public Bitmap rugBitmap;             //地毯图标
    public int lineStyle = 1;           //线条样式，默认为1
    public boolean drawBlock = true;    //绘制禁区
    public boolean drawGuide = false;    //绘制导航
    public boolean drawWifi = false;
    public boolean showAreaIcons = true;   //是否显示区域图标
    public boolean useV2Icons = false;     //区域图标用第二版

    /***************地图渲染属性********************/
    //绘制墙体和房间渲染数据
    public int[] pixelColors;

    /** The map has its areas. */
    public boolean areaFlag;
}
