/*
 * Declares the ConfirmDialog builders an activity offers, each returning the dialog it shows.
 * BaseActivity implements every one of them and returns null from each while it is finishing. The
 * int alignment parameters are passed to ConfirmDialog.setHtmlContent.
 */
package com.obrinex.u2.base;

import com.obrinex.common_ui.dialog.ConfirmDialog;

public interface DialogHost {

    /**
     * isCancel is passed to setCancelable, which decides whether the back key can close the
     * dialog.
     */
    ConfirmDialog showDialog(String cancelLabel,String confirmLabel, String content, int alignMent, ConfirmDialog.ActionCallback callback, boolean isCancel);

    ConfirmDialog showConfirmDialog(String confirmLabel, String content, int mentType, ConfirmDialog.ActionCallback callback);

    ConfirmDialog showTwoButtonDialog(String title, String content, String positiveText, ConfirmDialog.ActionCallback positiveCallback, String nagetiveText, ConfirmDialog.ActionCallback nagetiveCallback);

    ConfirmDialog showThreeButtonDialog(String title, String content, int mentType, String positiveText, int positiveTextColor, ConfirmDialog.ActionCallback positiveCallback, String nagetiveText, int nagetiveTextColor, ConfirmDialog.ActionCallback nagetiveCallback);

    ConfirmDialog showCancelableDialog(String confirmLabel, String content, int mentType, ConfirmDialog.ActionCallback callback, boolean isCancel);

    ConfirmDialog showOptionalTitleDialog(String title, String content, int mentType, String positiveText, ConfirmDialog.ActionCallback positiveCallback, String negativeText, ConfirmDialog.ActionCallback negativeCallback);

    ConfirmDialog showCancelConfirmDialog(String cancelLabel, String confirmLabel, String content, int alignMent, ConfirmDialog.ActionCallback callback);

    ConfirmDialog showOneButtonDialog(String content, String positiveText, ConfirmDialog.ActionCallback callback);
}
