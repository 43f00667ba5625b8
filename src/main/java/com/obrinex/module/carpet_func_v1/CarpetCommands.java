/*
 * Command names for reading and writing the carpet pressure, and for the pushed update the
 * presenter listens for.
 */
package com.obrinex.module.carpet_func_v1;

public class CarpetCommands {
    public static final String GET_PRESSURE = "getCarpertPressure";
    public static final String SET_PRESSURE = "setCarpertPressure";
    public static final String ON_PRESSURE = "onCarpertPressure";
}
