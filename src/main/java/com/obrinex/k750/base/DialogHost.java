/*
 * Contract for hosts that build CommonDialog prompts; each method returns the dialog it created.
 * In the shown code BaseActivity implements it, and several variants forward to
 * showCancelableDialog with their arguments in a different order. The parameter names do not
 * always match how the implementation uses them, so check BaseActivity before relying on a name.
 */
package com.obrinex.k750.base;

import com.obrinex.common_ui.dialog.CommonDialog;

public interface DialogHost {

    /**
     * In BaseActivity, title labels the left button, hint labels the right button, and title2 is
     * the content text.
     */
    CommonDialog showCancelableDialog(String title, String hint, String title2,
                                              int gravity, CommonDialog.ConfirmListener listener, boolean cancelable);

    CommonDialog showDialogWithCancel(String title, String des,
                                      int gravity, CommonDialog.ConfirmListener listener, boolean cancelable);

    CommonDialog showDialogWithTitle(String title, String hint, String title2,
                                             int gravity, CommonDialog.ConfirmListener listener);

    CommonDialog showSingleButtonDialog(String message, String buttonTitle,
                                 final CommonDialog.ConfirmListener listener);

    /**
     * BaseActivity keeps only one of these showing and returns that same instance to repeated
     * calls.
     */
    CommonDialog showTwoButtonDialog(String tips, String des, String confirm, CommonDialog.ConfirmListener listener,
                                     String cancel, CommonDialog.ConfirmListener cancelListener);

    CommonDialog showTitledDialog(String title, String content, int gravity, String ok,
                                          CommonDialog.ConfirmListener okListener, String cancel, CommonDialog.ConfirmListener cancelListener);

    CommonDialog showColoredButtonDialog(String title, String message, int gravity, String confirmText, int confirmColor,
                                         CommonDialog.ConfirmListener okListener, String cancelText, int cancelColor, CommonDialog.ConfirmListener cancelListener);

    CommonDialog showConfirmDialog(String hint, String button, int gravity,
                                 final CommonDialog.ConfirmListener listener);

}
