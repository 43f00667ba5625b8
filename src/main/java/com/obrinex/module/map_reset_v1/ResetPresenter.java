package com.obrinex.module.map_reset_v1;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.obrinex.module.map_reset_v1.mulit_map.MapBuildState2;
import com.obrinex.module_platform.protocol.ecoprotocol.CommandNames;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.device.framework.callback.ResultCallback;

/**
 * Resets the robot's current map for ResetCurMapActivity: asks the robot for its map state and its
 * maps, clears the map in use, then polls the map state until the robot reports "none".
 */
public class ResetPresenter {
    /** Polls of the map state after a clear before the reset counts as timed out. */
    static final int MAX_POLLS = 10;
    private static final long POLL_DELAY_MS = 1000;

    private ResetView view;
    private String mapId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void attachView(ResetView view) {
        this.view = view;
    }

    /** The map state, then whether the map built is the only one (multi-map off, or one map). */
    public void requestMapState() {
        send(CommandNames.GET_MAP_STATE, null, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                view.onBuildState(false);
            }

            @Override
            public void onSuccess(String json) {
                view.setMapState(field(json, "state"));
                requestMaps();
            }
        });
    }

    private void requestMaps() {
        send(CommandNames.GET_CACHED_MAP_INFO, null, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                view.onBuildState(false);
            }

            @Override
            public void onSuccess(String json) {
                boolean only = false;
                try {
                    JSONObject maps = new JSONObject(json);
                    JSONArray info = maps.optJSONArray("info");
                    for (int i = 0; info != null && i < info.length(); i++) {
                        if (info.getJSONObject(i).optInt("using") == 1) {
                            mapId = info.getJSONObject(i).optString("mid");
                        }
                    }
                    only = maps.optInt("enable") != 1 || info != null && info.length() == 1;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                view.onBuildState(only);
            }
        });
    }

    /** Clears the map in use; with none known, there is nothing to reset. */
    public void resetMap() {
        if (TextUtils.isEmpty(mapId)) {
            view.onEmpty();
            return;
        }
        ClearMap clearMap = new ClearMap();
        clearMap.setType("all");
        clearMap.setMid(mapId);
        send(MapDataKeys.CMD_CLEAR_MAP, clearMap, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                view.onUploadTimeout();
            }

            @Override
            public void onSuccess(String json) {
                view.onProgress(1);
            }
        });
    }

    /** Asks the map state again (the first poll at once): "none" ends the reset. */
    public void pollProgress(String progress) {
        int polls = Integer.parseInt(progress);
        if (polls > MAX_POLLS) {
            view.onUploadTimeout();
            return;
        }
        handler.postDelayed(() -> send(CommandNames.GET_MAP_STATE, null, new ResultCallback() {
            @Override
            public void onError(int errorCode, String message) {
                view.onProgress(polls + 1);
            }

            @Override
            public void onSuccess(String json) {
                view.onProgress(MapBuildState2.STATE_NONE.equals(field(json, "state")) ? 0 : polls + 1);
            }
        }), polls > 1 ? POLL_DELAY_MS : 0);
    }

    private static String field(String json, String name) {
        try {
            return new JSONObject(json).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }

    private void send(String command, Object params, ResultCallback callback) {
        ModuleObject<MQTTObject<Object>> request = new ModuleObject<>(new MQTTObject<>(command, params));
        ModuleLauncher.getInstance().getDataConnector().request(new Gson().toJson(request), callback);
    }
}
