/*
 * Adds a mutable checked flag to a blank GuideItem (zero id, empty title, null place, disabled);
 * the boolean constructor sets checked, not the parent's enabled.
 */
package com.obrinex.robot.robot.more.list;

public class CheckableGuideItem extends GuideItem {
    protected boolean checked = false;

    public CheckableGuideItem() {
        super(0, "", null, false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public CheckableGuideItem(boolean enabled) {
        super(0, "", null, false);
        this.checked = enabled;
    }
}
