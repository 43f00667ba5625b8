/*
 * Row that shows titleKey as its title without translation and a fixed "--" subtitle; refresh and
 * render are inherited from CommonStringVM.
 */
package com.obrinex.robot.robot.more.list.itemvm;

import androidx.annotation.Keep;

public class ItemMopForbid extends CommonStringVM {
    @Keep
    public ItemMopForbid(String appLogicId, String robotModel, String titleKey, String tag) {
        super(appLogicId, robotModel, titleKey, tag);
    }

    @Override
    public String getSubtitle() {
        return "--";
    }

    @Override
    public String getTitle() {
        return titleKey;
    }
}
