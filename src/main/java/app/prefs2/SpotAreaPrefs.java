package app.prefs2;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

import java.util.HashMap;

public class SpotAreaPrefs {
    public static final String KEY_SP_SPOT_AREA = "key_sp_spot_area";
    public static final String KEY_SP_SPOT_COUNT = "key_sp_spot_count";
    private static final String PREFS_NAME = "spot_area";
    private static HashMap<String, Object> cache = new HashMap<>();

    /**
     * Reads do not fill the cache; only setSpotCount does. Once a key is cached, its value is
     * returned and the default i is ignored.
     */
    public static int getSpotCount(Context context, String str, String str2, int i) {
        String key = GuidePrefs.key(str, str2);
        Object obj = cache.get(key);
        if (obj == null || !(obj instanceof Integer)) {
            return SharedPrefsUtils.getInstance(context, PREFS_NAME).getInt(key, i);
        }
        return ((Integer) obj).intValue();
    }

    public static void setSpotCount(Context context, String str, String str2, int i) {
        String key = GuidePrefs.key(str, str2);
        // The store is written before the cache, keyed as str + "#" + str2.
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putInt(key, i);
        cache.put(key, new Integer(i));
    }
}
