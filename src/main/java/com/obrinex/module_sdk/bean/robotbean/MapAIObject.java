package com.obrinex.module_sdk.bean.robotbean;

import java.io.Serializable;

/**
 * One object that the robot's camera recognised on the map: its id and state.
 */
public class MapAIObject implements Serializable {
    private String pid;
    private int status;

    public String getPid() {
        return pid;
    }

    public int getStatus() {
        return status;
    }
}
