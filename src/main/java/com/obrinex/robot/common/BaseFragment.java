/*
 * Base fragment that inflates getLayoutId into rootView and consumes every touch on that view, so
 * taps never fall through to the views behind it. It keeps four dialogs, each created on first use
 * and reused: a ProgressDialog, a ConfirmDialog message, a LoadingDialog2 kept as confirmDialog,
 * and a RecoverMapLoadDialog kept as loadingDialog. Every show and dismiss method returns early
 * when isActivityAlive is true, that is, when the host activity is gone or finishing or the
 * fragment is detached. onRobotEvent is an empty hook for subclasses.
 */
package com.obrinex.robot.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.robot.R;
import com.obrinex.robot.view.dialog.RecoverMapLoadDialog;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {
    /**
     * Set in onCreateView; null before that.
     */
    protected View rootView;
    private ProgressDialog progressDialog;
    protected ConfirmDialog messageDialog;
    /**
     * Shown by showConfirmDialog and showConfirmDialogCancelable and checked by
     * isConfirmDialogShowing.
     */
    private LoadingDialog2 confirmDialog;
    private RecoverMapLoadDialog loadingDialog;

    public BaseFragment() {
    }

    // True when the host activity is gone or finishing, or the fragment is detached.
    private boolean isActivityAlive() {
        return this.getActivity() == null || this.getActivity().isFinishing() || !this.isAdded();
    }

    protected abstract int getLayoutId();

    /**
     * The context is fixed on the first call; later calls only change the message and show the
     * dialog if it is hidden.
     */
    public void showProgressDialog(Context context, String message) {
        if (this.isActivityAlive()) {
            return;
        }
        if (this.progressDialog == null) {
            this.progressDialog = new ProgressDialog(context, R.style.LoadingDialog);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }

        this.progressDialog.setMessage(message);
        if (!this.progressDialog.isShowing()) {
            this.progressDialog.show();
        }

    }

    public void dismissLoadingDialog() {
        if (this.isActivityAlive()) {
            return;
        }
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }

    }

    public void dismissMessageDialog() {
        if (this.isActivityAlive()) {
            return;
        }

        if (this.messageDialog != null && this.messageDialog.isShowing()) {
            this.messageDialog.dismiss();
        }
    }

    public void dismissConfirmDialog() {
        if (this.isActivityAlive()) {
            return;
        }
        if (null == this.confirmDialog) {
            return;
        }
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }

    }

    public void dismissProgressDialog() {
        if (this.isActivityAlive()) {
            return;
        }
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(this.getLayoutId(), container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every event on the root view.
        return true;
    }

    protected boolean isConfirmDialogShowing() {
        return this.confirmDialog != null && this.confirmDialog.isShowing();
    }

    public void showLoading(Context context, String content) {
        this.showLoadingCancelable(context, false, content);
    }

    /**
     * isCancelabled is applied only when the dialog is first created, so later values are ignored.
     * show is called even if the dialog is already up.
     */
    public void showLoadingCancelable(Context context, boolean isCancelabled, String content) {
        if (context != null) {
            if (this.isActivityAlive()) {
                return;
            }
            if (null == this.loadingDialog) {
                this.loadingDialog = new RecoverMapLoadDialog(context);
                this.loadingDialog.setCanceledOnTouchOutside(isCancelabled);
            }

            if (this.loadingDialog != null) {
                this.loadingDialog.setTipText(content);
                this.loadingDialog.show();
            }
        }

    }

    /**
     * Any open message dialog is closed and replaced by a new one. An empty cancelMsg gives a
     * single confirm button; otherwise there are two. Each button dismisses the dialog before
     * running its callback, and null callbacks are skipped.
     */
    public void showMessageDialog(Context context, String title, String msg, int msgGravity, String confirmMsg, final ConfirmDialog.ActionCallback rightCallback, String cancelMsg, final ConfirmDialog.ActionCallback leftCallback) {
        if (this.isActivityAlive()) {
            return;
        }

        if (this.messageDialog != null && this.messageDialog.isShowing()) {
            this.messageDialog.dismiss();
        }

        this.messageDialog = new ConfirmDialog(context);
        if (!TextUtils.isEmpty(title)) {
            this.messageDialog.setTitleText(title);
        }

        this.messageDialog.setHtmlContent(msg, msgGravity);
        if (TextUtils.isEmpty(cancelMsg)) {
            this.messageDialog.setSingleButton(confirmMsg, new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    BaseFragment.this.messageDialog.dismiss();
                    if (rightCallback != null) {
                        rightCallback.onAction();
                    }

                }
            });
        } else {
            this.messageDialog.setLeftButton(cancelMsg, new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    BaseFragment.this.messageDialog.dismiss();
                    if (leftCallback != null) {
                        leftCallback.onAction();
                    }

                }
            });
            this.messageDialog.setRightButton(confirmMsg, new ConfirmDialog.ActionCallback() {
                @Override
                public void onAction() {
                    BaseFragment.this.messageDialog.dismiss();
                    if (rightCallback != null) {
                        rightCallback.onAction();
                    }

                }
            });
        }

        this.messageDialog.show();
    }

    /**
     * Uses the host activity as context; never sets touch-outside cancelling.
     */
    public void showConfirmDialog() {
        if (this.isActivityAlive()) {
            return;
        }
        if (this.confirmDialog == null) {
            this.confirmDialog = new LoadingDialog2(this.getActivity());
        }

        if (this.confirmDialog != null) {
            this.confirmDialog.show();
        }

    }

    /**
     * cancelable is set only on first creation, like showLoadingCancelable.
     */
    protected void showConfirmDialogCancelable(Context context, boolean cancelable) {
        if (context != null) {
            if (this.isActivityAlive()) {
                return;
            }
            if (this.confirmDialog == null) {
                this.confirmDialog = new LoadingDialog2(context);
                this.confirmDialog.setCanceledOnTouchOutside(cancelable);
            }

            if (this.confirmDialog != null) {
                this.confirmDialog.show();
            }
        }

    }

    /**
     * No-op by default; subclasses override it to react to robot events.
     */
    public void onRobotEvent(int code, String address, Object objcContent, Object subTag) {
    }
}
