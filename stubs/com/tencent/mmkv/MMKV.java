// Stand-in for MMKV (its native library cannot load on the JVM): a key-value store kept in the app's SharedPreferences.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.util.Set;

/**
 * Each ID maps to a private SharedPreferences file and every write commits to disk at once; the
 * library keeps its own memory-mapped files.
 */
public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;
    private static Context appContext;
    private final SharedPreferences prefs;

    private MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static String initialize(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return appContext.getFilesDir().getAbsolutePath() + "/mmkv";
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", SINGLE_PROCESS_MODE, null, null);
    }

    /**
     * Ignores mode, cryptKey and rootPath, so values are never encrypted and are not kept in step
     * across processes, unlike the library.
     */
    public static MMKV mmkvWithID(String mmapId, int mode, String cryptKey, String rootPath) {
        if (appContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(appContext.getSharedPreferences("mmkv_" + mmapId, Context.MODE_PRIVATE));
    }

    public boolean encode(String key, boolean value) {
        return prefs.edit().putBoolean(key, value).commit();
    }

    public boolean encode(String key, int value) {
        return prefs.edit().putInt(key, value).commit();
    }

    public boolean encode(String key, long value) {
        return prefs.edit().putLong(key, value).commit();
    }

    public boolean encode(String key, float value) {
        return prefs.edit().putFloat(key, value).commit();
    }

    public boolean encode(String key, double value) {
        return prefs.edit().putLong(key, Double.doubleToRawLongBits(value)).commit();
    }

    public boolean encode(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }

    public boolean encode(String key, Set<String> value) {
        return prefs.edit().putStringSet(key, value).commit();
    }

    public boolean encode(String key, byte[] value) {
        return prefs.edit().putString(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP)).commit();
    }

    public boolean encode(String key, Parcelable value) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            return encode(key, parcel.marshall());
        } finally {
            parcel.recycle();
        }
    }

    public boolean decodeBool(String key) {
        return prefs.getBoolean(key, false);
    }

    public int decodeInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long decodeLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public float decodeFloat(String key) {
        return prefs.getFloat(key, 0f);
    }

    public double decodeDouble(String key) {
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits(0d)));
    }

    public String decodeString(String key) {
        return prefs.getString(key, null);
    }

    public Set<String> decodeStringSet(String key) {
        return prefs.getStringSet(key, null);
    }

    public byte[] decodeBytes(String key) {
        String s = prefs.getString(key, null);
        return s == null ? null : Base64.decode(s, Base64.NO_WRAP);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> clazz) {
        byte[] bytes = decodeBytes(key);
        if (bytes == null) {
            return null;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) clazz.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            parcel.recycle();
        }
    }

    public void removeValueForKey(String key) {
        prefs.edit().remove(key).commit();
    }

    public void removeValuesForKeys(String[] keys) {
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.commit();
    }

    public void clearAll() {
        prefs.edit().clear().commit();
    }

    public void clearMemoryCache() {
    }
}
