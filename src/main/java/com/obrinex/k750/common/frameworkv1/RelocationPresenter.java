/*
 * Turns relocation progress reports into UI feedback: a loading dialog, toasts or a one-button
 * confirm dialog. Each report pairs a mode such as recover, lift, slot, manu, goCharging or
 * appoint with a state such as start, ok, fail or break. onRelocationState drives all of it,
 * reusing one lazily built loading dialog and keeping a reference to at most one confirm dialog.
 * The recovery callback fires when a map recovery ends with ok. With the three-argument
 * constructor it stays null until setCallback supplies one.
 */
package com.obrinex.k750.common.frameworkv1;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.k750.base.DialogHost;
import com.obrinex.k750.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.k750.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.k750.view.dialog.LoadingDialog2;
import com.obrinex.robot.multilang.MultiLangBuilder;
import app.device2.Robot;

public class RelocationPresenter {
    protected PresenterHost view;
    protected Robot robot;
    private DialogHost controller;
    private CommonDialog dialog;
    protected LoadingDialog2 loadingDialog;
    protected RecoverCallback callback;

    public interface RecoverCallback{
        void onRecovered();
    }


    public RelocationPresenter(Robot robot, PresenterHost view, DialogHost controller, RecoverCallback callback) {
        this.robot = robot;
        this.view = view;
        this.controller = controller;
        this.callback = callback;
    }

    private void dismissDialog() {
        // Without a context no dialog is touched, even one that is still showing.
        if (view.getContext() != null) {
            if (dialog !=null && dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }

    private void showConfirmDialog(final String str, String str2, final CommonDialog.ConfirmListener confirmListener) {
        // A dialog already showing is closed first, because the field is about to be overwritten
        // and would lose its only reference here.
        dismissDialog();
        dialog = new CommonDialog(view.getContext());
        dialog.setContent(str, Gravity.CENTER);
        // The wrapper lets callers pass a null listener, in which case confirming runs nothing
        // here.
        dialog.setConfirmButton(str2, new CommonDialog.ConfirmListener() {
            @Override
            public void onConfirm() {
                if (confirmListener != null){
                    confirmListener.onConfirm();
                }
            }
        });
        dialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog !=null && loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
    }

    public void dismissAll() {
        dismissLoading();
        dismissDialog();
    }

    public void onRelocationState(RelocationState state) {
        // Branches are tested top to bottom and the first match wins. A pair matching none of
        // them, such as appoint with ok, does nothing. No earlier branch tests "break", so a break
        // state of any mode reaches the last branch.
        if ("recover".equals(state.getMode()) && "start".equals(state.getState())) {
            // The host dialog and any earlier loading dialog are closed before the recovery
            // spinner appears. The false argument makes the spinner non-cancelable if it is first
            // built here.
            view.dismissDialog();
            dismissLoading();
            showLoading(view.getContext(), false, MultiLangBuilder.getInstance().getString("map_recovering"));
        } else if ("recover".equals(state.getMode()) && "ok".equals(state.getState())){
            if (callback != null){
                callback.onRecovered();
            }
            dismissLoading();
            view.showToast(MultiLangBuilder.getInstance().getString("recovering_map_suc"));
        } else if ("recover".equals(state.getMode()) && "fail".equals(state.getState())){

            view.dismissDialog();
            dismissLoading();

            // On a failed recovery the multilayer map info picks the message. With info enabled
            // (1) and at least one map, a toast appears only when hasNewMap() is false. With no
            // info, info disabled or an empty list, the circumstance-changed toast is shown. For
            // example, enable 1, two maps and hasNewMap() true shows nothing.
            MultiMapInfos infos = (MultiMapInfos) robot.getProtocol().get("CALCED_multilayermap");
            if (infos != null && infos.getInfo() != null && infos.getEnable() == 1 && infos.getInfo().size() > 0){
                if (!infos.hasNewMap()){
                    view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10058"));
                }
            } else {
                view.showToast(MultiLangBuilder.getInstance().getString("circumstance_changed_map_updated"));
            }
        } else if ("start".equals(state.getState()) && ("lift".equals(state.getMode())
                || "goCharging".equals(state.getMode())
                || "slot".equals(state.getMode())
                || "manu".equals(state.getMode()))){

            // Other modes starting only clear a recovery spinner; no loading dialog is shown for
            // them.
            dismissLoading();

        } else if ("lift".equals(state.getMode()) && "ok".equals(state.getState())){
            dismissLoading();
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10215"));
        } else if ("slot".equals(state.getMode()) && "ok".equals(state.getState())){
            dismissLoading();
        } else if ("manu".equals(state.getMode()) && "ok".equals(state.getState())){
            dismissLoading();
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10062"));
        } else if ("lift".equals(state.getMode()) && "fail".equals(state.getState())){
            view.dismissDialog();
            dismissLoading();
            String string = MultiLangBuilder.getInstance().getString("locate_timeout");
            String string2 = MultiLangBuilder.getInstance().getString("common_known");
            // A lift failure with a known map (isHasMap is 1) gets a confirm dialog with no
            // action. A null or any other value shows a toast instead.
            if (state.getIsHasMap() != null && state.getIsHasMap() == 1){
                showConfirmDialog(string, string2,null);
            } else {
                view.showToast(MultiLangBuilder.getInstance().getString("lds_starting_new_auto_clean"));
            }
        } else if ("slot".equals(state.getMode()) && "fail".equals(state.getState())){
            view.dismissDialog();
            dismissLoading();
        } else if ("goCharging".equals(state.getMode()) && "ok".equals(state.getState())){
            dismissLoading();
            view.showToast(MultiLangBuilder.getInstance().getString("relocate_go_charge_ok"));
        } else if ("goCharging".equals(state.getMode()) && "fail".equals(state.getState())){
            dismissLoading();
            view.showToast(MultiLangBuilder.getInstance().getString("relocate_go_charge_fail"));
        } else if ("manu".equals(state.getMode()) && "fail".equals(state.getState())){
            dismissLoading();
            view.showToast(MultiLangBuilder.getInstance().getString("robotlanid_10063"));
        } else if ("appoint".equals(state.getMode()) && "fail".equals(state.getState())){
            dismissLoading();
            String string = MultiLangBuilder.getInstance().getString("robotlanid_10355");
            String string2 = MultiLangBuilder.getInstance().getString("common_known");
            showConfirmDialog(string, string2, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming the appoint-failure dialog sends a broadcast whose action is the
                    // literal robotlanid_10168.
                    view.getContext().sendBroadcast(new Intent("robotlanid_10168"));
                }
            });
        } else if ("break".equals(state.getState())){
            dismissLoading();
        }
    }

    public void setView(PresenterHost view) {
        this.view = view;
    }

    public void setCallback(RecoverCallback callback) {
        this.callback = callback;
    }

    public void setController(DialogHost controller) {
        this.controller = controller;
    }

    protected void showLoading(Context ctx, boolean outsideTouchable, String text){
        // A null context makes this a no-op, so nothing is shown when the host has no context.
        if(ctx == null){
            return;
        }
        // The dialog is built only once, so the cancel settings from the first call stick. Later
        // calls only change the text and show it again.
        if(loadingDialog == null){
            loadingDialog = new LoadingDialog2(ctx);
            loadingDialog.setCanceledOnTouchOutside(outsideTouchable);                // 设置成false后无法关闭提示窗口，任何操作都关闭不了
            loadingDialog.setCancelable(outsideTouchable);
        }
        if(loadingDialog != null){
            loadingDialog.setText(text);
            loadingDialog.show();
        }
    }

    /**
     * This constructor leaves callback null, so a successful recovery notifies nobody until
     * setCallback is called.
     */
    public RelocationPresenter(Robot robot, PresenterHost view, DialogHost controller) {
        this.robot = robot;
        this.view = view;
        this.controller = controller;
    }

}
