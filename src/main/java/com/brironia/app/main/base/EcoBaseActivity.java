package com.brironia.app.main.base;

import com.obrinex.base.component.BaseActivity;
import com.obrinex.common_ui.dialog.LoadingDialog;

/**
 * Base of the app's own screens: the BaseActivity life cycle plus the shared view setup.
 */
public abstract class EcoBaseActivity extends BaseActivity {

    /**
     * Lets the screen draw under a transparent status bar; subclasses call it from initView.
     */
    protected void initBaseView() {
        setTransparentStatusBar();
    }

    private LoadingDialog loadingDialog;

    /** Shows the loading dialog, which the back key may close. */
    protected void showLoadingDialog() {
        showLoadingDialogWithCancel(true);
    }

    /** Shows the loading dialog once, until dismissLoadingDialog. */
    protected void showLoadingDialogWithCancel(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog.newInstance();
            loadingDialog.setCancelable(cancelable);
            loadingDialog.showDialog(this);
        }
    }

    protected void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }
}
