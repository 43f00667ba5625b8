package com.obrinex.robot.robotdata.ecoprotocol.data;

import java.io.Serializable;

/**
 * An object the robot recognised on the map: its type and map position.
 */
public class MapAIObject implements Serializable {
    private int type;
    private int x;
    private int y;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }
}
