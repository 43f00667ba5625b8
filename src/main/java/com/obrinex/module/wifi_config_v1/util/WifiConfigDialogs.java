/*
 * Shows Wi-Fi configuration prompts and checks the SSID of the current connection against a fixed
 * prefix. showConfirmDialog and showHintDialog follow the same recipe. Each builds a ConfirmDialog
 * with MultiLangBuilder strings, a negative button that only dismisses, and a positive button
 * wired to a DialogCallback. showWifiSettingsDialog inflates its own layout, and its single button
 * sends the user to the system Wi-Fi settings. Each of the three dialogs is non-cancelable, is 80%
 * of the window width wide, and is shown only if the activity is not finishing.
 */
package com.obrinex.module.wifi_config_v1.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.eco_tools.ScreenUtil;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class WifiConfigDialogs {

    public static boolean isRobotHotspotWifi(Context mContext) {
        WifiManager wifiManager = (WifiManager) mContext.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // getSSID wraps a UTF-8 network name in double quotes, so each prefix includes the opening
        // quote. Only the all-upper and all-lower spellings of the prefix match.
        return wifiInfo.getSSID() != null && (wifiInfo.getSSID().startsWith("\"ACMEBOT") || wifiInfo.getSSID().startsWith("\"acmebot"));
    }

    /**
     * The positive button calls callback.onConfirm and does nothing else here; the negative button
     * only dismisses the dialog.
     */
    public static void showConfirmDialog(BaseActivity mActivity, DialogCallback callback) {
        ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, R.style.ActionSheetDialogStyle);
        confirmDialog.setNegativeButton(MultiLangBuilder.getLoader().getString("lang_200407_151143_0VMH"), () -> {
            confirmDialog.dismiss();
        });
        confirmDialog.setTitleText(MultiLangBuilder.getLoader().getString("lang_200407_151143_852L"));
        confirmDialog.setContentText("");
        confirmDialog.setPositiveButton(MultiLangBuilder.getLoader().getString("lang_200407_151143_0Q0Y"), callback::onConfirm);
        // With cancelable and outside-touch dismissal both off, back presses and taps outside
        // leave the dialog open, so the user must choose a button.
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);

        Window window = confirmDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // For example, a window width of 1080 gives a dialog width of (int)(1080 * 0.8) = 864.
        lp.width = (int) (ScreenUtil.getWindowWidth(mActivity) * 0.8);
        window.setAttributes(lp);
        // Showing a dialog on a finishing activity can throw a window token error, so the dialog
        // is skipped in that case.
        if (!mActivity.isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * Built the same way as showConfirmDialog, with a different title and different
     * negative-button text; the positive-button text and callback wiring are the same.
     */
    public static void showHintDialog(BaseActivity mActivity, DialogCallback callback) {
        ConfirmDialog confirmDialog = new ConfirmDialog(mActivity, R.style.ActionSheetDialogStyle);
        LayoutInflater.from(mActivity).inflate(R.layout.dialog_wifi_config, null);
        confirmDialog.setNegativeButton(MultiLangBuilder.getLoader().getString("lang_200604_133203_E02d"), () -> {
            confirmDialog.dismiss();
        });
        confirmDialog.setTitleText(MultiLangBuilder.getLoader().getString("lang_200407_151143_a0y8"));
        confirmDialog.setContentText("");
        confirmDialog.setPositiveButton(MultiLangBuilder.getLoader().getString("lang_200407_151143_0Q0Y"), callback::onConfirm);
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);

        Window window = confirmDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtil.getWindowWidth(mActivity) * 0.8);
        window.setAttributes(lp);
        if (!mActivity.isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * Uses a plain Dialog with a custom layout instead of ConfirmDialog, so its title, content and
     * button are found and filled in by view id.
     */
    public static void showWifiSettingsDialog(BaseActivity mActivity) {
        Dialog confirmDialog = new Dialog(mActivity, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(mActivity).inflate(R.layout.elnolor_dialog_layout_wifi_config_v1, null);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_content = view.findViewById(R.id.tv_content);
        TextView switch_wifi_btn = view.findViewById(R.id.switch_wifi_btn);
        tv_title.setText(MultiLangBuilder.getLoader().getString("lang_200407_151142_r9w6"));
        tv_content.setText(MultiLangBuilder.getLoader().getString("lang_200407_151142_YYWS"));
        switch_wifi_btn.setText(MultiLangBuilder.getLoader().getString("netconfig_wifi_5G_switch_wifi"));

        switch_wifi_btn.setOnClickListener(v -> {
            // Dismissing before starting the settings activity means the dialog is already gone
            // when the user returns.
            confirmDialog.dismiss();

            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            mActivity.startActivity(intent);
        });

        confirmDialog.setContentView(view);
        confirmDialog.setCancelable(false);
        confirmDialog.setCanceledOnTouchOutside(false);

        Window window = confirmDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtil.getWindowWidth(mActivity) * 0.8);
        window.setAttributes(lp);
        if (!mActivity.isFinishing()) {
            confirmDialog.show();
        }
    }

    /**
     * Receives the positive-button tap from showConfirmDialog and showHintDialog.
     */
    public interface DialogCallback {

        void onConfirm();
    }
}
