/*
 * Method names used in requests that read and write the recognition setting.
 */
package com.obrinex.module.advance_mode_v1;

public class RecognizationCommands {
    public static final String GET_RECOGNIZATION = "getRecognization";
    public static final String SET_RECOGNIZATION = "setRecognization";
}
