package com.obrinex.robot.robot.module.mapmanage.model;

/**
 * Told when the backup map list of the robot has been answered; 1000 means the request timed out
 * and the list is taken as empty.
 */
public interface MapDetailCallback {
    void onMapListUpdated(int timeout);

    void onMapListLoaded(int timeout);
}
