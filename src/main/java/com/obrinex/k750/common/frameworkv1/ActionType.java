package com.obrinex.k750.common.frameworkv1;

/**
 * What a control screen (CleanView.getActionType/setActionType) is busy with: the start-up checks
 * in the order the robot presenter steps through them, a command on its way, and the panels and
 * cards shown over the map. Each has its own value.
 */
public final class ActionType {
    public static final int DEFAULT = 0;
    public static final int CHECK_OTA = 1;
    public static final int CHECK_GUIDE = 2;
    public static final int WAIT_DATA = 3;
    public static final int CHECK_INTRO = 4;
    public static final int READY = 5;
    public static final int STARTING = 6;
    public static final int STOP = 7;
    public static final int RESET_IDLE = 8;
    public static final int LOADING = 9;
    public static final int RECOVER = 10;
    public static final int DETAIL = 11;
    public static final int OVERLAY = 12;
    public static final int FULLSCREEN = 13;
    public static final int VIRTUAL_WALL = 14;

    private ActionType() {
    }
}
