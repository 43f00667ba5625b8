/*
 * Builds the Wi-Fi dialogs of the configuration flow and checks whether the phone is joined to a
 * device hotspot. Each show method follows the same steps: fill the texts from MultiLangBuilder
 * keys, block dismissal by back press or outside touch, set the window width to 80% of the screen,
 * and show the dialog only if the activity is not finishing. Confirm actions go back to the caller
 * through WifiDialogCallback, while the switch dialog opens the system Wi-Fi settings itself.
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

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.eco_tools.ScreenUtils;
import com.obrinex.module.wifi_config.R;
import com.obrinex.module.wifi_config_v1.base.BaseActivity;
import com.obrinex.robot.multilang.MultiLangBuilder;

/**
 * WIFI相关对话框工具类
 */
public class WifiDialogs {

    /**
     * 检查是否连接了设备热点 WiFi
     */
    public static boolean isDeviceHotspotWifi(Context context) {
        WifiManager wifiManager =
                (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // A null SSID means there is nothing to compare, so the method treats it as not a hotspot.
        if (wifiInfo.getSSID() == null) { // 不存在就不比较
            return false;
        }
        // Android reports a UTF-8 SSID wrapped in double quotes, so each prefix begins with a
        // quote. The two literals cover an upper-case and a lower-case form, and every other mix
        // of case fails.
        return (wifiInfo.getSSID().startsWith("\"SAMPLEBOT")
                || wifiInfo.getSSID().startsWith("\"samplebot"));
    }

    /**
     * The dialog must be dismissed here because it cannot be cancelled otherwise. Without this, it
     * would still be showing when the user comes back from settings.
     */
    private static void openWifiSettings(Dialog dialog, BaseActivity context, View vv) {
        dialog.dismiss();
        context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    public static void showNetworkTipDialog(BaseActivity activity, WifiDialogCallback callback) {
        final CommonDialog dialog = new CommonDialog(activity, R.style.ActionSheetDialogStyle);
        // Cancel only dismisses the dialog, and the caller gets no callback for it.
        dialog.setCancelButton(MultiLangBuilder.getInstance().getString("lang_200407_151143_0VMH"), dialog::dismiss);
        dialog.setTitle(MultiLangBuilder.getInstance().getString("lang_200407_151143_852L"));
        dialog.setMessage("");
        // The method reference is evaluated now, so a null callback throws here, before the dialog
        // is shown.
        dialog.setConfirmButton(MultiLangBuilder.getInstance().getString("lang_200407_151143_0Q0Y"), callback::onConfirm);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        // For example, a screen 1080 px wide gives a dialog 864 px wide. The cast drops any
        // fraction.
        attributes.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.8);
        window.setAttributes(attributes);
        // Showing a dialog for an activity that is finishing can fail on its window token, so the
        // dialog is skipped in that case.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Built the same way as showNetworkTipDialog, with different cancel and title texts.
     */
    public static void showWifiConfigDialog(BaseActivity activity, WifiDialogCallback callback) {
        final CommonDialog dialog = new CommonDialog(activity, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_wifi_config, null);

        // 使用CommonDialog的内置布局，只设置基本属性
        dialog.setCancelButton(MultiLangBuilder.getInstance().getString("lang_200604_133203_E02d"), dialog::dismiss);
        dialog.setTitle(MultiLangBuilder.getInstance().getString("lang_200407_151143_a0y8"));
        dialog.setMessage("");
        dialog.setConfirmButton(MultiLangBuilder.getInstance().getString("lang_200407_151143_0Q0Y"), callback::onConfirm);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.8);
        window.setAttributes(attributes);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public static void showSwitchWifiDialog(BaseActivity activity) {
        // Uses a plain Dialog with its own layout instead of CommonDialog, so the title, content
        // and button views are found by id and filled directly.
        final Dialog dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        View dialogView = LayoutInflater.from(activity).inflate(
                R.layout.elnolor_dialog_layout_wifi_config_v1, null);
        TextView tvTitle = dialogView.findViewById(R.id.tv_title);
        TextView tvContent = dialogView.findViewById(R.id.tv_content);
        TextView tvSwitch = dialogView.findViewById(R.id.switch_wifi_btn);
        tvTitle.setText(MultiLangBuilder.getInstance().getString("lang_200407_151142_r9w6"));
        tvContent.setText(MultiLangBuilder.getInstance().getString("lang_200407_151142_YYWS"));
        tvSwitch.setText(MultiLangBuilder.getInstance().getString("netconfig_wifi_5G_switch_wifi"));

        // This button is the only way to close the dialog, since back press and outside touch are
        // disabled.
        tvSwitch.setOnClickListener(v -> openWifiSettings(dialog, activity, v));
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (ScreenUtils.getScreenWidth(activity) * 0.8);
        window.setAttributes(attributes);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    public interface WifiDialogCallback {
        void onConfirm();
    }
}
