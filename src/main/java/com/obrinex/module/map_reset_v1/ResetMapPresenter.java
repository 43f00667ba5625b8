/*
 * Builds JSON requests with Gson, sends them through the shared ModuleLauncher's data connector,
 * and turns the asynchronous replies into ResetMapView calls. Cached-data reads use a
 * get_cache_data request with one of the MapDataKeys keys, while clearing sends the clearMap
 * command with a ClearMap parameter object. Every request callback checks that a view has been set
 * before calling it. The presenter is also the launcher's data channel: it takes pushed map-state
 * data, treating state none as a finished clear, and passes outgoing commands to Dispatcher.
 */
package com.obrinex.module.map_reset_v1;

import android.text.TextUtils;

import com.obrinex.module.map_reset_v1.mulit_map.MapBuildState2;
import com.obrinex.robot.robotdata.ecoprotocol.data.MapState;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleDataObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.callback.DataChannel;
import app.callback.Dispatcher;
import app.device.framework.callback.ResultCallback;

public class ResetMapPresenter implements DataChannel {

    private ResetMapView view;
    private String tag = "ResetMapVM";
    private ModuleLauncher launcher;

    public ResetMapPresenter() {
        // Registering with the singleton launcher lets receiveData get the map-state pushes.
        launcher = ModuleLauncher.getInstance();
        launcher.setDataReceiver(this);
    }

    /**
     * 获取清洁状态（机器人是否正在执行清扫任务）
     */
    public boolean fetchCleanInfo() {
        // Asks for the cached clean info; isCleaningState reads the reply and the result goes to
        // showHint, while an error falls back to the plain hint.
        ModuleObject<ModuleDataObject> request = new ModuleObject<>(new ModuleDataObject("get_cache_data", MapDataKeys.KEY_CLEAN_INFO));
        String requestJson = new Gson().toJson(request);
        launcher.getDataConnector().request(requestJson, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                if (view != null) {
                    view.showHint(false);
                }
            }

            @Override
            public void onSuccess(String responseJson) {
                if (view != null) {
                    view.showHint(isCleaningState(responseJson));
                }
            }
        });
        // Always false; the real result arrives later through the callback.
        return false;
    }

    /**
     * 触发清除地图命令
     */
    public void clearAllMaps() {
        // Loading is shown before the request so the dialog covers the wait; onClearSuccess and
        // onClearFailed both dismiss it.
        if (view != null) {
            view.showLoading();
        }
        ClearMap clearMapParam = new ClearMap();
        // Type all with no mid set; Gson leaves a null mid out of the JSON by default.
        clearMapParam.setType("all");
        ModuleObject<MQTTObject> mqttRequest = new ModuleObject<>(new MQTTObject(MapDataKeys.CMD_CLEAR_MAP, clearMapParam));
        launcher.getDataConnector().request(new Gson().toJson(mqttRequest), new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                if (view != null) {
                    view.onClearFailed();
                }
            }

            @Override
            public void onSuccess(String responseJson) {
                if (view != null) {
                    view.onClearSuccess();
                }
            }
        });
    }

    /**
     * 触发清除指定地图命令（单图环境不使用）
     */
    public void clearMapById(String mapId) {
        if (view != null) {
            view.showLoading();
        }
        ClearMap clearMapParam = new ClearMap();
        // The same type all as clearAllMaps, now with the given mid; the literal command name
        // equals CMD_CLEAR_MAP.
        clearMapParam.setType("all");
        clearMapParam.setMid(mapId);
        ModuleObject<MQTTObject> mqttRequest = new ModuleObject<>(new MQTTObject("clearMap", clearMapParam));
        launcher.getDataConnector().request(new Gson().toJson(mqttRequest), new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                if (view != null) {
                    view.onClearFailed();
                }
            }

            @Override
            public void onSuccess(String responseJson) {
                if (view != null) {
                    view.onClearSuccess();
                }
            }
        });
    }

    /**
     * 获取地图状态
     */
    public void fetchMapState() {
        // Map state and multi-layer info are read in sequence: only a successful state read goes
        // on to fetchMultiLayerMapInfo, and an error ends the chain with the plain hint.
        ModuleObject<ModuleDataObject> request = new ModuleObject<>(new ModuleDataObject("get_cache_data", MapDataKeys.KEY_MAP_STATE));
        String requestJson = new Gson().toJson(request);
        launcher.getDataConnector().request(requestJson, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                if (view != null) {
                    view.showHint(false);
                }
            }

            @Override
            public void onSuccess(String responseJson) {
                if (view != null) {
                    view.setMapState(parseMapState(responseJson));
                }
                fetchMultiLayerMapInfo();
            }
        });
    }

    /**
     * 获取多层地图信息
     */
    private void fetchMultiLayerMapInfo() {
        ModuleObject<ModuleDataObject> request = new ModuleObject<>(new ModuleDataObject("get_cache_data", MapDataKeys.KEY_MULTILAYER_MAP));
        String requestJson = new Gson().toJson(request);
        launcher.getDataConnector().request(requestJson, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                if (view != null) {
                    view.showHint(false);
                }
            }

            @Override
            public void onSuccess(String responseJson) {
                if (view != null) {
                    // showHint receives the enable check result here; see getEnableStateFromJson.
                    view.showHint(parseEnableState(responseJson));
                }
            }
        });
    }

    /**
     * 获取主地图ID
     */
    public void fetchMapId() {
        // A failed read reports map id 0, the same value parseMapId gives for an empty or
        // unreadable reply.
        ModuleObject<ModuleDataObject> request = new ModuleObject<>(new ModuleDataObject("get_cache_data", MapDataKeys.KEY_MAIN_MAP_INFO));
        String requestJson = new Gson().toJson(request);
        launcher.getDataConnector().request(requestJson, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                if (view != null) {
                    view.onMapIdReceived(0);
                }
            }

            @Override
            public void onSuccess(String responseJson) {
                if (view != null) {
                    view.onMapIdReceived(parseMapId(responseJson));
                }
            }
        });
    }

    private String parseMapState(String responseJson) {
        // An empty reply gives an empty state, and a reply with no state field also gives an empty
        // string through optString.
        return TextUtils.isEmpty(responseJson) ? "" : getStateFromJson(responseJson);
    }

    private String getStateFromJson(String json) {
        try {
            return new JSONObject(json).optString("state");
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    private int parseMapId(String responseJson) {
        return TextUtils.isEmpty(responseJson) ? 0 : getMapIdFromJson(responseJson);
    }

    private int getMapIdFromJson(String json) {
        try {
            // optInt gives 0 when mapId is missing or is not a number.
            return new JSONObject(json).optInt("mapId");
        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    private boolean parseEnableState(String responseJson) {
        // An empty reply counts as false.
        return TextUtils.isEmpty(responseJson) ? false : getEnableStateFromJson(responseJson);
    }

    private boolean getEnableStateFromJson(String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Integer enable = jsonObject.optInt("enable");
            JSONArray info = jsonObject.optJSONArray("info");
            // False only when enable is 1 and info is not a one-element array; for example, enable
            // 1 with two info entries gives false, enable 1 with one entry gives true, and enable
            // 0 or missing gives true whatever info holds.
            if (enable == 1 && (info == null || 1 != info.length())) {
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // JSON that cannot be parsed also gives false.
            return false;
        }
        return true;
    }

    private boolean isCleaningState(String json) {
        if (TextUtils.isEmpty(json)) {
            return false;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            String state = jsonObject.optString("state");
            // "clean" = 清扫中, "goCharging" = 回充中
            return "clean".equalsIgnoreCase(state) || "goCharging".equalsIgnoreCase(state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setView(ResetMapView view) {
        this.view = view;
    }

    @Override
    public void receiveData(String dataName, String dataJson) {
        // Only map-state pushes are handled; other data names are ignored.
        if (dataName.equals(MapDataKeys.LISTENER_MAP_STATE)) {
            MapState mapState = new Gson().fromJson(dataJson, MapState.class);
            // A pushed state of none counts as the maps being cleared, so the screen reacts as if
            // the clear command had succeeded; a null parse or an empty state is skipped.
            if (mapState != null && !TextUtils.isEmpty(mapState.getState()) && MapBuildState2.STATE_NONE.equals(mapState.getState())) {
                view.onClearSuccess();
            }
        }
    }

    @Override
    public void sendRequest(String cmdJson, ResultCallback callback) {
        // Outgoing module commands go to Dispatcher with this presenter passed along as the
        // channel.
        Dispatcher.dispatch(this, cmdJson, callback);
    }
}
