/*
 * Loads stored maps through the robot's MapManager and passes them to a WifiMapCallback. Unlike
 * WifiMapPresenter, failures call onLoadFailed, and a successful by-id load whose body holds no
 * data sends nothing. It also implements RobotListener, but it reports no listener keys and
 * ignores events.
 */
package com.obrinex.robot.robot.more.wifimap;

import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MapManager;
import com.obrinex.robot.robotmanager.DeviceFactory;
import com.obrinex.robot.robotmanager.RobotListener;

public class WifiMapRemotePresenter implements WifiMapView, RobotListener {
    private RobotDeviceBase api;
    private final MapManager mapApi;
    private String presenterTag = "WifiMapVMProt";
    private WifiMapCallback view;


    public WifiMapRemotePresenter(String robotSn) {
        // The device looked up by serial number is cast to RobotDeviceBase, and its map manager is
        // kept for all requests.
        api = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(robotSn);
        mapApi = api.getMapManager();
    }


    @Override
    public void setReadyListener(ReadyListener readyListener) {
        // The cast fails at once if the listener is not a WifiMapCallback.
        this.view = (WifiMapCallback) readyListener;
    }


    @Override
    public void loadMapById(String mapId) {
        mapApi.requestStoreMapData(mapId, new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody result) {
                if (view != null) {
                    if (result.getData() != null) {
                        view.onMapLoaded((MapInfo) result.getData());
                    }
                }
            }

            @Override
            public void onFail(int i, String msg) {
                if (view != null) {
                    view.onLoadFailed();
                }
            }
        });
    }

    @Override
    public void release() {
        // Clears the manager's listener; the view reference is kept.
        mapApi.setListener(null);
    }

    @Override
    public void notifyResult(int code, String key, Object param1, Object param2) {
        String message = "updateVM: " + key;

    }

    @Override
    public void loadMap() {
        mapApi.loadStoreMajorMap(new ResultCallback() {
            @Override
            public void onSuccess(RespHeader respHeader, BaseRespBody result) {
                if (view != null) {
                    // The response body is ignored, and the map comes from the manager's current
                    // state after the load succeeds.
                    MapInfo mapInfo = mapApi.getMapInfo();
                    view.onMapLoaded(mapInfo);
                }
            }

            @Override
            public void onFail(int i, String msg) {
                if (view != null) {
                    view.onLoadFailed();
                }
            }
        });
    }

    @Override
    public void onRobotEvent(int code, String key, Object param1, Object param2) {

    }

    /**
     * An empty array means this presenter asks for no robot events.
     */
    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }
}
