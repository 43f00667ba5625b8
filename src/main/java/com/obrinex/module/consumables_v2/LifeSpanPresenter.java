/*
 * Drives the consumables life-span screen by sending Gson-serialized ModuleObject requests through
 * the ModuleLauncher singleton's data connector. One HTTP request fetches purchase data, and MQTT
 * actions read or reset life spans. Results go to the attached LifeSpanView, and each callback
 * checks it for null, so work done before setView or after a null view is silently dropped.
 * setView also registers this presenter as the launcher's data receiver, so life-span events from
 * the device trigger a quiet reload. A successful reset chains into the same reload instead of
 * trusting the reset reply.
 */
package com.obrinex.module.consumables_v2;


import android.text.TextUtils;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import app.robot.RobotClientProvider;
import app.robot.RobotState2;
import com.obrinex.globalapp.multilang.core.MultiLangManager;
import com.obrinex.log_system.EcoLogger;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LifeSpanPresenter implements DataChannel {

    private ModuleLauncher launcher;
    private LifeSpanView lifeSpanView;
    List<String> lifeSpanTypes;
    /**
     * lifeSpanTypes is kept by reference and sent unchanged with every get request.
     */
    public LifeSpanPresenter(List<String> lifeSpanTypes) {
        launcher = ModuleLauncher.getInstance();
        this.lifeSpanTypes=lifeSpanTypes;
    }

    private boolean isDeviceOnline() {
        return RobotState2.getInstance().isReady();
    }

    /**
     * Parses the response's data string as a ConsumableInfo list on code 0, and passes a non-zero
     * code with its msg to onErr. A code 0 response with empty data reaches neither listener
     * method.
     */
    public void fetchPurchaseUrl(EcoRobotResponseListener<ArrayList<ConsumableInfo>> listener) {
        try {
            // Area "CN" selects simplified Chinese as the default language, and any other area
            // selects English.
            String defaultLang = "CN".equals(RobotClientProvider.getClient().getArea()) ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue() : IOTLanguage.IOTCLIENT_LANG_ENGLISH.getValue();
            JSONObject params = new JSONObject();
            params.put("country", MultiLangManager.getInstance().getCountryHelper().getCountryCode());
            String cid = RobotState2.getInstance().getRobotInfo().getRobotClass();
            params.put("cid", cid);
            params.put("defaultLang", defaultLang);
            params.put("apptype", "ecoglobal");
            params.put("lang", RobotState2.getLanguage());
            params.put("paramType", "JSON,URL");

            ModuleObject<HttpObject> obj = new ModuleObject<>(new HttpObject("/api/pim/consumable/getPurchaseUrl", "", 1, params.toString()));

            launcher.getDataConnector()
                    .request(new Gson().toJson(obj), new ResultCallback() {

                        @Override
                        public void onSuccess(String result) {
                            EcoLogger.log("LifeSpanVM", "==getConsumeBuy.onSuccess==>>" + result);
                            try {
                                JSONObject response = new JSONObject(result);
                                // A response without a code field reads as -1, so it goes to onErr
                                // rather than being treated as success.
                                int code = response.optInt("code", -1);
                                if (code == 0) {
                                    String data = response.optString("data");
                                    if (!TextUtils.isEmpty(data)) {
                                        ArrayList<ConsumableInfo> buyConsumes = new Gson().fromJson(data, new TypeToken<ArrayList<ConsumableInfo>>() {
                                        }.getType());
                                        listener.onResult(buyConsumes);
                                    }
                                } else {
                                    listener.onErr(code, response.optString("msg"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String msg) {
                            EcoLogger.log("LifeSpanVM", "==getConsumeBuy.onFail==>>" + msg);
                            listener.onErr(errorCode, msg);
                        }
                    });

        } catch (JSONException e) {
            // If building the parameters throws, nothing is sent and the listener is not called.
            e.printStackTrace();
        }
    }


    /**
     * Only user-started loads should pass true. Event-driven reloads and reloads after a reset
     * pass false, so they refresh the list without a loading indicator. The success result is
     * parsed as a LifeSpan array and shown whole.
     */
    public void loadLifeSpan(boolean showAnim) {
        if (showAnim&&lifeSpanView!=null){
            lifeSpanView.showLoading();
        }
        ModuleObject<MQTTObject> obj = new ModuleObject<>(new MQTTObject(LifeSpanActions.GET_LIFE_SPAN_ACTION, lifeSpanTypes));
        launcher.getDataConnector().request(new Gson().toJson(obj), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                if (lifeSpanView !=null){
                    LifeSpan[] lifeSpans = new Gson().fromJson(result, LifeSpan[].class);
                    lifeSpanView.showLifeSpans(lifeSpans);
                }
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (lifeSpanView !=null){
                    lifeSpanView.onLoadFailed();
                }

            }
        });

    }


    /**
     * The reset request carries a LifeSpan with only its type set. On success the list is reloaded
     * from the device, and on error only onResetFailed is shown, leaving the loading state to the
     * view.
     */
    public void resetLifeSpan(String type) {
        if (lifeSpanView!=null){
            lifeSpanView.showLoading();
        }
        LifeSpan lifeSpan = new LifeSpan();
        lifeSpan.setType(type);
        ModuleObject<MQTTObject> obj = new ModuleObject<>(new MQTTObject(LifeSpanActions.RESET_LIFE_SPAN_ACTION, lifeSpan));
        launcher.getDataConnector().request(new Gson().toJson(obj), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                loadLifeSpan(false);
            }

            @Override
            public void onError(int errorCode, String msg) {
                if (lifeSpanView!=null){
                    lifeSpanView.onResetFailed();
                }
            }
        });

    }


    /**
     * Registration happens even when the view is null, so events keep arriving and reloads run,
     * but their results are discarded.
     */
    public void setView(LifeSpanView lifeSpanView) {
        this.lifeSpanView = lifeSpanView;
        if (launcher != null) {
            launcher.setDataReceiver(this);
        }

    }

    @Override
    public void receiveData(String action,String result) {
        // The event's payload is ignored. Any onLifeSpan event re-fetches all configured types,
        // but only while the robot reports ready.
        if (action.equals(LifeSpanActions.ON_LIFE_SPAN_EVENT) && isDeviceOnline()) {
            loadLifeSpan(false);

        }
    }

    public void clearData(String action) {

    }
    @Override
    public void sendRequest(String content, ResultCallback callback) {
        // Requests from the module side are handed to Dispatcher with this presenter as the
        // source.
        Dispatcher.dispatch(this, content, callback);
    }


}
