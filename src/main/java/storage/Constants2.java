package storage;

import com.obrinex.module.nativemodule_v1.utils.H5MmkvHolder;
import com.tencent.mmkv.MMKV;

/**
 * The H5 pages' stored values: the "once" data kept in the pages' own store (H5MmkvHolder) and
 * the cache strings kept in the store that the caller names.
 */
public class Constants2 {
    private Constants2() {
    }

    public static String getOnceString(String key) {
        MMKV mmkv = H5MmkvHolder.INSTANCE.getMmkv();
        return mmkv == null ? null : mmkv.decodeString(key);
    }

    public static void putOnceData(String key, String value) {
        MMKV mmkv = H5MmkvHolder.INSTANCE.getMmkv();
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }

    public static void removeOnceData(String key) {
        MMKV mmkv = H5MmkvHolder.INSTANCE.getMmkv();
        if (mmkv != null) {
            mmkv.removeValueForKey(key);
        }
    }

    public static String getCacheString(MMKV mmkv, String key) {
        return mmkv == null ? null : mmkv.decodeString(key);
    }

    public static void putCacheString(MMKV mmkv, String key, String value) {
        if (mmkv != null) {
            mmkv.encode(key, value);
        }
    }
}
