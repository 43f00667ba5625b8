/*
 * Overrides only handleRelocationState and relies on the parent's protected fields and its
 * showLoading and dismissLoading. The single lazily built loading dialog and the recovery listener
 * therefore work exactly as in the parent.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import com.obrinex.robot.common.DialogFactory;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotmanager.RobotManager;

/**
 * Follows the same branch order as the parent but shows no messages or alerts. It only manages the
 * loading dialog and dismisses the view's dialog where the parent does. It keeps the recovery
 * listener call and the stopSync call on lift failure.
 */
public class SimpleRelocationStateHandler extends RelocationStateHandler {
    public SimpleRelocationStateHandler(RobotManager robotManager, PresenterView relocationView, DialogFactory config, RecoverSuccessListener recoverListener) {
        super(robotManager, relocationView, config, recoverListener);
    }

    @Override
    public void handleRelocationState(RelocationState state) {
        // Recover branches come first. Otherwise a "recover"/"start" report would fall into the
        // generic start branch and show the locating text instead.
        if ("recover".equals(state.getMode()) && "start".equals(state.getState())) {
            relocationView.dismissDialog();
            dismissLoading();
            showLoading(relocationView.getContext(), false, MultiLangBuilder.getLoader().get("map_recovering"));
        } else if ("recover".equals(state.getMode()) && "ok".equals(state.getState())) {

            // The listener runs before the loading dialog closes, in the same order as in the
            // parent.
            if (recoverListener != null) {
                recoverListener.onRecoverSuccess();
            }
            dismissLoading();
        } else if ("recover".equals(state.getMode()) && "fail".equals(state.getState())) {

            // Unlike the parent, this does not read the multi-map data from the store.
            relocationView.dismissDialog();
            dismissLoading();

        } else if ("start".equals(state.getState()) && ("lift".equals(state.getMode()) || "goCharging".equals(state.getMode()) || "slot".equals(state.getMode()) || "manu".equals(state.getMode()))) {
            dismissLoading();
            showLoading(relocationView.getContext(), false, MultiLangBuilder.getLoader().get("locating_pls_wait"));
        } else if ("lift".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("slot".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("manu".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("lift".equals(state.getMode()) && "fail".equals(state.getState())) {
            // Sync is still stopped here, and it happens before the dialogs close.
            robotManager.getDataManager().stopSync();
            relocationView.dismissDialog();
            dismissLoading();

        } else if ("slot".equals(state.getMode()) && "fail".equals(state.getState())) {

            relocationView.dismissDialog();
            dismissLoading();

        } else if ("goCharging".equals(state.getMode()) && "ok".equals(state.getState())) {

            dismissLoading();
        } else if ("goCharging".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
        } else if ("manu".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
        } else if ("appoint".equals(state.getMode()) && "fail".equals(state.getState())){//指点定位失败
            dismissLoading();
        }else if ("break".equals(state.getState())) {
            dismissLoading();
        }
    }

}
