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
     * returned and defaultValue is ignored.
     */
    public static int getSpotCount(Context context, String deviceId, String name, int defaultValue) {
        String key = GuidePrefs.key(deviceId, name);
        Object cached = cache.get(key);
        if (cached == null || !(cached instanceof Integer)) {
            return SharedPrefsUtils.getInstance(context, PREFS_NAME).getInt(key, defaultValue);
        }
        return ((Integer) cached).intValue();
    }

    public static void setSpotCount(Context context, String deviceId, String name, int count) {
        String key = GuidePrefs.key(deviceId, name);
        // The store is written before the cache, keyed as deviceId + "#" + name.
        SharedPrefsUtils.getInstance(context, PREFS_NAME).putInt(key, count);
        cache.put(key, new Integer(count));
    }
}
