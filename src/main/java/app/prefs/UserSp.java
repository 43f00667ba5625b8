/*
 * Holds only the file name and key constants of the "user_sp" preferences.
 */
package app.prefs;

public class UserSp {
    public static final String PREF_NAME = "user_sp";
    public static final String KEY_INFO = "info";
}
