/*
 * Handles the same relocation mode and state pairs as its parent, in the same order, but shows no
 * toast or confirm dialog. Only a recovery start shows the loading dialog. Every other matched
 * pair just clears it, and failures also close the host dialog. A successful recovery still runs
 * the callback before the loading dialog is dismissed.
 */
package com.obrinex.k750.common.frameworkv1;

import com.obrinex.k750.base.DialogHost;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.multilang.MultiLangBuilder;
import app.device2.Robot;

public class SilentRelocationPresenter extends RelocationPresenter {
    public SilentRelocationPresenter(Robot robot, PresenterHost view, DialogHost controller, RecoverCallback callback1) {
        super(robot, view, controller, callback1);
    }

    /**
     * The parent's behaviour is replaced entirely rather than extended; super.onRelocationState is
     * never called.
     */
    @Override
    public void onRelocationState(RelocationState state) {
        if ("recover".equals(state.getMode()) && "start".equals(state.getState())) {
            view.dismissDialog();
            dismissLoading();
            showLoading(view.getContext(), false, MultiLangBuilder.getInstance().getString("map_recovering"));
        } else if ("recover".equals(state.getMode()) && "ok".equals(state.getState())) {
            // The callback runs before the spinner is dismissed, so recovery is reported while the
            // dialog may still be up.
            if (callback != null){
                callback.onRecovered();
            }
            dismissLoading();
        } else if ("recover".equals(state.getMode()) && "fail".equals(state.getState())) {

            // Unlike the parent, a failed recovery shows no message, whatever the multilayer map
            // info holds.
            view.dismissDialog();
            dismissLoading();
        } else if ("start".equals(state.getState()) && ("lift".equals(state.getMode())
                || "goCharging".equals(state.getMode())
                || "slot".equals(state.getMode())
                || "manu".equals(state.getMode()))) {

            dismissLoading();

        } else if ("lift".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("slot".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("manu".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("lift".equals(state.getMode()) && "fail".equals(state.getState())) {
            view.dismissDialog();
            dismissLoading();
        } else if ("slot".equals(state.getMode()) && "fail".equals(state.getState())) {
            view.dismissDialog();
            dismissLoading();
        } else if ("goCharging".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("goCharging".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
        } else if ("manu".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
        } else if ("appoint".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
        } else if ("break".equals(state.getState())) {
            dismissLoading();
        }
    }
}
