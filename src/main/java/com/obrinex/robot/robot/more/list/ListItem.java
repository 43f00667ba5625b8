/*
 * Holds one list row's layout id, its two string keys and the classes wired to it, and can produce
 * a copy of itself.
 */
package com.obrinex.robot.robot.more.list;

public class ListItem implements Cloneable {
    public int layoutId;
    public String key;
    public Class itemVmClass;
    public Class activityClass;
    public String pageKey;
    public Class vmClass;

    /**
     * Not set by the constructor, so it stays 0 until a caller assigns it.
     */
    public int type;

    public ListItem(int layoutId, String key, Class itemVmClass, Class activityClass, String pageKey, Class vmClass) {
        this.layoutId = layoutId;
        this.key = key;
        this.itemVmClass = itemVmClass;
        this.activityClass = activityClass;
        this.pageKey = pageKey;
        this.vmClass = vmClass;
    }

    @Override
    protected ListItem clone() {
        try {
            // super.clone makes a shallow copy that shares the same Class and String references;
            // the catch cannot fire because the class implements Cloneable.
            return (ListItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
