/*
 * Fetches and saves the user's protocol choices for the current robot through ModuleLauncher's
 * data connector and reports to a ProtocolView. requestProtocolInfo first asks for robot info to
 * learn the serial number, then queries the protocol status, keeping both the device id and the
 * response. setProtocolState needs both: it sends accept or refuse for one protocol with that
 * protocol's version from the stored status, and after a successful save queries the status again
 * before reporting onProtocolSet(true). Failures end in loadProtocolUrl(null) while loading and
 * onProtocolSet(false) while saving.
 */
package com.obrinex.module.privacy_v1;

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
import com.google.gson.Gson;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotClientProvider;
import app.robot.RobotState2;

public class PrivacyPresenter implements DataChannel {
    private ModuleLauncher launcher;
    private ProtocolView protocolView;
    private int protocolKind;
    /**
     * Last protocol status response, stored even when its code is not 0; setProtocolState takes
     * the versions to send from it.
     */
    private GetDeviceProtocolResp protocolResp;
    /**
     * Robot serial number from robot info; until it is set, setProtocolState reports failure
     * without sending anything.
     */
    private String deviceId;

    public PrivacyPresenter(int protocolKind) {
        this.protocolKind = protocolKind;
        launcher = ModuleLauncher.getInstance();
        // Registers this presenter as the shared launcher's data receiver, which sendRequest and
        // receiveData belong to.
        launcher.setDataReceiver(this);
    }

    public void setProtocolView(ProtocolView protocolView) {
        this.protocolView = protocolView;
    }

    @Override
    public void sendRequest(String request, final ResultCallback resultCallback) {
        // Hands outgoing requests to Dispatcher with this presenter as the channel.
        Dispatcher.dispatch(this, request, resultCallback);
    }

    @Override
    public void receiveData(String module, String data) {

    }

    public void requestProtocolInfo() {
        // Asks the robot module for robot_info; the reply is parsed as RobotInfoObject to get the
        // serial number.
        ModuleDataObject moduleObject = new ModuleDataObject("robot", "robot_info");
        ModuleObject<ModuleDataObject> dataObjectModuleObject = new ModuleObject<>(moduleObject);
        launcher.getDataConnector()
            .request(new Gson().toJson(dataObjectModuleObject), new ResultCallback() {
                @Override
                public void onSuccess(String s) {
                    RobotInfoObject robotInfoObject = new Gson().fromJson(s, RobotInfoObject.class);
                    if (robotInfoObject != null) {
                        deviceId = robotInfoObject.getSn();
                        GetDeviceProtocolReq req = buildGetProtocolReq(deviceId);
                        sendGetProtocol(req);
                    }
                }

                @Override
                public void onError(int i, String s) {
                    if (protocolView != null) {
                        // A null URL makes the activity show its timeout dialog.
                        protocolView.loadProtocolUrl(null);
                    }
                }
            });
    }

    /**
     * Builds a protocolStatus query for the device, with the country and language from RobotState2
     * and a fallback language chosen from the client's area.
     */
    private GetDeviceProtocolReq buildGetProtocolReq(String deviceId) {
        GetDeviceProtocolReq req = new GetDeviceProtocolReq();
        req.setDid(deviceId);
        req.setType("protocolStatus");
        req.setCountry(RobotState2.getIotLb().getValue().CountryCode);
        req.setLang(RobotState2.getLanguage());

        String defaultLang = IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
        // Example: area "cn" matches ignoring case, giving simplified Chinese; with no client the
        // argument is null, equalsIgnoreCase returns false and English is used.
        boolean isChinese = "CN".equalsIgnoreCase(RobotClientProvider.getClient() != null ? RobotClientProvider.getClient().getArea() : null);
        String value = isChinese ? defaultLang : IOTLanguage.IOTCLIENT_LANG_ENGLISH.getValue();
        req.setDefaultLang(value);

        return req;
    }

    private void sendGetProtocol(GetDeviceProtocolReq req) {
        if (protocolView != null) {
            // For the activity this shows the loading dialog again.
            protocolView.onRequestStart();
        }
        String jsonReq = new Gson().toJson(req);
        // Posted to the app service path with the privacy state key and the JSON query.
        ModuleObject<HttpObject> moduleObject = new ModuleObject<>(new HttpObject("/api/appsvr/app.do",
            PrivacyKeys.PRIVACY_STATE_KEY, 1, jsonReq));
        launcher.getDataConnector()
            .request(new Gson().toJson(moduleObject), new ResultCallback() {
                @Override
                public void onSuccess(String data) {
                    if (protocolView != null) {
                        GetDeviceProtocolResp resp = new Gson().fromJson(data, GetDeviceProtocolResp.class);
                        // Saved before any check, so a failing response still replaces an earlier
                        // one and makes isProtocolDataReady false.
                        protocolResp = resp;
                        if (resp != null
                            && resp.getCode() == 0
                            && resp.getData() != null) {
                            // The title is set before the URL loads; kinds up to 1 load the video
                            // status URL and the rest the improvement URL, and when the chosen
                            // status is null no URL is loaded.
                            protocolView.showProtocolData(resp.getData());
                            if (protocolKind <= 1) {
                                if (resp.getData().getVideoSatus() != null) {
                                    protocolView.loadProtocolUrl(resp.getData().getVideoSatus().getProtocolUrl());
                                }
                            } else {
                                if (resp.getData().getImprove() != null) {
                                    protocolView.loadProtocolUrl(resp.getData().getImprove().getProtocolUrl());
                                }
                            }
                        } else {
                            // Reached for a null parse, a non-zero code or missing data.
                            protocolView.loadProtocolUrl(null);
                        }
                    }
                }

                @Override
                public void onError(int error, String message) {
                    if (protocolView != null) {
                        protocolView.loadProtocolUrl(null);
                    }
                }
            });
    }

    public void setProtocolState(boolean isVideo, boolean isAccept) {
        // Fails at once when the device id is unknown or the stored status lacks code 0 or either
        // protocol status.
        if (TextUtils.isEmpty(deviceId)
            || !isProtocolDataReady()) {
            if (protocolView != null) {
                protocolView.onProtocolSet(false);
            }
            return;
        }

        // deviceId is the field, already checked non-empty above.
        SetDeviceProtocolReq req = buildSetProtocolReq(isVideo, isAccept, deviceId);
        sendSetProtocol(req);
    }

    private SetDeviceProtocolReq buildSetProtocolReq(boolean isVideo, boolean isAccept, String deviceId) {
        SetDeviceProtocolReq req = new SetDeviceProtocolReq();
        req.setDid(deviceId);
        req.setCountry(RobotState2.getIotLb().getValue().CountryCode);
        req.setLang(RobotState2.getLanguage());
        String defaultLang = IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
        boolean isChinese = "CN".equalsIgnoreCase(RobotClientProvider.getClient() != null ? RobotClientProvider.getClient().getArea() : null);
        String value = isChinese ? defaultLang : IOTLanguage.IOTCLIENT_LANG_ENGLISH.getValue();
        req.setDefaultLang(value);
        // Only the chosen protocol's setting is filled, with the version from the stored status,
        // and the other is set to null. This method is only called after isProtocolDataReady
        // passed, so both statuses exist and buildSetResult never returns null here.
        req.getSetting().setVideo(isVideo
            ? buildSetResult(protocolResp.getData().getVideoSatus(), isAccept)
            : null);
        req.getSetting().setImprove(!isVideo
            ? buildSetResult(protocolResp.getData().getImprove(), isAccept)
            : null);
        return req;
    }

    /**
     * Null status gives a null result; otherwise a result with the accept flag and the status's
     * version.
     */
    private SetDeviceProtocolReq.SetResult buildSetResult(GetDeviceProtocolResp.ProtocolSatus satus, boolean isAccept) {
        if (satus != null) {
            SetDeviceProtocolReq.SetResult result = new SetDeviceProtocolReq.SetResult();
            result.setIsAccept(isAccept);
            result.setVersion(satus.getVersion());
            return result;
        }
        return null;
    }

    private void sendSetProtocol(SetDeviceProtocolReq req) {
        if (protocolView != null) {
            protocolView.onRequestStart();
        }
        String jsonReq = new Gson().toJson(req);
        ModuleObject<HttpObject> moduleObject = new ModuleObject<>(new HttpObject("/api/appsvr/app.do",
            "", 1, jsonReq));
        launcher.getDataConnector()
            .request(new Gson().toJson(moduleObject), new ResultCallback() {
                @Override
                public void onSuccess(String data) {
                    if (protocolView != null) {
                        SetDeviceProtocolResp resp = new Gson().fromJson(data, SetDeviceProtocolResp.class);
                        if (resp != null
                            && resp.getCode() == 0) {
                            // A code 0 save is not reported yet; success only follows the status
                            // query in sendDefaultAccept.
                            sendDefaultAccept();
                        } else {
                            protocolView.onProtocolSet(false);
                        }
                    }
                }

                @Override
                public void onError(int error, String message) {
                    if (protocolView != null) {
                        protocolView.onProtocolSet(false);
                    }
                }
            });
    }

    /**
     * True only for a code 0 response whose data holds both the video and the improvement status,
     * the state buildSetProtocolReq relies on.
     */
    private boolean isProtocolDataReady() {
        return protocolResp != null
            && protocolResp.getCode() == 0
            && protocolResp.getData() != null
            && protocolResp.getData().getVideoSatus() != null
            && protocolResp.getData().getImprove() != null;
    }

    /**
     * Repeats the status query for the same device; the reply body is not read, so any delivered
     * reply counts as success. onRequestStart is not called, since sendSetProtocol already showed
     * the loading dialog.
     */
    private void sendDefaultAccept() {
        GetDeviceProtocolReq req = buildGetProtocolReq(deviceId);
        String jsonReq = new Gson().toJson(req);
        ModuleObject<HttpObject> moduleObject = new ModuleObject<>(new HttpObject("/api/appsvr/app.do",
            PrivacyKeys.PRIVACY_STATE_KEY, 1, jsonReq));
        launcher.getDataConnector()
            .request(new Gson().toJson(moduleObject), new ResultCallback() {
                @Override
                public void onSuccess(String data) {
                    if (protocolView != null) {
                        protocolView.onProtocolSet(true);
                    }
                }

                @Override
                public void onError(int error, String message) {
                    if (protocolView != null) {
                        protocolView.onProtocolSet(false);
                    }
                }
            });
    }


}
