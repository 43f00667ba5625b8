/*
 * Callback for robot events and errors, with integer event codes 0 to 17 where EVENT_DEFAULT is
 * the same value as EVENT_0.
 */
package com.obrinex.module.multimap_v1;

public interface MultimapCallback {

    int EVENT_0 = 0;
    int EVENT_DEFAULT = EVENT_0;
    int EVENT_1 = 1;
    int EVENT_2 = 2;
    int EVENT_3 = 3;
    int EVENT_4 = 4;
    int EVENT_5 = 5;
    int EVENT_6 = 6;
    int EVENT_7 = 7;
    int EVENT_8 = 8;
    int EVENT_9 = 9;
    int EVENT_10 = 10;
    int EVENT_11 = 11;
    int EVENT_12 = 12;
    int EVENT_13 = 13;
    int EVENT_14 = 14;
    int EVENT_15 = 15;
    int EVENT_16 = 16;
    int EVENT_17 = 17;
    void onRobotEvent(int event);

    void onRobotError(int error);
}
