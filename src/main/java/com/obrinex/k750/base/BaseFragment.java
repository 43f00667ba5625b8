/*
 * Abstract fragment base. It inflates getLayoutId, consumes every touch on its root view, and
 * shows and dismisses four dialogs: loading, message, tip and progress. Every dialog helper first
 * checks isFragmentUnavailable and does nothing when there is no activity, the activity is
 * finishing, or the fragment is not added. The loading, message and progress dialogs are created
 * once and reused, while the tip dialog is rebuilt on each call.
 */
package com.obrinex.k750.base;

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
import com.obrinex.common_ui.dialog.CommonDialog.ConfirmListener;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.k750.R;
import com.obrinex.k750.view.dialog.MessageDialog;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {
    protected View rootView;

    private LoadingDialog2 loadingDialog;

    protected CommonDialog tipDialog;
    private ProgressDialog progressDialog;
    private MessageDialog messageDialog;

    /**
     * Empty default for subclasses to override.
     */
    public void onCommand(int event, String id, Object object, Object extra) {

    }

    public void dismissMessageDialog() {
        // Dismissing only closes the dialog. The field keeps it, so the next show reuses the same
        // instance.
        if (isFragmentUnavailable()) {
            return;
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }

    public void dismissTipDialog() {
        if (isFragmentUnavailable()) {
            return;
        }
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
    }

    public void dismissLoadingDialog() {
        if (isFragmentUnavailable()) {
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void dismissProgressDialog() {
        if (isFragmentUnavailable()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Together with onTouch returning true, touches that land on the root are consumed and do
        // not reach views behind this fragment.
        view.setOnTouchListener(this);
    }

    protected boolean isLoadingDialogShowing() {
        return loadingDialog != null && loadingDialog.isShowing();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    protected abstract int getLayoutId();

    public void showMessage(Context context, String message) {
        showMessageDialog(context, false, message);
    }

    public void showMessageDialog(Context context, boolean touch, String message) {
        if (context == null) {
            return;
        }
        if (isFragmentUnavailable()) {
            return;
        }
        // Created on first use with that call's context and touch flag. Later calls only change
        // the message, and the original context and flag stay in force.
        if (messageDialog == null) {
            messageDialog = new MessageDialog(context);
            messageDialog.setCanceledOnTouchOutside(touch);
        }
        if (messageDialog != null) {
            messageDialog.setMessage(message);
            messageDialog.show();
        }
    }

    public void showTipDialog(Context context, String title, String content, int gravity, String okStr,
                              ConfirmListener listener, String cancelStr, ConfirmListener cancelListener) {
        if (isFragmentUnavailable()) {
            return;
        }
        // Any open tip dialog is closed first and a new one is built each time, so tipDialog holds
        // only the latest.
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
        }
        tipDialog = new CommonDialog(context);

        if (!TextUtils.isEmpty(title)) {
            tipDialog.setTitle(title);
        }
        tipDialog.setContent(content, gravity);
        // A null or empty cancelStr gives a single OK button. Otherwise cancel goes on the left
        // and OK on the right.
        if (TextUtils.isEmpty(cancelStr)) {
            tipDialog.setSingleButton(okStr, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    // Each button dismisses the dialog before calling its listener.
                    tipDialog.dismiss();
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        } else {
            tipDialog.setLeftButton(cancelStr, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    tipDialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                }
            });
            tipDialog.setRightButton(okStr, new CommonDialog.ConfirmListener() {
                @Override
                public void onConfirm() {
                    tipDialog.dismiss();
                    if (listener != null) {
                        listener.onClick();
                    }
                }
            });
        }
        tipDialog.show();
    }

    private boolean isFragmentUnavailable() {
        // Every show and dismiss helper returns early when this is true.
        return getActivity() == null || getActivity().isFinishing() || !isAdded();
    }

    public void showLoadingDialog() {
        if (isFragmentUnavailable()) {
            return;
        }
        // Built with the host activity and then reused. Unlike showLoadingDialogWith, it sets no
        // touch-outside flag.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(getActivity());
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    protected void showLoadingDialogWith(Context context, boolean touch) {
        if (context == null) {
            return;
        }
        if (isFragmentUnavailable()) {
            return;
        }
        // The touch flag applies only when this call creates the dialog. If showLoadingDialog
        // created it first, the flag is ignored.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2(context);
            loadingDialog.setCanceledOnTouchOutside(touch);
        }
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void showProgressDialog(Context context, String message) {
        if (isFragmentUnavailable()) {
            return;
        }
        if (progressDialog == null) {
            // Created once with the LoadingDialog style. Later calls update the message and show
            // the dialog only if it is hidden.
            progressDialog = new ProgressDialog(context, R.style.LoadingDialog);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

}
