/*
 * Base dialog presenter that registers itself as a robot listener. It handles battery-empty,
 * go-charge and three specific event hints itself and passes all other hints to
 * RobotEventPresenter. It also closes either of two water-related dialogs when the cached water
 * info reports enable equal to 0.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import com.obrinex.robot.common.DialogFactory;
import com.obrinex.log_system.logging.Logger;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robot.module.util.TypeUtils;
import com.obrinex.robot.robotdata.ecoprotocol.data.WaterInfo;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.robotmanager.RobotListener;

/**
 * 机器人对话框基础Presenter
 * 处理机器人提示和对话框
 */
public class RobotDialogPresenter extends RobotEventPresenter implements RobotListener {
    private static final String TAG = "v0";

    public RobotDialogPresenter(Robot robot, PresenterView view, DialogFactory dialogFactory) {
        super(robot, view, dialogFactory);
        // Adds this presenter to the robot's listeners right after the superclass constructor
        // runs.
        this.robotManager.addListener(this);
    }

    @Override
    public void onRobotEvent(int i, String key, Object property, Object data) {
        // Runs only for the water-info key with a WaterInfo in the cache. The dialog is dismissed
        // only if its message text equals one of the two localized strings, so other dialogs stay
        // open.
        if ("CALCED_waterinfo".equals(key) && TypeUtils.isType(this.robotManager.getDataCache().get("CALCED_waterinfo"),
                WaterInfo.class.getName())) {
            WaterInfo waterInfo = (WaterInfo) this.robotManager.getDataCache().get("CALCED_waterinfo");
            Logger.log(TAG, "=== waterInfo: " + waterInfo.getEnable());
            if (this.dialog != null && (MultiLangBuilder.getInstance().getString("robotlanid_10138").equals(this.dialog.getMessageView().getText()) || (MultiLangBuilder.getInstance().getString("robotlanid_10139")).equals(this.dialog.getMessageView().getText())) && waterInfo.getEnable().intValue() == 0) {
                dismissDialog();
            }
        }
    }

    @Override
    public void showEventHint(int hint) {
        // Hint 1029 shows a single-button shutdown notice. 1033 shows a two-button dialog with an
        // empty message. 1036 shows only a transient message. Every other hint goes to the
        // superclass.
        if (hint == 1029) {
            showSingleButtonDialog(MultiLangBuilder.getInstance().getString("dialog_battey_empty_shutting_down"), MultiLangBuilder.getInstance().getString("common_known"), null);
        } else if (hint == 1033) {
            String btn = MultiLangBuilder.getInstance().getString("robotlanid_10357");
            showDialogWithButtons("", MultiLangBuilder.getInstance().getString("common_known"), btn, null, null, 17, null, true);
        } else if (hint == 1036) {
            this.view.showMessage(MultiLangBuilder.getInstance().getString("robotlanid_10358"));
        } else {
            super.showEventHint(hint);
        }
    }

    @Override
    public void showGoChargeDialog() {
        showSingleButtonDialog(MultiLangBuilder.getInstance().getString("dialog_can_not_finde_charge"), MultiLangBuilder.getInstance().getString("common_known"), null);
    }

    @Override
    public String[] getListenerKeys() {
        return new String[0];
    }
}
