package com.obrinex.robot.robot.more.list;

/** A more-list row (ListItem) under the name these callers use. */
public class MoreItem extends ListItem {

    public MoreItem(int layoutId, String key, Class itemVmClass, Class activityClass, String pageKey, Class vmClass) {
        super(layoutId, key, itemVmClass, activityClass, pageKey, vmClass);
    }
}
