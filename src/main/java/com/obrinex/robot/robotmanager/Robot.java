package com.obrinex.robot.robotmanager;

import android.content.Context;

import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;

import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.registry.ListenerDispatcher;
import com.obrinex.robot.robot.module.error.ErrorManager;
import com.obrinex.robot.robot.more.lifespan.ConsumableInfo;
import com.obrinex.robot.robot.more.list.ListItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A single robot instance as seen by the UI. getConfig returns the map manager, and AbstractRobot
 * returns null from it and from getIotDevice by default. Listeners added here receive every
 * data-hub change that matches their keys.
 */
public interface Robot extends RobotManager {
    /**
     * 获取机器人信息
     *
     * @return
     */
    RobotInfo2 getInfo();

    /**
     * 获取robot SDK getdeceviceInfo()
     *
     * @return
     */
    IOTDevice getIotDevice();

    /**
     * 获取地图管理器
     *
     * @return
     */
    BaseMapManager getConfig();

    /** The map manager under the name the map screens ask for it by. */
    default BaseMapManager getMapManager() {
        return getConfig();
    }

    /**
     * 获取面板更多的配置项
     */
    ArrayList<ListItem> getMoreList();

    /**
     * 获取robot的数据仓库
     *
     * @return
     */
    RobotDataHub getDataHub();

    /**
     * 获取状态监听分发器
     *
     * @return
     */
    ListenerDispatcher getStateHelper();

    /**
     * 获取对应的模块
     *
     * @return
     */
    ErrorManager getModule();

    /**
     * 删除Listener
     *
     * @param listener
     */
    void removeListener(RobotListener listener);

    /**
     * 添加Listener，接收数据仓库的数据变化
     *
     * @param listener
     */
    void addListener(RobotListener listener);

    /**
     * 获取数据仓库
     *
     * @return
     */
    HashMap<String, Object> getDataMap();

    /**
     * The cloud's purchase entries of the robot's consumables for a country, by the robot's cid.
     */
    void getConsumableInfos(Context context, String country, String cid, EcoRobotResponseListener<ArrayList<ConsumableInfo>> listener);
}
