package com.obrinex.k750.common.frameworkv1;

/**
 * Further work states of the control screen, beside ProtocolConstants': what the robot is doing
 * (cleaning, paused, returning, charging, building its map, a custom-area run) and the screen's
 * own states A to D. Each value is distinct from every ProtocolConstants value.
 */
public final class WorkState {
    public static final int WORK_STATE_A = 100;
    public static final int WORK_STATE_B = 101;
    public static final int WORK_STATE_C = 102;
    public static final int WORK_STATE_D = 103;

    public static final int CLEANING = 110;
    public static final int PAUSED = 111;
    public static final int RETURNING = 112;
    public static final int CHARGING = 113;
    public static final int CHARGE_END = 114;
    public static final int BUILD_MAP = 115;
    public static final int CUSTOM = 116;

    private WorkState() {
    }
}
