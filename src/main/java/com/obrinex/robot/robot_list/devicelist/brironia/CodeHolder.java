/*
 * Holds one fixed long value and returns it from a static getter.
 */
package com.obrinex.robot.robot_list.devicelist.brironia;

public final class CodeHolder {
    private static final long code = 65665;

    public static final long getCode() {
        return code;
    }
}
