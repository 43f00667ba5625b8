/*
 * Loads maps through the device's MapDataManager and forwards them to a WifiMapCallback listener.
 * The robot is looked up by serial number at construction. setReadyListener casts its argument to
 * WifiMapCallback, and results that arrive while no listener is set are dropped. Both load paths
 * report failure by calling onMapLoaded with null rather than onLoadFailed.
 */
package com.obrinex.robot.robot.more.wifimap;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.map.manager.MapDataManager;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotmanager.DeviceFactory;

public class WifiMapPresenter implements WifiMapView {
    private AbstractRobotDevice vm;
    private MapDataManager mapApi;
    private String presenterTag = "WifiMapVMProt";
    private WifiMapCallback callback;


    public WifiMapPresenter(String robotSn) {
        // The lookup result is cast straight to AbstractRobotDevice, and the device's data handler
        // serves every later query.
        vm = (AbstractRobotDevice) DeviceFactory.getInstance().getRobotBySn(robotSn);
        mapApi = vm.getDataHandler();
    }


    @Override
    public void setReadyListener(ReadyListener readyListener) {
        this.callback = (WifiMapCallback) readyListener;
    }


    @Override
    public void loadMapById(String mapId) {
        mapApi.queryMultiMapInfo(mapId, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody result) {
                // A null body produces no callback at all, so the listener hears nothing in that
                // case.
                if (result != null) {
                    MapInfo mapInfo = (MapInfo) result.getData();
                    if (callback != null) {
                        callback.onMapLoaded(mapInfo);
                    }
                }
            }

            @Override
            public void onFail(int i, String msg) {
                if (callback != null) {
                    callback.onMapLoaded(null);
                }
            }
        });
    }

    @Override
    public void notifyResult(int code, String key, Object param1, Object param2) {
    }


    @Override
    public void release() {
        // Detaches only the manager's listener; callback stays set, so queries still in flight can
        // reach it.
        mapApi.setListener(null);

    }

    @Override
    public void loadMap() {
        mapApi.queryWifiMap(new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody result) {
                if (callback != null) {
                    // The success body is ignored. The map is read from the manager after the
                    // query, so it reflects whatever the manager holds at that moment.
                    MapInfo mapInfo = mapApi.getMapInfo();
                    callback.onMapLoaded(mapInfo);
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (callback != null) {
                    callback.onMapLoaded(null);
                }
            }
        });
    }

}
