package com.obrinex.robot.robot.more.list;

import com.obrinex.robot.common.CompleteListener;

import java.util.ArrayList;

/** The rows of the robot-protocol more list (MoreItemPresenterV4) under the name MoreActivityV3 uses. */
public class SeniorMoreItemPresenter extends MoreItemPresenterV4 {

    public SeniorMoreItemPresenter(String appLogicId, String robotSn, ArrayList<ListItem> menuList, CompleteListener listener) {
        super(appLogicId, robotSn, menuList, listener);
    }
}
