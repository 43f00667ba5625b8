/*
 * Abstract presenter that keeps a RobotContext and reads robot state from that context's channel,
 * a cache looked up by string key. Each concrete getter checks the cached object's class name with
 * TypeUtils.isClassNamed before casting it. An absent or differently typed entry therefore yields
 * null or 0 instead of a ClassCastException. The abstract methods leave settings changes, UI
 * hooks, lifecycle callbacks and commands to subclasses, and most of them report failure through a
 * FailureCallback.
 */
package com.obrinex.k750.common.frameworkv1;

import com.obrinex.k750.ota.OtaUpdateManager;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.Volume;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.ui.k750.bottom_fram.FailureCallback;
import com.obrinex.k750.util.TypeUtils;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;

import app.bridge.CacheListener;

public abstract class BasePresenter implements CacheListener {

    /**
     * Every getter here reads through this context's channel, so it must be non-null before any of
     * them is called.
     */
    protected RobotContext robotManager;
    /**
     * Starts at 2, the same literal getDefaultMode returns; getDefaultMode does not read this
     * field, so later changes to it do not show there.
     */
    protected int mode = 2;

    public BasePresenter(RobotContext robotManager) {
        this.robotManager = robotManager;
    }

    /**
     * 获取多楼层地图数
     */
    public int getMapLayerCount() {
        // Returns the size of the cached info list, e.g. 3 for a list of three layer entries; 0
        // covers a missing entry, an entry of another type or a null list.
        if (TypeUtils.isClassNamed(robotManager.getChannel().get("CALCED_multilayermap"), MultiMapInfos.class.getName())) {
            MultiMapInfos multiMapInfos = (MultiMapInfos) robotManager.getChannel().get("CALCED_multilayermap");
            if (multiMapInfos.getInfo() != null){
                return multiMapInfos.getInfo().size();
            }
        }
        return 0;
    }

    /**获取地图状态*/
    public String getMapState () {
        // Null when no MapState is cached, so callers must check for null before comparing the
        // string.
        if (TypeUtils.isClassNamed(robotManager.getChannel().get("CALCED_mapstate"), MapState.class.getName())) {
            MapState mapState = (MapState) robotManager.getChannel().get("CALCED_mapstate");
            return mapState.getState();
        }
        return null;
    }

    /**
     * 获取地图模式
     */
    public String getMapMode() {
        // Reads the same cached MapState entry as getMapState, but returns its mode.
        if (TypeUtils.isClassNamed(robotManager.getChannel().get("CALCED_mapstate"),
                MapState.class.getName())) {
            MapState mapSate = (MapState) robotManager.getChannel().get("CALCED_mapstate");
            return mapSate.getMode();
        }
        return null;
    }

    /**
     * 获取地图工作进度
     */
    public int getMapProgress() {
        // Returns 0 both when no MapState is cached and when the cached progress is 0, so callers
        // cannot tell the two cases apart.
        if (TypeUtils.isClassNamed(robotManager.getChannel().get("CALCED_mapstate"),
                MapState.class.getName())) {
            MapState mapSate = (MapState) robotManager.getChannel().get("CALCED_mapstate");
            return mapSate.getProgress();
        }
        return 0;
    }


    /**获取机器工作状态*/
    public String getCleanState () {
        // Reads the CleanInfo under its own key, separate from the map state, and returns null
        // when it is absent or of another type.
        if (TypeUtils.isClassNamed(robotManager.getChannel().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo cleanInfo = (CleanInfo) robotManager.getChannel().get("CALCED_cleaninfo");
            return cleanInfo.getState();
        }
        return null;
    }

    public abstract void reset();

    public abstract void setVolume(Volume volume, FailureCallback callback);

    public abstract void setWaterInfo(WaterInfo info, FailureCallback callback);

    public abstract void setSpeed(Speed speed, FailureCallback callback);

    public abstract void showMessage(String message);

    public abstract void setFlag(boolean b);

    public abstract void attachListener(OtaUpdateManager otaUpdateManager);

    /**
     * area is varargs, so an implementation receives an empty array when the caller passes no
     * areas.
     */
    public abstract void sendCommand(String startup, String fastmapv2, String... area);

    public abstract void refresh();

    public abstract void showDialog(FailureCallback callback);

    public int getDefaultMode() {
        return 2;
    }

    public abstract void showPanel(FailureCallback callback);

    public abstract void hidePanel(FailureCallback callback);

    public abstract void handleAction(FailureCallback callback);

    public abstract void handleResult(FailureCallback callback);

    public abstract void onPause();

    /**
     * Non-abstract default answers; subclasses override these two methods only when they track
     * loading or pending work.
     */
    public boolean isLoading() {
        return false;
    }

    public boolean isPending() {
        return false;
    }

    public abstract void onStop();

    public abstract void onStart();

    public abstract void showDetail(FailureCallback callback);

    public abstract void setTitle(String startTime);

    /**训练完成*/
    public abstract void onTrainingDone(TrainingMapDoneStatus trainingMapDoneStatus, FailureCallback callback);

    public abstract void showHome(FailureCallback callback);

    public abstract void clear();
}
