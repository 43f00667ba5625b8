/*
 * Base class for fragments that inflate a subclass-chosen layout and show dialogs over it.
 * onCreateView inflates getLayoutId() into rootView, and onViewCreated makes the fragment swallow
 * touches on that root. A message dialog is rebuilt on each request, while a loading dialog and a
 * progress dialog are built once and reused. Each show and dismiss method first checks that the
 * fragment is added and its activity exists and is not finishing, and returns silently otherwise.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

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
import com.obrinex.robot.robot_list.AppResources;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {
    protected View rootView;
    /**
     * Replaced on every showMessageDialog call; protected, so subclasses may read or dismiss it
     * directly.
     */
    protected CommonDialog messageDialog;
    /**
     * Loading dialog shared by showCommonDialog, showCancelableDialog, dismissCommonDialog and
     * isCommonDialogShowing; whichever show method runs first decides the context it is built
     * with.
     */
    private LoadingDialog2 commonDialog;
    private ProgressDialog progressDialog;

    /**
     * Empty by default; subclasses override it to handle incoming messages.
     */
    public void onMessage(int messageWhat, String robotId, Object param1, Object param2) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false so the container adds the view itself; rootView keeps it for
        // subclasses.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With onTouch returning true, touches on the root that no child handles are consumed here
        // and never reach views behind the fragment.
        view.setOnTouchListener(this);
    }

    protected abstract int getLayoutId();

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    protected boolean isCommonDialogShowing() {
        return (commonDialog != null && commonDialog.isShowing());
    }

    private boolean isContextInvalid() {
        // The fragment must still be attached and its activity alive, since showing a dialog on a
        // finishing or missing activity can throw a window token error.
        return getActivity() == null || getActivity().isFinishing() || !isAdded();
    }

    public void showToast(Context context, String msg) {
        showToastImpl(context, false, msg);
    }

    // 仅检查页面状态，不显示任何内容
    public void showToastImpl(Context context, final boolean duration, String msg) {
        if (context != null) {
            if (isContextInvalid()) {
                return;
            }
        }
    }

    /**
     * 弹出提示框
     *
     * @param title       标题
     * @param content     内容，提示文本
     * @param gravity     内容，提示文本，格式
     * @param confirmText 确认按钮文本
     */
    public void showMessageDialog(Context context, String title, String content, int gravity, String confirmText,
                                  final CommonDialog.ConfirmListener confirmListener, String cancelText,
                                  final CommonDialog.ConfirmListener cancelListener) {
        if (isContextInvalid()) {
            return;
        }
        // Only one message dialog at a time: a visible one is closed before the field is replaced.
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = new CommonDialog(context);
        if (!TextUtils.isEmpty(title)) {
            messageDialog.setTitleText(title);
        }
        messageDialog.setContentText(content, gravity);
        // An empty or null cancelText selects the single-button layout, e.g. cancelText "" shows
        // only confirmText, while "Cancel" shows both buttons.
        if (TextUtils.isEmpty(cancelText)) {
            // 只有一个确认按钮
            messageDialog.setSingleButton(confirmText, new CommonDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    // Each button closes the dialog before the caller's listener runs; a null
                    // listener just closes it.
                    messageDialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onClick();
                    }
                }
            });
        } else {
            // 两个都有
            messageDialog.setCancelButton(cancelText, new CommonDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    messageDialog.dismiss();
                    if (cancelListener != null) {
                        cancelListener.onClick();
                    }
                }
            });
            messageDialog.setConfirmButton(confirmText, new CommonDialog.ConfirmListener() {

                @Override
                public void onConfirm() {
                    messageDialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onClick();
                    }
                }
            });
        }
        messageDialog.show();
    }

    /**
     * 弹出提示框
     */
    public void showCommonDialog() {
        if (isContextInvalid()) {
            return;
        }
        // Built with the host activity the first time and reused by later calls.
        if (commonDialog == null) {
            commonDialog = new LoadingDialog2(getActivity());
        }
        if (commonDialog != null) {
            commonDialog.show();
        }
    }

    protected void showCancelableDialog(Context context, boolean cancelable) {
        if (context == null || isContextInvalid()) {
            return;
        }
        // The cancelable flag only takes effect when this call creates the dialog; one already
        // made by showCommonDialog or an earlier call keeps its old setting.
        if (commonDialog == null) {
            commonDialog = new LoadingDialog2(context);
            commonDialog.setCanceledOnTouchOutside(cancelable);
        }
        if (commonDialog != null) {
            commonDialog.show();
        }
    }

    /**
     * 等待框关闭
     */
    public void dismissCommonDialog() {
        if (isContextInvalid()) {
            return;
        }
        if (commonDialog == null) {
            return;
        }
        if (commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    /**
     * 弹出进度框
     *
     * @param msg 显示内容
     */
    public void showProgressDialog(Context context, String msg) {
        if (isContextInvalid()) {
            return;
        }
        if (progressDialog == null) {
            // The first call's context and the LoadingDialog style fix the dialog; later calls
            // only change its text.
            progressDialog = new ProgressDialog(context, AppResources.style.LoadingDialog);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        // Repeated calls while it is showing just update the message, e.g. "Loading" then "Saving"
        // on one visible dialog.
        progressDialog.setMessage(msg);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void checkState() {
        if (isContextInvalid()) {
            return;
        }
    }

    public void dismissProgressDialog() {
        if (isContextInvalid()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissMessageDialog() {
        if (isContextInvalid()) {
            return;
        }
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
    }
}
