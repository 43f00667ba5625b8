/*
 * Listener with three no-argument callbacks for map load, update and error.
 */
package com.obrinex.robot.robot.module.map;

public interface MapCallback {
    void onMapLoaded();

    void onMapUpdated();

    void onMapError();
}
