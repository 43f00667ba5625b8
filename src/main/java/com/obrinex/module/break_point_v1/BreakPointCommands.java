/*
 * Command names for reading and writing the break-point setting, plus the name of the pushed
 * update.
 */
package com.obrinex.module.break_point_v1;

public class BreakPointCommands {
    public static final String GET_BREAK_POINT = "getBreakPoint";
    public static final String SET_BREAK_POINT = "setBreakPoint";
    public static final String ON_BREAK_POINT = "onBreakPoint";
}
