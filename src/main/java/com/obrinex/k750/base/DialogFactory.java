/*
 * Declares builders that each return a ConfirmDialog from a message, a secondary text and one or
 * two ActionCallback handlers. The variants differ only in which button labels, int codes and
 * boolean flag they accept.
 */
package com.obrinex.k750.base;

import com.obrinex.common_ui.dialog.ConfirmDialog;

public interface DialogFactory {
    ConfirmDialog createDialogWithFlag(
            String msg,
            String sub,
            String okText,
            int icon,
            ConfirmDialog.ActionCallback callback,
            boolean flag
    );

    ConfirmDialog createDialogWithOption(
            String msg,
            String sub,
            int code,
            ConfirmDialog.ActionCallback callback
    );

    /**
     * Two String labels, each followed by its own callback. This is the only variant with two
     * buttons that takes no int codes.
     */
    ConfirmDialog createDialogTwoButtons(
            String msg,
            String sub,
            String okText,
            ConfirmDialog.ActionCallback callback1,
            String cancelText,
            ConfirmDialog.ActionCallback callback2
    );

    /**
     * The widest variant: a type code, plus an int next to each of the two labelled buttons and
     * their callbacks.
     */
    ConfirmDialog createDialogFull(
            String msg,
            String sub,
            int type,
            String okText,
            int opt1,
            ConfirmDialog.ActionCallback callback1,
            String cancelText,
            int opt2,
            ConfirmDialog.ActionCallback callback2
    );

    ConfirmDialog createDialogWithCheck(
            String msg,
            String sub,
            int code,
            ConfirmDialog.ActionCallback callback,
            boolean flag
    );

    /**
     * okText is typed int here, while every other label in this interface is a String.
     */
    ConfirmDialog createDialogTwoOptions(
            String msg,
            String sub,
            int okText,
            String cancelText,
            ConfirmDialog.ActionCallback callback1,
            String infoText,
            ConfirmDialog.ActionCallback callback2
    );

    ConfirmDialog createDialogWithButton(
            String msg,
            String sub,
            String bottomText,
            int opt,
            ConfirmDialog.ActionCallback callback
    );

    /**
     * Takes no labels, codes or flags, only the two texts and one callback.
     */
    ConfirmDialog createSimpleDialog(
            String msg,
            String sub,
            ConfirmDialog.ActionCallback callback
    );
}
