package com.obrinex.robot.robot.more.list;

import com.obrinex.robot.robot.module.guide.robot.script.MoreUIScriptBuilder;

/** A more-list guide row (GuideItem) under the name these callers use. */
public class BaseListItem extends GuideItem {

    public BaseListItem(int resId, String title, MoreUIScriptBuilder.InfoPlace place, boolean enabled) {
        super(resId, title, place, enabled);
    }
}
