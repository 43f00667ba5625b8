/*
 * Base activity that gives subclasses one shared loading dialog, a timeout dialog, and title text
 * looked up through the multi-language provider. The loading dialog is created on the first
 * showLoading call and reused afterwards. showLoading, dismissLoading and showTimeoutDialog all do
 * nothing once the activity is finishing.
 */
package com.obrinex.module.robot_info_v1;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;

import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.multilang.MultiLangBuilder;

public abstract class BaseRobotActivity extends Activity {

    /**
     * Null until the first showLoading call; it is then reused for every later show and dismiss.
     */
    protected LoadingDialog2 loadingDialog;

    protected void dismissLoading() {
        if (isFinishing()) {
            return;
        }
        // Calling dismissLoading before any showLoading lands here and does nothing.
        if (loadingDialog == null) {
            return;
        }

        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The key is resolved through the multi-language provider, not shown as is; if the view id is
     * not found, the title stays unchanged.
     */
    protected void setTitleBarText(int viewId, String key) {
        TilteBarView tilteBarView = findViewById(viewId);
        if (tilteBarView == null) {
            return;
        }
        tilteBarView.setTitle(MultiLangBuilder.getProvider().getString(key));
    }

    protected void showLoading() {
        if (isFinishing()) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(this);
        }

        // Back can cancel the dialog, but a touch outside it cannot.
        loadingDialog.setCancelable(true);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Builds a new dialog on each call and returns null when finishing; pressing its positive
     * button closes this activity.
     */
    protected ConfirmDialog showTimeoutDialog() {
        if (isFinishing()) {
            return null;
        }
        ConfirmDialog dialog = new ConfirmDialog(BaseRobotActivity.this);
        dialog.setHtmlContent(MultiLangBuilder.getProvider().getString("hint_timeout_request"), Gravity.CENTER);
        dialog.setPositiveButton(MultiLangBuilder.getProvider().getString("common_known"), new ConfirmDialog.ActionCallback() {
            @Override
            public void onAction() {
                BaseRobotActivity.this.finish();
            }
        });
        dialog.show();
        return dialog;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
