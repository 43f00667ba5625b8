/*
 * Defines only the user store name and one key name; this class has no access methods.
 */
package com.obrinex.robot.common.prefs;

public class UserPrefs {
    public static final String PREFIX = "user_sp";

    public static final String INFO_KEY = "info";
}
