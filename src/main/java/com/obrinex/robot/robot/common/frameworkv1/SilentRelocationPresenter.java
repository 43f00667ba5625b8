/*
 * Keeps the parent's order of mode and state checks and its side effects: view refreshes, the
 * relocation reset after a lift failure, the recover-success callback and the two loading texts.
 * Every message to the view, the multi-map lookup and both confirm dialogs are left out. Dialog
 * state, view replacement and the listener are still handled by the parent's fields and methods.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import com.obrinex.robot.common.DialogFactory;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotmanager.Robot;

/**
 * Relocation handling that only shows loading dialogs, without result messages or confirm dialogs.
 */
public class SilentRelocationPresenter extends RelocationDialogPresenter {

    public SilentRelocationPresenter(Robot robotManager, PresenterView view, DialogFactory
            robotConfig, RecoverListener recoverListener) {
        super(robotManager, view, robotConfig, recoverListener);
    }


    @Override
    public void onRelocationState(RelocationState state) {
        // Recovery start still refreshes the view and shows the recovering text, as the parent
        // does.
        if ("recover".equals(state.getMode()) && "start".equals(state.getState())) {
            view.onRefresh();
            dismissLoading();
            showLoading(view.getContext(), false, MultiLangBuilder.getProvider().getString("map_recovering"));


        } else if ("recover".equals(state.getMode()) && "ok".equals(state.getState())) {
            // The listener is still notified, even though no success message is shown.
            if (recoverListener != null) {
                recoverListener.onRecoverSuccess();
            }
            dismissLoading();

        } else if ("recover".equals(state.getMode()) && "fail".equals(state.getState())) {
            // Unlike the parent, this branch does not read the multi-map info from the data hub.
            view.onRefresh();
            dismissLoading();

        } else if (("start".equals(state.getState()) && ("lift".equals(state.getMode()) || "goCharging".equals(state.getMode()) || "slot".equals(state.getMode()) || "manu".equals(state.getMode())))) {
            dismissLoading();
            showLoading(view.getContext(), false, MultiLangBuilder.getProvider().getString("locating_pls_wait"));

        } else if ("lift".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();

        } else if ("slot".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("manu".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("lift".equals(state.getMode()) && "fail".equals(state.getState())) {
            // The reset happens whatever getIsHasMap() returns, because that value is never
            // checked here.
            robotManager.getConfig().resetRelocation();
            view.onRefresh();
            dismissLoading();

        } else if ("slot".equals(state.getMode()) && "fail".equals(state.getState())) {
            view.onRefresh();
            dismissLoading();

        } else if ("goCharging".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();

        } else if ("goCharging".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();

        } else if ("manu".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
        } else if ("appoint".equals(state.getMode()) && "fail".equals(state.getState())) {
            // Without the confirm dialog, no broadcast is sent for an appoint failure.
            dismissLoading();

        } else if ("break".equals(state.getState())) {
            // As in the parent, "break" with any mode not matched earlier only hides loading.
            dismissLoading();
        }
    }
}
