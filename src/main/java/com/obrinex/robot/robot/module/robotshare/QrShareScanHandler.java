/*
 * Turns a scanned share QR payload into user feedback. If the payload is marked for the China
 * region and the app region is not "CN", a switch-region dialog is shown and nothing else happens.
 * Otherwise the payload's share code is parsed as an integer status: 0 toasts success and opens
 * the main screen, -6 and -7 show a dialog, and any other value does nothing. The dialog's button
 * resets the capture screen's delay so scanning can resume.
 */
package com.obrinex.robot.robot.module.robotshare;

import logging.ErrorLogger;

import android.app.Activity;
import android.content.Intent;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module.wifi_config_v1.activity.CaptureActivity;
import com.obrinex.module.wifi_config_v1.entity.QrCodeConfig;
import com.obrinex.module.wifi_config_v1.manager.QrScanHandler;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

import analytics.Analytics;

import toast.ToastUtil2;

public class QrShareScanHandler {

    private static final int ERROR_ALREADY_ADDED = -6;
    private static final int ERROR_INVALID_CODE = -7;
    private static final int SHARE_SUCCESS = 0;

    public static void handleScanResult(Activity activity, QrCodeConfig config) {
        // The app region comes from RobotBaseManager, and only the exact string "CN" counts as
        // China.
        boolean isChina = "CN".equals(RobotBaseManager.getInstance().getRegion());
        // The payload region is matched case-insensitively, so "china" or "CHINA" also triggers
        // the switch-region dialog.
        if ("China".equalsIgnoreCase(config.getSupportRegion()) && !isChina) {
            Analytics.getInstance().trackEvent("ROBOTSHARE_REGION_POP");
            QrScanHandler.showSwitchRegionDialog(activity, MultiLangBuilder.getInstance().getString("robot_share_scan_china"));
            return;
        } else {
            int result;
            try {
                // The share code carries the server status as text, for example "0" or "-6".
                result = Integer.parseInt(config.getData().getShareCode());
            } catch (NumberFormatException e) {
                ErrorLogger.report(e);
                // A missing or non-numeric code is reported and then handled exactly like an
                // invalid QR code.
                result = QrShareScanHandler.ERROR_INVALID_CODE;
            }
            if (result == SHARE_SUCCESS) {
                ToastUtil2.show(activity, MultiLangBuilder.getInstance().getString("robot_share_scan_success"));
                // NEW_TASK together with CLEAR_TOP brings the main route forward and drops the
                // screens above it, including the scanner.
                Router.INSTANCE.build(activity, "app/main")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigate();
            } else if (result == ERROR_ALREADY_ADDED) {
                Analytics.getInstance().trackEvent("ROBOTSHARE_REPEAT_SCANQR");
                showResultDialog(activity, MultiLangBuilder.getInstance().getString("robot_share_added"));
            } else if (result == ERROR_INVALID_CODE) {
                showResultDialog(activity, MultiLangBuilder.getInstance().getString("robot_share_qr_invalid"));
            }
        }
    }

    /**
     * Only a CaptureActivity has its delay set to 0; for any other host activity the button just
     * closes the dialog.
     */
    private static void returnToCapture(Activity activity) {
        if (activity instanceof CaptureActivity) {
            ((CaptureActivity) activity).setDelay(0L);
        }
    }

    private static void showResultDialog(Activity activity, String message) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(message);
        dialog.setPositiveButton(MultiLangBuilder.getInstance().getString("common_known"),
                () -> returnToCapture(activity));
        // Touching outside does not close the dialog, so the positive button is the path that
        // resets the scanner.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
