/*
 * Same screen as MoreActivityV2, with a SeniorMoreItemPresenter over a shallow copy of the robot's
 * more list.
 */
package com.obrinex.robot.robot.more.list;

import java.util.ArrayList;

public class MoreActivityV3 extends MoreActivityV2 {

    @Override
    protected void initItems() {
        items = (ArrayList<ListItem>) robot.getMoreList().clone();
        presenter = new SeniorMoreItemPresenter(appLogicId, robotSn, items, this);
        robot.addListener(presenter);
    }
}
