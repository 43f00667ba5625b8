/*
 * Drives a map reset for robots whose cleaning state is cached as CleanMapData. resetMap asks the
 * robot to clear its map and keeps the returned task id, and notifyResult then waits for a
 * "key_msg" update carrying a RobotMsgBean whose key is "ClearMap". A successful reply tells the
 * attached view it is ready and zeroes the id, while a failed reply reports false through
 * onResetResult. resetMapById ignores its argument and behaves exactly like resetMap.
 */
package com.obrinex.robot.robot.more.resetmap;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.robot.module.map.bean.CleanMapData;
import com.obrinex.robot.robotmanager.AbstractRobot;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotMsgBean;

public class CleanMapResetPresenter implements ResetMapPresenter {
    private AbstractRobot robotManager;
    private ResetMapView view;
    // Non-zero while a clear-map request is awaiting its reply
    private int pendingTaskId;

    public CleanMapResetPresenter(String robotSn) {
        this.robotManager = (AbstractRobot) DeviceFactory.getInstance().getRobotBySn(robotSn);
    }

    private void notifyResetDone() {
        if (view != null) view.onReady();
    }

    @Override
    public void setReadyListener(ReadyListener listener) {
        // The cast throws ClassCastException for a listener that is not a ResetMapView; null is
        // accepted and detaches the view.
        view = (ResetMapView) listener;
    }

    @Override
    public boolean hasActiveCleaning() {
        Object value = robotManager.getDataHub().getData("CALCED_cleanmap_data");
        CleanMapData data = value instanceof CleanMapData ? (CleanMapData) value : null;
        if (data == null) return false;
        CleanMapData.WorkStatus status = data.workStatus;
        // Only automatic, area and spot cleaning count as active; a missing entry, a foreign type
        // or any other status gives false.
        return status == CleanMapData.WorkStatus.AUTO_CLEAN || status == CleanMapData.WorkStatus
                .EREA_CLEAN || status == CleanMapData.WorkStatus.SPOT_CLEAN;
    }

    @Override
    public void notifyResult(int flag, String key, Object path, Object resultData) {
        if ("key_msg".equals(key) && resultData != null && resultData instanceof
                RobotMsgBean) {
            RobotMsgBean msgBean = (RobotMsgBean) resultData;
            // Messages arriving while no request is pending (id 0) are ignored, so they cannot
            // close the dialog.
            if (msgBean != null && pendingTaskId != 0 && "ClearMap".equals
                    (msgBean.key)) {
                Logger.log("ResetMapVM", "KEY_CLEAR_MAP " + msgBean.flag);
                if (msgBean.flag) {
                    notifyResetDone();
                    pendingTaskId = 0;
                } else if (view != null) {
                    view.onResetResult(false);
                }
            }
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void resetMapById(String mapId) {
        resetMap();
    }

    @Override
    public void resetMap() {
        pendingTaskId = robotManager.requestClearMap();
    }
}
