/*
 * Contract for showing preset dialogs in two groups of eight methods. The first group takes
 * CommonDialog.ConfirmListener callbacks and returns the CommonDialog it shows. The second group
 * takes ConfirmDialog.ActionCallback callbacks and returns a ConfirmDialog. Titles, messages,
 * button texts or resource ids, colors, gravity and cancelable flags are passed straight through
 * as arguments.
 */
package com.obrinex.robot.common;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.common_ui.dialog.ConfirmDialog;

public interface DialogFactory {
    /**
     * Overloaded by the three-argument showSimpleDialog at the end; the parameter counts differ,
     * so calls never clash.
     */
    CommonDialog showSimpleDialog(String title, String content, int confirmBtnTxtId, CommonDialog.ConfirmListener clickListener);

    CommonDialog showOptionDialog(String title, String content, String confirmTxt, int confirmBtnTxtId, CommonDialog.ConfirmListener clickListener, boolean cancelable);

    /**
     * Same name and parameter shape as the ConfirmDialog overload below; the compiler picks one by
     * the static type of the two listener arguments.
     */
    CommonDialog showTwoButtonDialog(String title, String content, String btn1Text, CommonDialog.ConfirmListener clickListener1, String btn2Text, CommonDialog.ConfirmListener clickListener2);

    CommonDialog showDualActionDialog(String title, String content, int positiveColor, String positiveText, int positiveTxtId, CommonDialog.ConfirmListener positiveListener, String negativeText, int negativeColor, CommonDialog.ConfirmListener negativeListener);

    CommonDialog showCancelableDialog(String title, String content, int btnTextId, CommonDialog.ConfirmListener listener, boolean cancelable);

    CommonDialog showChoiceDialog(String title, String content, int positiveColor, String positiveText, CommonDialog.ConfirmListener confirmListener, String negativeText, CommonDialog.ConfirmListener cancelListener);

    CommonDialog showInputDialog(String title, String content, String defaultVal, int maxLen, CommonDialog.ConfirmListener onValConfirmListener);

    CommonDialog showConfirmDialog(String title, String content, CommonDialog.ConfirmListener onConfirmListener);

    // The same dialogs for callers that hold ConfirmDialog callbacks, as BaseActivity builds them.
    ConfirmDialog showDialogWithFlag(String btn1Text, String btn2Text, String msg, int msgGravity, ConfirmDialog.ActionCallback doWhat, boolean cancelable);

    ConfirmDialog showDialogWithCode(String btn2Text, String msg, int msgGravity, ConfirmDialog.ActionCallback doWhat);

    ConfirmDialog showTwoButtonDialog(String title, String msg, String confirmText, ConfirmDialog.ActionCallback confirmClick, String cancelText, ConfirmDialog.ActionCallback cancelClick);

    ConfirmDialog showDoubleChoiceDialog(String title, String msg, int msgGravity, String rightText, int rightColor, ConfirmDialog.ActionCallback doWhatAtRight, String leftText, int leftColor, ConfirmDialog.ActionCallback doWhatAtLeft);

    /**
     * Same parameters as showDialogWithCode, plus a cancelable flag.
     */
    ConfirmDialog showDialogWithCodeFlag(String btn2Text, String msg, int msgGravity, ConfirmDialog.ActionCallback doWhat, boolean cancelable);

    ConfirmDialog showChoiceDialogWithCode(String title, String msg, int msgGravity, String confirm, ConfirmDialog.ActionCallback confirmCall, String cancel, ConfirmDialog.ActionCallback cancelCall);

    ConfirmDialog showDialogWithIcon(String btn1Text, String btn2Text, String msg, int msgGravity, ConfirmDialog.ActionCallback doWhat);

    ConfirmDialog showSimpleDialog(String msg, String text, ConfirmDialog.ActionCallback callback);

}
