/*
 * Reacts to a few robot event codes with dialogs or messages, and closes one of two specific
 * prompts when the stored WaterInfo reports enable 0. The constructor registers the presenter with
 * robotManager through addDataListener, so onRobotEvent receives store changes. handleEventCode
 * passes every code other than 1029, 1033 and 1036 to the base presenter.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.view.Gravity;

import com.obrinex.robot.common.DialogFactory;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeChecks;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotmanager.RobotDataListener;
import com.obrinex.robot.robotmanager.RobotManager;

public class WaterInfoPresenter extends RobotEventPresenter implements RobotDataListener {
    private static final String TAG = "q";

    public WaterInfoPresenter(RobotManager robotManager, PresenterView basePresenter, DialogFactory dialogFactory) {
        super(robotManager, basePresenter, dialogFactory);
        this.robotManager.addDataListener(this);
    }

    @Override
    public void handleEventCode(int code) {
        // 1029 shows a simple dialog with the common_known button. 1033 shows a centered event
        // dialog with the tip text and an empty title. 1036 only shows a message through the view.
        if (code == 1029) {
            String content = MultiLangBuilder.getLoader().getString("dialog_battey_empty_shutting_down");
            showSimpleDialog(content, MultiLangBuilder.getLoader().getString("common_known"), null);
        }else if (code == 1033) {
            String tip = MultiLangBuilder.getLoader().getString("robotlanid_10357");
            showEventDialog("", MultiLangBuilder.getLoader()
                    .getString("common_known"), tip, null, null, Gravity.CENTER, null, true);

        } else if (code == 1036) {
            String text = MultiLangBuilder.getLoader().getString("robotlanid_10358");
            this.view.showMessage(text);

        } else {
            super.handleEventCode(code);
        }


    }

    @Override
    public String[] getListenerKeys() {
        // Returns no keys; the presenter registers itself with addDataListener in the constructor
        // instead.
        return new String[0];
    }

    @Override
    public void showGoChargeHint() {
        String content = MultiLangBuilder.getLoader().getString("dialog_can_not_finde_charge");
        showSimpleDialog(content, MultiLangBuilder.getLoader().getString("common_known"), null);
    }

    @Override
    public void onRobotEvent(int responseCode, String key, Object oldVal, Object newVal) {
        if ("CALCED_waterinfo".equals(key)) {
            if (TypeChecks.isClassNamed(robotManager.getDataStore().getValue("CALCED_waterinfo"), WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) robotManager.getDataStore().getValue("CALCED_waterinfo");
                LogUtil.Logger.debug(TAG, "=== waterInfo: " + waterInfo.getEnable());

                // Closes the open dialog only when its text equals the localized robotlanid_10138
                // or robotlanid_10139 string and the water info has enable 0; any other dialog
                // stays open.
                if (dialog != null && (MultiLangBuilder.getLoader()
                        .getString("robotlanid_10138").equals(dialog.getContentView().getText()) ||
                        MultiLangBuilder.getLoader()
                                .getString("robotlanid_10139").equals(dialog.getContentView().getText()))) {
                    if (waterInfo.getEnable() == 0) {
                        dismissDialog();
                    }
                }
            }
        }
    }

}
