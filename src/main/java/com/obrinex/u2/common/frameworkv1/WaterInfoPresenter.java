/*
 * Handles water-info updates and several device event codes for the robot screen. The constructor
 * registers this presenter with the store, so onCommand receives CALCED_waterinfo changes. It
 * reads the cached WaterInfo and, when it is disabled, closes an open dialog showing one of two
 * specific messages. handleEvent intercepts a few codes with toasts or dialogs and passes every
 * other code to EventPresenter.handleEvent.
 */
package com.obrinex.u2.common.frameworkv1;

import android.view.Gravity;

import com.obrinex.module_platform.protocol.DataListener;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.ui.base.DialogFactory;
import com.obrinex.u2.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.u2.util.TypeUtil;

import app.device.RobotDevice;
import logging.LogUtil;

public class WaterInfoPresenter extends EventPresenter implements DataListener
{
    private final static String TAG = "j";

    public WaterInfoPresenter(RobotDevice store, UiListener view, DialogFactory dialog) {
        super(store, view);
        this.store.registerListener(this);
    }

    @Override
    public void onCommand(int nResultCode, String topic,
            Object oldVale, Object sResultJson) {
        if ("CALCED_waterinfo".equals(topic)) {

            // The value is read from the store's cached protocol map, not from sResultJson, and is
            // used only when it is a WaterInfo.
            if (TypeUtil.isInstanceOf(store.getProtocol().get("CALCED_waterinfo"),
                WaterInfo.class.getName())) {
                WaterInfo waterInfo = (WaterInfo) store.getProtocol().get(
                        "CALCED_waterinfo");
                LogUtil.debug(TAG, "=== waterInfo: " + waterInfo.getEnable());
                // The dialog is matched by its message text against the two localized strings, so
                // other open dialogs stay up; it is dismissed only when enable is 0.
                if (dialog != null && (MultiLangBuilder.getLoader().getString("robotlanid_10138").equals(dialog.getMessageView().getText())
                        || MultiLangBuilder.getLoader().getString("robotlanid_10139").equals(dialog.getMessageView().getText()))
                        && waterInfo.getEnable() == 0) {
                    dismissDialog();
                }
            }
        }
    }

    @Override
    public void handleEvent(int code) {
        // Codes 1001 and 1008 get a toast only on the K650_MODE_G device; on other devices they
        // fall through to the later checks and then to super.
        if (code == 1001
                && "K650_MODE_G".equals(
                        store.getIotDevice().GetIOTDeviceInfo().appLogicId)) {
            view.showToast(
                    MultiLangBuilder
                            .getLoader().getString("lang_200525_163543_w4AK"));
            return;
        } else if (code == 1008
                && "K650_MODE_G".equals(
                        store.getIotDevice().GetIOTDeviceInfo().appLogicId)) {
            view.showToast(
                    MultiLangBuilder
                            .getLoader().getString("lang_200525_163605_3QFM"));
            return;
        }
        // Each intercepted code returns right away, so super.handleEvent never also sees it.
        if (code == 1029) {
            showSingleButtonDialog(MultiLangBuilder.getLoader()
                    .getString("dialog_battey_empty_shutting_down"),
                    MultiLangBuilder.getLoader().getString("common_known"), null);
            return;
        }
        if (code == 1033) {
            String value = MultiLangBuilder.getLoader().getString("robotlanid_10357");
            showDialogWithLink(
                    "", MultiLangBuilder.getLoader().getString("common_known"),
                    value, null, null, Gravity.CENTER, null, true);
            return;
        } else if (code == 1036) {
            view.showToast(MultiLangBuilder
                    .getLoader().getString("robotlanid_10358"));
            return;
        }
        super.handleEvent(code);
    }

    @Override
    public void showNoChargerHint() {
        showSingleButtonDialog(MultiLangBuilder.getLoader()
                .getString("dialog_can_not_finde_charge"),
                MultiLangBuilder.getLoader().getString("common_known"), null);
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }
}
