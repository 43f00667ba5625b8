/*
 * Turns relocation reports from the robot into UI feedback: a reusable loading dialog, short
 * messages through the PresenterView, and at most one alert dialog at a time. Each report is a
 * mode string paired with a state string. handleRelocationState runs an if/else chain in which the
 * first match wins, so the recover branches must stay ahead of the generic "start" branch. Every
 * user-facing text is looked up by key through the MultiLangBuilder loader. The view and recovery
 * listener can be swapped through setters, and later reports then use the new ones.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.robot.common.DialogFactory;
import com.obrinex.robot.multilang.MultiLangBuilder;
import com.obrinex.robot.robotdata.ecoprotocol.data.MultiMapInfos;
import com.obrinex.robot.robotdata.ecoprotocol.data.RelocationState;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.common_ui.dialog.LoadingDialog2;

public class RelocationStateHandler {
    /**
     * This is the only alert reference kept. showAlertDialog dismisses the current alert before it
     * replaces this field.
     */
    private CommonDialog alertDialog;
    protected    RobotManager     robotManager;
    protected PresenterView      relocationView;
    /**
     * 再次恢复数据成功逻辑监听器
     */
    protected    RecoverSuccessListener recoverListener;
    protected LoadingDialog2 loadingDialog;
    private DialogFactory config;

    public RelocationStateHandler(RobotManager robotManager, PresenterView relocationView, DialogFactory config) {
        this.robotManager = robotManager;
        this.relocationView = relocationView;
        this.config = config;
    }

    public RelocationStateHandler(RobotManager robotManager, PresenterView relocationView, DialogFactory config, RecoverSuccessListener recoverListener) {
        this.robotManager = robotManager;
        this.relocationView = relocationView;
        this.config = config;
        this.recoverListener = recoverListener;

    }

    private void dismissAlertDialog() {
        // Without a view context there is nothing to dismiss against, so the current alert is left
        // as is.
        if (relocationView.getContext() == null) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }

    private void showAlertDialog(String msg, String positiveButton, final CommonDialog.ConfirmListener listener) {
        dismissAlertDialog();
        alertDialog = new CommonDialog(relocationView.getContext());
        alertDialog.setMessage(msg, Gravity.CENTER);
        // The wrapper allows a null listener, in which case the button runs no extra action.
        alertDialog.setPositiveButton(positiveButton,new CommonDialog.ConfirmListener(){
            @Override
            public void onConfirm() {
                if(listener != null){
                    listener.onConfirm();
                }
            }
        });
        alertDialog.show();
    }

    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Closes both dialogs this handler owns. The view's own dialog is not touched.
     */
    public void dismissAll(){
        dismissLoading();
        dismissAlertDialog();
    }
    public void handleRelocationState(RelocationState state) {
        // Recovery start closes the view's dialog and any loading dialog, then shows a fresh
        // non-cancelable loading dialog.
        if ("recover".equals(state.getMode()) && "start".equals(state.getState())) {
            relocationView.dismissDialog();
            dismissLoading();
            showLoading(relocationView.getContext(), false, MultiLangBuilder.getLoader().get("map_recovering"));
        } else if ("recover".equals(state.getMode()) && "ok".equals(state.getState())) {
            // The listener runs before the loading dialog closes and before the success message
            // appears.
            if (recoverListener != null) {
                recoverListener.onRecoverSuccess();
            }
            dismissLoading();
            relocationView.showMessage(MultiLangBuilder.getLoader().get("recovering_map_suc"));
        } else if ("recover".equals(state.getMode()) && "fail".equals(state.getState())) {

            relocationView.dismissDialog();
            dismissLoading();
            // On recovery failure the multi-map data decides the message. If multi-map is enabled
            // (value 1) with at least one map, a message appears only when there is no new map. If
            // it is enabled and a new map exists, nothing is shown. Missing, disabled or empty map
            // data gets the "circumstance changed" message.
            MultiMapInfos infos = (MultiMapInfos) robotManager.getDataStore().getValue("CALCED_multilayermap");
            if (infos != null && infos.getInfo() != null && infos.getEnable().intValue() == 1
                    && infos.getInfo().size() > 0) {
                if (!infos.hasNewMap()) {
                    relocationView.showMessage(MultiLangBuilder.getLoader().get("robotlanid_10058"));
                }
            } else {
                relocationView.showMessage(MultiLangBuilder.getLoader().get("circumstance_changed_map_updated"));
            }

        } else if ("start".equals(state.getState()) && ("lift".equals(state.getMode()) || "goCharging".equals(state.getMode()) || "slot".equals(state.getMode()) || "manu".equals(state.getMode()))) {
            dismissLoading();
            showLoading(relocationView.getContext(), false, MultiLangBuilder.getLoader().get("locating_pls_wait"));
        } else if ("lift".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
            relocationView.showMessage(MultiLangBuilder.getLoader().get("robotlanid_10215"));
        } else if ("slot".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
        } else if ("manu".equals(state.getMode()) && "ok".equals(state.getState())) {
            dismissLoading();
            relocationView.showMessage(MultiLangBuilder.getLoader().get("robotlanid_10062"));
        } else if ("lift".equals(state.getMode()) && "fail".equals(state.getState())) {
            // Sync is stopped before any dialog work. The alert appears only when the report says
            // a map exists (value 1). A null or other value shows a message instead.
            robotManager.getDataManager().stopSync();
            relocationView.dismissDialog();
            dismissLoading();
            String errStr = MultiLangBuilder.getLoader().get("locate_timeout");
            String otherBtnedStr = MultiLangBuilder.getLoader().get("common_known");
            if(state.getIsHasMap() != null && state.getIsHasMap().intValue() == 1) {
                showAlertDialog(errStr,otherBtnedStr,null);
            } else {
                relocationView.showMessage(MultiLangBuilder.getLoader().get("lds_starting_new_auto_clean"));
            }

        } else if ("slot".equals(state.getMode()) && "fail".equals(state.getState())) {

            relocationView.dismissDialog();
            dismissLoading();

        } else if ("goCharging".equals(state.getMode()) && "ok".equals(state.getState())) {

            dismissLoading();
            relocationView.showMessage(MultiLangBuilder.getLoader().get("relocate_go_charge_ok"));
        } else if ("goCharging".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
            relocationView.showMessage(MultiLangBuilder.getLoader().get("relocate_go_charge_fail"));
        } else if ("manu".equals(state.getMode()) && "fail".equals(state.getState())) {
            dismissLoading();
            relocationView.showMessage(MultiLangBuilder.getLoader().get("robotlanid_10063"));
        } else if ("appoint".equals(state.getMode()) && "fail".equals(state.getState())){//指点定位失败
            dismissLoading();
            showAlertDialog(MultiLangBuilder.getLoader().get("robotlanid_10355"), MultiLangBuilder.getLoader().get("common_known"), new CommonDialog.ConfirmListener(){

                @Override
                public void onConfirm() {
                    relocationView.getContext().sendBroadcast(new Intent("robotlanid_10168"));
                }
            });
        }else if ("break".equals(state.getState())) {
            dismissLoading();
        }
    }

    public void setRelocationView(PresenterView relocationView) {
        this.relocationView = relocationView;
    }

    public void setRecoverListener(RecoverSuccessListener recoverListener) {
        this.recoverListener = recoverListener;
    }

    public void setConfig(DialogFactory config) {
        this.config = config;
    }

    /**
     * The dialog is built on the first call with that call's context. The cancelable flags are
     * applied only then, so later calls change only the tip text. A null context skips both
     * creating and showing the dialog.
     */
    protected void showLoading(Context context, boolean cancelClose, String msg) {
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(context);
            loadingDialog.setCanceledOnTouchOutside(cancelClose);
            loadingDialog.setCancelable(cancelClose);
        }
        if (loadingDialog != null) {
            loadingDialog.setTipText(msg);
            loadingDialog.show();
        }
    }

    public interface RecoverSuccessListener {
        /**
         * 恢复地图成功后的回调处理
         */
        void onRecoverSuccess();
    }

}
