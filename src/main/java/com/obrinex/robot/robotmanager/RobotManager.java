package com.obrinex.robot.robotmanager;

import com.obrinex.robot.map.BaseMapManager;
import com.obrinex.robot.registry.ListenerDispatcher;

import java.util.HashMap;

/**
 * A robot as the control screens and their presenters hold it. Every Robot is one, so what the
 * registry (DeviceFactory) hands out is held as a RobotManager; the robots behind it reach the
 * device through the IoT client's IOTDevice. Listeners receive the robot's data-hub changes.
 */
public interface RobotManager {

    void addListener(RobotListener listener);

    void removeListener(RobotListener listener);

    // Listeners of the data hub under the names the control presenters register them by.
    default void addDataListener(RobotListener listener) {
        addListener(listener);
    }

    default void removeDataListener(RobotListener listener) {
        removeListener(listener);
    }

    default void registerDataListener(RobotListener listener) {
        addListener(listener);
    }

    default void unregisterDataListener(RobotListener listener) {
        removeListener(listener);
    }

    /** The robot's data hub: its reported and computed (CALCED_*) values by key. */
    RobotDataHub getDataHub();

    /** The robot's info, filled from its device list entry. */
    RobotInfo2 getInfo();

    /** The robot's configuration of its screens (more list, water yield, guides...) by key. */
    HashMap<String, Object> getDataMap();

    /** The robot's modules' view models by their more-list keys, which hear the data hub. */
    ListenerDispatcher getStateHelper();

    default ListenerDispatcher getModuleManager() {
        return getStateHelper();
    }

    default ListenerDispatcher getViewModelStore() {
        return getStateHelper();
    }

    default ListenerDispatcher getPresenterStore() {
        return getStateHelper();
    }

    default ListenerDispatcher getViewModelManager() {
        return getStateHelper();
    }

    /** The robot's map manager. */
    BaseMapManager getConfig();

    // The data hub, the info and the configuration under the names the screens ask for them by.
    default RobotDataHub getDataStore() {
        return getDataHub();
    }

    default RobotDataHub getDataCache() {
        return getDataHub();
    }

    default RobotDataHub getCalcedData() {
        return getDataHub();
    }

    default RobotDataHub getDataCenter() {
        return getDataHub();
    }

    default RobotDataHub getCache() {
        return getDataHub();
    }

    default RobotDataHub getStatusCache() {
        return getDataHub();
    }

    default RobotInfo2 getDeviceInfo() {
        return getInfo();
    }

    default RobotInfo2 getRobotInfo() {
        return getInfo();
    }

    default RobotInfo2 getMessageData() {
        return getInfo();
    }

    default RobotInfo2 getDevice() {
        return getInfo();
    }

    default RobotInfo2 getDeviceContext() {
        return getInfo();
    }

    /** The info of a robot that keeps it as a RobotAd, else null. */
    default RobotAd getRobotAd() {
        RobotInfo2 info = getInfo();
        return info instanceof RobotAd ? (RobotAd) info : null;
    }

    default BaseMapManager getDataManager() {
        return getConfig();
    }

    default BaseMapManager getRobotData() {
        return getConfig();
    }

    default BaseMapManager getMapModel() {
        return getConfig();
    }

    default BaseMapManager getMapProvider() {
        return getConfig();
    }

    default BaseMapManager getRobotDataManager() {
        return getConfig();
    }

    default HashMap<String, Object> getConfigMap() {
        return getDataMap();
    }

    default HashMap<String, Object> getOptions() {
        return getDataMap();
    }

    default HashMap<String, Object> getFeatureMap() {
        return getDataMap();
    }

    default HashMap<String, Object> getConfigs() {
        return getDataMap();
    }

    default HashMap<String, Object> getModuleMap() {
        return getDataMap();
    }

    default HashMap<String, Object> getData() {
        return getDataMap();
    }

    default HashMap<String, Object> getFeatures() {
        return getDataMap();
    }

    default HashMap<String, Object> getAbilities() {
        return getDataMap();
    }

    default HashMap<String, Object> getCacheMap() {
        return getDataMap();
    }

    default HashMap<String, Object> getPropertyMap() {
        return getDataMap();
    }
}
