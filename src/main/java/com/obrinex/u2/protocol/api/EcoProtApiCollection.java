/*
 * Wraps robot commands and a few cloud HTTP calls behind one callback-style API. Most methods
 * build a command name plus an optional payload, serialize it with Gson and hand it to
 * client.request. deliverResponse then parses the JSON reply into the type argument declared by
 * the caller's ResultCallback, optionally caches it under a CALCED_ key and reports success. The
 * HTTP methods go through IOTClient or NetRequestUtil and report through an
 * EcoRobotResponseListener instead. sendMove and sendLivePing skip both paths and push a message
 * straight to iotDevice with no reply. client must be set before any method that touches it, and
 * subclasses supply initialize.
 */
package com.obrinex.u2.protocol.api;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.robotdata.ecoprotocol.api.BaseBody;
import com.obrinex.module_platform.protocol.ecoprotocol.BaseRequestPayload;
import com.obrinex.module_platform.protocol.ecoprotocol.RequestHeader;
import com.obrinex.module_sdk.bean.MQTTObject;
import com.obrinex.module_sdk.bean.ModuleObject;
import com.obrinex.module_sdk.bean.robotbean.Battery;
import com.obrinex.module_sdk.bean.robotbean.ChargeState;
import com.obrinex.module_sdk.bean.robotbean.CleanInfo;
import com.obrinex.module_sdk.bean.robotbean.MapAIObjs;
import com.obrinex.module_sdk.bean.robotbean.MapSet;
import com.obrinex.module_sdk.bean.robotbean.MapSubSet;
import com.obrinex.module_sdk.bean.robotbean.NetInfo;
import com.obrinex.module_sdk.bean.robotbean.StatisticsData;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.core.R;
import com.obrinex.cache.ResultCallback;
import com.obrinex.u2.robotdata.ecoprotocol.data.AdvancedMode;
import com.obrinex.u2.robotdata.ecoprotocol.data.AliProductInfo;
import com.obrinex.u2.robotdata.ecoprotocol.data.AvoidObject;
import com.obrinex.u2.robotdata.ecoprotocol.data.Block;
import com.obrinex.u2.robotdata.ecoprotocol.data.BreakPoint;
import com.obrinex.u2.robotdata.ecoprotocol.data.BreakPointStatus;
import com.obrinex.u2.robotdata.ecoprotocol.data.CarpertPressure;
import com.obrinex.u2.robotdata.ecoprotocol.data.Charge;
import com.obrinex.u2.robotdata.ecoprotocol.data.Clean;
import com.obrinex.u2.robotdata.ecoprotocol.data.ClearMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceError;
import com.obrinex.u2.robotdata.ecoprotocol.data.DeviceStatus;
import com.obrinex.u2.robotdata.ecoprotocol.data.DusterRemind;
import com.obrinex.u2.robotdata.ecoprotocol.data.GetDeviceProtocolReq;
import com.obrinex.u2.robotdata.ecoprotocol.data.GetDeviceProtocolResp;
import com.obrinex.u2.robotdata.ecoprotocol.data.LifeSpan;
import com.obrinex.u2.robotdata.ecoprotocol.data.LiveState;
import com.obrinex.u2.robotdata.ecoprotocol.data.MagneticVW;
import com.obrinex.u2.robotdata.ecoprotocol.data.MajorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapPoints;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapState;
import com.obrinex.u2.robotdata.ecoprotocol.data.MapTrace;
import com.obrinex.u2.robotdata.ecoprotocol.data.MinorMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.Move;
import com.obrinex.u2.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.u2.robotdata.ecoprotocol.data.MultiMapState;
import com.obrinex.u2.robotdata.ecoprotocol.data.OTA;
import com.obrinex.u2.robotdata.ecoprotocol.data.OffLineMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.PlaySound;
import com.obrinex.u2.robotdata.ecoprotocol.data.Pos;
import com.obrinex.u2.robotdata.ecoprotocol.data.ReadAIMap;
import com.obrinex.u2.robotdata.ecoprotocol.data.Recognization;
import com.obrinex.u2.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.u2.robotdata.ecoprotocol.data.RobotMapInfo;
import com.obrinex.u2.robotdata.ecoprotocol.data.RoomInfo;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sched;
import com.obrinex.u2.robotdata.ecoprotocol.data.SetDeviceProtocolReq;
import com.obrinex.u2.robotdata.ecoprotocol.data.SetDeviceProtocolResp;
import com.obrinex.u2.robotdata.ecoprotocol.data.Sleep;
import com.obrinex.u2.robotdata.ecoprotocol.data.Speed;
import com.obrinex.u2.robotdata.ecoprotocol.data.TaskInfo;
import com.obrinex.u2.robotdata.ecoprotocol.data.TotalStatisticsData;
import com.obrinex.u2.robotdata.ecoprotocol.data.VideoPwAction;
import com.obrinex.u2.robotdata.ecoprotocol.data.VideoPwState;
import com.obrinex.u2.robotdata.ecoprotocol.data.Volume;
import com.obrinex.u2.robotdata.ecoprotocol.data.WFOTA;
import com.obrinex.u2.robotdata.ecoprotocol.data.WaterInfo;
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
import app.core.iot.callback.RequestCallback;
import app.robot.RobotState2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract base: every concrete API object must implement initialize, and the request methods
 * share the client, gson and iotDevice fields declared below.
 */
public abstract class EcoProtApiCollection {
    private static final long TIMEOUT_MS = 15000L;
    /**
     * Tag passed to Logger.debug; only getVoiceTones logs with it.
     */
    private String logTag = "EcoProtAPICollection";
    /**
     * Target of the fire-and-forget sendMove and sendLivePing messages; while it is null those two
     * methods send nothing and report nothing.
     */
    public IOTDevice iotDevice;
    /**
     * Shared parser used by deliverResponse and getLiveLaunchPwdState; the other methods build a
     * fresh Gson for each request or response instead.
     */
    private Gson gson = new Gson();
    /**
     * Supplies the Android context, the result cache and the request channel. This class never
     * assigns it, so it must be set before any request method runs, because client.request is
     * called without a null check.
     */
    protected DataSender client;

    /*===================== 封装公共方法区域 =================================*/
    /**
     * 显示确认对话框的封装方法
     */
    private void showConfirmDialog(String title, String message, int gravity,
                                   String btnText, RobotDialog.ActionCallback onPositiveClick,
                                   String neutralBtnText, RobotDialog.ActionCallback onNeutralClick) {
        // Without a client or context there is nothing to attach the dialog to, so the call
        // silently does nothing.
        if (isClientUnavailable()) return;

        // The dialog is bound to the client's context, so it appears over whatever screen that
        // context belongs to.
        RobotDialog dialog = new RobotDialog(client.getContext());
        dialog.setTitleText(title);
        dialog.setHtmlContent(message, gravity);
        // Touching outside does not close the dialog, so the user has to press one of its buttons.
        dialog.setCanceledOnTouchOutside(false);

        // 设置中性按钮
        dialog.setNeutralButton(neutralBtnText, new RobotDialog.ActionCallback() {
            @Override
            public void onAction() {
                // Both button callbacks are null-checked, so callers such as handleErrorCode can
                // pass null to get a button that only dismisses the dialog.
                if (onNeutralClick != null) {
                    onNeutralClick.onAction();
                }
            }
        });

        // 设置确认按钮
        dialog.setPositiveStyled(btnText, client.getContext().getResources().getDimension(R.dimen.x46),
                client.getContext().getResources().getColor(R.color.color_005eb8),
                new RobotDialog.ActionCallback() {
                    @Override
                    public void onAction() {
                        // The positive button is styled from the x46 dimension and color_005eb8
                        // resources; the action runs only when a non-null callback was given.
                        if (onPositiveClick != null) {
                            onPositiveClick.onAction();
                        }
                    }
                });
        // show must come after all setters so the dialog appears with its title, content and both
        // buttons already in place.
        dialog.show();
    }

    /**
     * 显示已在充电的提示
     */
    private void showAlreadyChargingHint() {
        // Same guard as the dialog path: with no client or context, no toast is shown.
        if (isClientUnavailable()) return;
        ToastUtils.showTextShort(client.getContext(),
                MultiLangBuilder.getProvider().getString("hint_already_charging"));
    }

    /**
     * 将JSONArray转换为ArrayList<Integer>
     */
    private ArrayList<Integer> parseIntList(JSONArray array) {
        // Always returns a list, never null: a null array yields an empty list.
        ArrayList<Integer> list = new ArrayList<>();
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                try {
                    // An element that getInt cannot turn into an int is skipped after printing its
                    // stack trace, so the result can be shorter than the array; with [1, "x", 3]
                    // it becomes [1, 3].
                    list.add(array.getInt(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 检查客户端是否可用
     */
    private boolean isClientUnavailable() {
        // True when either the client or its context is missing; the UI helpers use this to skip
        // showing anything.
        return client == null || client.getContext() == null;
    }

    /**
     * 处理clean/charge指令的错误码
     */
    private void handleErrorCode(int errorCode) {
        // Only two device codes get UI feedback here; every other code is ignored, and the caller
        // still reports it to its own callback afterwards.
        switch (errorCode) {
            // 30006 opens a centered dialog with a single acknowledge button and no neutral
            // button; pressing it only closes the dialog.
            case 30006: // 低电量提示
                showConfirmDialog(
                        null,
                        MultiLangBuilder.getProvider().getString("dialog_battery_low_please_charge"),
                        Gravity.CENTER,
                        MultiLangBuilder.getProvider().getString("common_known"),
                        null, // 确认按钮回调（无操作）
                        null, // 中性按钮文本（无）
                        null  // 中性按钮回调（无）
                );
                break;
            case 30007: // 已在充电状态
                // 30007 shows a short toast instead of a dialog.
                showAlreadyChargingHint();
                break;
        }
    }

    /**
     * 处理响应结果（泛型解析和缓存）
     */
    public void deliverResponse(String result, String cacheKey, ResultCallback callback) {
        // Stays null unless the callback's class declares a parameterized interface, in which case
        // it becomes the first type argument.
        Type type = null;

        // 检查接口类型参数
        if (callback.getClass().getGenericInterfaces()[0] instanceof ParameterizedType &&
                ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments().length > 0) {
            // Reads the type argument of the first interface declared by the callback's own class.
            // For new ResultCallback<Speed>(){...} that interface is ResultCallback<Speed>, so
            // type is Speed; for ResultCallback<ArrayList<Sched>> it is the full ArrayList<Sched>
            // type, so Gson builds a typed list. A raw anonymous ResultCallback declares a plain
            // Class, so type stays null. Callers must pass a non-null callback, because its class
            // is inspected before anything else.
            type = ((ParameterizedType) callback.getClass().getGenericInterfaces()[0]).getActualTypeArguments()[0];
        }

        // With no usable type the reply is never parsed, so raw callbacks such as the ones in
        // clean or startOta always receive null on success.
        if (type != null) {
            // 泛型参数类型处理
            Object value = gson.fromJson(result, type);

            // 缓存处理
            if (!TextUtils.isEmpty(cacheKey) && value != null) {
                // Caching happens only when a key was given and Gson produced a value. An empty
                // reply therefore reaches onSuccess as null and leaves the old cached value in
                // place. putWithEvent is called with 0 as its first argument.
                client.getCache().putWithEvent(0, cacheKey, value);
            }
            // The cache write happens before onSuccess, so code reacting to the cache event may
            // run before the caller's callback.
            callback.onSuccess(value);
        } else {
            // 无泛型类型，直接返回null
            callback.onSuccess(null);
        }
    }

    /**
     * 获取break_point状态
     *
     * @param callback 结果回调
     */
    public void getBreakPointStatus(final ResultCallback<BreakPointStatus> callback) {
        // Sends getBreakPointStatus with a null payload. A successful reply is parsed to
        // BreakPointStatus, cached under CALCED_breakpointstatus and passed on; a failure forwards
        // the device's code and message unchanged.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getBreakPointStatus", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                // This null check covers only the failure path; the success path hands the
                // callback to deliverResponse, which needs it non-null.
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_breakpointstatus",callback);
            }
        });
    }

    /**
     * 设置break_point状态
     *
     * @param breakPoint    断点状态
     * @param callback 结果回调
     */
    public void setBreakPoint(final BreakPoint breakPoint, final ResultCallback<BreakPoint> callback) {
        // Sends the BreakPoint as the setBreakPoint payload. No cache key is given, so the reply
        // is parsed and returned but CALCED_breakpoint is only refreshed by getBreakPoint.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setBreakPoint", breakPoint));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取carpert_pressure,地毯增压信息。
     *
     * @param callback 结果回调
     */
    public void getCarpertPressure(final ResultCallback<CarpertPressure> callback) {
        // Sends getCarpertPressure with a null payload and caches the parsed CarpertPressure under
        // CALCED_carpertpressure.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getCarpertPressure", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_carpertpressure",callback);
            }
        });
    }

    /**
     * 设置carpert_pressure,地毯增压信息。
     *
     * @param carpertPressure    carpert_pressure
     * @param callback 结果回调
     */
    public void setCarpertPressure(final CarpertPressure carpertPressure, final ResultCallback<CarpertPressure> callback) {
        // Sends setCarpertPressure with the given object; the reply goes to the callback without
        // touching the cache.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setCarpertPressure", carpertPressure));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取充电状态
     *
     * @param callback 结果回调
     */
    public void getChargeState(final ResultCallback<ChargeState> callback) {
        // Sends getChargeState with a null payload and caches the parsed ChargeState under
        // CALCED_chargestate.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getChargeState", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_chargestate",callback);
            }
        });
    }

    /**
     * 设置集尘盒提示功能
     *
     * @param dusterRemind 集尘盒提示对象
     * @param callback 结果回调
     */
    public void setDusterRemind(final DusterRemind dusterRemind, final ResultCallback<DusterRemind> callback) {
        // Sends setDusterRemind with the given object; nothing is cached, so CALCED_dusterremind
        // changes only through getDusterRemind.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setDusterRemind", dusterRemind));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取清扫信息
     *
     * @param callback 结果回调
     */
    public void getCleanInfo(final ResultCallback<CleanInfo> callback) {
        // Sends getCleanInfo with a null payload and caches the parsed CleanInfo under
        // CALCED_cleaninfo.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getCleanInfo", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_cleaninfo",callback);
            }
        });
    }

    /**
     * 设置开机密码
     *
     * @param videoPwAction 视屏密码功能对象
     * @param callback 结果回调
     */
    public void setLiveLaunchPwd(final VideoPwAction videoPwAction, final ResultCallback<VideoPwAction> callback) {
        // Sends setLiveLaunchPwd with the VideoPwAction payload; the reply is parsed to
        // VideoPwAction and not cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setLiveLaunchPwd", videoPwAction));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }



    /**
     * 获取集尘盒提示功能
     *
     * @param callback 结果回调
     */
    public void getDusterRemind(final ResultCallback<DusterRemind> callback) {
        // Sends getDusterRemind with a null payload and caches the parsed DusterRemind under
        // CALCED_dusterremind.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getDusterRemind", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_dusterremind",callback);
            }
        });
    }

    /**
     * 设置开机密码状态
     *
     * @param videoPwState 视屏密码对象
     * @param callback 结果回调
     */
    public void setLiveLaunchPwdState(final VideoPwState videoPwState, final ResultCallback<VideoPwState> callback) {
        // Sends setLiveLaunchPwdState with the given state; the result is not cached, so
        // CALCED_livelaunchpwdstate changes only through getLiveLaunchPwdState.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setLiveLaunchPwdState", videoPwState));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取故障状态码。
     *
     * @param callback 结果回调
     */
    public void getError(final ResultCallback<DeviceError> callback) {
        // Sends getError with a null payload and caches the parsed DeviceError under CALCED_error.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getError", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_error",callback);
            }
        });
    }

    /**
     * 设置直播状态
     *
     * @param liveState 直播状态对象
     * @param callback  结果回调
     */
    public void setLiveState(final LiveState liveState, final ResultCallback<LiveState> callback) {
        // Sends setLiveState with the given object; the reply is returned uncached, and
        // CALCED_livestate is refreshed only by getLiveState.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setLiveState", liveState));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取语言列表
     *
     * @param mid      设备唯一标识
     * @param language 语言
     * @param type     功能
     */
    public void getVoiceTones(Context context, String mid, final Language language, final String type, final EcoRobotResponseListener<ArrayList<Voice>> listener) {

        // Any exception thrown while building or sending the request, such as a null language, is
        // caught at the bottom and only printed, so the listener then never hears back.
        try {
            JSONObject json = new JSONObject();
            // The body carries the IOTClient auth object, the mid, the language code and the
            // requested function under the id key.
            json.put("auth", IOTClient.getInstance(context).GetAuth());
            json.put("mid", mid);
            json.put("voiceLang", language.getLanguageCode());
            json.put("id", type);
            NetRequest req = new NetRequest();
            req.setParam(json.toString());
            req.setPath("/api/pim/voice/get");
            // Uses a 10000 ms timeout on this request rather than the TIMEOUT_MS field.
            req.setTimeout(10000);

            IOTClient.getInstance(context).SendNetRequest(req, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String result) {
                    Logger.debug(logTag, "==getLanguageTone onSuccess==>>" + result);
                    try {
                        JSONObject object = new JSONObject(result);
                        // A missing code defaults to -1, so a reply without one is treated as a
                        // failure and goes to onErr.
                        int code = object.optInt("code", -1);
                        final ArrayList<Voice> voiceArrayList;
                        if (code == 0) {
                            String jsVoices = object.optString("voices");
                            // A missing or empty voices field gives a null list rather than an
                            // empty one, so listeners must handle null on success.
                            voiceArrayList = !TextUtils.isEmpty(jsVoices) ? new Gson().fromJson(jsVoices, new TypeToken<ArrayList<Voice>>() {
                            }.getType()) : null;
                            listener.onResult(voiceArrayList);
                        } else {
                            // Non-zero codes pass the server's code and msg straight to the
                            // listener.
                            listener.onErr(code, object.optString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not valid JSON is reported as ErrCode.comErr with the
                        // parser's message.
                        listener.onErr(ErrCode.comErr, e.getMessage());
                    }

                }

                @Override
                public void onFail(int errcode, String errmsg) {
                    Logger.debug(logTag, "==onFail==>>" + errmsg);
                    // Transport failures keep the client library's own code and message.
                    listener.onErr(errcode,errmsg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置MagneticVW。
     *
     * @param magneticVW 虚拟墙对象
     * @param callback   结果回调
     */
    public void setMagneticVW(final MagneticVW magneticVW, final ResultCallback<MagneticVW> callback) {
        // Sends setMagneticVW with the given object; the reply is not cached, so CALCED_magneticvw
        // is refreshed only by getMagneticVW.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setMagneticVW", magneticVW));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取耗材的使用时长
     *
     * @param nameArray 耗材信息key数组
     * @param callback  结果回调
     */
    public void getLifeSpan(final String[] nameArray, final ResultCallback<ArrayList<LifeSpan>> callback) {
        // The key array becomes the payload as a JSON array of strings, and the reply is parsed as
        // ArrayList<LifeSpan> and cached under CALCED_lifespan. nameArray must not be null, since
        // Arrays.asList rejects it before anything is sent.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getLifeSpan", Arrays.asList(nameArray)));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_lifespan",callback);
            }
        });
    }
    /**
     * 设置指定点清扫
     *
     * @param mapPoints    指定点对象
     * @param callback 结果回调
     */
    public void setMapPoint(final MapPoints mapPoints, final ResultCallback<MapPoints> callback) {
        // Sends setMapPoint and caches the reply under CALCED_mappoint, the same key getMapPoint
        // fills, so whichever call finishes last decides the cached value.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setMapPoint", mapPoints));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_mappoint",callback);
            }
        });
    }

    /**
     * 获取开机密码状态
     *
     * @param callback 结果回调
     */
    public void getLiveLaunchPwdState(final ResultCallback<VideoPwState> callback) {
        // Sends getLiveLaunchPwdState with a null payload; unlike most getters it parses and
        // caches by itself instead of going through deliverResponse.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getLiveLaunchPwdState", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                // Parsing uses the concrete VideoPwState class, so the callback's generic type is
                // not needed here.
                VideoPwState videoPwState = gson.fromJson(result, VideoPwState.class);
                // Uses plain put rather than putWithEvent and stores the value even when Gson
                // returned null, which can overwrite a good cached state with null.
                client.getCache().put( "CALCED_livelaunchpwdstate", videoPwState);
                // Unlike deliverResponse, this path checks the callback for null, so passing null
                // here just updates the cache.
                if (callback != null) {
                    callback.onSuccess(videoPwState);
                }
            }
        });
    }
    /**
     * 设置地图配置对象
     *
     * @param mapSet    地图设置对象
     * @param callback 结果回调
     */
    public void setMapSet(final MapSet mapSet, final ResultCallback<MapSet> callback) {
        // Sends setMapSet with the given object; the reply is parsed to MapSet and not cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setMapSet", mapSet));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取直播状态
     *
     * @param callback 结果回调
     */
    public void getLiveState(final ResultCallback<LiveState> callback) {
        // Sends getLiveState with a null payload and caches the parsed LiveState under
        // CALCED_livestate.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getLiveState", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_livestate",callback);
            }
        });
    }

    /**
     * 设置地图子配置信息
     *
     * @param mapSubSet      地图子配置对象
     * @param callback  结果回调
     */
    public void setMapSubSet(MapSubSet mapSubSet, final ResultCallback<MapSubSet> callback) {
        // Sends setMapSubSet with the given object; the result is returned to the callback and not
        // cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setMapSubSet", mapSubSet));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取MagneticVW。
     *
     * @param callback    结果回调
     */
    public void getMagneticVW(final ResultCallback<MagneticVW> callback) {
        // Sends getMagneticVW with a null payload and caches the parsed MagneticVW under
        // CALCED_magneticvw.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getMagneticVW", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_magneticvw",callback);
            }
        });
    }

    /**
     * 设置多地图切换。
     *
     * @param mapState 地图状态对象
     * @param callback 结果回调
     */
    public void setMultiMapState(final MultiMapState mapState, final ResultCallback<MultiMapState> callback) {
        // Sends setMultiMapState and caches the reply under CALCED_multimapstate, the key
        // getMultiMapState also writes.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setMultiMapState", mapState));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_multimapstate",callback);
            }
        });
    }


    /**
     * 获取地图主数据
     *
     * @param majorMap 地图主数据对象
     * @param callback 结果回调
     */
    public void getMajorMap(final MajorMap majorMap, final ResultCallback<MajorMap> callback) {
        // The MajorMap argument is the request payload that selects what to fetch; the reply is
        // parsed into a new MajorMap and not cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getMajorMap", majorMap));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 缓存地图
     *
     * @param robotMapInfo 地图对象
     * @param callback     结果回调
     */
    public void setMultiLayerMap(final RobotMapInfo robotMapInfo, final ResultCallback<MultiMapInfos> callback) {
        // Sends the same setMultiMapState command name as setMultiMapState, but with a
        // RobotMapInfo payload. The reply is parsed as MultiMapInfos and cached under
        // CALCED_setmultilayermap, a different key from the CALCED_multilayermap that
        // getCachedMapInfo fills.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setMultiMapState", robotMapInfo));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_setmultilayermap",callback);
            }
        });
    }
    /**
     * 获取已设置的指定点清扫信息
     * @param mid   地图id
     * @param callback 结果回调
     */
    public void getMapPoint(final String mid, final ResultCallback<MapPoints> callback) {
        // The payload is a fresh MapPoints with only the mid set, so every other field goes out
        // with whatever MapPoints defaults to.
        MapPoints mapPoint = new MapPoints();
        mapPoint.setMid(mid);
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getMapPoint", mapPoint));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                // Shares CALCED_mappoint with setMapPoint.
                deliverResponse(result, "CALCED_mappoint",callback);
            }
        });
    }

    /**
     * 设置版本升级状态。
     *
     * @param ota      版本对象
     * @param callback 结果回调
     */
    public void setOta(final OTA ota, final ResultCallback callback) {
        // Sends setOta with the OTA payload. The callback is raw, so the reply is parsed only if
        // the caller's anonymous callback declares a type argument; otherwise onSuccess receives
        // null.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setOta", ota));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取地图配置对象
     *
     *
     * @param mapSet    地图对象
     * @param callback 结果回调
     */
    public void getMapSet(final MapSet mapSet, final ResultCallback<MapSet> callback) {
        // Sends getMapSet with the given MapSet as the query payload; the reply is not cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getMapSet", mapSet));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 设置设备协议
     *
     * @param req      请求对象
     * @param listener 结果回调
     */
    public void setDeviceProtocol(Context context,final SetDeviceProtocolReq req, final EcoRobotResponseListener<SetDeviceProtocolResp> listener) {
        // Posts the serialized request to the app server path through IOTClient rather than to the
        // device, with no explicit timeout set here.
        NetRequest request = new NetRequest();
        request.path = "/api/appsvr/app.do";
        request.param = new Gson().toJson(req);
        IOTClient.getInstance(context).SendNetRequest(request, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Runs inside the try, so a malformed reply that makes Gson throw reaches the
                    // catch and is reported as -1.
                    SetDeviceProtocolResp resp = new Gson().fromJson(result, SetDeviceProtocolResp.class);
                    // getCode returns an object (it is compared with null below), so a null code
                    // makes this unboxing test throw. That case lands in the catch as -1 instead
                    // of the server-data-error branch.
                    if (resp != null && resp.getCode() == 0) {
                        listener.onResult(resp);
                        // After success, the value currently cached under
                        // CALCED_privacypolicystate is read and put back unchanged; the set
                        // response itself is not cached.
                        Object cacheData = client.getCache().get("CALCED_privacypolicystate");
                        client.getCache().put("CALCED_privacypolicystate", cacheData);
                    } else if (resp != null && resp.getCode() != null) {
                        // Non-zero codes go to the listener with the server's error text.
                        listener.onErr(resp.getCode(), resp.getError());
                    } else {
                        // Reached only when the reply parsed to null, for example an empty body.
                        listener.onErr(-1, "server data error");
                    }
                } catch (Exception e) {
                    listener.onErr(-1, e.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                // Transport failures keep the client library's code and message.
                listener.onErr(errorCode, errMsg);
            }
        });
    }



    /**
     * 获取地图状态
     *
     * @param callback 结果回调
     */
    public void getMapState(final ResultCallback<MapState> callback) {
        // Sends getMapState with a null payload and caches the parsed MapState under
        // CALCED_mapstate.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getMapState", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_mapstate",callback);
            }
        });
    }

    /**
     * 设置识别状态
     *
     * @param recognization 识别状态对象
     * @param callback      结果回调
     */
    public void setRecognization(final Recognization recognization, final ResultCallback<Recognization> callback) {
        // Sends setRecognization with the given object; the result is not cached, so
        // CALCED_recognization is refreshed only by getRecognization.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setRecognization", recognization));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取地图子信息。
     *
     * @param mapSubSet 地图子信息对象
     * @param callback  结果回调
     */
    public void getMapSubSet(final MapSubSet mapSubSet, final ResultCallback<MapSubSet> callback) {
        // Sends getMapSubSet with the given object as the query payload; the reply is parsed to
        // MapSubSet and not cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getMapSubSet", mapSubSet));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 设置重定位状态
     *
     * @param relocationState 重定位状态对象
     * @param callback        结果回调
     */
    public void setRelocationState(final RelocationState relocationState, final ResultCallback<RelocationState> callback) {
        // Sends setRelocationState with the given object; the reply is not cached, so
        // CALCED_relocationstate changes only through getRelocationState.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setRelocationState", relocationState));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取地图轨迹
     *
     * @param mapTrace map_trace对象
     * @param callback 结果回调
     */
    public void getMapTrace(final MapTrace mapTrace, final ResultCallback<MapTrace> callback) {
        // The MapTrace argument is the query payload, and the reply comes back as a new MapTrace
        // without caching.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getMapTrace", mapTrace));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 设定预约。
     *
     * @param sched    sched对象
     * @param callback 结果回调
     */
    public void setSched(final Sched sched, final ResultCallback<Sched> callback) {
        // Sends setSched with one Sched, while getSched returns a list; this reply is parsed as a
        // single Sched and not cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setSched", sched));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取地图次要数据。
     * @param minorMap  地图次要数据对象
     * @param callback 结果回调
     */
    public void getMinorMap(final MinorMap minorMap, final ResultCallback<MinorMap> callback) {
        // Sends getMinorMap with the given MinorMap as the query payload; the result is not
        // cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getMinorMap", minorMap));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 设置机器移动速度
     * @param speed  移动速度对象
     * @param callback 结果回调
     */
    public void setSpeed(final Speed speed, final ResultCallback<Speed> callback) {
        // Sends setSpeed and caches the reply under CALCED_speed, the key getSpeed also writes.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setSpeed", speed));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_speed",callback);
            }
        });
    }

    /**
     * 获取地图信息。
     * @param deviceStatus  设备信息对象
     * @param callback 结果回调
     */
    public void getMapInfo(final DeviceStatus deviceStatus, final ResultCallback<DeviceStatus> callback) {
        // Sends getMapInfo with the DeviceStatus payload; the reply is parsed as DeviceStatus and
        // cached under CALCED_mapinfo.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getMapInfo", deviceStatus));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_mapinfo",callback);
            }
        });
    }


    /**
     * 设置语音
     * @param voice  语音对象
     * @param callback 结果回调
     */
    public void setVoice(final com.obrinex.u2.robotdata.ecoprotocol.data.Voice voice,
                         final ResultCallback<com.obrinex.u2.robotdata.ecoprotocol.data.Voice> callback) {
        // The Voice type is fully qualified because the imported Voice refers to the client
        // library's class used by getVoiceTones. The reply is not cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setVoice", voice));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取多地图状态
     * @param callback 结果回调
     */
    public void getMultiMapState(final ResultCallback<MultiMapState> callback) {
        // Sends getMultiMapState with a null payload; it shares CALCED_multimapstate with
        // setMultiMapState.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getMultiMapState", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_multimapstate",callback);
            }
        });
    }

    /**
     * 设置音量
     * @param volume  音量对象
     * @param callback 结果回调
     */
    public void setVolume(final Volume volume, final ResultCallback<Volume> callback) {
        // Sends setVolume with the given object; nothing is cached, so CALCED_volume is refreshed
        // only by getVolume.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setVolume", volume));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取所有地图缓存。
     * @param callback 结果回调
     */
    public void getCachedMapInfo(final ResultCallback<MultiMapInfos> callback) {
        // Sends getCachedMapInfo with a null payload and caches the parsed MultiMapInfos under
        // CALCED_multilayermap.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getCachedMapInfo", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_multilayermap",callback);
            }
        });
    }

    /**
     * 查询水量
     * @param waterInfo  水量对象
     * @param callback 结果回调
     */
    public void queryWaterInfo(final WaterInfo waterInfo, final ResultCallback<WaterInfo> callback) {
        // Sends the getWaterInfo command name with the given WaterInfo as payload. It writes the
        // same CALCED_waterinfo key as getWaterInfo, which sends that command with no payload.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getWaterInfo", waterInfo));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_waterinfo",callback);
            }
        });
    }

    /**
     * 获取网络信息
     * @param callback 结果回调
     */
    public void getNetInfo(final ResultCallback<NetInfo> callback) {
        // Sends getNetInfo with a null payload and caches the parsed NetInfo under CALCED_netinfo.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getNetInfo", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_netinfo",callback);
            }
        });
    }

    /**
     * 检查版本更新
     */
    public void checkFirmwareUpdate(Context context,String lang,final String oldVersion, String classid,
                                    String did, String sn, final EcoRobotResponseListener<NewVersionInfo> listener){

        // Builds a GET URL on the IOTClient portal host with the class id in the path and did, sn,
        // the current version, module fw0 and the current time in milliseconds as query values.
        // Arguments are inserted as given, without URL encoding.
        String path = String.format("https://%s/api/ota/products/wukong/class/%s/firmware/latest.json?did=%s&sn=%s&ver=%s&module=%s&ts=%s",
                IOTClient.getInstance(context).GetHost(HostType.PORTAL), classid, did, sn, oldVersion, "fw0", System.currentTimeMillis() + "");
        // The language parameter is appended only when lang is non-null; an empty string still
        // adds an empty lang value.
        if (lang != null)
            path += ("&lang=" + lang);
        SLog.i("OTA",path);
        // The request goes through NetRequestUtil's Volley queue, so the reply arrives on Volley's
        // listener rather than through the IOTClient callbacks used elsewhere.
        NetRequestUtil.getInstance(context).addStringRequest(path, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                SLog.i("NewVersion", response);
                try {
                    NewVersionInfo newVersionInfo = new NewVersionInfo();
                    JSONObject ecoObj = new JSONObject(response);
                    // version is required: if it is missing, getString throws and the listener
                    // gets ErrCode.jsonDataErr instead of a result.
                    newVersionInfo.version = ecoObj.getString("version");
                    // The change log is read only from the fw0 object; when fw0 or changeLog is
                    // absent, changeLog is left unset and the result is still delivered.
                    if (ecoObj.has("fw0")) {
                        JSONObject jsonObject = ecoObj.getJSONObject("fw0");
                        if (jsonObject.has("changeLog")) {
                            String changelogStr = jsonObject.getString("changeLog");
                            byte[] txtBytes = null;
                            if (changelogStr != null) {
                                try {
                                    // The change log arrives Base64-encoded; if decoding throws,
                                    // the error is printed and changeLog stays unset rather than
                                    // failing the whole result.
                                    txtBytes = Base64.decode(changelogStr, Base64.DEFAULT);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            if (txtBytes != null) {
                                // Decoded bytes become text with the platform default charset.
                                newVersionInfo.changeLog = new String(txtBytes);
                            }
                        }
                    }
                    // A missing force flag defaults to false.
                    newVersionInfo.force = ecoObj.optBoolean("force", false);
                    listener.onResult(newVersionInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    listener.onErr(ErrCode.jsonDataErr, e.getMessage());
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                // Any Volley error, including HTTP error statuses, is reported as ErrCode.comErr
                // with the error's message.
                listener.onErr(ErrCode.comErr, error.getMessage());
            }
        });
    }

    /**
     * 获取离线地图下载地址
     */
    public void getOfflineMap(Context context,String did,String resource,final EcoRobotResponseListener<OffLineMap> listener){
        // The request body carries td GetOfflineMap, the device id, the resource and the IOTClient
        // auth.
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("td","GetOfflineMap");
            jsonObject.put("did",did);
            jsonObject.put("resource",resource);
            jsonObject.put("auth",IOTClient.getInstance(context).GetAuth());

            // Sent as a JSON request with method code 1 to the log.do path on the portal host.
            NetRequestUtil.getInstance(context).addJSONRequest(1, "https://" + IOTClient.getInstance(context).GetHost(HostType.PORTAL) + "/api/lg/log.do", jsonObject,new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject object = new JSONObject(result);
                        String ret = object.optString("ret");
                        OffLineMap offLineMap = null;
                        // Only a ret of ok, in any letter case, counts as success; any other ret
                        // still calls onResult, but with null.
                        if (!TextUtils.isEmpty(ret) && "ok".equalsIgnoreCase(ret)) {
                            JSONObject mObj = object.optJSONObject("map");
                            // A success reply without a map object also yields null, so a null
                            // result means either no map or a rejected request.
                            if (mObj != null) {
                                offLineMap = new OffLineMap();
                                offLineMap.setImageUrl(mObj.optString("imageUrl"));
                                // imageUrl and ts are copied as strings, and missing fields become
                                // empty strings through optString.
                                offLineMap.setTs(mObj.optString("ts"));
                            }
                        }
                        listener.onResult(offLineMap);

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // An unparseable reply becomes ErrCode.comErr.
                        listener.onErr(ErrCode.comErr, e.getMessage());
                    }
                }

                @Override
                public void onFail(int errcode, String errmsg) {

                    listener.onErr(errcode,errmsg);
                }
            });
        } catch (JSONException e) {
            // A failure while building the body is only printed, and the listener is never called.
            e.printStackTrace();
        }


    }

    /**
     * 获取版本信息
     * @param callback 结果回调
     */
    public void getOta(final ResultCallback<OTA> callback) {
        // Sends getOta with a null payload and caches the parsed OTA under CALCED_ota.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getOta", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_ota",callback);
            }
        });
    }

    /**
     * 获取位置。
     * @param nameArray  位置信息对象key数组
     * @param callback 结果回调
     */
    public void getPos(final String[] nameArray, final ResultCallback<Pos> callback) {
        // Same key-array payload shape as getLifeSpan; the reply is parsed as Pos and cached under
        // CALCED_pos. nameArray must be non-null.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getPos", Arrays.asList(nameArray)));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_pos",callback);
            }
        });
    }

    /**
     * 获取AI地图
     * @param nameArray  位置信息对象key数组
     * @param mid 地图id
     * @param callback 结果回调
     */
    public void getAiMap(final String[] nameArray, final String mid, final ResultCallback<Pos> callback) {
        // The raw map holds the type array and the mid only when nameArray is non-null; otherwise
        // the map stays empty and mid is not sent at all.
        HashMap argsMap = new HashMap();
        if (nameArray != null) {
            argsMap.put("type", nameArray);
            argsMap.put("mid", mid);
        }
        // Arrays.asList wraps the whole map as a single element, so the payload is a one-item JSON
        // array holding that object, for example [{"type":[...],"mid":"..."}].
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getAIMap", Arrays.asList(argsMap)));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                // This failure path has no null check, so the callback must be non-null on both
                // paths here.
                callback.onFail(errorCode, errMsg);
            }

            @Override
            public void onSuccess(String result) {
                // The reply is parsed as Pos, the callback's declared type, and is not cached.
                deliverResponse(result, null,callback);
            }
        });
    }
    /**
     * 获取当前设备协议
     *
     * @param listener 操作结果回调
     */
    public void getDeviceProtocol(Context context, final GetDeviceProtocolReq req, final EcoRobotResponseListener<GetDeviceProtocolResp> listener) {
        // Same request shape as setDeviceProtocol: the serialized request object is posted to the
        // app server path through IOTClient.
        NetRequest request = new NetRequest();
        request.path = "/api/appsvr/app.do";
        request.param = new Gson().toJson(req);
        IOTClient.getInstance(context).SendNetRequest(request, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    GetDeviceProtocolResp resp = new Gson().fromJson(result, GetDeviceProtocolResp.class);
                    // A null code throws when it is unboxed for this comparison and is reported
                    // through the catch as -1.
                    if (resp != null && resp.getCode() == 0) {
                        listener.onResult(resp);
                        // Caches only the response's data part under CALCED_privacypolicystate,
                        // after the listener has already received the full response.
                        client.getCache().put("CALCED_privacypolicystate", resp.getData());
                    } else {
                        if (null == resp) {
                            // A null response is turned into an exception so that it shares the
                            // catch's -1 report.
                            throw new Exception("error resp data");
                        } else {//errorCode != 0
                            // Non-zero codes are reported with an empty message, because the
                            // server's error text is not read here.
                            listener.onErr(resp.getCode(), "");
                        }
                    }
                } catch (Exception e) {
                    listener.onErr(-1, e.getMessage());
                }
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                listener.onErr(errorCode, errMsg);
            }
        });
    }
    /**
     * 获取识别状态
     *
     * @param callback 结果回调
     */
    public void getRecognization(final ResultCallback<Recognization> callback) {
        // Sends getRecognization with a null payload and caches the parsed Recognization under
        // CALCED_recognization.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getRecognization", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_recognization",callback);
            }
        });
    }
    /**
     * 获取重定位状态
     *
     * @param callback 结果回调
     */
    public void getRelocationState(final ResultCallback<RelocationState> callback) {
        // Sends getRelocationState with a null payload and caches the parsed RelocationState under
        // CALCED_relocationstate.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getRelocationState", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_relocationstate",callback);
            }
        });
    }
    /**
     * 获取预约
     *
     * @param callback 结果回调
     */
    public void getSched(final ResultCallback<ArrayList<Sched>> callback) {
        // The callback's ArrayList<Sched> type makes deliverResponse parse the reply as a list,
        // which is cached under CALCED_sched.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getSched", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_sched",callback);
            }
        });
    }
    /**
     * 获取sleep模式。
     *
     * @param callback 结果回调
     */
    public void getSleep(final ResultCallback<Sleep> callback) {
        // Sends getSleep with a null payload and caches the parsed Sleep under CALCED_sleep.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getSleep", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_sleep",callback);
            }
        });
    }
    /**
     * 获取机器移动速度。
     *
     * @param callback 结果回调
     */
    public void getSpeed(final ResultCallback<Speed> callback) {
        // Sends getSpeed with a null payload; it shares CALCED_speed with setSpeed.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getSpeed", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_speed",callback);
            }
        });
    }
    /**
     * 获取清扫统计数据。
     *
     * @param callback 结果回调
     */
    public void getStats(final ResultCallback<StatisticsData> callback) {
        // Sends getStats with a null payload and caches the parsed StatisticsData under
        // CALCED_stats.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getStats", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_stats",callback);
            }
        });
    }
    /**
     * 获取累计统计数据
     *
     * @param callback 结果回调
     */
    public void getTotalStats(final ResultCallback<TotalStatisticsData> callback) {
        // Sends getTotalStats with a null payload and caches the parsed TotalStatisticsData under
        // CALCED_totalstats.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getTotalStats", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_totalstats",callback);
            }
        });
    }
    /**
     * 获取语音信息。
     *
     * @param callback 结果回调
     */
    public void getVoice(final ResultCallback<com.obrinex.u2.robotdata.ecoprotocol.data.Voice> callback) {
        // Sends getVoice with a null payload and caches the device-side Voice type under
        // CALCED_voice.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getVoice", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_voice",callback);
            }
        });
    }
    /**
     * 获取音量。
     *
     * @param callback 结果回调
     */
    public void getVolume(final ResultCallback<Volume> callback) {
        // Sends getVolume with a null payload and caches the parsed Volume under CALCED_volume.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getVolume", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_volume",callback);
            }
        });
    }
    /**
     * 获取固件升级信息
     *
     * @param callback 结果回调
     */
    public void getFwInfo(final ResultCallback<WFOTA> callback) {
        // The command name is GetFWInfo with a capital G, unlike the other getters; the parsed
        // WFOTA is cached under CALCED_wf_ota.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("GetFWInfo", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_wf_ota",callback);
            }
        });
    }
    /**
     * 设置避障
     *
     * @param avoidObject    避障对象
     * @param callback 结果回调
     */
    public void setAvoidObject(final AvoidObject avoidObject, final ResultCallback callback) {
        // Sends the AvoidObject payload under the avoidObject command. The callback is raw, so the
        // reply is parsed only when the caller's anonymous callback declares a type.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("avoidObject", avoidObject));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }
    /**
     * 获取水量
     *
     * @param callback 结果回调
     */
    public void getWaterInfo(final ResultCallback<WaterInfo> callback) {
        // Sends the getWaterInfo command with no payload; it shares CALCED_waterinfo with
        // queryWaterInfo.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getWaterInfo", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_waterinfo",callback);
            }
        });
    }
    /**
     * 发送充电指令
     *
     * @param charge   充电对象
     * @param callback 结果回调
     */
    public void startCharge(final Charge charge, final ResultCallback callback) {
        // Sends the charge command. On failure handleErrorCode runs first, so a 30006 dialog or
        // 30007 toast appears before the caller's onFail.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("charge", charge));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                handleErrorCode(errorCode);  // 处理低电量/已在充电等错误码
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 发送清扫指令
     *
     * @param clean    清扫对象
     * @param callback 结果回调
     */
    public void clean(final Clean clean, final ResultCallback callback) {
        // Sends the clean command with the Clean payload; errors get the same dialog or toast
        // handling as startCharge before the callback is told.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("clean", clean));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                handleErrorCode(errorCode);  // 处理低电量/已在充电等错误码
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 发送清除地图指令
     *
     * @param clearMap 清空地图对象
     * @param callback 结果回调
     */
    public void clearMap(final ClearMap clearMap, final ResultCallback callback) {
        // Sends clearMap with the given object; errors get no UI handling, and the raw callback
        // follows the same parsing rule as startCharge.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("clearMap", clearMap));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 发送直播心跳指令
     *
     */
    public void sendLivePing() {
        // Builds a header-plus-body envelope with an empty body and sends it as livePing straight
        // to the device. No reply or error is reported to anyone.
        BaseRequestPayload requestPayload = new BaseRequestPayload();
        RequestHeader header = new RequestHeader();
        requestPayload.setHeader(header);
        BaseBody baseBody = new BaseBody<>(null);
        requestPayload.setBody(baseBody);
        String json = new Gson().toJson(requestPayload);
        IOTPayload iotPayload = new IOTPayload<>(IOTPayloadType.JSON, json);
        // Without an iotDevice the ping is dropped silently.
        if (iotDevice != null) {
            iotDevice.SendMessage("livePing", iotPayload);
        }


    }

    /**
     * 发送控制指令
     *
     * @param move 移动对象
     */
    public void sendMove(Move move) {
        // Same envelope as sendLivePing, but the body wraps the Move; the message goes out as move
        // with no reply handling.
        BaseRequestPayload requestPayload = new BaseRequestPayload();
        RequestHeader header = new RequestHeader();
        requestPayload.setHeader(header);
        BaseBody baseBody = new BaseBody<>(move);
        requestPayload.setBody(baseBody);
        String json = new Gson().toJson(requestPayload);
        IOTPayload iotPayload = new IOTPayload<>(IOTPayloadType.JSON, json);
        // Moves are dropped silently while iotDevice is null.
        if (iotDevice != null) {
            iotDevice.SendMessage("move", iotPayload);
        }


    }

    /**
     * 发送升级指令
     *
     * @param ota      版本对象
     * @param callback 结果回调
     */
    public void startOta(final OTA ota, final ResultCallback callback) {
        // Sends the ota command, which is separate from setOta and getOta; the reply is never
        // cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("ota", ota));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取AI地图对象
     *
     * @param mapAIObjs 地图对象
     * @param callback  结果回调
     */
    public void getAiMapObjs(final MapAIObjs mapAIObjs, final ResultCallback<MapAIObjs> callback) {
        // Sends the getAIMap command like getAiMap, but with the MapAIObjs object itself as the
        // payload; the reply is parsed as MapAIObjs and not cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getAIMap", mapAIObjs));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 播放声音
     *
     * @param playSound 声音对象
     * @param callback  结果回调
     */
    public void playSound(final PlaySound playSound, final ResultCallback<PlaySound> callback) {
        // Sends playSound with the given object; the reply is parsed back to PlaySound and not
        // cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("playSound", playSound));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取高级模式
     *
     * @param callback 结果回调
     */
    public void getAdvancedMode(final ResultCallback<AdvancedMode> callback) {
        // Sends getAdvancedMode with a null payload and caches the parsed AdvancedMode under
        // CALCED_advancemode.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getAdvancedMode", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_advancemode",callback);
            }
        });
    }

    /**
     * 写入缓存
     * @param key 缓存 key
     * @param data 缓存数据
     */
    public void cacheValue(String key, Object data) {
        // Writes with plain put, unlike the putWithEvent used by deliverResponse; client must be
        // set.
        client.getCache().put( key, data);
    }


    /**
     * 获取App视频URL
     */
    public void getAppVideoUrl(Context context, final EcoRobotResponseListener<String> listener) {
        // If building the body fails, the error is only printed and the request still goes out
        // with whatever fields were added before the failure.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("todo","GetAppVideoUrl");
            jsonObject.put("auth",IOTClient.getInstance(context).GetAuth());
            // The country comes from RobotState2's live IoT data, so its current value must be
            // non-null when this runs.
            jsonObject.put("country", RobotState2.getIotLb().getValue().CountryCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Posted to the app server path through IOTClient, like the device protocol calls.
        final NetRequest request = new NetRequest();
        request.path = "/api/appsvr/app.do";
        request.param = jsonObject.toString();
        IOTClient.getInstance(context).SendNetRequest(request, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String data) {
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    int code = jsonObject.optInt("code", -1);
                    if (code == 0) {
                        // A success reply without a data object makes the next line throw, which
                        // the catch reports as -1.
                        JSONObject dataObject = jsonObject.optJSONObject("data");
                        // optString returns an empty string when url is missing, so success can
                        // deliver an empty URL.
                        String url = dataObject.optString("url");
                        listener.onResult(url);
                    }else {
                        // Non-zero or missing codes, since optInt defaults to -1, are reported
                        // with the server's msg text.
                        listener.onErr(code, jsonObject.optString("msg"));
                    }

                } catch (Exception e) {
                    // A reply that is not valid JSON also lands here as -1.
                    listener.onErr(-1, e.getMessage());
                }
            }

            @Override
            public void onFail(int errcode, String msg) {
                listener.onErr(errcode, msg);
            }
        });
    }

    /**
     * 读取AI地图
     *
     * @param readAIMap 交互数据
     * @param callback 结果回调
     */
    public void readAiMap(final ReadAIMap readAIMap, final ResultCallback<ReadAIMap> callback) {
        // Sends readAIMap with the given object; the reply is parsed back to ReadAIMap and not
        // cached.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("readAIMap", readAIMap));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取备份地图JSON列表信息
     */
    public void getBackupMapList(Context context, String did, String userId, String resource, String mapId,
                                 final EcoRobotResponseListener<List<TaskInfo>> listener) {
        // The parameters sit under a nested data object, with the auth beside it at the top level
        // of the body.
        JSONObject requestData = new JSONObject();
        JSONObject requestBody = new JSONObject();
        try {
            requestData.put("did", did);
            // The userId argument is sent under the mid key.
            requestData.put("mid", userId);
            requestData.put("res", resource);
            requestData.put("mapId", mapId);
            // Auth comes from DataParseUtil here, not from IOTClient.GetAuth as in the other HTTP
            // calls.
            requestBody.put("auth", DataParseUtil.getAuth(context));
            requestBody.put("data", requestData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with method code 1 through addCommJSONRequest to a fixed portal address rather than
        // the IOTClient host lookup.
        NetRequestUtil.getInstance(context).addCommJSONRequest(1, "https://portal.example/api/lg/getBackupMapList", requestBody, new IOTCommonListener<String>() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    Logger.info("reqBackupMapList","==data=:::" + obj.toString());
                    // optString also turns a numeric 0 into "0", so both forms match. Any other
                    // code, a parse failure, or a transport failure reaches the listener's onErr.
                    if ("0".equals(obj.optString("code"))) {
                        // A success reply whose data is missing or not an array yields null rather
                        // than an empty list.
                        JSONArray dataArray = obj.optJSONArray("data");
                        List<TaskInfo> videoAreaBeans = null;
                        if (null != dataArray) {
                            Gson gson = new Gson();
                            Type type = new TypeToken<List<TaskInfo>>() {
                            }.getType();
                            // Gson converts the array's JSON text into TaskInfo objects using the
                            // generic List<TaskInfo> type token.
                            videoAreaBeans = gson.fromJson(dataArray.toString(), type);
                        }
                        listener.onResult(videoAreaBeans);
                    } else {
                        // Error codes are read with optInt, so a non-numeric or missing code is
                        // reported as -1.
                        listener.onErr(obj.optInt("code", -1), obj.optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onErr(ErrCode.comErr, e.getMessage());
                }
            }

            @Override
            public void onFail(int errcode, String errmsg) {
                Logger.info("reqBackupMapList","===err====:::" + errmsg);
                listener.onErr(errcode, errmsg);
            }
        });
    }

    /**
     * 发送识别指令
     *
     * @param roomInfo 房间信息对象
     * @param callback 结果回调
     */
    public void recognize(final RoomInfo roomInfo, final ResultCallback callback) {
        // Sends the recognize command with the RoomInfo payload; the raw callback only gets a
        // parsed value if the caller declares its type.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("recognize", roomInfo));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取设备电量和状态
     *
     * @param callback 结果回调
     */
    public void getBattery(final ResultCallback<Battery> callback) {
        // Sends getBattery with a null payload and caches the parsed Battery under CALCED_battery.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getBattery", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_battery",callback);
            }
        });
    }

    /**
     * 重置耗材的使用时长
     *
     * @param lifeSpan 耗材信息对象
     * @param callback 结果回调
     */
    public void resetLifeSpan(final LifeSpan lifeSpan, final ResultCallback<LifeSpan> callback) {
        // Sends resetLifeSpan with the given LifeSpan. CALCED_lifespan is not refreshed here, so a
        // getLifeSpan call is needed to update the cached values.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("resetLifeSpan", lifeSpan));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取绑定token
     *
     * @param callback 结果回调
     */
    public void getBindToken(final ResultCallback<AliProductInfo> callback) {
        // Sends getBindToken with a null payload and caches the parsed AliProductInfo under
        // CALCED_bindtoken.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getBindToken", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_bindtoken",callback);
            }
        });
    }


    /**
     * 重置开机密码
     *
     * @param callback 结果回调
     */
    public void resetLiveLaunchPwd(final ResultCallback<VideoPwState> callback) {
        // Sends resetLiveLaunchPwd with no payload; the reply is parsed as VideoPwState but
        // CALCED_livelaunchpwdstate is left unchanged.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("resetLiveLaunchPwd", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取block
     *
     * @param callback 结果回调
     */
    public void getBlock(final ResultCallback<Block> callback) {
        // Sends getBlock with a null payload; it shares CALCED_block with setBlock.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getBlock", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_block",callback);
            }
        });
    }

    /**
     * 设置高级模式
     *
     * @param advancedMode 高级模式对象
     * @param callback     结果回调
     */
    public void setAdvancedMode(final AdvancedMode advancedMode, final ResultCallback<AdvancedMode> callback) {
        // Sends setAdvancedMode with the given object; nothing is cached, so CALCED_advancemode
        // changes only through getAdvancedMode.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setAdvancedMode", advancedMode));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, null,callback);
            }
        });
    }

    /**
     * 获取break_point
     *
     * @param callback 结果回调
     */
    public void getBreakPoint(final ResultCallback<BreakPoint> callback) {
        // Sends getBreakPoint with a null payload and caches the parsed BreakPoint under
        // CALCED_breakpoint.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("getBreakPoint", null));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_breakpoint",callback);
            }
        });
    }


    /**
     * 设置block
     *
     * @param block      block对象
     * @param callback 结果回调
     */
    public void setBlock(final Block block, final ResultCallback<Block> callback) {
        // Sends setBlock and, unlike most setters, caches the reply under CALCED_block,
        // overwriting whatever getBlock stored last.
        final ModuleObject moduleObject = new ModuleObject(new MQTTObject("setBlock", block));
        client.request(new Gson().toJson(moduleObject), new RequestCallback() {
            @Override
            public void onError(int errorCode, String errMsg) {
                if (callback != null) {
                    callback.onFail(errorCode, errMsg);
                }
            }

            @Override
            public void onSuccess(String result) {
                deliverResponse(result, "CALCED_block",callback);
            }
        });
    }

    /**
     * 初始化方法，由子类实现
     */
    public abstract void initialize();
}
