/*
 * Extends GuideItem with three public int fields for offsets and a radius, filled from the three
 * trailing constructor arguments. The shorter constructor delegates to the longer one, passing 0
 * for its last two arguments.
 */
package com.obrinex.robot.robot.more.list;

import com.obrinex.robot.robot.module.guide.robot.script.MoreUIScriptBuilder;

public class ExtendedGuideItem extends GuideItem {
    public int offsetX;
    public int offsetY;
    public int radius;

    public ExtendedGuideItem(int resId, String title, MoreUIScriptBuilder.InfoPlace place, boolean enabled, int height, int offsetX, int offsetY) {
        super(resId, title, place, enabled);
        this.offsetX = height;
        this.offsetY = offsetX;
        this.radius = offsetY;
    }

    public ExtendedGuideItem(int resId, String title, MoreUIScriptBuilder.InfoPlace place, boolean enabled, int height) {
        this(resId, title, place, enabled, height, 0, 0);
    }
}
