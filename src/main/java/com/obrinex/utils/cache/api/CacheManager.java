/*
 * Holds one process-wide instance that forwards each cache call to a lazily built
 * DefaultCacheStore. The store is created only inside contains, so contains must run before get or
 * put do anything. Until then get and put log an error, and get returns null. putAll and getAll
 * loop over the single-item calls.
 */
package com.obrinex.utils.cache.api;

import android.content.Context;

import logging.Logger;

public class CacheManager implements CacheStore {
    private static final String TAG = "c";
    private static volatile CacheManager instance;

    protected volatile CacheStore store;

    private CacheManager() {}

    /**
     * Double-checked locking: the volatile field stops another thread from seeing a half-built
     * instance.
     */
    public static CacheManager getInstance() {
        if (null == instance) {
            synchronized (CacheManager.class) {
                if (null == instance) {
                    instance = new CacheManager();
                }
            }
        }

        return instance;
    }

    @Override
    public synchronized String get(Context context,String name) {
        if (null != store) {
            return store.get(context,name);
        }

        Logger.error(TAG, "You need initCache at first");
        return null;
    }

    @Override
    public synchronized void put(Context context,String name, String jsonValue) {
        if (null != store) {
            store.put(context,name, jsonValue);
        } else {
            Logger.error(TAG, "You need initCache at first");
        }
    }

    /**
     * Creates the store on the first call, using the given context, and then loads that robot's
     * rows; this is the step the error messages call initCache.
     */
    @Override
    public boolean contains(Context context,String robotId) {
        if (null == store) {
            synchronized (CacheManager.class) {
                if (null == store) {
                    store = new DefaultCacheStore(context);
                }
            }
        }

        return store.contains(context,robotId);
    }

    @Override
    public void clear() {
        if (null != store) {
            store.clear();
        }
    }

    @Override
    public synchronized void flush(Context context) {
        if (null != store) {
            store.flush(context);
        }
    }


    /**
     * Pairs names[i] with jsonValues[i]. Null, empty or unequal-length arrays are rejected with a
     * log, and nothing is written.
     */
    public void putAll(Context context,String[] names, String[] jsonValues) {
        if (null == names || names.length == 0 || null == jsonValues || jsonValues.length == 0) {
            Logger.error(TAG, "Add to cache params not empty");
            return;
        }
        if (names.length != jsonValues.length) {
            Logger.error(TAG, "Add to cache params name and jsonValue must same length");
            return;
        }

        for (int i = 0; i < names.length; i++) {
            put(context,names[i], jsonValues[i]);
        }
    }

    /**
     * The result matches names by index, with null wherever a name is not cached or the store has
     * not been created yet.
     */
    public String[] getAll(Context context,String[] names) {
        if (null == names || names.length == 0) {
            Logger.error(TAG, "Get cache param not empty");
            return null;
        }

        String[] result = new String[names.length];
        for (int i = 0; i < names.length; i++) {
            result[i] = get(context,names[i]);
        }

        return result;
    }
}
