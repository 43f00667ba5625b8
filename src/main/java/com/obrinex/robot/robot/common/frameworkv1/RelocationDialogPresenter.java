/*
 * Turns relocation progress reports from the robot into on-screen feedback: a loading dialog while
 * a relocation or map recovery runs, then a short message from the view, a confirm dialog, or
 * nothing. onRelocationState matches each report's mode and state strings and usually hides the
 * loading dialog before showing what comes next. The presenter keeps one loading dialog and one
 * confirm dialog, reusing or replacing them. The loading dialog is built from the view's context,
 * so setView drops it when a different view is attached. A successful recovery is also passed to
 * an optional RecoverListener.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.robot.common.DialogFactory;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.view.dialog.RecoverMapLoadDialog;

public class RelocationDialogPresenter {
    protected PresenterView view;
    protected Robot robotManager;
    protected RecoverListener recoverListener;
    protected RecoverMapLoadDialog loadingDialog;
    /**
     * Replaced on every showConfirmDialog call, after the previous one has been dismissed.
     */
    private ConfirmDialog confirmDialog;
    private DialogFactory robotConfig;

    public RelocationDialogPresenter(Robot robotManager, PresenterView view, DialogFactory
            robotConfig) {
        this.robotManager = robotManager;
        this.view = view;
        this.robotConfig = robotConfig;
    }

    public RelocationDialogPresenter(Robot robotManager, PresenterView view, DialogFactory
            robotConfig, RecoverListener recoverListener) {
        this.robotManager = robotManager;
        this.view = view;
        this.robotConfig = robotConfig;
        this.recoverListener = recoverListener;
    }

    private void dismissConfirmDialog() {
        // If the view has no context any more, the dialog is left as it is.
        if (view.getContext() != null && confirmDialog != null && confirmDialog.isShowing()) {
            confirmDialog.dismiss();
        }
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissAll() {
        dismissLoading();
        dismissConfirmDialog();
    }

    public void onRelocationState(RelocationState state) {
        // Branch order matters: the "start" branch for lift, goCharging, slot and manu comes
        // before their ok and fail branches, and "break" is tested last. A mode and state pair
        // that no branch matches changes nothing. Loading is dismissed before showLoading because
        // the same dialog is reused, so it is shown again with the new text.
        if ("recover".equals(state.getMode()) && "start".equals(state.getState())) {
            view.onRefresh();
            dismissLoading();
            showLoading(view.getContext(), false, MultiLangBuilder.getProvider().getString("map_recovering"));
        } else if ("recover".equals(state.getMode()) && "ok".equals(state.getState())) {
            if (recoverListener != null) {
                recoverListener.onRecoverSuccess();
            }
            dismissLoading();
            view.showMessage(MultiLangBuilder.getProvider().getString("recovering_map_suc"));

        } else if ("recover".equals(state.getMode()) && "fail".equals(state.getState())) {
            view.onRefresh();
            dismissLoading();
            // The message depends on the multi-map info. If it is missing, has no info list, is
            // not enabled (enable != 1) or has an empty list, the "map updated" text is shown. If
            // it is enabled with, say, two maps and hasNewMap() is false, the other text is shown.
            // If hasNewMap() is true, no message appears.
            MultiMapInfos multiMapInfos = (MultiMapInfos) robotManager.getDataHub().get("CALCED_multilayermap");
            if (multiMapInfos == null || multiMapInfos.getInfo() == null || multiMapInfos.getEnable() != 1 || multiMapInfos.getInfo().size() <= 0) {
                view.showMessage(MultiLangBuilder.getProvider().getString("circumstance_changed_map_updated"));
            } else if (!multiMapInfos.hasNewMap()) {
                view.showMessage(MultiLangBuilder.getProvider().getString("robotlanid_10058"));
            }

        } else if (("start".equals(state.getState()) && ("lift".equals(state.getMode()) || "goCharging".equals(state.getMode()) || "slot".equals(state.getMode()) || "manu".equals(state.getMode())))) {
            dismissLoading();
            showLoading(view.getContext(), false, MultiLangBuilder.getProvider().getString("locating_pls_wait"));

        } else if ("lift".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
            view.showMessage(MultiLangBuilder.getProvider().getString("robotlanid_10215"));

        } else if ("slot".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("manu".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
            view.showMessage(MultiLangBuilder.getProvider().getString("robotlanid_10062"));
        } else if ("lift".equals(state.getMode()) && "fail".equals(state.getState())) {
            // The relocation setting is reset before the view refresh, so the refresh sees the
            // reset state.
            robotManager.getConfig().resetRelocation();
            view.onRefresh();
            dismissLoading();
            String msg = MultiLangBuilder.getProvider().getString("locate_timeout");
            String btStr = MultiLangBuilder.getProvider().getString(("common_known"));
            // The null check comes before the comparison with 1. A value of 1 shows a confirm
            // dialog whose button runs no extra action; null or any other value shows a message
            // instead.
            if (state.getIsHasMap() != null && state.getIsHasMap() == 1) {
                showConfirmDialog(msg, btStr, null);
            } else {
                view.showMessage(MultiLangBuilder.getProvider().getString("lds_starting_new_auto_clean"));
            }

        } else if ("slot".equals(state.getMode()) && "fail".equals(state.getState())) {
            view.onRefresh();
            dismissLoading();

        } else if ("goCharging".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
            view.showMessage(MultiLangBuilder.getProvider().getString("relocate_go_charge_ok"));

        } else if ("goCharging".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
            view.showMessage(MultiLangBuilder.getProvider().getString("relocate_go_charge_fail"));

        } else if ("manu".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
            view.showMessage(MultiLangBuilder.getProvider().getString("robotlanid_10063"));
        } else if ("appoint".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
            showConfirmDialog(MultiLangBuilder.getProvider().getString("robotlanid_10355"), MultiLangBuilder.getProvider().getString
                    ("common_known"), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onAction() {
                    view.getContext().sendBroadcast(new Intent("robotlanid_10168"));
                }
            });
        } else if ("break".equals(state.getState())) {
            dismissLoading();
        }
    }

    public void setView(PresenterView view) {
        // The existing loading dialog belongs to the old view's context, so a different view makes
        // the next showLoading build a new one. The old dialog is not dismissed here.
        if (this.view != view) {
            loadingDialog = null;
        }
        this.view = view;
    }

    public void setRecoverListener(RecoverListener recoverListener) {
        this.recoverListener = recoverListener;
    }

    public void setRobotConfig(DialogFactory robotConfig) {
        this.robotConfig = robotConfig;
    }

    protected void showLoading(Context context, boolean cancelable, String text) {
        // With no context, nothing is shown and any existing dialog stays as it was.
        if (context == null) return;
        // The cancelable flag is applied only when the dialog is created. If the first call passes
        // false, a later call passing true still leaves a dialog that cannot be cancelled.
        if (loadingDialog == null) {
            loadingDialog = new RecoverMapLoadDialog(context);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
            loadingDialog.setCancelable(cancelable);
        }
        if (loadingDialog != null) {
            loadingDialog.setTipText(text);

            loadingDialog.show();
        }
    }

    private void showConfirmDialog(String msg, String cancel, final ConfirmDialog
            .ConfirmDialogListener el) {
        // This keeps at most one confirm dialog on screen from this presenter.
        dismissConfirmDialog();
        confirmDialog = new ConfirmDialog(view.getContext());
        confirmDialog.setHtmlContent(msg, Gravity.CENTER);
        // The wrapper lets el be null; the button then runs only ConfirmDialog's own handling.
        confirmDialog.setConfirmButton(cancel, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onAction() {
                if (el != null) {
                    el.onAction();
                }
            }
        });
        confirmDialog.show();
    }

    /**
     * Called on a "recover"/"ok" report, before the loading dialog is dismissed.
     */
    public interface RecoverListener {
        void onRecoverSuccess();
    }
}
