/*
 * Reads, writes and removes string values by key in an MMKV store that is looked up by name on
 * every call, in single-process mode, through the one shared INSTANCE.
 */
package storage;

import com.tencent.mmkv.MMKV;

/** Strings kept by key in a named MMKV store. */
public class CacheStore {
    public static final CacheStore INSTANCE = new CacheStore();

    private CacheStore() {
    }

    /**
     * The null crypt key opens the store unencrypted, and the null root path keeps it in MMKV's
     * default directory.
     */
    private MMKV store(String name) {
        return MMKV.mmkvWithID(name, MMKV.SINGLE_PROCESS_MODE, null, null);
    }

    public String getString(String storeName, String key) {
        return store(storeName).decodeString(key);
    }

    public void putString(String storeName, String key, String value) {
        store(storeName).encode(key, value);
    }

    public void remove(String storeName, String key) {
        store(storeName).removeValueForKey(key);
    }
}
