package com.obrinex.k750.common.frameworkv1;

/** The control screen's work states (the editing ones, offline, map only), under the names its presenters test them by. */
public final class RobotWorkState {
    public static final int INIT = ProtocolConstants.STATE_INIT;
    public static final int OFFLINE = ProtocolConstants.STATE_OFFLINE;
    /** Only the map shows (the lite state): the mode selector and map manager stay. */
    public static final int MAP_ONLY = ProtocolConstants.STATE_LITE;
    public static final int VIRTUAL_WALL = ProtocolConstants.VIRTUAL_WALL;
    public static final int AREA_EDITING = ProtocolConstants.STATE_EDITING;
    public static final int VWALL_EDITING = ProtocolConstants.VIRTUAL_WALL;
    public static final int MAP_EDITING = ProtocolConstants.MAP_MANAGE;
    public static final int ZONE_EDITING = ProtocolConstants.RECORD_PATH;
    public static final int SPOT_EDITING = ProtocolConstants.POINT_CRUISE;

    private RobotWorkState() {
    }

    /** The wall panel's names: the main screen (the panel closed) and the wall editor open. */
    public static final int NORMAL = ProtocolConstants.STATE_NORMAL;
    public static final int IDLE = ProtocolConstants.STATE_NORMAL;
    public static final int VWALL = ProtocolConstants.VIRTUAL_WALL;
}
