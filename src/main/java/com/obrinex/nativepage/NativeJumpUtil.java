/*
 * Turns jump requests into navigation. Requests arrive as JSON objects, router scheme strings, URL
 * queries or ready JumpActions, and each entry point that jumps ends in dispatchJump. dispatchJump
 * first rewrites robot H5 links, then switches on the numeric click action: in-app web view,
 * system browser, a native config key, or a text message screen. Native keys are filtered by
 * region, then routed by the entry's module to the Router, a reflectively loaded class or the
 * React jump class. An optional RouterCallback hears onFound or onLost, and an optional
 * INativeNavigitonModule hears which module was picked.
 */
package com.obrinex.nativepage;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.collection.ArrayMap;

import com.obrinex.configuration.ServerConfig;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.nativepage.bean.NativeConfig;
import com.obrinex.nativepage.jump.INativeNavigitonModule;
import com.obrinex.route.router.Router;
import com.obrinex.route.router.RouterCallback;
import com.obrinex.utils.IntentUtils;
import logging.Logger;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeJumpUtil {
    private static final String PLATFORM_MODULE = "platform";
    private static final String CONTROLER_MODULE = "controler";
    private static final String NONE_MODULE = "none";
    private static final String REACT_MODULE = "react";
    private static final String REACT_MAIN_MODULE = "reactMain";
    // 支持http或者https
    private static final String URL_PATTERN = "https?://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]";
    private static final String TAG = "JumpUtil";

    // 机器人H5页面链接前缀
    public static final String ROBOT_H5_PREFIX = "globalapp://robot_h5/";
    public static final String ROBOT_H5_V2_PREFIX = "globalapp://robot_h5_2/";

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean handleJsonObject(Activity activity, JSONObject jsonObject) {
        return handleJsonObjectWithModule(activity, jsonObject, null);
    }

    /**
     * Uses the object's key field as the click URL and every other field, with its raw JSON value,
     * as a param, always with click action 3. For example {"key":"goodsDetail","goodsId":"12"}
     * becomes click URL goodsDetail with param goodsId=12. Returns true once dispatched, even if
     * the key has no config entry.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean handleJsonObjectWithModule(Activity activity, JSONObject jsonObject, INativeNavigitonModule callback) {
        boolean hasKey = false;
        if (jsonObject == null || activity == null) {
            return hasKey;
        }
        JumpAction action = new JumpAction();
        action.setClickAction("3");
        Iterator<String> keys = jsonObject.keys();
        String key = null;
        ArrayMap<String, Object> params = new ArrayMap<>();
        while (keys.hasNext()) {
            String paramKey = keys.next();
            if ("key".equals(paramKey)) {
                key = jsonObject.optString("key");
            } else {
                params.put(paramKey, jsonObject.opt(paramKey));
            }
        }
        if (TextUtils.isEmpty(key)) {
            return hasKey;
        }
        action.setClickURL(key);
        action.setParams(params);
        dispatchJump(activity, action, null, callback);
        hasKey = true;
        return hasKey;
    }


    public static void jump(Context context, JumpAction cardDetailAction) {
        jumpWithListener(context, cardDetailAction,null);
    }

    public static void jumpWithListener(Context context, JumpAction cardDetailAction, RouterCallback listener) {
        dispatchJump(context, cardDetailAction, listener, null);
    }

    /**
     * A null context throws. A null listener is replaced by an empty RouterCallback, so later
     * steps can call it without null checks.
     */
    public static void dispatchJump(Context context, JumpAction cardDetailAction, final RouterCallback listener, INativeNavigitonModule callback) {
        if (context == null) {
            throw new IllegalArgumentException("context == null");
        }
        final RouterCallback mListener = listener != null ?
                listener :
                new RouterCallback() {
                };
        // Robot rewriting happens before parsing, so a rewritten action is dispatched as click
        // action 3 with its new URL.
        cardDetailAction = resolveRobotAction(cardDetailAction);
        int clickAction;
        // A null or non-numeric click action ends the jump silently, with neither onFound nor
        // onLost called; values other than 0 to 5 match no case and do nothing.
        try {
            clickAction = Integer.parseInt(cardDetailAction.getClickAction());
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        switch (clickAction) {
            case 0:
                mListener.onFound();
                break;
            case 1:
                //应用内打开WEB
                mListener.onFound();
                // The click URL webView is a marker: the address comes from the webUrl param. A
                // missing map or empty webUrl returns after onFound has already fired. Any other
                // click URL is itself used as the address.
                if ("webView".equals(cardDetailAction.getClickURL())) {
                    Map<String, Object> zlParams = cardDetailAction.getParams();
                    if (zlParams == null) {
                        return;
                    }
                    String realWebUrl = (String) zlParams.get("webUrl");
                    if (TextUtils.isEmpty(realWebUrl)) {
                        return;
                    }
                    Router.INSTANCE.build(context, "app/webViewWithJsBridge")
                            .withString("url", realWebUrl).navigateWithCallback(mListener);
                } else {
                    Router.INSTANCE.build(context, "app/webViewWithJsBridge")
                            .withString("url", cardDetailAction.getClickURL()).navigateWithCallback(mListener);
                }
                break;
            case 2:
                //调用系统浏览器
                mListener.onFound();
                IntentUtils.openBrowser(context, cardDetailAction.getClickURL());
                break;
            case 3:
                // 本机内部 URL
                NativeConfig nativeConfig = NativeConfigLoader.getNativeConfig(context, cardDetailAction.getClickURL());
                if (nativeConfig == null) {
                    mListener.onLost();
                    return;
                }
                // 中国区不允许使用global原生能力
                if (Locale.CHINA.getCountry().equalsIgnoreCase(ServerConfig.host)) {
                    if ("global".equals(nativeConfig.getType())) {
                        mListener.onLost();
                        return;
                    }
                } else {
                    // 非中国区不允许使用internal原生能力
                    if ("internal".equals(nativeConfig.getType())) {
                        mListener.onLost();
                        return;
                    }
                }
                // onFound fires before the module is checked, so an entry whose module matches no
                // branch reports found but navigates nowhere.
                mListener.onFound();
                if (PLATFORM_MODULE.equals(nativeConfig.getModule())) {
                    if (callback != null) {
                        callback.onNavigate(INativeNavigitonModule.Module.PLATFORM);
                    }
                    Router.RouteBuilder routeBuilder = Router.INSTANCE.build(context, nativeConfig.getRoute());
                    // The config's init params are added first and the action's own params after
                    // them.
                    addParamsToRouter(routeBuilder, nativeConfig.getInitParamMap());
                    addParamsToRouter(routeBuilder, cardDetailAction.getParams());
                    routeBuilder.navigateWithCallback(mListener);
                } else if (CONTROLER_MODULE.equals(nativeConfig.getModule())) {
                    if (callback != null) {
                        callback.onNavigate(INativeNavigitonModule.Module.CONTROLER);
                    }
                    // Every controller entry goes to the robot route; the config route, when set,
                    // is passed as robot_function_path rather than used as the destination.
                    Router.RouteBuilder routeBuilder = Router.INSTANCE.build(context, "robot");
                    if (!TextUtils.isEmpty(nativeConfig.getRoute())) {
                        routeBuilder.withString("robot_function_path", nativeConfig.getRoute());
                    }
                    addParamsToRouter(routeBuilder, nativeConfig.getInitParamMap());
                    addParamsToRouter(routeBuilder, cardDetailAction.getParams());
                    routeBuilder.navigateWithCallback(mListener);
                } else if (NONE_MODULE.equals(nativeConfig.getModule())) {
                    if (callback != null) {
                        callback.onNavigate(INativeNavigitonModule.Module.NONE);
                    }
                    jumpByReflection(context, cardDetailAction, nativeConfig);
                } else if (REACT_MODULE.equals(nativeConfig.getModule()) || REACT_MAIN_MODULE.equals(nativeConfig.getModule())) {
                    if (callback != null) {
                        callback.onNavigate(INativeNavigitonModule.Module.REACT);
                    }
                    jumpToReactNative(context, cardDetailAction, nativeConfig);
                }
                break;
            case 4:
            case 5:
                mListener.onFound();
                Object contentObj = cardDetailAction.getParams().get("content");
                Object bodyObj = cardDetailAction.getParams().get("body");
                Object titleObj1 = cardDetailAction.getParams().get("title");
                // For click actions 4 and 5, content comes from the body param and falls back to
                // content only when body is absent.
                String content = null, title2 = null;
                if (titleObj1 != null) {
                    title2 = (String) titleObj1;
                }
                if (bodyObj != null) {
                    content = (String) bodyObj;
                } else if (contentObj != null) {
                    content = (String) contentObj;
                }
                Router.INSTANCE.build(context, "app/textMessage")
                        .withString("title", title2)
                        .withString("content", content)
                        .navigateWithCallback(mListener);
        }
    }

    /**
     * Expects JSON such as
     * {"type":"Router","data":{"url":"x?clickAction=3&clickURL=goodsDetail"}}. Only the text
     * between the first and second question mark is parsed. Returns false for another type, no
     * data, a URL without a query, a query lacking clickAction or clickURL, or invalid JSON.
     */
    public static boolean handleRouterScheme(Context context, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            if ("Router".equals(jsonObject.optString("type"))) {
                JSONObject obj = jsonObject.optJSONObject("data");
                if (obj != null) {
                    String url = obj.optString("url");
                    String[] split = url.split("\\?");
                    if (split.length > 1) {
                        String urlParams = split[1];
                        //构建JumpAction
                        JumpAction jumpAction = parseUrlQuery(urlParams);
                        if (jumpAction == null) {
                            return false;
                        } else {
                            jump(context, jumpAction);
                            return true;
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The class named in the config needs a public no-argument constructor and a public
     * jump(Context, JumpAction) method. A missing class or method, or any exception thrown inside
     * it, is caught and logged as not support.
     */
    private static void jumpByReflection(Context context, JumpAction action, NativeConfig config) {
        String clazz = config.getClazz();
        try {
            Class<?> jmp = Class.forName(clazz);
            Method method = jmp.getMethod("jump", Context.class, JumpAction.class);
            method.invoke(jmp.newInstance(), context, action);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "not support");
        }
    }

    /**
     * Same reflective call, but to a fixed class name, with the NativeConfig passed between the
     * context and the action.
     */
    private static void jumpToReactNative(Context context, JumpAction action, NativeConfig config) {
        try {
            Class<?> jmp = Class.forName("com.obrinex.main.nativepage.jump.ReactJump");
            Method method = jmp.getMethod("jump", Context.class, NativeConfig.class, JumpAction.class);
            method.invoke(jmp.newInstance(), context, config, action);
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "not support");
        }
    }

    /**
     * Each value goes to the builder call for its runtime type; null values and types matching no
     * check are skipped.
     */
    private static void addParamsToRouter(Router.RouteBuilder routeBuilder, ArrayMap<String, Object> params) {
        if (params == null) {
            return;
        }
        for (Map.Entry<String, Object> field : params.entrySet()) {
            String key = field.getKey();
            Object value = field.getValue();
            //如果是字符串类型
            if (value instanceof String) {
                routeBuilder.withString(key, (String) value);
            } else if (value instanceof Integer) {
                routeBuilder.withInt(key, (int) value);
            } else if (value instanceof Long) {
                routeBuilder.withLong(key, (long) value);
            } else if (value instanceof Boolean) {
                routeBuilder.withBoolean(key, (boolean) value);
            } else if (value instanceof Double) {
                // Whole-number doubles are sent as ints: 3.0 becomes withInt 3, while 2.5 stays
                // withDouble 2.5.
                Double tempDouble = (Double) value;
                int tempInt = tempDouble.intValue();
                if (tempDouble == tempInt) {
                    routeBuilder.withInt(key, (int) tempDouble.intValue());
                } else {
                    routeBuilder.withDouble(key, tempDouble);
                }
            } else if (value instanceof Float) {
                Float tempFloat = (Float) value;
                int tempInt = tempFloat.intValue();
                if (tempFloat == tempInt) {
                    routeBuilder.withInt(key, tempFloat.intValue());
                } else {
                    routeBuilder.withFloat(key, tempFloat);
                }
            } else if (value instanceof Serializable) {
                routeBuilder.withSerializable(key, (Serializable) value);
            } else if (value instanceof Parcelable) {
                routeBuilder.withParcelable(key, (Parcelable) value);
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean handleJsonParams(Activity activity, JSONObject jsonObject) {
        return handleJsonParamsWithModule(activity, jsonObject, null);
    }

    /**
     * Reads clickAction, clickURL and the params object straight from the JSON, with optString for
     * the first two. A missing clickAction gives an empty string, which dispatchJump drops without
     * calling back. Returns true whenever both arguments are non-null, whatever the dispatch does.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean handleJsonParamsWithModule(Activity activity, JSONObject jsonObject, INativeNavigitonModule callback) {
        if (jsonObject == null || activity == null) {
            return false;
        }
        JumpAction action = new JumpAction();
        action.setClickAction(jsonObject.optString("clickAction"));
        action.setClickURL(jsonObject.optString("clickURL"));
        JSONObject paramsJson = jsonObject.optJSONObject("params");
        if (null != paramsJson) {
            Iterator<String> keys = paramsJson.keys();
            ArrayMap<String, Object> params = new ArrayMap<>();
            while (keys.hasNext()) {
                String key = keys.next();
                params.put(key, paramsJson.opt(key));
            }
            action.setParams(params);
        }
        dispatchJump(activity, action, null, callback);
        return true;
    }

    /**
     * Click action 1 opens the URL in the in-app web view route.
     */
    public static void jumpToUrl(Context context, String url) {
        JumpAction action = new JumpAction();
        action.setClickAction(String.valueOf(1));
        action.setClickURL(url);
        jumpWithListener(context, action, null);
    }

    /**
     * clickAction=0&clickURL=场景&params={}
     */
    public static JumpAction parseUrlQuery(String query) {
        // A pair is kept only if it splits into exactly two parts on a raw '=', so an empty value
        // or an unencoded '=' drops it. Values are URL-decoded as UTF-8 after the split. For
        // example params=%7B%22goodsId%22%3A%2212%22%7D yields {"goodsId":"12"}.
        String[] pairs = query.split("&");
        Map<String, String> params = new ArrayMap<>();
        for (String pair : pairs) {
            String[] keyValue = pair.split("=");
            if (keyValue.length == 2) {
                String value = keyValue[1];
                try {
                    value = URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8.toString());
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                params.put(keyValue[0], value);
            }
        }
        return parseJumpAction(params);
    }

    /**
     * Returns null unless both clickAction and clickURL are present. Each params entry is stored
     * through optString, so numbers or nested objects arrive as strings. Invalid params JSON is
     * logged, and the action is returned without params.
     */
    public static JumpAction parseJumpAction(Map<String, String> params) {
        String clickAction = params.get("clickAction");
        String clickUrl = params.get("clickURL");
        String actionParam = params.get("params");
        if (clickAction == null || clickUrl == null) {
            return null;
        }
        JumpAction action = new JumpAction();
        action.setClickAction(clickAction);
        action.setClickURL(clickUrl);
        if (actionParam != null) {
            try {
                JSONObject paramJson = new JSONObject(actionParam);
                Iterator<String> keys = paramJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    action.addParam(key, paramJson.optString(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return action;
    }

    private static JumpAction resolveRobotAction(JumpAction action) {
        if (String.valueOf(3).equals(action.getClickAction())) {
            String clickURL = action.getClickURL();
            if ("globalRobotH5".equals(clickURL) && action.getParams() != null && action.getParams().get("robotUrl") instanceof String) {
                clickURL = (String) action.getParams().get("robotUrl");
            }
            if (clickURL != null) {
                final JumpAction jumpAction;
                // The first prefix has '/' right after robot_h5, where a V2 link has '_', so a V2
                // link never matches it and the check order does not matter.
                if (clickURL.startsWith(ROBOT_H5_PREFIX)) {
                    jumpAction = new JumpAction();
                    jumpAction.setClickAction(String.valueOf(3));
                    jumpAction.setClickURL("robotH5V1");
                    jumpAction.addParam("robotUrl", clickURL);
                    return jumpAction;
                } else if (clickURL.startsWith(ROBOT_H5_V2_PREFIX)) {
                    jumpAction = new JumpAction();
                    jumpAction.setClickAction(String.valueOf(3));
                    jumpAction.setClickURL("robotH5V2");
                    jumpAction.addParam("robotUrl", clickURL);
                    return jumpAction;
                }
            }
        }
        return action;
    }
}
