/*
 * Base holder for robot state that reads cached protocol entries from the robot and declares the
 * commands subclasses must send. Each getter fetches an entry by its key and checks with
 * TypeUtil.isSameClass that it holds the expected class. Only then does it cast, so a missing
 * entry or one of another type gives null or 0 instead of a cast failure. Most commands report
 * their result through a CommandCallback. The support flags return false unless a subclass
 * overrides them.
 */
package com.obrinex.k750.common.frameworkv1;

import com.obrinex.k750.module.ota.OtaUpdateManager;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.Volume;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.ui.k750.bottom_fram.CommandCallback;
import com.obrinex.k750.util.TypeUtil;
import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;

import app.device2.Robot;

public abstract class RobotStateHolder implements DataListener {
    protected Robot robot;
    protected int mode = 2;

    public RobotStateHolder(Robot robot) {
        this.robot = robot;
    }

    /**
     * Returns the size of the multilayer map info list. Returns 0 when the entry is missing, is of
     * another type or has a null info list.
     */
    public int getMultiMapCount() {
        if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_multilayermap"), MultiMapInfos.class.getName())) {
            MultiMapInfos item2 = (MultiMapInfos) robot.getProtocol().get("CALCED_multilayermap");
            if (item2.getInfo() != null) {
                return item2.getInfo().size();
            }
        }
        return 0;
    }

    /**
     * Returns the state string of the cached MapState, or null when none is cached. getMapMode and
     * getMapProgress read the same entry.
     */
    public String getMapState() {
        if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_mapstate"), MapState.class.getName())) {
            return ((MapState) robot.getProtocol().get("CALCED_mapstate")).getState();
        }
        return null;
    }

    public String getMapMode() {
        if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_mapstate"), MapState.class.getName())) {
            return ((MapState) robot.getProtocol().get("CALCED_mapstate")).getMode();
        }
        return null;
    }

    /**
     * Returns 0 both when no MapState is cached and when the progress really is 0.
     */
    public int getMapProgress() {
        if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_mapstate"), MapState.class.getName())) {
            return ((MapState) robot.getProtocol().get("CALCED_mapstate")).getProgress();
        }
        return 0;
    }

    /**
     * Returns the constant 2 here and does not read the mode field.
     * TopViewPresenter.updateCleanStatus compares this value with 1.
     */
    public int getFixedMode() {
        return 2;
    }

    /**
     * Reads the state string of the cached CleanInfo, or null when none is cached.
     * TopViewPresenter compares the holder's clean state with "idle", "clean" and "goCharging".
     */
    public String getCleanState() {
        if (TypeUtil.isSameClass(robot.getProtocol().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            return ((CleanInfo) robot.getProtocol().get("CALCED_cleaninfo")).getState();
        }
        return null;
    }

    public abstract void startClean();

    public abstract void setVolume(Volume volume, CommandCallback commandCallback);

    public abstract void setWaterInfo(WaterInfo waterInfo, CommandCallback commandCallback);

    public abstract void setSpeed(Speed speed, CommandCallback commandCallback);

    public abstract void setCleanState(String cleanState);

    public abstract void setAutoMode(boolean mode);

    public abstract void startOta(OtaUpdateManager otaUpdateManager);

    public abstract void sendCommand(String key, String notifyTag, String... params);

    public abstract void stopClean();

    public abstract void pauseClean(CommandCallback commandCallback);

    public abstract void returnToCharge(CommandCallback commandCallback);

    public abstract void locateRobot(CommandCallback commandCallback);

    public  abstract  void setBoostMode(CommandCallback commandCallback);

    public  abstract  void setWaterLevel(CommandCallback commandCallback);

    public abstract void resetState();

    public abstract void refreshState();

    public abstract void sync();
    public  abstract void setCleanMode(CommandCallback commandCallback);

    public  abstract void setMapName(String mapName);

    public  abstract void setTrainingStatus(TrainingMapDoneStatus mTrainingMapDoneStatus, CommandCallback commandCallback);
    public  abstract  void setSchedule(CommandCallback commandCallback);

    public abstract void cancelClean();

    /**
     * Both support flags return false here. TopViewPresenter only consults isWaterSupported.
     */
    public boolean isFeatureSupported() {
        return false;
    }

    public boolean isWaterSupported() {
        return false;
    }

    /** The clean state ("clean" while cleaning) under the name the wall panel reads it by. */
    public String getWorkMode() {
        return getCleanState();
    }
}
