/*
 * Contract for a per-robot cache that maps names to detail text, backed by the named database.
 */
package com.obrinex.utils.dora.robot;

import android.content.Context;

public interface RobotCache {

    String DB_NAME = "robot_db";

    String getDetail(Context context, String name);
    void put(Context context, String name, String detail);
    boolean initCache(Context context, String robotId);
    void clear();
    void deleteFromDb(Context context);
}
