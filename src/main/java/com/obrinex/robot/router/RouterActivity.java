/*
 * Reads a target page from the launch extras, forwards to it, then finishes. onResume calls
 * handleIntent, which handles three cases. Help paths go to a feedback route. Paths not tied to a
 * robot resolve through PageIntentResolver. Robot paths poll in RouteCheckTask until the device
 * list holds the serial in robotModel, refreshing that list from the server while retrying. With
 * robot_online_check set, an online check through OnLineCheckListener runs first behind a loading
 * dialog, and an offline answer or a timeout shows an offline dialog whose dismissal finishes the
 * activity. A result from the started page is passed back to this activity's caller.
 */
package com.obrinex.robot.router;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.annotation.Nullable;

import analytics.Analytics;
import logging.ErrorLogger;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.robot.common.BaseActivity;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.common.IotDeviceCache;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.common.GLBRobotLogicIdMap;
import com.obrinex.robot.robotmanager.RobotFuncKeys;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.route.router.Router;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTDeviceInfo;
import com.elnolor.lib_iot_client.IOTLanguage;
import com.elnolor.lib_iot_client.robot.EcoRobotResponseListener;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.utils.KeyboardUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class RouterActivity extends BaseActivity {

    /**
     * Launch extras, copied onto whichever Intent startTargetActivity starts.
     */
    private Bundle extras;
    private String appLogicId;
    private String robotModel;
    private String robotFunctionPath;
    private boolean robotOnlineCheck;
    private String robotModelRes;
    /**
     * Package-visible because OnLineCheckListener reads it. It is null when the extra is absent.
     */
    String robotModule;
    /**
     * Resolved target page. It stays null when nothing matches and is also read by
     * OnLineCheckListener.
     */
    Intent routeIntent;
    /**
     * Set on a state restore so that onResume does not route again in a recreated activity.
     */
    private boolean restored = false;
    /**
     * While this dialog is showing, OnLineCheckListener ignores late online answers.
     */
    CommonDialog offlineDialog;
    private RouteCheckTask routeCheckTask;
    /**
     * Counts RouteCheckTask runs that found no Intent. handleIntent resets it, and so does giving
     * up.
     */
    private int retryCount = 0;
    private LoadingDialog2 loadingDialog;
    /**
     * Message 1 shows a new loading dialog and message 2 dismisses it. Both are ignored once the
     * activity is finishing. Cancelling the loading dialog finishes the activity.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: //显示加载dialog
                    if (isFinishing()) return;
                    // Each message 1 builds a new dialog and replaces the reference.
                    // RouteCheckTask sends it on the first miss, or only when no dialog is
                    // showing.
                    loadingDialog = new LoadingDialog2(RouterActivity.this);
                    loadingDialog.setCancelable(true);
                    loadingDialog.setCanceledOnTouchOutside(false);
                    loadingDialog.setOnCancelListener(this::onDialogCancelled);
                    loadingDialog.show();

                    break;
                case 2://隐藏加载dialog
                    if (isFinishing()) return;
                    if (null != loadingDialog) {
                        loadingDialog.dismiss();
                    }
                    break;
            }
        }

        private void onDialogCancelled(DialogInterface dialog) {
            finish();
        }
    };

    protected boolean C4() {
        return false;
    }


    @Override
    public boolean hasRobot() {
        return false;
    }

    /**
     * Relays any result, whatever its request code, to this activity's caller, then closes the
     * router.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            setResult(resultCode, data);
        } catch (Exception ignored) {
        }
        getRequestCode("control");
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Seeds the robot manager with the cached devices, so the first RouteCheckTask run can
        // match before any server fetch.
        RobotManager2.getInstance().setDevices(IotDeviceCache.getInstance().getIotDevices());
    }


    @Override
    protected void onDestroy() {
        // Dismisses a loading dialog that is still open so its window does not outlive the
        // activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        this.restored = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped after a state restore so that a recreated activity does not route a second time.
        if (!restored) {
            //parse the params
            handleIntent(getIntent());
        }
    }

    /**
     * Missing extras finish at once. For the help paths, the first device whose serial equals
     * robotModel supplies the feedback page's fields; with no match, the raw extras are passed on.
     * Other paths try a local page first. Failing that, and with both path and appLogicId set, the
     * device poll starts after 10 ms.
     */
    private void handleIntent(Intent intent) {
        retryCount = 0;
        extras = intent.getExtras();
        if (extras == null) {
            finish();
            return;
        }
        appLogicId = extras.getString("appLogicId");
        robotModel = extras.getString("robotModel");
        robotFunctionPath = extras.getString("robot_function_path");
        robotModule = extras.getString("robotModule", null);
        if (extras.containsKey("robot_online_check"))
            robotOnlineCheck = extras.getBoolean("robot_online_check", false);
        else robotOnlineCheck = false;
        // When this extra is absent, robotModelRes keeps any earlier value.
        if (extras.containsKey("robotModelRes"))
            robotModelRes = extras.getString("robotModelRes");
        if ("user_menu".equals(robotFunctionPath) || "service_user_manual".equals(robotFunctionPath)) {//用户手册、帮助与反馈 本地处理
            List<IOTDeviceInfo> iotDevices = RobotManager2.getInstance().getDevices();
            for (IOTDeviceInfo info : iotDevices) {
                if (info.sn.equals(robotModel)) {
                    Router.INSTANCE.build(this, "app/feedbackDetail")
                            .withString("materialNo", info.materialNo)
                            .withString("title", info.deviceName)
                            .withString("robotCode", info.mid)
                            .withString("pid", info.pid)
                            .navigate();
                    finish();
                    return;
                }
            }
            Router.INSTANCE.build(this, "app/feedbackDetail")
                    .withExtras(extras)
                    .navigate();
            finish();
            return;
        }
        routeIntent = resolvePageIntent();//从本地获取到intent

        if (routeIntent == null) {
            if (TextUtils.isEmpty(robotFunctionPath) || TextUtils.isEmpty(appLogicId)) {
                finish();
                return;
            }

            handler.postDelayed(new RouteCheckTask(), 10);//从服务器获取到所有设备
        } else {
            // Local pages are not tied to a robot, so the analytics robot is cleared before
            // starting.
            refreshRobotState(false);
            startTargetActivity(routeIntent);
        }
    }

    /**
     * true looks the robot up and sets and commits its model for analytics, doing nothing if no
     * robot matches. false clears it without a commit.
     */
    final void refreshRobotState(boolean enable) {
        if (enable) {
            Robot find = RobotManager2.getInstance().findRobot(RouterActivity.this, appLogicId, robotModel);
            if (null != find) {
                Analytics.getInstance().setRobot(find.getInfo().robotModel);
                Analytics.getInstance().commit();
            }
        } else {
            Analytics.getInstance().setRobot(null);
        }
    }

    /**
     * The request code comes from robotFunctionPath through getRequestCode. onActivityResult
     * relays whatever comes back.
     */
    private void startTargetActivity(Intent intent) {
        if (intent != null) intent.putExtras(extras);
        int requestCode = getRequestCode(robotFunctionPath);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Polls every 500 ms for the device-based Intent. The first miss shows the loading dialog.
     * Misses 1, 11 and 21 fetch the server list, because retryCount % 10 == 1. After the 21st miss
     * it hides the dialog and finishes, about 10 s after starting. H5 ids skip polling even with a
     * null Intent.
     */
    public class RouteCheckTask implements Runnable {
        public void run() {
            routeIntent = resolveDeviceIntent();
            if (routeIntent == null && !RobotRouteResolver.isH5Model(appLogicId)) {
                if (retryCount == 0) {
                    handler.sendEmptyMessage(1);
                }
                retryCount++;
                //每重试10次从服务器获取一次设备列表
                if (retryCount % 10 == 1) {
                    fetchDeviceList(RouterActivity.this);
                }
                if (retryCount <= 20) {
                    handler.postDelayed(new RouteCheckTask(), 500);
                } else {
                    retryCount = 0;
                    //关闭loading框
                    handler.sendEmptyMessage(2);
                    finish();
                }
                return;
            } else {
                // Each device whose serial matches starts a 10 s online check and a 5 s timer.
                // OnLineCheckListener dismisses the loading dialog when it gets an answer, so a
                // quick answer keeps the timer from acting.
                if (robotOnlineCheck) {
                    List<IOTDeviceInfo> iotDevices = RobotManager2.getInstance().getDevices();
                    for (int i = 0; i < iotDevices.size(); i++) {
                        IOTDeviceInfo device = iotDevices.get(i);
                        if (device.sn.equals(robotModel)) {
                            if (loadingDialog == null || !loadingDialog.isShowing()) {
                                handler.sendEmptyMessage(1);
                            }
                            new Handler(RouterActivity.this.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Acts only while the loading dialog is still visible, that
                                    // is, before the online check has answered.
                                    if (loadingDialog != null && loadingDialog.isShowing() && !isFinishing()) {
                                        loadingDialog.dismiss();
                                        showOfflineDialog(device);
                                    }
                                }
                            }, 5000);
                            //在线状态检测
                            IOTClient.getInstance(RouterActivity.this)
                                    .CheckDeviceIsOnLine(device, 10000, new OnLineCheckListener(RouterActivity.this, device));
                        }
                    }
                } else {
                    // Without an online check, the analytics robot is set and every device with a
                    // matching serial is routed directly.
                    refreshRobotState(true);
                    //机器设备
                    List<IOTDeviceInfo> deviceInfos = RobotManager2.getInstance().getDevices();
                    for (int i = 0; i < deviceInfos.size(); i++) {
                        IOTDeviceInfo deviceInfo = deviceInfos.get(i);
                        if (deviceInfo.sn.equals(robotModel)) {
                            routeToRobotOrFallback(deviceInfo, routeIntent);
                        }
                    }
                }
            }

        }
    }

    /**
     * Replaces the robot manager's devices with the server's global list, and errors are ignored.
     * The language argument is simplified Chinese when the country code is CN and English
     * otherwise.
     */
    public void fetchDeviceList(Context context) {
        IOTClient.getInstance(context).GetGlobalDeviceList(IotClientManager.getInstance().getIotLanguage(),
                "CN".equals(RobotBaseManager.getInstance().getCountryCode()) ? IOTLanguage.IOTCLIENT_LANG_SIMPLIFIED_CHINESE : IOTLanguage.IOTCLIENT_LANG_ENGLISH, KeyboardUtils.getDeviceListParam(getApplicationContext()), false, new EcoRobotResponseListener<ArrayList<IOTDeviceInfo>>() {
            @Override
            public void onResult(ArrayList<IOTDeviceInfo> iotDeviceInfosVec) {
                RobotManager2.getInstance().setDevices(iotDeviceInfosVec);
            }

            @Override
            public void onErr(int code, String errMsg) {

            }
        });
    }

    /**
     * 根据路由路径,返回路由请求code
     */
    public int getRequestCode(String path) {
        try {
            // The code is 10000 plus the index of the RobotFuncKeys public field whose String
            // value equals path; index 3 gives 10003. Index 0, no match and any reflection
            // exception all give 10000. Java does not specify the getFields order, so don't tie a
            // code to a fixed field.
            Field[] fields = RobotFuncKeys.class.getFields();
            for (int i = 0; i < fields.length; i++) {
                Field field = fields[i];
                if (field.get(RobotFuncKeys.class) instanceof String) {
                    if (field.get(RobotFuncKeys.class).equals(path)) {
                        return i + 10000;
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return 10000;
    }


    /**
     * H5机型跳转到机器人页面
     */
    public void routeToMainActivity(IOTDeviceInfo deviceInfo, String module) {
        // Non-H5 ids do nothing here and the activity stays open. H5 ids navigate to their mapped
        // path when one exists, then finish without a transition either way.
        if (RobotRouteResolver.isH5Model(appLogicId)) {
            if (null != GLBRobotLogicIdMap.getPath(appLogicId)) {
                Router.INSTANCE.build(this, GLBRobotLogicIdMap.getPath(appLogicId))
                        .withInt("main_activity_kind", 0)
                        .withSerializable("deviceinfo", deviceInfo)
                        .withString("robotModel", deviceInfo.sn)
                        .withString("appLogicId", this.appLogicId)
                        .withString("robotModule", module)
                        .withString("robotModelRes", robotModelRes)
                        .navigate();

            }
            overridePendingTransition(0, 0);
            finish();
        }
    }

    /**
     * robot or Fallback
     */
    public void routeToRobotOrFallback(IOTDeviceInfo deviceInfo, Intent intent) {
        // Prefers a path looked up from the device's scode, appLogicId and product category. When
        // there is no non-empty path, it starts the resolved Intent instead and stays open for its
        // result.
        GLBRobotLogicIdMap.PathInfo robotPath = GLBRobotLogicIdMap.getRobotPath(deviceInfo.scode, appLogicId, deviceInfo.product_category);
        if (robotPath != null && !TextUtils.isEmpty(robotPath.path)) {
            routeToRobotPage(RouterActivity.this, deviceInfo, robotPath, robotModule);
            overridePendingTransition(0, 0);
            finish();
        } else
            startTargetActivity(intent);
    }

    private void routeToRobotPage(Context context, IOTDeviceInfo deviceInfo, GLBRobotLogicIdMap.PathInfo pathInfo, String module) {
        if (context == null || deviceInfo == null || pathInfo == null) {
            return;
        }

        // Mode h routes to the looked-up path, carrying the device. Any other mode routes to the
        // path mapped for the device's appLogicId.
        if ("h".equals(pathInfo.mode)) {
            Router.RouteBuilder routeBuilder = Router.INSTANCE.build(context, pathInfo.path)
                    .withString("robotModel", deviceInfo.sn)
                    .withString("appLogicId", deviceInfo.appLogicId)
                    .withString("pageName", pathInfo.logicId)
                    .withSerializable("deviceinfo", deviceInfo);
            if ("h5_v2/robot".equalsIgnoreCase(pathInfo.path)) {
                // extra_customParams is built as did= followed by the device's did.
                routeBuilder.withString("extra_did", deviceInfo.did).withString("extra_bundleName", pathInfo.logicId).withString("extra_customParams", "did=" + deviceInfo.did);
            }
            routeBuilder.navigate();

        } else {
            Router.INSTANCE.build(context, GLBRobotLogicIdMap.getPath(deviceInfo.appLogicId))
                    .withString("robotModel", deviceInfo.sn)
                    .withString("appLogicId", deviceInfo.appLogicId)
                    .withSerializable("deviceinfo", deviceInfo)
                    .withString("robot_function_path", "control") //跳转到控制页面
                    .withBoolean("robot_online_check", true) //展示等待loading框,等待设备连接成功
                    .withString("robotModelRes", deviceInfo.resource)
                    .withString("robotModule", module).navigate();
        }
    }

    /**
     * An empty or null path gives null, so PageIntentResolver never gets a null path.
     */
    private Intent resolvePageIntent() {
        if (!TextUtils.isEmpty(robotFunctionPath)) {
            Intent intent = PageIntentResolver.resolveIntent(this, robotFunctionPath);
            return intent;
        }
        return null;
    }

    /**
     * Returns null when the device list is absent or has no device with serial robotModel. Only
     * the first matching device counts. The three model paths use the id tables, and any other
     * path uses the robot's menu list.
     */
    private Intent resolveDeviceIntent() {
        Intent intent = null;
        if (RobotManager2.getInstance().getDevices() == null) {
            return null;
        }


        for (IOTDeviceInfo iOTDeviceInfo : RobotManager2.getInstance().getDevices()) {
            if (iOTDeviceInfo.sn.equals(robotModel)) {

                if ("control".equals(robotFunctionPath) || "more_list".equals(robotFunctionPath) || "off_line_map".equals(robotFunctionPath)) {
                    intent = RobotRouteResolver.getModelIntent(this, robotFunctionPath, appLogicId);
                } else {
                    intent = RobotRouteResolver.getMenuItemIntent(this, robotFunctionPath, appLogicId, robotModel);
                }
                break;
            }
        }

        return intent;
    }

    /**
     * Uses the OTA hint text when the device reports ota and the generic offline text otherwise.
     * Any dismissal finishes the activity, while the confirm handler itself does nothing.
     */
    final void showOfflineDialog(IOTDeviceInfo deviceinfo) {
        String message = deviceinfo.ota ? MultiLangBuilder.getInstance().getString("robot_offline_hint2") : MultiLangBuilder.getInstance().getString("deviceList_offline_dialog_content_text");
        offlineDialog = new CommonDialog(this);
        offlineDialog.setTitleText(MultiLangBuilder.getInstance().getString("common_robot_offline"));
        offlineDialog.setContent(message, Gravity.LEFT);
        offlineDialog.setOnDismissListener(this::onOfflineDialogDismissed);
        offlineDialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_known"), RouterActivity::onOfflineConfirm);
        offlineDialog.show();
    }

    private void onOfflineDialogDismissed(DialogInterface dialog) {
        finish();
    }

    private static void onOfflineConfirm() {

    }

}
