/*
 * Fetches and resets consumable life spans through the module launcher's data connector and
 * reports the results to a LifeSpanView. Each request is a ModuleObject serialized with Gson,
 * wrapping either an MQTTObject command for life-span data or an HttpObject for the purchase-URL
 * lookup. setListener must be called first: it stores the view and registers this model as the
 * launcher's data receiver. After that, pushed onLifeSpan events arrive in receiveData and trigger
 * a reload without a loading indicator, and a successful reset does the same.
 */
package com.obrinex.module.consumables_v2;

import android.text.TextUtils;

import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.module_sdk.bean.HttpObject;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.modulebase.BaseModuleLauncher;
import com.obrinex.module_sdk.robotbase.LanguageProvider;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;
import logging.ErrorLogger;
import logging.Logger;

public class LifeSpanModel implements DataChannel {

    private ModuleLauncher moduleLauncher = ModuleLauncher.getInstance();

    private LifeSpanView lifeSpanView;

    /**
     * Types sent with every getLifeSpan request; the list is used as given.
     */
    List<String> lifeSpanTypes;

    public LifeSpanModel(List<String> list) {
        this.lifeSpanTypes = list;
    }

    /**
     * Pushed updates are followed up only while the connection reports that it is connected.
     */
    private boolean shouldRefresh() {
        return LanguageProvider.getInstance().isConnected();
    }

    @Override // common.DataChannel
    public void sendRequest(String str, ResultCallback responseCallback) {
        // Delegates to Dispatcher, with this model as the channel.
        Dispatcher.dispatch(this, str, responseCallback);
    }

    public void fetchPurchaseUrl(final EcoRobotResponseListener<ArrayList<ConsumableInfo>> ecoRobotResponseListener) {
        try {
            // The default language is Simplified Chinese when the region is exactly CN and English
            // otherwise; the user's own language is sent separately in lang.
            String value = "CN".equals(RobotBaseManager.getInstance().getRegion()) ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue() : IOTLanguage.IOTCLIENT_LANG_ENGLISH.getValue();
            JSONObject params = new JSONObject();
            params.put("country", LanguageManager.getInstance().getCountryInfo().getCountryCode());
            params.put("cid", LanguageProvider.getInstance().getRobotInfo().getRobotClass());
            params.put("defaultLang", value);
            params.put("apptype", "ecoglobal");
            params.put("lang", LanguageProvider.getLanguage());
            params.put("paramType", "JSON,URL");
            this.moduleLauncher.getDataConnector().request(new Gson().toJson(new ModuleObject(new HttpObject("/api/pim/consumable/getPurchaseUrl", "", 1, params.toString()))), new ResultCallback() {
                @Override // common.ResponseCallback
                public void onError(int code, String message) {
                    Logger.debug("LifeSpanVM", "==getConsumeBuy.onFail==>>" + message);
                    ecoRobotResponseListener.onErr(code, message);
                }

                @Override // common.ResponseCallback
                public void onSuccess(String response) {
                    Logger.debug("LifeSpanVM", "==getConsumeBuy.onSuccess==>>" + response);
                    try {
                        JSONObject result = new JSONObject(response);
                        int optInt = result.optInt("code", -1);
                        // Code 0 with non-empty data parses data as a ConsumableInfo list and
                        // passes it to onResult. Code 0 with empty data calls neither callback.
                        // Any other code, including -1 when code is missing, goes to onErr with
                        // the msg field.
                        if (optInt == 0) {
                            String optString = result.optString("data");
                            if (!TextUtils.isEmpty(optString)) {
                                ArrayList arrayList = (ArrayList) new Gson().fromJson(optString, new TypeToken<ArrayList<ConsumableInfo>>() {
                                }.getType());
                                ecoRobotResponseListener.onResult(arrayList);
                                return;
                            }
                            return;
                        }
                        ecoRobotResponseListener.onErr(optInt, result.optString("msg"));
                    } catch (Exception e) {
                        // Parse failures are only logged, so the listener gets no callback in that
                        // case.
                        ErrorLogger.log(e);
                    }
                }
            });
        } catch (JSONException e) {
            // Building the params failed, so no request is sent and neither callback runs.
            ErrorLogger.log(e);
        }
    }

    /**
     * Background refreshes pass withLoading false, so no indicator appears. The view may not be
     * set yet, which is why every callback checks it for null.
     */
    public void loadLifeSpan(boolean withLoading) {
        if (withLoading && this.lifeSpanView != null) {
            this.lifeSpanView.showLoading();
        }
        this.moduleLauncher.getDataConnector().request(new Gson().toJson(new ModuleObject(new MQTTObject(LifeSpanKeys.GET_LIFE_SPAN, this.lifeSpanTypes))), new ResultCallback() {
            @Override // common.ResponseCallback
            public void onError(int code, String message) {
                if (LifeSpanModel.this.lifeSpanView != null) {
                    LifeSpanModel.this.lifeSpanView.onLoadFailed();
                }
            }

            @Override // common.ResponseCallback
            public void onSuccess(String response) {
                if (LifeSpanModel.this.lifeSpanView != null) {
                    // The response body is parsed directly as a LifeSpan array.
                    LifeSpanModel.this.lifeSpanView.showLifeSpans((LifeSpan[]) new Gson().fromJson(response, LifeSpan[].class));
                }
            }
        });
    }

    public void onStateChanged(String state) {
    }

    public void resetLifeSpan(String type) {
        if (this.lifeSpanView != null) {
            this.lifeSpanView.showLoading();
        }
        // Only the type is set; the request carries no other life-span fields.
        LifeSpan lifeSpan = new LifeSpan();
        lifeSpan.setType(type);
        this.moduleLauncher.getDataConnector().request(new Gson().toJson(new ModuleObject(new MQTTObject(LifeSpanKeys.RESET_LIFE_SPAN, lifeSpan))), new ResultCallback() {
            @Override // common.ResponseCallback
            public void onError(int code, String message) {
                if (LifeSpanModel.this.lifeSpanView != null) {
                    LifeSpanModel.this.lifeSpanView.onResetFailed();
                }
            }

            @Override // common.ResponseCallback
            public void onSuccess(String response) {
                // Reloads without calling showLoading, because it already ran at the start of the
                // reset.
                LifeSpanModel.this.loadLifeSpan(false);
            }
        });
    }

    public void setListener(LifeSpanView lifeSpanView) {
        this.lifeSpanView = lifeSpanView;
        BaseModuleLauncher baseModuleLauncher = this.moduleLauncher;
        if (baseModuleLauncher != null) {
            baseModuleLauncher.setDataReceiver(this);
        }
    }

    @Override // common.DataChannel
    public void receiveData(String event, String data) {
        // Only the onLifeSpan event is handled, and its data is ignored; the full list is fetched
        // again instead.
        if (!event.equals("onLifeSpan") || !shouldRefresh()) {
            return;
        }
        loadLifeSpan(false);
    }
}
