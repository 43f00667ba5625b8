package com.obrinex.module.ota_info_v1;

import android.content.Context;

/**
 * The OTA screens' updater: OtaManager's requests under the names the screens call, its answers
 * handed to the attached OtaView. One instance is shared by the screens of a run; the Wi-Fi and
 * FeiYan updaters extend it.
 */
public class BaseOtaVM extends OtaManager {

    private static BaseOtaVM instance;

    protected OtaView view;
    private boolean downloading;
    private boolean upgrading;

    protected BaseOtaVM() {
        super();
    }

    public static BaseOtaVM getInstance() {
        if (instance == null) {
            instance = new BaseOtaVM();
        }
        return instance;
    }

    public static BaseOtaVM create() {
        return getInstance();
    }

    @Override
    public void releaseInstance() {
        instance = null;
    }

    public void attachView(OtaView view) {
        this.view = view;
        setCallback(view);
    }

    public void detachView() {
        if (view != null) {
            view.onDetached();
        }
        view = null;
        setCallback(null);
    }

    /** Pushed OTA reports come to this updater. */
    public void init() {
        launcher.setDataReceiver(this);
    }

    public void start() {
        requestRobotInfo();
    }

    public void refresh() {
        requestCachedOta();
        requestHasUpdate();
    }

    /** The robot's OTA state; its info first, which the robot's platform answers at once. */
    public void loadOtaInfo() {
        requestRobotInfo();
        requestOta();
    }

    public void loadVersionInfo() {
        requestCacheHeader();
    }

    public void requestHeader() {
        requestCacheHeader();
    }

    public void checkNewVersion(Context context, String version) {
        checkFirmwareUpdate(context, version);
    }

    public void requestOtaInfo() {
        requestCachedOta();
    }

    /** An update asked for: the robot must be charging with enough battery (onBatteryState). */
    public void requestUpdate() {
        checkChargeState();
    }

    public void setForceVersion(String version) {
        setFirmwareVersion(version);
    }

    public void startUpgrade() {
        startDownload();
    }

    /** While the robot downloads or installs, its OTA state is polled; a download has its time limit. */
    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
        toggleTimeoutTask(downloading);
        toggleRetryTask(this.downloading || upgrading);
    }

    public void setUpgrading(boolean upgrading) {
        this.upgrading = upgrading;
        toggleRetryTask(downloading || this.upgrading);
    }

    public void setFyDownloading(boolean downloading) {
        onConnectionChanged(downloading);
    }
}
