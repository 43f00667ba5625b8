/*
 * Names the user preference file and its info key; no accessors.
 */
package com.obrinex.k750.prefs;

public class UserPrefs {
    public static final String PREF_USER = "user_sp";

    public static final String KEY_INFO = "info";
}
