package com.obrinex.robot.robot.more.worklog;

import android.app.Activity;

import com.obrinex.robot.robotdata.ecoprotocol.data.TotalStatisticsData;

import java.util.ArrayList;

/**
 * 工作记录配置
 */
public interface WorkLogConfig {
    /**
     * 布局类型
     */
    int getLayoutType();

    /**
     * 是否显示提示
     */
    boolean isShowHint();

    /**
     * 设置是否显示提示
     */
    WorkLogConfig setShowHint(boolean hint);

    /**
     * 设置是否显示二代功能
     */
    WorkLogConfig setV2Mode(boolean v2Mode);

    /**
     * 是否显示统计数据
     */
    boolean isShowCount();

    /**
     * 更新统计数据和机器人信息
     */
    void setStatistics(TotalStatisticsData stats, String robotModel, String appLogicId);

    /**
     * 是否显示日志项目的扫地时间
     */
    boolean isShowTime();

    /**
     * 是否显示小部件
     */
    boolean isShowExtra();

    /**
     * 是否显示二代功能
     */
    boolean isV2Mode();

    /**
     * 是否显示扫地面积
     */
    boolean isShowArea();

    /**
     * 是否显示地图
     */
    boolean isShowMap();

    /**
     * 是否支持分享
     */
    boolean isShareEnabled();

    /**
     * 设置是否支持分享
     */
    WorkLogConfig setShareEnabled(boolean share);

    /**
     * 设置机器人名称
     */
    WorkLogConfig setRobotName(String name);

    /**
     * 返回机器人名称
     */
    String getRobotName();

    /**
     * 判断是否可显示详情
     */
    boolean canShowDetail(CleanLogModel model);

    /**
     * 打开扫地详情大图
     */
    void openImageDetail(Activity activity, CleanLogModel model);

    /**
     * 打开扫地记录详情
     */
    void openDetailGallery(Activity activity, CleanLogModel model, ArrayList<CleanLogModel> cleanLogs);
}
