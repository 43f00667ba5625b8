package com.obrinex.k750.common.frameworkv1;

/** The control screen's editing work states, under the names its presenters test them by. */
public final class RobotWorkState {
    public static final int AREA_EDITING = ProtocolConstants.STATE_EDITING;
    public static final int VWALL_EDITING = ProtocolConstants.VIRTUAL_WALL;
    public static final int MAP_EDITING = ProtocolConstants.MAP_MANAGE;
    public static final int ZONE_EDITING = ProtocolConstants.RECORD_PATH;
    public static final int SPOT_EDITING = ProtocolConstants.POINT_CRUISE;

    private RobotWorkState() {
    }
}
