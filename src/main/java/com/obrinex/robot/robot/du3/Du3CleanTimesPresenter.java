/*
 * Controls the clean-times picker and custom-area image that sit over the map for this robot
 * model. Both widgets are shown only while the clean state is "idle", the map state is "built" and
 * the view is in RobotWorkState.NORMAL; otherwise both are hidden. Mode 2 preselects the picker
 * from getEventState() and also shows the custom-area image, mode 0 preselects it from
 * getEventLevel() without that image, and any other mode hides both.
 */
package com.obrinex.robot.robot.du3;

import android.view.View;

import com.obrinex.robot.R;
import com.obrinex.robot.robot.common.frameworkv1.FrameworkPresenter;
import com.obrinex.robot.robot.common.frameworkv1.MapViewPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotUiView;
import com.obrinex.robot.robot.common.frameworkv1.RobotWorkState;
import com.obrinex.robot.robot.common.frameworkv1.VirtualWallPanel;
import com.obrinex.robot.robotmanager.Robot;
import com.obrinex.robot.view.CleanTimesPicker;

public class Du3CleanTimesPresenter extends MapViewPresenter {

    public Du3CleanTimesPresenter(Robot robot, FrameworkPresenter model, RobotUiView view) {
        super(robot, model, view);
        // Caps map zoom at 300 on the mapManager that MapViewPresenter provides, so it applies
        // before any map is drawn.
        mapManager.setMaxScale(300);
    }

    @Override
    protected void initCleanPresenter() {
        // Uses a VirtualWallPanel as the clean presenter and hands it the same mapManager, so both
        // work on one map.
        cleanPresenter = new VirtualWallPanel(robotManager, mainPresenter, view);
        cleanPresenter.setMapHandler(mapManager);
    }

    @Override
    protected void updateTimesPicker() {
        if ("idle".equals(mainPresenter.getCleanState3()) && "built".equals(mainPresenter.getMapState()) && RobotWorkState.NORMAL == view.getState()) {
            if (view.getMode() == 2) {
                customAreaImage.setVisibility(View.VISIBLE);
                timesPicker.setVisibility(View.VISIBLE);
                // The picker index is the event value minus one: a getEventState() of 2 selects
                // index 1, which the listener below maps to com_number_normal2.
                timesPicker.selectAndNotify(getEventState() - 1, new CleanTimesPicker.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int i) {
                        // Index 0 or below gets the normal background and index 1 the second one;
                        // any higher index leaves the background unchanged.
                        if (i <= 0) {
                            timesPicker.setTimesBgImg(R.drawable.com_number_normal);
                        } else if (i == 1) {
                            timesPicker.setTimesBgImg(R.drawable.com_number_normal2);
                        }
                    }
                });

            } else if (view.getMode() == 0) {
                customAreaImage.setVisibility(View.GONE);
                timesPicker.setVisibility(View.VISIBLE);
                // Same zero-based mapping as mode 2, but driven by getEventLevel().
                timesPicker.selectAndNotify(getEventLevel() - 1, new CleanTimesPicker.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int i) {
                        if (i <= 0) {
                            timesPicker.setTimesBgImg(R.drawable.com_number_normal);
                        } else if (i == 1) {
                            timesPicker.setTimesBgImg(R.drawable.com_number_normal2);
                        }
                    }
                });
            } else {
                customAreaImage.setVisibility(View.GONE);
                timesPicker.setVisibility(View.GONE);
            }
        } else {
            customAreaImage.setVisibility(View.GONE);
            timesPicker.setVisibility(View.GONE);
        }
    }
}
