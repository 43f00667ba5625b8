package com.obrinex.robot.robot.more.list;

import java.util.ArrayList;

public class MoreActivityV5 extends MoreActivityV4 {
    @Override
    protected void initPresenter() {
        // Skips the advanced-mode filtering at creation. onResume still calls loadItems.
        items = (ArrayList<ListItem>) robot.getMoreList().clone();
        presenter = new MoreListPresenter(appLogicId, robotSn, items, this);
        robot.addListener(presenter);
    }
}
