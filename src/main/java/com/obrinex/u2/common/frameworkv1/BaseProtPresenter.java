/*
 * Abstract presenter that reads cached robot state and declares the lifecycle, refresh and command
 * hooks that concrete presenters implement. Each getter fetches a value from the robot's settings
 * API by a fixed key and checks its runtime class name before casting. If the check fails, the
 * getter returns a fallback of 0 or null instead of the cast value. The overridable defaults cover
 * refresh policy, mode and support.
 */
package com.obrinex.u2.common.frameworkv1;

import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapState;
import com.obrinex.u2.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.u2.robotmanager.Robot;
import com.obrinex.u2.util.TypeChecks;

import app.bridge.CacheListener;

/**
 * @see BaseProtControllerActivity
 */

public abstract class BaseProtPresenter implements CacheListener {


    protected Robot robotManager;

    /**
     * Starts at 2, the same value getDefaultMode returns.
     */
    protected int mode = 2;

    public BaseProtPresenter(Robot robot) {
        robotManager = robot;
    }

    /**
     * @return 楼层数
     */

    public int getLayerCount() {
        int ret = 0;
        // The class-name check guards the cast, so an entry of another type leaves the count at 0
        // rather than throwing ClassCastException.
        if (TypeChecks.isClassNamed(robotManager.getSettingsApi().get("CALCED_multilayermap"), MultiMapInfos.class.getName())) {
            MultiMapInfos infos = (MultiMapInfos) robotManager.getSettingsApi().get("CALCED_multilayermap");
            // An info object with no list also yields 0. A list of three entries yields 3.
            if (infos.getInfo() != null) {
                ret = infos.getInfo().size();
            }
        }
        return ret;
    }

    /**
     * @return 地图状态
     */
    public String getMapState() {
        String ret = null;
        // If the cached entry is not a MapState, the method returns null, so callers must handle a
        // null state.
        if (TypeChecks.isClassNamed(robotManager.getSettingsApi().get("CALCED_mapstate"), MapState.class.getName())) {
            MapState mapState = (MapState) robotManager.getSettingsApi().get("CALCED_mapstate");
            ret = mapState.getState();
        }
        return ret;
    }

    /**
     * @return 清洁状态
     */
    public String getCleanState() {
        String ret = null;
        // As with the map state, a mismatched entry gives null instead of a cast failure.
        if (TypeChecks.isClassNamed(robotManager.getSettingsApi().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo cleanInfo = (CleanInfo) robotManager.getSettingsApi().get("CALCED_cleaninfo");
            ret = cleanInfo.getState();
        }
        return ret;

    }

    /**
     * 是不是刷新
     *
     * @return Boolean
     */
    public boolean shouldRefresh() {
        // Always true unless a subclass overrides it.
        return true;
    }

    public abstract void setStateText(String str);

    public abstract void execute(String command);

    public abstract void initData();

    public abstract void refresh();

    public abstract void pause();

    public abstract void resume();

    /**
     * 控制回充
     */
    public abstract void sendCharge(boolean go);

    public abstract void sendCommand(String type, String command, String... extend);

    /**
     * @return 默认模式
     */
    public int getDefaultMode() {
        return 2;
    }

    /**
     * Reports false unless a subclass overrides it.
     */
    public boolean isSupported() {
        return false;
    }

    public abstract void start();

    public abstract void release();
}
