/*
 * A FragmentActivity base for the appointment screens with shared helpers: a reusable loading
 * dialog, confirm, timeout and two-button dialogs, text setters that resolve language keys, and a
 * mapping from clean type to a localized hint. Each dialog helper checks isFinishing before
 * creating or showing a window, and those that return a dialog return null while the activity is
 * finishing. The loading dialog lives in the progressDialog field. showLoadingDialog creates it on
 * first use and reuses it afterwards, and dismissLoadingDialog hides the same instance.
 */
package com.obrinex.module.appointment_v2;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.ConfirmDialog;
import com.obrinex.common_ui.dialog.LoadingDialog2;
import com.obrinex.common_ui.view.TilteBarView;
import com.obrinex.robot.multilang.MultiLangBuilder;

public class AppointBaseActivity extends FragmentActivity {

    /**
     * Stays null until the first showLoadingDialog call; dismissLoadingDialog treats null as
     * nothing to hide.
     */
    public LoadingDialog2 progressDialog;


    /**
     * Picks a language key for each clean type and resolves it through the multi-language
     * provider; null or any other value falls through to "current_state_cleaning". equals is
     * called on the constant, so a null argument does not throw. Example: SPOT resolves
     * "clean_mode_hint_spot".
     */
    public static String getCleanTypeHint(AppointCleanType appointCleanType) {
        if (AppointCleanType.AUTO.equals(appointCleanType)) {
            return MultiLangBuilder.getProvider().getString("lang_200325_143627_IZzu");
        } else if (AppointCleanType.BORDER.equals(appointCleanType)) {
            return MultiLangBuilder.getProvider().getString("clean_mode_hint_border");
        } else if (AppointCleanType.SPOT.equals(appointCleanType)) {
            return MultiLangBuilder.getProvider().getString("clean_mode_hint_spot");
        } else if (AppointCleanType.SPOT_AREA.equals(appointCleanType)) {
            return MultiLangBuilder.getProvider().getString("lang_200325_143628_ELyz");
        } else if (AppointCleanType.CUSTOM_AREA.equals(appointCleanType)) {
            return MultiLangBuilder.getProvider().getString("clean_mode_hint_custom");
        } else {
            return MultiLangBuilder.getProvider().getString("current_state_cleaning");
        }
    }


    public void showLoadingDialog() {
        // Skips showing a window on an activity that is closing.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new LoadingDialog2(this);
        }
        // Set on every call so a reused instance gets the same rules: the back key can cancel it,
        // but touches outside cannot.
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        // The isShowing check keeps repeated calls from showing the same dialog twice.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    /**
     * The dialog's only button finishes the activity. Returns null while finishing, so callers
     * must check for null.
     */
    public ConfirmDialog showTimeoutDialog() {
        ConfirmDialog dialog = null;
        if (!isFinishing() && !isFinishing()) {
            dialog = new ConfirmDialog(this);
            dialog.setHtmlContent(MultiLangBuilder.getProvider().getString("hint_timeout_request"), Gravity.CENTER);
            dialog.setPositiveText(MultiLangBuilder.getProvider().getString("common_known"), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onAction() {
                    finish();
                }
            });
            dialog.show();
        }
        return dialog;
    }

    /**
     * Builds a centred dialog that outside touches cannot dismiss. Both buttons are added even
     * when their listener is null; the button is then given a null action. Returns null while the
     * activity is finishing.
     */
    public ConfirmDialog showConfirmDialog(
            String title,
            String cancelText, final ConfirmDialog.ConfirmDialogListener cancelListener,
            String okText, final ConfirmDialog.ConfirmDialogListener okListener) {
        ConfirmDialog confirmDialog = null;
        if (!isFinishing()) {
            confirmDialog = new ConfirmDialog(this);
            confirmDialog.setHtmlContent(title, Gravity.CENTER);
            confirmDialog.setCanceledOnTouchOutside(false);
            if (okListener != null) {
                // Wraps okListener in a new instance that forwards onAction; okListener is final
                // so the anonymous class can capture it.
                confirmDialog.setPositiveText(okText, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onAction() {
                        okListener.onAction();
                    }
                });
            } else {
                confirmDialog.setPositiveText(okText, null);
            }
            if (cancelListener != null) {
                // The negative button gets its text size and colour from resources.
                confirmDialog.setNegativeStyledText(cancelText, getResources().getDimension(R.dimen.x46), getResources().getColor(R.color.color_005eb8), new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onAction() {
                        cancelListener.onAction();
                    }
                });
            } else {
                confirmDialog.setNegativeStyledText(cancelText, getResources().getDimension(R.dimen.x46), getResources().getColor(R.color.color_005eb8), null);
            }

            confirmDialog.show();
        }
        return confirmDialog;
    }


    /**
     * Returns without doing anything when the dialog was never created, is already hidden, or the
     * activity is finishing.
     */
    public void dismissLoadingDialog() {
        if (isFinishing()) {
            return;
        }
        Dialog loadingDialog = progressDialog;
        if (null == loadingDialog) {
            return;
        }
        if (loadingDialog.isShowing() && !isFinishing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * str is a language key resolved through the provider, not literal text; a missing view is
     * ignored.
     */
    public void setTextViewText(int viewId, String str) {
        TextView textView = findViewById(viewId);
        if (textView != null) {
            textView.setText(MultiLangBuilder.getProvider().getString(str));
        }
    }

    /**
     * All three strings are language keys; returns silently if the title bar view is not found.
     */
    public void setTitleBarTexts(int viewId, String title, String leftText, String rightText) {
        TilteBarView titlebar = findViewById(viewId);
        if (titlebar == null) {
            return;
        }
        titlebar.setTitle(MultiLangBuilder.getProvider().getString(title));
        titlebar.setLeftText(MultiLangBuilder.getProvider().getString(leftText));
        titlebar.setRightText(MultiLangBuilder.getProvider().getString(rightText));
        titlebar.setRightTextColor(getResources().getColor(R.color.color_005eb8));
    }

    /** A message with two buttons: the left one (negative) and the right one (positive), each closing the dialog. */
    public CommonDialog showTwoButtonDialog(String message, String leftText, CommonDialog.ConfirmListener leftListener,
                                            String rightText, CommonDialog.ConfirmListener rightListener) {
        // Returns null while finishing, so callers must check before using the result.
        if (isFinishing()) {
            return null;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setMessage(message, Gravity.CENTER);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNegativeButton(leftText, leftListener);
        dialog.setPositiveButton(rightText, rightListener);
        dialog.show();
        return dialog;
    }
}
