/*
 * Abstract fragment base that inflates the layout given by getLayoutId, swallows touches on its
 * root view, and manages four dialogs for subclasses: a confirm alert, a loading dialog, a
 * progress dialog and a map-recovery dialog. Each show and dismiss helper first checks that the
 * fragment is still attached to a live activity and otherwise does nothing. The loading, progress
 * and recovery dialogs are created lazily and then reused, while the alert is rebuilt on every
 * call.
 */
package com.obrinex.module.map_guide_v1.base;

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
import com.obrinex.common_ui.dialog.ConfirmDialog.ConfirmDialogListener;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.module.map_guide_v1.ModuleLauncher;
import com.obrinex.module.map_guide_v1.R;
import com.obrinex.module.map_guide_v1.dialog.RecoverMapLoadingDialog;
import com.obrinex.robot.multilang.MultiLangBuilder;

public abstract class BaseFragment extends Fragment implements View.OnTouchListener {
    protected static final String PARAM1_KEY = "PARAM1";
    protected static final String CONTENT_KEY = "CONTENT";
    /**
     * Rebuilt on each showAlertDialog call and kept so dismissAlertDialog and the button listeners
     * can close the current instance.
     */
    protected ConfirmDialog alertDialog;
    private ProgressDialog progressDialog;
    private LoadingDialog2 commonDialog;
    private RecoverMapLoadingDialog recoverMapDialog;
    protected View rootView;
    protected String param1;
    protected ModuleLauncher launcher;

    /**
     * True when there is no activity, the activity is finishing, or the fragment is not added.
     * Every show and dismiss helper returns early in that case rather than touch a dialog of a
     * dead or detached screen.
     */
    private boolean isInvalid() {
        return (getActivity() == null || getActivity().isFinishing() || !isAdded());
    }

    /**
     * Closes any alert still showing, then builds a new one. With an empty showExclusionBtn it
     * gets a single confirm button; otherwise a neutral button labelled showExclusionBtn runs
     * exclusionListener and a positive button runs confirmListener. Each button dismisses the
     * dialog before calling its listener, and a null listener just closes it.
     */
    public void showAlertDialog(Context context, String title, String message, int gravity, String confirmTxt, final ConfirmDialogListener confirmListener, String showExclusionBtn, final ConfirmDialogListener exclusionListener) {
        if (isInvalid()) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
        alertDialog = new ConfirmDialog(context);


        if (!TextUtils.isEmpty(title)) {
            alertDialog.setTitleText(title);
        }

        alertDialog.setHtmlContent(message, gravity);
        if (TextUtils.isEmpty(showExclusionBtn)) {
            alertDialog.setSingleButtonText(confirmTxt, new ConfirmDialogListener() {
                @Override
                public void onAction() {
                    alertDialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onAction();
                    }
                }
            });
        } else {
            alertDialog.setNeutralText(showExclusionBtn, new ConfirmDialogListener() {
                @Override
                public void onAction() {
                    alertDialog.dismiss();
                    if (exclusionListener != null) {
                        exclusionListener.onAction();
                    }
                }
            });
            alertDialog.setPositiveText(confirmTxt, new ConfirmDialogListener() {
                @Override
                public void onAction() {
                    alertDialog.dismiss();
                    if (confirmListener != null) {
                        confirmListener.onAction();
                    }
                }
            });

        }
        alertDialog.show();
    }

    /**
     * Lazily creates the loading dialog bound to the current activity and reuses it on later
     * calls.
     */
    public void showCommonDialog() {
        if (isInvalid()) {
            return;
        }
        if (commonDialog == null) {
            commonDialog = new LoadingDialog2(getActivity());
        }
        if (commonDialog != null) {
            commonDialog.show();
        }
    }

    /**
     * The outside-touch flag and context apply only when the dialog is first created here, so a
     * dialog already made by showCommonDialog or an earlier call keeps its first setting.
     */
    protected void showCommonDialogWithCancel(Context context, boolean state) {
        if (context == null || isInvalid()) {
            return;
        }
        if (commonDialog == null) {
            commonDialog = new LoadingDialog2(context);
            commonDialog.setCanceledOnTouchOutside(state);
        }
        if (commonDialog != null) {
            commonDialog.show();
        }
    }

    /**
     * One ProgressDialog is reused and its message updated each call; it is shown only if not
     * already visible, so repeated calls just change the text. Outside touches never cancel it.
     */
    public void showProgressDialog(Context context, String mess) {
        if (isInvalid()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context, R.style.LoadingDialog);
            progressDialog.setCanceledOnTouchOutside(false);
        }
        progressDialog.setMessage(mess);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissRecoverMapDialog() {
        if (isInvalid()) {
            return;
        }
        if (recoverMapDialog != null && recoverMapDialog.isShowing()) {
            recoverMapDialog.dismiss();
        }
    }

    public void dismissAlertDialog() {
        if (isInvalid()) {
            return;
        }
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }


    public void dismissCommonDialog() {
        if (isInvalid()) {
            return;
        }
        if (commonDialog == null) {
            return;
        }
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }


    public void dismissProgressDialog() {
        if (isInvalid()) {
            return;
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fetched once per fragment creation so subclasses can use launcher from onCreateView
        // onward.
        launcher = ModuleLauncher.getInstance();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Together with onTouch returning true, this consumes every touch on the root so it does
        // not fall through to views behind the fragment.
        view.setOnTouchListener(this);
    }

    protected abstract int getLayoutId();


    public int getDrawableId(String name) {
        return getActivity().getResources().getIdentifier(name, "drawable", getActivity().getPackageName());
    }

    public String translate(String code) {
        String translateStr = MultiLangBuilder.getInstance().translate(code);
        if (!TextUtils.isEmpty(translateStr)) {
            return translateStr;
        }
        return code;
    }

    public int getRawId(String name) {
        return getActivity().getResources().getIdentifier(name, "raw", getActivity().getPackageName());
    }

    protected boolean isCommonDialogShowing() {
        return (commonDialog != null && commonDialog.isShowing());
    }

    /**
     * Through this path, outside touches do not cancel a newly created dialog.
     */
    public void showRecoverMapDialog(Context context, String mess) {
        showRecoverMapDialogWithCancel(context, false, mess);
    }

    /**
     * The recovery dialog is created once and reused, so isTouchOutsideCancel only matters on the
     * first call; the tip is set on every call and read when show runs.
     */
    public void showRecoverMapDialogWithCancel(Context context, boolean isTouchOutsideCancel, String mess) {
        if (context == null || isInvalid()) {
            return;
        }
        if (recoverMapDialog == null) {
            recoverMapDialog = new RecoverMapLoadingDialog(context);
            recoverMapDialog.setCanceledOnTouchOutside(isTouchOutsideCancel);
        }
        if (recoverMapDialog != null) {
            recoverMapDialog.setTip(mess);
            recoverMapDialog.show();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
