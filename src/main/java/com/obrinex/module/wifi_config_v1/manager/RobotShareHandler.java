/*
 * Handles a decoded share QR. A China-region code in a non-CN app offers an area switch; otherwise
 * the numeric share code decides the outcome. Success toasts and returns to the main route with
 * NEW_TASK and CLEAR_TOP. A repeated or invalid code shows an acknowledge dialog whose button
 * resets CaptureActivity's delay.
 */
package com.obrinex.module.wifi_config_v1.manager;

import android.app.Activity;
import android.content.Intent;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module.wifi_config_v1.activity.CaptureActivity;
import com.obrinex.module.wifi_config_v1.entity.QrCodeConfig;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

import logging.ErrorLogger;
import analytics.Analytics;
import toast.ToastUtil2;

public class RobotShareHandler {

    /**
     * The server sends share codes as strings, and only these three values are acted on; any other
     * number shows nothing.
     */
    private final static int RESULT_SUCCESS = 0;

    private final static int RESULT_REPEAT = -6;

    private final static int RESULT_INVALID = -7;

    public static void handleShareScan(final Activity activity, QrCodeConfig config) {
        boolean isZhEnv = "CN".equals(ConfigFacade.getConfigManager().getArea());
        // Only this one mismatch is checked here, so an International code in a CN app goes on to
        // the share code.
        if ("China".equalsIgnoreCase(config.getSupportRegion()) && !isZhEnv) {
            // 扫码国内的码 用海外APP 提示切换地区
            Analytics.getInstance().onEvent("ROBOTSHARE_REGION_POP");
            QrScanHandler.showSwitchRegionDialog(activity, MultiLangBuilder.getLoader().getString("robot_share_scan_china"));
        } else {
            Integer status = null;
            try {
                status = Integer.parseInt(config.getData().getShareCode());
            } catch (NumberFormatException e) {
                ErrorLogger.report(e);
            }
            // An unparsable shareCode falls back to RESULT_INVALID. For "abc" or a null code,
            // parseInt throws NumberFormatException, status stays null and i becomes -7, which
            // shows the invalid-QR dialog.
            int i = null == status ? RESULT_INVALID : status;
            switch (i) {
                case RESULT_SUCCESS:
                    // 分享成功 跳到设备列表页
                    ToastUtil2.show(activity, MultiLangBuilder.getLoader().getString("robot_share_scan_success"));
                    Router.INSTANCE.build(activity, "app/main").withFlags(
                            Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP).navigate();
                    break;
                case RESULT_REPEAT:
                    // 添加过的机器
                    Analytics.getInstance().onEvent("ROBOTSHARE_REPEAT_SCANQR");
                    showShareDialog(activity, MultiLangBuilder.getLoader().getString("robot_share_added"));
                    break;
                case RESULT_INVALID:
                    // 二维码失效
                    showShareDialog(activity, MultiLangBuilder.getLoader().getString("robot_share_qr_invalid"));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only calls setDelay(0L) on a CaptureActivity; it does not finish the activity.
     */
    private static void finishCapture(Activity activity) {
        if (activity instanceof CaptureActivity) {
            ((CaptureActivity) activity).setDelay(0L);
        }
    }

    private static void showShareDialog(Activity activity, String msg) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(msg);
        dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_known"), () -> finishCapture(activity));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
