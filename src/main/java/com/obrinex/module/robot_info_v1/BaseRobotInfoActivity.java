/*
 * Shared base for the robot-info screens. It gives subclasses one lazily created loading dialog, a
 * localized title-bar setter and a timeout dialog whose button closes the screen. Subclasses call
 * showLoading before a request and dismissLoading in their result callbacks. Every dialog helper
 * first checks isFinishing, so no dialog is created, shown or dismissed once the activity is
 * closing.
 */
package com.obrinex.module.robot_info_v1;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.multilang.MultiLangBuilder;

public abstract class BaseRobotInfoActivity extends Activity {

    /**
     * Created on the first showLoading and reused after that. It stays null if loading was never
     * shown, which dismissLoading allows for.
     */
    protected LoadingDialog2 loadingDialog;

    protected void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected void setTitleBar(int viewId, String title) {
        TilteBarView view = findViewById(viewId);
        if (view == null) {
            return;
        }
        // The title argument is a lookup key, not display text. The text shown comes from
        // MultiLangBuilder.
        view.setTitle(MultiLangBuilder.getInstance().getString(title));
    }

    protected void showLoading() {
        if (isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }
        // The back key can cancel the dialog, but a tap outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Returns null when the activity is already finishing, so callers must not assume a dialog
     * exists.
     */
    protected com.obrinex.common_ui.dialog.CommonDialog showTimeoutDialog() {
        com.obrinex.common_ui.dialog.CommonDialog commonDialog = null;
        if (!isFinishing()) {
            commonDialog = new com.obrinex.common_ui.dialog.CommonDialog(this);
            commonDialog.setMessage(MultiLangBuilder.getInstance().getString("hint_timeout_request"), Gravity.CENTER);
            commonDialog.setConfirmButton(MultiLangBuilder.getInstance().getString("common_known"), new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    finish();
                }
            });
            commonDialog.show();
        }
        return commonDialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

}
