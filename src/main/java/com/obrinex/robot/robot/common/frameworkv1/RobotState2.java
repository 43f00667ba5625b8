package com.obrinex.robot.robot.common.frameworkv1;

/**
 * The screen modes a robot control screen is in (RobotFrameView.getCleanMode/setCleanMode).
 * Names the screens use for the same mode share one value.
 */
public final class RobotState2 {
    // start-up flow: init, OTA check, data load, first-use guide
    // the screen starts in STATE_INIT, the flows' OTA step (CHECK_OTA, PREPARE) is that state
    public static final int STATE_INIT = 0;
    public static final int CHECK_OTA = STATE_INIT;
    public static final int OTA_DONE = 2;
    public static final int LOAD_DATA = 3;
    public static final int WAIT_DATA = 4;
    public static final int PREPARE = STATE_INIT;
    public static final int GUIDE = 6;
    public static final int FINAL_GUIDE = 7;

    // the main screen, robot online
    public static final int NORMAL = 10;
    public static final int STATE_ONLINE = NORMAL;
    public static final int STATE_MAIN = NORMAL;
    public static final int MODE_NORMAL = NORMAL;
    public static final int MODE_DEFAULT = NORMAL;

    // connection and device states
    public static final int STATE_OFFLINE = 11;
    public static final int OFFLINE = STATE_OFFLINE;
    public static final int DISCONNECTED = 12;
    public static final int CONNECTING = 13;
    public static final int STATE_BUSY = 14;
    public static final int STATE_UPGRADING = 15;
    public static final int UPGRADING = STATE_UPGRADING;
    public static final int UPDATING = STATE_UPGRADING;
    public static final int STATE_RELOCATING = 16;
    public static final int RELOCATING = STATE_RELOCATING;
    public static final int ERROR = 17;
    public static final int MODE_ERROR = ERROR;
    public static final int SLEEPING = 18;

    // map editing, virtual walls, other full-screen pages
    public static final int STATE_EDITING = 20;
    public static final int EDITING = STATE_EDITING;
    public static final int EDIT = STATE_EDITING;
    public static final int STATE_MAP_EDIT = STATE_EDITING;
    // the wall panel edits the map: the screens' readers name it both ways
    public static final int STATE_VWALL_EDIT = STATE_EDITING;
    public static final int VIRTUAL_WALL = STATE_VWALL_EDIT;
    public static final int MODE_MAP_EDIT = STATE_VWALL_EDIT;
    public static final int MAP_MANAGE = 22;
    public static final int SETTINGS = 23;
    public static final int FULL_MAP = 24;
    public static final int ENGINEERING = 25;
    public static final int LITE = 26;

    // spot, area and custom-area cleaning
    public static final int SPOT = 30;
    public static final int STATE_SPOT_CLEAN = SPOT;
    public static final int SPOT_EDIT = 31;
    public static final int AREA = 32;
    public static final int STATE_AREA_CLEAN = AREA;
    public static final int AREA_SELECT = 33;
    public static final int AREA_EDIT = 34;
    public static final int CUSTOM = 35;
    public static final int STATE_CUSTOM_CLEAN = CUSTOM;
    public static final int CUSTOM_SELECT = 36;
    public static final int CUSTOM_EDIT = 37;

    // the cleaning run
    public static final int IDLE = 40;
    public static final int CLEANING = 41;
    public static final int PAUSE = 42;
    public static final int PAUSED = PAUSE;
    public static final int CLEAN_STARTING = 43;

    private RobotState2() {
    }
}
