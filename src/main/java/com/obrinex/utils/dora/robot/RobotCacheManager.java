/*
 * Process-wide facade over a single RobotCache. initCache creates the SQLite-backed cache on first
 * use and loads the given robot's entries, and the other methods forward to that cache. Before
 * initCache, reads return null and writes are only logged. putAll and getAll loop over the
 * single-entry methods.
 */
package com.obrinex.utils.dora.robot;

import android.content.Context;

import util.CacheLog;

public class RobotCacheManager implements RobotCache {
    private static final String TAG = "c";

    private static volatile RobotCacheManager instance;
    protected volatile RobotCache cache;

    private RobotCacheManager() {

    }

    /**
     * Double-checked locking on a volatile field, so only one instance is ever created.
     */
    public static RobotCacheManager getInstance() {
        if (instance == null) {
            synchronized (RobotCacheManager.class) {
                if (instance == null) {
                    instance = new RobotCacheManager();
                }
            }
        }

        return instance;
    }

    @Override
    public synchronized String getDetail(Context context, String name) {
        String detail = null;
        if (cache != null) {
            detail = cache.getDetail(context, name);
        } else {
            CacheLog.error(TAG, "You need initCache at first");
        }
        return detail;
    }

    @Override
    public synchronized void put(Context context, String name, String detail) {
        if (cache != null) {
            cache.put(context, name, detail);
        } else {
            CacheLog.error(TAG, "You need initCache at first");
        }
    }

    @Override
    public boolean initCache(Context context, String robotId) {
        // The cache object is created once and reused; a later call with another robot ID reloads
        // the same object.
        if (cache == null) {
            synchronized (RobotCacheManager.class) {
                if (cache == null) {
                    cache = new SqliteRobotCache(context);
                }
            }
        }

        // Returns false when the database holds no rows for this robot.
        return cache.initCache(context, robotId);
    }

    @Override
    public void clear() {
        if (cache != null) {
            cache.clear();
        }
    }

    @Override
    public synchronized void deleteFromDb(Context context) {
        if (cache != null) {
            cache.deleteFromDb(context);
        }
    }

    public void putAll(Context context, String[] names, String[] values) {
        // Both arrays must be non-empty and the same length; names {"a","b"} with values {"1","2"}
        // store a=1 and b=2.
        if (names != null && names.length != 0 && values != null && values.length != 0) {
            if (names.length == values.length) {
                for (int index = 0; index < names.length; index++) {
                    put(context, names[index], values[index]);
                }
            } else {
                CacheLog.error(TAG, "Add to cache params name and jsonValue must same length");
            }
        } else {
            CacheLog.error(TAG, "Add to cache params not empty");
        }
    }

    public String[] getAll(Context context, String[] names) {
        String[] details = null;
        // Returns null for a null or empty array, otherwise an array of the same length with null
        // for each unknown name.
        if (names != null && names.length != 0) {
            details = new String[names.length];
            for (int index = 0; index < names.length; index++) {
                details[index] = getDetail(context, names[index]);
            }
        } else {
            CacheLog.error(TAG, "Get cache param not empty");
        }

        return details;
    }
}
