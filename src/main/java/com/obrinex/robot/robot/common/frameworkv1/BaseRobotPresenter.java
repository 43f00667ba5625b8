/*
 * Defines the abstract presenter that owns a RobotManager and reads computed robot data from its
 * data store. Subclasses supply the commands and lifecycle hooks. Each concrete getter looks up a
 * "CALCED_" key, confirms the stored object's class by name through TypeChecks, and only then
 * casts it. When the key holds nothing or something else, the getters return 0 or null instead of
 * throwing, so callers must handle a null state name.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import com.obrinex.robot.robot.module.ota.OtaUpdateManager;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotManager;

/**
 * Base presenter class
 */
public abstract class BaseRobotPresenter implements RobotDataListener {

    /**
     * Protected so subclasses can change it; it starts at 2, the same value getDefaultMode
     * returns.
     */
    protected int mode = 2;
    protected RobotManager robotManager;
    public BaseRobotPresenter(RobotManager robotManager ) {
        this.robotManager = robotManager;
    }

    public abstract void destroy();
    public abstract void refreshData();
    public abstract void syncData();

    public abstract void sendCommand(String pid, String value, String... otherData);

    public abstract void startClean();

    public abstract void stopClean();

    // robotstatus , clean,idle,goCharging
    public abstract void setRobotStatus(String status);

    public abstract void setCharging(boolean isCharging);
    public abstract void setCleanModeName(String modeName);
    public abstract void checkOta(OtaUpdateManager info);
    //get mapLayerCount
    public int getMapLayerCount() {
        // A missing entry, an entry of another type, or a null info list all give 0 layers.
        if (TypeChecks.isClassNamed(robotManager.getDataStore().get(
                "CALCED_multilayermap"), MultiMapInfos.class.getName())) {
            MultiMapInfos multiMapInfos = (MultiMapInfos) robotManager.getDataStore().get(
                    "CALCED_multilayermap");
            if (multiMapInfos.getInfo() != null) {
                return multiMapInfos.getInfo().size();
            }
        }
        return 0;
    }

    //get map states
    public String getMapState() {
        // Returns null when the entry is missing or is not a MapState.
        if (TypeChecks.isClassNamed(
                robotManager.getDataStore().get("CALCED_mapstate"), MapState.class.getName())) {
            final MapState mapState = (MapState) robotManager.getDataStore().get("CALCED_mapstate");
            return mapState.getState();
        }
        return null;
    }

    /**
     * TopStatusPresenter skips status refreshes in engineering mode only when this returns 1, so
     * the default of 2 keeps those refreshes running.
     */
    public int getDefaultMode() {
        return 2;
    }

    // get current  status
    public String getCleanStateName() {
        // Sub-presenters compare this with "idle", "clean" and "goCharging". It returns null when
        // no CleanInfo is stored, and null matches none of those names.
        if (TypeChecks.isClassNamed(
                robotManager.getDataStore().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo cleanState = (CleanInfo) robotManager.getDataStore().get("CALCED_cleaninfo");
            return cleanState.getState();
        }
        return null;
    }

    public abstract void startFullClean();
    /**
     * Returning false stops TopStatusPresenter.refreshCleanMode from opening its dialog; a
     * subclass must override this to allow it.
     */
    public boolean isPauseAllowed() {
        return false;
    }
    //if enabled
    public boolean isEnabled() {
        return true;
    }
}
