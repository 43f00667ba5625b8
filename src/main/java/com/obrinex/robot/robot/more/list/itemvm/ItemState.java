package com.obrinex.robot.robot.more.list.itemvm;

/**
 * States of a row of the more list. DEFAULT is a row whose data has not arrived yet; the LOADING
 * states show the row's progress bar and the DISABLED states grey it out.
 */
public final class ItemState {
    public static final int DEFAULT = 0;
    public static final int LOADING = 1;
    public static final int DISABLED = 2;
    public static final int DISABLED_LOADING = 3;
    // The more list presenter's states: a row whose answer came, one being edited, one waiting
    // for a change it sent and one whose change went through.
    public static final int NORMAL = 4;
    public static final int EDITING = 5;
    public static final int PENDING = 6;
    public static final int DONE = 7;

    private ItemState() {
    }
}
