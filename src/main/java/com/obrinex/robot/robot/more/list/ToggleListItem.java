/*
 * Adds a checked flag to a GuideItem built with fixed superclass arguments; it starts unchecked
 * unless the boolean constructor is used, and can be read or set at any time.
 */
package com.obrinex.robot.robot.more.list;

public class ToggleListItem extends GuideItem {

    protected boolean checked;

    public ToggleListItem() {
        super(0, "", null, false);
        this.checked = false;
    }

    public ToggleListItem(boolean checked) {
        super(0, "", null, false);
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
