package com.obrinex.k750.common.frameworkv1;

/**
 * The work states of a K750 control screen (BaseProtControllerActivity.getWorkState/setWorkState):
 * the start-up checks in the order the presenters walk them, the main screen, the connection
 * states, and the full-screen pages (virtual walls, map management, ...). Names the screen and its
 * presenters use for the same state share one value: the screen starts in the OTA check (the
 * presenters step on from it), and the main screen the presenters reach is the ready state.
 */
public final class ProtocolConstants {
    // start-up: connecting, then the checks the robot presenters step through
    public static final int STATE_INIT = 0;
    public static final int STATE_OTA_CHECK = STATE_INIT;
    public static final int STATE_GUIDE_CHECK = 2;
    public static final int STATE_DATA_CHECK = 3;
    public static final int STATE_TUTORIAL_CHECK = 4;
    public static final int STATE_LOADING = 5;
    public static final int STATE_MAIN_GUIDE = 6;

    // the main screen
    public static final int STATE_NORMAL = 10;
    public static final int STATE_DEFAULT = STATE_NORMAL;
    public static final int STATE_READY = STATE_NORMAL;
    public static final int STATE_STARTING = 12;
    public static final int STATE_FIXED = 13;
    public static final int STATE_LITE = 14;
    public static final int STATE_HIDDEN = 15;

    // connection and device states
    public static final int STATE_OFFLINE = 20;
    public static final int STATE_ERROR = 21;
    public static final int STATE_RECONNECTING = 22;
    public static final int STATE_RELOCATING = 23;
    public static final int STATE_RELEASED = 24;
    public static final int STATE_EXITED = 25;

    // full-screen pages
    public static final int STATE_EDITING = 30;
    public static final int VIRTUAL_WALL = 31;
    public static final int MAP_MANAGE = 32;
    public static final int RECORD_PATH = 33;
    public static final int POINT_CRUISE = 34;

    private ProtocolConstants() {
    }
}
