package com.obrinex.module.mapmanager_v1.view;

import android.content.Context;
import android.view.View;

import com.obrinex.common_ui.dialog.CommonDialog;
import com.obrinex.module.mapmanager_v1.MapManagerViewModel;
import com.obrinex.module.mapmanager_v1.presenter.MapPresenter;

import gesture.GestureListener;

/**
 * What an editing mode of the map manager (the virtual wall editor, the area mode) asks of the
 * screen part that hosts it: the map, the robot's view model, dialogs, and leaving.
 */
public interface MapEditHost {
    Context getContext();

    View getView();

    /** The map being edited. */
    MapPresenter getMapPresenter();

    /** The robot's map data and commands. */
    MapManagerViewModel getMapView();

    void setGestureListener(GestureListener gestureListener);

    void setVWallType(int vWallType);

    CommonDialog showDialog(String title, String content, String ok, int type, CommonDialog.ConfirmListener listener, boolean isCheck);

    /** Shows the progress dialog while the robot answers. */
    void back();

    /** Leaves the editing mode; a flag, when given, is the result reported. */
    void finish(boolean... isSuccess);
}
