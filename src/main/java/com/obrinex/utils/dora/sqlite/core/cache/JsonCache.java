package com.obrinex.utils.dora.sqlite.core.cache;

import android.content.Context;

import org.json.JSONObject;

/**
 * Holds records until the caller writes them out in one batch.
 */
public interface JsonCache {

    /**
     * default max cache size
     */
    int DEFAULT_MAX_SIZE = 5;

    /**
     * @param data json data cache
     * @return true: beyond the max cache size, else false
     */
    boolean add(Context context, JSONObject data);

    /**
     * @return true if the data is small enough to be cached, else false
     */
    boolean isValid(JSONObject jo);

    /**
     * clear cache data
     */
    void clear(Context context);

    /**
     * get max cache size
     */
    int getMaxSize();

    /**
     * set max cache size
     */
    void setMaxSize(int maxSize);

    /**
     * @return elements as array to read sequence
     */
    JSONObject[] toArray();
}
