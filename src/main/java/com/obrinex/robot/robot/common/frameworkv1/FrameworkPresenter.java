/*
 * Abstract base for the main presenter that holds the Robot and reads typed entries from its data
 * hub for the sub-presenters. Each read helper checks the stored value with TypeUtils.isClassNamed
 * before casting and returns 0 or null when the entry is missing or of another class. Subclasses
 * supply the command, lifecycle and OTA hooks. CleanModePresenter and TopViewPresenter use
 * getCleanState3 to pick their idle, clean or goCharging display, and TopViewPresenter sends
 * commands back through sendCommand.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import com.obrinex.robot.robot.module.ota.OtaUpdateManager;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotListener;

public abstract class FrameworkPresenter implements RobotListener {
    protected Robot robotManager;
    /**
     * This starts at 2, the same value getDefaultMode returns.
     */
    protected int mode = 2;

    public FrameworkPresenter(Robot robotManager) {
        this.robotManager = robotManager;
    }

    public int getMultiMapCount() {
        if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_multilayermap"), MultiMapInfos.class.getName())) {
            MultiMapInfos multiMapInfos = (MultiMapInfos) robotManager.getDataHub().get("CALCED_multilayermap");
            // A MultiMapInfos with a null list counts as 0 maps, the same as a missing entry.
            if (multiMapInfos.getInfo() != null) {
                return multiMapInfos.getInfo().size();
            }
        }
        return 0;
    }

    public String getMapState() {
        if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_mapstate"), MapState.class.getName())) {
            return ((MapState) robotManager.getDataHub().get("CALCED_mapstate")).getState();
        }

        return null;
    }

    public abstract void onCommand(String command);

    public abstract void destroy();

    public abstract void sendCommand(String command);

    public abstract void setFlag(boolean charging2);

    public abstract void reset();

    public abstract void start();

    public abstract void refresh();

    public abstract void stop();

    public abstract void setOtaListener(OtaUpdateManager otaUpdateManager);

    public abstract void release();

    public abstract void execute(String module, String command, String ... params);

    public String getCleanState3() {
        // Callers compare the result with "idle".equals(...) and similar, so the null returned for
        // a missing or foreign entry falls through to their default branches.
        if (TypeUtils.isClassNamed(robotManager.getDataHub().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            return ((CleanInfo) robotManager.getDataHub().get("CALCED_cleaninfo")).getState();
        }
        return null;
    }

    public int getDefaultMode() {
        return 2;
    }

    public boolean isEnabled(){
        return true;
    }

    public boolean isBusy(){
        return false;
    }
}
