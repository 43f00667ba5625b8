/*
 * Base for robot controllers, wrapping a RobotDevice and reading computed values from its protocol
 * map: multi-map count, map state and clean state. Each reader returns a default of 0 or null when
 * the stored value is missing or of another type. Subclasses supply the command, lifecycle,
 * charging, dialog and loading operations.
 */
package com.obrinex.u2.common.frameworkv1;

import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapState;
import com.obrinex.u2.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.u2.util.TypeUtil;
import app.device.RobotDevice;

public abstract class ControllerBase implements DataListener {

    /**
     * Starts at 2, the same value getDefaultLayer returns; nothing here changes it.
     */
    protected int mode = 2;

    protected RobotDevice robot;

    public ControllerBase(RobotDevice device) {
        robot = device;
    }

    public abstract void handleCommand(String action);

    public abstract void start();

    public abstract void pause();

    public abstract void release();


    public abstract void setCharging(boolean charge);

    public abstract void stop();

    public abstract void sendCommand(String command);

    public abstract void showDialog(String command, String title, String ...buttons);

    public abstract void refresh();

    public abstract void loadData();

    public int getMultiMapCount() {
        // The type is checked by class name before the cast, so a missing or foreign value returns
        // 0, as does a MultiMapInfos with null info. For example, three entries give 3.
        if (TypeUtil.isInstanceOf(robot.getProtocol().get("CALCED_multilayermap"), MultiMapInfos.class.getName())) {
            MultiMapInfos multiMapInfos = (MultiMapInfos) robot.getProtocol().get("CALCED_multilayermap");
            if (multiMapInfos.getInfo() != null) {
                return multiMapInfos.getInfo().size();
            }
        }
        return 0;
    }

    public String getMapState() {
        // As with the other readers, a value of another type yields null instead of a
        // ClassCastException.
        if (TypeUtil.isInstanceOf(robot.getProtocol().get("CALCED_mapstate"), MapState.class.getName())) {
            MapState mapState = (MapState) robot.getProtocol().get("CALCED_mapstate");
            return mapState.getState();
        }
        return null;
    }

    public int getDefaultLayer() {
        return 2;
    }

    public String getCleanState() {
        if (TypeUtil.isInstanceOf(robot.getProtocol().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            CleanInfo info = (CleanInfo) robot.getProtocol().get("CALCED_cleaninfo");
            return info.getState();
        }
        return null;
    }

    /** 1 while the robot is idle, the state a clean can start from; 0 otherwise. */
    public int getWorkState() {
        // The constant is compared first, so a null clean state yields 0 instead of throwing.
        return "idle".equals(getCleanState()) ? 1 : 0;
    }

    public boolean isSupported() {
        return true;
    }

    public boolean isBusy() {
        return false;
    }
}
