package com.obrinex.robot.robot.module.map.listener;

/**
 * Told by the wall layer (VWallMapView) what a touch did to the virtual walls and mop-forbid
 * areas: a wall drawn, selected or deleted, a switch to another wall that needs the current edit
 * confirmed first, and a wall that cannot be chosen because the dock is too close to it or the
 * robot stands inside it.
 */
public interface MapEditListener {
    void onChargerTooClose();

    void onRobotInside();

    void onEditConfirm();

    void onWallDeleted();

    void onWallAdded();

    void onWallSelected();
}
