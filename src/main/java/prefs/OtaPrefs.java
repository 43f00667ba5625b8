package prefs;

/** Per-robot values under the name these callers use: see PrefUtil. */
public class OtaPrefs extends PrefUtil {
}
