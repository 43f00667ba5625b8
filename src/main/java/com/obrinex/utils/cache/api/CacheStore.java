package com.obrinex.utils.cache.api;

import android.content.Context;

/**
 * Per-robot name/value cache backed by a SQL table. Call contains first, because it selects the
 * robot and loads that robot's rows.
 */
public interface CacheStore {
    /**
     * Database file name passed to the storage by DefaultCacheStore.
     */
    String DB_NAME = "robot_db";

    /**
     * Get value from cache
     *
     * @param context Android context
     * @param name {@link RobotCacheTable}.column name
     * @return {@link RobotCacheTable}.column json
     */
    String get(Context context, String name);

    /**
     * Add to cache
     *
     * @param context Android context
     * @param name  cache's name {@link RobotCacheTable}.column name
     * @param jsonValue {@link RobotCacheTable}. column json
     */
    void put(Context context, String name, String jsonValue);

    /**
     * select from sql table to cache by robotId
     *
     * @param context Android context
     * @param robotId {@link RobotCacheTable}. column robotId
     */
    boolean contains(Context context, String robotId);

    /**
     * Clear memory cache
     */
    void clear();

    /**
     * Delete the current robot's rows from sql table
     *
     * @param context Android context
     */
    void flush(Context context);
}
