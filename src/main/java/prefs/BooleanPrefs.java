package prefs;

/** Per-robot values under the name these callers use: see PrefUtil. */
public class BooleanPrefs extends PrefUtil {
}
