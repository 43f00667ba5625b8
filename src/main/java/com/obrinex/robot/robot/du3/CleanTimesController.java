/*
 * Shows or hides the clean-times picker and its container according to clean state, map state and
 * mode. It also builds a virtual wall panel that shares its refresh scheduler and map presenter.
 * updateTimesVisibility reads the presenter's clean and map states and the view host's clean mode
 * and mode index. It then preselects the option at the mode's maximum minus one.
 */
package com.obrinex.robot.robot.du3;

import android.view.View;

import com.obrinex.robot.AppResources;
import com.obrinex.robot.robot.common.frameworkv1.BaseCleanPresenter;
import com.obrinex.robot.robot.common.frameworkv1.BaseRobotPresenter;
import com.obrinex.robot.robot.common.frameworkv1.RobotFrameView;
import com.obrinex.robot.robot.common.frameworkv1.RobotState2;
import com.obrinex.robot.robot.common.frameworkv1.VirtualWallPanel;
import com.obrinex.robot.robotmanager.RobotManager;
import com.obrinex.robot.view.CleanTimesPicker;

public class CleanTimesController extends BaseCleanPresenter {
    public CleanTimesController(RobotManager robot, BaseRobotPresenter controller, RobotFrameView view) {
        super(robot, controller, view);
        // The panel built in createPanel is given this same scheduler, so it inherits the 300
        // delay.
        refreshScheduler.setDelay(300);
    }

    @Override
    protected void createPanel() {
        vwallPanel = new VirtualWallPanel(robotManager, presenter, viewHost);
        vwallPanel.setRefreshScheduler(refreshScheduler);
        vwallPanel.setMapPresenter(mapPresenter);
    }

    /**
     * Both views are hidden unless the clean state is idle, the map state is built and the clean
     * mode is MODE_NORMAL; the mode index is checked only after those pass.
     */
    @Override
    protected void updateTimesVisibility() {
        // 空闲且已建图时，按模式显示清扫次数编辑框
        if(!"idle".equals(presenter.getCleanStateName()) || !"built".equals(presenter.getMapState())) {
            timesContainer.setVisibility(View.GONE);
            timesPicker.setVisibility(View.GONE);
            return;
        }
        if(RobotState2.MODE_NORMAL == viewHost.getCleanMode()) {
            // Mode 2 shows the container and the picker, mode 0 shows only the picker, and any
            // other mode shows neither. In both shown cases the option at max minus one is
            // selected and notified.
            if(viewHost.getMode() == 2) {
                timesContainer.setVisibility(View.VISIBLE);
                timesPicker.setVisibility(View.VISIBLE);
                timesPicker.selectAndNotify(getMaxTimesForMode2()-1, new CleanTimesPicker.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int times) {
                        // Zero or less and exactly one each get their own background; larger
                        // values leave the current background unchanged.
                        if(times<=0) {
                            timesPicker.setTimesBgImg(AppResources.drawable.com_number_normal);
                        }else if(times == 1) {
                            timesPicker.setTimesBgImg(AppResources.drawable.com_number_normal2);
                        }
                    }
                });
            }else if(viewHost.getMode() == 0) {
                timesContainer.setVisibility(View.GONE);
                timesPicker.setVisibility(View.VISIBLE);
                timesPicker.selectAndNotify(getMaxTimesForMode0()-1, new CleanTimesPicker.OnOptionSelectedListener() {
                    @Override
                    public void onOptionSelected(int times) {
                        if(times<=0) {
                            timesPicker.setTimesBgImg(AppResources.drawable.com_number_normal);
                        }else if(times == 1) {
                            timesPicker.setTimesBgImg(AppResources.drawable.com_number_normal2);
                        }
                    }
                });
            } else {
                timesContainer.setVisibility(View.GONE);
                timesPicker.setVisibility(View.GONE);
            }
        } else {
            timesContainer.setVisibility(View.GONE);
            timesPicker.setVisibility(View.GONE);
        }
    }
}
