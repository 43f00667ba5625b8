/*
 * Handles invite QR codes that QrCodeHandler has decoded. A China-only code scanned outside area
 * CN gets a region-switch prompt. Otherwise the server's share code decides between opening the
 * main screen and showing a message dialog.
 */
package i.d.c.a.wifi;

import android.app.Activity;
import android.content.Intent;

import com.obrinex.bigdata.BigDataReporter;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.module.wifi_config_v1.activity.CaptureActivity;
import com.obrinex.module.wifi_config_v1.entity.QrCodeConfig;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.route.router.Router;

import app.toast.ToastUtils;

public class ShareQrHandler {

    /**
     * Share result codes returned by the server in the decoded data.
     */
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_REPEATED = -6;
    private static final int RESULT_INVALID = -7;

    public static void handleShareQr(Activity activity, QrCodeConfig qrCodeConfig) {
        String area = ConfigRegistry.getConfigHelper().getArea();
        boolean isChina = "CN".equals(area);
        if ("China".equalsIgnoreCase(qrCodeConfig.getSupportRegion()) && !isChina) {
            BigDataReporter.getInstance().onEvent("ROBOTSHARE_REGION_POP");
            QrCodeHandler.showRegionSwitchDialog(activity, MultiLangBuilder.getInstance().getText("robot_share_scan_china"));
        } else {
            // Starts as invalid, so an unparsable or null share code (parseInt throws
            // NumberFormatException for both) is reported as an invalid invite.
            int code = RESULT_INVALID;
            try {
                code = Integer.parseInt(qrCodeConfig.getData().getShareCode());
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            // Success shows a toast and opens app/main with NEW_TASK and CLEAR_TOP. Codes other
            // than 0, -6 and -7 give no feedback at all.
            if (code == RESULT_SUCCESS) {
                // 分享成功，进入首页
                ToastUtils.showTextLong(activity, MultiLangBuilder.getInstance().getText("robot_share_scan_success"));
                Router.INSTANCE
                        .build(activity, "app/main")
                        .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigate();
            } else if (code == RESULT_REPEATED) {
                // 之前添加过此设备
                BigDataReporter.getInstance().onEvent("ROBOTSHARE_REPEAT_SCANQR");
                showShareDialog(activity, MultiLangBuilder.getInstance().getText("robot_share_added"));
            } else if (code == RESULT_INVALID) {
                // 邀请码无效
                showShareDialog(activity, MultiLangBuilder.getInstance().getText("robot_share_qr_invalid"));
            }
        }
    }

    /**
     * Shows a message whose only button calls setDelay(0L) when the screen is a CaptureActivity.
     * Taps outside do not close it.
     */
    private static void showShareDialog(Activity activity, String message) {
        RobotDialog dialog = new RobotDialog(activity);
        dialog.setContentText(message);
        dialog.setPositiveButton(MultiLangBuilder.getInstance().getText("common_known"), () -> {
            if (activity instanceof CaptureActivity) {
                ((CaptureActivity) activity).setDelay(0L);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
