package util;

import android.content.Context;

import com.obrinex.utils.cache.storage.util.SpHelper;

/** One text value in a named preferences file under the names these callers use: see SpHelper. */
public class SharedPrefs {

    public static void put(Context context, String name, String key, String value) {
        SpHelper.putString(context, name, key, value);
    }

    public static String get(Context context, String name, String key, String defValue) {
        return SpHelper.getString(context, name, key, defValue);
    }
}
