/*
 * Resets the map through the cloud device's clearMap call, sending a ClearMap with type "0" and,
 * from resetMapById, the chosen map id. The request callbacks do nothing. Completion is detected
 * in notifyResult instead: once a "CALCED_mapstate" update carries a MapState whose state is
 * "none", the listener is told it is ready. hasActiveCleaning reads the cached "CALCED_cleaninfo"
 * entry and treats only the "clean" state as a running task.
 */
package com.obrinex.robot.robot.more.resetmap;

import android.text.TextUtils;

import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.ClearMap;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotmanager.DeviceFactory;

public class ClearMapResetPresenter implements ResetMapPresenter {
    private AbstractRobotDevice cloudApi;
    private ReadyListener view;
    private int pendingTaskId;

    public ClearMapResetPresenter(String robotSn) {
        this.cloudApi = (AbstractRobotDevice) DeviceFactory.getInstance().getRobotBySn(robotSn);
    }

    private void notifyResetDone() {
        if (view != null) view.onReady();
    }

    @Override
    public void setReadyListener(ReadyListener listener) {
        // No cast is made here, so any ReadyListener is accepted, and null detaches it.
        view = listener;
    }

    @Override
    public boolean hasActiveCleaning() {
        // The type check runs before the cast and && short-circuits, so a missing or foreign entry
        // returns false instead of throwing; the entry is fetched from the data hub twice.
        return TypeUtils.isClassNamed(cloudApi.getDataHub().getData("CALCED_cleaninfo"),
                CleanInfo.class.getName()) && "clean".equals((
                (CleanInfo) cloudApi.getDataHub().getData("CALCED_cleaninfo")).getState());
    }

    @Override
    public void notifyResult(int flag, String key, Object path, Object resultData) {
        // key must not be null because equals is called on it; resultData is checked by class name
        // before it is cast.
        if (key.equals("CALCED_mapstate") && TypeUtils.isClassNamed
                (resultData, MapState.class.getName())) {
            String s = ((MapState) resultData).getState();
            // Only "none" means the map is gone; null, empty or any other state such as "building"
            // is ignored and the dialog stays open.
            if (!TextUtils.isEmpty(s) && s.equals("none")) notifyResetDone();
        }
    }

    @Override
    public void release() {

    }

    @Override
    public void resetMapById(String mapId) {
        ClearMap clearMap = new ClearMap();
        clearMap.setType("0");
        // Same request as resetMap, except that it names the map to clear.
        clearMap.setMid(mapId);
        cloudApi.clearMap(clearMap, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody resp) {

            }

            @Override
            public void onFail(int errno, String error) {

            }
        });
    }

    @Override
    public void resetMap() {
        ClearMap clearMap = new ClearMap();
        // Without a map id, the request carries only the type.
        clearMap.setType("0");
        cloudApi.clearMap(clearMap, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody resp) {

            }

            @Override
            public void onFail(int errno, String error) {

            }
        });
    }
}
