/*
 * Turns relocation updates, each a mode and a state string, into dialogs and tips on the current
 * view. Map recovery shows a reusable loading dialog, and other outcomes hide it and show a
 * localized tip or a one-button confirm dialog. At most one confirm dialog is tracked, and showing
 * another dismisses the previous one. The loading dialog is kept until setView switches to a
 * different view, and the recover listener is told only when map recovery succeeds.
 */
package com.obrinex.k750.common.frameworkv1;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.k750.base.DialogFactory;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.robotmanager.RobotContext;
import com.obrinex.k750.view.dialog.RecoverMapLoadDialog;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class RelocationDialogPresenter {
    protected RobotContext robotManager;
    protected BaseView view;
    /**
     * Built lazily by showLoading and reused for every later show on the same view.
     */
    protected RecoverMapLoadDialog loadingDialog;
    /**
     * The most recently shown confirm dialog, replaced on each showConfirmDialog call.
     */
    private ConfirmDialog dialog;
    private DialogFactory callback;
    protected RecoverListener listener;

    /**
     * With this constructor the listener stays null until setListener, so a successful recovery
     * calls no one.
     */
    public RelocationDialogPresenter(RobotContext RobotManager, BaseView view, DialogFactory callback) {
        this.robotManager = RobotManager;
        this.view = view;
        this.callback = callback;
    }

    public RelocationDialogPresenter(RobotContext RobotManager, BaseView view, DialogFactory callback, RecoverListener listener) {
        this.robotManager = RobotManager;
        this.view = view;
        this.callback = callback;
        this.listener = listener;
    }

    private void dismissDialog() {
        // With a null view context nothing is dismissed, even if a confirm dialog is still
        // showing.
        if (view.getContext() != null) {
            if (null != dialog && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private void showConfirmDialog(String msg, String title, ConfirmDialog.ConfirmDialogListener listener) {
        // The previous dialog is dismissed first so two confirm dialogs never stack.
        dismissDialog();
        dialog = new ConfirmDialog(view.getContext());
        dialog.setHtmlContent(msg, Gravity.CENTER);
        dialog.setPositiveButton(title, new ConfirmDialog.ConfirmDialogListener() {
            @Override
            public void onAction() {
                // The listener parameter shadows the field here, so a null argument gives a button
                // with no action of its own.
                if (listener != null) {
                    listener.onAction();
                }
            }
        });
        dialog.show();

    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissAll() {
        // Hides both the loading and the confirm dialog.
        dismissLoading();
        dismissDialog();
    }

    public void onRelocationState(RelocationState state) {
        // Branches are tried in order and the first match wins. The string literals are compared
        // with equals, so a null mode or state simply matches nothing, and an unmatched pair does
        // nothing. Loading is dismissed before it is shown again, so a repeated start only updates
        // the tip.
        if ("recover".equals(state.getMode()) && "start".equals(state.getState())) {
            view.refresh();
            dismissLoading();
            showLoading(view.getContext(), false, MultiLangBuilder.getProvider().getText("map_recovering"));
        } else if ("recover".equals(state.getMode()) && "ok".equals(state.getState())) {
            if (listener != null) {
                listener.onRecoverSuccess();
            }
            dismissLoading();
            view.showTip(MultiLangBuilder.getProvider().getText("recovering_map_suc"));
        } else if ("recover".equals(state.getMode()) && "fail".equals(state.getState())) {
            view.refresh();
            dismissLoading();
            // The value is cast without a type check, so this key must hold a MultiMapInfos or
            // null.
            MultiMapInfos multilayermap = (MultiMapInfos) robotManager.getChannel().get("CALCED_multilayermap");
            // An enabled map with at least one entry shows a tip only when it has no new map. A
            // null, disabled or empty value gets the map-updated tip instead.
            if (null != multilayermap && null != multilayermap.getInfo() && multilayermap.getEnable() == 1 && multilayermap.getInfo().size() > 0) {
                if (!multilayermap.hasNewMap()) {
                    view.showTip(MultiLangBuilder.getProvider().getText("robotlanid_10058"));
                }
            } else {
                view.showTip(MultiLangBuilder.getProvider().getText("circumstance_changed_map_updated"));
            }

        } else if ("start".equals(state.getState()) && ("lift".equals(state.getMode()) || "goCharging".equals(state.getMode()) || "slot".equals(state.getMode()) || "manu".equals(state.getMode()))) {
            dismissLoading();
        } else if ("lift".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
            view.showTip(MultiLangBuilder.getProvider().getText("robotlanid_10215"));
        } else if ("slot".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("manu".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
            view.showTip(MultiLangBuilder.getProvider().getText("robotlanid_10062"));
        } else if ("lift".equals(state.getMode()) && "fail".equals(state.getState())) {
            view.refresh();
            dismissLoading();
            String msg = MultiLangBuilder.getProvider().getText("locate_timeout");
            String title = MultiLangBuilder.getProvider().getText("common_known");
            // An isHasMap of exactly 1 shows a confirm dialog with no extra action. A null or any
            // other value shows a tip.
            if (state.getIsHasMap() != null && state.getIsHasMap() == 1) {
                showConfirmDialog(msg, title, null);
            } else {
                view.showTip(MultiLangBuilder.getProvider().getText("lds_starting_new_auto_clean"));
            }
        } else if ("slot".equals(state.getMode()) && "fail".equals(state.getState())) {
            view.refresh();
            dismissLoading();
        } else if ("goCharging".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
            view.showTip(MultiLangBuilder.getProvider().getText("relocate_go_charge_ok"));
        } else if ("goCharging".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
            view.showTip(MultiLangBuilder.getProvider().getText("relocate_go_charge_fail"));

        } else if ("manu".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
            view.showTip(MultiLangBuilder.getProvider().getText("robotlanid_10063"));
        } else if ("appoint".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
            showConfirmDialog(MultiLangBuilder.getProvider().getText("robotlanid_10355"), MultiLangBuilder.getProvider().getText("common_known"), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onAction() {
                    // The view field is read when the button is clicked, so the broadcast uses
                    // whichever view is current then, and a null context at that moment throws.
                    view.getContext().sendBroadcast(new Intent("robotlanid_10168"));
                }
            });
        } else if ("break".equals(state.getState())) {
            dismissLoading();
        }
    }

    /**
     * Later dialogs use the new view's context. A loading dialog built for a different view is
     * dropped, so the next one is built with the new view's context.
     */
    public void setView(BaseView view) {
        if (this.view != view) {
            loadingDialog = null;
        }
        this.view = view;
    }


    public void setListener(RecoverListener listener) {
        this.listener = listener;
    }

    public void setCallback(DialogFactory callback) {
        this.callback = callback;
    }

    /**
     * A null context skips showing. The dialog is built once per view, with the first context, and
     * cancelable applies only at creation; later values are ignored.
     */
    protected void showLoading(Context context, boolean cancelable, String msg) {
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new RecoverMapLoadDialog(context);
            loadingDialog.setCanceledOnTouchOutside(cancelable);
            loadingDialog.setCancelable(cancelable);
        }

        if (loadingDialog != null) {
            // Each call replaces the tip before showing, so a reused dialog shows the latest text.
            loadingDialog.setTip(msg);
            loadingDialog.show();
        }


    }

    /**
     * Called only from the "recover" and "ok" branch of onRelocationState.
     */
    public interface RecoverListener {
        public void onRecoverSuccess();
    }

}
