package com.obrinex.k750.robotdata.ecoprotocol.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A map's marked points as the robot sends and takes them (getMapPoint, setMapPoint): the map id,
 * the action and the points, each with its id and map coordinates.
 */
public class MapPoints implements Serializable {
    private String act;
    private String mid;
    private ArrayList<PointValue> pointValue;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public ArrayList<PointValue> getPointValue() {
        return pointValue;
    }

    public void setPointValue(ArrayList<PointValue> pointValue) {
        this.pointValue = pointValue;
    }

    /** One point: its id (-1 for one not yet saved) and its coordinates. */
    public static class PointValue implements Serializable {
        private int pid;
        private int x;
        private int y;

        public PointValue(int pid, int x, int y) {
            this.pid = pid;
            this.x = x;
            this.y = y;
        }

        public int getPid() {
            return pid;
        }

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public void setX(int x) {
            this.x = x;
        }

        public void setY(int y) {
            this.y = y;
        }
    }
}
