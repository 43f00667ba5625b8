/*
 * Runs the app's launch screen. It reads a pending push message, checks for an app update, shows a
 * boot ad with a countdown, then routes to the main screen, the privacy policy or a login screen
 * and finishes. doBusiness starts the chain, and checkAppUpdate hands its continuation to
 * AbstractUpdateChecker. showLaunchAd installs the ad view with an AdLaunchListener, whose show,
 * close, location and click callbacks either start the countdown or call navigateToNext. The
 * countdown Subscription, the pendingJump flag and pushMessage are shared across these callbacks,
 * and destroy cancels the countdown.
 */
package com.brironia.app.main.activity;

import recommend.callback.EmptyRecommendCallback;
import com.elnolor.recommend2.widget.listener.AdListenerHost;
import analytics.AnalyticsTracker;
import callback.RequestCallback;
import config.ConfigConstants;
import com.obrinex.econetwork.retrofit.error.ApiError;
import event.EventHub;
import app.config3.AppSettings;
import app.config3.DeviceInfo2;
import app.config3.UserSession;
import language.LanguageHelper;
import app.model.TextHolder;
import app.push.PushMessageConverter;
import recommend.request.RecommendHelper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.obrinex.account.presenter.AccountPresenter;
import com.obrinex.econetwork.bean.ConfigMap;
import com.obrinex.econetwork.retrofit.config.APIConfig;
import com.obrinex.global.app.R;
import com.obrinex.nativepage.NativeJumpUtil;
import com.obrinex.nativepage.bean.JumpAction;
import com.obrinex.push.bean.Message;
import com.obrinex.route.router.Router;
import com.obrinex.route.router.RouterCallback;
import com.obrinex.update.AbstractUpdateChecker;
import com.obrinex.utils.SpUtils;
import com.elnolor.lib_iot_client.util.DataParseUtil;
import com.elnolor.recommend2.data.Data;
import com.elnolor.recommend2.widget.DefaultAdListener;
import com.elnolor.recommend2.widget.Type;
import com.brironia.app.main.GlobalApplication;
import com.brironia.app.main.base.EcoBaseActivity;
import com.brironia.app.main.StartupChecker;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Splash activity that shows the launch ad and then opens the main screen, the privacy policy or login.
 */
public class EcoLauncherActivity extends EcoBaseActivity {
    /**
     * Request code for a login screen started for result. A cancelled login resumes navigation;
     * any other result finishes the launcher.
     */
    public static final int REQUEST_LOGIN = 2001;

    private AccountPresenter configPresenter;

    /**
     * Request code 0 is what onActivityResult treats as the return from the settings screen.
     */
    private static final int REQUEST_SETTINGS = 0;

    /**
     * REQUEST_INSTALL_PERMISSION is the runtime request for package installs;
     * REQUEST_UNKNOWN_SOURCES marks the settings screen opened when that request is denied.
     */
    private static final int REQUEST_INSTALL_PERMISSION = 11;
    private static final int REQUEST_UNKNOWN_SOURCES = 30;

    /**
     * Set when an ad click reached its native page with a non-zero click action; refreshData then
     * clears it and calls navigateToNext.
     */
    private boolean pendingJump;


    /**
     * Null until the first countdown starts. startCountdown creates a new one only when this is
     * null or already unsubscribed, so at most one countdown ticks at a time.
     */
    private Subscription countdownSubscription;

    /**
     * 开机广告展示时间
     */
    private final static int BOOT_SHOW_DEULRATION = 3000;

    /**
     * Push message to hand on to the main screen; it stays null on a normal launch.
     */
    private Message pushMessage;

    public EcoLauncherActivity() {
        pendingJump = false;

        // Created in the constructor, so loadPublicKeyConfig can use it as soon as doBusiness
        // runs.
        configPresenter = new AccountPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher;
    }

    @Override
    public void initParams(Bundle args) {
        ((GlobalApplication) getApplication()).initApp();

        // A message can come from the bundle, converted by PushMessageConverter only when
        // isIncomplete accepts the bundle. A Message in the "push" extra, as PushMessageHandler
        // sends it, is read afterwards and wins when both exist.
        if (args != null && args.size() > 0 && PushMessageConverter.isIncomplete(args)) {
            pushMessage = PushMessageConverter.fromBundle(args);
        }

        if (getIntent().getSerializableExtra("push") != null) {
            pushMessage = (Message) getIntent().getSerializableExtra("push");
        }
    }

    @Override
    protected void initServices() {
    }

    @Override
    public View createContentView() {
        return null;
    }

    @Override
    public void initView(View contentView) {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void refreshData() {
        // Only an ad click that reached its target sets pendingJump, so an ordinary refresh does
        // not navigate.
        if (true == pendingJump) {
            pendingJump = false;
            navigateToNext();
        }

        // onActivityResult reads this flag before it redoes setup after REQUEST_SETTINGS.
        ConfigConstants.resumed = true;
    }

    protected void setImmersiveMode() {
        // Hides the status and navigation bars. The sticky immersive flag lets a swipe show them
        // briefly before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    public void destroy() {
        // Stops the countdown, so its completion cannot call navigateToNext after the activity is
        // gone.
        cancelCountdown();
    }

    @Override
    public void doBusiness(Context mContext) {
        // When StartupChecker warns, the dialog's OK button continues with only the task-root
        // check, immersive mode and the update check. initBackgroundServices and
        // loadPublicKeyConfig run only on the branch without the warning.
        if (StartupChecker.shouldWarn()) {
            Dialog dialog = new AlertDialog.Builder(this).setMessage(LanguageHelper.getString("lang_240924_014326_E0rz")).setPositiveButton(LanguageHelper.getString("common_ok"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // If the app already has a task and this instance came from a launcher MAIN
                    // intent, finishing returns the user to that task rather than running a second
                    // launch flow on top of it.
                    if (!isTaskRoot()) {
                        Intent intent = getIntent();
                        if (intent != null) {
                            String action = intent.getAction();
                            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                                finish();
                                return;
                            }
                        }
                    }

                    setImmersiveMode();

                    checkAppUpdate();
                }
            })
                    .create();

            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            if (!isTaskRoot()) {
                Intent intent = getIntent();
                if (intent != null) {
                    String action = intent.getAction();
                    if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                        finish();

                        return;
                    }
                }
            }

            setImmersiveMode();

            initBackgroundServices();

            // The update check leads, through its callback, into startLaunchFlow and the boot ad.
            checkAppUpdate();

            // Load public key config
            loadPublicKeyConfig();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // RESULT_CANCELED from login falls back to navigateToNext, which routes by the current
        // login state; any other result finishes this screen.
        if (requestCode == REQUEST_LOGIN) {
            if (resultCode == Activity.RESULT_CANCELED) {
                navigateToNext();
            } else {
                finish();
            }
        } else if (requestCode == REQUEST_SETTINGS) {
            // On return from settings, immersive mode and the background services are redone only
            // if refreshData has already set ConfigConstants.resumed.
            if (ConfigConstants.resumed) {
                setImmersiveMode();

                initBackgroundServices();
            }
        } else if (requestCode == REQUEST_UNKNOWN_SOURCES) {
            // Returning from the unknown-sources settings screen checks the install permission
            // again.
            requestInstallPermission();
        }

        // Update
        AbstractUpdateChecker.Companion.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (REQUEST_INSTALL_PERMISSION == requestCode) {
            // An empty result array counts as a denial. The user is then sent to the
            // unknown-app-sources settings, and the return from there runs
            // requestInstallPermission again.
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // 未授权
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES);
                startActivityForResult(intent, REQUEST_UNKNOWN_SOURCES);
            }
        }
    }

    @Override
    public void onLoginCancelled() {
    }

    /**
     * Maps each interval tick to the seconds left: with a total of 5, ticks 0 to 4 give 5, 4, 3,
     * 2, 1.
     */
    private static Integer remaining(int total, Long elapsed) {
        return (total - elapsed.intValue());
    }

    /**
     * Asks the portal's app.do endpoint for a code-push bundle for the current app version,
     * asynchronously on OkHttp's threads. With code 0 and a data.type other than "microsoft"
     * (ignoring case), data.url is stored in AppSettings.CodePushConfig.cachedBundleKey; otherwise
     * the stored value is left unchanged. Network failures are ignored.
     */
    private void checkCodePushUpdate() {
        // Add params.
        FormBody.Builder requestBody = new FormBody.Builder();
        requestBody.add("todo", "GetCodepush");
        requestBody.add("version", APIConfig.getAppVersion());

        String url = "https://" + DataParseUtil.getPortalUrl(this) + "/api/appsvr/app.do";
        Request request = new Request.Builder()
                .addHeader("Content-Type", "application/x-www-form-urlencoded")
                .url(url)
                .post(requestBody.build())
                .build();

        Call call = new OkHttpClient().newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response == null) {
                    return;
                }

                try {
                    // The body is read once into a string. A JSONException from malformed JSON or
                    // a missing code, data, type or url field is caught below and only printed.
                    JSONObject result = new JSONObject(response.body().string());
                    int code = result.getInt("code");
                    if (code == 0) {
                        JSONObject data = result.getJSONObject("data");
                        if (!"microsoft".equalsIgnoreCase(data.getString("type"))) {
                            AppSettings.CodePushConfig.cachedBundleKey = data.getString("url");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    /**
     * Before Android 8.0 there is no per-app install permission to request, so nothing happens.
     * From 8.0 on, it asks only when canRequestPackageInstalls is false.
     */
    private void requestInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (!b) {
                // 无权限
                String[] permission = new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES};
                ActivityCompat.requestPermissions(this/*activity*/, permission/*权限*/, REQUEST_INSTALL_PERMISSION/*请求码*/);
            }
        }
    }

    /**
     * Fetches the PUBLIC.KEY.CONFIG entries and uses only the first. Its value is parsed as JSON,
     * and the publicKey field, or an empty string when absent, is written to
     * AppSettings.currentRobotId. An empty list, malformed JSON or an API error leaves the stored
     * value as it was.
     */
    private void loadPublicKeyConfig() {
        configPresenter.fetchConfigMap("PUBLIC.KEY.CONFIG", new RequestCallback<List<ConfigMap>>() {
            @Override
            public void onSuccess(List<ConfigMap> s) {
                if (s.size() > 0) {
                    ConfigMap config = s.get(0);
                    String value = config.getValue();
                    try {
                        JSONObject publicKeyJson = new JSONObject(value);

                        AppSettings.currentRobotId = publicKeyJson.optString("publicKey", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void refresh(List<ConfigMap> s) {
            }

            @Override
            public void onError(ApiError s) {
            }
        }, false);
    }

    /**
     * Runs only on the branch without the startup warning, or after a settings return via
     * REQUEST_SETTINGS.
     */
    private void initBackgroundServices() {
        checkCodePushUpdate();

        AnalyticsTracker.getInstance().onLaunch();
    }

    /**
     * Chooses the next screen and always finishes this one. A logged-in user gets an "initThird"
     * post, a login through the application, and a route to app/main carrying pushMessage.
     * Otherwise, until SpUtils' "showed" flag is true, the privacy policy opens. After that,
     * "initThird" is posted and a login route opens in a new task with the stack above it cleared.
     * Quick login is used when DeviceInfo2.deviceId equals the China country code ignoring case,
     * and iLogin otherwise.
     */
    private void navigateToNext() {
        if (UserSession.isLoggedIn()) {
            EventHub.getInstance().post(new TextHolder("initThird"));
            ((GlobalApplication) getApplication()).login(this, true);
            Router.INSTANCE.build(this, "app/main").withSerializable("push", pushMessage).navigate();
        } else {
            if (!SpUtils.getBoolean3(this, "showed")) {
                Router.INSTANCE.build(this, "app/privatePolicy").navigate();
            } else {
                EventHub.getInstance().post(new TextHolder("initThird"));
                if (Locale.CHINA.getCountry().equalsIgnoreCase(DeviceInfo2.deviceId)) {
                    Router.INSTANCE.build(this, "account/dQuickLogin").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate();
                } else {
                    Router.INSTANCE.build(this, "account/iLogin").withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate();
                }
            }
        }

        finish();
    }

    private void startLaunchFlow() {
        showLaunchAd();
    }

    /**
     * Requests the boot ad for location brironia_ad_launch. When the ad library supplies a view,
     * that view replaces the content view and gets an AdLaunchListener; returning true from
     * onAdView reports the view as handled.
     */
    private void showLaunchAd() {
        RecommendHelper.Companion
                .create(this)
                .withLocations("brironia_ad_launch")
                .withCount(BOOT_SHOW_DEULRATION)
                .withType(Type.BOOT)
                .withCallback(new EmptyRecommendCallback() {
                    @Override
                    public void onLoadStart() {
                        navigateToNext();
                    }

                    @Override
                    public void onLoadEnd() {
                        navigateToNext();
                    }

                    @Override
                    public boolean onAdView(@NonNull AdListenerHost adResource, Data data) {
                        setContentView((View) adResource);
                        adResource.setOnAdListener(new AdLaunchListener(EcoLauncherActivity.this));

                        return true;
                    }
                })
                .load();
    }

    /**
     * Ties the ad's events to navigation. Closing the ad or a location callback stops the
     * countdown and moves on, showing the ad starts the countdown, and a click opens the ad's
     * native target.
     */
    class AdLaunchListener extends DefaultAdListener {

        public AdLaunchListener(Context context) {
            super(context);
        }

        @Override
        public void onLocation(String s) {
            super.onLocation(s);

            cancelCountdown();

            navigateToNext();
        }

        @Override
        public void onAdClose(Data data, Data.ResourcesBean resourcesBean) {
            super.onAdClose(data, resourcesBean);

            cancelCountdown();

            navigateToNext();
        }

        @Override
        public void onAdClick(Data data, Data.ResourcesBean resourcesBean) {
            super.onAdClick(data, resourcesBean);

            // Without ad data or a resource there is nothing to open, so the countdown keeps
            // running.
            if (null == data || null == resourcesBean) {
                return;
            }

            // Copies the click action, URL and parameters from the resource into a JumpAction for
            // NativeJumpUtil.
            JumpAction action = new JumpAction();
            action.setClickAction(resourcesBean.getAction().getClickAction());
            action.setClickURL(resourcesBean.getAction().getClickURL());
            action.setParams(resourcesBean.getAction().getParams());
            NativeJumpUtil.jumpWithListener(EcoLauncherActivity.this, action, new RouterCallback() {
                @Override
                public void onFail() {
                    cancelCountdown();

                    navigateToNext();
                }

                @Override
                public void onArrive() {
                    try {
                        // A click action of "0" leaves the countdown running and stays on this
                        // screen. Any other number sets pendingJump, stops the countdown and
                        // navigates. A non-numeric value is printed and also leaves the countdown
                        // running.
                        if (Integer.parseInt(resourcesBean.getAction().getClickAction()) != 0) {
                            pendingJump = true;
                            cancelCountdown();

                            navigateToNext();
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public void onAdShow(Data data, Data.ResourcesBean resourcesBean) {
            super.onAdShow(data, resourcesBean);

            if (null == data || null == resourcesBean) {
                return;
            }

            // 5 is used when getCountdown throws NumberFormatException. The value reaches
            // startCountdown unchanged, so 0 or less navigates at once.
            int countdown = 5;
            try {
                countdown = resourcesBean.getCountdown();
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            startCountdown(countdown, new LaunchCountdownCallback());
        }
    }

    /**
     * Called once, when a countdown ends or is skipped.
     */
    private interface CountdownCallback {
        void onFinished();
    }

    class LaunchCountdownCallback implements CountdownCallback {

        @Override
        public void onFinished() {
            navigateToNext();
        }
    }

    /**
     * A total of zero or less finishes synchronously. Otherwise the interval emits tick 0
     * immediately and then one tick per second, and take(totalCount) ends it after totalCount
     * ticks. A total of 5 therefore completes about 4 seconds after the start, then runs the
     * callback on the main thread. A call made while a countdown is still active is ignored,
     * callback included.
     */
    private void startCountdown(int totalCount, CountdownCallback callback) {
        if (totalCount <= 0) {
            callback.onFinished();

            return;
        }

        if (null == countdownSubscription || countdownSubscription.isUnsubscribed()) {
            countdownSubscription = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                    .onBackpressureDrop()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(aLong -> remaining(totalCount, aLong))
                    .take(totalCount)
                    .subscribe(new Subscriber<Integer>() {
                        @Override
                        public void onNext(Integer integer) {

                        }

                        @Override
                        public void onCompleted() {
                            callback.onFinished();
                        }

                        @Override
                        public void onError(Throwable e) {

                        }
                    });
        }
    }

    /**
     * Does nothing when no countdown exists or it has already ended. Unsubscribing also stops
     * onCompleted from arriving, so the callback does not run.
     */
    private void cancelCountdown() {
        if (null != countdownSubscription && !countdownSubscription.isUnsubscribed()) {
            countdownSubscription.unsubscribe();
        }
    }

    /**
     * 检测是否需要升级
     */
    private void checkAppUpdate() {
        // startLaunchFlow runs only if AbstractUpdateChecker invokes the callback passed here.
        AbstractUpdateChecker.Companion.getInstance().checkUpdate(this, () -> startLaunchFlow());
    }
}
