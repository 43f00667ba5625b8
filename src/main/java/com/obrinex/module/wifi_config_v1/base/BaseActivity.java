/*
 * Base activity for the network-configuration screens. onCreate reads the cached robot and FAQ
 * JSON, builds a non-cancelable loading dialog, requests the error-detail dictionary
 * asynchronously, loads the saved phone number and sets networkCheckEnabled from mid. Pages are
 * Fragment classes: switchPage pushes a class onto pageStack, instantiates it reflectively and
 * passes it down the replaceFragment chain, which copies the activity's shared state into the
 * fragment's arguments and replaces android.R.id.content. bindWifiNetwork and unbindWifiNetwork
 * move the whole process's traffic onto a Wi-Fi network and back, tracked by networkBound.
 * finishConfig stops the eSIM, QR and smart-config work, broadcasts completion and closes the
 * activity.
 */
package com.obrinex.module.wifi_config_v1.base;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.Analytics;

import app.config3.UserSession;


import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.entity.ConfigFaq;
import com.obrinex.module.wifi_config_v1.entity.ErrorDetail;
import com.obrinex.module.wifi_config_v1.entity.RobotInfo;
import com.obrinex.module.wifi_config_v1.esim.EsimConfigManager;
import com.obrinex.module.wifi_config_v1.manager.ConfigFacade;
import com.obrinex.module.wifi_config_v1.mqap.ApConfigMainActivity;
import com.obrinex.module.wifi_config_v1.qrap.QrConfigManager;
import com.obrinex.module.wifi_config_v1.util.CacheManager;
import com.obrinex.module.wifi_config_v1.util.IotLanguageUtil;
import com.obrinex.module.wifi_config_v1.wlap.WlApConfigMainActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.utils.SpUtils;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.NetRequest;
import com.elnolor.lib_iot_client.SmartConfigerCtx;
import com.elnolor.lib_iot_client.WifiConfigType;
import com.elnolor.lib_iot_client.interfaces_private.IOTCommonListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配网界面 Activity 基类
 * <p>
 * 提供 Fragment 栈式页面切换能力，负责机器人信息加载、
 * 错误码字典拉取、网络绑定/解绑、配网状态控制等核心逻辑。
 * 同时处理结束配网确认弹窗、配网通知栏、广播关闭等全局交互。
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Tag passed to every LogUtil.Logger call in this class.
     */
    public final String logTag = "apConfig";

    // ---- 机器人配置信息 ----
    /** 机器人设备 ID（mid） */
    public String mid;
    /** 机器人详细信息 */
    public RobotInfo robotInfo;
    /** 配网 FAQ 信息 */
    public ConfigFaq configFaq;
    /** 当前用户手机号 */
    public String userMobile;
    /** Wi-Fi 名称 */
    public String wifiName;
    /**
     * Wi-Fi password, forwarded to each new fragment under the "password" key by replaceFragment,
     * alongside wifiName.
     */
    public String wifiPassword;
    // ---- 状态控制 ----
    /** 网络是否已绑定到 Wi-Fi */
    public boolean networkBound;
    /** 本次配网会话标识 */
    public String sessionTag;
    public WifiConfigType wifiConfigType;
    public int configStep;

    // ---- UI 组件 ----
    /** 加载中弹窗 */
    public LoadingDialog2 loadingDialog;
    /** 结束配网确认弹窗 */
    public CommonDialog endConfirmDialog;

    // ---- Fragment 栈管理 ----
    /** 当前显示的 Fragment 类型 */
    public Class currentPageClass;
    /** 页面导航栈 */
    public Stack<Class> pageStack = new Stack<>();
    /** 智能配网上下文（IOT SDK） */
    public SmartConfigerCtx smartConfigCtx;

    /** 配网是否成功 */
    public boolean configureSucceed = false;
    /** AP 模式机器人接入配网 Wi-Fi 是否成功 */
    public boolean apTransSucceed = false;
    public String robotId;
    /** 从服务器获取的错误详情字典 */
    private List<ErrorDetail> errorDetails = new ArrayList<>();
    /** 特定型号（yghi9g、khhcz7）为 false，其余为 true */
    public boolean networkCheckEnabled = true;
    /** 尚未触发的 Wi-Fi 网络监听回调 */
    private ConnectivityManager.NetworkCallback wifiNetworkCallback;

    /**
     * 切换到指定 Fragment 页面并压栈
     *
     * @param pageClass 目标 Fragment 的 Class 类型
     */
    protected void switchPage(Class pageClass) {
        // The class is recorded and pushed before it is instantiated, so pageStack grows by one
        // entry on every call, even when the instantiation below fails.
        currentPageClass = pageClass;
        pageStack.push(pageClass);
        try {
            // newInstance needs a public no-argument constructor, and the cast needs a Fragment
            // subclass; either failure lands in the catch and is only logged.
            Fragment fragment = (Fragment) currentPageClass.newInstance();
            switchFragment(fragment);
        } catch (Exception e) {
            LogUtil.ErrorLogger.log(e);
        }
    }

    /**
     * The null and showing checks let this be called any number of times, including before
     * initLoadingDialog has run.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 绑定网络到 Wi-Fi 接口
     * <p>
     * 监听具备 INTERNET 能力的 Wi-Fi 网络，可用时将进程绑定到该网络，
     * 绑定后 networkBound = true。
     */
    public void bindWifiNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest.Builder request = new NetworkRequest.Builder();
        request.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        request.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Any earlier callback that has not fired yet is removed first, so repeated calls leave at
        // most one registration outstanding.
        unregisterWifiNetworkCallback();
        // registerNetworkCallback only listens for a matching network and does not ask the system
        // to bring Wi-Fi up. The callback is kept in wifiNetworkCallback so that a later call or
        // onDestroy can cancel it.
        connectivityManager.registerNetworkCallback(request.build(), wifiNetworkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                LogUtil.Logger.logEvent(logTag, "\u5df2\u5207\u6362\u7f51\u7edc\u4e3aWIFI\u901a\u9053"); // "已切换网络为WIFI通道"
                // The callback unregisters itself on the first available network, so each
                // bindWifiNetwork call binds at most once, even if more Wi-Fi networks appear
                // later.
                connectivityManager.unregisterNetworkCallback(this);
                // The field is cleared only if it still points at this callback, because a newer
                // bindWifiNetwork call may already have replaced it.
                if (wifiNetworkCallback == this) {
                    wifiNetworkCallback = null;
                }
                networkBound = true;
                // bindProcessToNetwork exists from API 23; older releases use the static
                // setProcessDefaultNetwork. Either one routes the process's network traffic over
                // this network until unbindWifiNetwork passes null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    connectivityManager.bindProcessToNetwork(network);
                } else {
                    ConnectivityManager.setProcessDefaultNetwork(network);
                }
            }
        });
    }

    /**
     * 设置透明状态栏
     * <p>
     * 状态栏设为全透明，布局延伸到状态栏下方，实现沉浸式效果。
     */
    public void setTransparentStatusBar() {
        Window w = getWindow();
        // The translucent flag must be cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set, or the
        // setStatusBarColor call below has no visible effect.
        w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int vis = w.getDecorView().getSystemUiVisibility();
        // LAYOUT_FULLSCREEN lets content draw under the status bar and LAYOUT_STABLE keeps the
        // insets fixed. Both are ORed into the current flags so the other visibility bits survive.
        vis |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        vis |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        w.getDecorView().setSystemUiVisibility(vis);
        // 0x00000000 is fully transparent in ARGB.
        w.setStatusBarColor(0x00000000);
    }

    /**
     * Returns silently if the dialog does not exist yet or is already showing, so repeated calls
     * never stack dialogs.
     */
    public void showLoading() {
        if (loadingDialog == null || loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
    }

    /**
     * 初始化加载中弹窗（不可手动取消）
     */
    private void initLoadingDialog() {
        loadingDialog = new LoadingDialog2(this);
        // Because it cannot be cancelled, the back key does not close it. Only dismissLoading or
        // the end-confirm callbacks close it.
        loadingDialog.setCancelable(false);
    }

    /**
     * 加载机器人配置与 FAQ 配置
     * <p>
     * 从 CacheManager 中读取缓存的机器人信息（robotInfo）和配网 FAQ（configFaq），
     * 解析 JSON 后初始化本地实体对象。同时生成本次配网的 sessionTag。
     * 没有机器人信息时结束页面。
     */
    private void loadRobotConfig() {
        // The current millisecond time becomes the session tag. It is handed to Analytics before
        // the cache is read, so this session's events carry it even when the robot info turns out
        // to be missing.
        sessionTag = String.valueOf(System.currentTimeMillis());
        Analytics.getInstance().setSessionTag(sessionTag);
        String robotInfoStr = CacheManager.getInstance(this).getString("robotInfo");
        // An empty or absent cache entry leaves robotInfo null; the same holds for configFaq
        // below.
        if (!TextUtils.isEmpty(robotInfoStr)) {
            robotInfo = new Gson().fromJson(robotInfoStr, new TypeToken<RobotInfo>() {
            }.getType());
        }
        String configFaqStr = CacheManager.getInstance(this).getString("configFaq");
        if (!TextUtils.isEmpty(configFaqStr)) {
            configFaq = new Gson().fromJson(configFaqStr, new TypeToken<ConfigFaq>() {
            }.getType());
        }
        if (robotInfo != null) {
            mid = robotInfo.getMid();
            LogUtil.Logger.log(logTag, "config param mRobotInfo==>>: " + robotInfo.toString());
        }
        if (configFaq != null) {
            LogUtil.Logger.log(logTag, "config param mConfigFaq==>>: " + configFaq.toString());
        }
        // finish() does not stop onCreate. initLoadingDialog and the later steps still run with
        // robotInfo and mid null, which is why updateNetworkCheckFlag tests mid for null.
        if (robotInfo == null) {
            LogUtil.Logger.log(logTag, "config param is null!!!");
            finish();
        }
    }

    /**
     * 确认结束配网回调
     * <p>
     * 关闭加载弹窗 → 上报取消事件 → 结束配网流程。
     */
    private void onEndConfirmed() {
        // The isFinishing check skips the dismiss once the activity has begun closing.
        if (!isFinishing()) {
            loadingDialog.dismiss();
        }
        // The cancel event is reported before finishConfig, because finishConfig finishes the
        // activity.
        Analytics.getInstance().onEvent("ROBOT_WIFI_CONFIGING_CANCEL");
        finishConfig();
    }

    /**
     * Closes only the loading dialog; configuration carries on.
     */
    private void onEndCancelled() {
        if (!isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Replaces the whole list with the parsed server result instead of merging into it.
     */
    private void setErrorDetails(List<ErrorDetail> errorDetails) {
        this.errorDetails = errorDetails;
    }

    /**
     * Returns the initial empty list until fetchErrorDetails gets a code 0 reply, so callers must
     * handle an empty list.
     */
    public List<ErrorDetail> getErrorDetails() {
        return errorDetails;
    }

    /**
     * 获取机器人详细信息
     *
     * @return RobotInfo 实例，未加载时返回 null
     */
    public RobotInfo getRobotInfo() {
        return robotInfo;
    }

    /**
     * 检测当前活动网络是否具备 INTERNET 能力
     * <p>
     * 仅在 Android 10+ 上检测，低版本始终返回 false。
     *
     * @return true 活动网络具备 INTERNET 能力
     */
    public boolean isWifiConnected() {
        // Only the INTERNET capability of the active network is checked, not its transport. An
        // active cellular network therefore also returns true, and below API 29 the result is
        // always false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = cm.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);
                return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
        }
        return false;
    }

    /**
     * 判断触摸事件是否在 EditText 外部
     *
     * @param v     当前获得焦点的 View
     * @param event MotionEvent
     * @return true 如果触摸在 EditText 区域外
     */
    protected boolean isTouchOutsideEditText(View v, MotionEvent event) {
        // Example: an EditText at window position (40,300) sized 200x50 covers x 41..239 and y
        // 301..349, since the bounds are strict. A touch at (100,320) returns false; a touch at
        // (100,400) or exactly at x=40 returns true.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0], top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // A null focus or a focused view that is not an EditText returns false, so the keyboard is
        // left alone.
        return false;
    }

    /**
     * 结束配网流程
     * <p>
     * 发送添加设备完成广播 → 停止 ESIM / 二维码配网 → 停止智能配网 → 设置 RESULT_OK → finish。
     */
    public void finishConfig() {
        // The same completion broadcast goes out on every exit through this method, including the
        // cancel path from onEndConfirmed.
        Intent intent = new Intent("com.obrinex.robot.devicelist.adddevicecomplete");
        sendBroadcast(intent);
        EsimConfigManager.getInstance(this).cancelTimers();
        QrConfigManager.getInstance(this).cancelAll();
        stopSmartConfig();
        // RESULT_OK is also set on the cancel path, so the result code alone does not tell the
        // caller whether configuration succeeded.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * 停止 IOT SDK 的智能配网
     */
    public void stopSmartConfig() {
        // Does nothing when smartConfigCtx was never assigned, that is, when no smart config was
        // started.
        if (smartConfigCtx != null) {
            IOTClient.getInstance(getApplicationContext()).StopSmartConfig(smartConfigCtx);
        }
    }

    /**
     * 解绑网络，恢复默认网络
     * <p>
     * 仅在已绑定 Wi-Fi 时生效，解除进程与该网络的绑定。
     */
    public void unbindWifiNetwork() {
        // networkBound becomes true only inside bindWifiNetwork's callback, so this returns early
        // if the Wi-Fi network never became available.
        if (!networkBound) {
            return;
        }
        LogUtil.Logger.logEvent(logTag, "\u5df2\u5207\u56de\u9ed8\u8ba4\u7684\u7f51\u7edc"); // "已切回默认的网络"
        ConnectivityManager connMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Passing null removes the process binding, so traffic returns to the system default
            // network.
            connMgr.bindProcessToNetwork(null);
        } else {
            ConnectivityManager.setProcessDefaultNetwork(null);
        }
        networkBound = false;
    }

    /**
     * 触摸事件分发
     * <p>
     * 点击非 EditText 区域时自动收起软键盘。
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden and focus is cleared when the touch lands outside
        // the focused EditText. The event then goes through the normal activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isTouchOutsideEditText(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // view is non-null here because isTouchOutsideEditText returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    view.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // All other actions go straight to the window and skip the activity's own dispatch. If no
        // view consumes them, false is returned and onTouchEvent is not called.
        if (this.getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return false;
    }

    /**
     * Activity 创建时的初始化
     * <p>
     * 加载机器人配置、初始化加载弹窗、拉取错误码字典、读取已保存手机号、更新网络检测标志。
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Order matters: updateNetworkCheckFlag reads the mid set by loadRobotConfig, and
        // showLoading does nothing until initLoadingDialog has created the dialog.
        super.onCreate(savedInstanceState);
        loadRobotConfig();
        initLoadingDialog();
        fetchErrorDetails();
        loadSavedMobile();
        updateNetworkCheckFlag();
    }

    @Override
    protected void onDestroy() {
        // Cancels a Wi-Fi callback that has not fired, so it cannot bind the process after the
        // activity is gone. An existing process binding is left as it is.
        unregisterWifiNetworkCallback();
        super.onDestroy();
    }

    private void unregisterWifiNetworkCallback() {
        if (wifiNetworkCallback != null) {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // unregisterNetworkCallback throws IllegalArgumentException for a callback that is not
            // registered. That exception is logged and ignored, and the field is cleared either
            // way.
            try {
                cm.unregisterNetworkCallback(wifiNetworkCallback);
            } catch (IllegalArgumentException e) {
                LogUtil.ErrorLogger.log(e);
            }
            wifiNetworkCallback = null;
        }
    }

    /**
     * 更新网络检测标志
     * <p>
     * mid 为 yghi9g 或 khhcz7 的机器人关闭该标志。
     */
    private void updateNetworkCheckFlag() {
        // The match is exact and case-sensitive. A null mid, as after a missing robot cache,
        // leaves the flag true.
        if (mid != null && (mid.equals("yghi9g") || mid.equals("khhcz7"))) {
            networkCheckEnabled = false;
        } else {
            networkCheckEnabled = true;
        }
    }

    /**
     * 从服务器拉取错误码详情字典
     * <p>
     * 默认语言按区域取简体中文或英文，并附带当前语言，用于配网失败时展示给用户。
     * 字典通过 IOT SDK 透传请求 /api/pim/dictionary/getErrDetail 接口。
     */
    private void fetchErrorDetails() {
        // The default language depends only on the configured area: "CN" selects simplified
        // Chinese, and any other area, including null, selects English. The lang field separately
        // carries the current app language.
        String lang = "CN".equals(ConfigFacade.getConfigManager().getArea()) ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE.getValue() : IOTLanguage.IOTCLIENT_LANG_ENGLISH.getValue();
        try {
            JSONObject params = new JSONObject();
            params.put("defaultLang", lang);
            params.put("auth", IOTClient.getInstance(this).GetAuth());
            params.put("lang", IotLanguageUtil.getIotLanguage().getValue());
            NetRequest request = new NetRequest();
            request.setParam(params.toString());
            request.setPath("/api/pim/dictionary/getErrDetail");
            // The timeout is 10000 ms.
            request.setTimeout(10000);
            // The reply arrives asynchronously, so errorDetails stays empty for some time after
            // onCreate returns.
            IOTClient.getInstance(this).SendNetRequest(request, new IOTCommonListener<String>() {
                @Override
                public void onSuccess(String jsonData) {
                    LogUtil.Logger.log(logTag, "==getErrDetail onSuccess==>>" + jsonData);
                    try {
                        JSONObject obj = new JSONObject(jsonData);
                        // A missing code defaults to -1. Only an explicit code 0 replaces the
                        // list; any other code keeps the previous list.
                        int code = obj.optInt("code", -1);
                        if (code == 0) {
                            String data = obj.optString("data");
                            List<ErrorDetail> list = new Gson().fromJson(data, new TypeToken<ArrayList<ErrorDetail>>() {
                            }.getType());
                            setErrorDetails(list);
                        }
                    } catch (JSONException e) {
                        LogUtil.ErrorLogger.log(e);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    // A failure is only logged, and the list keeps its previous contents.
                    LogUtil.Logger.log(logTag, "==onFail==>>" + errMsg);
                }
            });
        } catch (Exception e) {
            // Catches the JSONException that params.put can throw, as well as anything thrown
            // while building or sending the request.
            LogUtil.ErrorLogger.log(e);
        }
    }

    /**
     * 从本地存储加载已保存的用户手机号
     * <p>
     * 去掉 +86- 前缀，提取纯手机号。
     */
    private void loadSavedMobile() {
        // An empty or missing stored value leaves userMobile null.
        String mobile = SpUtils.getString2(this, "mobile", UserSession.userName);
        if (!TextUtils.isEmpty(mobile)) {
            // Example: "+86-12345678901" becomes "12345678901". A value with any other prefix is
            // kept exactly as stored.
            if (mobile.startsWith("+86-")) {
                userMobile = mobile.substring("+86-".length());
            } else {
                userMobile = mobile;
            }
        }
    }

    /**
     * 创建并发送配网通知
     * <p>
     * Android 8.0+ 需要 NotificationChannel。根据当前 Activity 类型选择对应的配网页
     * PendingIntent，点击通知时直接跳转。
     *
     * @param activity BaseActivity 实例，用于判断配网类型
     * @param context  上下文
     */
    protected void showConfigNotification(BaseActivity activity, Context context) {
        // Only the two AP activity types map to a target class; the notification reopens that
        // activity.
        Class targetClass = null;
        if (activity instanceof ApConfigMainActivity) {
            targetClass = ApConfigMainActivity.class;
        } else if (activity instanceof WlApConfigMainActivity) {
            targetClass = WlApConfigMainActivity.class;
        }
        Intent apConfigIntent = new Intent(context, targetClass);
        // Request code 0 with FLAG_UPDATE_CURRENT means every call reuses the same PendingIntent
        // and updates its extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, apConfigIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentText(MultiLangBuilder.getLoader().getString("robotlanid_10273"))
                .setContentIntent(pendingIntent)
                .setSmallIcon(R.drawable.notification_icon)
                .setAutoCancel(true)
                .setFullScreenIntent(pendingIntent, true)
                .setStyle(new Notification.BigTextStyle().bigText(MultiLangBuilder.getLoader().getString("robotlanid_10273")));
        // From API 26 the notification belongs to the "notification" channel created below; before
        // that, PRIORITY_HIGH alone makes it prominent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("notification").setCategory(Notification.CATEGORY_CALL);
        } else {
            builder.setPriority(Notification.PRIORITY_HIGH);
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists does not reset settings the user has changed,
            // so most of these values apply only when the channel is first created.
            NotificationChannel notificationChanel = new NotificationChannel("notification", "notification", NotificationManager.IMPORTANCE_HIGH);
            notificationChanel.enableLights(true);
            notificationChanel.enableVibration(true);
            notificationChanel.setLightColor(Color.RED);
            notificationChanel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationChanel.setShowBadge(true);
            notificationChanel.setBypassDnd(true);
            notificationChanel.setImportance(NotificationManager.IMPORTANCE_HIGH);
            notificationChanel.setVibrationPattern(new long[]{100, 200, 300, 400});
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChanel);
            }
        }
        if (notificationManager != null) {
            // The fixed id 2 makes each new notification from this method replace the earlier one
            // instead of stacking.
            notificationManager.notify(2, builder.build());
        }
    }

    /**
     * 显示结束配网确认弹窗
     * <p>
     * 点击"确认"会调用 onEndConfirmed()，点击"取消"调用 onEndCancelled()。
     * 如果弹窗已显示则不重复创建。
     */
    protected void showEndConfirmDialog() {
        // A new dialog is built whenever the current one is not showing or the activity is
        // finishing; while finishing, show is then skipped.
        if (endConfirmDialog != null && endConfirmDialog.isShowing() && !isFinishing()) {
            return;
        }
        endConfirmDialog = new CommonDialog(this);
        endConfirmDialog.setMessage(MultiLangBuilder.getLoader().getString("netconfig_end_confirm_dialog"));
        endConfirmDialog.setConfirmButton(MultiLangBuilder.getLoader().getString("common_confirm"), () -> onEndConfirmed());
        endConfirmDialog.setCancelButton(MultiLangBuilder.getLoader().getString("common_cancel"), () -> onEndCancelled());
        if (!isFinishing()) {
            endConfirmDialog.show();
        }
    }

    /**
     * 替换 Fragment 并管理回退栈
     * <p>
     * 将 mid、Wi-Fi 信息、手机号、机器人信息及配网状态等通过 Bundle 传递给新 Fragment。
     *
     * @param containerViewId Fragment 容器 ID
     * @param fragment        目标 Fragment 实例
     * @param fragmentTag     Fragment 标签
     * @param addToBackStack  是否加入回退栈
     * @param arg             附加参数
     */
    protected void replaceFragment(int containerViewId, Fragment fragment, String fragmentTag, boolean addToBackStack, String arg) {
        // Every value goes in through putSerializable, so RobotInfo and ConfigFaq must be
        // Serializable. These keys are the names fragments read back from getArguments, so
        // renaming one breaks those fragments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("mid", mid);
        bundle.putSerializable("arg", arg);
        bundle.putSerializable("wifiName", wifiName);
        bundle.putSerializable("password", wifiPassword);
        bundle.putSerializable("userMobile", userMobile);
        bundle.putSerializable("mConfigFaq", configFaq);
        bundle.putSerializable("mRobotInfo", robotInfo);
        bundle.putSerializable("isConfigureSucceed", configureSucceed);
        bundle.putSerializable("wifiConStepAPTransSuccess", apTransSucceed);
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // replace removes whatever fragment currently occupies the container.
        fragmentTransaction.replace(containerViewId, fragment);
        // With a back-stack entry, the back key undoes this replace. disallowAddToBackStack makes
        // any later addToBackStack call on this transaction throw.
        if (addToBackStack)
            fragmentTransaction.addToBackStack(fragmentTag);
        else
            fragmentTransaction.disallowAddToBackStack();
        // commitAllowingStateLoss allows a switch after onSaveInstanceState without throwing. The
        // cost is that the change may not be restored if the activity is recreated.
        fragmentTransaction.commitAllowingStateLoss();
    }

    protected void replaceFragmentWithBack(int containerViewId, Fragment fragment, boolean addToBackStack, String arg) {
        // The fragment's simple class name becomes the back-stack name, so two pages of the same
        // class share one name.
        String fragmentTag = fragment.getClass().getSimpleName();
        replaceFragment(containerViewId, fragment, fragmentTag, addToBackStack, arg);
    }

    protected void switchFragment(Fragment fragment) {
        // Both helpers place the fragment in android.R.id.content, the activity's root content
        // view, and always add it to the back stack.
        replaceFragmentWithBack(android.R.id.content, fragment, true, null);
    }

    protected void switchFragmentWithTag(Fragment fragment, String arg) {
        replaceFragmentWithBack(android.R.id.content, fragment, true, arg);
    }

}
