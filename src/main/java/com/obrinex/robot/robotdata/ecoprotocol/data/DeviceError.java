package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.util.ArrayList;
import java.io.Serializable;

/**
 * Error codes the robot reports; an empty list means no error.
 */
public class DeviceError implements Serializable {
    private ArrayList<Integer> code;

    public ArrayList<Integer> getCode() {
        return code;
    }

    public void setCode(ArrayList<Integer> code) {
        this.code = code;
    }
}
