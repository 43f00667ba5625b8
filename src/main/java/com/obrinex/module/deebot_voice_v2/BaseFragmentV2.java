/*
 * Provides an abstract base fragment that inflates the layout a subclass names and keeps one alert
 * CommonDialog, one LoadingDialog2 and one ProgressDialog for it. Each show and dismiss method
 * first checks that the fragment is added and its activity exists and is not finishing, and does
 * nothing otherwise. The root view consumes every touch event it receives.
 */
package com.obrinex.module.deebot_voice_v2;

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

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.module.deebot_voice_v2.R.style;

public abstract class BaseFragmentV2 extends Fragment implements View.OnTouchListener {
    protected View rootView;
    protected CommonDialog alertDialog;
    private LoadingDialog2 commonDialog;
    private ProgressDialog progressDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching; the fragment manager adds rootView to the container itself.
        this.rootView = inflater.inflate(getLayoutResId(), container, false);
        return this.rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    protected abstract int getLayoutResId();

    public void onResultReceived(int requestCode, String result, Object errorLevel, Object data) {
    }

    /**
     * Dismisses any alert still showing and replaces it with a new one. An empty secondButtonText
     * gives one button; otherwise secondButtonText goes on the positive and buttonText on the
     * negative button. Every button dismisses the dialog before calling its listener, which may be
     * null.
     */
    public void showAlertDialog(Context context, String title, String message, int messageGravity, String buttonText, CommonDialog.ConfirmListener buttonListener, String secondButtonText,
                                CommonDialog.ConfirmListener secondButtonListener) {
        if (isUnavailable()) {
            return;
        }
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        this.alertDialog = new CommonDialog(context);
        if (!TextUtils.isEmpty(title)) {
            this.alertDialog.setTitle(title);
        }
        this.alertDialog.setMessage(message, messageGravity);
        if (TextUtils.isEmpty(secondButtonText)) {
            this.alertDialog.setSingleButton(buttonText, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    alertDialog.dismiss();
                    if (buttonListener != null) {
                        buttonListener.onConfirm();
                    }
                }
            });
        } else {
            this.alertDialog.setPositiveButton(secondButtonText, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    alertDialog.dismiss();
                    if (secondButtonListener != null) {
                        secondButtonListener.onConfirm();
                    }
                }
            });
            this.alertDialog.setNegativeButton(buttonText, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    alertDialog.dismiss();
                    if (buttonListener != null) {
                        buttonListener.onConfirm();
                    }
                }
            });
        }
        this.alertDialog.show();
    }

    public void showCommonDialog() {
        if (isUnavailable()) {
            return;
        }
        // The loading dialog is created once against the current activity and reused on later
        // calls.
        if (this.commonDialog == null) {
            this.commonDialog = new LoadingDialog2(getActivity());
        }
        if (this.commonDialog != null) {
            this.commonDialog.show();
        }
    }

    protected void showCancelableCommonDialog(Context context, boolean cancelable) {
        if (context == null || isUnavailable()) {
            return;
        }
        // cancelable only sets outside-touch dismissal when this call creates the dialog; later
        // calls reuse it and ignore the argument.
        if (this.commonDialog == null) {
            this.commonDialog = new LoadingDialog2(context);
            this.commonDialog.setCanceledOnTouchOutside(cancelable);
        }
        if (this.commonDialog != null) {
            this.commonDialog.show();
        }
    }

    /**
     * True when there is no activity, the activity is finishing, or the fragment is not added.
     */
    private boolean isUnavailable() {
        return getActivity() == null || getActivity().isFinishing() || !isAdded();
    }

    /**
     * Reuses one ProgressDialog with the LoadingDialog style, updating its message on each call
     * and showing it only when hidden.
     */
    public void showProgressDialog(Context context, String title) {
        if (!isUnavailable()) {
            if (this.progressDialog == null) {
                this.progressDialog = new ProgressDialog(context, style.LoadingDialog);
                this.progressDialog.setCanceledOnTouchOutside(false);
            }
            this.progressDialog.setMessage(title);
            if (!this.progressDialog.isShowing()) {
                this.progressDialog.show();
            }
        }
    }

    protected boolean isCommonDialogShowing() {
        return this.commonDialog != null && this.commonDialog.isShowing();
    }

    /**
     * The dismiss methods also return early when the fragment is unavailable, so a dialog still
     * showing at that point is left open.
     */
    public void dismissProgressDialog() {
        if (!isUnavailable()) {
            if (this.progressDialog != null && this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
        }
    }

    public void dismissCommonDialog() {
        if (!isUnavailable()) {
            if (this.commonDialog != null) {
                if (this.commonDialog != null && this.commonDialog.isShowing()) {
                    this.commonDialog.dismiss();
                }
            }
        }
    }

    public void dismissAlertDialog() {
        if (!isUnavailable()) {
            if (this.alertDialog != null && this.alertDialog.isShowing()) {
                this.alertDialog.dismiss();
            }
        }
    }
}
