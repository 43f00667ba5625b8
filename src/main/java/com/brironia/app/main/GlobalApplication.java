/*
 * Starts the app from onCreate through initApp, which runs only once. It sets up, in a fixed
 * order, logging, the language, the saved user session, the network, the robot SDK bridges,
 * routing and event handling. It also answers the AppHooks calls that other modules make for uid,
 * country, language, login, logout and auth codes. Third-party services start only when a
 * TextHolder with "initThird" arrives on RxBus. Locale events from RxBus are handled on the main
 * thread. They pass through the ForwardingAppListener to the LocaleCallback set in initRobotSdk,
 * which updates the push region, the saved config and the IoT area.
 */
package com.brironia.app.main;

import app.robot.Bridge;
import app.robot.Callback2;
import app.robot.RobotClientProvider;
import app.ads.AdManager;
import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.bigdata.ReportBuilderFactory;
import com.obrinex.module.nativemodule_v1.utils.MmkvUtils;
import app.config3.DeviceInfo2;
import app.config3.UserSession;
import app.debuglog.DebugLog;
import com.obrinex.econetwork.retrofit.error.ApiError;
import app.errorlog.ErrorLog;
import com.obrinex.common_utils.utils.rxbus.RxBus;
import app.events.EventMessage;
import app.hooks.AppHooks;
import app.log.LoggerInitializer;
import app.log2.Logger;
import app.model.TextHolder;
import rx.SchedulerProvider;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.obrinex.account.utils.UserSessionManager;
import com.obrinex.base.component.BaseApplication;
import com.obrinex.common_utils.utils.common.IApp.BusinessType;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.RobotCtlUtil;
import com.obrinex.econetwork.bean.AuthCode;
import com.obrinex.econetwork.okhttp.OkHttpUtil;
import com.obrinex.econetwork.retrofit.ResponseDataMapper;
import com.obrinex.econetwork.retrofit.SessionExpiredHandler;
import com.obrinex.econetwork.retrofit.config.SslFallbackManager;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;
import com.obrinex.module.wifi_config_v1.manager.ConfigFacade;
import com.obrinex.module_platform_v2.basic.ModulePlatform;
import com.obrinex.push.core.PushKind;
import com.obrinex.push.PushManager;
import com.obrinex.robot.common.IotClientManager;
import com.obrinex.robot.common.MessageDispatcher;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotmanager.RobotManager2;
import com.obrinex.route.router.Router;
import com.obrinex.utils.ActivityStack;
import com.obrinex.utils.DeviceIdUtils;
import com.obrinex.utils.NetworkUtils2;
import com.obrinex.utils.NetworkUtils3;
import com.obrinex.utils.SpUtils;
import com.obrinex.utils.StringUtils;
import com.obrinex.utils.ToolDataUtils;
import com.obrinex.utils.crash.CrashHandler;
import com.obrinex.eco_tools.AppUtils;
import com.obrinex.libs.smartlog.SmartLogCore;
import com.obrinex.log_system.logsystem.RealTimeLogClient;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.codepush.CodePushConfig;
import com.obrinex.codepush.api.CodePushApi;
import com.obrinex.codepush.api.PackageLoader;
import com.obrinex.module_sdk.robotbase.RobotBaseCallback;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.module_sdk.robotbase.ResultCallback;
import com.obrinex.global.app.R;
import com.elnolor.h5_bridge.util.DailyLogger;
import com.elnolor.lib_iot_client.Constants;
import com.elnolor.lib_iot_client.IOTClient;
import com.elnolor.lib_iot_client.IOTLB;
import com.elnolor.lib_iot_client.log.HttpLog;
import com.elnolor.lib_iot_client.log.SdkLogListener;
import com.elnolor.lib_iot_client.util.SLog;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.ngiot.client.NgIotManager;
import com.elnolor.ngiot.client.Platform;
import com.elnolor.ngiot.cloud.enums.Area;
import com.elnolor.ngiot.cloud.enums.Vendor;
import org.json.JSONObject;
import com.brironia.app.env.EnvSettingUtils;
import com.brironia.app.main.presenter.AppDataPresenter;
import com.brironia.app.main.robotbusiness.BusinessActionDispatcher;
import com.brironia.app.setting.EcoAboutActivity;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;

import rx.Subscription;
import rx.Subscriber;

/**
 * Application entry point and the AppHooks implementation. Per initUserSession,
 * DeviceInfo2.deviceName holds the upper-case language and DeviceInfo2.deviceId the country code;
 * getLanguage and getCountry return these.
 */
public class GlobalApplication extends BaseApplication implements AppHooks {
    private static final String TAG = GlobalApplication.class.getSimpleName();
    private String processName;
    /**
     * handleEvent sends country and language changes here. The LocaleCallback set in initRobotSdk
     * becomes its delegate through setLocaleCallback.
     */
    private ForwardingAppListener localeManager = new ForwardingAppListener();
    /**
     * initialized keeps initApp from running its steps twice.
     */
    private boolean enabled = false, initialized = false;
    /**
     * Read when the object is built, before initUserSession fills deviceId; initRobotSdk reads
     * DeviceInfo2.deviceId again.
     */
    String country = DeviceInfo2.deviceId;

    private void initStatistics() {
        // Only the c_test channel passes the debug-environment flag to the reporter; every other
        // channel passes false.
        if (EnvSettingUtils.isCTestChannel(getApplicationContext(), getClass())) {
            boolean enabled = EnvSettingUtils.isDebugEnv(getApplicationContext());
            BigDataReporter.getInstance().init(this, enabled);
        } else {
            BigDataReporter.getInstance().init(this, false);
        }
    }

    private void initUserSession() {
        // Reads LanguageManager's current language and country, so initMultiLang must have run
        // first.
        DeviceInfo2.deviceName = LanguageManager.getInstance().getUpperCaseLanguage();
        DeviceInfo2.deviceId = LanguageManager.getInstance().getCountryInfo().getCountryCode();
        String uid = SpUtils.getString2(this, "uid");
        String token = SpUtils.getString2(this, "accessToken");
        String ecoUid = SpUtils.getString2(this, "elnolorUid");
        // Only non-empty stored values overwrite the session, so an empty preference leaves the
        // current UserSession value in place.
        if (uid != null && uid.length() != 0) {
            UserSession.userId = uid;
        }
        if (token != null && token.length() != 0) {
            UserSession.accessToken = token;
        }
        if (!StringUtils.isEmpty(ecoUid)) {
            // The elnolorUid is kept in UserSession.phone, and the same value becomes the ad
            // manager's user id.
            UserSession.phone = ecoUid;
            AdManager.getInstance().setUserId(ecoUid);
        }
        // A kept session is AppConfig's too, as a sign-in fills it.
        if (!StringUtils.isEmpty(uid) && !StringUtils.isEmpty(token)) {
            UserSessionManager.fillAppConfig(uid, ecoUid, token, SpUtils.getString2(this, "email"),
                    SpUtils.getString2(this, "mobile"), SpUtils.getString2(this, "loginName"));
        }
    }

    private void initIotLogging() {
        if (isTestBuild()) {
            // Only in test builds. The same string is passed to EcoAboutActivity.setBuildNumber in
            // initSdks.
            RealTimeLogClient.getOrCreate(this, "250326.123");
            // Forwards every IoT SDK log line (Constants.TAG_All) to the real-time log client as
            // "from content". HTTP log records are dropped.
            IOTClient.getInstance(this).RegistSdkLogListener(Constants.TAG_All, new SdkLogListener() {
                @Override
                public void onLog(String from, String content) {
                    RealTimeLogClient.getInstance().logMessage(from + " " + content);
                }

                @Override
                public void onHttpLog(HttpLog log) {

                }
            });
        }
    }

    private void initCrashHandler() {
        // Before a restart the process is ended through exitApp. Crash text is sent to the
        // real-time log client.
        CrashHandler.getInstance().init(getApplicationContext(), new CrashHandler.CrashCallback() {
            @Override
            public void onBeforeRestart() {
                exitApp();
            }

            @Override
            public void recordCrash(String crashLogContent) {
                Log.e(TAG, " crashLogFound");
                RealTimeLogClient.getInstance().reportCrash(crashLogContent);
            }

            @Override
            public void uploadLogFile(String logFilePath, CompletionListener listener) {
            }
        }, "<GlobalApp>");
    }

    private void initLogging() {
        // A test build is a debuggable app or one whose APP_CHANNEL metadata is "c_test", ignoring
        // case. All four loggers are switched on or off together.
        if (!isTestBuild()) {
            ErrorLog.disable();
            Logger.disable();
            SLog.isTest = false;
            DebugLog.disable();
        } else {
            ErrorLog.enable();
            Logger.enable();
            SLog.isTest = true;
            DebugLog.enable();
        }
        // On the c_test channel, smart logging follows its env setting. DailyLogger gets the app
        // context only when the locate-log setting is on, and null otherwise.
        if (EnvSettingUtils.isCTestChannel(getApplicationContext(), getClass())) {
            boolean enabled = EnvSettingUtils.isSmartLog(getApplicationContext());
            SmartLogCore.getInstance().setEnabled(enabled);
            enabled = EnvSettingUtils.isLocateLog(getApplicationContext());
            DailyLogger.getInstance().setContext(enabled ? getApplicationContext() : null);
        }
    }

    private void initMultiLang() {
        LanguageManager.getInstance().init(getApplicationContext(), null);
    }

    private void initActivityTracking() {
        NetworkUtils3.getInstance().init(this);
    }

    private void initNetwork() {
        // Only the c_test channel can point Retrofit and OkHttp at "debug"; every other channel
        // always uses "release".
        if (EnvSettingUtils.isCTestChannel(getApplicationContext(), getClass())) {
            String env = EnvSettingUtils.isDebugEnv(getApplicationContext()) ? "debug" : "release";
            ApiFactory.initRetrofit(this, getClass(), "APP_CHANNEL", "yd_global_e", env, "test");
            OkHttpUtil.getInstance(this).setBaseUrl(env);
        } else {
            ApiFactory.initRetrofit(this, getClass(), "APP_CHANNEL", "yd_global_e", "release", "test");
            OkHttpUtil.getInstance(this).setBaseUrl("release");
        }
        RobotCtlUtil.getOrCreateInstance(this);
    }

    private void initPush() {
        if (EnvSettingUtils.isCTestChannel(getApplicationContext(), getClass())) {
            JPushInterface.setDebugMode(true);
            String env = EnvSettingUtils.isDebugEnv(getApplicationContext()) ? "debug" : "release";
            // The second argument is true only when DeviceInfo2.deviceId equals "CN", ignoring
            // case. That field is set in initUserSession, which has to run first. Push tokens from
            // either branch are uploaded through AppDataPresenter.
            PushManager.getInstance().init(this,
                    Locale.CHINA.getCountry().equalsIgnoreCase(DeviceInfo2.deviceId),
                    (kind, id) -> handleDebugPush(kind, id),
                    env, R.mipmap.ic_launcher, "test");
        } else {
            PushManager.getInstance().init(this,
                    Locale.CHINA.getCountry().equalsIgnoreCase(DeviceInfo2.deviceId),
                    (kind, id) -> handleReleasePush(kind, id),
                    "release", R.mipmap.ic_launcher, "test");
        }
        PushMessageHandler.getInstance().init(this);
    }

    private void initRobotSdk() {
        // Picks up the country that initUserSession has since written to DeviceInfo2.
        country = DeviceInfo2.deviceId;
        RobotBaseCallback robotSdk = new RobotBaseCallback() {
            @Override
            public void onAction(Activity activity, String key) {
                new BusinessActionDispatcher().dispatch(activity, key);
            }

            @Override
            public void getAuthCode(String name, ResultCallback callback) {
                // Only "ALI_IOT" and "ELNOLOR_IOT" request a code. For any other name the callback
                // is never called.
                BusinessType type = null;
                if ("ALI_IOT".equals(name)) {
                    type = BusinessType.ALI_IOT;
                } else if ("ELNOLOR_IOT".equals(name)) {
                    type = BusinessType.ELNOLOR_IOT;
                }
                if (type != null) {
                    // Turns the two-string BusinessAuth reply into ResultCallback calls.
                    // handleResult judges success only by whether the first string is empty.
                    BusinessAuth auth = (String result, String error) -> handleResult(callback, result, error);
                    GlobalApplication.this.requestAuthCode(auth, type);
                }
            }

            @Override
            public String getValue(String key) {
                String value = "";
                // A key other than the four listed gets an empty string, not null.
                switch (key) {
                    case "uid":
                        value = GlobalApplication.this.getUid();
                        break;
                    case "area":
                        value = GlobalApplication.this.getCountry();
                        break;
                    case "lang":
                        value = GlobalApplication.this.getLanguage();
                        break;
                    case "ucuid":
                        value = GlobalApplication.this.getElnolorUid();
                        break;
                }
                return value;
            }

            private void handleResult(ResultCallback callback, String result, String info) {
                // An empty or null code is reported through onFail with code -1; any other code
                // goes to onSuccess.
                if (TextUtils.isEmpty(result)) {
                    callback.onFail(-1, result);
                } else {
                    callback.onSuccess(result);
                }
            }
        };
        RobotBaseManager.setCallback(robotSdk);
        // The robot modules' other way to the app (RobotClientProvider) asks the same values and pages.
        RobotClientProvider.setBridge(new Bridge() {
            @Override
            public void openPage(Activity activity, String page) {
                robotSdk.onAction(activity, page);
            }

            @Override
            public String getValue(String key) {
                return robotSdk.getValue(key);
            }

            @Override
            public void callRobot(String msg, Callback2 callback) {
                // Direct robot calls always fail here, with -1 and the original message.
                callback.onFail(-1, msg);
            }
        });
        // Becomes the delegate of the ForwardingAppListener, so changes that handleEvent posts
        // arrive in these two methods.
        setLocaleCallback(new LocaleCallback() {
            @Override
            public void onLanguageChanged(String lang) {
                saveConfig("lang", lang);
            }

            @Override
            public void onCountryChanged(String country, boolean hasData) {
                // The push region is China exactly when the new country is "CN", ignoring case.
                // The code is then saved through saveConfig under "area".
                PushManager.getInstance().updateRegion(getApplicationContext(), "CN".equalsIgnoreCase(country));
                saveConfig("area", country);
                // "CN" keeps LB_China. Any other code, for example "DE", is mapped by
                // IOTLB.getLbFromCountryCode.
                IOTLB lb = IOTLB.LB_China;
                if (!"CN".equals(country)) {
                    lb = IOTLB.getLbFromCountryCode(country);
                }
                // hasData comes from the event's "isNeedRestart" flag. When it is true, the IoT
                // session is logged out before the area changes.
                if (hasData) {
                    IotClientManager.getInstance().logout(getApplicationContext());
                }
                String iotUserId = SpUtils.getString2(getApplicationContext(), "IOT_USERID");
                // With no stored IOT_USERID, the client is created for the new area. Otherwise the
                // existing client switches area and fetches its dynamic host again for that user.
                if (TextUtils.isEmpty(iotUserId)) {
                    IOTClient.getInstance(GlobalApplication.this, lb);
                } else {
                    IOTClient.getInstance(getApplicationContext()).changeIOTCountry(lb);
                    IOTClient.getInstance(getApplicationContext()).getDynamicHost(iotUserId);
                }
            }
        });
        // Bridge for the config module. Only "change_area" and "update_app" open a page; other
        // page types do nothing. Values come from RobotBaseManager, and an unknown key returns an
        // empty string.
        ConfigFacade.setHostBridge(new ConfigFacade.HostBridge() {
            @Override
            public void openAppPage(Activity activity, String pageType) {
                switch (pageType) {
                    case "change_area":
                        RobotBaseManager.getInstance().changeArea(activity);
                        break;
                    case "update_app":
                        RobotBaseManager.getInstance().updateApp(activity);
                        break;
                }
            }

            @Override
            public String getConfigValue(String key) {
                String value = "";
                switch (key) {
                    case "uid":
                        value = RobotBaseManager.getInstance().getUid();
                        break;
                    case "area":
                        value = RobotBaseManager.getInstance().getArea();
                        break;
                    case "lang":
                        value = RobotBaseManager.getInstance().getLanguage();
                        break;
                }
                return value;
            }
        });
    }

    private void initRouter() {
        // Router debugging is turned off before the router is initialised with this application.
        Router.closeDebug();
        Router.INSTANCE.init(this);
    }

    private void initHooks() {
    }

    private void initShare() {
        UmengInitializer.getInstance().init(this);
        try {
            // The share utility class is found by name at run time. If it is absent or a call
            // fails, the stack trace is printed and startup goes on.
            Class<?> clazz = Class.forName("com.obrinex.umeng_utils.ShareUtils");
            Method method = clazz.getDeclaredMethod("getInstance");
            Object target = method.invoke(null);
            Method mInit = clazz.getMethod("initAppkey");
            mInit.invoke(target);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isTestBuild() {
        // Reads the APP_CHANNEL metadata that the c_test check relies on.
        String channel = ToolDataUtils.readMetaData(getApplicationContext(), getClass(), "APP_CHANNEL");
        return AppUtils.isDebug(this) || "c_test".equalsIgnoreCase(channel);
    }

    private void handleDebugPush(PushKind kind, String id) {
        new AppDataPresenter(getApplicationContext()).uploadPushToken(kind, id);
    }

    private void handleReleasePush(PushKind kind, String id) {
        new AppDataPresenter(getApplicationContext()).uploadPushToken(kind, id);
    }

    private void fetchLanguagePack() {
        // Loads the "language_brironia" bundle. When the load ends, CodePushCallback
        // re-initialises LanguageManager. The version of the returned loader is recorded at once,
        // before that callback.
        PackageLoader loader = CodePushApi.loadNamedLanguage(this, "language_brironia", new CodePushCallback(this));
        MultiLangBuilder.getLoader().setVersion(loader.getVersion());
        Log.e(TAG, "=== language version: " + MultiLangBuilder.getLoader().getVersion());
    }

    private void scheduleLanguageUpdate() {
        // Posts to the main looper, so fetchLanguagePack runs on the main thread whatever thread
        // calls this.
        new Handler(Looper.getMainLooper()).post(() -> fetchLanguagePack());
    }

    /**
     * Static, so callers need no instance; each key and value pair is passed to MessageDispatcher.
     */
    public static void saveConfig(String key, String value) {
        MessageDispatcher.getInstance().dispatch(key, value);
        if ("area".equals(key)) {
        } else if ("lang".equals(key)) {
        }
    }

    private Handler handler;
    private Subscription eventSubscription;

    private void initEventBus() {
        // Each EventMessage is posted to this main-thread handler, so handleEvent always runs on
        // the main thread whatever thread the bus emits on.
        handler = new Handler(getMainLooper());
        eventSubscription = RxBus.getInstance()
                .toObservable(EventMessage.class)
                .subscribe(new Subscriber<EventMessage>() {
                    @Override
                    public void onCompleted() {
                        ErrorLog.debug(TAG, "GlobalApp receive event onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(EventMessage event) {
                        ErrorLog.debug(TAG, "GlobalApp receive event " + event.getName());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                handleEvent(event);
                            }
                        });
                    }
                });
    }

    private void switchCountry(final IoTSmart.ICountrySetCallBack iCallBack) {
        // Map outdated region codes to their current ISO codes
        if ("IC".equals(country)) {
            country = "ES";
        } else if ("CQ".equals(country)) {
            country = "GQ";
        } else if ("TP".equals(country)) {
            country = "TL";
        } else if ("UK".equals(country)) {
            country = "GB";
        } else if ("AN".equals(country)) {
            country = "NL";
        } else if ("DR".equals(country)) {
            country = "CG";
        }

        country = "CN";

        IoTSmart.getCountryList(new IoTSmart.ICountryListGetCallBack() {
            @Override
            public void onSucess(final List<IoTSmart.Country> list) {
                if (list != null && list.size() > 0) {
                    IoTSmart.Country country = null;
                    for (int i = 0; i < list.size(); i++) {
                        country = list.get(i);
                        if (country != null) {
                            if (GlobalApplication.this.country.equalsIgnoreCase(country.domainAbbreviation)) {
                                break;
                            }
                        }
                    }

                    IoTSmart.setCountry(country, iCallBack);
                }
            }

            @Override
            public void onFail(final String errorCode, final int code, final String localizedMsg) {
            }
        });
    }

    private void unsubscribeEvents() {
        if (eventSubscription != null && !eventSubscription.isUnsubscribed()) {
            eventSubscription.unsubscribe();
        }
    }

    private void handleEvent(EventMessage event) {
        // Event names must match exactly; unknown names are ignored.
        switch (event.getName()) {
            case "Event_Change_Country":
                // A country change needs a non-empty "country". A missing "isNeedRestart" reads as
                // false through optBoolean. Both values go to notifyWithFlag and reach
                // onCountryChanged as country and hasData.
                if (event.getData() != null) {
                    String country = event.getData().optString("country");
                    boolean hasData = event.getData().optBoolean("isNeedRestart");
                    if (!TextUtils.isEmpty(country)) {
                        ErrorLog.debug(TAG, "change country " + country);
                        getLocaleManager().notifyWithFlag(country, hasData);
                    }
                }
                break;
            case "Event_Change_Language":
                // A language change needs a non-empty "language". It is passed to notifyMessage,
                // which leads to onLanguageChanged saving it under "lang".
                if (event.getData() != null) {
                    String lang = event.getData().optString("language");
                    if (!TextUtils.isEmpty(lang)) {
                        ErrorLog.debug(TAG, "change language " + lang);
                        getLocaleManager().notifyMessage(lang);
                    }
                }
                break;
            case "Event_Setting_Logout":
                logout(getApplicationContext());
                break;
            case "Event_Setting_Exit":
                exitApp();
                break;
        }
    }

    public static String getProcessName(Context context) {
        // Finds this process by matching its pid among the running processes. Returns null when
        // the service or the list is missing or no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> appList = am.getRunningAppProcesses();
            if (appList == null) {
                return null;
            }
            for (ActivityManager.RunningAppProcessInfo info : appList) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    public void initSdks() {
        // The network and the robot bridges start at once. The third-party group waits for the
        // "initThird" message on RxBus.
        initNetwork();
        initRobotSdk();
        RxBus.getInstance()
                .toObservable(TextHolder.class)
                .subscribe(new Subscriber<TextHolder>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(TextHolder holder) {
                        // The whole group runs on each "initThird" message, so a repeated message
                        // runs it again. IoT logging and statistics are set up before the
                        // "app_start" report is sent and the reporter is resumed.
                        if (holder != null && "initThird".equals(holder.getText())) {
                            ApiFactory.initThird(GlobalApplication.this);
                            initIotLogging();
                            initStatistics();
                            ReportBuilderFactory.newBuilder(GlobalApplication.this) // 启动
                                    .setEventName("app_start")
                                    .send();
                            initPush();
                            initShare();
                            BigDataReporter.getInstance().resume();
                            NetworkUtils2.getInstance().init(getApplicationContext());
                        }
                    }
                });
        EcoAboutActivity.setBuildNumber("250326.123");
        // Added to ProcessLifecycleOwner, so foreground and background refer to the whole app
        // rather than to one activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleListener(this));
    }

    public boolean isDebuggable() {
        return false;
    }

    @Override
    public void requestAuthCode(BusinessAuth callback, BusinessType type) {
        // Asks for an auth code for the current UserSession user and token, passing the type's
        // enum name and the union device id. Results arrive on the schedulers from
        // SchedulerProvider.
        ApiFactory.createOpenApi()
                .getAuthCode(UserSession.userId, UserSession.accessToken, type.name(), DeviceIdUtils.getUnionDeviceId(this))
                .map(new ResponseDataMapper<AuthCode>())
                .compose(SchedulerProvider.applySchedulers())
                .subscribe(new ToastErrorSubscriber<AuthCode>(this, false,
                        new SessionExpiredHandler(this) {
                            public void handleAction(String action) {
                            }
                        }) {
                    @Override
                    public void onSuccess(AuthCode authCode) {
                        if (callback != null) {
                            // On success, the auth code and elnolor uid are passed on. On any
                            // error both are empty, which handleResult reports as a failure.
                            callback.onResult(authCode.getAuthCode(), authCode.getElnolorUid());
                        }
                    }

                    @Override
                    public void showError(ApiError error) {
                        if (callback != null) {
                            // An API error gives two empty strings, which handleResult reports as
                            // a failure.
                            callback.onResult("", "");
                        }
                    }
                });
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex is installed right after super.attachBaseContext, before onCreate starts
        // initApp.
        MultiDex.install(this);
    }

    @Override
    public void logout(Context context) {
        // Clears the IoT session, the robot list and the ad user, always using the application
        // context.
        IotClientManager.getInstance().logout(getApplicationContext());
        RobotManager2.getInstance().clear();
        AdManager.getInstance().clearUser();
    }

    @Override
    public void login(Context context, boolean requestRobotList) {
        IotClientManager.getInstance().login(context.getApplicationContext(), requestRobotList, new IotClientManager.LoginResultCallback() {
            @Override
            public void onResult(int result) {
                // Only result 1 counts as success; it starts the language pack refresh and then
                // the cloud channel.
                if (result == 1) {
                    scheduleLanguageUpdate();
                    startIotChannel();
                }
            }
        });
        // Runs at once, without waiting for the login result, using the uid kept in
        // UserSession.phone.
        AdManager.getInstance().setUserId(UserSession.phone);
    }

    /** The robots' cloud channel, for the IoT account that has just signed in, in its country's area. */
    private void startIotChannel() {
        JSONObject auth = DataParseUtil.getAuth(this);
        Area area = null;
        // The loop does not break, so the last Area whose string matches the country ignoring case
        // wins. If none match, area stays null for initTech.
        for (Area a : Area.values()) {
            if (a.getStr().equalsIgnoreCase(getCountry())) {
                area = a;
            }
        }
        NgIotManager.bindContext(this);
        NgIotManager.setCloudHost(DataParseUtil.getNgiotHost(this));
        NgIotManager.setMqttHost(DataParseUtil.getJmqHost(this));
        // Uses the user id, resource and token from the stored auth JSON. The vendor is VendorCN
        // only when the country is exactly "CN", and VendorWW for any other code.
        NgIotManager.initTech(this, auth.optString("userid"), Platform.ANDROID, auth.optString("resource"),
                auth.optString("token"), area, null, "CN".equals(getCountry()) ? Vendor.VendorCN : Vendor.VendorWW);
    }

    @Override
    public void setLocaleCallback(LocaleCallback listener) {
        localeManager.setDelegate(listener);
    }

    @Override
    public String getLanguage() {
        // Returns the language that initUserSession stored; getCountry below does the same for the
        // country code.
        return DeviceInfo2.deviceName;
    }

    @Override
    public String getElnolorUid() {
        return UserSession.phone;
    }

    @Override
    public String getCountry() {
        return DeviceInfo2.deviceId;
    }

    // Not getUserId: android-all's ContextWrapper has a hidden int getUserId().
    @Override
    public String getUid() {
        return UserSession.userId;
    }

    @Override
    public void exitApp() {
        // ActivityStack closes the activities, then System.exit(0) ends the process. If an
        // exception is thrown, it is logged and the process keeps running.
        try {
            ActivityStack.getInstance().exitApp(this);
            System.exit(0);
        } catch (Exception e) {
            ErrorLog.error("app", "failed to exit, " + e.toString());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initApp();
    }

    public ForwardingAppListener getLocaleManager() {
        return localeManager;
    }

    public void initApp() {
        // initialized is set before any step runs, so a step that fails part-way is not retried by
        // a later call.
        if (initialized) {
            return;
        }
        initialized = true;
        // Order matters: the event bus subscribes first, LanguageManager is initialised before
        // initUserSession reads it, and the session is loaded before initSdks, whose push and
        // robot setup read the stored country.
        BaseApplication.setApplication(this);
        LoggerInitializer.init(this);
        processName = getProcessName(this);
        initEventBus();
        initHooks();
        AdManager.getInstance().init(this, "c_test");
        initMultiLang();
        initUserSession();
        CodePushConfig.Companion.getInstance().initialize(this);
        initLogging();
        initRouter();
        initActivityTracking();
        initSdks();
        SslFallbackManager.restoreState(getApplicationContext());
        ModulePlatform.getInstance(this).initModules();
        MmkvUtils.INSTANCE.initialize(this);
    }
}
