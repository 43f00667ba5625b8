/*
 * Declares what the map manager screen offers its collaborators: context and root view, the view
 * model and edit presenter, redraw, button visibility and step setting, showing the map with a
 * VWallGestureListener, and building a RobotDialog.
 */
package com.obrinex.module.mapmanager_v1.view;

import android.content.Context;
import android.view.View;

import com.obrinex.basic_map_v2.listener.VWallGestureListener;
import com.obrinex.common_ui.dialog.RobotDialog;
import com.obrinex.module.mapmanager_v1.MapManagerViewModel;
import com.obrinex.module.mapmanager_v1.presenter.MapEditPresenter;

public interface MapManagerView {
    Context getContext();

    MapManagerViewModel getMapManager();

    MapEditPresenter getPresenter();

    View getView();

    void refresh();

    void setButtonsVisible(boolean... visible);

    void setStep(int step);

    void showMap(VWallGestureListener vWallGestureListener);

    RobotDialog showDialog(String title, String message, String buttonText, int style, RobotDialog.ActionCallback callback, boolean cancelable);
}
