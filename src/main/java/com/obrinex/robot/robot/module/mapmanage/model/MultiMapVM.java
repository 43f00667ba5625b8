/*
 * Keeps one robot's multi-map state and map infos in memory and reports changes to an optional
 * MultiMapView through numbered showMapState codes. Requests go out through the robot device with
 * result callbacks. Pushed robot events and map-manager messages replace the held objects and
 * refresh the view. The constructor registers the instance as a listener on both the robot and its
 * map manager. Each view call is guarded by a null check, so work done before setView only updates
 * the held state.
 */
package com.obrinex.robot.robot.module.mapmanage.model;

import androidx.annotation.Keep;

import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.common.ReadyListener;
import com.obrinex.robot.map.ResultCallback;
import com.obrinex.robot.robot.module.mapmanage.view.MultiMapView;
import com.obrinex.robot.robotdata.ecoprotocol.RobotDeviceBase;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseRespBody;
import com.obrinex.robot.robotdata.ecoprotocol.api.RespHeader;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.robot.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.robot.robotdata.ecoprotocol.map.MessageListener;
import com.obrinex.robot.robotmanager.DeviceFactory;

public class MultiMapVM implements MultiMapContract, MessageListener {
    private static final String TAG = "MultiMapVM";
    /**
     * Looked up once in the constructor and used for every request; never reassigned in this
     * class.
     */
    protected RobotDeviceBase robot;
    private MultiMapView view;
    /**
     * Starts as an empty object so getMultiMapState and setMultiMapEnable have something to work
     * on before any response. loadMultiMapState and the CALCED_multimapstate event replace it
     * outright.
     */
    private MultiMapState multiMapState = new MultiMapState();

    @Override
    public MultiMapInfos getMultiMapInfos() {
        return multiMapInfos;
    }

    /**
     * Replaced only by the CALCED_multilayermap event; the loadMultiMapInfos callback leaves it as
     * it is.
     */
    private MultiMapInfos multiMapInfos = new MultiMapInfos();

    /**
     * Empty until the first operateMultiMap call, then the act of the most recent call.
     */
    private String act = "";

    @Keep
    public MultiMapVM(String sn) {
        // Requires a robot registered under sn, and the cast assumes it is a RobotDeviceBase. A
        // null lookup fails at the next line.
        robot = (RobotDeviceBase) DeviceFactory.getInstance().getRobotBySn(sn);
        robot.getMapManager().addMessageListener(this);
        robot.addRobotListener(this);

    }

    @Override
    public void loadMultiMapInfos() {
        // The success callback does nothing, so the held infos change only when a
        // CALCED_multilayermap event arrives. A failure switches the view to loading.
        robot.requestMultiMapInfos(new ResultCallback<MultiMapInfos>() {

            @Override
            public void onSuccess(RespHeader rh, BaseRespBody<MultiMapInfos> brb) {

            }

            @Override
            public void onFail(int errno, String errstr) {
                if (null != view) {
                    view.showLoading();
                }

            }
        });

    }

    @Override
    public void setView(ReadyListener v) {
        // The cast means the argument must be a MultiMapView or null. Null detaches the view, and
        // each callback then skips its view update.
        view = (MultiMapView) v;
    }


    @Override
    public void setMultiMapEnable(boolean enable) {
        // The flag is carried as an integer, 1 or 0. It is written into the held state before the
        // request, so getMultiMapState shows the requested value while the call is pending; a
        // failure puts the previous value back.
        final MultiMapState requestedState = multiMapState;
        // Example: the held enable is null and enable is true. The state becomes 1, and on failure
        // it goes back to 0 because a null previous value is restored as 0.
        final Integer previousEnable = requestedState.getEnable();
        multiMapState.setEnable(enable ? 1 : 0);
        robot.setMultiMapState(multiMapState, new ResultCallback<MultiMapState>() {

            @Override
            public void onSuccess(RespHeader mRespHeader, BaseRespBody<MultiMapState> multiMapStateBaseRespBody) {
                // This checks the current field, which a response or event may have replaced since
                // the request was sent.
                if (multiMapState != null && view != null) {
                    view.showMapState(3);
                }
            }

            @Override
            public void onFail(int errno, String errstr) {
                requestedState.setEnable(previousEnable == null ? 0 : previousEnable);
                if (null != view) {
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
    public void onMessage(String mid) {
        // Any map message, whatever its id, moves the view to state 5.
        Logger.log(TAG, "refreshMultiMapData onSuccess returned mapid=" + mid);
        if (view != null) {
            view.showMapState(5);
        }

    }

    @Override
    public MultiMapState getMultiMapState() {
        return multiMapState;
    }

    @Override
    public void loadMultiMapState() {
        robot.requestMultiMapState(new ResultCallback<MultiMapState>() {

            @Override
            public void onSuccess(RespHeader mRespHeader, BaseRespBody<MultiMapState> multiMapStateBaseRespBody) {
                // The held object is swapped for the response data, so references obtained earlier
                // from getMultiMapState keep the old values.
                multiMapState = multiMapStateBaseRespBody.getData();
                if (view != null) {
                    view.showMapState(3);
                }
            }

            @Override
            public void onFail(int errno, String errstr) {
                if (null != view) {
                    view.showLoading();
                }


            }
        });

    }

    @Override
    public void onRobotEvent(int type, String key, Object clazz, Object value) {
        if ("CALCED_multimapstate".equals(key)) {
            multiMapState = (MultiMapState) value;
            Logger.log(TAG, "getMultiMapState onSuccess returned=" + multiMapState.getEnable());
            // Copies the new flag into the cached infos, when the cache holds them, so state and
            // infos agree.
            MultiMapInfos mmi = (MultiMapInfos) robot.getDataCache().get("CALCED_multilayermap");
            if (mmi != null) {
                mmi.setEnable(multiMapState.getEnable());
            }
            if (view != null) {
                view.showMapState(3);
            }
        } else if ("CALCED_multilayermap".equals(key)) {
            multiMapInfos = (MultiMapInfos) value;
            // A missing flag in the infos is stored as 0, so after this branch the state holds 0
            // or the infos' value, never null.
            multiMapState.setEnable(multiMapInfos.getEnable() == null ? 0 : multiMapInfos.getEnable());
            Logger.log(TAG, "multiMapInfos onSuccess returned=" + multiMapInfos.getEnable());
            if (view != null) {
                view.showMapState(3);
            }

        } else if ("CALCED_setmultilayermap".equals(key)) {
            // Logs the held infos, not this event's payload, then shows state 2, the same state a
            // successful mod operation shows.
            Logger.log(TAG, "setMultiMap onSuccess returned=" + multiMapInfos.getEnable());
            if (view != null) {
                view.showMapState(2);
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        // These are the same three keys that onRobotEvent branches on; any other key passes
        // through it with no effect.
        return new String[]{"CALCED_multimapstate", "CALCED_multilayermap", "CALCED_setmultilayermap"};
    }


    @Override
    public void operateMultiMap(RobotMapInfo robotMapInfo) {
        // act is stored before the request, and the callback picks the view state from the act
        // captured for this call, even if a later call has already replaced the field. Act values
        // other than del, save, replace and mod leave the view unchanged.
        act = robotMapInfo.getAct();
        final String currentAct = act;
        robot.setMultiMapInfo(robotMapInfo, new ResultCallback<MultiMapInfos>() {

            @Override
            public void onSuccess(RespHeader rh, BaseRespBody<MultiMapInfos> brb) {
                if (view != null) {
                    if (currentAct.equals("del")) {
                        view.showMapState(7);
                    } else if (currentAct.equals("save")) {
                        view.showMapState(8);
                    } else if (currentAct.equals("replace")) {
                        view.showMapState(9);
                    } else if (currentAct.equals("mod")) {
                        view.showMapState(2);
                    }
                }

            }

            @Override
            public void onFail(int errno, String errstr) {
                if (null != view) {
                    view.showLoading();
                }
            }
        });
    }
}
