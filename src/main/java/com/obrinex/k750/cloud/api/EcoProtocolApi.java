/*
 * Abstract base that turns app-level robot operations into device commands and cloud HTTP calls,
 * and turns the replies into typed objects. Most public methods wrap a command name and an
 * optional body in an MQTTObject inside a ModuleObject, serialize it with Gson and hand it to
 * client.request. The string reply goes to dispatchResult, which picks the target type from the
 * callback's declared type argument, parses the reply, may store it in the client cache under a
 * key, and then calls onSuccess. Failures go to onFail, and a few commands first show a dialog or
 * toast for certain error codes. Other methods call cloud endpoints through IOTClient or
 * NetRequestUtil and report to an EcoRobotResponseListener, and two methods push messages straight
 * through iotDevice. The client field is not assigned in this class, so it must be set before any
 * request method, dialog or cache write is used.
 */
package com.obrinex.k750.cloud.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.k750.R;
import com.obrinex.k750.mapmanager.MapCallback;
import com.obrinex.k750.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.k750.robotdata.ecoprotocol.data.AliProductInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.AutoEmpty;
import com.obrinex.k750.robotdata.ecoprotocol.data.AvoidObject;
import com.obrinex.k750.robotdata.ecoprotocol.data.BackupMapList;
import com.obrinex.k750.robotdata.ecoprotocol.data.Block;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.k750.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.k750.robotdata.ecoprotocol.data.Charge;
import com.obrinex.k750.robotdata.ecoprotocol.data.Clean;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanSequence;
import com.obrinex.k750.robotdata.ecoprotocol.data.CleanV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.ClearMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.k750.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.k750.robotdata.ecoprotocol.data.GetDeviceProtocolReq;
import com.obrinex.k750.robotdata.ecoprotocol.data.GetDeviceProtocolResp;
import com.obrinex.k750.robotdata.ecoprotocol.data.LastTimeStats;
import com.obrinex.k750.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.k750.robotdata.ecoprotocol.data.LiveState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapPoints;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.k750.robotdata.ecoprotocol.data.MapUpdate;
import com.obrinex.k750.robotdata.ecoprotocol.data.Mid;
import com.obrinex.k750.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.MopMute;
import com.obrinex.k750.robotdata.ecoprotocol.data.Move;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapDataInfoV2;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.k750.robotdata.ecoprotocol.data.NewEnvironmentMapEvt;
import com.obrinex.k750.robotdata.ecoprotocol.data.OTA;
import com.obrinex.k750.robotdata.ecoprotocol.data.OffLineMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.k750.robotdata.ecoprotocol.data.Pos;
import com.obrinex.k750.robotdata.ecoprotocol.data.ReadAIMap;
import com.obrinex.k750.robotdata.ecoprotocol.data.Recognization;
import com.obrinex.k750.robotdata.ecoprotocol.data.Recognize;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.k750.robotdata.ecoprotocol.data.SetDeviceProtocolReq;
import com.obrinex.k750.robotdata.ecoprotocol.data.SetDeviceProtocolResp;
import com.obrinex.k750.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.k750.robotdata.ecoprotocol.data.Speed;
import com.obrinex.k750.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.k750.robotdata.ecoprotocol.data.TrainingMapDoneStatus;
import com.obrinex.k750.robotdata.ecoprotocol.data.Volume;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseBody;
import com.obrinex.module_platform.protocol.ecoprotocol.BaseRequestPayload;
import com.obrinex.module_platform.protocol.ecoprotocol.RequestHeader;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.CleanInfoV2;
import com.obrinex.module_sdk.bean.robotbean.MapAIObjs;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.NetInfo;
import com.obrinex.module_sdk.bean.robotbean.Sched;
import com.obrinex.module_sdk.bean.robotbean.SchedV2;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.elnolor.lib_iot_client.ApiHandle.Voice;
import com.elnolor.lib_iot_client.HostType;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDevice;
import com.elnolor.lib_iot_client.IOTPayload;
import com.elnolor.lib_iot_client.IOTPayloadType;
import com.elnolor.lib_iot_client.NetRequest;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.elnolor.lib_iot_client.robot.Language;
import com.elnolor.lib_iot_client.robot.NewVersionInfo;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.lib_iot_client.util.ErrCode;
import com.elnolor.lib_iot_client.util.NetRequestUtil;
import com.elnolor.lib_iot_client.util.SLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.toast.ToastUtils;
import app.bridge.DataSender;
import app.robot.RobotState2;
import app.device.framework.callback.ResultCallback;
import com.obrinex.log_system.logging.Logger;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class EcoProtocolApi {

    /**
     * Bridge used for every command request, for the Android context behind dialogs and toasts,
     * and for the cache that parsed replies are written to. Subclasses or callers must set it; a
     * null value here fails the first request method called.
     */
    protected DataSender client;

   private String logTag = "EcoProtAPICollection";

    /**
     * Device handle used only by sendMove and sendLivePing, which send directly instead of going
     * through client. Both skip sending silently while it is null.
     */
    public IOTDevice iotDevice;

    private static final long TIMEOUT_MILLIS = 25 * 1000;
    /**
     * Shared parser used by dispatchResult, parseCleanInfo and parseSchedList. The request
     * builders serialize with fresh Gson instances instead, so the two paths share no
     * configuration.
     */
    private Gson gson = new Gson();

    /**
     * Builds and shows a two-button confirm dialog on the client's context. Both callbacks are
     * wrapped in listeners that check for null, so callers can pass null for a button that should
     * just close the dialog.
     */
    private void showDialog(String title, String content, int gravity, String positiveButton, final ConfirmDialog.ActionCallback positiveCallback, String neutralButton, final ConfirmDialog.ActionCallback neutral) {
        // Without a live context no dialog can be built, so the call quietly does nothing rather
        // than throwing.
        if (isContextUnavailable()) return;
        final ConfirmDialog confirmDialog = new ConfirmDialog(client.getContext());
        confirmDialog.setTitleText(title);
        confirmDialog.setHtmlContent(content, gravity);
        confirmDialog.setCanceledOnTouchOutside(false);
        // Neutral action is forwarded only when supplied; a null neutral callback still installs a
        // listener, so pressing the button does nothing extra.
        confirmDialog.setNeutralButton(neutralButton, new ConfirmDialog.ActionCallback() {
            @Override
            public void onAction() {
                if (neutral != null) neutral.onAction();
            }
        });
        // Positive button uses the x46 dimension resource and the color_005eb8 color resource,
        // both resolved from the client's context at the moment the dialog is built.
        confirmDialog.setPositiveStyled(positiveButton,
            client.getContext().getResources().getDimension(R.dimen.x46), client.getContext().getResources().getColor(R.color.color_005eb8),
            new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    if (positiveCallback != null) positiveCallback.onAction();
                }
            });
        // Touching outside was disabled above, so the dialog stays until one of its buttons is
        // pressed.
        confirmDialog.show();
    }

    /**
     * Short toast with a localized message from the multi-language provider; skipped when no
     * context is available.
     */
    private void showToast() {
        if (isContextUnavailable()) return;
        ToastUtils.showTextShort(client.getContext(), MultiLangBuilder.getProvider().getString("lang_200521_105839_4ZV9"));
    }

    /**
     * True when there is no bridge or the bridge has no context. Dialog and toast helpers call
     * this first so that UI is only built against a real context.
     */
    private boolean isContextUnavailable() {
        // Reads the field once into a local, so the null check and the getContext call both use
        // the same reference even if the field changes in between.
        DataSender sender = client;
        return sender == null || sender.getContext() == null;
    }

    /**
     * Maps error codes from the clean, charge and clear-map commands to user-facing feedback. Only
     * 30006 and 30007 produce anything; any other code falls through with no UI, and the caller
     * still forwards the error to its callback afterwards.
     */
    private void handleErrorCode(int errorCode) {
        switch (errorCode) {
            case 30006:
                // Button label text, fetched once because it is the only button the dialog needs.
                final String common_known = MultiLangBuilder.getProvider().getString("common_known");
                // The message is centered. The
                // dialog gets no title and no neutral action.
                showDialog(null, MultiLangBuilder.getProvider().getString("dialog_battery_low_please_charge"),
                        Gravity.CENTER, common_known, null, null, null);
                break;
            // This code gets a short toast instead of a dialog, so it needs no user action.
            case 30007:
                showToast();
                break;
        }
    }

    /**
     * Handles the V2 clean-info reply, which wraps the CleanInfo in a CleanInfoV2 object. The
     * inner value is cached under the same key that getCleanInfo uses, so readers of the cache see
     * one entry whichever version filled it.
     */
    private void parseCleanInfo(String result, MapCallback callback) {
        CleanInfoV2 cleanInfoV2 = gson.fromJson(result, CleanInfoV2.class);
        CleanInfo cleanInfo = null;
        // When the reply parses to null nothing is cached, but the callback below still receives
        // null, so callers must handle a null CleanInfo.
        if (cleanInfoV2 != null) {
            cleanInfo = cleanInfoV2.getCleanInfo();
            client.getCache().putWithEvent(0, "CALCED_cleaninfo", cleanInfo);
        }
        // The callback is not null-checked here, so getCleanInfoV2 needs a non-null callback for
        // successful replies.
        callback.onSuccess(cleanInfo);
    }

    /**
     * Handles the V2 schedule reply, a JSON array of SchedV2 wrappers, and unwraps each into its
     * Sched. The output list is always non-null: a missing, null or empty array yields an empty
     * list.
     */
    private void parseSchedList(String result, MapCallback callback) {
        List<Sched> schedList = new ArrayList<>();
        ArrayList<SchedV2> schedV2List = gson.fromJson(result,
                new TypeToken<ArrayList<SchedV2>>() {
                }.getType());
        if (schedV2List != null && !schedV2List.isEmpty()) {
            for (SchedV2 schedV2 : schedV2List) {
                // Null array entries are skipped, so the list can be shorter than the reply; a
                // non-null wrapper adds its inner Sched as returned.
                if (schedV2 != null) schedList.add(schedV2.getSched());
            }
        }
        // The list is cached even when empty, so an empty reply replaces any schedule list cached
        // before, under the key getSched also uses.
        client.getCache().putWithEvent(0, "CALCED_sched", schedList);
        callback.onSuccess(schedList);
    }


    /**
     * Converts a JSON array into a list of ints. A null array yields an empty list.
     */
    private ArrayList<Integer> toIntegerList(JSONArray jsonArray) {
        ArrayList<Integer> ids = new ArrayList<>();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each element is read on its own, so one element that cannot be read as an int is
                // logged and skipped while the rest are kept; for [1,"x",3] the result is [1,3].
                try {
                    int id = jsonArray.getInt(i);
                    ids.add(id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return ids;
    }

    /**
     * Sends getBattery with no body; the reply is parsed into the callback's type and cached under
     * CALCED_battery.
     */
    public void getBattery(final MapCallback<Battery> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getBattery", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_battery", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // A null callback is tolerated only on this error path; a successful reply goes to
                // dispatchResult, which needs a non-null callback.
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends a move command straight to the device as a JSON IOTPayload, bypassing client.request,
     * so there is no reply, no callback and no cache update.
     */
    public void sendMove(Move moveData) {
        // Payload is a fresh RequestHeader plus a BaseBody holding the given Move, serialized as
        // one JSON string.
        BaseRequestPayload<Move> payload = new BaseRequestPayload<>();
            RequestHeader requestHeader = new RequestHeader();
            payload.setHeader(requestHeader);
            BaseBody<Move> baseBody = new BaseBody<>(moveData);
            payload.setBody(baseBody);
            Gson gson = new Gson();
            String json = gson.toJson(payload);
            IOTPayload iotPayload = new IOTPayload<>(IOTPayloadType.JSON, json);
            // With no device handle the move is dropped silently; the caller gets no signal that
            // nothing was sent.
            if (null != iotDevice) {
                iotDevice.SendMessage("move", iotPayload);
            }
    }


    /**
     * Sends getBindToken with no body; the reply is parsed through the callback's type argument
     * and cached under CALCED_bindtoken.
     */
    public void getBindToken(final MapCallback<AliProductInfo> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getBindToken", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_bindtoken", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends the OTA object under the command name ota. The reply is not cached, and because the
     * callback is raw, the reply is parsed only if the callback's class declares a type argument;
     * otherwise onSuccess receives null.
     */
    public void sendOta(OTA ota, final MapCallback callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("ota", ota));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getBlock with no body and caches the reply under CALCED_block, the same key setBlock
     * writes after a successful set.
     */
    public void getBlock(final MapCallback<Block> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getBlock", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_block", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends the sound request under playSound; the reply is parsed for the callback but not
     * cached.
     */
    public void playSound(PlaySound sound, final MapCallback<PlaySound> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("playSound", sound));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getBreakPoint with no body and caches the reply under CALCED_breakpoint. setBreakPoint
     * does not write this key, so the cache changes only when this getter runs.
     */
    public void getBreakPoint(final MapCallback<BreakPoint> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getBreakPoint", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_breakpoint", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Forwards the ReadAIMap request under readAIMap; the reply is parsed for the callback and not
     * cached.
     */
    public void readAIMap(ReadAIMap readAIMap, final MapCallback<ReadAIMap> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("readAIMap", readAIMap));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getBreakPointStatus with no body and caches the reply under CALCED_breakpointstatus.
     */
    public void getBreakPointStatus(final MapCallback<BreakPointStatus> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getBreakPointStatus", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_breakpointstatus", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends the Recognize object under recognize. The callback is raw, so the reply is parsed only
     * if the passed callback's class declares a type argument.
     */
    public void recognize(Recognize recognize, final MapCallback callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("recognize", recognize));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getCarpertPressure with no body and caches the reply under CALCED_carpertpressure.
     * setCarpertPressure does not touch this key.
     */
    public void getCarpertPressure(final MapCallback<CarpertPressure> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getCarpertPressure", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_carpertpressure", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends resetLifeSpan with the given LifeSpan. The reply is parsed but not cached, so the list
     * cached by getLifeSpan keeps its old values until it is fetched again.
     */
    public void resetLifeSpan(LifeSpan lifeSpan, final MapCallback<LifeSpan> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("resetLifeSpan", lifeSpan));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getChargeState with no body and caches the reply under CALCED_chargestate.
     */
    public void getChargeState(final MapCallback<ChargeState> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getChargeState", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_chargestate", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setAdvancedMode with the given mode. The reply is not cached, so CALCED_advancemode
     * changes only after getAdvancedMode runs.
     */
    public void setAdvancedMode(com.obrinex.k750.robotdata.ecoprotocol.data.AdvancedMode advancedMode, final MapCallback<com.obrinex.k750.robotdata.ecoprotocol.data.AdvancedMode> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setAdvancedMode", advancedMode));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }


    /**
     * Sends getCleanInfo with no body and caches the reply as-is under CALCED_cleaninfo. The V2
     * variant unwraps its reply first and caches under the same key.
     */
    public void getCleanInfo(final MapCallback<CleanInfo> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getCleanInfo", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_cleaninfo", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setAutoEmpty with a caller-built AutoEmpty; the reply is parsed for the callback and
     * not cached.
     */
    public void setAutoEmpty(AutoEmpty autoEmpty, final MapCallback<AutoEmpty> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setAutoEmpty", autoEmpty));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getCleanInfo_V2 and routes the reply to parseCleanInfo instead of dispatchResult,
     * because the CleanInfo sits inside a wrapper object that must be unwrapped first.
     */
    public void getCleanInfoV2(final MapCallback<CleanInfo> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getCleanInfo_V2", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                parseCleanInfo(result, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setBlock with the given Block. On success, the callback and cache receive the Block
     * that was sent, not the device's reply.
     */
    public void setBlock(Block block, final MapCallback<Block> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setBlock", block));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Re-serializing the sent Block keeps CALCED_block equal to the value just
                // applied, even when the device's reply carries no Block data.
                dispatchResult(new Gson().toJson(block), "CALCED_block", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getCleanSequence with a Mid body that selects the map, and caches the reply under
     * CALCED_cleansequence.
     */
    public void getCleanSequence(Mid midModel, final MapCallback<CleanSequence> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getCleanSequence", midModel));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_cleansequence", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setBreakPoint with the given BreakPoint; the reply is passed to the callback without
     * caching.
     */
    public void setBreakPoint(BreakPoint breakPoint, final MapCallback<BreakPoint> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setBreakPoint", breakPoint));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getDusterRemind with no body and caches the reply under CALCED_dusterremind.
     */
    public void getDusterRemind(final MapCallback<DusterRemind> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getDusterRemind", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_dusterremind", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setCarpertPressure with the caller's value; the reply is not cached.
     */
    public void setCarpertPressure(CarpertPressure carpertPressure, final MapCallback<CarpertPressure> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setCarpertPressure", carpertPressure));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getError with no body and caches the reply under CALCED_error.
     */
    public void getError(final MapCallback<DeviceError> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getError", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_error", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setCleanSequence with the given sequence. The reply is not cached, so
     * CALCED_cleansequence keeps what getCleanSequence last stored.
     */
    public void setCleanSequence(CleanSequence cleanSequence, final MapCallback<CleanSequence> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setCleanSequence", cleanSequence));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }


    /**
     * Fetches the voice packages for a robot model and language from the cloud voice endpoint. The
     * reply is read with org.json for the status code, and Gson is used only for the voices array.
     */
    public void getLanguageTone(Context context, String mid, Language language, String id, final EcoRobotResponseListener<ArrayList<Voice>> responseListener) {
        try {

            JSONObject requestData = new JSONObject();
            // The auth object comes from the IOTClient singleton for this context, so the request
            // carries whatever session that client currently holds.
            requestData.put("auth", IOTClient.getInstance(context).GetAuth());
            requestData.put("mid", mid);
            requestData.put("voiceLang", language.getLanguageCode());
            requestData.put("id", id);
            NetRequest netRequest = new NetRequest();
            netRequest.setParam(requestData.toString());
            netRequest.setPath("/api/pim/voice/get");
            // This request uses its own 10 second timeout.
            netRequest.setTimeout(10000);
            IOTClient.getInstance(context).SendNetRequest(netRequest, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String responseData) {
                    Logger.debug(logTag, "==getLanguageTone onSuccess==>>" + responseData);
                    try {
                        JSONObject jsonObject = new JSONObject(responseData);
                        // A reply without a code field reads as -1 and is reported as an error.
                        int code = jsonObject.optInt("code", -1);
                        if (code == 0) {
                            // optString turns a JSON array into its JSON text, which Gson then
                            // parses back into a typed list below.
                            String voice = jsonObject.optString("voices");
                            ArrayList<Voice> voices = null;
                            // An empty or missing voices field gives onResult(null), not an empty
                            // list.
                            if (!TextUtils.isEmpty(voice)) {
                                Gson gson = new Gson();
                                Type type2 = new TypeToken<ArrayList<Voice>>() {
                                }.getType();
                                voices = gson.fromJson(voice, type2);
                            }
                            responseListener.onResult(voices);
                        } else {
                            // Non-zero codes pass the server's msg through; a missing msg arrives
                            // as an empty string.
                            responseListener.onErr(code, jsonObject.optString("msg"));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unreadable reply bodies are reported as a common error carrying the
                        // parser's message.
                        responseListener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    Logger.debug(logTag, "==onFail==>>" + msg);
                    responseListener.onErr(code, msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends setDusterRemind with the given value; CALCED_dusterremind is left for getDusterRemind
     * to refresh.
     */
    public void setDusterRemind(DusterRemind dusterRemind, final MapCallback<DusterRemind> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setDusterRemind", dusterRemind));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getLastTimeStats with no body and caches the reply under CALCED_lasttimestats.
     */
    public void getLastTimeStats(final MapCallback<LastTimeStats> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getLastTimeStats", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_lasttimestats", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setLiveState with the given state; the reply is not cached, so CALCED_livestate is
     * written only by getLiveState.
     */
    public void setLiveState(LiveState liveState, final MapCallback<LiveState> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setLiveState", liveState));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Requests every life-span entry and caches the parsed list under CALCED_lifespan. The
     * callback must declare ArrayList<LifeSpan> so dispatchResult parses the reply as a list.
     */
    public void getLifeSpan(final MapCallback<ArrayList<LifeSpan>> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getLifeSpan", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_lifespan", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends the points under the command name setMapPoint, singular, and caches the reply under
     * CALCED_mappoint, the same key getMapPoints writes.
     */
    public void setMapPoints(MapPoints mapPoints, final MapCallback<MapPoints> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setMapPoint", mapPoints));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_mappoint", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends the same getLifeSpan command as getLifeSpan, but with the ids as a list body so only
     * those entries are asked for. The reply goes to the same CALCED_lifespan key, so a partial
     * reply replaces a full list cached before.
     */
    public void getLifeSpanByIds(String[] ids, final MapCallback<ArrayList<LifeSpan>> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getLifeSpan", Arrays.asList(ids)));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_lifespan", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setMapSet with the given MapSet; the reply is parsed for the callback only.
     */
    public void setMapSet(MapSet mapSet, final MapCallback<MapSet> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setMapSet", mapSet));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getLiveState with no body and caches the reply under CALCED_livestate.
     */
    public void getLiveState(final MapCallback<LiveState> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getLiveState", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_livestate", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setMapSubSet with the given subset; nothing is cached.
     */
    public void setMapSubSet(MapSubSet mapSubSet, final MapCallback<MapSubSet> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setMapSubSet", mapSubSet));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getMajorMap with the caller's MajorMap as the selector; the reply is parsed but not
     * cached.
     */
    public void getMajorMap(MajorMap majorMap, final MapCallback<MajorMap> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getMajorMap", majorMap));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setMapUpdate and caches the reply under MapUpdate, a key without the CALCED_ prefix
     * the other cached commands use.
     */
    public void setMapUpdate(MapUpdate mapUpdate, final MapCallback<MapUpdate> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setMapUpdate", mapUpdate));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "MapUpdate", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Builds a MapPoints carrying only the map id and sends it as getMapPoint; the reply is cached
     * under CALCED_mappoint.
     */
    public void getMapPoints(String mid, final MapCallback<MapPoints> callback) {
        MapPoints mapPoints = new MapPoints();
        mapPoints.setMid(mid);

        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getMapPoint", mapPoints));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_mappoint", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }


    /**
     * Sends setMopMute with the given value; CALCED_mopmute is only refreshed by getMopMute.
     */
    public void setMopMute(MopMute mopMute, final MapCallback<MopMute> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setMopMute", mopMute));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getMapSet with the caller's MapSet as the query; the reply reaches the callback
     * uncached.
     */
    public void getMapSet(MapSet mapSet, final MapCallback<MapSet> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getMapSet", mapSet));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setMultiMapState and caches the reply under CALCED_multimapstate, the key
     * getMultiMapState also writes, so the most recent set or get reply wins.
     */
    public void setMultiMapState(MultiMapState multiMapState, final MapCallback<MultiMapState> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setMultiMapState", multiMapState));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_multimapstate", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getMapState with no body and caches the reply under CALCED_mapstate.
     */
    public void getMapState(final MapCallback<MapState> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getMapState", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_mapstate", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }


    /**
     * Sends the same setMultiMapState command name as setMultiMapState, but with a RobotMapInfo
     * body, parses the reply as MultiMapInfos and caches it under its own CALCED_setmultilayermap
     * key.
     */
    public void setMultiLayerMap(RobotMapInfo robotMapInfo, final MapCallback<MultiMapInfos> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setMultiMapState", robotMapInfo));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_setmultilayermap", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getMapSubSet with the caller's MapSubSet as the query; the reply is not cached.
     */
    public void getMapSubSet(MapSubSet mapSubSet, final MapCallback<MapSubSet> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getMapSubSet", mapSubSet));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setNewEnvironmentMapEvt and caches the reply under NewEnvironmentMapEvt, the key the
     * V2 method writes as well.
     */
    public void setNewEnvironmentMapEvt(NewEnvironmentMapEvt newEnvironmentMapEvt, final MapCallback<NewEnvironmentMapEvt> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setNewEnvironmentMapEvt", newEnvironmentMapEvt));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "NewEnvironmentMapEvt", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getMapTrace with the caller's MapTrace as the query; the parsed reply is not cached.
     */
    public void getMapTrace(MapTrace mapTrace, final MapCallback<MapTrace> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getMapTrace", mapTrace));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Same as setNewEnvironmentMapEvt except for the command name setNewEnvironmentMapEvt_V2; both
     * write the reply to the NewEnvironmentMapEvt cache key.
     */
    public void setNewEnvironmentMapEvtV2(NewEnvironmentMapEvt newEnvironmentMapEvt, final MapCallback<NewEnvironmentMapEvt> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setNewEnvironmentMapEvt_V2", newEnvironmentMapEvt));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "NewEnvironmentMapEvt", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getMinorMap with the caller's MinorMap as the query; the reply is not cached.
     */
    public void getMinorMap(MinorMap minorMap, final MapCallback<MinorMap> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getMinorMap", minorMap));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends the OTA object under setOta, a different command name from sendOta's ota, with the
     * same uncached, raw-callback handling.
     */
    public void setOta(OTA ota, final MapCallback callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setOta", ota));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getMopMute with no body and caches the reply under CALCED_mopmute.
     */
    public void getMopMute(final MapCallback<MopMute> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getMopMute", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_mopmute", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Posts a device protocol update as Gson JSON to the app server path and reports the parsed
     * SetDeviceProtocolResp. Only code 0 counts as success; the outcomes are described on the
     * branches below.
     */
    public void setDeviceProtocol(final Context context, final com.obrinex.k750.robotdata.ecoprotocol.data.SetDeviceProtocolReq req, final EcoRobotResponseListener<SetDeviceProtocolResp> responseListener) {
        final NetRequest request = new NetRequest();
        request.setPath("/api/appsvr/app.do");
        // The request object is serialized whole, so its field names become the JSON keys the
        // server reads.
        request.setParam(new Gson().toJson(req));
        IOTClient.getInstance(context).SendNetRequest(request, new IOTCommonListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    SetDeviceProtocolResp deviceProtocolResp = new Gson().fromJson((String) response, SetDeviceProtocolResp.class);
                    // onResult runs before the cache step below, so the listener sees the response
                    // before the cache entry is touched.
                    if (deviceProtocolResp != null && deviceProtocolResp.getCode() == 0) {
                        responseListener.onResult(deviceProtocolResp);
                        // The value already cached under the privacy policy key is read and stored
                        // again through put, not putWithEvent; nothing from the response is
                        // written here.
                        Object obj = client.getCache().get("CALCED_privacypolicystate");
                        client.getCache().put("CALCED_privacypolicystate", obj);
                    } else if (deviceProtocolResp != null && deviceProtocolResp.getCode() != null) {
                        responseListener.onErr(deviceProtocolResp.getCode(), deviceProtocolResp.getError());
                    } else {
                        // A body that parses to null is reported as -1 with a fixed message.
                        responseListener.onErr(-1, "server data error");
                    }

                } catch (Exception e) {
                    // Parse failures, including a response that is not a String, are reported as
                    // -1 with the exception's message.
                    responseListener.onErr(-1, e.getMessage());
                }
            }

            @Override
            public void onFail(int errorId, String errMsg) {
                // Transport failures reach the listener with the client's own id and message.
                responseListener.onErr(errorId, errMsg);
            }
        });
    }

    /**
     * Sends getMapInfo with a MultiMapDataInfo query and caches the reply under CALCED_mapinfo.
     */
    public void getMapInfo(MultiMapDataInfo multiMapDataInfo, final MapCallback<MultiMapDataInfo> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getMapInfo", multiMapDataInfo));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_mapinfo", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setRecognization with the given value; the reply is not cached.
     */
    public void setRecognization(Recognization recognization, final MapCallback<Recognization> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setRecognization", recognization));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getMapInfo_V2 and caches the reply under CALCED_mapinfoV2, a key separate from the one
     * getMapInfo uses.
     */
    public void getMapInfoV2(MultiMapDataInfoV2 multiMapDataInfo, final MapCallback<MultiMapDataInfoV2> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getMapInfo_V2", multiMapDataInfo));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_mapinfoV2", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setRelocationState; the reply is not cached, so CALCED_relocationstate changes only
     * through getRelocationState.
     */
    public void setRelocationState(RelocationState relocationState, final MapCallback<RelocationState> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setRelocationState", relocationState));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getMultiMapState with no body and caches the reply under CALCED_multimapstate.
     */
    public void getMultiMapState(final MapCallback<MultiMapState> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getMultiMapState", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_multimapstate", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setSched with one Sched; CALCED_sched is not updated, so a getter must run to refresh
     * the cached list.
     */
    public void setSched(Sched sched, final MapCallback<Sched> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setSched", sched));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getCachedMapInfo with no body and caches the MultiMapInfos reply under
     * CALCED_multilayermap.
     */
    public void getCachedMapInfo(final MapCallback<MultiMapInfos> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getCachedMapInfo", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_multilayermap", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setSpeed; on success the callback and CALCED_speed receive the Speed that was sent,
     * not the reply.
     */
    public void setSpeed(Speed speed, final MapCallback<Speed> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setSpeed", speed));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // Serializing the sent value and parsing it back through dispatchResult keeps the
                // cached speed equal to what was applied.
                dispatchResult(new Gson().toJson(speed), "CALCED_speed", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getNetInfo with no body and caches the reply under CALCED_netinfo.
     */
    public void getNetInfo(final MapCallback<NetInfo> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getNetInfo", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_netinfo", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setTrainingMapDoneStatus and caches the reply under TrainingMapDoneStatus, a key
     * without the CALCED_ prefix.
     */
    public void setTrainingMapDoneStatus(TrainingMapDoneStatus trainingMapDoneStatus, final MapCallback<TrainingMapDoneStatus> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setTrainingMapDoneStatus", trainingMapDoneStatus));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "TrainingMapDoneStatus", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Fetches the latest firmware description for a product class with a GET on the portal host
     * and builds a NewVersionInfo from the JSON reply.
     */
    public void getFirmwareLatest(final Context context, com.obrinex.common_utils.utils.lang.Language language, String ver, String productClass, String did, String sn, final EcoRobotResponseListener<NewVersionInfo> responseListener) {
        // Query carries did, sn, the current version, module fw0 and a millisecond timestamp; with
        // productClass c, did d, sn s and ver 1.0 the path is
        // /api/ota/products/wukong/class/c/firmware/latest.json?did=d&sn=s&ver=1.0&module=fw0&ts=…
        // with the current time.
        String requestUrl = String.format("https://%s/api/ota/products/wukong/class/%s/firmware/latest.json?did=%s&sn=%s&ver=%s&module=%s&ts=%s", IOTClient.getInstance(context).GetHost(HostType.PORTAL), productClass, did, sn, ver, "fw0", System.currentTimeMillis() + "");
        // Language is optional; without it no lang parameter is appended.
        if (language != null) {
            requestUrl = requestUrl + "&lang=" + language.getValue();
        }
        SLog.i("OTA", requestUrl);
        NetRequestUtil.getInstance(context).addStringRequest(requestUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SLog.i("NewVersion", response);
                try {
                    NewVersionInfo versionInfo = new NewVersionInfo();
                    JSONObject versionJson = new JSONObject(response);
                    // version is required: if it is missing, getString throws and the listener
                    // gets jsonDataErr.
                    versionInfo.version = versionJson.getString("version");
                    // The change log is read only when an fw0 object with a changeLog field
                    // exists; otherwise changeLog stays unset.
                    if (versionJson.has("fw0") && versionJson.getJSONObject("fw0").has("changeLog")) {
                        String changeLog = versionJson.getJSONObject("fw0").getString("changeLog");
                        byte[] bytes = null;
                        try {
                            if (changeLog != null) {
                                // The change log arrives Base64 encoded; a decode failure is only
                                // logged and leaves changeLog unset instead of failing the whole
                                // result.
                                bytes = Base64.decode(changeLog, Base64.DEFAULT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bytes != null) {
                            // Decoded bytes become text through the platform default charset.
                            versionInfo.changeLog = new String(bytes);
                        }
                    }

                    // A missing force flag means the update is optional.
                    versionInfo.force = versionJson.optBoolean("force", false);
                    responseListener.onResult(versionInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    responseListener.onErr(ErrCode.jsonDataErr, e.getMessage());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Network and HTTP failures are reported as a common error carrying Volley's
                // message.
                responseListener.onErr(ErrCode.comErr, error.getMessage());
            }
        });
    }


    /**
     * Sends getVoice with a Voice body as the query. Unlike getVoice, this reply is not cached.
     */
    public void queryVoice(com.obrinex.k750.robotdata.ecoprotocol.data.Voice voice, final MapCallback<com.obrinex.k750.robotdata.ecoprotocol.data.Voice> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getVoice", voice));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }


    /**
     * Asks the portal log endpoint for an offline map image of a device and reports an OffLineMap
     * or null.
     */
    public void getOfflineMap(final Context context, String did, String resource, final EcoRobotResponseListener<OffLineMap> listener) {
        final JSONObject requestData = new JSONObject();
        try {
            requestData.put("td", "GetOfflineMap");
            requestData.put("did", did);
            requestData.put("resource", resource);
            requestData.put("auth", IOTClient.getInstance(context).GetAuth());
            // Sent as a JSON request with method code 1 to the portal host that IOTClient reports,
            // with the auth object added to the body.
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + IOTClient.getInstance(context).GetHost(HostType.PORTAL) + "/api/lg/log.do", requestData, new IOTCommonListener() {

                @Override
                public void onSuccess(Object response) {
                    try {
                        JSONObject object = new JSONObject((String) response);
                        String ret = object.optString("ret");
                        OffLineMap offLineMap = null;
                        // Only a ret of ok, in any letter case, yields a map; any other ret still
                        // calls onResult, with null, rather than onErr.
                        if (!TextUtils.isEmpty(ret) && "ok".equalsIgnoreCase(ret)) {
                            JSONObject mapObj = object.optJSONObject("map");
                            if (mapObj != null) {
                                offLineMap = new OffLineMap();
                                // optString yields an empty string for a missing imageUrl or ts,
                                // so a map object without them still produces an OffLineMap.
                                offLineMap.setImageUrl(mapObj.optString("imageUrl"));
                                offLineMap.setTs(mapObj.optString("ts"));
                            }
                        }
                        listener.onResult(offLineMap);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Unreadable reply bodies are reported as a common error.
                        listener.onErr(ErrCode.comErr, e.getMessage());
                    }


                }

                @Override
                public void onFail(int errorId, String errMsg) {
                    listener.onErr(errorId, errMsg);
                }
            });
        } catch (JSONException e) {
            // If building the request body fails, the error is only logged and the listener is
            // never called.
            e.printStackTrace();
        }

    }

    /**
     * Sends setVolume; the reply is not cached, so CALCED_volume changes only through getVolume.
     */
    public void setVolume(Volume volume, final MapCallback<Volume> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setVolume", volume));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getOta with no body and caches the reply under CALCED_ota.
     */
    public void getOta(final MapCallback<OTA> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getOta", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_ota", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends setWaterInfo; on success the sent WaterInfo, not the reply, is parsed back and cached
     * under CALCED_waterinfo, matching setBlock and setSpeed.
     */
    public void setWaterInfo(WaterInfo waterInfo, final MapCallback<WaterInfo> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setWaterInfo", waterInfo));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(new Gson().toJson(waterInfo), "CALCED_waterinfo", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getPos with the requested ids as a list body and caches the reply under CALCED_pos.
     */
    public void getPos(String[] ids, final MapCallback<Pos> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getPos", Arrays.asList(ids)));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_pos", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }


    /**
     * Sends getAIMap with a body that is a one-element list holding a map of type and mid.
     */
    public void getAIMap(String[] types, String mid, final MapCallback<Pos> callback) {
        HashMap map = new HashMap<>();
        // Both keys are added only when types is non-null, so a null types array sends an empty
        // map and drops mid as well.
        if (types != null) {
            map.put("type", types);
            map.put("mid", mid);
        }
        // The map is wrapped in a one-element array and then a list, so the JSON body is an array
        // holding one object.
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getAIMap", Arrays.asList((new HashMap[]{map}))));

        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // This error path calls the callback without a null check, so the callback must be
                // non-null for failures as well as successes.
                callback.onFail(errCode, errMsg);
            }
        });
    }


    /**
     * Reads the device protocol state from the app server and stores the response data in the
     * cache on success.
     */
    public void getDeviceProtocol(final Context context, final GetDeviceProtocolReq req, final EcoRobotResponseListener<GetDeviceProtocolResp> responseListener) {
        final NetRequest request = new NetRequest();
        request.setPath("/api/appsvr/app.do");
        request.setParam(new Gson().toJson(req));
        IOTClient.getInstance(context).SendNetRequest(request, new IOTCommonListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    GetDeviceProtocolResp deviceProtocolResp = new Gson().fromJson((String) response, GetDeviceProtocolResp.class);
                    // Code 0 means success: the listener is called first, then the response data
                    // is put into the cache under the privacy policy key.
                    if (deviceProtocolResp != null && deviceProtocolResp.getCode() == 0) {
                        responseListener.onResult(deviceProtocolResp);
                        client.getCache().put("CALCED_privacypolicystate", deviceProtocolResp.getData());
                    } else if (deviceProtocolResp != null && deviceProtocolResp.getCode() != null) {
                        // Non-zero codes are reported with an empty message, because the
                        // response's error text is not read here.
                        responseListener.onErr(deviceProtocolResp.getCode(), "");
                    } else {
                        // A null parse result is turned into an exception so the catch below
                        // reports -1 with the message error resp data.
                        throw new Exception("error resp data");
                    }
                } catch (Exception e) {
                    responseListener.onErr(-1, e.getMessage());
                }
            }

            @Override
            public void onFail(int errorId, String errMsg) {
                responseListener.onErr(errorId, errMsg);
            }
        });
    }


    /**
     * Builds an AutoEmpty with act start and sends it as setAutoEmpty, so callers need not fill in
     * the request themselves.
     */
    public void startAutoEmpty(final MapCallback<AutoEmpty> callback) {
        AutoEmpty autoEmpty = new AutoEmpty();
        autoEmpty.setAct("start");
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("setAutoEmpty", autoEmpty));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getRecognization with no body and caches the reply under CALCED_recognization.
     */
    public void getRecognization(final MapCallback<Recognization> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getRecognization", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_recognization", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getRelocationState with no body and caches the reply under CALCED_relocationstate.
     */
    public void getRelocationState(final MapCallback<RelocationState> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getRelocationState", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_relocationstate", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getSched with no body and caches the parsed list under CALCED_sched; the callback must
     * declare ArrayList<Sched> for the reply to parse as a list.
     */
    public void getSched(final MapCallback<ArrayList<Sched>> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getSched", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_sched", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends the AvoidObject under avoidObject; with the raw callback the reply is parsed only if
     * the callback's class declares a type.
     */
    public void sendAvoidObject(AvoidObject avoidObject, final MapCallback callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("avoidObject", avoidObject));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getSched_V2 and unwraps the SchedV2 replies in parseSchedList, which writes to the
     * same CALCED_sched key as getSched.
     */
    public void getSchedV2(final MapCallback<ArrayList<Sched>> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getSched_V2", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                parseSchedList(result, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }


    /**
     * Sends the Charge command. Errors first pass through handleErrorCode, so certain codes show a
     * dialog or toast before the callback hears about them.
     */
    public void charge(Charge charge, final MapCallback callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("charge", charge));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // UI feedback runs even when the callback is null.
                handleErrorCode(errCode);
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getSleep with no body and caches the reply under CALCED_sleep.
     */
    public void getSleep(final MapCallback<Sleep> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getSleep", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_sleep", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends a clean command; like charge, errors pass through handleErrorCode before reaching the
     * callback.
     */
    public void clean(final Clean clean, final MapCallback callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("clean", clean));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                handleErrorCode(errCode);
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getSpeed with no body and caches the reply under CALCED_speed, the key setSpeed also
     * writes.
     */
    public void getSpeed(final MapCallback<Speed> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getSpeed", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_speed", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends clean_V2 with a CleanV2 body, with the same error feedback as clean.
     */
    public void cleanV2(CleanV2 cleanV2, final MapCallback callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("clean_V2", cleanV2));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                handleErrorCode(errCode);
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getStats with no body and caches the reply under CALCED_stats.
     */
    public void getStats(final MapCallback<StatisticsData> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getStats", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_stats", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends the caller's ClearMap under clearMap. Unlike clearMap, errors go straight to the
     * callback with no dialog or toast.
     */
    public void sendClearMap(ClearMap clearMap, final MapCallback callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("clearMap", clearMap));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getTotalStats with no body and caches the reply under CALCED_totalstats.
     */
    public void getTotalStats(final MapCallback<TotalStatisticsData> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getTotalStats", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_totalstats", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getVoice with no body and caches the reply under CALCED_voice; queryVoice sends the
     * same command with a body but no caching.
     */
    public void getVoice(final MapCallback<com.obrinex.k750.robotdata.ecoprotocol.data.Voice> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getVoice", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_voice", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getVolume with no body and caches the reply under CALCED_volume.
     */
    public void getVolume(final MapCallback<Volume> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getVolume", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_volume", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Builds a ClearMap with type all and sends it, and shows error feedback through
     * handleErrorCode before failing the callback.
     */
    public void clearMap(final MapCallback callback) {
        ClearMap clearMap = new ClearMap();
        clearMap.setType("all");
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("clearMap", clearMap));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                handleErrorCode(errCode);
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getWaterInfo with no body and caches the reply under CALCED_waterinfo, the key
     * setWaterInfo also writes.
     */
    public void getWaterInfo(final MapCallback<WaterInfo> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getWaterInfo", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_waterinfo", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends the same getAIMap command as getAIMap, but with the MapAIObjs object as a plain body
     * instead of a one-element list; the reply is not cached.
     */
    public void getAIMapObjs(MapAIObjs mapAIObjs, final MapCallback<MapAIObjs> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getAIMap", mapAIObjs));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, null, callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Sends getAdvancedMode with no body and caches the reply under CALCED_advancemode.
     */
    public void getAdvancedMode(final MapCallback<com.obrinex.k750.robotdata.ecoprotocol.data.AdvancedMode> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getAdvancedMode", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_advancemode", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Asks the app server for a video URL for the current country and reports the URL string.
     */
    public void getAppVideoUrl(final Context context, final EcoRobotResponseListener<String> responseListener) {
        final JSONObject requestData = new JSONObject();
        try {
            requestData.put("todo", "GetAppVideoUrl");
            requestData.put("auth", IOTClient.getInstance(context).GetAuth());
            // The country code comes from the current IoT value in RobotState2, read at the moment
            // the request is built.
            requestData.put("country", RobotState2.getIotLb().getValue().CountryCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        NetRequest request = new NetRequest();
        request.setPath("/api/appsvr/app.do");
        request.setParam(requestData.toString());

        IOTClient.getInstance(context).SendNetRequest(request, new IOTCommonListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject object = new JSONObject((String) response);
                    int code = object.optInt("code", -1);
                    // Code 0 means success; a missing code reads as -1 and takes the error branch
                    // with the server's msg.
                    if (0 == code) {
                        JSONObject data = object.optJSONObject("data");
                        // When data is absent this dereference throws, and the catch below reports
                        // -1; an absent url gives an empty string.
                        String url = data.optString("url");
                        responseListener.onResult(url);
                    } else {
                        responseListener.onErr(code, object.optString("msg"));
                    }
                } catch (Exception e) {
                    responseListener.onErr(-1, e.getMessage());
                }
            }

            @Override
            public void onFail(int errorId, String errMsg) {
                responseListener.onErr(errorId, errMsg);
            }
        });
    }


    /**
     * Turns a raw reply string into the object the callback expects, optionally caches it, and
     * always ends in exactly one onSuccess call. With a callback written as new
     * MapCallback<Volume>() {…} and key CALCED_volume, the reply is parsed into a Volume, cached
     * with an event, then delivered.
     */
    public void dispatchResult(String result, String cacheKey, MapCallback callback) {
        // The callback's generic type argument decides what the result is parsed into
        Type type = null;
        // Only interfaces the callback's own class declares are seen, so an anonymous class that
        // names the type argument directly is what makes the lookup work.
        Type[] types = callback.getClass().getGenericInterfaces();
        // types[0] assumes the callback's class implements at least one interface, and only the
        // first is checked, so MapCallback must come first if a class implements several.
        if (types[0] instanceof ParameterizedType) {
            Type[] typeArguments = ((ParameterizedType) types[0]).getActualTypeArguments();
            if (typeArguments.length > 0) {
                type = typeArguments[0];
            }
        }

        if (null != type) {
            // Gson builds the declared type, including generic lists such as ArrayList<LifeSpan>,
            // because the full Type, not just the raw class, is passed.
            Object obj = gson.fromJson(result, type);
            // An empty or null key means the caller wants no caching; a null parse result is never
            // cached, so the previous cache entry survives.
            if (!TextUtils.isEmpty(cacheKey) && null != obj) {
                client.getCache().putWithEvent(0, cacheKey, obj);
            }
            callback.onSuccess(obj);
        } else {
            // When no type argument can be found the reply is dropped and the callback still gets
            // a success, with null.
            callback.onSuccess(null);
        }
    }

    /**
     * Sends getAutoEmpty with no body and caches the reply under CALCED_autoempty.
     */
    public void getAutoEmpty(final MapCallback<AutoEmpty> callback) {
        ModuleObject moduleObject = new ModuleObject<>(new MQTTObject("getAutoEmpty", null));
        client.request(new Gson().toJson(moduleObject), new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                dispatchResult(result, "CALCED_autoempty", callback);
            }

            @Override
            public void onError(int errCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errCode, errMsg);
                }
            }
        });
    }

    /**
     * Lists the backup maps stored for a map. A reply whose code reads as "0" reaches onResult,
     * with null when data is missing. Other codes, transport failures and parse errors are logged
     * and reported through onErr.
     */
    public void getBackupMapList(final Context context, String did, String mid, String res, String mapId,    final EcoRobotResponseListener<List<BackupMapList>> responseListener) {
        // Device and map fields are nested under data, while auth sits beside data at the root of
        // the request.
        final JSONObject reqData = new JSONObject();
        final JSONObject reqRoot = new JSONObject();
        try {
            reqData.put("did", did);
            reqData.put("mid", mid);
            reqData.put("res", res);
            reqData.put("mapId", mapId);

            // Auth comes from DataParseUtil here, not from IOTClient as in the other cloud calls.
            reqRoot.put("auth", DataParseUtil.getAuth(context));
            reqRoot.put("data", reqData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String domains = "https://portal-qa.example";

        // Sent as a common JSON request with method code 1; the reply arrives as a String in
        // onSuccess.
        NetRequestUtil.getInstance(context).addCommJSONRequest(1, domains + "/api/lg/getBackupMapList", reqRoot, new IOTCommonListener() {
            @Override
            public void onSuccess(Object response) {
                try {
                    JSONObject reData = new JSONObject((String) response);
                    Logger.info("reqBackupMapList","==data=:::"+reData.toString());
                    List data = null;
                    // The code is compared as text, so both a numeric 0 and the string "0" in the
                    // reply count as success.
                    if ("0".equals(reData.optString("code"))){
                        JSONArray reList = reData.optJSONArray("data");
                        if (null != reList) {
                            Gson mGson = new Gson();
                            //这里使用typetoken来标识，将json转成对应的object集合对象
                            Type jsonType = new TypeToken<List<BackupMapList>>() {
                            }.getType();
                            data =   mGson.fromJson(reList.toString(),jsonType);
                        }
                        // Success with no data array still calls onResult, with null.
                        responseListener.onResult(data);
                    } else {
                        // Other codes are read as ints with -1 as the fallback, so a code that is
                        // not numeric is reported as -1.
                        responseListener.onErr(reData.optInt("code", -1), reData.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parsing failures of any kind are reported as a common error with the
                    // exception's message.
                    responseListener.onErr(ErrCode.comErr, e.getMessage());
                }
            }

            @Override
            public void onFail(int errorId, String errMsg) {
                Logger.info("reqBackupMapList","===err====:::"+errMsg);
                responseListener.onErr(errorId, errMsg);
            }
        });
    }


    /**
     * Sends a livePing message straight to the device with an empty body and no reply handling;
     * nothing is sent while iotDevice is null.
     */
    public void sendLivePing() {
        BaseRequestPayload<Void> payload = new BaseRequestPayload<>();
            RequestHeader requestHeader = new RequestHeader();
            payload.setHeader(requestHeader);
            // The body wraps null, so the JSON carries only the header and an empty body wrapper.
            BaseBody<Void> baseBody = new BaseBody<>(null);
            payload.setBody(baseBody);
            Gson gson = new Gson();
            String json = gson.toJson(payload);
            IOTPayload iotPayload = new IOTPayload<>(IOTPayloadType.JSON, json);
            if (null != iotDevice) {
                iotDevice.SendMessage("livePing", iotPayload);
            }
    }

    /**
     * Left to subclasses; this class never calls it, so when it runs depends entirely on the
     * subclass and its callers.
     */
    public abstract void initDevice();


}
