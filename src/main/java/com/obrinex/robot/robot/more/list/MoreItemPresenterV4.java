package com.obrinex.robot.robot.more.list;

import com.obrinex.robot.common.CompleteListener;

import java.util.ArrayList;

/**
 * The rows of MoreActivityV4 and V5, whose robots speak the robot protocol (RobotDeviceBase) and
 * are no LocalRobotManager: each row's value is loaded from the robot and follows its reports
 * (RobotStateItem).
 */
public class MoreItemPresenterV4 extends RobotStateItem {

    public MoreItemPresenterV4(String appLogicId, String robotSn, ArrayList<ListItem> menuList, CompleteListener listener) {
        super(appLogicId, robotSn, menuList, listener);
    }
}
