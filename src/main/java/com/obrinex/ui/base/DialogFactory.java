/*
 * Interface for building CommonDialog instances. Each of its eight methods takes a title plus
 * variant-specific texts, item resources, icons, input settings or flags, and returns a
 * CommonDialog. Callbacks are passed in as CommonDialog.ConfirmListener values.
 */
package com.obrinex.ui.base;

import com.obrinex.common_ui.dialog.CommonDialog;

public interface DialogFactory {

    /**
     * cancelable is an int here, while autoDismiss is a boolean.
     */
    CommonDialog createConfirmDialog(String title, String message, String confirmText, int cancelable, CommonDialog.ConfirmListener listener, boolean autoDismiss);

    CommonDialog createChoiceDialog(String title, String message, int itemsRes, CommonDialog.ConfirmListener listener);

    CommonDialog createDoubleActionDialog(String title, String message, String confirmText, CommonDialog.ConfirmListener confirmListener, String cancelText, CommonDialog.ConfirmListener cancelListener);

    CommonDialog createMultiChoiceDialog(String title, String message, int itemsRes, String positiveText, int positiveIcon, CommonDialog.ConfirmListener positiveListener, String negativeText, int negativeIcon, CommonDialog.ConfirmListener negativeListener);

    CommonDialog createCheckDialog(String title, String message, int itemsRes, CommonDialog.ConfirmListener listener, boolean autoDismiss);

    CommonDialog createOptionDialog(String title, String message, int itemsRes, String positiveText, CommonDialog.ConfirmListener positiveListener, String negativeText, CommonDialog.ConfirmListener negativeListener);

    CommonDialog createInputDialog(String title, String message, String hint, int inputType, CommonDialog.ConfirmListener listener);

    /**
     * items is a String here, whereas the other list-style methods take an int itemsRes.
     */
    CommonDialog createSimpleDialog(String title, String items, CommonDialog.ConfirmListener confirmListener);

}
