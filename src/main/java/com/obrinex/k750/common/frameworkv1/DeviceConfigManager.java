/*
 * Presenter that reacts to robot cache updates and event codes by showing or closing dialogs. The
 * constructor registers it as a listener on the robot context, so onEventReceived runs on cache
 * changes. It closes an open alert once water info reports enable 0 and the alert shows one of two
 * specific localized messages. handleEvent handles three codes itself and passes every other code
 * on to EventPresenter.
 */
package com.obrinex.k750.common.frameworkv1;

import android.view.Gravity;

import com.obrinex.k750.base.DialogFactory;
import com.obrinex.k750.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.util.TypeUtils;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.multilang.MultiLangBuilder;

import app.bridge.CacheListener;

public class DeviceConfigManager extends EventPresenter implements CacheListener {
    private static final String TAG = "x0";

    public DeviceConfigManager(RobotContext robotManager, BaseView callback, DialogFactory dialogFactory) {
        super(robotManager, callback);
        // Registers this instance with the inherited robot field so that onEventReceived is called
        // on cache updates.
        robot.addListener(this);
    }

    @Override
    public void onEventReceived(int type, String key, Object oldData, Object newData) {
        // Ignores newData and re-reads the entry from the channel; it proceeds only for the water
        // info key and only when the cached value is a WaterInfo.
        if ("CALCED_waterinfo".equals(key) && TypeUtils.isClassNamed(robot.getChannel().get("CALCED_waterinfo"), WaterInfo.class.getName())) {
            WaterInfo waterInfo = (WaterInfo) robot.getChannel().get("CALCED_waterinfo");
            Logger.v(TAG, "=== waterInfo: " + waterInfo.getEnable());
            if (alertDialog != null) {
                // For example, an open alert showing the robotlanid_10138 text closes when an
                // update arrives with enable 0, but stays open with enable 1; an alert with any
                // other message is left alone.
                if ((MultiLangBuilder.getInstance().getString("robotlanid_10138").equals(alertDialog.getMessageView().getText())
                        || MultiLangBuilder.getInstance().getString("robotlanid_10139").equals(alertDialog.getMessageView().getText()))
                        && waterInfo.getEnable() == 0) {
                    dismissDialog();
                }
            }
        }
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }

    @Override
    public void handleEvent(int code) {
        // Each code handled here returns early, so only unmatched codes reach the superclass
        // handler.
        if (code == 1029) {
            showConfirmDialog(MultiLangBuilder.getInstance().getString("dialog_battey_empty_shutting_down"), MultiLangBuilder.getInstance().getString("common_known"), null);
            return;
        }

        if (code == 1033) {
            String link = MultiLangBuilder.getInstance().getString("robotlanid_10357");
            // Opens a centered link dialog built from the robotlanid_10357 string, with an empty
            // first argument.
            showLinkDialog("", MultiLangBuilder.getInstance().getString("common_known"),
                    link , null, null,
                    Gravity.CENTER, null, true);
            return;
        }

        if (code == 1036) {
            // This code is shown as a tip through the view instead of as a dialog.
            callback.showTip(MultiLangBuilder.getInstance().getString("robotlanid_10358"));
            return;
        }

        super.handleEvent(code);
    }

    @Override
    public void showBuildingHint() {
        // Overrides the inherited hint with a single-button dialog labelled with the common_known
        // string.
        showSingleButtonDialog(MultiLangBuilder.getInstance().getString("lang_200727_102026_E6ia"),
                MultiLangBuilder.getInstance().getString("common_known"), null);
    }
}
