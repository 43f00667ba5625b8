/*
 * Handles the same relocation updates as its parent, in the same branch order, but shows no tips
 * and no confirm dialogs. Each matched branch only dismisses the loading dialog, and some also
 * refresh the view. A recovery start shows the loading dialog, and a recovery success calls the
 * listener, both through the parent's protected fields and methods.
 */
package com.obrinex.k750.common.frameworkv1;

import com.obrinex.k750.base.DialogFactory;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class SimpleRelocationPresenter extends RelocationDialogPresenter {
    /**
     * The listener passed here may be null. The recover "ok" branch checks it before calling.
     */
    public SimpleRelocationPresenter(RobotContext RobotManager, BaseView view, DialogFactory callback, RecoverListener listener) {
        super(RobotManager, view, callback, listener);
    }

    @Override
    public void onRelocationState(RelocationState state) {
        // Same as the parent: the view is refreshed, and loading is dismissed and then shown again
        // with the recovering text.
        if ("recover".equals(state.getMode()) && "start".equals(state.getState())) {
            view.refresh();
            dismissLoading();
            showLoading(view.getContext(), false, MultiLangBuilder.getProvider().getText("map_recovering"));
        } else if ("recover".equals(state.getMode()) && "ok".equals(state.getState())) {
            // The listener runs before loading is dismissed. Unlike the parent, no success tip
            // follows.
            if (listener != null) {
                listener.onRecoverSuccess();
            }
            dismissLoading();
        } else if ("recover".equals(state.getMode()) && "fail".equals(state.getState())) {
            // No multi-layer map check or tip, only a refresh and a dismissal.
            view.refresh();
            dismissLoading();
        } else if ("start".equals(state.getState()) && ("lift".equals(state.getMode()) || "goCharging".equals(state.getMode()) || "slot".equals(state.getMode()) || "manu".equals(state.getMode()))) {
            dismissLoading();
        } else if ("lift".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("slot".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("manu".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("lift".equals(state.getMode()) && "fail".equals(state.getState())) {
            view.refresh();
            dismissLoading();
        } else if ("slot".equals(state.getMode()) && "fail".equals(state.getState())) {
            view.refresh();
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
