package com.obrinex.module.appointment_v2.bean;

import java.io.Serializable;

/** The robot's answer to getMapDeleteStatus: status 1 while its map has been deleted. */
public class MapDeleteStatus implements Serializable {
    private int status;

    public int getStatus() {
        return status;
    }
}
