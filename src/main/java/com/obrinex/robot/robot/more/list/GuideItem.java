/*
 * Plain holder of a resource id, a title, a MoreUIScriptBuilder.InfoPlace and an enabled flag, all
 * public and mutable, set by the constructor exactly as given.
 */
package com.obrinex.robot.robot.more.list;

import com.obrinex.robot.robot.module.guide.robot.script.MoreUIScriptBuilder;

public class GuideItem {
    public int resId;
    public String title;
    public MoreUIScriptBuilder.InfoPlace place;
    public boolean enabled;

    public GuideItem(int resId, String title, MoreUIScriptBuilder.InfoPlace place, boolean enabled) {
        this.resId = resId;
        this.title = title;
        this.place = place;
        this.enabled = enabled;
    }
}
