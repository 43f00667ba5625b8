/*
 * Backs the screen's view model with one robot looked up by serial, reading its data store and map
 * manager. loadData requests clean info and map state, and each success checks whether the ready
 * listener can be told. getMapState and getCleanState return stored values only when they have the
 * expected class. A map-state notification either refreshes the map through chained map manager
 * queries or clears the map cache. Both paths forward their results to whatever map callback the
 * map manager currently holds, checking it for null before every call.
 */
package com.obrinex.robot.robot.more.mopforbid;

import com.obrinex.log_system.EcoLogger;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.CleanInfo;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.Pos;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapManager;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.elnolor.lib_iot_client.robot.MapInfo;

public class MopForbidViewModelImpl implements MopForbidViewModel {

    private RobotDeviceBase ecoProtocol;

    private ReadyListener view;

    private String tag = "MopForbidProVM";

    private MapManager mapManager;

    /**
     * Both fields are fixed here, and every other method uses them without a null check on
     * ecoProtocol.
     */
    public MopForbidViewModelImpl(String sn) {
        ecoProtocol = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(sn);
        mapManager = ecoProtocol.getMapManager();
    }

    /**
     * Map info is queried first. Only after it succeeds are position, trace and virtual walls
     * queried, independently of each other, so their callbacks can arrive in any order. If the map
     * query fails, release is still called so the callback can update from stored state.
     */
    private void refreshMap() {
        mapManager.queryMapInfo(new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody response) {
                EcoLogger.info(tag, " refresh map success");
                if (mapManager.getMapCallback() != null) {
                    mapManager.getMapCallback().release();
                }
                // A successful position query calls onStop and then onDestroy2; a failed one calls
                // nothing.
                mapManager.queryRobotPos(new ResultCallback<Pos>() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody response) {
                        EcoLogger.info(tag, " refresh map position");
                        if (mapManager.getMapCallback() != null) {
                            mapManager.getMapCallback().onStop();
                            mapManager.getMapCallback().onDestroy2();
                        }
                    }

                    @Override
                    public void onFail(int error, String errMsg) {
                        
                    }
                });

                // reset is called whether the trace query succeeds or fails.
                mapManager.queryTrace(new ResultCallback() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody response) {
                        EcoLogger.info(tag, " refresh map trace success");
                        if (mapManager.getMapCallback() != null) {
                            mapManager.getMapCallback().reset();
                        }
                    }

                    @Override
                    public void onFail(int error, String errMsg) {
                        if (mapManager.getMapCallback() != null) {
                            mapManager.getMapCallback().reset();
                        }
                    }
                });

                // onPause3 is called whether the virtual wall query succeeds or fails.
                mapManager.loadVirtualWalls(new ResultCallback() {
                    @Override
                    public void onSuccess(RespHeader respHeader, BaseRespBody response) {
                        EcoLogger.info(tag, " refresh map vwall success");
                        if (mapManager.getMapCallback() != null) {
                            mapManager.getMapCallback().onPause3();
                        }
                    }

                    @Override
                    public void onFail(int error, String errMsg) {
                        if (mapManager.getMapCallback() != null) {
                            mapManager.getMapCallback().onPause3();
                        }
                    }
                });
            }

            @Override
            public void onFail(int error, String errMsg) {
                if (mapManager.getMapCallback() != null) {
                    mapManager.getMapCallback().release();
                }
            }
        });
    }

    @Override
    public void setReadyListener(ReadyListener view) {
        this.view = view;
    }

    @Override
    public MapInfo getMapInfo() {
        return null;
    }

    @Override
    public String getMapState() {
        // The stored value is used only when TypeUtils.isClassNamed reports a MapState. Otherwise,
        // including when nothing is stored, the result is null.
        if (TypeUtils.isClassNamed(ecoProtocol.getDataStore().get("CALCED_mapstate"), MapState.class.getName())) {
            return ((MapState) ecoProtocol.getDataStore().get("CALCED_mapstate")).getState();
        }
        return null;
    }

    @Override
    public String getCleanState() {
        // Same check as getMapState, for a stored CleanInfo.
        if (TypeUtils.isClassNamed(ecoProtocol.getDataStore().get("CALCED_cleaninfo"), CleanInfo.class.getName())) {
            return ((CleanInfo) ecoProtocol.getDataStore().get("CALCED_cleaninfo")).getState();
        }
        return null;
    }

    @Override
    public void loadData() {
        // Both requests go out together, and each success calls notifyIfReady, so the listener can
        // be told once per successful request. The failure callbacks do nothing.
        ecoProtocol.getCleanInfo(new ResultCallback<CleanInfo>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<CleanInfo> response) {
                notifyIfReady();
            }

            @Override
            public void onFail(int error, String errMsg) {

            }
        });

        ecoProtocol.getMapState(new ResultCallback<MapState>() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody<MapState> response) {
                notifyIfReady();
            }

            @Override
            public void onFail(int error, String errMsg) {

            }
        });
    }

    @Override
    public void release() {

    }

    @Override
    public void notifyResult(int code, String action, Object value, Object params) {
        // Only map-state notifications are handled. "built" or "building" starts the chained
        // refresh. Any other value, null included, clears the map cache and calls release, reset,
        // onStop and onDestroy2 in that order on the current map callback.
        if ("CALCED_mapstate".equals(action)) {
            if ("built".equals(getMapState()) || "building".equals(getMapState())) {
                refreshMap();
            } else {
                mapManager.clearCache();
                if (mapManager.getMapCallback() != null) {
                    mapManager.getMapCallback().release();
                    mapManager.getMapCallback().reset();
                    mapManager.getMapCallback().onStop();
                    mapManager.getMapCallback().onDestroy2();
                }
            }
        }
    }

    /**
     * Ready requires a stored CleanInfo, a map manager, a non-null map state of any value and a
     * registered listener. If these already hold when the first load request succeeds, the second
     * success calls onReady again.
     */
    public void notifyIfReady() {
        if (TypeUtils.isClassNamed(ecoProtocol.getDataStore().get("CALCED_cleaninfo"), CleanInfo.class.getName())
                && null != mapManager
                && null != getMapState()
                && null != view) {
            view.onReady();
        }
    }
}
