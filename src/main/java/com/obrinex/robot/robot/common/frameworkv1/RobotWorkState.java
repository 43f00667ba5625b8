/*
 * Holds only int constants. Most are taken from RobotState2, so a work state and the matching
 * screen mode compare equal. The rest get values above RobotState2's highest, which is 43.
 */
package com.obrinex.robot.robot.common.frameworkv1;

/**
 * The control screen's work states (RobotUiView.getState/setState, getWorkState/setWorkState),
 * under the names its presenters test them by. A state that the screen modes of RobotState2 hold
 * takes its value there; names for the same state share one value.
 */
public final class RobotWorkState {
    // start-up: OTA check, privacy, data, guide
    public static final int INIT = RobotState2.STATE_INIT;
    public static final int INITIAL = INIT;
    /**
     * CHECK_OTA and CHECKING_OTA are 0 like INIT, since RobotState2.CHECK_OTA is STATE_INIT. A
     * switch cannot list two of these names as cases, because equal labels do not compile.
     */
    public static final int CHECK_OTA = RobotState2.CHECK_OTA;
    public static final int CHECKING_OTA = CHECK_OTA;
    /**
     * CHECK_PRIVACY, 50, is the lowest value of this class's own; these run to 62 with no repeats.
     */
    public static final int CHECK_PRIVACY = 50;
    /**
     * RobotState2.LOAD_DATA, 3; LOADING is the same state.
     */
    public static final int CHECK_DATA = RobotState2.LOAD_DATA;
    public static final int LOADING = CHECK_DATA;
    public static final int CHECKING_CLEAN_INFO = 51;
    public static final int CHECKING_MAP = 52;
    public static final int CHECK_GUIDE = RobotState2.GUIDE;
    public static final int GUIDE = CHECK_GUIDE;

    // the main screen
    public static final int NORMAL = RobotState2.NORMAL;
    public static final int READY = NORMAL;
    public static final int DEFAULT = NORMAL;

    // connection and device
    public static final int OFFLINE = RobotState2.OFFLINE;
    public static final int DISCONNECTED = RobotState2.DISCONNECTED;
    public static final int CONNECTING = RobotState2.CONNECTING;
    public static final int UPGRADING = RobotState2.UPGRADING;
    public static final int UPDATING_OTA = UPGRADING;
    public static final int RELOCATING = RobotState2.RELOCATING;
    public static final int ERROR = RobotState2.ERROR;
    public static final int FAULT = ERROR;
    public static final int SLEEPING = RobotState2.SLEEPING;
    public static final int LOCKED = 53;
    public static final int MODE_LOCKED = 54;
    public static final int RESTRICTED = 55;
    public static final int INACTIVE = 56;
    public static final int DETACHED = 57;
    public static final int CONTROLLER_HIDDEN = 58;

    // map editing, walls, other pages
    public static final int EDITING = RobotState2.EDITING;
    /**
     * EDITING, MAP_EDIT, MAP_EDITING, VIRTUAL_WALL, VWALL and VWALL_EDITING are all 20, so a test
     * for one name is true for each of the others.
     */
    public static final int MAP_EDIT = RobotState2.STATE_MAP_EDIT;
    public static final int MAP_EDITING = MAP_EDIT;
    public static final int VIRTUAL_WALL = RobotState2.VIRTUAL_WALL;
    public static final int VWALL = VIRTUAL_WALL;
    public static final int VWALL_EDITING = VIRTUAL_WALL;
    public static final int SETTING = RobotState2.SETTINGS;
    /**
     * LITE is 26; SETTING above is 23.
     */
    public static final int MAP_ONLY = RobotState2.LITE;
    public static final int PREVIEW = 59;
    public static final int PLAYBACK = 60;

    // spot, area and custom-area cleaning
    public static final int SPOT_EDITING = RobotState2.SPOT_EDIT;
    public static final int AREA_SELECT = RobotState2.AREA_SELECT;
    public static final int ROOM_SELECT = AREA_SELECT;
    public static final int AREA_EDIT = RobotState2.AREA_EDIT;
    public static final int AREA_EDITING = AREA_EDIT;
    /**
     * ZONE_EDITING is the custom-area edit mode, 37.
     */
    public static final int ZONE_EDITING = RobotState2.CUSTOM_EDIT;

    // the cleaning run
    public static final int IDLE = RobotState2.IDLE;
    /**
     * STANDBY is IDLE, 40; CLEANING, PAUSED and STARTING follow as 41, 42 and 43.
     */
    public static final int STANDBY = IDLE;
    public static final int CLEANING = RobotState2.CLEANING;
    public static final int PAUSED = RobotState2.PAUSED;
    public static final int STARTING = RobotState2.CLEAN_STARTING;
    public static final int RETURNING = 61;
    public static final int CHARGING = 62;

    /**
     * No instances.
     */
    private RobotWorkState() {
    }
}
