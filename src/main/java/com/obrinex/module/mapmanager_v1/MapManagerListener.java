/*
 * Defines the callbacks for map updates: onMapStateChanged carries state events and onMapEvent
 * carries failures, both as the int codes named here.
 */
package com.obrinex.module.mapmanager_v1;

public interface MapManagerListener {
    /**
     * EVENT_CODE_0A and EVENT_CODE_0B share the value 0, so they cannot be told apart.
     */
    int EVENT_CODE_0A = 0;
    int EVENT_CODE_0B = 0;
    int EVENT_CODE_1 = 1;
    int EVENT_CODE_6 = 6;
    int EVENT_CODE_10 = 10;
    int EVENT_CODE_11 = 11;
    int EVENT_CODE_12 = 12;
    int EVENT_CODE_13 = 13;
    int EVENT_CODE_14 = 14;
    int EVENT_CODE_15 = 15;
    int EVENT_CODE_16 = 16;
    int EVENT_CODE_17 = 17;
    int MAP_LOADED = 18;
    int EVENT_CODE_19 = 19;
    int EVENT_CODE_20 = 20;
    int EVENT_CODE_21 = 21;
    int EVENT_CODE_22 = 22;

    void onMapStateChanged(int event);

    void onMapEvent(int event);
}
