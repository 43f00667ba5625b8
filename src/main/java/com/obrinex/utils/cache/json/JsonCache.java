/*
 * Contract for a bounded JSON object cache: add signals when the count reaches capacity, isValid
 * pre-screens objects, and toArray snapshots contents.
 */
package com.obrinex.utils.cache.json;

import android.content.Context;

import org.json.JSONObject;

public interface JsonCache {
    // 缓存容量
    int DEFAULT_CAPACITY = 5;

    /**
     * 添加数据, 缓存数量达到容量时返回true.
     */
    boolean add(Context context, JSONObject json);

    /**
     * 做预处理 检查当前的jsonObject是否可以放入cache
     */
    boolean isValid(JSONObject json);

    //清除缓存
    void clear(Context context);

    int getCapacity();

    void setCapacity(int capacity);

    JSONObject[] toArray();
}
