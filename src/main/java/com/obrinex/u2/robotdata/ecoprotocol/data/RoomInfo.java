/*
 * Bean pairing a room name with a list of integer room ids.
 */
package com.obrinex.u2.robotdata.ecoprotocol.data;

import java.util.ArrayList;

public class RoomInfo {
    private String name;
    private ArrayList<Integer> roomIds;

    public String getName() {
        return name;
    }

    /**
     * Returns the stored list itself, so a caller's changes alter this object; it is null until
     * setRoomIds runs.
     */
    public ArrayList<Integer> getRoomIds() {
        return roomIds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoomIds(ArrayList<Integer> roomIds) {
        this.roomIds = roomIds;
    }
}
