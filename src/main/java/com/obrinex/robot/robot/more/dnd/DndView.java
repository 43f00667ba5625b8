/*
 * Screen callbacks for do-not-disturb: redraw, show the mode with a loading flag, show a dialog,
 * and end loading.
 */
package com.obrinex.robot.robot.more.dnd;

import com.obrinex.robot.common.ReadyListener;

public interface DndView extends ReadyListener {
    void refreshView();

    void updateDndMode(boolean isDndMode, boolean isLoading);

    void showDialog();

    void hideLoading();
}
