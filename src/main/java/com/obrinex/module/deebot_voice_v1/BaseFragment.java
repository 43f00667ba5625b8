/*
 * An abstract base fragment that inflates the layout id supplied by the subclass, keeps the root
 * view, and makes that root view consume all touches. It owns one alert dialog, one loading dialog
 * and one progress dialog, each created lazily and reused. Every show and dismiss helper first
 * calls isFragmentUnavailable and does nothing when the fragment has no activity, its activity is
 * finishing, or it is not added. onDataReceived is an empty hook for subclasses to override.
 */
package com.obrinex.module.deebot_voice_v1;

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

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {
    protected CommonDialog alertDialog;
    private LoadingDialog2 loadingDialog;
    private ProgressDialog progressDialog;
    protected View rootView;

    protected abstract int getLayoutResId();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment itself becomes the root view's touch listener, and onTouch returns true for
        // every event.
        view.setOnTouchListener(this);
    }

    public void dismissLoadingDialog() {
        if (isFragmentUnavailable()) {
            return;
        }
        if (this.loadingDialog == null) {
            return;
        }
        if (this.loadingDialog == null || !this.loadingDialog.isShowing()) {
            return;
        }
        this.loadingDialog.dismiss();
    }

    /**
     * Empty by default; subclasses override it to handle results, with both result and error
     * passed as untyped objects.
     */
    public void onDataReceived(int event_id, String route, Object result, Object error) {
    }


    public void dismissAlertDialog() {
        if (isFragmentUnavailable()) {
            return;
        }
        if (this.alertDialog == null || !this.alertDialog.isShowing()) {
            return;
        }
        this.alertDialog.dismiss();
    }

    /**
     * message labels the right button, or the only button, and message2 labels the left button. An
     * empty message2 gives a single-button dialog. Any dialog already showing is dismissed first,
     * because alertDialog holds only one reference.
     */
    public void showAlertDialog(Context context, String title, String description, int gravity, final String message, final CommonDialog.ConfirmListener rightListener, final String message2, final CommonDialog.ConfirmListener leftListener) {
        if (isFragmentUnavailable()) {
            return;
        }
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        this.alertDialog = new CommonDialog(context);
        if (!TextUtils.isEmpty(title)) {
            this.alertDialog.setTitle(title);
        }
        this.alertDialog.setMessage(description,gravity );
        if (TextUtils.isEmpty(message2)) {
            this.alertDialog.setSingleButton(message, new CommonDialog.ConfirmListener() {
                @Override // com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener
                public void onConfirm() {
                    // Each button dismisses the dialog before calling its listener, so a listener
                    // that opens a new alert does not have it closed straight after.
                    BaseFragment.this.alertDialog.dismiss();
                    if (rightListener != null) {
                        rightListener.onConfirm();
                    }
                }
            });
        } else {
            this.alertDialog.setLeftButton(message2, new CommonDialog.ConfirmListener() {
                @Override // com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener
                public void onConfirm() {
                    BaseFragment.this.alertDialog.dismiss();
                    if (leftListener != null) {
                        leftListener.onConfirm();
                    }
                }
            });
            this.alertDialog.setRightButton(message, new CommonDialog.ConfirmListener() {
                @Override // com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener
                public void onConfirm() {
                    BaseFragment.this.alertDialog.dismiss();
                    if (rightListener != null) {
                        rightListener.onConfirm();
                    }
                }
            });
        }
        this.alertDialog.show();
    }

    public void showLoadingDialog() {
        if (isFragmentUnavailable()) {
            return;
        }
        if (this.loadingDialog == null) {
            // Uses the current activity as the context; isFragmentUnavailable has just confirmed
            // getActivity is non-null.
            this.loadingDialog = new LoadingDialog2(getActivity());
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.show();
        }
    }

    protected void showCancelableLoadingDialog(Context context, boolean cancel) {
        if (context == null) {
            return;
        }
        if (isFragmentUnavailable()) {
            return;
        }
        // canceledOnTouchOutside is applied only when the dialog is first created; later calls
        // reuse that first setting whatever cancel is.
        if (this.loadingDialog == null) {
            this.loadingDialog = new LoadingDialog2(context);
            this.loadingDialog.setCanceledOnTouchOutside(cancel);
        }
        if (this.loadingDialog != null) {
            this.loadingDialog.show();
        }
    }

    public void showProgressDialog(Context context, String message) {
        if (isFragmentUnavailable()) {
            return;
        }
        if (this.progressDialog == null) {
            // The ProgressDialog is created once with the first context passed in and the
            // LoadingDialog style; later calls reuse it.
            this.progressDialog = new ProgressDialog(context, AppResources.style.LoadingDialog);
            this.progressDialog.setCanceledOnTouchOutside(false);
        }
        // The message is updated even when the dialog is already showing, so calling again changes
        // the text on screen.
        this.progressDialog.setMessage(message);
        if (this.progressDialog.isShowing()) {
            return;
        }
        this.progressDialog.show();
    }

    public void dismissProgressDialog() {
        if (isFragmentUnavailable()) {
            return;
        }
        if (this.progressDialog == null || !this.progressDialog.isShowing()) {
            return;
        }
        this.progressDialog.dismiss();
    }

    /**
     * True when the fragment has no host activity, the activity is finishing, or the fragment is
     * not added; every dialog helper returns early in these cases.
     */
    protected boolean isFragmentUnavailable() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return true;
        }
        return !isAdded();
    }

    protected boolean isLoadingDialogShowing() {
        return this.loadingDialog != null && this.loadingDialog.isShowing();
    }

    @Nullable
    @Override // androidx.fragment.app.Fragment
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.rootView = inflater.inflate(getLayoutResId(), container, false);
        return this.rootView;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch that reaches the root view, so it is not passed on
        // to views underneath.
        return true;
    }
}
