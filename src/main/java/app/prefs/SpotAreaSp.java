/*
 * Stores spot-area counts in one preference file named "spot_area", keyed by userId + "#" + mac
 * through GuideSp.buildKey. A static map caches values that were written.
 */
package app.prefs;

import android.content.Context;

import com.obrinex.eco_tools.SharedPrefsUtils;

import java.util.HashMap;

public class SpotAreaSp {
    private static final String PREF_NAME = "spot_area";
    public static final String KEY_SPOT_AREA = "key_sp_spot_area";
    public static final String KEY_SPOT_COUNT = "key_sp_spot_count";

    private static HashMap<String, Object> cache = new HashMap<>();

    public static int getSpotAreaCount(Context context, String userId, String mac, int defValue) {
        String key = GuideSp.buildKey(userId, mac);
        Object o = cache.get(key);
        if (o != null && o instanceof Integer) {
            return (Integer) o;
        }
        // A cache miss reads preferences but does not fill the cache, so every read goes to
        // preferences until setSpotAreaCount runs for that key. defValue applies when the key is
        // absent.
        return SharedPrefsUtils.getInstance(context, PREF_NAME).getInt(key, defValue);
    }

    public static void setSpotAreaCount(Context context, String userId, String mac, int count) {
        String key = GuideSp.buildKey(userId, mac);
        SharedPrefsUtils.getInstance(context, PREF_NAME).putInt(key, count);
        // Updating the cache after the write makes later reads of this key skip preferences for
        // the rest of the process.
        cache.put(key, new Integer(count));
    }

}
