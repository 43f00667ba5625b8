/*
 * Holds the get and set method names sent in requests, plus the listener name matched against
 * incoming pressure messages.
 */
package com.obrinex.module.carpet_func_v1;

public class CarpetMqttKeys {
    public static final String GET_PRESSURE_METHOD = "getCarpertPressure";
    public static final String SET_PRESSURE_METHOD = "setCarpertPressure";
    public static final String PRESSURE_LISTENER_NAME = "onCarpertPressure";
}
