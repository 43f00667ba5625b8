package prefs;

/** Per-robot values under the name these callers use: see PrefUtil. */
public class FlagStore extends PrefUtil {
}
