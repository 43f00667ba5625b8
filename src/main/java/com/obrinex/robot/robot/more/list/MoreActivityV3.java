package com.obrinex.robot.robot.more.list;

import java.util.ArrayList;

public class MoreActivityV3 extends MoreActivityV2 {

    @Override
    protected void initItems() {
        items = (ArrayList<MoreItem>) robotManager.getMenuItems().clone();
        // Same as the parent, but with the senior presenter.
        presenter = new SeniorMoreItemPresenter(userId, deviceId, items, this);
        robotManager.register(presenter);
    }
}
