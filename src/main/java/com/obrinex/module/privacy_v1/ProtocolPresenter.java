/*
 * Fetches a device's protocol status and saves the user's answer through the module's data
 * connector, reporting back to a ProtocolView. loadDeviceProtocol first requests robot info to get
 * the serial, then posts a status request. The parsed response is kept in protocolResp and drives
 * the view's title and URL. saveAgreement needs that serial and a complete status, and posts the
 * accept flag with the stored version. After a successful save the status is requested again
 * before the view hears success. Request errors and non-zero codes reach the view as a null URL or
 * false, and results are dropped while no view is set.
 */
package com.obrinex.module.privacy_v1;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

import android.text.TextUtils;

import com.obrinex.module.privacy_v1.iot.IOTLanguage;
import com.obrinex.module.privacy_v1.pojo.GetDeviceProtocolReq;
import com.obrinex.module.privacy_v1.pojo.GetDeviceProtocolResp;
import com.obrinex.module.privacy_v1.pojo.SetDeviceProtocolReq;
import com.obrinex.module.privacy_v1.pojo.SetDeviceProtocolResp;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import app.robot.RobotState2;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.google.gson.Gson;

public class ProtocolPresenter implements DataChannel {

    private ProtocolView view;

    /**
     * Serial from the robot info response; it stays null until loadDeviceProtocol succeeds, and
     * while null saveAgreement reports failure.
     */
    private String deviceId;

    private int protocolKind;
    private ModuleLauncher launcher;
    /**
     * The last status response, stored even when its code is non-zero or its data is null; saves
     * check it first and take versions from it.
     */
    private GetDeviceProtocolResp protocolResp;

    /**
     * Registers this presenter with the shared ModuleLauncher as its data receiver.
     */
    public ProtocolPresenter(int protocolKind) {
        this.protocolKind = protocolKind;
        launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);
    }

    public void setView(ProtocolView view) {
        this.view = view;
    }

    /**
     * A two-step chain in which only the robot info's serial lets the status request be built. If
     * that info parses to null, no status request and no view callback follow.
     */
    public void loadDeviceProtocol() {
        final ModuleObject<ModuleDataObject> roomMapGetObjectModuleObject = new ModuleObject<>(new ModuleDataObject("robot", "robot_info"));
        launcher.getDataConnector().request(new Gson().toJson(roomMapGetObjectModuleObject), new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                RobotInfoObject robotInfoObject = new Gson().fromJson(s, RobotInfoObject.class);
                if (robotInfoObject != null) {
                    deviceId = robotInfoObject.getSn();

                    GetDeviceProtocolReq getDeviceProtocolReq = buildStatusRequest(deviceId);
                    fetchProtocolStatus(getDeviceProtocolReq);
                }
            }

            @Override
            public void onError(int i, String s) {
                // A null URL makes the view show its timeout dialog.
                if (view != null) {
                    view.loadProtocolUrl(null);
                }
            }
        });
    }

    /**
     * videoAgree picks the entry written (true for video status, false for improve) and accect is
     * the answer. Without a serial or a complete status, e.g. before the status fetch returns, it
     * reports failure at once and sends no request.
     */
    public void saveAgreement(boolean videoAgree, boolean accect) {
        if (!TextUtils.isEmpty(deviceId) && hasCompleteProtocol()) {
            saveProtocol(buildSetRequest(videoAgree, accect, deviceId));
        } else {
            if (view != null) {
                view.onProtocolSet(false);
            }
        }
    }

    /**
     * Data pushed from the launcher is ignored.
     */
    @Override
    public void receiveData(String s, String s1) {

    }

    /**
     * Hands the path and callback to Dispatcher with this presenter as the source.
     */
    @Override
    public void sendRequest(String path, ResultCallback responseCallback) {
        Dispatcher.dispatch(this, path, responseCallback);
    }

    /**
     * Posts to the same app server endpoint as the status requests but with an empty second
     * HttpObject argument. A zero code goes on to checkAgreeState; a null response, a non-zero
     * code or an error reports failure.
     */
    private void saveProtocol(SetDeviceProtocolReq setDeviceProtocolReq) {
        if (view != null) {
            view.onRequestStart();
        }

        String content = new Gson().toJson(setDeviceProtocolReq);
        ModuleObject<HttpObject> moduleObject = new ModuleObject<>(
                new HttpObject("/api/appsvr/app.do", "", 1, content));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (view != null) {
                    SetDeviceProtocolResp setDeviceProtocolResp = new Gson().fromJson(s, SetDeviceProtocolResp.class);
                    if (setDeviceProtocolResp != null && setDeviceProtocolResp.getCode().intValue() == 0) {
                        checkAgreeState();
                    } else {
                        view.onProtocolSet(false);
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                if (view != null) {
                    view.onProtocolSet(false);
                }
            }
        });
    }

    /**
     * Requests the status again after a save. Success is reported for any successful response
     * without reading its body, and protocolResp is left as it was.
     */
    private void checkAgreeState() {
        GetDeviceProtocolReq request = buildStatusRequest(deviceId);

        String content = new Gson().toJson(request);
        ModuleObject<HttpObject> moduleObject = new ModuleObject<>(
                new HttpObject("/api/appsvr/app.do", Constants2.PROTOCOL_STATE_KEY, 1, content));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onError(int i, String s) {
                if (view != null) {
                    view.onProtocolSet(false);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (view != null) {
                    view.onProtocolSet(true);
                }
            }
        });
    }

    /**
     * True only when the stored response has code 0 and carries both the video status and the
     * improve entries, because buildSetRequest reads the one being saved.
     */
    private boolean hasCompleteProtocol() {
        return protocolResp != null
                && protocolResp.getCode().intValue() == 0
                && protocolResp.getData() != null
                && protocolResp.getData().getVideoSatus() != null
                && protocolResp.getData().getImprove() != null;
    }

    /**
     * Shows the loading dialog, posts the status request, and on success stores the parsed
     * response before checking it.
     */
    private void fetchProtocolStatus(GetDeviceProtocolReq getDeviceProtocolReq) {
        if (view != null) {
            view.onRequestStart();
        }

        String content = new Gson().toJson(getDeviceProtocolReq);
        ModuleObject<HttpObject> moduleObject = new ModuleObject<>(
                new HttpObject("/api/appsvr/app.do", Constants2.PROTOCOL_STATE_KEY, 1, content));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onError(int i, String s) {
                if (view != null) {
                    view.loadProtocolUrl(null);
                }
            }

            @Override
            public void onSuccess(String s) {
                if (view != null) {
                    GetDeviceProtocolResp getDeviceProtocolResp = new Gson().fromJson(s, GetDeviceProtocolResp.class);
                    // Stored before the checks, so a failed response replaces an earlier good one
                    // and later saves then fail.
                    protocolResp = getDeviceProtocolResp;
                    if (getDeviceProtocolResp == null
                            || getDeviceProtocolResp.getCode().intValue() != 0
                            || getDeviceProtocolResp.getData() == null) {
                        view.loadProtocolUrl(null);
                    } else {
                        // The title is bound first. The URL then comes from the video status for
                        // kinds up to 1 and from the improve entry otherwise; for example, kind 3
                        // loads the improve URL. If the chosen entry is null, no URL is loaded.
                        view.showProtocolData(getDeviceProtocolResp.getData());
                        if (protocolKind <= 1) {
                            if (getDeviceProtocolResp.getData().getVideoSatus() != null) {
                                view.loadProtocolUrl(getDeviceProtocolResp.getData().getVideoSatus().getProtocolUrl());
                            }
                        } else {
                            if (getDeviceProtocolResp.getData().getImprove() != null) {
                                view.loadProtocolUrl(getDeviceProtocolResp.getData().getImprove().getProtocolUrl());
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fills device id, the fixed type protocolStatus, and country and language from the robot
     * state. The default language is simplified Chinese when the region equals CN ignoring case,
     * and English otherwise, including when no RobotBaseManager instance exists.
     */
    private GetDeviceProtocolReq buildStatusRequest(String deviceId) {
        GetDeviceProtocolReq getDeviceProtocolReq = new GetDeviceProtocolReq();
        getDeviceProtocolReq.setDid(deviceId);
        getDeviceProtocolReq.setType("protocolStatus");
        getDeviceProtocolReq.setCountry(RobotState2.getIotLb().getValue().CountryCode);
        getDeviceProtocolReq.setLang(RobotState2.getLanguage());
        boolean isChinaApp = "CN".equalsIgnoreCase(RobotBaseManager.getInstance() != null
                ? RobotBaseManager.getInstance().getRegion() : null);
        getDeviceProtocolReq.setDefaultLang(isChinaApp ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue() : IOTLanguage.IOTCLIENT_LANG_ENGLISH.getValue());
        return getDeviceProtocolReq;
    }

    /**
     * Carries the same identity fields as the status request but no type. Only one setting is
     * filled: video true writes the video entry and leaves improve null, and false does the
     * reverse. It reads protocolResp data, which saveAgreement has already checked.
     */
    private SetDeviceProtocolReq buildSetRequest(boolean video, boolean accept, String deviceId) {
        SetDeviceProtocolReq setDeviceProtocolReq = new SetDeviceProtocolReq();
        setDeviceProtocolReq.setDid(deviceId);
        setDeviceProtocolReq.setCountry(RobotState2.getIotLb().getValue().CountryCode);
        setDeviceProtocolReq.setLang(RobotState2.getLanguage());
        boolean isChinaApp = "CN".equalsIgnoreCase(RobotBaseManager.getInstance() != null
                ? RobotBaseManager.getInstance().getRegion() : null);
        setDeviceProtocolReq.setDefaultLang(isChinaApp ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue() : IOTLanguage.IOTCLIENT_LANG_ENGLISH.getValue());

        setDeviceProtocolReq.getSetting().setVideo(video ? buildSetResult(protocolResp.getData().getVideoSatus(), accept) : null);
        setDeviceProtocolReq.getSetting().setImprove(!video ? buildSetResult(protocolResp.getData().getImprove(), accept) : null);

        return setDeviceProtocolReq;
    }

    /**
     * Sends the accept flag with the version from the last fetched status; a null status gives a
     * null result.
     */
    private SetDeviceProtocolReq.SetResult buildSetResult(GetDeviceProtocolResp.ProtocolSatus protocolSatus, boolean accept) {
        if (protocolSatus != null) {
            SetDeviceProtocolReq.SetResult setResult = new SetDeviceProtocolReq.SetResult();
            setResult.setIsAccept(accept);
            setResult.setVersion(protocolSatus.getVersion());
            return setResult;
        }
        return null;
    }

}
