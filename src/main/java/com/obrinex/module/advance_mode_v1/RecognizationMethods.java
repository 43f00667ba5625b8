/*
 * Method names that the presenter puts into requests to read or write the setting.
 */
package com.obrinex.module.advance_mode_v1;

public class RecognizationMethods {
    public static final String GET_RECOGNIZATION = "getRecognization";
    public static final String SET_RECOGNIZATION = "setRecognization";
}
