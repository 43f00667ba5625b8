/*
 * Connects a MultiMapView to the robot device for multi-floor map settings and operations. The
 * constructor looks up the device by serial number and registers this object both for map-manager
 * messages and for device events. Commands go out through the device with callbacks that mostly
 * report failure by showing loading. The data arrives through onRobotEvent, which replaces state
 * or multiMapInfos and passes a numeric code to view.showMapState, and the act field ties an
 * operation to the event that reports it later.
 */
package com.obrinex.robot.robot.module.mapmanage.model;

import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.alipush.AbstractRobotDevice;
import com.obrinex.robot.robot.module.mapmanage.view.MultiMapView;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MessageListener;
import com.obrinex.robot.robotmanager.DeviceFactory;

public class MultiMapAliVM implements MultiMapContract, MessageListener {

    private static final String TAG = MultiMapAliVM.class.getName();

    private MultiMapView view;
    private MultiMapState state = new MultiMapState();
    private MultiMapInfos multiMapInfos = new MultiMapInfos();
    /**
     * Last operation sent by operateMultiMap; only "del" is consumed, and reset to empty, by
     * onRobotEvent.
     */
    private String act = "";
    private Handler handler;

    protected AbstractRobotDevice device;

    @Keep
    public MultiMapAliVM(String deviceSn) {
        // The result of getRobotBySn is cast to AbstractRobotDevice, so any other type throws
        // ClassCastException; after both registrations the device keeps a reference to this
        // object.
        device = (AbstractRobotDevice) DeviceFactory.getInstance().getRobotBySn(deviceSn);
        device.getMapManager().addMessageListener(this);
        device.addListener(this);
    }

    @Override
    public void loadMultiMapInfos() {
        // The callback body is not read; multiMapInfos is replaced only in onRobotEvent.
        device.getCachedMapInfo(new ResultCallback<MultiMapInfos>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MultiMapInfos> body) {
                Logger.log(TAG, "getMultilayerMap onSuccess response");
                if (view != null){
                    view.showMapState(6);
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (view != null){
                    view.showLoading();
                }
            }
        });
    }

    @Override
    public void setView(ReadyListener view) {
        // The ReadyListener is cast, so it must be a MultiMapView; until setView is called, view
        // is null and every view update is skipped.
        this.view = (MultiMapView) view;
    }

    // 设置多楼层地图开关
    @Override
    public void setMultiMapEnable(boolean enable) {
        // The local state changes before the request is sent, and onFail sets it back.
        state.setEnable(enable ? 1 : 0); // 更新状态
        // sentState keeps the object that was sent, so the rollback in onFail hits that object
        // even if onRobotEvent has since replaced state.
        final MultiMapState sentState = state;
        device.setMultiMapState(state, new ResultCallback<MultiMapState>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MultiMapState> body) {
                if (state != null){
                    MultiMapView current = view;
                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                sentState.setEnable(enable ? 0 : 1);
                if (view != null){
                    view.showLoading();
                }
            }
        });
    }

    // 查询多楼层地图状态
    @Override
    public MultiMapState getMultiMapState() {
        // Returns the live object, which onRobotEvent may replace with a new instance.
        return state;
    }

    // 查询多楼层地图
    @Override
    public void loadMultiMapState() {
        device.getMultiMapState(new ResultCallback() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody body) {

            }
            @Override
            public void onFail(int errorCode, String error) {
                if (view != null){
                    view.showLoading();
                }
            }
        });
    }

    // 获取多楼层地图列表
    @Override
    public MultiMapInfos getMultiMapInfos() {
        return multiMapInfos;
    }

    @Override
    public void operateMultiMap(RobotMapInfo mapInfo) {
        // The success callback uses the act captured for this call, even if a later operateMultiMap
        // call has already replaced the field.
        act = mapInfo.getAct();
        final String currentAct = act;
        device.setCachedMapInfo(mapInfo, new ResultCallback<MultiMapInfos>() {
            @Override
            public void onSuccess(RespHeader header, BaseRespBody<MultiMapInfos> body) {
                Logger.log(TAG, "setMultilayerMap onSuccess response");
                // "del" shows nothing here, because its result is shown when the next
                // multilayer-map event arrives; acts other than save, replace and mod show nothing
                // either.
                if (view != null && !"del".equals(currentAct)){
                    if ("save".equals(currentAct)){
                        view.showMapState(8);
                    }else if ("replace".equals(currentAct)){
                        view.showMapState(9);
                    }else if ("mod".equals(currentAct)){
                        view.showMapState(2);
                    }

                }
            }

            @Override
            public void onFail(int errorCode, String error) {
                if (view != null){
                    view.showLoading();
                }
            }
        });
    }

    @Override
    public String getAct() {
        return act;
    }

    @Override
    public String[] getListenerKeys() {
        // The same three keys that onRobotEvent branches on.
        return new String[]{"CALCED_multimapstate", "CALCED_multilayermap", "CALCED_setmultilayermap"};
    }

    @Override
    public void onMessage(String topic) {
        // topic is only logged; every message gives the view the same code.
        Logger.log(TAG, "refreshMultiMapData onSuccess returned mapid=" + topic);

        if (view != null){
            view.showMapState(5);
        }
    }

    @Override
    public void onRobotEvent(int type, String key, Object dataType, Object data) {
        Logger.log(TAG, "key====" + key);
        // For the state key, the enable flag is copied into the cached multilayer-map object so
        // both agree, and the view is updated only when type is positive.
        if ("CALCED_multimapstate".equals(key)) {
            state = (MultiMapState) data;
            Logger.log(TAG, "getMultiMapState onSuccess returned=" + state.getEnable());
            MultiMapInfos infos = (MultiMapInfos) device.getDataCache().get("CALCED_multilayermap");
            if (infos != null) infos.setEnable(state.getEnable());
            if (view != null && type > 0) {
                view.showMapState(3);
            }
        } else if ("CALCED_multilayermap".equals(key)) {
            multiMapInfos = (MultiMapInfos) data;
            // A null enable in the map info counts as 0.
            state.setEnable(multiMapInfos.getEnable() == null ? 0 : multiMapInfos.getEnable());
            Logger.log(TAG, "multiMapInfos onSuccess returned=" + multiMapInfos.getEnable());
            if (view != null) {
                view.showMapState(3);
            }

            // A pending "del" is reported on the first multilayer-map event after it, and act is
            // then cleared so it is not reported twice.
            if (view != null && !TextUtils.isEmpty(act)){

                if (act.equals("del")){
                    act = "";
                    view.showMapState(7);
                }
            }
        } else if ("CALCED_setmultilayermap".equals(key)) {
            Logger.log(TAG, "setMultiMap onSuccess returned=" + multiMapInfos.getEnable());
            if (view != null) {
                view.showMapState(2);
            }
        }
    }
}
