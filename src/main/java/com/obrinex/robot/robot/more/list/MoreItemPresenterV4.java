package com.obrinex.robot.robot.more.list;

import com.obrinex.robot.common.CompleteListener;

import java.util.ArrayList;

/**
 * The rows of MoreActivityV4 and V5, whose robots speak the robot protocol (RobotDeviceBase) and
 * are no LocalRobotManager: each row's view model reads the robot's data itself, so a refresh
 * redraws the rows instead of sending the local robot's queries.
 */
public class MoreItemPresenterV4 extends MoreListPresenter {

    public MoreItemPresenterV4(String appLogicId, String robotSn, ArrayList<ListItem> menuList, CompleteListener listener) {
        this.userId = appLogicId;
        this.deviceId = robotSn;
        this.menuItems = menuList;
        this.listCallback = listener;
        createViewModels();
    }

    @Override
    public void refreshByKeys(String... keys) {
        notifyItems(keys);
    }
}
