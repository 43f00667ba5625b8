/*
 * Shows a prompt asking the user to update the app and reports analytics when it is shown and when
 * a button is pressed. show builds a CommonDialog with localized texts and wires cancel and update
 * to the two private handlers. It then reports LOWVERSION_UPDATE_POP tagged with the Type's label.
 * Each handler dismisses the dialog, reports its own event with the same label and then calls the
 * optional listener.
 */
package com.brironia.app.main.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import analytics.EventTracker;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module_sdk.robotbase.RobotBaseManager;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class LowVersionDialog {
    public static void show(final Activity activity, final Type type, LowVersionListener listener) {
        // 弹窗
        final CommonDialog dialog = new CommonDialog(activity);
        dialog.setMessage(MultiLangBuilder.getLoader().getString("please_update_new_app"));
        dialog.setNegativeButton(MultiLangBuilder.getLoader().getString("common_cancel"), () -> onCancelClicked(dialog, activity, type, listener));
        dialog.setPositiveButton(MultiLangBuilder.getLoader().getString("common_update_now"), () -> onUpdateClicked(dialog, activity, type, listener));
        // Touches outside the dialog do not close it, so a tap beside it neither dismisses it nor
        // reports a button event.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 埋点
        EventTracker
            .with(activity)
            .setEvent("LOWVERSION_UPDATE_POP")
            .param("trigger_type", type.getValue())
            .report();
    }

    private static void onUpdateClicked(CommonDialog dialog,
                                        Activity activity,
                                        final Type type,
                                        LowVersionListener listener) {
        dialog.dismiss();
        // Only country code "CN" goes through RobotBaseManager's store opener; every other code,
        // including null, opens the store web page through an ACTION_VIEW intent.
        if ("CN".equals(RobotBaseManager.getInstance().getCountryCode())) {
            RobotBaseManager.getInstance().openAppStore(activity);
        } else {
            Intent intent = new Intent();
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.brironia.app")); // 国外跳转到谷歌应用商店
            // NEW_TASK lets the store page open in a task of its own.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(Intent.ACTION_VIEW);
            activity.startActivity(intent);
        }
        // 按钮点击埋点
        EventTracker
            .with(activity)
            .setEvent("LOWVERSION_UPDATE_BUTTON")
            .param("trigger_type", type.getValue())
            .report();
        // The listener is optional; with a null listener the dialog is still dismissed and the
        // click is still reported.
        if (listener != null) {
            listener.onUpdate();
        }
    }

    private static void onCancelClicked(CommonDialog dialog,
                                        Activity activity,
                                        final Type type,
                                        LowVersionListener listener) {
        dialog.dismiss();
        // 按钮点击埋点
        EventTracker
            .with(activity)
            .setEvent("LOWVERSION_CANCEL_BUTTON")
            .param("trigger_type", type.getValue())
            .report();
        if (listener != null) {
            listener.onCancel();
        }
    }

    public interface LowVersionListener {
        void onCancel();

        void onUpdate();
    }

    public enum Type {
        /**
         * Each constant carries a label string that is reported as the trigger_type parameter of
         * all three events.
         */
        AD("广告"), NOTIFICATION("消息推送"), MESSAGE_CENTER("消息中心");

        private String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }
}
