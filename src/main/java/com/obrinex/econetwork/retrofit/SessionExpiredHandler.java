/*
 * Handles session-expired and kicked-out events from the network layer by reporting device info,
 * running the app's logout hook and sending the user to a login screen. On session expiry only
 * reportLogout runs. On a kick the logout hook runs at once, and stored credentials are cleared
 * only after the user taps the dialog button. Every step depends on the Context given to the
 * constructor.
 */
package com.obrinex.econetwork.retrofit;

import app.config3.DeviceInfo2;
import app.config3.UserSession;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;

import androidx.fragment.app.FragmentActivity;

import com.obrinex.common_ui.dialog.IosStyleDialog;
import com.obrinex.configuration.AppConfig;
import com.obrinex.econetwork.ApiFactory;
import com.obrinex.econetwork.retrofit.subscribers.ToastErrorSubscriber;
import com.obrinex.globalapp.multilang.setvalue.LanguageManager;
import com.obrinex.route.router.Router;
import com.obrinex.utils.DeviceIdUtils;
import com.obrinex.utils.DeviceUtils;
import com.obrinex.utils.NetworkUtils;
import com.obrinex.utils.SpUtils;

import api.ApiCallback;

import logging.ErrorLogger;

import app.hooks.AppHooks;

import java.util.Locale;

import app.log.LogManager;

import scheduler.SchedulerProvider;

public class SessionExpiredHandler implements ApiCallback {

    private Context context;

    public SessionExpiredHandler(Context context) {
        this.context = context;
    }

    /**
     * Wipes the stored uid and accessToken and the in-memory session before navigating. Compares
     * DeviceInfo2.deviceId with the country code of Locale.CHINA ("CN", ignoring case) to choose
     * between the two login routes.
     */
    private void redirectToLogin() {
        SpUtils.putString(context, "uid", "");
        SpUtils.putString(context, "accessToken", "");
        UserSession.clearUserInfo();
        AppConfig.clearSession();

        if (Locale.CHINA.getCountry().equalsIgnoreCase(DeviceInfo2.deviceId)) {
            Router.INSTANCE.build(context, "account/dQuickLogin").setNewTask().navigate();
        } else {
            Router.INSTANCE.build(context, "account/iLogin").setNewTask().navigate();
        }
    }

    /**
     * app logout that can be implemented by ecoNetwork
     */
    private void invokeAppLogoutCallback() {
        // An Activity gives the running Application, which must implement AppHooks. Any other
        // Context gets a new instance of the class named in ApplicationInfo.className, built
        // through its no-argument constructor. That instance is separate from the running
        // Application object. Only the three reflective exceptions are caught and logged.
        if (context instanceof Activity) {
            AppHooks hooks = (AppHooks) ((Activity) context).getApplication();
            hooks.logout(context);
        } else {
            String className = context.getApplicationInfo().className;
            try {
                Class hookClass = Class.forName(className);
                AppHooks hooks = (AppHooks) hookClass.newInstance();
                hooks.logout(context);
            } catch (InstantiationException e) {
                ErrorLogger.logException(e);
            } catch (IllegalAccessException e) {
                ErrorLogger.logException(e);
            } catch (ClassNotFoundException e) {
                ErrorLogger.logException(e);
            }
        }
    }

    /**
     * Uploads package, network type, device ids, version and phone info, with empty ucid and
     * matchKey. The response is mapped through ResponseDataMapper and then ignored. Exceptions
     * thrown while the request is being built are logged, not rethrown.
     */
    private void reportLogout() {
        try {
            String packageName = DeviceUtils.getPackageName(context);
            String fType = NetworkUtils.getNetworkTypeName(context);
            String udid = DeviceIdUtils.getUnionDeviceId(context);
            String version = DeviceUtils.getVersionName(context);
            String android_id = DeviceUtils.androidId == null ? "" : DeviceUtils.androidId;
            String phoneInfo = DeviceUtils.getPhoneInfo();
            String deviceId = DeviceUtils.deviceId;
            String ucid = "";
            String matchKey = "";
            ApiFactory.createNormalApi().uploadDeviceInfo(packageName, fType, udid, version, android_id, phoneInfo, deviceId, ucid, matchKey).compose(SchedulerProvider.get()).map(new ResponseDataMapper<>()).subscribe(new ToastErrorSubscriber<Void>(context, false) {
                @Override
                public void onSuccess(Void aVoid) {

                }
            });
        } catch (Exception ex) {
            LogManager.error("eco", "error " + ex.getMessage());
        }
    }

    @Override
    public void onSessionExpired() {
        reportLogout();
    }

    @Override
    public void onKicked(String tip) {
        // The logout hook runs before the dialog appears, so it runs even if the dialog is never
        // shown.
        invokeAppLogoutCallback();

        IosStyleDialog dialog = new IosStyleDialog();
        dialog.setCancelable(false);
        dialog.setMessageGravity(tip, Gravity.LEFT);
        dialog.setRightButton((String) LanguageManager.getInstance().getTranslations().get("common_known"), () -> {
            redirectToLogin();
        });

        // With any other Context type no dialog is shown, so redirectToLogin never runs for this
        // kick.
        if (context instanceof FragmentActivity) {
            dialog.show2((FragmentActivity) context);
        }
    }
}
