/*
 * Lets an OTA screen take the updater's OtaCallback answers under names the screens use. Every
 * screen-facing method has an empty default. Each OtaCallback method overridden here forwards to
 * one or two of those methods. A screen therefore overrides only the answers it shows, and any
 * answer it leaves alone is dropped without effect.
 */
package com.obrinex.module.ota_info_v1;

import com.obrinex.module.ota_info_v1.pojo.NewVersionInfo;
import com.obrinex.module.ota_info_v1.pojo.OTA;
import com.obrinex.module.ota_info_v1.pojo.RespHeader;

/**
 * An OTA screen as its updater (BaseOtaVM) sees it: the updater's OtaCallback under the names the
 * screens implement. Each screen overrides only the answers it shows.
 */
public interface OtaView extends OtaCallback {

    default void onOtaInfo(OTA ota) {
    }

    default void onOtaReceived(OTA ota) {
    }

    default void onOtaStatus(OTA ota) {
    }

    default void onHeaderLoaded(RespHeader header) {
    }

    default void onRobotIdLoaded(String robotId) {
    }

    default void onNewVersionInfo(NewVersionInfo info) {
    }

    default void onNewVersion(NewVersionInfo info) {
    }

    default void onFlagChanged(Boolean enabled) {
    }

    default void onAutoFlagChanged(boolean flag) {
    }

    default void onUpdateStateChanged(int state) {
    }

    default void onUpdateStateChanged(boolean success) {
    }

    default void onDownloadToggle(boolean isDownloading) {
    }

    default void onSupportAutoChanged(Boolean support) {
    }

    default void onWifiStateChanged(boolean isWifi) {
    }

    default void onProgress(int progress) {
    }

    default void onErrorMessage(String message) {
    }

    default void onDetached() {
    }

    default void showLoading() {
    }

    @Override
    default void onCachedOta(OTA ota) {
        onOtaInfo(ota);
    }

    @Override
    default void onOtaUpdated(OTA ota) {
        // An OTA update is passed to both onOtaReceived and onOtaStatus, in that order, so a
        // screen may handle it under either name or both.
        onOtaReceived(ota);
        onOtaStatus(ota);
    }

    @Override
    default void onAutoSwitchSet(Boolean isSuccess) {
        onFlagChanged(isSuccess);
    }

    @Override
    default void onRobotInfo(String robotName) {
        onRobotIdLoaded(robotName);
    }

    @Override
    default void onVersionChecked(NewVersionInfo newVersionInfo) {
        // A version check result reaches onNewVersionInfo first and then onNewVersion.
        onNewVersionInfo(newVersionInfo);
        onNewVersion(newVersionInfo);
    }

    @Override
    default void onBatteryState(int value) {
        // The battery value goes to the int overload of onUpdateStateChanged. None of the forwards
        // here reach the boolean overload.
        onUpdateStateChanged(value);
    }

    @Override
    default void onCacheHeader(RespHeader header) {
        onHeaderLoaded(header);
    }

    @Override
    default void onDownloadResult(boolean isSuccess) {
        // The download result flag arrives at the screen as onDownloadToggle's isDownloading.
        onDownloadToggle(isSuccess);
    }

    @Override
    default void onHasUpdate(boolean hasUpdate) {
        onAutoFlagChanged(hasUpdate);
    }

    @Override
    default void onReset() {
        // A reset shows the screen's loading state and nothing else.
        showLoading();
    }
}
