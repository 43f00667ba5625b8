package com.obrinex.u2.common.frameworkv1;

/**
 * The states a u2 control screen is in (RobotCommandView.getRobotState/setWorkMode). Names the
 * screens use for the same state share one value.
 */
public final class ControllerState {
    // start-up: init, first-use guide, loading the robot's data, waiting for it
    public static final int STATE_INIT = 0;
    public static final int INIT = STATE_INIT;
    public static final int CREATED = STATE_INIT;
    public static final int GUIDE = 1;
    public static final int STATE_LOADING = 2;
    public static final int LOADING = STATE_LOADING;
    public static final int STATE_WAITING = 3;
    public static final int WAITING = STATE_WAITING;
    public static final int PENDING = STATE_WAITING;
    public static final int RELOCATION = 4;

    // the screen at work
    public static final int STATE_READY = 10;
    public static final int READY = STATE_READY;
    public static final int NORMAL = STATE_READY;
    public static final int ACTIVE = STATE_READY;
    public static final int RESUMED = STATE_READY;
    public static final int STATE_STARTED = 11;
    public static final int STATE_STOPPED = 12;
    public static final int STOPPED = STATE_STOPPED;
    public static final int PAUSED = 13;
    public static final int SUSPENDED = 14;
    public static final int INACTIVE = SUSPENDED;
    public static final int DESTROYED = 15;
    public static final int COMPACT = 16;
    public static final int CENTER_HIDDEN = 17;
    public static final int PANEL_LOCKED = 18;
    public static final int DISABLED = 19;

    // guides shown over the screen
    public static final int CONTROLLER_GUIDE = GUIDE;
    public static final int SPOT_AREA_GUIDE = 21;

    // the robot's state
    public static final int OFFLINE = 30;
    public static final int STANDBY = 31;
    public static final int UPGRADING = 32;
    public static final int MANUAL = 33;
    public static final int CLEANING = 34;
    public static final int RECHARGING = 35;
    public static final int GO_CLEAN = 36;
    public static final int CHANGE_MODE = 37;
    public static final int WORK_SCANNING = 38;
    public static final int NOT_WORK_SCANNING = 39;
    public static final int NON_WORK_MODE = 40;

    // map pages
    public static final int MAP_EDITING = 50;
    public static final int MAP_MANAGE = 51;
    public static final int MAP_ZOOMED = 52;
    public static final int VIRTUAL_WALL = 53;

    private ControllerState() {
    }
}
