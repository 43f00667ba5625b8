package com.obrinex.module.mapmanager_v1.view;

import android.app.Activity;

import com.obrinex.log_system.logging.AppLog;

/**
 * Installs the robot maker's map-building guide, a separate app, for a robot model. That app is
 * not part of this build, so starting the install says so in the log and never completes: the
 * listener is not called and the screen stays as it is.
 */
public class ApkInstaller {
    public interface InstallListener {
        void onComplete();
    }

    private final Activity activity;
    private final String robotModel;
    private InstallListener listener;

    public ApkInstaller(Activity activity, String robotModel) {
        this.activity = activity;
        this.robotModel = robotModel;
    }

    public void setInstallListener(InstallListener listener) {
        this.listener = listener;
    }

    public void startInstall() {
        AppLog.info("ApkInstaller", "no map-building guide app for " + robotModel + " in this build");
    }
}
