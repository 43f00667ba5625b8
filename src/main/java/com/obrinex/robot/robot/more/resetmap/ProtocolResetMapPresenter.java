/*
 * Resets the map through the protocol device's sendClearMap, sending a ClearMap of type "all" and,
 * from resetMapById, the given map id. The outcome comes straight from the request callback.
 * Success tells the view it is ready, and failure reports false through onResetResult.
 * notifyResult ignores every session update. hasActiveCleaning treats both the "clean" and
 * "goCharging" states of the cached CleanInfo as an active task.
 */
package com.obrinex.robot.robot.more.resetmap;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.ClearMap;
import com.obrinex.robot.robotmanager.DeviceFactory;

public class ProtocolResetMapPresenter implements ResetMapPresenter {
    private RobotDeviceBase protocol;
    private ResetMapView view;
    private int pendingTaskId;

    public ProtocolResetMapPresenter(String robotSn) {
        this.protocol = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(robotSn);
    }

    private void notifyResetDone() {
        if (view != null) view.onReady();
    }

    @Override
    public void setReadyListener(ReadyListener listener) {
        // Throws ClassCastException for a listener that is not a ResetMapView; null detaches the
        // view, and both callbacks below check for that.
        view = (ResetMapView) listener;
    }

    @Override
    public boolean hasActiveCleaning() {
        // The class-name check guards both casts. Returning to the charger counts as active, just
        // like cleaning. The entry is fetched up to three times.
        return TypeUtils.isClassNamed(protocol.getDataHub().getData("CALCED_cleaninfo"),
                CleanInfo.class.getName()) && ("clean".equals((
                (CleanInfo) protocol.getDataHub().getData("CALCED_cleaninfo")).getState()) ||
                "goCharging".equals((
                        (CleanInfo) protocol.getDataHub().getData("CALCED_cleaninfo"))
                        .getState()));
    }

    @Override
    public void notifyResult(int flag, String key, Object path, Object resultData) {

    }

    @Override
    public void release() {

    }

    @Override
    public void resetMapById(String mapId) {
        ClearMap clearMap = new ClearMap();
        clearMap.setType("all");
        clearMap.setMid(mapId);
        protocol.sendClearMap(clearMap, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody resp) {
                // The callback may arrive after the screen has detached itself; notifyResetDone
                // then does nothing.
                notifyResetDone();
            }

            @Override
            public void onFail(int errno, String error) {
                // Failure leaves the view open so the user can try again.
                if (view != null) view.onResetResult(false);
            }
        });
    }

    @Override
    public void resetMap() {
        ClearMap clearMap = new ClearMap();
        clearMap.setType("all");
        protocol.sendClearMap(clearMap, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody resp) {
                notifyResetDone();
            }

            @Override
            public void onFail(int errno, String error) {
                if (view != null) view.onResetResult(false);
            }
        });
    }
}
