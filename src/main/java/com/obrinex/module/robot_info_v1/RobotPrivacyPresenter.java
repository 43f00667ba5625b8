/*
 * Presenter that fetches robot data for a privacy and info screen and hands the results to a
 * RobotPrivacyView. Most fetch methods serialize a ModuleObject request with Gson, send it through
 * the ModuleLauncher singleton's data connector, and parse the string reply in the callback.
 * loadRobotInfo instead reads RobotState2 synchronously. fetchHasUpdate chains into
 * fetchRespHeader when the cached flag is not true. setView must be called before results can
 * reach a screen; while the view is null, replies are dropped.
 */
package com.obrinex.module.robot_info_v1;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotClientProvider;
import app.robot.RobotState2;

import com.obrinex.module.robot_info_v1.iot.IOTLanguage;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.RobotInfoObject;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RobotPrivacyPresenter implements DataChannel {

    private ModuleLauncher launcher;

    /**
     * Null until setView is called; callbacks check it before passing a reply on.
     */
    private RobotPrivacyView view;

    /**
     * Registers this presenter as the data receiver of the launcher singleton.
     */
    public RobotPrivacyPresenter() {
        launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);
    }

    @Override
    public void sendRequest(String data, ResultCallback callback) {
        Dispatcher.dispatch(this, data, callback);
    }

    @Override
    public void receiveData(String command, String data) {

    }

    /**
     * Serializes the protocol request to JSON, wraps it in an HttpObject for that path, then
     * serializes the whole ModuleObject again as the connector payload.
     */
    public void fetchPrivacyState(String sn) {
        GetDeviceProtocolReq getDeviceProtocolReq = buildProtocolRequest(sn);
        String http = new Gson().toJson(getDeviceProtocolReq);

        ModuleObject<HttpObject> request = new ModuleObject<>(
                new HttpObject("/api/appsvr/app.do","CALCED_privacypolicystate", 1 , http)
        );

        launcher.getDataConnector().request(new Gson().toJson(request), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                if (view == null) {
                    return;
                }
                // Gson returns null for a null or empty reply, so in that case the view receives
                // null data rather than an exception.
                GetDeviceProtocolResp protocolResp = new Gson().fromJson(data, GetDeviceProtocolResp.class);
                view.onProtocolData(protocolResp == null ? null : protocolResp.getData());
            }

            @Override
            public void onError(int errorCode, String message) {
                if (view == null) {
                    return;
                }
                // A failed request reaches the view as null data, just like an empty reply.
                view.onProtocolData(null);
            }
        });
    }

    /**
     * Reads the cached robot info synchronously. No callback is made when no view is set; when
     * nothing is cached the view gets null.
     */
    public void loadRobotInfo() {
        RobotInfoObject robotInfoObject = RobotState2.getInstance().getRobotInfo();
        // The field is read once, so the null check and the callback use the same reference.
        RobotPrivacyView currentView = view;
        if (currentView == null) {
            return;
        }
        if (robotInfoObject == null) {
            currentView.onRobotInfo(null);
            return;
        }
        currentView.onRobotInfo(robotInfoObject);
    }


    /**
     * Fills the request from the serial number, the IoT country code and the current robot
     * language, plus a default language.
     */
    private GetDeviceProtocolReq buildProtocolRequest(String sn) {
        GetDeviceProtocolReq req = new GetDeviceProtocolReq();
        req.setDid(sn);
        req.setType("protocolStatus");
        req.setCountry(RobotState2.getIotLb().getValue().CountryCode);
        req.setLang(RobotState2.getLanguage());
        String value = IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue();
        // With no client, country is null, and equalsIgnoreCase(null) is false, so English is
        // chosen; "cn" still gives Chinese because case is ignored.
        String country = RobotClientProvider.getClient() != null ? RobotClientProvider.getClient().getArea() : null;
        // Chinese is the default language only for the CN client; English otherwise
        req.setDefaultLang(!"CN".equalsIgnoreCase(country) ? IOTLanguage.IOTCLIENT_LANG_ENGLISH.getValue() : value);
        return req;
    }

    /**
     * Pass null to detach; later replies are then not delivered.
     */
    public void setView(RobotPrivacyView view) {
        this.view = view;
    }

    public void fetchNetInfo() {
        // An MQTT-style request with the net-info cache key and an empty payload.
        ModuleObject<MQTTObject> moduleObject = new ModuleObject<MQTTObject>(
                new MQTTObject(CacheKeys.KEY_NET_INFO, ""));
        launcher.getDataConnector().request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String data) {
                // The reply is parsed before the view check, so a parse error surfaces even when
                // no view is attached.
                NetInfo netInfo = new Gson().fromJson(data, NetInfo.class);
                if (view == null) {
                    return;
                }

                // When RobotState2 reports ready, delivery is posted to the main looper; otherwise
                // the view is called on whatever thread runs this callback.
                if (isConfigEnabled()) {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            view.onNetInfo(netInfo);
                        }
                    });
                } else {
                    view.onNetInfo(netInfo);
                }
            }

            @Override
            public void onError(int code, String id) {
                if (view == null) {
                    return;
                }
                view.onNetInfo(null);
            }
        });
    }

    /**
     * Reads the cached update flag; only a true flag is reported directly, and anything else falls
     * back to reading the cached response header.
     */
    public void fetchHasUpdate() {

        String key = "generated_has_update";

        ModuleObject<ModuleDataObject> request = new ModuleObject<ModuleDataObject>(new ModuleDataObject("get_cache_data", key));
        launcher.getDataConnector().request(new Gson().toJson(request), new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (view == null) {
                    return;
                }
                // parseBoolean gives true only for "true" in any case; null, "1" or "yes" give
                // false and lead to fetchRespHeader.
                Boolean hasUpdate = Boolean.parseBoolean(s);

                if (hasUpdate) {
                    // No header is read in this case; the view gets a null header with hasUpdate
                    // true.
                    view.onRespHeader(null, hasUpdate);
                } else {
                    fetchRespHeader();
                }
            }

            @Override
            public void onError(int i, String s) {
                // An error also falls back to the header fetch, which does its own view check.
                fetchRespHeader();
            }
        });
    }

    /**
     * Reads the cached response header; this path always reports hasUpdate as false.
     */
    private void fetchRespHeader() {
        ModuleObject<ModuleDataObject> request = new ModuleObject<ModuleDataObject>(new ModuleDataObject("get_cache_data", CacheKeys.KEY_RESP_HEADER));
        launcher.getDataConnector().request(new Gson().toJson(request), new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (view == null) {
                    return;
                }
                RespHeader header = new Gson().fromJson(s,RespHeader.class);
                view.onRespHeader(header,  false);
            }

            @Override
            public void onError(int i, String s) {
                if (view == null) {
                    return;
                }
                view.onRespHeader(null,  false);
            }
        });
    }

    /**
     * Requests the cached advance-mode value and parses its enable flag only when a view is
     * attached.
     */
    public void fetchAdvanceMode() {
        String key = CacheKeys.KEY_ADVANCE_MODE;

        ModuleObject<ModuleDataObject> request = new ModuleObject<ModuleDataObject>(new ModuleDataObject("get_cache_data", key));
        launcher.getDataConnector().request(new Gson().toJson(request), new ResultCallback() {
            @Override
            public void onSuccess(String s) {
                if (view == null) {
                    return;
                }
                parseEnableFlag(s);
            }

            @Override
            public void onError(int i, String s) {
                RobotPrivacyView currentView = view;
            }
        });
    }

    /**
     * Empty input or invalid JSON gives true; a missing "enable" field gives 0 from optInt and so
     * false, while {"enable":2} gives true.
     */
    private boolean parseEnableFlag(String json) {
        if (TextUtils.isEmpty(json)) {
            return true;
        }
        try {
            JSONObject object = new JSONObject(json);
            int enable = object.optInt("enable");
            return enable != 0;
        } catch (JSONException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Tells fetchNetInfo whether to post its result to the main looper.
     */
    private boolean isConfigEnabled() {
        return RobotState2.getInstance().isReady();
    }
}
