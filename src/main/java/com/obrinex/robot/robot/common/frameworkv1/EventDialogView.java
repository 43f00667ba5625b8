/*
 * Contract for a view that shows a robot event in a confirm dialog and exposes that event's class,
 * text, level and state.
 */
package com.obrinex.robot.robot.common.frameworkv1;

import com.obrinex.common_ui.dialog.ConfirmDialog;

public interface EventDialogView {
    String getEventClass();

    void onEventCode(int code);

    String getEventText();

    int getEventLevel();

    boolean showEventDialog(ConfirmDialog.ActionCallback callback);

    int getEventState();
}
