/*
 * Only names a user store and its info key; the class has no methods.
 */
package app.prefs2;

public class UserPrefs {
    public static final String KEY_INFO = "info";
    public static final String PREFS_NAME = "user_sp";
}
